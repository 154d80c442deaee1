/*
 * Builds an about screen whose registered views all report taps to one onClick dispatcher, where
 * each id starts its own action. The actions are opening an external chat or payment app through
 * an intent, running an update check, starting ProductActivity or SuggessActivity, showing a
 * market popup, or copying an id to the clipboard and launching another app. The popup and the
 * window dimming share state: showing the popup dims the activity, and the popup's dismiss
 * listener restores it.
 */
package com.zenraria.aboutus;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenraria.common.base.base.BaseActivity;
import com.zenraria.common.constants.Res;
import com.zenraria.common.update.UpdateUtils;
import com.zenraria.common.utils.LogUtils;
import com.zenraria.common.utils.ScreenUtils;
import com.zenraria.common.utils.ToastUtils;
import com.zenraria.common.utils.VersionUtils;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

    private MarketPopupWindow marketPopup;
    private TextView dsView, versionView, qqView;


    @Override
    protected int onCreateContentViewId() {
        return R.layout.activity_abuot_us;
    }

    @Override
    protected void initView() {
        showContentView();

        setTitle(Res.getStr(R.string.guancyuwomen));
        dsView = (TextView) findViewById(R.id.act_tv_ds);
        qqView = (TextView) findViewById(R.id.act_tv_qq);
        versionView = (TextView) findViewById(R.id.act_tv_version);

        // The label reads the text resource followed by the version name in parentheses.
        versionView.setText(Res.getStr(R.string.dangqianbanben) + "(" + VersionUtils.getName() + ")");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        addClickListener(this, R.id.act_tv_qq);
        addClickListener(this, R.id.act_tv_update);
        addClickListener(this, R.id.act_tv_ds);
        addClickListener(this, R.id.act_tv_product);
        addClickListener(this, R.id.act_tv_suggess);
        addClickListener(this, R.id.act_ll_star);
        addClickListener(this, R.id.act_rl_wechat);
        mToolbar.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The id is compared against each listed view id; an id that matches none of them does
        // nothing.
        int id = v.getId();
        if (id == R.id.act_tv_qq) {
            openQqChat();
        }
        if (id == R.id.act_tv_update) {
            new UpdateUtils().check(this);
        }
        if (id == R.id.act_tv_ds) {
            openAlipayDonate();
        }
        if (id == R.id.act_tv_product) {
            startActivity(new Intent(this, ProductActivity.class));
        }
        if (id == R.id.act_tv_suggess) {
            startActivity(new Intent(this, SuggessActivity.class));
        }
        if (id == R.id.act_ll_star) {
            showMarketPopup();
        }
        if (id == R.id.act_rl_wechat) {
            copyWechatAndOpen();
        }
    }

    private void showMarketPopup() {
        // The popup is built once and reused on later taps, so the dismiss listener attached here
        // stays in place for every later show.
        if (marketPopup == null) {
            marketPopup = new MarketPopupWindow(this);

            marketPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Runs however the popup closes (close button, grid tap, or touch outside), so
                    // the dimming is always undone.
                    ScreenUtils.setAlpha(AboutUsActivity.this, 1f);
                }
            });
        }

        marketPopup.showAtBottom(mRootView);

        // Dims the activity after the popup is shown; only the dismiss listener above brings
        // opacity back to 1.
        ScreenUtils.setAlpha(this, 0.80f);
    }


    /**
     * 打开支付宝扫码
     */
    private void openAlipayDonate() {
        try {
            // parseUri with flags 0 turns the URI string into an intent; if no installed app
            // handles it, startActivity throws and the catch shows the not-installed toast.
            startActivity(Intent.parseUri("alipays://platformapi/startapp?saId=10000007&clientVersion=3.7.0.0718&qrcode=https%3A%2F%2Fqr.alipay.com%2FPLACEHOLDER%3F_s%3Dweb-other", 0));
        } catch (Exception e) {
            LogUtils.e(e);
            ToastUtils.show(Res.getStr(R.string.ninweianzhuangzhifuboa));
        }
    }

    private void openQqChat() {
        try {
            // Same pattern as the donate action: a failure to resolve the intent is logged and
            // reported with a toast.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("")));
        } catch (Exception e) {
            LogUtils.e(e);
            ToastUtils.show(Res.getStr(R.string.ningweianzhuangqq));
        }
    }

    private void copyWechatAndOpen() {
        // Uses the older android.text.ClipboardManager; setText replaces whatever the clipboard
        // held.
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText("example_wechat_id");

        ToastUtils.show(Res.getStr(R.string.fuzhichenggong));

        // The success toast is shown before the launch is attempted, so it appears even when the
        // target app is absent.
        launchApp("com.tencent.mm");
    }

    /**
     * 启动指定包名的应用
     */
    private void launchApp(String pkg) {
        try {
            // getLaunchIntentForPackage returns null when the package is not installed or has no
            // launcher activity; the resulting exception is caught and only logged, with no toast.
            startActivity(getPackageManager().getLaunchIntentForPackage(pkg));
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

}
