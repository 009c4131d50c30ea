package com.cyvaro.cn.smtodo.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.cyvaro.cn.smtodo.bean.TodoBean;

/**
 * 每条Todo一个闹钟，以Todo的id区分；同一id再设会替换原来的闹钟
 */
public class AlarmUtil {

    public static void startAlarmClock(Context context, TodoBean todoBean) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra("todo", todoBean.getTodo());
        intent.putExtra("note", todoBean.getNote());
        intent.putExtra("id", todoBean.getId());
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, DPUtil.getStringToDate(todoBean.getTime()), pendingIntent(context, todoBean.getId(), intent));
    }

    public static void cancelAlarmClock(Context context, int id) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent(context, id, new Intent(context, AlarmReceiver.class)));
    }

    private static PendingIntent pendingIntent(Context context, int id, Intent intent) {
        return PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
