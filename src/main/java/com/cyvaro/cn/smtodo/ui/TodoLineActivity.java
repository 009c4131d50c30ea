package com.cyvaro.cn.smtodo.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.cyvaro.cn.smtodo.R;
import com.cyvaro.cn.smtodo.adapter.DotTimeLineAdapter;
import com.cyvaro.cn.smtodo.bean.TodoBean;
import com.cyvaro.cn.smtodo.db.DBOperateDao;
import com.cyvaro.cn.smtodo.itemdecoration.DotItemDecoration;
import com.cyvaro.cn.smtodo.itemdecoration.SpanIndexListener;
import com.cyvaro.cn.smtodo.util.AdUtils;
import com.cyvaro.cn.smtodo.util.AlarmUtil;
import com.cyvaro.cn.smtodo.util.DPUtil;
import com.cyvaro.cn.smtodo.util.ToastUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TodoLineActivity extends AppCompatActivity {
    private ImageView mIv_line_return;
    RecyclerView mRecyclerView;
    DotItemDecoration mItemDecoration;
    DotTimeLineAdapter mAdapter;
    /**
     * List backing the adapter; the delete dialog removes entries by adapter position, so it must
     * stay in the same order the adapter shows.
     */
    private List<TodoBean> mTodoBeanList;

    //用于是否重新加载RecycleList的标记
    private boolean changed = false;

    private FrameLayout flAd;
    private ImageView ivClose;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_todo_line);
        // initView must run first, because initRecycleView and initData both use the mRecyclerView
        // it finds.
        initView();
        initRecycleView();
        initData();
    }

    private void initView() {
        flAd = findViewById(R.id.fl_ad);
        ivClose = findViewById(R.id.iv_close);


        mRecyclerView = findViewById(R.id.recycler_view);
        mIv_line_return = findViewById(R.id.iv_line_return);
        mIv_line_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no deletion no result is set, so the caller can tell that nothing changed.
                if (changed) {
                    setResult(RESULT_OK);
                }
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdUtils.showBannerAd(this, getClass().getSimpleName(), flAd, ivClose);
    }

    private void initRecycleView() {
        // Two spans, so the span listener below only sees index 0 or 1.
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // White dots of radius 2 on a gray line of width 1, with the "END" text drawn after the
        // last item and 40 as the bottom distance.
        mItemDecoration = new DotItemDecoration.Builder(this)
                .setOrientation(DotItemDecoration.VERTICAL)
                .setItemStyle(DotItemDecoration.STYLE_DRAW)
                .setTopDistance(20)
                .setItemInterVal(10)
                .setItemPaddingLeft(20)
                .setItemPaddingRight(20)
                .setDotColor(Color.WHITE)
                .setDotRadius(2)
                .setDotPaddingTop(0)
                .setDotInItemOrientationCenter(false)
                .setLineColor(Color.GRAY)
                .setLineWidth(1)
                .setEndText("END")
                .setTextColor(Color.WHITE)
                .setTextSize(10)
                .setDotPaddingText(2)
                .setBottomDistance(40)
                .create();
        mItemDecoration.setSpanIndexListener(new SpanIndexListener() {
            @Override
            public void onSpanIndexChange(View view, int currentSpanIndex) {
                Log.i("Info", "view:" + view + "  span:" + currentSpanIndex);
                // Items in span 0 get the pop_left background and all others pop_right, so the
                // background follows the column an item lands in.
                view.setBackgroundResource(currentSpanIndex == 0 ? R.drawable.pop_left : R.drawable.pop_right);
            }
        });

        mRecyclerView.addItemDecoration(mItemDecoration);
    }

    private void initData() {
        // Sorted in place before the adapter receives the list, so adapter positions match this
        // list's indexes.
        mTodoBeanList = DBOperateDao.getInstance(this).queryAllTodoBean();
        //重新排序
        //时间升序排序
        Collections.sort(mTodoBeanList, new Comparator<TodoBean>() {
            @Override
            public int compare(TodoBean o1, TodoBean o2) {

                // Compares parsed milliseconds rather than the strings. Equal times return 0, and
                // because Collections.sort is stable, such items keep their loaded order.
                long o1Todo = DPUtil.getStringToDate(o1.getTime());
                long o2Todo = DPUtil.getStringToDate(o2.getTime());

                if (o1Todo > o2Todo) {
                    return 1;
                } else if (o1Todo == o2Todo) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });
        //初始化适配器
        mAdapter = new DotTimeLineAdapter(this, mTodoBeanList);
        mRecyclerView.setAdapter(mAdapter);
        // Item taps go to onLineItemListener, which builds the delete dialog for the tapped entry.
        mAdapter.setOnItemListener(onLineItemListener);
    }


    private DotTimeLineAdapter.OnItemListener onLineItemListener = new DotTimeLineAdapter.OnItemListener() {
        @Override
        public void onClick(View v, final int position, final TodoBean todoBean) {
            AlertDialog.Builder builder = new AlertDialog.Builder(TodoLineActivity.this);

            View inflate = View.inflate(TodoLineActivity.this, R.layout.dialog_todo_delete, null);
            TextView tv_todo = inflate.findViewById(R.id.tv_dialog_todo);
            TextView tv_date = inflate.findViewById(R.id.tv_dialog_date);
            TextView tv_time = inflate.findViewById(R.id.tv_dialog_time);
            TextView tv_note = inflate.findViewById(R.id.tv_dialog_note);
            CheckBox cb_important = inflate.findViewById(R.id.cb_dialog_important);
            CheckBox cb_crash = inflate.findViewById(R.id.cb_dialog_crash);
            tv_todo.setText(todoBean.getTodo());
            tv_note.setText(todoBean.getNote());
            String time = todoBean.getTime();
            // Splits the stored time at the space into its date and time parts for the two labels.
            String[] split = time.split(" ");
            tv_date.setText(split[0]);
            tv_time.setText(split[1]);
            if (todoBean.getEvent().equals("重要紧急")) {
                cb_important.setChecked(true);
                cb_crash.setChecked(true);
            } else if (todoBean.getEvent().equals("重要不紧急")) {
                cb_important.setChecked(true);
                cb_crash.setChecked(false);
            } else if (todoBean.getEvent().equals("不重要紧急")) {
                cb_important.setChecked(false);
                cb_crash.setChecked(true);
            } else if (todoBean.getEvent().equals("不重要不紧急")) {
                cb_important.setChecked(false);
                cb_crash.setChecked(false);
            }


            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //取消对应位置的闹钟
                    AlarmUtil.cancelAlarmClock(TodoLineActivity.this, mTodoBeanList.get(position).getId());
                    //从数据库中删除数据
                    DBOperateDao.getInstance(TodoLineActivity.this).deleteTodoData(mTodoBeanList.get(position).getId());
                    //刷新数据
                    mTodoBeanList.remove(position);
                    // Rebinds every item; after the removal, each later item sits one position
                    // earlier.
                    mAdapter.notifyDataSetChanged();
                    ToastUtil.showShort(TodoLineActivity.this, "删除成功");
                    // Marks the data as changed, so leaving by the return icon reports RESULT_OK.
                    changed = true;

                }
            });
            // Cancel only closes the dialog; nothing is deleted.
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });

            builder.setView(inflate);
            builder.create().show();
        }
    };
}
