/*
 * Reports true only when the connectivity service exists and its active network reports connected;
 * with no active network, it returns false.
 */
package com.zenraria.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zenraria.common.base.Config;

/**
 * Describe: 网络状态
 */
public class CheckNetUtils {

    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) Config.mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null)
            return false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
