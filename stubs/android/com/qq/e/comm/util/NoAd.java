// Part of the Tencent GDT stand-in: every ad load answers "no ad" on the main thread, after the caller returns.
package com.qq.e.comm.util;

import android.os.Handler;
import android.os.Looper;

public final class NoAd {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private NoAd() {
    }

    public static AdError error() {
        return new AdError(AdError.NO_AD, "没有可展示的广告");
    }

    public static void post(Runnable answer) {
        MAIN.post(answer);
    }
}
