package com.cyvaro.cn.smtodo;

import static com.cyvaro.cn.smtodo.DeleteTimelineTest.alarms;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.cyvaro.cn.smtodo.bean.TodoBean;
import com.cyvaro.cn.smtodo.db.DBOperateDao;
import com.cyvaro.cn.smtodo.ui.MainActivity;
import com.cyvaro.cn.smtodo.util.AlarmUtil;
import com.cyvaro.cn.smtodo.util.DPUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

/** A todo's alarm fires at its time and the user sees a notification with its text. */
public class ReminderTest extends AppTestBase {

    @Test
    public void addedTodoNotifiesAtItsTimeAndResettingReplacesItsAlarm() {
        MainActivity main = start(MainActivity.class, null);
        TodoJobsTest.add(main, R.id.iv_important_crash, "交房租");
        TodoBean saved = DBOperateDao.getInstance(main).queryAllTodoBean().get(0);
        ShadowAlarmManager alarms = shadowOf(alarms(main));
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getScheduledAlarms().get(0);
        // The trigger time is the stored minute-precision time string parsed by DPUtil, so the two
        // must agree exactly.
        assertEquals(DPUtil.getStringToDate(saved.getTime()), alarm.getTriggerAtMs());

        alarms.fireAlarm(alarm);
        // fireAlarm sends the alarm's PendingIntent; idling the main looper lets the notification
        // be posted before it is read.
        idle();
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("交房租", shadowOf(shown).getContentTitle());
        assertEquals("备注", shadowOf(shown).getContentText());

        saved.setTime("2099-01-01 08:00");
        AlarmUtil.startAlarmClock(main, saved);
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(DPUtil.getStringToDate("2099-01-01 08:00"), alarms.getScheduledAlarms().get(0).getTriggerAtMs());
        AlarmUtil.cancelAlarmClock(main, saved.getId());
        assertEquals(0, alarms.getScheduledAlarms().size());
    }
}
