/*
 * Receives each item view and its span index from DotItemDecoration.getItemOffsets on every
 * offsets pass.
 */
package com.cyvaro.cn.smtodo.itemdecoration;

import android.view.View;

/**
 * 告诉调用者每个item所在的列（StaggeredGridLayoutManager 的 span）
 */
public interface SpanIndexListener {
    void onSpanIndexChange(View view, int currentSpanIndex);
}
