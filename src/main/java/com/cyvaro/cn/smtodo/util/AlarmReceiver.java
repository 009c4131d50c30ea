package com.cyvaro.cn.smtodo.util;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

/**
 * 闹钟到点时发出提醒通知，内容为Todo和备注
 */
public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posts to the channel AlarmUtil creates when it sets an alarm. From Android 8 a
        // notification on a channel that doesn't exist is not shown.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, AlarmUtil.CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_lock_idle_alarm)
                .setContentTitle(intent.getStringExtra("todo"))
                .setContentText(intent.getStringExtra("note"))
                .setAutoCancel(true);
        manager.notify(intent.getIntExtra("id", 0), builder.build());
    }
}
