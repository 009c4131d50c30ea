/*
 * Draws a timeline behind a RecyclerView laid out by StaggeredGridLayoutManager. getItemOffsets
 * gives each item side padding, a top gap and, for the last item, a bottom gap, and reports the
 * item's span index. onDraw puts a dot for each attached child on a vertical line at the parent's
 * horizontal center; once the last item is attached, it ends the line and writes the end text
 * under the lowest child. Builder setters turn dp and sp into pixels when they are called. The
 * decoration keeps the Builder itself: paints are set up once in the constructor, while sizes and
 * endText are read from it on every pass.
 */
package com.cyvaro.cn.smtodo.itemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 两列时间轴：中间一条竖线，每个item一个圆点，最后一个item下方写结束文字。
 * Builder 的距离以dp为单位，文字大小以sp为单位。
 */
public class DotItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * onDraw draws only when the orientation equals this value, which is also the Builder default.
     */
    public static final int VERTICAL = 1;
    /** 实心圆点；其他样式画空心圆环 */
    public static final int STYLE_DRAW = 0;

    private final Builder mBuilder;
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private SpanIndexListener mSpanIndexListener;

    private DotItemDecoration(Builder builder) {
        mBuilder = builder;
        mLinePaint.setColor(builder.lineColor);
        mLinePaint.setStrokeWidth(builder.lineWidth);
        mDotPaint.setColor(builder.dotColor);
        // Any style other than STYLE_DRAW draws a ring; no stroke width is set on this paint, so
        // the ring uses the default hairline width.
        mDotPaint.setStyle(builder.itemStyle == STYLE_DRAW ? Paint.Style.FILL : Paint.Style.STROKE);
        mTextPaint.setColor(builder.textColor);
        mTextPaint.setTextSize(builder.textSize);
        // Centered alignment makes the x passed to drawText the middle of the text, which lies on
        // the line.
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setSpanIndexListener(SpanIndexListener spanIndexListener) {
        mSpanIndexListener = spanIndexListener;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The casts require a StaggeredGridLayoutManager and its LayoutParams; any other layout
        // manager throws ClassCastException.
        int spanCount = ((StaggeredGridLayoutManager) parent.getLayoutManager()).getSpanCount();
        int spanIndex = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        outRect.left = mBuilder.itemPaddingLeft;
        outRect.right = mBuilder.itemPaddingRight;
        // Items in the first row get topDistance: with two spans, positions 0 and 1 get it and
        // position 2 onward gets itemInterval.
        outRect.top = position < spanCount ? mBuilder.topDistance : mBuilder.itemInterval;
        outRect.bottom = position == state.getItemCount() - 1 ? mBuilder.bottomDistance : 0;
        if (mSpanIndexListener != null) {
            // Called on every offsets pass, not only when the span changes, so the listener may
            // hear the same view and span again and again.
            mSpanIndexListener.onSpanIndexChange(view, spanIndex);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // With no children there are no dots, no line and no end text.
        if (mBuilder.orientation != VERTICAL || parent.getChildCount() == 0) {
            return;
        }
        float centerX = parent.getWidth() / 2f;
        int bottom = 0;
        boolean lastShown = false;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // In a staggered grid the last adapter item need not be the lowest view, so the lowest
            // bottom over all children is kept.
            bottom = Math.max(bottom, child.getBottom());
            lastShown |= parent.getChildAdapterPosition(child) == state.getItemCount() - 1;
            // The dot goes either at the item's vertical middle or one radius plus dotPaddingTop
            // below its top: a top of 100, dotPaddingTop of 12 and radius of 6 give 118, so the
            // circle spans 112 to 124.
            float dotY = mBuilder.dotInItemCenter ? (child.getTop() + child.getBottom()) / 2f
                    : child.getTop() + mBuilder.dotPaddingTop + mBuilder.dotRadius;
            c.drawCircle(centerX, dotY, mBuilder.dotRadius, mDotPaint);
        }
        // Once the last item is attached, the line stops dotPaddingText below the lowest child;
        // until then it runs the parent's full height.
        float lineEnd = lastShown ? bottom + mBuilder.dotPaddingText : parent.getHeight();
        c.drawLine(centerX, 0, centerX, lineEnd, mLinePaint);
        if (lastShown) {
            // The baseline sits one textSize below the line end, so the text hangs just under it.
            c.drawText(mBuilder.endText, centerX, lineEnd + mBuilder.textSize, mTextPaint);
        }
    }

    public static class Builder {
        private final Context mContext;
        private int orientation = VERTICAL;
        private int itemStyle = STYLE_DRAW;
        private int topDistance;
        private int bottomDistance;
        private int itemInterval;
        private int itemPaddingLeft;
        private int itemPaddingRight;
        private int dotColor;
        private int dotRadius;
        private int dotPaddingTop;
        private boolean dotInItemCenter;
        private int lineColor;
        private int lineWidth;
        private String endText = "";
        private int textColor;
        private int textSize;
        private int dotPaddingText;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * Truncates to whole pixels: 5 dp at density 1.5 gives 7.5, which is stored as 7.
         */
        private int dp(int value) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, mContext.getResources().getDisplayMetrics());
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder setItemStyle(int itemStyle) {
            this.itemStyle = itemStyle;
            return this;
        }

        public Builder setTopDistance(int topDistance) {
            this.topDistance = dp(topDistance);
            return this;
        }

        public Builder setBottomDistance(int bottomDistance) {
            this.bottomDistance = dp(bottomDistance);
            return this;
        }

        public Builder setItemInterVal(int itemInterval) {
            this.itemInterval = dp(itemInterval);
            return this;
        }

        public Builder setItemPaddingLeft(int itemPaddingLeft) {
            this.itemPaddingLeft = dp(itemPaddingLeft);
            return this;
        }

        public Builder setItemPaddingRight(int itemPaddingRight) {
            this.itemPaddingRight = dp(itemPaddingRight);
            return this;
        }

        public Builder setDotColor(int dotColor) {
            this.dotColor = dotColor;
            return this;
        }

        public Builder setDotRadius(int dotRadius) {
            this.dotRadius = dp(dotRadius);
            return this;
        }

        public Builder setDotPaddingTop(int dotPaddingTop) {
            this.dotPaddingTop = dp(dotPaddingTop);
            return this;
        }

        public Builder setDotInItemOrientationCenter(boolean dotInItemCenter) {
            this.dotInItemCenter = dotInItemCenter;
            return this;
        }

        public Builder setLineColor(int lineColor) {
            this.lineColor = lineColor;
            return this;
        }

        public Builder setLineWidth(int lineWidth) {
            this.lineWidth = dp(lineWidth);
            return this;
        }

        public Builder setEndText(String endText) {
            this.endText = endText;
            return this;
        }

        public Builder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder setTextSize(int textSize) {
            // Unlike the other sizes this one uses sp, so it follows the user's font scale.
            this.textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, mContext.getResources().getDisplayMetrics());
            return this;
        }

        public Builder setDotPaddingText(int dotPaddingText) {
            this.dotPaddingText = dp(dotPaddingText);
            return this;
        }

        public DotItemDecoration create() {
            return new DotItemDecoration(this);
        }
    }
}
