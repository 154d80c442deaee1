/*
 * Shows a web page in a WebView inside the BaseActivity frame. The URL comes from the "url" intent
 * extra, and the page title goes into the toolbar. The WebView is created in initFirst and set up
 * and added in initView. The URL is loaded in initData, which BaseActivity.onCreate runs last, and
 * onDestroy detaches and destroys the WebView before the base teardown.
 */
package com.zenraria.common.base.base;

import android.os.Build;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.zenraria.common.R;

public class GenWebActivity extends BaseActivity {
    /**
     * Created with the activity as context in initFirst, before initView adds it to the container.
     */
    protected WebView mWebView;

    private FrameLayout mFl;

    /**
     * Read from the "url" extra; null when the intent has no such extra.
     */
    protected String mUrl;

    @Override
    protected int onCreateContentViewId() {
        return R.layout.act_web;
    }

    @Override
    protected void initFirst() {
        super.initFirst();
        mWebView = new WebView(this);
        mUrl = getIntent().getStringExtra("url");
    }

    @Override
    protected void initView() {
        // webviewContainer comes from the act_web content layout, inflated by BaseActivity before
        // initView runs.
        mFl = (FrameLayout) findViewById(R.id.webviewContainer);
        initWebView();
    }

    @Override
    protected void initListener() {
    }

    private void initWebView() {
        // Setting a WebViewClient keeps link navigation inside this WebView.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // mToolbar is only set when the root layout has a toolbar, which this callback
                // needs.
                mToolbar.setTitle(title);
            }
        });

        WebSettings settings = mWebView.getSettings();
        //不支持本地缓存
        settings.setDatabaseEnabled(false);
        settings.setSupportZoom(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //缩放操作
        settings.setDisplayZoomControls(false);
        //使图片适合webview大小
        settings.setUseWideViewPort(true);
        //自适应屏幕
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);// 设置js可用
        settings.setDomStorageEnabled(true);
        // 1024 * 1024 * 8 = 8,388,608 bytes, that is 8 MB.
        settings.setAppCacheMaxSize(1024 * 1024 * 8);// 设置缓冲大小
        settings.setAppCachePath(this.getApplicationContext().getCacheDir().getAbsolutePath());
        settings.setAllowFileAccess(false);
        settings.setAppCacheEnabled(true);
        settings.setBlockNetworkImage(false);
        // MIXED_CONTENT_NEVER_ALLOW exists only from API 21.
        if (Build.VERSION.SDK_INT >= 21)
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        mFl.addView(mWebView);
        // BaseActivity inflates the content hidden, so the page becomes visible only after this
        // call.
        showContentView();
    }

    @Override
    protected void initData() {
        // Runs after initView, so the WebView is already set up and attached when loading starts.
        mWebView.loadUrl(mUrl);
    }

    @Override
    public void onDestroy() {
        // Runs before super.onDestroy, so the WebView is removed and destroyed while the activity
        // still exists; the nulled fields guard against a second pass.
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
        if (mFl != null) {
            mFl.removeAllViews();
            mFl = null;
        }
        super.onDestroy();
    }
}
