// Stand-in for Alibaba Baichuan's AlibcTrade: opens a trade page (item detail, cart, or a given URL) with
// ACTION_VIEW; the trade callback hears onFailure when nothing can open it.
package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;

import java.util.Map;

public class AlibcTrade {

    /**
     * This stub ignores the WebView, its clients, the title, the show, taoke and extra params, and
     * only ever calls onFailure. The Baichuan SDK instead uses these arguments to show the page,
     * for instance in the given WebView.
     */
    public static void openByUrl(Activity activity, String title, String url, WebView webView,
                                 WebViewClient webViewClient, WebChromeClient webChromeClient,
                                 AlibcShowParams showParams, AlibcTaokeParams taokeParams,
                                 Map<String, String> exParams, AlibcTradeCallback callback) {
        open(activity, url, callback);
    }

    public static void openByBizCode(Activity activity, AlibcBasePage page, WebView webView,
                                     WebViewClient webViewClient, WebChromeClient webChromeClient, String bizCode,
                                     AlibcShowParams showParams, AlibcTaokeParams taokeParams,
                                     Map<String, String> exParams, AlibcTradeCallback callback) {
        open(activity, page == null ? null : page.getUrl(), callback);
    }

    private static void open(Activity activity, String url, AlibcTradeCallback callback) {
        if (activity == null || TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onFailure(-1, "无法打开页面");
            }
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            if (callback != null) {
                callback.onFailure(-2, "没有可打开页面的应用");
            }
        }
    }
}
