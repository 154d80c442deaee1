package com.zenraria.store.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.zenraria.common.base.Config;
import com.zenraria.common.network.HttpCallBack;
import com.zenraria.common.network.HttpOptions;
import com.zenraria.common.utils.IntentUitls;
import com.zenraria.common.utils.TimeUtils;
import com.zenraria.common.utils.UserUtils;
import com.zenraria.store.bean.ThemeBean;
import com.zenraria.store.ui.home.StoreMainActivity;
import com.zenraria.store.ui.home.classify.view.ClassifyFragment;
import com.zenraria.store.ui.home.find.FindFragment;
import com.zenraria.store.ui.home.main.view.MainFragment;
import com.zenraria.store.ui.home.mine.view.MineFragment;
import com.zenraria.store.ui.home.ranking.RankingFragment;
import com.zenraria.store.ui.other.PeopleActivity;
import com.zenraria.store.ui.user.collection.view.CollectionActivity;
import com.zenraria.store.ui.user.login.view.LoginActivity;
import com.zenraria.store.urls.ApiUrls;
import com.zenraria.store.utils.alibc.AlibcTradeManager;
import com.zenraria.store.utils.api.CoinsApi2;

import java.util.Map;

public class StoreSdk {
    /**
     * Config.init runs first. If appkey, appsecret or name is empty, the trade SDK gets its plain
     * init; otherwise all four values go to initSdk, and ttid is not checked. The method ends by
     * starting the background classify preload.
     */
    public static void init(Application application, String appkey, String appsecret, String ttid, String name) {
        Config.init(application);
        if (TextUtils.isEmpty(appkey) || TextUtils.isEmpty(appsecret) || TextUtils.isEmpty(name)) {
            AlibcTradeManager.init(application);
        } else {
            AlibcTradeManager.initSdk(application, appkey, appsecret, ttid, name);
        }
        StoreHelper.preloadStoreData();
    }

    /**
     * The bundle becomes the fragment's arguments.
     */
    public static MainFragment getMainFrag(Bundle bundle) {
        MainFragment mainFrag = new MainFragment();
        mainFrag.setArguments(bundle);
        return mainFrag;
    }

    public static void startMainAct(Activity activity) {
        Intent intent = new Intent(activity, StoreMainActivity.class);
        intent.putExtra("isBack", true);
        activity.startActivity(intent);
    }

    public static ClassifyFragment getClassifyFrag() {
        return new ClassifyFragment();
    }

    public static void startClassifygAct(Activity activity) {
        // Type 103 makes openByTheme host the classify fragment in FragmentActivity.
        startAct(activity, 103);
    }

    public static RankingFragment getRankingFrag() {
        return new RankingFragment();
    }

    public static void startRankingAct(Activity activity) {
        // Type 101 makes openByTheme host the ranking fragment, with a title.
        startAct(activity, 101);
    }

    public static MineFragment getMineFrag() {
        return new MineFragment();
    }

    /**
     * The login check is done here, because openByTheme's type 104 performs none.
     */
    public static void startMineAct(Activity activity) {
        if (!UserUtils.isLogin()) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
            return;
        }
        startAct(activity, 104);
    }

    /**
     * Unlike the other getters, this is an instance method, so callers need a StoreSdk object.
     */
    public Fragment getPeopleFrag() {
        return new FindFragment();
    }

    /**
     * Hosts FindFragment, named by class string, in PeopleActivity with isShowTitle set to true.
     */
    public static void startPeopleAct(Activity activity) {
        Intent intent = new Intent(activity, PeopleActivity.class);
        intent.putExtra("title", "达人说");
        intent.putExtra("isShowTitle", true);
        intent.putExtra("isBack", true);
        intent.putExtra("fragmentClass", "com.zenraria.store.ui.home.find.FindFragment");
        activity.startActivity(intent);
    }

    /**
     * 启动充值币、记录、设置积分页面
     *
     * @param activity
     */
    public static void startCoinsAct(Activity activity) {
        if (!UserUtils.isLogin()) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
            return;
        }
        IntentUitls.start(activity, "red://user/glod");
    }

    /**
     * 启动我的好友
     *
     * @param activity
     */
    public static void startFriends(Activity activity) {
        if (!UserUtils.isLogin()) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
            return;
        }
        IntentUitls.start(activity, "red://user/friends");
    }

    /**
     * 启动商品详情页
     *
     * @param activity
     * @param goodsId
     */
    public static void startGoodDetail(Activity activity, long goodsId) {
        if (!UserUtils.isLogin()) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
            return;
        }
        // No beans are passed, so the detail screen receives only the item id.
        StoreHelper.openGoodDetail(activity, null, null, goodsId);
    }


    /**
     * 启动二维码扫描页面
     *
     * @param activity
     */
    public static void startErCode(Activity activity) {
        // Request code 100 is the only one handleScanResult accepts; the same code must be used
        // for the result to be handled.
        IntentUitls.start(activity, "red://zxing/capture", null, 100);
    }

    /**
     * 二维码扫描结果回调事件
     * @param activity
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public static void onErCodeResult(Activity activity, int requestCode, int resultCode, Intent data) {
        StoreHelper.handleScanResult(activity, requestCode, resultCode, data);
    }
    /**
     * 启动店铺的购物车
     *
     * @param activity
     */
    public static void startCarts(Activity activity) {
        // Opens the cart with no login check.
        new AlibcTradeManager(activity).openCart(null, new WebViewClient(), new WebChromeClient());
    }

    /**
     * 启动我的收藏
     *
     * @param activity
     */
    public static void startCollection(Activity activity) {
        if (!UserUtils.isLogin()) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
            return;
        }
        // startCollection passes type 1 and startHistory passes type 2 to the same
        // CollectionActivity.
        Intent intent = new Intent(activity, CollectionActivity.class);
        intent.putExtra("type", 1);
        activity.startActivity(intent);
    }

    public static void startHistory(Activity activity) {
        if (!UserUtils.isLogin()) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
            return;
        }
        Intent intent = new Intent(activity, CollectionActivity.class);
        intent.putExtra("type", 2);
        activity.startActivity(intent);
    }

    public static void startMessageAct(Activity activity) {
        if (!UserUtils.isLogin()) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
            return;
        }
        IntentUitls.start(activity, "red://user/msg");
    }

    /**
     * 使用路由启动页面
     *
     * @return
     */
    public static boolean startUri(Activity activity, String path, Map<String, String> params) {
        // Returns the router's result, so callers can tell whether the path was started; -1 is
        // passed as the request code.
        return IntentUitls.start(activity, path, params, -1);
    }

    private static void startAct(Activity activity, int type) {
        // Only type is set, which is enough for cases 101 to 107 of openByTheme. Types 1 to 3
        // would read fields left unset here.
        ThemeBean bean = new ThemeBean();
        bean.type = type;
        StoreHelper.openByTheme(activity, bean);
    }

    public static void startStoreWet(Activity activity, String url) {
        // A null id makes openTaobaoUrl open url as a page through the trade SDK.
        StoreHelper.openTaobaoUrl(activity, url, null);
    }

    public static void startAppWet(Activity activity, String url) {
        // Opens url in the app's own StoreWebActivity rather than through the trade SDK.
        StoreHelper.openStoreWeb(activity, url);
    }

    public static boolean isLogin() {
        return UserUtils.isLogin();
    }

    public static void startLogin(Activity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    public static void exitLogin() {
        // Resets the local user id to -1 and clears rid, then logs out of the trade SDK. Both
        // listener methods are empty, so the logout outcome is ignored.
        UserUtils.setId(-1L);
        UserUtils.setRid("");
        AlibcTradeManager.logout(new AlibcTradeManager.AlibcLoginListener() {
            @Override
            public void onSuccess(int loginResult, String openId, String nickname) {

            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    public static void userInfo(HttpCallBack callBack) {
        // When no user is logged in, the method returns without a request and callBack is never
        // invoked.
        if (!StoreSdk.isLogin()) {
            return;
        }
        HttpOptions.url(ApiUrls.userInfoUrl).post(callBack);
    }
    public static void sign() {
        // Does nothing when logged out. Otherwise it requests coins with type code 2 and the
        // current time formatted by TimeUtils.yyMMdd.
        if (!StoreSdk.isLogin()) {
            return;
        }
        CoinsApi2.create().requestCoins(2, TimeUtils.yyMMdd(System.currentTimeMillis()));
    }
}
