package com.cyvaro.cn.smtodo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvaro.cn.smtodo.R;
import com.cyvaro.cn.smtodo.bean.TodoBean;
import com.cyvaro.cn.smtodo.db.DBOperateDao;
import com.cyvaro.cn.smtodo.util.AlarmUtil;

import java.util.List;

/**
 * 一个象限的Todo列表；删除模式下每行显示删除按钮
 */
public class TodoAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<TodoBean> mTodoBeans;
    /**
     * False by default; displayDeleteButton only stores it, so the caller must call
     * notifyDataSetChanged before visible rows change.
     */
    private boolean mDisplayDelete;

    public TodoAdapter(Context context, List<TodoBean> todoBeans) {
        mContext = context;
        mTodoBeans = todoBeans;
    }

    public void displayDeleteButton(boolean display) {
        mDisplayDelete = display;
    }

    @Override
    public int getCount() {
        return mTodoBeans.size();
    }

    @Override
    public TodoBean getItem(int position) {
        return mTodoBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the database id, so a row's id stays the same as other rows are removed.
        return mTodoBeans.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_todo, parent, false);
        }
        TodoBean todoBean = mTodoBeans.get(position);
        ((TextView) convertView.findViewById(R.id.tv_item_todo)).setText(todoBean.getTodo());
        ((TextView) convertView.findViewById(R.id.tv_item_time)).setText(todoBean.getTime());
        View delete = convertView.findViewById(R.id.btn_item_delete);
        // GONE rather than INVISIBLE, so the hidden button takes no space in the row.
        delete.setVisibility(mDisplayDelete ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(v -> {
            AlarmUtil.cancelAlarmClock(mContext, todoBean.getId());
            DBOperateDao.getInstance(mContext).deleteTodoData(todoBean.getId());
            mTodoBeans.remove(todoBean);
            notifyDataSetChanged();
        });
        return convertView;
    }
}
