// Stand-in for Tencent GDT's RewardVideoAD: there is no ad service, so loading (or showing) answers onError.
package com.qq.e.ads.rewardvideo;

import android.content.Context;

import com.qq.e.comm.util.NoAd;

public class RewardVideoAD {

    private final RewardVideoADListener mListener;

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        mListener = listener;
    }

    public void loadAD() {
        answerNoAd();
    }

    /** Nothing was loaded, so there is nothing to show. */
    public void showAD() {
        answerNoAd();
    }

    private void answerNoAd() {
        NoAd.post(new Runnable() {
            @Override
            public void run() {
                mListener.onError(NoAd.error());
            }
        });
    }
}
