/*
 * Shows a clickable, full-size loading overlay on top of a host view chosen from the anchor, and
 * removes it again. The overlay is inflated once and reused across showLoading and dismiss calls;
 * it counts as showing exactly when it has a parent. onDestory drops both references, after which
 * showLoading does nothing.
 */
package com.zenraria.common.base.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zenraria.common.R;

/**
 * Describe: 加载遮罩，盖在 anchor（FrameLayout）或所在界面的内容之上；onCreate 中即可显示
 */
public class LoadingWindow {

    private View mAnchor;

    private View mOverlay;

    public LoadingWindow(View anchor) {
        mAnchor = anchor;
    }

    public void showLoading() {
        if (mAnchor == null)
            return;
        ViewGroup host = host();
        if (host == null)
            return;
        if (mOverlay == null) {
            // The host is passed with attach false only so inflation can use it as the parent; the
            // view is added below with MATCH_PARENT params.
            mOverlay = LayoutInflater.from(mAnchor.getContext()).inflate(R.layout.view_loading, host, false);
            // 显示期间拦截点击
            mOverlay.setClickable(true);
        }
        // If the overlay is already attached, it is restacked above any siblings added since,
        // rather than added a second time.
        if (mOverlay.getParent() != null) {
            mOverlay.bringToFront();
            return;
        }
        host.addView(mOverlay, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private boolean isShowing() {
        return mOverlay != null && mOverlay.getParent() != null;
    }

    public void dismiss() {
        if (isShowing())
            ((ViewGroup) mOverlay.getParent()).removeView(mOverlay);
    }

    public void onDestory() {
        dismiss();
        mOverlay = null;
        mAnchor = null;
    }

    /**
     * Picks a FrameLayout anchor itself, otherwise the Activity's content container, otherwise an
     * anchor that is a ViewGroup; null means there is nothing to cover.
     */
    private ViewGroup host() {
        if (mAnchor instanceof FrameLayout)
            return (ViewGroup) mAnchor;
        Activity activity = activity(mAnchor.getContext());
        if (activity != null)
            return (ViewGroup) activity.findViewById(android.R.id.content);
        return mAnchor instanceof ViewGroup ? (ViewGroup) mAnchor : null;
    }

    private static Activity activity(Context context) {
        // Unwraps ContextWrapper layers, such as a theme wrapper around an Activity, until an
        // Activity is found or the chain ends.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity)
                return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
