// Stand-in for Tencent GDT's NativeExpressADView: the view of one native ad. The stand-in service hands out
// none (every load answers onNoAD); one holds no ad, so rendering it fails.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.NoAd;

public class NativeExpressADView extends FrameLayout {

    private final NativeExpressAD.NativeExpressADListener mListener;
    private NativeExpressMediaListener mMediaListener;

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        mListener = listener;
    }

    public AdData getBoundData() {
        return new AdData() {
            @Override
            public int getAdPatternType() {
                return 0;
            }
        };
    }

    public void setMediaListener(NativeExpressMediaListener listener) {
        mMediaListener = listener;
    }

    public void render() {
        NoAd.post(new Runnable() {
            @Override
            public void run() {
                mListener.onRenderFail(NativeExpressADView.this);
            }
        });
    }
}
