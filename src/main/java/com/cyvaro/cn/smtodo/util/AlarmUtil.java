package com.cyvaro.cn.smtodo.util;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.cyvaro.cn.smtodo.bean.TodoBean;

/**
 * 每条Todo一个闹钟，以Todo的id区分；同一id再设会替换原来的闹钟
 */
public class AlarmUtil {
    static final String CHANNEL_ID = "todo_alarm";

    public static void startAlarmClock(Context context, TodoBean todoBean) {
        // 在应用前台时建好提醒的通知渠道，Android 13起系统此时询问通知权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "Todo提醒", NotificationManager.IMPORTANCE_HIGH));
        }
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra("todo", todoBean.getTodo());
        intent.putExtra("note", todoBean.getNote());
        // The bean must already carry its database id, which serves as both this extra and the
        // request code.
        intent.putExtra("id", todoBean.getId());
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // An unparsable time gives 0 from DPUtil, a moment long past, so the alarm goes off right
        // away.
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, DPUtil.getStringToDate(todoBean.getTime()), pendingIntent(context, todoBean.getId(), intent));
    }

    public static void cancelAlarmClock(Context context, int id) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Extras are not part of PendingIntent matching, so this intent without extras still finds
        // the alarm set for the id.
        alarmManager.cancel(pendingIntent(context, id, new Intent(context, AlarmReceiver.class)));
    }

    private static PendingIntent pendingIntent(Context context, int id, Intent intent) {
        return PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
