/*
 * Shows a short toast with the application context from any thread. On the main thread it shows at
 * once; elsewhere it is posted to the main looper, which toasts need.
 */
package com.zenraria.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.zenraria.common.base.Config;

/**
 * Describe: Toast，任意线程可调
 */
public class ToastUtils {

    public static void show(final String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(Config.mContext, msg, Toast.LENGTH_SHORT).show();
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(Config.mContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
