/*
 * Shows a native ad in a dialog that can't be cancelled, and on a one-in-ten draw pays coins when
 * the ad is clicked. show sets the title and makes the draw, then loadAd asks AdcdnMobUtils for
 * one ad with this object as the listener. onADLoaded places the ad in the dialog's frame, and the
 * dialog is shown only in onRenderSuccess. The optional LoadingWindow and the dimmed activity mark
 * the wait; they are restored in the render-success, render-fail and no-ad callbacks.
 */
package com.zenraria.ad;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenraria.common.base.widget.LoadingWindow;
import com.zenraria.common.utils.ScreenUtils;
import com.zenraria.common.utils.ToastUtils;
import com.zenraria.common.utils.UserUtils;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class CoinsDialog implements View.OnClickListener, NativeExpressAD.NativeExpressADListener {
    private Activity activity;
    private Dialog dialog;
    private LoadingWindow mLoadingWindow;
    /**
     * Set on each show call and kept through refreshes, because the refresh path reloads the ad
     * without drawing again.
     */
    private boolean isAward = false;
    private AdcdnMobUtils adcdnMobUtils;




    public CoinsDialog(Activity activity) {
        this(activity, null);
    }

    /**
     * loadingWindow may be null, in which case no loading indicator or dimming appears while an ad
     * loads.
     */
    public CoinsDialog(Activity activity, LoadingWindow loadingWindow) {
        this.activity = activity;
        this.mLoadingWindow = loadingWindow;
        adcdnMobUtils = new AdcdnMobUtils();
        init();
    }

    private void init() {
        dialog = new Dialog(activity, R.style.dialogTran);
        // Because the dialog can't be cancelled, it closes only through the close button, the
        // refresh button or the ad's own close callback.
        dialog.setCancelable(false);
        View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_coins, null);
        ImageView ivClose = (ImageView) inflate.findViewById(R.id.dialog_coins_iv_close);
        TextView tvRefresh = (TextView) inflate.findViewById(R.id.dialog_coins_tv_refresh);
        ivClose.setOnClickListener(this);
        tvRefresh.setOnClickListener(this);
        dialog.setContentView(inflate);
    }


    /**
     * 显示广告
     *
     * @param hint
     */
    public void show(String hint) {
        TextView tvTitle = (TextView) dialog.findViewById(R.id.dialog_coins_tv_title);
        tvTitle.setText(hint);

        // Math.random() times 10, cast to int, gives 0 to 9 with equal chance, so matching 8 gives
        // a one-in-ten award chance and adds the award hint under the title.
        int random = (int) (Math.random() * 10);
        if (random == 8) {
            isAward = true;
            tvTitle.append("\n ↓ ↓ ↓点击广告+180金币");
        } else {
            isAward = false;
        }

        loadAd();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_coins_iv_close) {
            dialog.dismiss();
        } else if (v.getId() == R.id.dialog_coins_tv_refresh) {
            TextView tvTitle = (TextView) dialog.findViewById(R.id.dialog_coins_tv_title);
            tvTitle.setText("广告推荐");
            // The dialog stays hidden during the reload and reappears only when the new ad
            // renders; if no ad arrives, it stays hidden.
            dialog.dismiss();
            loadAd();
        }
    }


    private void loadAd() {
        if (mLoadingWindow != null) {
            mLoadingWindow.showLoading();
            ScreenUtils.setAlpha(activity, 0.5f);
        }
        //加载广告
        adcdnMobUtils.loadNative(activity, 270, ViewGroup.LayoutParams.WRAP_CONTENT, 1, this);
    }


    //------NativeExpressAD.NativeExpressADListener 接口的回调-----------------------------------
    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        final FrameLayout frameLayout = (FrameLayout) dialog.findViewById(R.id.dialog_coins_fl_ad);
        // Only the first delivered view is shown.
        adcdnMobUtils.showNative(frameLayout, list.get(0));
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        if (mLoadingWindow != null) {
            mLoadingWindow.dismiss();
            ScreenUtils.setAlpha(activity, 1f);
        }
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
        if (mLoadingWindow != null) {
            mLoadingWindow.dismiss();
            ScreenUtils.setAlpha(activity, 1f);
        }
        dialog.show();
    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        // A click pays only when this show drew the award; record type 105 and the current time in
        // milliseconds go to CoinsApi.
        if (isAward) {
            if (!UserUtils.isLogin()) {   //判断是否登录
                ToastUtils.show("登录后才能领取金币哦！");
                return;
            }
            CoinsApi.newInstance().getCoins(105, System.currentTimeMillis() + ""); //发送通知，获取金币。
        }
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        dialog.dismiss();
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onNoAD(AdError adError) {
        if (mLoadingWindow != null) {
            mLoadingWindow.dismiss();
            ScreenUtils.setAlpha(activity, 1f);
        }
    }


}
