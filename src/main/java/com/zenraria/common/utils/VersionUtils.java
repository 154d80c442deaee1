/*
 * Reads this app's version code, version name and label from the package manager of
 * Config.mContext. If the lookup fails, the code is 0 and the name is empty. getAppName catches
 * nothing, so it needs Config.mContext to be set.
 */
package com.zenraria.common.utils;

import android.content.pm.PackageInfo;

import com.zenraria.common.base.Config;

/**
 * Describe: 应用版本
 */
public class VersionUtils {

    private static PackageInfo info() {
        try {
            return Config.mContext.getPackageManager().getPackageInfo(Config.mContext.getPackageName(), 0);
        } catch (Exception e) {
            LogUtils.e(e);
            return null;
        }
    }

    public static int getVersionCode() {
        PackageInfo info = info();
        return info == null ? 0 : info.versionCode;
    }

    public static String getName() {
        PackageInfo info = info();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getAppName() {
        return String.valueOf(Config.mContext.getApplicationInfo().loadLabel(Config.mContext.getPackageManager()));
    }
}
