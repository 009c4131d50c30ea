package com.cyvaro.cn.smtodo.ui;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvaro.cn.smtodo.R;
import com.cyvaro.cn.smtodo.bean.TodoBean;
import com.cyvaro.cn.smtodo.db.DBOperateDao;
import com.cyvaro.cn.smtodo.util.AdUtils;
import com.cyvaro.cn.smtodo.util.AlarmUtil;
import com.cyvaro.cn.smtodo.util.DPUtil;
import com.cyvaro.cn.smtodo.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;

public class TodoAddActivity extends AppCompatActivity {

    private EditText mEdit_text;
    private EditText mEdit_note;
    private CheckBox mCb_important;
    private CheckBox mCb_crash;
    private TextView mTv_add_time;
    private TextView mTv_add_date;
    private ImageView mIc_action_add;
    private ImageView mIc_return;
    /**
     * Bean that setTodoData fills; in edit mode it is replaced by mAlterTodoBean, so the update
     * keeps the stored id.
     */
    private TodoBean mTodoBean;
    /**
     * mMonth is 1-based (January is 1), unlike Calendar and DatePickerDialog, which count months
     * from 0.
     */
    private int mYear, mMonth, mDay;
    private int mHour, mMinute;
    private TextView mTv_add_title;
    /**
     * Row loaded for editing; stays null in add mode or when the lookup finds no row.
     */
    private TodoBean mAlterTodoBean;
    /**
     * Quadrant type sent by the caller; empty means edit mode. setTodoData overwrites it with the
     * chosen quadrant, and it is returned as a result extra.
     */
    private String mList_click_type;

    private FrameLayout flAd;
    private ImageView ivClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_todo_add);
        // Order matters: initEditData runs after initData so the stored time replaces the default,
        // and after initEvent, which reads the mList_click_type field that initEditData checks.
        initView();
        initData();
        initEvent();
        initEditData();

        // Records an analytics event each time the screen is created.
        MobclickAgent.onEvent(this, "SMToDo");
    }

    private void initView() {
        flAd = findViewById(R.id.fl_ad);
        ivClose = findViewById(R.id.iv_close);

        mEdit_text = findViewById(R.id.edit_text);
        mEdit_note = findViewById(R.id.edit_note);
        mCb_important = findViewById(R.id.cb_important);
        mCb_crash = findViewById(R.id.cb_crash);
        mTv_add_time = findViewById(R.id.tv_add_time);
        mTv_add_title = findViewById(R.id.tv_action_title);
        mTv_add_date = findViewById(R.id.tv_add_date);
        mIc_action_add = findViewById(R.id.ic_add_todo);
        mIc_return = findViewById(R.id.ic_action_return);
        mIc_action_add.setOnClickListener(onAddClickListener);
        mTv_add_time.setOnClickListener(onTimeClickListener);
        mTv_add_date.setOnClickListener(onDateClickListener);
        mIc_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void initData() {
        mTodoBean = new TodoBean();
        Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);//年
        mMonth = c.get(Calendar.MONTH) + 1;//月
        mDay = c.get(Calendar.DAY_OF_MONTH);//日
        // Example: at 14:50 the default becomes 15:20 of the same day; from 23:30 onward the shown
        // date moves to the next day.
        long time = Calendar.getInstance().getTimeInMillis() + 1000 * 60 * 30L;//当前时间加上半个小时
        String str = DPUtil.LongtoStringFormat(time);
        String[] s = str.split(" ");//str由日期和时间组成，中间用空格隔开
        mTv_add_date.setText(s[0]);
        mTv_add_time.setText(s[1]);
        // Hour and minute are parsed back from the formatted text so the time picker opens on the
        // value shown.
        String[] s1 = s[1].split(":");
        mHour = Integer.parseInt(s1[0]);
        mMinute = Integer.parseInt(s1[1]);

    }

    private void initEvent() {
        //接收参数的，用来判断PopupMenu的点击事件，根据判断设置checkBox的状态
        mList_click_type = getIntent().getStringExtra("list_click_type");
        if (TextUtils.isEmpty(mList_click_type)) {
            //如果没有传参数过来
            //表明是编辑已有的Todo
            mTv_add_title.setText("编辑Todo");
            return;
        }
        // A non-empty value that matches no case leaves both checkboxes at their layout defaults
        // and keeps add mode.
        switch (mList_click_type) {
            case "important_crash":
                mCb_important.setChecked(true);
                mCb_crash.setChecked(true);
                break;
            case "important_uncrash":
                mCb_important.setChecked(true);
                mCb_crash.setChecked(false);
                break;
            case "unimportant_crash":
                mCb_important.setChecked(false);
                mCb_crash.setChecked(true);
                break;
            case "unimportant_uncrash":
                mCb_important.setChecked(false);
                mCb_crash.setChecked(false);
                break;

        }

    }

    private void initEditData() {
        //点击编辑按钮
        if (!TextUtils.isEmpty(mList_click_type)) {
            return;
        }
        //接收ID
        int clickItemId = getIntent().getIntExtra("click_item_id", 1);
        Log.e("接收ID", "" + clickItemId);
        mAlterTodoBean = DBOperateDao.getInstance(this).queryTodoBean(clickItemId);
        // If no row is found, the screen stays with the default fields; saving then adds a new todo.
        if (mAlterTodoBean == null) {
            return;
        }
        Log.e("接收mAlterTodoBean", "" + mAlterTodoBean.toString());
        mEdit_text.setText(mAlterTodoBean.getTodo());
        mEdit_note.setText(mAlterTodoBean.getNote());
        String time = mAlterTodoBean.getTime();
        // The stored time must be "date time" with a single space, the date as year-month-day and
        // the time as hour:minute, or the splits and parseInt calls below throw.
        String[] split = time.split(" ");
        mTv_add_date.setText(split[0]);
        mTv_add_time.setText(split[1]);
        String[] date = split[0].split("-");
        mYear = Integer.parseInt(date[0]);
        // mMonth keeps the stored 1-based month; getDate subtracts 1 before opening the picker.
        mMonth = Integer.parseInt(date[1]);
        mDay = Integer.parseInt(date[2]);
        String[] s1 = split[1].split(":");
        mHour = Integer.parseInt(s1[0]);
        mMinute = Integer.parseInt(s1[1]);
        // Maps the event label written by setTodoData back onto the two checkboxes; an unknown
        // label leaves them unchanged.
        if (mAlterTodoBean.getEvent().equals("重要紧急")) {
            mCb_important.setChecked(true);
            mCb_crash.setChecked(true);
        } else if (mAlterTodoBean.getEvent().equals("重要不紧急")) {
            mCb_important.setChecked(true);
            mCb_crash.setChecked(false);
        } else if (mAlterTodoBean.getEvent().equals("不重要紧急")) {
            mCb_important.setChecked(false);
            mCb_crash.setChecked(true);
        } else if (mAlterTodoBean.getEvent().equals("不重要不紧急")) {
            mCb_important.setChecked(false);
            mCb_crash.setChecked(false);
        }


    }


    private View.OnClickListener onTimeClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            getTime(v);
        }
    };

    private View.OnClickListener onDateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getDate(v);
        }
    };

    /**
     * Save handler: it uses edit mode only when the intent has no type and a stored row was
     * loaded; otherwise it inserts a new row.
     */
    private View.OnClickListener onAddClickListener = new View.OnClickListener() {
        // Id of the saved row, read only by the log line below.
        private int mAddId;

        @Override
        public void onClick(View v) {
            //如果是编辑已有的Todo
            if (TextUtils.isEmpty(getIntent().getStringExtra("list_click_type")) && mAlterTodoBean != null) {
                // Reusing the loaded bean keeps its id, so updateTodoBean writes the same row and
                // the alarm is set again for it.
                mTodoBean = mAlterTodoBean;
                //添加数据
                if (!setTodoData()) {
                    // If validation fails, the screen stays open and nothing is written or
                    // scheduled.
                    return;
                }
                //拿到编辑的Todo的id
                mAddId = mTodoBean.getId();
                //更新数据库
                DBOperateDao.getInstance(TodoAddActivity.this).updateTodoBean(mTodoBean);
                //更新闹钟
                AlarmUtil.startAlarmClock(TodoAddActivity.this, mTodoBean);
            } else {
                //添加数据
                if (!setTodoData()) {
                    return;
                }
                Log.e("添加的todo", mTodoBean.toString());
                // The insert returns a long id, which is cast to int. The row is then read back,
                // so the alarm gets the stored bean with that id.
                mAddId = (int) DBOperateDao.getInstance(TodoAddActivity.this).addTodoBean(mTodoBean);
                //成功增加
                //得到这次创建的TodoBean
                TodoBean todoBean = DBOperateDao.getInstance(TodoAddActivity.this).queryTodoBean(mAddId);
                AlarmUtil.startAlarmClock(TodoAddActivity.this, todoBean);

            }

            Log.e("开启的定时任务的id", "" + mAddId);

            Intent intent = new Intent();
            // By now mList_click_type holds the quadrant chosen in setTodoData, even in edit mode,
            // where it started empty.
            intent.putExtra("list_click_type", mList_click_type);

            setResult(RESULT_OK, intent);
            finish();
        }
    };

    /**
     * 选择日期
     */
    public void getDate(View v) {
        Log.e("time","年月日"+mMonth);

        //DatePickerDialog的月份从0开始，mMonth从1开始
        DatePickerDialog dpd = new DatePickerDialog(TodoAddActivity.this, AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                //所以记住加上这个1
                mYear = year;
                mMonth = monthOfYear + 1;
                mDay = dayOfMonth;
                // Pads month and day to two digits: month 3 becomes "03" and day 12 stays "12".
                // The text then matches the year-month-day form that initEditData splits and
                // DPUtil parses.
                String month = mMonth + "";
                String day = mDay + "";
                if (mMonth < 10) {
                    month = "0" + month;
                }

                if (mDay < 10) {
                    day = "0" + day;
                }
                mTv_add_date.setText(mYear + "-" + month + "-" + day);
            }
        }, mYear, mMonth - 1, mDay);
        dpd.show();
    }

    /**
     * 时间选择器
     */
    public void getTime(View v) {
        // The final true selects a 24-hour picker, so hourOfDay ranges from 0 to 23.
        TimePickerDialog tpd = new TimePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                mHour = hourOfDay;
                mMinute = minute;
                String hour = mHour + "";
                String minute1 = mMinute + "";
                // Pads both parts to two digits; hour 9 and minute 5 become "09:05".
                if (mHour < 10) {
                    hour = "0" + hour;
                }
                if (mMinute < 10) {
                    minute1 = "0" + minute1;
                }
                mTv_add_time.setText(hour + ":" + minute1);
            }
        }, mHour, mMinute, true);
        tpd.show();
    }

    /**
     * 获取用户输入的值
     */
    private boolean setTodoData() {
        //获取用户输入的任务和备注
        String todo = mEdit_text.getText().toString().trim();
        String note = mEdit_note.getText().toString().trim();
        // An empty task (after trimming) shows a toast and fails. An empty note is stored as the
        // placeholder "备注" instead.
        if (!todo.equals("")) {
            mTodoBean.setTodo(todo);
        } else {
            Toast.makeText(TodoAddActivity.this, "任务不能为空哦", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!note.equals("")) {
            mTodoBean.setNote(note);
        } else {
            mTodoBean.setNote("备注");
        }

        //获取CheckBox的状态
        //一共是四个事件，重要紧急type=important_crash
        //重要不紧急type=important_uncrash
        //不重要紧急type=unimportant_crash
        //不重要不紧急type=unimportant_uncrash
        if (mCb_important.isChecked() && mCb_crash.isChecked()) {
            // The four branches cover every checkbox combination, so the event label and the type
            // are both always set.
            mTodoBean.setEvent("重要紧急");
            mList_click_type = "important_crash";
        } else if (mCb_important.isChecked() && !mCb_crash.isChecked()) {
            mTodoBean.setEvent("重要不紧急");
            mList_click_type = "important_uncrash";
        } else if (!mCb_important.isChecked() && mCb_crash.isChecked()) {
            mTodoBean.setEvent("不重要紧急");
            mList_click_type = "unimportant_crash";
        } else if (!mCb_important.isChecked() && !mCb_crash.isChecked()) {
            mTodoBean.setEvent("不重要不紧急");
            mList_click_type = "unimportant_uncrash";
        }

        //获取时间和日期
        String todoDate = mTv_add_date.getText().toString().trim();
        String todoTime = mTv_add_time.getText().toString().trim();
        mTodoBean.setTime(todoDate + " " + todoTime);
        //判断是否在过去，判断时间别用str判断，转化一下
        String todoBeanTime = mTodoBean.getTime();
        long aLong = Calendar.getInstance().getTimeInMillis();
        // Rejects any time that is not strictly later than now, including one equal to now; the
        // screen stays open for correction.
        if (aLong >= DPUtil.getStringToDate(todoBeanTime)) {
            ToastUtil.showShort(this, "不能在过去制定Todo哦~");
            return false;
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

        // Loads the banner into flAd on every resume, keyed by this class's simple name, with
        // ivClose as its close control.
        AdUtils.showBannerAd(this, getClass().getSimpleName(), flAd, ivClose);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the onResume call so the analytics session is paused.
        MobclickAgent.onPause(this);

    }
}
