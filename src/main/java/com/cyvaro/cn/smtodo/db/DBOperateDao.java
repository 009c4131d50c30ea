package com.cyvaro.cn.smtodo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cyvaro.cn.smtodo.bean.TodoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * todo表的增删改查
 */
public class DBOperateDao {
    private static final String TABLE = "todo";
    private static DBOperateDao sInstance;
    private final TodoOpenHelper mHelper;

    private DBOperateDao(Context context) {
        // Uses the application context, so the static instance does not keep the caller's Activity
        // alive.
        mHelper = new TodoOpenHelper(context.getApplicationContext());
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; only the first
     * caller's context is used and later ones are ignored.
     */
    public static synchronized DBOperateDao getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DBOperateDao(context);
        }
        return sInstance;
    }

    public List<TodoBean> queryAllTodoBean() {
        return query(null, null);
    }

    // 重要紧急
    public List<TodoBean> queryImportantCrashTodoBean() {
        return queryByEvent("重要紧急");
    }

    // 重要不紧急
    public List<TodoBean> queryImportantUnCrashTodoBean() {
        return queryByEvent("重要不紧急");
    }

    // 不重要紧急
    public List<TodoBean> queryUnImportantCrashTodoBean() {
        return queryByEvent("不重要紧急");
    }

    // 不重要不紧急
    public List<TodoBean> queryUnImportantUnCrashTodoBean() {
        return queryByEvent("不重要不紧急");
    }

    /**
     * 按id查询，没有这条Todo时返回null
     */
    public TodoBean queryTodoBean(int id) {
        List<TodoBean> list = query("id = ?", new String[]{String.valueOf(id)});
        // id is the primary key, so at most one row matches.
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * 添加一条Todo，返回新行的id
     */
    public long addTodoBean(TodoBean todoBean) {
        // Returns -1 if the insert fails; the bean's own id field is left unchanged, so callers
        // must take the id from this result.
        return mHelper.getWritableDatabase().insert(TABLE, null, toValues(todoBean));
    }

    public void updateTodoBean(TodoBean todoBean) {
        // Matches on the bean's id; when no row has it, nothing changes and no error is raised.
        mHelper.getWritableDatabase().update(TABLE, toValues(todoBean), "id = ?", new String[]{String.valueOf(todoBean.getId())});
    }

    public void deleteTodoData(int id) {
        mHelper.getWritableDatabase().delete(TABLE, "id = ?", new String[]{String.valueOf(id)});
    }

    private List<TodoBean> queryByEvent(String event) {
        // The value must equal the stored event text exactly; a bean saved with any other event
        // appears only in queryAllTodoBean.
        return query("event = ?", new String[]{event});
    }

    private List<TodoBean> query(String selection, String[] args) {
        List<TodoBean> list = new ArrayList<>();
        // try-with-resources closes the cursor even if a column lookup throws; ordering by id
        // returns rows in insertion order.
        try (Cursor cursor = mHelper.getReadableDatabase().query(TABLE, null, selection, args, null, null, "id")) {
            while (cursor.moveToNext()) {
                TodoBean todoBean = new TodoBean();
                todoBean.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
                todoBean.setTodo(cursor.getString(cursor.getColumnIndexOrThrow("todo")));
                todoBean.setNote(cursor.getString(cursor.getColumnIndexOrThrow("note")));
                todoBean.setEvent(cursor.getString(cursor.getColumnIndexOrThrow("event")));
                todoBean.setTime(cursor.getString(cursor.getColumnIndexOrThrow("time")));
                list.add(todoBean);
            }
        }
        return list;
    }

    private static ContentValues toValues(TodoBean todoBean) {
        ContentValues values = new ContentValues();
        values.put("todo", todoBean.getTodo());
        values.put("note", todoBean.getNote());
        values.put("event", todoBean.getEvent());
        values.put("time", todoBean.getTime());
        return values;
    }

    private static class TodoOpenHelper extends SQLiteOpenHelper {
        TodoOpenHelper(Context context) {
            super(context, "todo.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, todo TEXT, note TEXT, event TEXT, time TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
