package com.cyvaro.cn.smtodo.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.jalbedor.lib.ad.AdManager;
import com.jalbedor.lib.ad.NewInteractionExpressUtils;
import com.jalbedor.lib.ui.splash.ADConstant;
import com.jalbedor.login.ui.activity.SettingActivity;
import com.jalbedor.login.ui.utils.SharedPUtils;
import com.cyvaro.cn.smtodo.R;
import com.cyvaro.cn.smtodo.adapter.TodoAdapter;
import com.cyvaro.cn.smtodo.bean.TodoBean;
import com.cyvaro.cn.smtodo.db.DBOperateDao;
import com.cyvaro.cn.smtodo.util.AdUtils;
import com.cyvaro.cn.smtodo.util.AlarmUtil;
import com.cyvaro.cn.smtodo.util.DPUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MainActivity extends Activity implements View.OnClickListener {
    /**
     * Banner container and its close button, both handed to AdUtils.showBannerAd in onResume.
     */
    private FrameLayout flAd;
    private ImageView ivClose;
    /**
     * Used for every startActivityForResult call here; onActivityResult never checks it, so a
     * RESULT_OK from any of the started activities triggers the same full reload.
     */
    private static final int REQUEST_TODO_NEW = 1;
    /**
     * Quadrant add buttons; onClick maps each one to a list_click_type string naming its quadrant.
     */
    private ImageView iv_important_crash;
    private ImageView iv_important_uncrash;
    private ImageView iv_unimportant_crash;
    private ImageView iv_unimportant_uncrash;
    private ListView mLv_important_crash;
    private ListView mLv_important_uncrash;
    private ListView mLv_unimportant_crash;
    private ListView mLv_unimportant_uncrash;

    /**
     * Created once in initDB and afterwards only cleared and refilled. The item click listeners
     * read the tapped row's id from these lists by position, so their content must match what the
     * adapters show.
     */
    private List<TodoBean> mTodosImportantCrash;
    private List<TodoBean> mTodosImportantUnCrash;
    private List<TodoBean> mTodosUnImportantCrash;
    private List<TodoBean> mTodosUnImportantUnCrash;

    private ImageView iv_setting;
    private ImageView iv_acticon_add;
    private ImageView mIv_action_edit;
    private ImageView mIv_action_accept;

    /**
     * Null until initData runs, so the delete-mode toggles and onActivityResult depend on onCreate
     * having finished.
     */
    private TodoAdapter mTodoImportantCrashAdapter;
    private TodoAdapter mTodoImportantUnCrashAdapter;
    private TodoAdapter mTodoUnImportantCrashAdapter;
    private TodoAdapter mTodoUnImportantUnCrashAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Order matters: initView binds the ListViews that initData attaches adapters to, initDB
        // fills the lists that initData wraps, and initTodoTask walks those same lists to set
        // alarms.
        initView();
        initDB();
        initData();
        initTodoTask();
    }


    private void initView() {
        flAd = findViewById(R.id.fl_ad);
        ivClose = findViewById(R.id.iv_close);
        mLv_important_crash = findViewById(R.id.lv_important_crash);
        mLv_important_uncrash = findViewById(R.id.lv_important_uncrash);
        mLv_unimportant_crash = findViewById(R.id.lv_unimportant_crash);
        mLv_unimportant_uncrash = findViewById(R.id.lv_unimportant_uncrash);

        iv_important_crash = findViewById(R.id.iv_important_crash);
        iv_important_uncrash = findViewById(R.id.iv_important_uncrash);
        iv_unimportant_crash = findViewById(R.id.iv_unimportant_crash);
        iv_unimportant_uncrash = findViewById(R.id.iv_unimportant_uncrash);

        iv_setting = findViewById(R.id.iv_setting);
        iv_acticon_add = findViewById(R.id.iv_acticon_add);
        mIv_action_edit = findViewById(R.id.iv_action_edit);
        mIv_action_accept = findViewById(R.id.iv_action_accept);
        // Edit and accept act as one toggle; displayDeleteAccept and hideDeleteAccept keep exactly
        // one of the two visible.
        mIv_action_edit.setOnClickListener(onEditClickListener);
        mIv_action_accept.setOnClickListener(onAcceptClickListener);

        // Settings is started without a request code, so returning from it does not reload the
        // lists.
        iv_setting.setOnClickListener(v -> startActivity(new Intent(this, SettingActivity.class)));
    }

    private View.OnClickListener onAcceptClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            hideDeleteAccept();
        }
    };

    private View.OnClickListener onEditClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int size = DBOperateDao.getInstance(MainActivity.this).queryAllTodoBean().size();
            if (size == 0) {
                return;
            }
            displayDeleteAccept();
        }
    };

    /**
     * Sets the delete-button flag on each of the four adapters and notifies each so visible rows
     * redraw, then swaps the edit button for the accept button.
     */
    private void displayDeleteAccept() {
        mTodoImportantCrashAdapter.displayDeleteButton(true);
        mTodoImportantCrashAdapter.notifyDataSetChanged();

        mTodoImportantUnCrashAdapter.displayDeleteButton(true);
        mTodoImportantUnCrashAdapter.notifyDataSetChanged();

        mTodoUnImportantCrashAdapter.displayDeleteButton(true);
        mTodoUnImportantCrashAdapter.notifyDataSetChanged();

        mTodoUnImportantUnCrashAdapter.displayDeleteButton(true);
        mTodoUnImportantUnCrashAdapter.notifyDataSetChanged();

        mIv_action_edit.setVisibility(View.GONE);
        mIv_action_accept.setVisibility(View.VISIBLE);
    }

    /**
     * Mirror of displayDeleteAccept: clears the flag on all four adapters and brings back the edit
     * button.
     */
    private void hideDeleteAccept() {
        mTodoImportantCrashAdapter.displayDeleteButton(false);
        mTodoImportantCrashAdapter.notifyDataSetChanged();

        mTodoImportantUnCrashAdapter.displayDeleteButton(false);
        mTodoImportantUnCrashAdapter.notifyDataSetChanged();

        mTodoUnImportantCrashAdapter.displayDeleteButton(false);
        mTodoUnImportantCrashAdapter.notifyDataSetChanged();

        mTodoUnImportantUnCrashAdapter.displayDeleteButton(false);
        mTodoUnImportantUnCrashAdapter.notifyDataSetChanged();

        mIv_action_accept.setVisibility(View.GONE);
        mIv_action_edit.setVisibility(View.VISIBLE);
    }

    /**
     * Each quadrant has its own DAO query, and its results are copied into a fresh ArrayList held
     * in a field.
     */
    private void initDB() {
        // 紧急&重要
        mTodosImportantCrash = new ArrayList<>();
        List<TodoBean> importantCrashTodoBeans = DBOperateDao.getInstance(this).queryImportantCrashTodoBean();
        mTodosImportantCrash.addAll(importantCrashTodoBeans);
        // 不急&重要
        mTodosImportantUnCrash = new ArrayList<>();
        List<TodoBean> importantUnCrashTodoBeans = DBOperateDao.getInstance(this).queryImportantUnCrashTodoBean();
        mTodosImportantUnCrash.addAll(importantUnCrashTodoBeans);
        // 紧急&不重要
        mTodosUnImportantCrash = new ArrayList<>();
        List<TodoBean> unImportantCrashTodoBeans = DBOperateDao.getInstance(this).queryUnImportantCrashTodoBean();
        mTodosUnImportantCrash.addAll(unImportantCrashTodoBeans);
        // 不急&不重要
        mTodosUnImportantUnCrash = new ArrayList<>();
        List<TodoBean> unImportantTodoBeans = DBOperateDao.getInstance(this).queryUnImportantUnCrashTodoBean();
        mTodosUnImportantUnCrash.addAll(unImportantTodoBeans);
    }

    /**
     * Binds each ListView to an adapter over its quadrant list plus a per-quadrant item listener,
     * then wires the add button and the four quadrant buttons.
     */
    private void initData() {
        mTodoImportantCrashAdapter = new TodoAdapter(this, mTodosImportantCrash);
        mLv_important_crash.setAdapter(mTodoImportantCrashAdapter);
        mLv_important_crash.setOnItemClickListener(onImportantCrashItemListener);

        mTodoImportantUnCrashAdapter = new TodoAdapter(this, mTodosImportantUnCrash);
        mLv_important_uncrash.setAdapter(mTodoImportantUnCrashAdapter);
        mLv_important_uncrash.setOnItemClickListener(onImportantUnCrashItemListener);

        mTodoUnImportantCrashAdapter = new TodoAdapter(this, mTodosUnImportantCrash);
        mLv_unimportant_crash.setAdapter(mTodoUnImportantCrashAdapter);
        mLv_unimportant_crash.setOnItemClickListener(onUnImportantCrashItemListener);

        mTodoUnImportantUnCrashAdapter = new TodoAdapter(this, mTodosUnImportantUnCrash);
        mLv_unimportant_uncrash.setAdapter(mTodoUnImportantUnCrashAdapter);
        mLv_unimportant_uncrash.setOnItemClickListener(onUnImportantUnCrashItemListener);

        iv_acticon_add.setOnClickListener(onAddClickListener);

        iv_important_crash.setOnClickListener(this);
        iv_important_uncrash.setOnClickListener(this);
        iv_unimportant_crash.setOnClickListener(this);
        iv_unimportant_uncrash.setOnClickListener(this);
    }

    private void initTodoTask() {
        for (TodoBean todoBean : mTodosImportantCrash) {
            // In this quadrant a task due exactly now still gets an alarm, because the test is <=;
            // the other three loops require a strictly later time.
            if (Calendar.getInstance().getTimeInMillis() <= DPUtil.getStringToDate(todoBean.getTime())) {
                AlarmUtil.startAlarmClock(MainActivity.this, todoBean);
            }
        }
        for (TodoBean todoBean : mTodosImportantUnCrash) {
            if (Calendar.getInstance().getTimeInMillis() < DPUtil.getStringToDate(todoBean.getTime())) {
                AlarmUtil.startAlarmClock(MainActivity.this, todoBean);
            }
        }
        for (TodoBean todoBean : mTodosUnImportantCrash) {
            if (Calendar.getInstance().getTimeInMillis() < DPUtil.getStringToDate(todoBean.getTime())) {
                AlarmUtil.startAlarmClock(MainActivity.this, todoBean);
            }
        }
        for (TodoBean todoBean : mTodosUnImportantUnCrash) {
            if (Calendar.getInstance().getTimeInMillis() < DPUtil.getStringToDate(todoBean.getTime())) {
                AlarmUtil.startAlarmClock(MainActivity.this, todoBean);
            }
        }
    }

    /**
     * Switches on resultCode alone: RESULT_OK re-queries all four quadrants, since one child
     * activity can change any of them, while any other code, such as backing out with
     * RESULT_CANCELED, leaves the lists untouched.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case Activity.RESULT_OK:

                List<TodoBean> importantCrashTodoBeans = DBOperateDao.getInstance(this).queryImportantCrashTodoBean();
                // Clear plus addAll refills the same list object the adapter and click listener
                // use, and notifyDataSetChanged then redraws the rows.
                mTodosImportantCrash.clear();
                mTodosImportantCrash.addAll(importantCrashTodoBeans);
                mTodoImportantCrashAdapter.notifyDataSetChanged();

                List<TodoBean> importantUnCrashTodoBeans = DBOperateDao.getInstance(this).queryImportantUnCrashTodoBean();
                mTodosImportantUnCrash.clear();
                mTodosImportantUnCrash.addAll(importantUnCrashTodoBeans);
                mTodoImportantUnCrashAdapter.notifyDataSetChanged();

                List<TodoBean> unImportantCrashTodoBeans = DBOperateDao.getInstance(this).queryUnImportantCrashTodoBean();
                mTodosUnImportantCrash.clear();
                mTodosUnImportantCrash.addAll(unImportantCrashTodoBeans);
                mTodoUnImportantCrashAdapter.notifyDataSetChanged();

                List<TodoBean> unImportantTodoBeans = DBOperateDao.getInstance(this).queryUnImportantUnCrashTodoBean();
                mTodosUnImportantUnCrash.clear();
                mTodosUnImportantUnCrash.addAll(unImportantTodoBeans);
                mTodoUnImportantUnCrashAdapter.notifyDataSetChanged();

                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_important_crash:
                Intent intent1 = new Intent(MainActivity.this, TodoAddActivity.class);
                intent1.putExtra("list_click_type", "important_crash");
                startActivityForResult(intent1, REQUEST_TODO_NEW);
                break;
            case R.id.iv_important_uncrash:
                Intent intent2 = new Intent(MainActivity.this, TodoAddActivity.class);
                intent2.putExtra("list_click_type", "important_uncrash");
                startActivityForResult(intent2, REQUEST_TODO_NEW);
                break;
            case R.id.iv_unimportant_crash:
                Intent intent3 = new Intent(MainActivity.this, TodoAddActivity.class);
                intent3.putExtra("list_click_type", "unimportant_crash");
                startActivityForResult(intent3, REQUEST_TODO_NEW);
                break;
            case R.id.iv_unimportant_uncrash:
                Intent intent4 = new Intent(MainActivity.this, TodoAddActivity.class);
                intent4.putExtra("list_click_type", "unimportant_uncrash");
                startActivityForResult(intent4, REQUEST_TODO_NEW);
                break;
            default:
                break;
        }
    }

    /**
     * Opening an existing task: position i indexes mTodosImportantCrash to get the stored id,
     * which is sent as click_item_id instead of a quadrant type. Example: tapping the third row (i
     * = 2) sends the id of the list's third element.
     */
    private AdapterView.OnItemClickListener onImportantCrashItemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            Intent intent1 = new Intent(MainActivity.this, TodoAddActivity.class);
            int id = mTodosImportantCrash.get(i).getId();
            Log.e("点击ID", id + "");
            intent1.putExtra("click_item_id", id);
            startActivityForResult(intent1, REQUEST_TODO_NEW);
        }
    };

    /**
     * Same pattern as the important-urgent listener, indexing mTodosImportantUnCrash.
     */
    private AdapterView.OnItemClickListener onImportantUnCrashItemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            Intent intent1 = new Intent(MainActivity.this, TodoAddActivity.class);
            int id = mTodosImportantUnCrash.get(i).getId();
            Log.e("点击ID", id + "");
            intent1.putExtra("click_item_id", id);
            startActivityForResult(intent1, REQUEST_TODO_NEW);
        }
    };

    /**
     * Same pattern, indexing mTodosUnImportantCrash.
     */
    private AdapterView.OnItemClickListener onUnImportantCrashItemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            Intent intent1 = new Intent(MainActivity.this, TodoAddActivity.class);
            int id = mTodosUnImportantCrash.get(i).getId();
            Log.e("点击ID", id + "");
            intent1.putExtra("click_item_id", id);
            startActivityForResult(intent1, REQUEST_TODO_NEW);
        }
    };

    /**
     * Same pattern, indexing mTodosUnImportantUnCrash.
     */
    private AdapterView.OnItemClickListener onUnImportantUnCrashItemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            Intent intent1 = new Intent(MainActivity.this, TodoAddActivity.class);
            int id = mTodosUnImportantUnCrash.get(i).getId();
            Log.e("点击ID", id + "");
            intent1.putExtra("click_item_id", id);
            startActivityForResult(intent1, REQUEST_TODO_NEW);
        }
    };

    private View.OnClickListener onAddClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(MainActivity.this, TodoLineActivity.class);
            startActivityForResult(intent, REQUEST_TODO_NEW);
        }
    };


    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * always shows the toast.
     */
    private long mExitTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed by returning true, so the default back handling never closes
        // the activity directly; other keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            doubleClickQuitBrowser();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void doubleClickQuitBrowser() {
        // Example: a press at 5000 ms shows the toast and stores 5000; a second press at 5600
        // gives 600 < 1000 and finishes, while one at 6200 gives 1200, so the toast shows again
        // and 6200 is stored.
        if ((System.currentTimeMillis() - mExitTime) < 1000) {
            finish();
        } else {
            Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT).show();
            mExitTime = System.currentTimeMillis();
        }
    }

    /**
     * True only between onResume and onPause; the delayed interstitial runnable reads it.
     */
    private boolean isVisibleToUser;

    @Override
    public void onResume() {
        super.onResume();
        isVisibleToUser = true;
        showScreenAd();
        AdUtils.showBannerAd(MainActivity.this, this.getClass().getSimpleName(), flAd, ivClose);
        // onResume and onPause calls to MobclickAgent are paired so the analytics session matches
        // the activity's foreground time.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isVisibleToUser = false;
        MobclickAgent.onPause(this);
    }

    private void showScreenAd() {
        // Skipped for VIP users per SharedPUtils or when AdManager reports ad-free; otherwise a
        // runnable is posted on a Handler tied to the calling thread's looper, here the main
        // thread, with a 500 ms delay.
        if (!SharedPUtils.getIsVip(this) && !AdManager.isAdFree()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Checked when the runnable fires, because the activity may have paused during
                    // the delay; in that case no interstitial is shown for this resume.
                    if (isVisibleToUser) {
                        // The duration constant depends on AdManager.isOverAuditTime for a fixed
                        // time string: AD_MIN_DURATION once that check passes, otherwise
                        // AD_AUDITING_DURATION.
                        if (AdManager.isOverAuditTime("2025年11月12日14时")) {
                            NewInteractionExpressUtils.showExpressAdByDay(MainActivity.this, ADConstant.AD_MIN_DURATION);
                        } else {
                            NewInteractionExpressUtils.showExpressAdByDay(MainActivity.this, ADConstant.AD_AUDITING_DURATION);
                        }
                    }
                }
            }, 500);
        }
    }


}
