/*
 * Gives activities a shared frame: a root layout with an optional toolbar, a content container and
 * a loading window, plus status bar colouring and Umeng page tracking. onCreate runs fixed steps
 * in order, first the root layout and toolbar, then the subclass hooks initFirst, initView,
 * initListener, initOther and initData. The subclass's content layout starts hidden, and the
 * subclass calls showContentView, showErrorView or showDefaultView to switch between content, an
 * error view created on first use, and neither.
 */
package com.zenraria.common.base.base;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zenraria.common.R;
import com.zenraria.common.base.widget.ErrorView;
import com.zenraria.common.base.widget.LoadingWindow;
import com.zenraria.common.constants.Res;
import com.zenraria.common.utils.CheckNetUtils;
import com.zenraria.common.utils.StatusBarUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * Describe: Activity基类
 */
public abstract class BaseActivity extends AppCompatActivity {

    // 是否活跃
    protected boolean mIsResume = false;

    // 是否已销毁
    protected boolean mIsDestory = false;

    /**
     * Root FrameLayout of the window layout; the loading window is built over it.
     */
    protected FrameLayout mRootView;

    protected Toolbar mToolbar;

    /**
     * Stays null when onCreateContentViewId returns 0 or less; showContentView and
     * showErrorView(int) read it without a check, so they need a content layout.
     */
    private View mContentView;

    private FrameLayout mContentParentView;

    /**
     * Created on the first showErrorView(int) call and reused after that.
     */
    private ErrorView mErrorView;

    /**
     * Protected so BaseFragment can reuse its host activity's loading window instead of making its
     * own.
     */
    protected LoadingWindow mLoadingWindow;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // initRoot must run before the hooks, so that by initView the content layout is inflated
        // and the toolbar is set.
        super.onCreate(savedInstanceState);
        initStatusBar();
        setContentView(onCreateRootViewId());
        initRoot();
        initHome();
        initFirst();
        initView();
        initListener();
        initOther();
        initData();
    }

    /**
     * 设置根布局
     */
    protected int onCreateRootViewId() {
        return R.layout.act_root;
    }

    /**
     * 状态栏兼容处理
     */
    protected void initStatusBar() {
        StatusBarUtils.setColor(this, Res.getColor(R.color.statusBarColor));
        StatusBarUtils.setLightMode(this);
    }

    /**
     * 初始化根布局
     */
    private void initRoot() {
        // These ids come from the root layout given by onCreateRootViewId, so a subclass that
        // overrides it must keep rootView and contentView.
        mRootView = (FrameLayout) findViewById(R.id.rootView);
        mContentParentView = (FrameLayout) findViewById(R.id.contentView);

        int layoutId = onCreateContentViewId();
        if (onCreateContentViewId() > 0) {
            // Inflated with no parent, so the MATCH_PARENT params are supplied on addView.
            mContentView = LayoutInflater.from(this).inflate(layoutId, null);
            // Hidden until the subclass calls showContentView, typically once its data is ready.
            mContentView.setVisibility(View.GONE);
            mContentParentView.addView(mContentView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        mLoadingWindow = new LoadingWindow(mRootView);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        // Set as support action bar only when the layout has a toolbar; that is what routes its
        // navigation clicks to onOptionsItemSelected.
        if (mToolbar != null)
            setSupportActionBar(mToolbar);
    }

    protected void initHome() {
        if (mToolbar == null)
            return;
        mToolbar.setNavigationIcon(R.drawable.icon_back);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's navigation icon arrives as android.R.id.home; it is handled here and
            // not passed to super.
            case android.R.id.home:
                onHomeClick();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void onHomeClick() {
        finish();
    }

    /**
     * 显示默认布局
     */
    protected void showDefaultView() {
        // Hides both the content and the error view, leaving only what the root layout shows.
        if (mContentView != null && mContentView.getVisibility() == View.VISIBLE)
            mContentView.setVisibility(View.GONE);
        if (mErrorView != null && mErrorView.getParent() != null)
            mContentParentView.removeView(mErrorView);
    }

    /**
     * 内容布局距顶部距离
     */
    protected void setContentViewMargin() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mContentParentView.getLayoutParams();
        params.topMargin = 0;
    }

    /**
     * 显示内容布局
     */
    protected void showContentView() {
        // Also removes the error view so it doesn't stay drawn over the content.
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
            mErrorView = new ErrorView(BaseActivity.this);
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
        // Added only when it has no parent yet, because adding a view that already has a parent
        // throws; repeated calls just update its contents.
        if (mErrorView.getParent() == null) {
            mContentParentView.addView(mErrorView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        if (mContentView.getVisibility() == View.VISIBLE)
            mContentView.setVisibility(View.GONE);
    }

    public void showErrorView(int imageResId, String msg, String actionText) {
        // Changes the error view's image and texts only; call showErrorView(int) first, since it
        // creates and attaches mErrorView.
        mErrorView.show(imageResId, msg, actionText);
    }

    /**
     * The default only clears to the default view; subclasses override it to retry their loading.
     */
    protected void onTryClick() {
        showDefaultView();
    }

    protected void addClickListener(View.OnClickListener listener, @IdRes int id) {
        // An id missing from the layout is skipped.
        View v = findViewById(id);
        if (v != null)
            v.setOnClickListener(listener);
    }

    /**
     * 设置内容布局
     */
    protected abstract int onCreateContentViewId();

    /**
     * 预动作
     */
    protected void initFirst() {
    }

    protected abstract void initView();

    protected abstract void initListener();

    protected void initOther() {
    }

    /**
     * 数据加载
     */
    protected abstract void initData();

    @Override
    public void onResume() {
        super.onResume();
        // Set after super so mIsResume is true only once the activity has resumed.
        mIsResume = true;
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        // Cleared before super, so the flag is already false while the pause runs.
        mIsResume = false;
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The loading window is released before super finishes destroying the activity.
        mIsDestory = true;
        mLoadingWindow.onDestory();
        super.onDestroy();
    }

}
