package com.cyvaro.cn.smtodo;

import static com.cyvaro.cn.smtodo.TodoJobsTest.HOUR;
import static com.cyvaro.cn.smtodo.TodoJobsTest.count;
import static com.cyvaro.cn.smtodo.TodoJobsTest.insert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaro.cn.smtodo.db.DBOperateDao;
import com.cyvaro.cn.smtodo.ui.MainActivity;
import com.cyvaro.cn.smtodo.ui.TodoLineActivity;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowToast;

/** Delete mode, the timeline and its decoration's rules. */
public class DeleteTimelineTest extends AppTestBase {

    static AlarmManager alarms(Context context) {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    @Test
    public void deleteModeRemovesATodoFromListDatabaseAndAlarms() {
        MainActivity main = start(MainActivity.class, null);
        // The database is still empty here, so tapping edit must not enter delete mode and the
        // accept icon stays hidden.
        click(main, R.id.iv_action_edit);
        assertFalse("no todos: no delete mode", shown(main.findViewById(R.id.iv_action_accept)));

        insert("留下", "重要紧急", System.currentTimeMillis() + HOUR);
        int gone = insert("删掉", "重要紧急", System.currentTimeMillis() + 2 * HOUR);
        main = start(MainActivity.class, null);
        assertEquals(2, shadowOf(alarms(main)).getScheduledAlarms().size());
        ListView list = main.findViewById(R.id.lv_important_crash);
        click(main, R.id.iv_action_edit);
        assertTrue(shown(main.findViewById(R.id.iv_action_accept)));
        assertFalse(shown(main.findViewById(R.id.iv_action_edit)));
        list.getChildAt(1).findViewById(R.id.btn_item_delete).performClick();
        idle();

        assertEquals(1, count(main, R.id.lv_important_crash));
        assertNull(DBOperateDao.getInstance(main).queryTodoBean(gone));
        assertEquals(1, shadowOf(alarms(main)).getScheduledAlarms().size());
        click(main, R.id.iv_action_accept);
        // The list reference from before the delete is still valid because the same activity is
        // used; leaving delete mode hides the row's delete button again.
        assertFalse(shown(list.getChildAt(0).findViewById(R.id.btn_item_delete)));
        assertTrue(shown(main.findViewById(R.id.iv_action_edit)));
    }

    @Test
    public void timelineSortsTodosByTimeAndDeletesThroughItsDialog() {
        long now = System.currentTimeMillis();
        // Inserted out of time order and across three quadrants, so the timeline must merge them
        // and sort by time: +1h, +2h, +3h.
        insert("第三", "重要紧急", now + 3 * HOUR);
        insert("第一", "不重要紧急", now + HOUR);
        insert("第二", "重要不紧急", now + 2 * HOUR);
        MainActivity main = start(MainActivity.class, null);
        click(main, R.id.iv_acticon_add);
        // started() checks the intent's target class, and that same intent starts the timeline so
        // it gets whatever extras the main screen put in.
        TodoLineActivity line = start(TodoLineActivity.class, started(main, TodoLineActivity.class));
        RecyclerView recycler = line.findViewById(R.id.recycler_view);
        String[] expected = {"第一", "第二", "第三"};
        for (int i = 0; i < 3; i++) {
            View item = recycler.getLayoutManager().findViewByPosition(i);
            assertEquals(expected[i], ((TextView) item.findViewById(R.id.tv_line_todo)).getText().toString());
            // The expected bubble depends on which half of the list the item's left edge lies in:
            // left half means pop_left, otherwise pop_right.
            boolean left = item.getLeft() < recycler.getWidth() / 2;
            assertEquals(left ? R.drawable.pop_left : R.drawable.pop_right, shadowOf(item.getBackground()).getCreatedFromResId());
        }

        recycler.getLayoutManager().findViewByPosition(1).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        View content = shadowOf(dialog).getView();
        assertEquals("第二", ((TextView) content.findViewById(R.id.tv_dialog_todo)).getText().toString());
        assertTrue(((CheckBox) content.findViewById(R.id.cb_dialog_important)).isChecked());
        assertFalse(((CheckBox) content.findViewById(R.id.cb_dialog_crash)).isChecked());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, recycler.getAdapter().getItemCount());
        // The delete reaches the adapter, the database and the alarms: two of each remain.
        assertEquals(2, DBOperateDao.getInstance(line).queryAllTodoBean().size());
        assertEquals(2, shadowOf(alarms(line)).getScheduledAlarms().size());
        click(line, R.id.iv_line_return);
        // The return icon finishes the timeline with RESULT_OK, which a caller that started it for
        // a result receives.
        assertEquals(Activity.RESULT_OK, shadowOf(line).getResultCode());
    }

    @Test
    public void decorationSpacesItemsAndDrawsOneDotEachAndTheEndText() {
        for (int i = 0; i < 4; i++) {
            insert("t" + i, "重要紧急", System.currentTimeMillis() + (i + 1) * HOUR);
        }
        // Started with no intent, so this test does not go through the main screen at all.
        TodoLineActivity line = start(TodoLineActivity.class, null);
        RecyclerView recycler = line.findViewById(R.id.recycler_view);
        // Density is cast to int, so every expected offset is a whole multiple of it.
        int dp = (int) line.getResources().getDisplayMetrics().density;
        // Every item gets 20dp at the sides; the first item gets 20dp above and nothing below.
        assertEquals(new Rect(20 * dp, 20 * dp, 20 * dp, 0), offsets(recycler, 0));
        // The last item (position 3) gets 10dp above and 40dp below.
        assertEquals(new Rect(20 * dp, 10 * dp, 20 * dp, 40 * dp), offsets(recycler, 3));

        Canvas canvas = new Canvas();
        // Drawing into a plain Canvas records each call in ShadowLegacyCanvas: four circles mean
        // one dot per item, plus one line and the text history.
        recycler.draw(canvas);
        ShadowLegacyCanvas shadow = Shadow.extract(canvas);
        assertEquals(4, shadow.getCirclePaintHistoryCount());
        assertEquals(1, shadow.getLinePaintHistoryCount());
        boolean end = false;
        for (int i = 0; i < shadow.getTextHistoryCount(); i++) {
            // Any text event equal to "END" sets the flag; other texts drawn are ignored.
            end |= "END".equals(shadow.getDrawnTextEvent(i).text);
        }
        assertTrue(end);
    }

    /** The space the decoration leaves around an item: left, top, right, bottom. */
    private static Rect offsets(RecyclerView recycler, int position) {
        View view = recycler.getLayoutManager().findViewByPosition(position);
        Rect bounds = new Rect();
        // These bounds include decoration insets and layout margins, so the differences equal the
        // decoration's space only while items have no margins; e.g. left 20px with bounds.left 0
        // gives 20.
        recycler.getDecoratedBoundsWithMargins(view, bounds);
        return new Rect(view.getLeft() - bounds.left, view.getTop() - bounds.top, bounds.right - view.getRight(), bounds.bottom - view.getBottom());
    }
}
