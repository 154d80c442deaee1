/*
 * Writes warnings and errors under one fixed tag; the empty-string prefix turns a null message
 * into the text null instead of failing.
 */
package com.zenraria.common.utils;

import android.util.Log;

/**
 * Describe: 日志
 */
public class LogUtils {

    private static final String TAG = "zenraria";

    public static void w(String msg) {
        Log.w(TAG, "" + msg);
    }

    public static void e(Throwable e) {
        Log.e(TAG, "" + e, e);
    }
}
