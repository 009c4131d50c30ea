package com.cyvaro.cn.smtodo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaro.cn.smtodo.R;
import com.cyvaro.cn.smtodo.bean.TodoBean;

import java.util.List;

/**
 * 时间轴上的Todo：内容、时间和备注，点击回调 OnItemListener
 */
public class DotTimeLineAdapter extends RecyclerView.Adapter<DotTimeLineAdapter.ViewHolder> {
    private final Context mContext;
    private final List<TodoBean> mTodoBeans;
    /**
     * Optional; while it is null, row taps are ignored.
     */
    private OnItemListener mOnItemListener;

    public interface OnItemListener {
        void onClick(View v, int position, TodoBean todoBean);
    }

    public DotTimeLineAdapter(Context context, List<TodoBean> todoBeans) {
        mContext = context;
        mTodoBeans = todoBeans;
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        mOnItemListener = onItemListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the layout's params apply, and attachToRoot is false because
        // RecyclerView adds the view itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_time_line, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TodoBean todoBean = mTodoBeans.get(position);
        holder.tvTodo.setText(todoBean.getTodo());
        holder.tvTime.setText(todoBean.getTime());
        holder.tvNote.setText(todoBean.getNote());
        // A new listener is set on every bind, replacing the one a recycled view kept from its
        // earlier item.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemListener != null) {
                // Read at tap time rather than taken from the bound position, so inserts or
                // removes since binding still map to the right bean.
                int current = holder.getAdapterPosition();
                mOnItemListener.onClick(v, current, mTodoBeans.get(current));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mTodoBeans.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTodo;
        final TextView tvTime;
        final TextView tvNote;

        ViewHolder(View itemView) {
            super(itemView);
            tvTodo = itemView.findViewById(R.id.tv_line_todo);
            tvTime = itemView.findViewById(R.id.tv_line_time);
            tvNote = itemView.findViewById(R.id.tv_line_note);
        }
    }
}
