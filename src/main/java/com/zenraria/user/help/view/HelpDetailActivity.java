/*
 * Shows one help article. The article id comes from the id query parameter of the launching URI;
 * initData posts it to the help-detail endpoint, and showDetail puts the returned title on the
 * toolbar and the HTML body into a WebView built in code. A failed request or an empty body
 * switches to the error view, whose retry re-runs initData. Requests are tagged with the activity
 * so onDestroy can cancel them before it tears down the WebView.
 */
package com.zenraria.user.help.view;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.zenraria.common.base.base.BaseActivity;
import com.zenraria.common.network.HttpCallBack;
import com.zenraria.common.network.HttpOptions;
import com.zenraria.common.network.HttpResult;
import com.zenraria.common.utils.HtmlUtils;
import com.zenraria.common.utils.JSONUtils;
import com.zenraria.user.R;
import com.zenraria.user.api.UserApi;

public class HelpDetailActivity extends BaseActivity {

    /**
     * Null when the launch intent has no URI, in which case initData does nothing.
     */
    private String helpId;
    private FrameLayout container;
    private WebView webView;

    @Override
    protected int onCreateContentViewId() {
        return R.layout.activity_help_detail;
    }

    @Override
    protected void initFirst() {
        super.initFirst();
        Uri uri = getIntent().getData();
        if (uri != null) {
            helpId = uri.getQueryParameter("id");
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        setTitle("");
        container = findViewById(R.id.act_help_detail_fl);
        // The WebView is created here and added to the container rather than inflated from the
        // layout, so onDestroy must remove and destroy it itself.
        webView = new WebView(this);
        container.addView(webView);
    }

    @Override
    protected void initData() {
        // With no id, no request is sent and neither the content view nor the error view is shown.
        if (TextUtils.isEmpty(helpId)) {
            return;
        }
        mLoadingWindow.showLoading();
        HttpOptions
                .url(UserApi.HELP_DETAIL)
                .params("id", helpId)
                .tag(this)
                .post(new HttpCallBack() {
                    @Override
                    public void onResponse(HttpResult result) {
                        mLoadingWindow.dismiss();
                        showDetail(result);
                    }

                    @Override
                    public void onFailure(int errorCode) {
                        mLoadingWindow.dismiss();
                        showErrorView();
                    }
                });
    }

    private void showDetail(HttpResult result) {
        // Missing keys fall back to an empty string, so a reply without content lands in the error
        // branch below.
        String title = JSONUtils.getString(result.getData(), "title", "");

        String content = JSONUtils.getString(result.getData(), "content", "");

        setTitle(title);

        if (TextUtils.isEmpty(content)) {
            showErrorView();
        } else {
            showContentView();
            // Content passes through HtmlUtils.autoHtml and is loaded as UTF-8 HTML with an empty
            // base URL.
            webView.loadDataWithBaseURL("", HtmlUtils.autoHtml(content), "text/html", "utf-8", "");
        }

    }

    @Override
    protected void onTryClick() {
        super.onTryClick();
        initData();
    }

    @Override
    public void onDestroy() {
        // Cancel first so no late reply reaches showDetail after the WebView below has been
        // destroyed and nulled.
        HttpOptions.cancel(this);

        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }

        if (container != null) {
            container.removeAllViews();
            container = null;
        }

        super.onDestroy();
    }
}
