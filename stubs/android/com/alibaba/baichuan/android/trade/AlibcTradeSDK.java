// Stand-in for Alibaba Baichuan's AlibcTradeSDK: start-up and settings of the trade SDK. Start-up needs
// nothing here and answers onSuccess on the main thread.
package com.alibaba.baichuan.android.trade;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;

public class AlibcTradeSDK {

    private static boolean sShouldUseAlipay;
    private static boolean sSyncForTaoke;
    private static AlibcTaokeParams sTaokeParams;

    public static void asyncInit(Application application, final AlibcTradeInitCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    public static void setShouldUseAlipay(boolean use) {
        sShouldUseAlipay = use;
    }

    public static void setSyncForTaoke(boolean sync) {
        sSyncForTaoke = sync;
    }

    public static void setTaokeParams(AlibcTaokeParams params) {
        sTaokeParams = params;
    }
}
