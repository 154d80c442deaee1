/*
 * Gathers the store module's static helpers: it preloads the classify list into a disk cache and
 * reads it back, sizes parts of a price string, routes theme entries and QR scan results to a
 * screen or trade page, and shows a toast and dialogs. Routing goes through openByTheme,
 * openTaobaoUrl and the IntentUitls router. StoreSdk calls openByTheme with synthetic types 101 to
 * 107. handleScanResult expects request code 100, the code the scan route is started with. The
 * only shared state is the disk cache entry "store_i", written by preloadStoreData and read by
 * loadClassifyList.
 */
package com.zenraria.store.utils;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenraria.common.base.Config;
import com.zenraria.common.constants.Res;
import com.zenraria.common.dialog.DialogBuilder;
import com.zenraria.common.dialog.DialogButton;
import com.zenraria.common.diskcache.DiskCacheLoader;
import com.zenraria.common.imagecache.ImageLoader;
import com.zenraria.common.network.HttpCallBack;
import com.zenraria.common.network.HttpOptions;
import com.zenraria.common.network.HttpResult;
import com.zenraria.common.utils.DoubleUtils;
import com.zenraria.common.utils.IntentUitls;
import com.zenraria.common.utils.JSONUtils;
import com.zenraria.common.utils.MarketUtils;
import com.zenraria.common.utils.ScreenUtils;
import com.zenraria.common.utils.UserUtils;
import com.zenraria.store.R;
import com.zenraria.store.bean.ClassifyBean;
import com.zenraria.store.bean.GoodDetailBean;
import com.zenraria.store.bean.GoodsBean;
import com.zenraria.store.bean.ThemeBean;
import com.zenraria.store.ui.other.FragmentActivity;
import com.zenraria.store.ui.other.webview.AuthWebActivity;
import com.zenraria.store.ui.other.webview.StoreWebActivity;
import com.zenraria.store.ui.store.active.ActiveActivity;
import com.zenraria.store.ui.store.good_detail.GoodDetailActivity;
import com.zenraria.store.ui.store.subject.view.SubjectActivity;
import com.zenraria.store.ui.user.login.view.LoginActivity;
import com.zenraria.store.urls.ApiUrls;
import com.zenraria.store.utils.alibc.AlibcTradeManager;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

/**
 * Description:Store模块相关逻辑
 */
public class StoreHelper {
    /**
     * Always returns true, so callers that check it never see the module disabled.
     */
    public static boolean isEnabled() {
        return true;
    }

    // 拉取分类数据并缓存到磁盘
    public static void preloadStoreData() {
        // The request runs in the background and ignores failures. The cache keeps whatever it
        // held before, and loadClassifyList falls back to the bundled asset if nothing was ever
        // stored.
        HttpOptions.url(ApiUrls.superClassifyUrl).post(new HttpCallBack() {
            @Override
            public void onFailure(int code) {
            }

            @Override
            public void onResponse(HttpResult result) {
                // Only the "page" array of the response data is kept. A null or empty array leaves
                // any existing cache entry untouched.
                String array = JSONUtils.getArray(result.getData(), "page");
                if (array != null && array.length() > 0) {
                    DiskCacheLoader.getInstance().put("store_i", array.getBytes());
                }
            }
        });
    }

    /**
     * Reads the list written by preloadStoreData. When the cache entry is missing or empty, it
     * parses the asset shipped with the app, so a list is available even before the first preload
     * succeeds.
     */
    public static List<ClassifyBean> loadClassifyList() {
        String string = DiskCacheLoader.getInstance().getString("store_i");
        if (TextUtils.isEmpty(string)) {
            string = Res.getAssetsString("classify.java");
        }
        return JSONUtils.jsonToList(string, ClassifyBean[].class);
    }

    /**
     * Applies three size spans, each converted from sp to pixels. The first character and
     * everything from the first dot onward get sizeFirst; the characters between them get
     * sizeSecond. For "¥12.50" the dot is at index 3, so "¥" and ".50" get sizeFirst and "12" gets
     * sizeSecond. The first span always covers index 0 to 1, so content must hold at least one
     * character.
     */
    public static Spannable buildSizedSpannable(String content, int sizeFirst, int sizeSecond) {
        Spannable spannable = new SpannableString(content);
        int sizeSecondEndIndex = content.indexOf(".");
        // indexOf gives -1 when there is no dot and 0 when the dot comes first. Both cases make
        // the middle span run to the end of the text, so in "¥99" all of "99" gets sizeSecond.
        if (sizeSecondEndIndex < 1) {
            sizeSecondEndIndex = content.length();
        }
        spannable.setSpan(new AbsoluteSizeSpan(ScreenUtils.sp2px(sizeFirst)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new AbsoluteSizeSpan(ScreenUtils.sp2px(sizeSecond)), 1, sizeSecondEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new AbsoluteSizeSpan(ScreenUtils.sp2px(sizeFirst)), sizeSecondEndIndex, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * Dispatches on bean.type. Types 1 to 3 read fields the bean carries: url, or id, content,
     * image and name for type 2. Types 101 to 107 need only the type and are what
     * StoreSdk.startAct builds. Any other type matches no case, and nothing opens.
     */
    public static void openByTheme(Activity activity, ThemeBean bean) {
        switch (bean.type) {
            case 1:
                // No id is passed, so openTaobaoUrl opens bean.url as a page rather than an item
                // detail.
                openTaobaoUrl(activity, bean.url, null);
                break;
            case 2:
                Intent intent = new Intent(activity, SubjectActivity.class);
                intent.putExtra("id", bean.id);
                intent.putExtra("content", bean.content);
                intent.putExtra("image", bean.image);
                intent.putExtra("name", bean.name);
                activity.startActivity(intent);
                break;
            case 3:
                IntentUitls.start(activity, bean.url);
                break;
            case 101:
                // The hosted fragment is named as a plain string, so renaming or moving that class
                // does not update this extra.
                Intent rankingIntent = new Intent(activity, FragmentActivity.class);
                rankingIntent.putExtra("title", Res.getStr(R.string.shishibangdan));
                rankingIntent.putExtra("isShowTitle", false);
                rankingIntent.putExtra("isBack", true);
                rankingIntent.putExtra("fragmentClass", "com.zenraria.store.ui.home.ranking.RankingFragment");
                activity.startActivity(rankingIntent);
                break;
            case 102:
                // Types 102 and 106 require a logged-in user. Otherwise the login screen opens
                // instead and this method returns without opening the target route.
                if (!UserUtils.isLogin()) {
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                    return;
                }
                IntentUitls.start(activity, "red://user/friends");
                break;
            case 103:
                Intent classIntent = new Intent(activity, FragmentActivity.class);
                classIntent.putExtra("isShowTitle", false);
                classIntent.putExtra("isBack", true);
                classIntent.putExtra("fragmentClass", "com.zenraria.store.ui.home.classify.view.ClassifyFragment");
                activity.startActivity(classIntent);
                break;
            case 104:
                Intent mineIntent = new Intent(activity, FragmentActivity.class);
                mineIntent.putExtra("isShowTitle", false);
                mineIntent.putExtra("isBack", true);
                mineIntent.putExtra("fragmentClass", "com.zenraria.store.ui.home.mine.view.MineFragment");
                activity.startActivity(mineIntent);
                break;
            case 105:
                IntentUitls.start(activity, "red://user/help");
                break;
            case 106:
                if (!UserUtils.isLogin()) {
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                    return;
                }
                IntentUitls.start(activity, "red://user/glod");
                break;
            case 107:
                Intent activeIntent = new Intent(activity, ActiveActivity.class);
                activity.startActivity(activeIntent);
                break;
        }
    }

    /**
     * Logs an analytics event carrying the item id before opening the detail screen. Either bean
     * may be null; StoreSdk.startGoodDetail passes only the id.
     */
    public static void openGoodDetail(Context context, GoodsBean goodsBean, GoodDetailBean detailBean, long goodsId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("itemid", goodsId + "");
        MobclickAgent.onEvent(context, "good_detail", params);

        Intent intent = new Intent(context, GoodDetailActivity.class);
        intent.putExtra("goodsBean", goodsBean);
        intent.putExtra("detailBean", detailBean);
        intent.putExtra("itemid", goodsId);
        context.startActivity(intent);
    }

    /**
     * 设置各种淘宝链接
     *
     * @param activity
     * @param url
     */
    public static void openTaobaoUrl(Activity activity, String url, String id) {
        // A non-empty id opens the item detail view. A null or empty id opens url as a page, which
        // is where handleScanResult's "" argument leads.
        if (TextUtils.isEmpty(id)) {
            new AlibcTradeManager(activity).openByUrl(null, new WebViewClient(), new WebChromeClient(), url);
        } else {
            new AlibcTradeManager(activity).openDetail(null, new WebViewClient(), new WebChromeClient(), id);
        }
    }

    public static void openStoreWeb(Activity activity, String url) {
        Intent intent = new Intent(activity, StoreWebActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    /**
     * 显示赚币toast
     *
     * @param coins
     */
    public static void showCoinToast(int coins) {
        // Inflates the layout with the shared context held in Config, so no activity is needed.
        // The text is the coin count prefixed with "+"; for example, 5 shows "+5".
        View view = LayoutInflater.from(Config.mContext).inflate(R.layout.toast_coins, null);
        TextView tv_coins = view.findViewById(R.id.toast_tv_coins);
        tv_coins.setText("+" + coins);
        Toast toast = new Toast(Config.mContext);
        toast.setDuration(Toast.LENGTH_SHORT);
        // The toast is centred and then shifted down by 60 dp converted to pixels.
        toast.setGravity(Gravity.CENTER, 0, ScreenUtils.dp2px(60));
        toast.setView(view);
        toast.show();
    }

    /**
     * 加载商品图片
     *
     * @param imageView
     * @param url
     * @param width     淘宝图片的标准宽度
     */
    public static void loadGoodsImage(ImageView imageView, String url, String width) {
        // For the first image host the caller's width string is appended, and for the second a
        // fixed "-310" suffix. Other URLs load unchanged. url must not be null, since contains is
        // called on it.
        if (url.contains("img.alicdn.com")) {
            ImageLoader.getInstance().loadImage(imageView, url + width);
        } else if (url.contains("img.haodanku.com")) {
            ImageLoader.getInstance().loadImage(imageView, url + "-310");
        } else {
            ImageLoader.getInstance().loadImage(imageView, url);
        }
    }

    /**
     * Handles only a RESULT_OK result with request code 100, the code startErCode and the
     * re-launch below use. A result flagged isAuth reopens the scanner. A non-http result goes to
     * the router, and if the router cannot start it, the text appears in a copy dialog. An http
     * result with an "id" parameter opens that item's detail; otherwise the URL opens as a page.
     */
    public static void handleScanResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 100) {
            boolean isAuth = data.getBooleanExtra("isAuth", false);
            if (isAuth) {
                // Re-launches the scanner with the same request code, so its next result comes
                // back through this method.
                IntentUitls.start(activity, "red://zxing/capture", null, 100);
                return;
            }
            String result = data.getExtras().getString("result");
            if (!result.toLowerCase().startsWith("http")) {
                if (!IntentUitls.start(activity, result)) {
                    showCopyDialog(activity, result);
                }
                return;
            }
            // Parameters come from the text after the first '?', so "…item.htm?id=42&x=1" yields
            // id "42".
            UrlParser.ParsedUrl parsedUrl = UrlParser.parse(result);
            if (parsedUrl.params.containsKey("id")) {
                new AlibcTradeManager(activity).openDetail(null, null, null, parsedUrl.params.get("id"));
                return;
            }
            // Both branches end in openByUrl with fresh clients. The second gets there through
            // openTaobaoUrl, whose empty id selects that same call.
            if (MarketUtils.isAppInstalled("com.taobao.taobao")) {
                new AlibcTradeManager(activity).openByUrl(null, new WebViewClient(), new WebChromeClient(), result);
                return;
            }
            openTaobaoUrl(activity, result, "");
        }
    }

    /**
     * 显示扫描内容，可复制
     *
     * @param activity
     * @param url
     */
    private static void showCopyDialog(Activity activity, String url) {
        // Shows the scanned text with a close button and a copy button. Copying places the text on
        // the clipboard and then dismisses the dialog.
        new DialogBuilder(activity)
                .setMessage(url)
                .setLeftButton(new DialogButton(Res.getStr(R.string.guanbi), new DialogBuilder.OnClickListener() {
                    @Override
                    public void onClick(AlertDialog dialog, int which) {
                        dialog.dismiss();
                    }
                }))

                .setRightButton(new DialogButton(Res.getStr(R.string.fuzhi), new DialogBuilder.OnClickListener() {
                    @Override
                    public void onClick(AlertDialog dialog, int which) {
                        ClipboardManager manager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                        manager.setText(url);
                        dialog.dismiss();
                    }
                }))
                .build()
                .show();
    }

    /**
     * 打开授权页面
     *
     * @param activity
     */
    public static void openAuthPage(Activity activity) {
        // Opens AuthWebActivity on a fixed authorize URL that asks for a token response.
        Intent intent = new Intent(activity, AuthWebActivity.class);
        intent.putExtra("url", "https://oauth.taobao.com/authorize?response_type=token&client_id=YOUR_APP_KEY&view=wap&redirect_uri=https://www.store.example/v4.0/debug");
        activity.startActivity(intent);
    }

    /**
     * 佣金列表弹窗
     */
    public static void showCommissionRules(Activity activity, double commission) {
        // Builds the rules HTML from the ratesrule string by replacing the placeholders rate1 to
        // rate8 with percentages of commission. It then shows the HTML in a WebView inside a
        // dialog whose second button routes to the friends page.
        WebView webView = new WebView(activity);

        String result = Res.getStr(R.string.ratesrule);
        // rateN becomes (N*5+5)*commission/10000, so the factors run 10, 15, … 40 for rate1 to
        // rate7. With commission 200, rate1 is 10*200/10000 = 0.2 before formatting with "0.##%".
        // replace swaps every occurrence of the placeholder.
        for (int i = 1; i <= 7; i++) {
            String temp = "rate" + i;
            String value = DoubleUtils.cutDecimal(((double) (i * 5 + 5)) * commission / 10000, "0.##%");
            result = result.replace(temp, value);
        }
        // rate8 uses a factor of 50, which breaks the loop's step of 5, so it is set on its own.
        result = result.replace("rate8", DoubleUtils.cutDecimal(50 * commission / 10000, "0.##%"));

        // The base URL and history URL are empty; the HTML string is loaded as text/html in utf-8.
        webView.loadDataWithBaseURL("", result, "text/html", "utf-8", "");

        new DialogBuilder(activity)
                .setTitle("会员等级/提成说明")
                .setContentView(webView)
                .setLeftButton(new DialogButton(Res.getStr(R.string.guanbi), new DialogBuilder.OnClickListener() {
                    @Override
                    public void onClick(AlertDialog dialog, int which) {
                        dialog.dismiss();
                    }
                }))

                .setRightButton(new DialogButton(Res.getStr(R.string.yaoqinghoayou), new DialogBuilder.OnClickListener() {
                    @Override
                    public void onClick(AlertDialog dialog, int which) {
                        dialog.dismiss();
                        // Dismisses the dialog before routing to the friends page. Unlike
                        // StoreSdk.startFriends, this path makes no login check.
                        IntentUitls.start(activity, "red://user/friends");
                    }
                })).build()
                .show();
    }
}
