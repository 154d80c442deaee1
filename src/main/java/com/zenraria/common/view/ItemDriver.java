/*
 * Draws a single-color divider under each visible RecyclerView item, starting a set margin in from
 * the left. A Builder collects the color, the line height in px and the left margin in dp, and
 * build converts the margin to px once. getItemOffsets reserves the line height below each item,
 * and onDraw paints the line into that space.
 */
package com.zenraria.common.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenraria.common.utils.ScreenUtils;

/**
 * Describe: 列表分割线，左侧留白
 */
public class ItemDriver extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();

    // px
    private int mHeight = 1;

    // px
    private int mLeftMargin;

    private ItemDriver() {
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * @param px 线高
     */
    public void setLineHeight(int px) {
        mHeight = px;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item gets this space, including the last, so a divider is also drawn under the
        // final item.
        outRect.set(0, 0, 0, mHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + mLeftMargin;
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Starting below the child's bottom margin puts the line in the gap that
            // getItemOffsets reserved.
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            c.drawRect(left, top, right, top + mHeight, mPaint);
        }
    }

    public static class Builder {

        private int mColor = 0xffe5e5e5;

        private int mHeight = 1;

        private int mLeftMargin;

        public Builder color(int color) {
            mColor = color;
            return this;
        }

        /**
         * @param px 线高
         */
        public Builder height(int px) {
            mHeight = px;
            return this;
        }

        /**
         * @param dp 左侧留白
         */
        public Builder leftMargin(int dp) {
            mLeftMargin = dp;
            return this;
        }

        public ItemDriver build() {
            ItemDriver driver = new ItemDriver();
            driver.mPaint.setColor(mColor);
            driver.mHeight = mHeight;
            // The dp margin is converted with the density at build time, so 16 dp at density 3
            // gives 48 px.
            driver.mLeftMargin = ScreenUtils.dp2px(mLeftMargin);
            return driver;
        }
    }
}
