package com.cyvaro.cn.smtodo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvaro.cn.smtodo.bean.TodoBean;
import com.cyvaro.cn.smtodo.db.DBOperateDao;
import com.cyvaro.cn.smtodo.ui.MainActivity;
import com.cyvaro.cn.smtodo.ui.TodoAddActivity;
import com.cyvaro.cn.smtodo.util.DPUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The quadrant lists, add, edit and back, through the app's own screens. */
public class TodoJobsTest extends AppTestBase {
    /**
     * One hour in milliseconds; the L suffix keeps the multiplication and later sums in long.
     */
    static final long HOUR = 60 * 60 * 1000L;

    static TodoBean todo(String text, String event, long time) {
        TodoBean todoBean = new TodoBean();
        todoBean.setTodo(text);
        todoBean.setNote("备注");
        todoBean.setEvent(event);
        // The time is kept as a DPUtil string, which the round-trip test shows is minute
        // precision, so seconds are dropped.
        todoBean.setTime(DPUtil.LongtoStringFormat(time));
        return todoBean;
    }

    static int insert(String text, String event, long time) {
        return (int) DBOperateDao.getInstance(RuntimeEnvironment.getApplication()).addTodoBean(todo(text, event, time));
    }

    static TodoBean listed(MainActivity main, int listId, int position) {
        // Reads the adapter rather than child views, so rows that are not laid out can still be
        // checked.
        return (TodoBean) ((ListView) main.findViewById(listId)).getAdapter().getItem(position);
    }

    static int count(MainActivity main, int listId) {
        return ((ListView) main.findViewById(listId)).getAdapter().getCount();
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps a quadrant's add icon, types the todo and saves it; the main screen gets the result. */
    static TodoAddActivity add(MainActivity main, int addIcon, String text) {
        click(main, addIcon);
        // The order matters: the click records the started intent, the same intent starts the add
        // screen with the quadrant's extras, and returnResult can only run after the save has set
        // a result.
        Intent request = started(main, TodoAddActivity.class);
        TodoAddActivity add = start(TodoAddActivity.class, request);
        ((TextView) add.findViewById(R.id.edit_text)).setText(text);
        click(add, R.id.ic_add_todo);
        returnResult(main, request, add);
        return add;
    }

    @Test
    public void mainScreenListsEachQuadrantAndSetsAlarmsForTodosAhead() {
        long now = System.currentTimeMillis();
        insert("a", "重要紧急", now + HOUR);
        insert("b", "重要不紧急", now + 2 * HOUR);
        insert("c", "不重要紧急", now - HOUR);
        insert("d", "不重要不紧急", now + 3 * HOUR);
        MainActivity main = start(MainActivity.class, null);

        assertEquals("a", listed(main, R.id.lv_important_crash, 0).getTodo());
        assertEquals("b", listed(main, R.id.lv_important_uncrash, 0).getTodo());
        assertEquals("c", listed(main, R.id.lv_unimportant_crash, 0).getTodo());
        assertEquals("d", listed(main, R.id.lv_unimportant_uncrash, 0).getTodo());
        AlarmManager alarms = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
        assertEquals(3, shadowOf(alarms).getScheduledAlarms().size());
    }

    @Test
    public void addOpensWithQuadrantAndTimeAheadAndListsTheNewTodo() {
        MainActivity main = start(MainActivity.class, null);
        click(main, R.id.iv_important_uncrash);
        TodoAddActivity add = start(TodoAddActivity.class, started(main, TodoAddActivity.class));
        // The quadrant icon that was tapped presets the checkboxes: important checked, crash
        // unchecked.
        assertTrue(((CheckBox) add.findViewById(R.id.cb_important)).isChecked());
        assertFalse(((CheckBox) add.findViewById(R.id.cb_crash)).isChecked());
        long due = DPUtil.getStringToDate(text(add, R.id.tv_add_date) + " " + text(add, R.id.tv_add_time));
        // The default due time is about half an hour ahead; a one-minute tolerance covers the
        // dropped seconds.
        assertTrue(Math.abs(due - System.currentTimeMillis() - HOUR / 2) <= 60 * 1000L);

        click(add, R.id.tv_add_date);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based, so 0 gives January and the label reads 2099-01-05.
        date.updateDate(2099, 0, 5);
        date.getButton(Dialog.BUTTON_POSITIVE).performClick();
        click(add, R.id.tv_add_time);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(9, 5);
        time.getButton(Dialog.BUTTON_POSITIVE).performClick();
        assertEquals("2099-01-05", text(add, R.id.tv_add_date));
        // Date and time labels are zero-padded.
        assertEquals("09:05", text(add, R.id.tv_add_time));

        // This add screen is left unsaved; only the helper's two adds reach the lists, so the
        // other two quadrants stay empty.
        add(main, R.id.iv_important_crash, "写周报");
        add(main, R.id.iv_unimportant_uncrash, "买菜");
        assertEquals("写周报", listed(main, R.id.lv_important_crash, 0).getTodo());
        assertEquals("重要紧急", listed(main, R.id.lv_important_crash, 0).getEvent());
        assertEquals("买菜", listed(main, R.id.lv_unimportant_uncrash, 0).getTodo());
        assertEquals(0, count(main, R.id.lv_important_uncrash) + count(main, R.id.lv_unimportant_crash));
    }

    @Test
    public void saveRefusesAnEmptyTodoAndATimeInThePast() {
        MainActivity main = start(MainActivity.class, null);
        click(main, R.id.iv_important_crash);
        TodoAddActivity add = start(TodoAddActivity.class, started(main, TodoAddActivity.class));
        click(add, R.id.ic_add_todo);
        // Empty text is refused with a toast before any time check.
        assertEquals("任务不能为空哦", ShadowToast.getTextOfLatestToast());

        ((TextView) add.findViewById(R.id.edit_text)).setText("过去的事");
        ((TextView) add.findViewById(R.id.tv_add_date)).setText("2000-01-01");
        // Writing a past date straight into the label is enough to hit the past-time check, so the
        // label's text is what save parses.
        click(add, R.id.ic_add_todo);
        assertEquals("不能在过去制定Todo哦~", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        // A refused save keeps the screen open and writes no row.
        assertTrue(DBOperateDao.getInstance(add).queryAllTodoBean().isEmpty());
    }

    @Test
    public void editingATodoAfterAPastTimeUpdatesItsRowAndAlarmAndMovesIt() {
        int id = insert("开会", "重要紧急", System.currentTimeMillis() + HOUR);
        MainActivity main = start(MainActivity.class, null);
        shadowOf((ListView) main.findViewById(R.id.lv_important_crash)).performItemClick(0);
        Intent request = started(main, TodoAddActivity.class);
        TodoAddActivity edit = start(TodoAddActivity.class, request);
        assertEquals("编辑Todo", text(edit, R.id.tv_action_title));
        assertEquals("开会", text(edit, R.id.edit_text));
        assertTrue(((CheckBox) edit.findViewById(R.id.cb_crash)).isChecked());

        ((CheckBox) edit.findViewById(R.id.cb_important)).setChecked(false);
        ((TextView) edit.findViewById(R.id.edit_text)).setText("开短会");
        ((TextView) edit.findViewById(R.id.tv_add_date)).setText("2000-01-01");
        click(edit, R.id.ic_add_todo);
        assertEquals("不能在过去制定Todo哦~", ShadowToast.getTextOfLatestToast());
        // The refused save must leave the stored row unchanged.
        assertEquals("开会", DBOperateDao.getInstance(main).queryTodoBean(id).getTodo());
        ((TextView) edit.findViewById(R.id.tv_add_date)).setText("2099-01-01");
        click(edit, R.id.ic_add_todo);
        returnResult(main, request, edit);

        assertEquals(0, count(main, R.id.lv_important_crash));
        TodoBean moved = listed(main, R.id.lv_unimportant_crash, 0);
        // The edit updates the same row in place: same id, one row, one alarm at the new time.
        assertEquals(id, moved.getId());
        assertEquals("开短会", moved.getTodo());
        assertTrue(moved.getTime().startsWith("2099-01-01 "));
        List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf(DeleteTimelineTest.alarms(main)).getScheduledAlarms();
        assertEquals(1, alarms.size());
        assertEquals(DPUtil.getStringToDate(moved.getTime()), alarms.get(0).getTriggerAtMs());
        assertEquals(1, DBOperateDao.getInstance(main).queryAllTodoBean().size());

        // id + 1 has no row yet; saving still finishes the screen and inserts a new row, giving
        // two rows.
        TodoAddActivity noRow = start(TodoAddActivity.class, new Intent().putExtra("click_item_id", id + 1));
        ((TextView) noRow.findViewById(R.id.edit_text)).setText("已删的");
        click(noRow, R.id.ic_add_todo);
        assertTrue(noRow.isFinishing());
        assertEquals(2, DBOperateDao.getInstance(main).queryAllTodoBean().size());
    }

    @Test
    public void backTwiceWithinASecondExits() {
        MainActivity main = start(MainActivity.class, null);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Both presses come with no clock advance, so the second falls inside the one-second
        // window and finishes the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void daoQueriesByEventUpdatesInPlaceAndDeletes() {
        DBOperateDao dao = DBOperateDao.getInstance(RuntimeEnvironment.getApplication());
        // Time 0 is far in the past; inserting through the DAO skips the add screen's past-time
        // check.
        int first = insert("a", "重要紧急", 0);
        int second = insert("b", "不重要不紧急", 0);
        assertEquals(1, dao.queryImportantCrashTodoBean().size());
        assertTrue(dao.queryImportantUnCrashTodoBean().isEmpty());
        assertEquals("b", dao.queryUnImportantUnCrashTodoBean().get(0).getTodo());

        TodoBean changed = dao.queryTodoBean(first);
        changed.setEvent("不重要紧急");
        // The update changes only the event, so the row moves to the other quadrant's query and
        // the total stays at two.
        dao.updateTodoBean(changed);
        assertEquals(first, dao.queryUnImportantCrashTodoBean().get(0).getId());
        assertEquals(2, dao.queryAllTodoBean().size());

        dao.deleteTodoData(second);
        assertNull(dao.queryTodoBean(second));
        // An id with no row gives null rather than throwing.
        assertNull(dao.queryTodoBean(999));
        assertEquals(1, dao.queryAllTodoBean().size());
    }

    @Test
    public void dpUtilRoundTripsAndGivesZeroForABadTime() {
        long time = DPUtil.getStringToDate("2030-02-03 04:05");
        assertEquals("2030-02-03 04:05", DPUtil.LongtoStringFormat(time));
        // Seconds are cut off: time + 119 s is 04:06:59, which formats to "04:06" and parses back
        // to time + 60 000.
        assertEquals(time + 60 * 1000L, DPUtil.getStringToDate(DPUtil.LongtoStringFormat(time + 60 * 1000L + 59 * 1000L)));
        // A string that does not parse gives 0.
        assertEquals(0, DPUtil.getStringToDate("明天"));
    }
}
