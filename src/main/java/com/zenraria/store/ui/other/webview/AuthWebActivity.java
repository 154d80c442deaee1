/*
 * Completes a Taobao authorization flow inside a web view. A custom WebViewClient catches the
 * redirect address before it loads and takes the access_token from it. The token is posted to the
 * server, and a returned relation_id is stored through UserUtils. Every outcome shows a toast and
 * finishes the screen, and onDestroy cancels the request by its tag.
 */
package com.zenraria.store.ui.other.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenraria.common.base.base.GenWebActivity;
import com.zenraria.common.network.HttpCallBack;
import com.zenraria.common.network.HttpOptions;
import com.zenraria.common.network.HttpResult;
import com.zenraria.common.utils.JSONUtils;
import com.zenraria.common.utils.ToastUtils;
import com.zenraria.common.utils.UserUtils;
import com.zenraria.store.urls.ApiUrls;
import com.zenraria.store.utils.UrlParser;

/**
 * 淘宝授权页：拦截带access_token的回调地址，交给服务器换取渠道关系id
 */
public class AuthWebActivity extends GenWebActivity {
    private static final String REDIRECT = "https://www.store.example/v4.0/debug";

    @Override
    protected void initData() {
        // The client is installed before super.initData, so it is already in place for whatever
        // the parent loads.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A matching URL is consumed and never loaded; any other URL goes to the default
                // handling.
                if (url != null && url.startsWith(REDIRECT)) {
                    onRedirect(url);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        // The order matters here: calling super first would let a redirect slip past this client.
        super.initData();
    }

    /**
     * 回调地址形如 REDIRECT#access_token=xx&...（出错时为 ?error=...）
     */
    protected void onRedirect(String url) {
        // Picks the parser by whether the URL carries a '#'. An error redirect has no '#', so it
        // is parsed with the default parser and yields no access_token.
        String token = (url.contains("#") ? UrlParser.parseWithDelimiter(url, "#") : UrlParser.parse(url)).params.get("access_token");
        // Both a missing token and an empty one end the flow without a request.
        if (token == null || token.isEmpty()) {
            ToastUtils.show("授权失败");
            finish();
            return;
        }
        mLoadingWindow.showLoading();
        HttpOptions.url(ApiUrls.publisherInfoSaveUrl)
                .params("access_token", token)
                .tag(this)
                .post(new HttpCallBack() {
                    @Override
                    public void onResponse(HttpResult result) {
                        mLoadingWindow.dismiss();
                        if (result.isSuccess()) {
                            // relation_id falls back to an empty string when the data lacks it, so
                            // setRid never receives null from here.
                            UserUtils.setRid(JSONUtils.getString(result.getData(), "relation_id", ""));
                        }
                        // The server message is shown on both success and failure results, and the
                        // screen closes either way.
                        ToastUtils.show(result.getMsg());
                        finish();
                    }

                    @Override
                    public void onFailure(int code) {
                        mLoadingWindow.dismiss();
                        ToastUtils.show("授权失败,code:" + code);
                        finish();
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Cancels the pending save by tag so its callback does not run after the activity is gone.
        HttpOptions.cancel(this);
        super.onDestroy();
    }
}
