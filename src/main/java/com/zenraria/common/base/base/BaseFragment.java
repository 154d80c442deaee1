/*
 * Gives fragments the same frame as BaseActivity: a root layout with a content container, an error
 * view made on first use, and a loading window. The root view is inflated once and kept for the
 * fragment's lifetime, so the init hooks, data loading included, run only on the first
 * onCreateView. On later calls the old view is detached from its parent and returned again. A host
 * that is a BaseActivity lends its loading window; any other host gets one built over the content
 * container.
 */
package com.zenraria.common.base.base;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zenraria.common.R;
import com.zenraria.common.base.widget.ErrorView;
import com.zenraria.common.base.widget.LoadingWindow;
import com.zenraria.common.utils.CheckNetUtils;

/**
 * Describe: Fragment基类
 */
public abstract class BaseFragment extends Fragment {

    // 是否活跃
    protected boolean mIsResume = false;

    // 是否已销毁
    protected boolean mIsDestory = false;

    /**
     * Counter that onRequestBack lowers by one; being protected, subclasses read and change it
     * themselves.
     */
    protected int mRequestLeave = 0;

    private FrameLayout mContentParentView;

    private View mContentView;

    /**
     * Inflated once from frag_root and kept, so the views and their state survive recreations of
     * the fragment's view.
     */
    protected View mRootView;

    private ErrorView mErrorView;

    protected LoadingWindow mLoadingWindow;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returns the kept root view, including when the fragment's view is recreated.
        onCreateView();
        return mRootView;
    }


    private void onCreateView() {
        // A view can have only one parent, so a kept root that is still attached to the old
        // container is removed before it is returned for re-attach. With no parent it is returned
        // as is. Only the first call inflates it and runs the hooks, so returning from the back
        // stack doesn't reload data.
        if (mRootView != null) {
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent == null)
                return;
            parent.removeView(mRootView);
        } else {
            mRootView = LayoutInflater.from(getActivity()).inflate(R.layout.frag_root, null);
            initRoot();
            initFirst();
            initView();
            initListener();
            initOther();
            initData();
        }
    }

    protected <T extends View> T findViewById(int resId) {
        // Searches only the fragment's root, so it works only after the root is inflated; the
        // result is cast to the caller's type.
        return mRootView.findViewById(resId);
    }

    /**
     * 设置布局
     *
     * @return layout
     */
    protected abstract int onCreateContentViewId();

    /**
     * 首先执行动作
     */
    protected void initFirst() {
    }

    protected abstract void initView();

    protected abstract void initListener();

    protected void initOther() {
    }

    protected abstract void initData();

    private void initRoot() {
        // Unlike BaseActivity, the content is not hidden right after inflation; the
        // showDefaultView call at the end of this method hides it.
        mContentParentView = findViewById(R.id.contentView);
        int layoutId = onCreateContentViewId();
        if (onCreateContentViewId() > 0) {
            mContentView = LayoutInflater.from(getActivity()).inflate(layoutId, null);
            mContentParentView.addView(mContentView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        // Sharing the host's window means a BaseActivity host and its fragments show one loading
        // window.
        if (getActivity() instanceof BaseActivity) {
            mLoadingWindow = ((BaseActivity) getActivity()).mLoadingWindow;
        } else {
            mLoadingWindow = new LoadingWindow(mContentParentView);
        }

        showDefaultView();
    }

    /**
     * 显示默认布局
     */
    protected void showDefaultView() {
        // Hides the content and removes any error view; initRoot calls it, so every fragment
        // starts in this state.
        if (mContentView != null && mContentView.getVisibility() == View.VISIBLE)
            mContentView.setVisibility(View.GONE);

        if (mErrorView != null && mErrorView.getParent() != null)
            mContentParentView.removeView(mErrorView);
    }

    /**
     * 显示内容布局
     */
    protected void showContentView() {
        // Needs a content layout: mContentView is null when onCreateContentViewId returns 0 or
        // less.
        if (mContentView.getVisibility() == View.GONE)
            mContentView.setVisibility(View.VISIBLE);
        if (mErrorView != null && mErrorView.getParent() != null)
            mContentParentView.removeView(mErrorView);
    }

    protected void showErrorView() {
        // Type 2 is used when a network is connected and type 1 when it isn't.
        if (CheckNetUtils.isConnected())
            showErrorView(2);
        else
            showErrorView(1);
    }

    protected void showErrorView(int type) {
        if (mErrorView == null) {
            // Created once with the host activity as context; its action button calls onTryClick.
            mErrorView = new ErrorView(getActivity());
            mErrorView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mErrorView.setOnActionClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTryClick();
                }
            });
        }

        mErrorView.show(type);
        // Added only when it has no parent, so repeated calls don't add it twice.
        if (mErrorView.getParent() == null) {
            mContentParentView.addView(mErrorView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        if (mContentView.getVisibility() == View.VISIBLE)
            mContentView.setVisibility(View.GONE);
    }

    /**
     * 处理请求回归
     */
    protected void onRequestBack() {
        // Lowers the shared counter by one; the counter has no lower bound.
        mRequestLeave--;
    }

    protected void onTryClick() {
        // The default only returns to the default view; subclasses override it to reload.
        showDefaultView();
    }

    protected void addClickListener(View.OnClickListener listener, @IdRes int id) {
        // An id missing from the layout is skipped.
        View v = findViewById(id);
        if (v != null)
            v.setOnClickListener(listener);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Set after super so mIsResume is true only once the fragment has resumed.
        mIsResume = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        mIsResume = false;
    }

    @Override
    public void onDestroy() {
        // Marked before super so code that checks mIsDestory sees true while destruction runs.
        mIsDestory = true;
        super.onDestroy();
    }
}
