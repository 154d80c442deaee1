// Stand-in for Tencent GDT's NativeExpressAD: there is no ad service, so every load answers onNoAD.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.NoAd;

import java.util.List;

public class NativeExpressAD {

    public interface NativeExpressADListener {
        void onADLoaded(List<NativeExpressADView> list);

        void onRenderFail(NativeExpressADView view);

        void onRenderSuccess(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);

        void onADLeftApplication(NativeExpressADView view);

        void onADOpenOverlay(NativeExpressADView view);

        void onADCloseOverlay(NativeExpressADView view);

        void onNoAD(AdError error);
    }

    private final NativeExpressADListener mListener;
    private int mMinVideoDuration;
    private int mMaxVideoDuration;
    private int mVideoPlayPolicy;

    public NativeExpressAD(Context context, ADSize size, String appId, String posId, NativeExpressADListener listener) {
        mListener = listener;
    }

    public void setMinVideoDuration(int seconds) {
        mMinVideoDuration = seconds;
    }

    public void setMaxVideoDuration(int seconds) {
        mMaxVideoDuration = seconds;
    }

    public void setVideoPlayPolicy(int policy) {
        mVideoPlayPolicy = policy;
    }

    /**
     * The count is ignored and no request is made, so onNoAD always follows on the main thread
     * after loadAD returns; the GDT SDK fetches ads and can answer onADLoaded.
     */
    public void loadAD(int count) {
        NoAd.post(new Runnable() {
            @Override
            public void run() {
                mListener.onNoAD(NoAd.error());
            }
        });
    }
}
