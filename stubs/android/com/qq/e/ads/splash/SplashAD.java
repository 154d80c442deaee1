// Stand-in for Tencent GDT's SplashAD: there is no ad service, so fetching answers onNoAD.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.NoAd;

import java.util.Map;

public class SplashAD {

    private final SplashADListener mListener;

    public SplashAD(Activity activity, View skipContainer, String appId, String posId, SplashADListener listener,
                    int fetchDelay, Map<String, String> requestHeaders) {
        mListener = listener;
    }

    /**
     * Nothing is shown in the container, and onNoAD always follows on the main thread.
     */
    public void fetchAndShowIn(ViewGroup container) {
        NoAd.post(new Runnable() {
            @Override
            public void run() {
                mListener.onNoAD(NoAd.error());
            }
        });
    }
}
