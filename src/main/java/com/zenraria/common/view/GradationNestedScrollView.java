/*
 * NestedScrollView that passes every scroll position change to one optional listener, for example
 * to fade a title bar in as y grows.
 */
package com.zenraria.common.view;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

/**
 * Describe: 回调滚动位置的 NestedScrollView（用于标题栏渐变）
 */
public class GradationNestedScrollView extends NestedScrollView {

    private ScrollViewListener mListener;

    public GradationNestedScrollView(Context context) {
        super(context);
    }

    public GradationNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GradationNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only one listener is held: a new one replaces the old, and null stops callbacks.
     */
    public void setScrollViewListener(ScrollViewListener listener) {
        mListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (mListener != null)
            mListener.onScrollChanged(this, x, y, oldx, oldy);
    }

    /**
     * Receives the view together with its new and previous scroll offsets in pixels.
     */
    public interface ScrollViewListener {
        void onScrollChanged(GradationNestedScrollView v, int x, int y, int oldx, int oldy);
    }
}
