/*
 * Wraps the Baichuan trade SDK. A static setup stores the promotion ids, starts the SDK
 * asynchronously and, once the SDK reports success, builds the shared taokeParams that later page
 * openings pass along. Instances bound to an Activity open item detail, cart or arbitrary URL
 * pages into a caller-supplied WebView through openPage or openByUrl, choosing native or automatic
 * opening. Static helpers check, start and end the SDK login. init or initSdk has to run first,
 * because taokeParams stays null until the init callback succeeds and is passed to the SDK as it
 * is.
 */
package com.zenraria.store.utils.alibc;

import android.app.Activity;
import android.app.Application;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage;
import com.alibaba.baichuan.android.trade.page.AlibcMyCartsPage;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.zenraria.common.utils.LogUtils;
import com.zenraria.common.utils.MarketUtils;

import java.util.HashMap;
import java.util.Map;

public class AlibcTradeManager {
    /**
     * Sent to the SDK under the extraParams key taokeAppkey. init passes this field, while initSdk
     * uses its own argument and never writes it back here.
     */
    private static String taokeAppKey = "";


    /**
     * These static promotion ids are what init reads, and initSdk overwrites all three. getPid
     * exposes adPid so that ItemListApi can send it with list requests.
     */
    private static String adPid = "YOUR_PID"; //pid
    private static String unionId = "YOUR_UNION_ID";
    private static String adzoneId = "YOUR_ADZONE_ID";
    /**
     * Built only inside the init success callback, so it stays null until the SDK finishes
     * initializing. Both openPage and openByUrl pass it to the SDK.
     */
    private static AlibcTaokeParams taokeParams;

    /**
     * Per instance. Once openPage finds the checked package missing it sets this to true and
     * nothing sets it back, so later openByUrl calls on the same instance also use
     * OpenType.Native.
     */
    private boolean useNativeOpen = false;


    private Activity activity;

    /**
     * The Activity is kept for the life of this object and handed to each AlibcTrade call as the
     * host screen.
     */
    public AlibcTradeManager(Activity activity) {
        this.activity = activity;
    }

    public static String getPid() {
        return adPid;
    }

    /**
     * Passes the current static values, so ids stored by an earlier initSdk call are reused.
     */
    public static void init(Application application) {
        initSdk(application, adPid, unionId, adzoneId, taokeAppKey);
    }

    //初始化阿里百川交易相关SDK
    public static void initSdk(Application application, String pid, String unionId, String adzoneId, String taokeAppKey) {
        // The fields are stored before the asynchronous init starts, so getPid returns the new pid
        // at once, even if init later fails.
        adPid = pid;
        AlibcTradeManager.unionId = unionId;
        AlibcTradeManager.adzoneId = adzoneId;

        AlibcTradeSDK.asyncInit(application, new AlibcTradeInitCallback() {
            @Override
            public void onSuccess() {
                LogUtils.w( "onSuccess");

                //使用支付宝支付
                AlibcTradeSDK.setShouldUseAlipay(true);
                //同步淘客参数
                AlibcTradeSDK.setSyncForTaoke(true);

                // After construction the fields are set explicitly, with pid used for both pid and
                // subPid, so the values hold whatever the constructor does with its arguments.
                taokeParams = new AlibcTaokeParams(pid, pid, adzoneId);
                taokeParams.pid = pid;
                taokeParams.subPid = pid;
                taokeParams.adzoneid = adzoneId;
                taokeParams.unionId = unionId;

                // A fresh map replaces any earlier extraParams, so a repeated successful init
                // carries only the current app key.
                taokeParams.extraParams = new HashMap<>();
                taokeParams.extraParams.put("taokeAppkey", taokeAppKey);
                AlibcTradeSDK.setTaokeParams(taokeParams);

            }

            @Override
            public void onFailure(int code, String msg) {
                // A failure is only logged. taokeParams then keeps its previous value, which is
                // null if no init has succeeded.
                LogUtils.w( "onFailure:code:" + code + ":msg:" + msg);

            }
        });
    }


    /**
     * Opens the item with the given id under biz code detail. Showing the page and handling
     * callbacks are left to openPage.
     */
    public void openDetail(final WebView webView, WebViewClient webViewClient, WebChromeClient webChromeClient, String itemId) {
        AlibcDetailPage showUrlPage = new AlibcDetailPage(itemId);
        openPage(webView, webViewClient, webChromeClient, showUrlPage, "detail");
    }

    public void openCart(final WebView webView, WebViewClient webViewClient, WebChromeClient webChromeClient) {
        AlibcMyCartsPage showUrlPage = new AlibcMyCartsPage();
        openPage(webView, webViewClient, webChromeClient, showUrlPage, "cart");
    }

    /**
     * Uses the same show settings as openPage but never changes useNativeOpen itself, so its open
     * type depends on whether an earlier openPage on this instance found the package missing.
     */
    public void openByUrl(final WebView webView, WebViewClient webViewClient, WebChromeClient webChromeClient, String url) {
        boolean taobaoInstalled = MarketUtils.isAppInstalled(
                "com.taobao.taobao");

        AlibcShowParams alibcShowParams = new AlibcShowParams(useNativeOpen ? OpenType.Native : OpenType.Auto);
        alibcShowParams.setBackUrl("alisdk://");//设置点击返回按钮的跳转链接
        alibcShowParams.setClientType("taobao");

        Map<String, String> exParams = new HashMap();

        // Trade success is not acted on and failures are only logged, so the caller gets no result
        // back from this method.
        AlibcTrade.openByUrl(activity, "", url
                , webView
                , webViewClient
                , webChromeClient
                , alibcShowParams
                , taokeParams
                , exParams
                , new AlibcTradeCallback() {
                    @Override
                    public void onTradeSuccess(AlibcTradeResult tradeResult) {
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        LogUtils.w("code:" + code + ":msg" + msg);
                    }

                });
    }

    /**
     * Shared by openDetail and openCart. The page object and bizCode pick what the SDK shows,
     * while the WebView, both clients and taokeParams are passed through unchanged.
     */
    private void openPage(final WebView webView, WebViewClient webViewClient, WebChromeClient webChromeClient, AlibcBasePage showUrlPage, String bizCode) {
        // When the package is not installed, the instance switches to native opening for good.
        // When it is installed, the flag keeps its current value, which is false unless set
        // earlier.
        if (!MarketUtils.isAppInstalled(
                "com.taobao.taobao")) {
            useNativeOpen = true;
        }
        AlibcShowParams alibcShowParams = new AlibcShowParams(useNativeOpen ? OpenType.Native : OpenType.Auto);
        alibcShowParams.setBackUrl("alisdk://");//设置点击返回按钮的跳转链接
        alibcShowParams.setClientType("taobao");
        Map<String, String> exParams = new HashMap<>();
        // As in openByUrl, trade success is ignored and failures are only logged.
        AlibcTrade.openByBizCode(activity, showUrlPage
                , webView
                , webViewClient
                , webChromeClient
                , bizCode
                , alibcShowParams
                , taokeParams
                , exParams
                , new AlibcTradeCallback() {
                    @Override
                    public void onTradeSuccess(AlibcTradeResult tradeResult) {
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        LogUtils.w("code:" + code + ":msg" + msg);
                    }

                });
    }







    /* ----------------------------- 授权登录相关 -------------------------------
     */
    //判断用户当前是否登录
    public static boolean isLogin() {
        // Asks the SDK login singleton directly, so the answer reflects the SDK session and not
        // the user id the app stores through UserUtils.
        AlibcLogin alibcLogin = AlibcLogin.getInstance();
        return alibcLogin.isLogin();
    }

    //百川登录回调
    public interface AlibcLoginListener extends AlibcLoginCallback {

    }

    //打开百川授权登录
    public static void login(final AlibcLoginListener callback) {
        // The listener receives the SDK's own success and failure callbacks. LoginApi uses them to
        // go on to its server login.
        AlibcLogin alibcLogin = AlibcLogin.getInstance();
        alibcLogin.showLogin(callback);
    }

    public static void logout(final AlibcLoginCallback callback) {
        // Only the SDK session is ended here; user data stored elsewhere in the app is not touched
        // by this method.
        AlibcLogin alibcLogin = AlibcLogin.getInstance();
        alibcLogin.logout(callback);
    }
}
