/*
 * Wraps an external ad SDK to load and show native feed ads, rewarded videos and splash ads. The
 * app id and placement ids are static and shared by every instance, so init must run before any
 * load; until then the fields are null. For native ads, loadNative delivers the loaded views to
 * the caller's listener, which then passes one to showNative. A rewarded video shows itself as
 * soon as it loads, and a completed viewing requests coins through CoinsApi.
 */
package com.zenraria.ad;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.zenraria.common.utils.ToastUtils;
import com.zenraria.common.utils.UserUtils;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.ads.splash.SplashOrder;
import com.qq.e.comm.util.AdError;

public class AdcdnMobUtils {
    private static String APP_ID;  //应用id
    private static String SPLASH_PLC_ID;  //开屏广告id
    private static String NATIVE_PLC_ID;  //信息流广告id
    private static String VIDEO_PLC_ID;   //视频广告id
    /**
     * Holds the rewarded video so that its load callback can call showAD on it; each loadVideoSlot
     * call replaces it.
     */
    private RewardVideoAD rewardVideoAD;


    /**
     * Stores the app id and the three placement ids in the static fields that every load method
     * reads.
     */
    public static void init(Application context, String appId, String splashId, String nativeId, String videoId) {
        APP_ID = appId;
        SPLASH_PLC_ID = splashId;
        NATIVE_PLC_ID = nativeId;
        VIDEO_PLC_ID = videoId;
    }


    /**
     * 加载信息流广告
     *
     * @param activity
     */
    public void loadNative(Activity activity, int width, int height, int count, NativeExpressAD.NativeExpressADListener listener) {
        // Width and height go straight into the SDK size object, so callers may pass layout
        // constants; CoinsDialog passes 270 by WRAP_CONTENT.
        ADSize adSize = new ADSize(width, height);
        NativeExpressAD adManager = new NativeExpressAD(activity, adSize, APP_ID, NATIVE_PLC_ID, listener);
        //设置该广告自动播放最大的视频时长
        adManager.setMinVideoDuration(0);//视频下限
        adManager.setMaxVideoDuration(15);//视频上限
        adManager.setVideoPlayPolicy(1);
        adManager.loadAD(count); //去加载广告
    }


    /**
     * 显示信息流广告
     */
    public void showNative(ViewGroup container, NativeExpressADView expressADView) {
        // Clearing the container first keeps a single ad in it when showNative is called again for
        // the same container, as happens on a CoinsDialog refresh.
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }
        //广告视频播放回调
        if (expressADView.getBoundData().getAdPatternType() == 2) {
            expressADView.setMediaListener(new NativeExpressMediaListener() {
                @Override
                public void onVideoInit(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onVideoLoading(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onVideoReady(NativeExpressADView nativeExpressADView, long duration) {

                }

                @Override
                public void onVideoStart(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onVideoPause(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onVideoComplete(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {

                }

                @Override
                public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onVideoPageClose(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onVideoCached(NativeExpressADView nativeExpressADView) {

                }
            });
        }
        //显示或者添加到界面
        ViewParent parent = expressADView.getParent();
        // A view can have only one parent, and addView throws if the ad view is still attached
        // elsewhere, so it is detached first and rendered only after it has been added.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(expressADView);
        }
        container.addView(expressADView);
        expressADView.render();


    }

    /**
     * 激励视频广告
     *
     * @param activity
     */
    public void loadVideoSlot(final Activity activity) {
        // The listener reads rewardVideoAD, which is assigned before loadAD starts the request, so
        // the field is set by the time onADLoad runs and shows the video right away.
        rewardVideoAD = new RewardVideoAD(activity, APP_ID, VIDEO_PLC_ID, new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                rewardVideoAD.showAD();
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onADShow() {
            }

            @Override
            public void onADExpose() {
            }

            @Override
            public void onReward() {
            }

            @Override
            public void onADClick() {
            }

            @Override
            public void onVideoComplete() {
                // Coins are requested only for logged-in users; anyone else gets a toast and no
                // request is sent. Record type 103 and the current time in milliseconds, as a
                // string, go to CoinsApi.
                if (!UserUtils.isLogin()) {
                    ToastUtils.show("请先登录后才能领取金币");
                    return;
                }
                CoinsApi.newInstance().getCoins(103, System.currentTimeMillis() + "");  //发送通知，获取金币。
            }


            @Override
            public void onADClose() {
            }

            @Override
            public void onError(AdError adError) {
                // A load error only shows a toast and nothing is retried.
                ToastUtils.show("加载失败");
            }
        });
        rewardVideoAD.loadAD();
    }


    /**
     * 开屏广告
     *
     * @param activity
     * @param adContainer
     * @param listener
     */
    public void fetchSplashAD(Activity activity, ViewGroup adContainer, SplashADListener listener) {
        // The splash ad is fetched and shown in adContainer by a single call, and its lifecycle
        // events go to the caller's listener.
        SplashAD splashAD = new SplashAD(activity, null, APP_ID, SPLASH_PLC_ID, listener, 3, null);
        new SplashOrder(activity, APP_ID);
        splashAD.fetchAndShowIn(adContainer);

    }


}
