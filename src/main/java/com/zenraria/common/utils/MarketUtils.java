/*
 * Finds which packages from a fixed list of app stores are installed, and opens an app's store
 * detail page. The installed list is built once in the static initializer through Config.mContext,
 * so that context must be set before this class is first used. Stores installed later are not
 * added. Name and icon lookups return "" or null for unknown packages.
 */
package com.zenraria.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import com.zenraria.common.base.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 应用市场
 */
public class MarketUtils {

    // 常见应用市场包名
    private static final String[] KNOWN = {
            "com.tencent.android.qqdownloader", "com.qihoo.appstore", "com.baidu.appsearch",
            "com.xiaomi.market", "com.huawei.appmarket", "com.oppo.market", "com.bbk.appstore",
            "com.wandoujia.phoenix2", "com.android.vending"};

    /**
     * 第 0 项 "" 为默认（由系统选择市场），其后为已安装的市场
     */
    public static List<String> MarketPackages = new ArrayList<>();

    static {
        // Index 0 is the empty string, which launchAppDetail treats as letting the system choose
        // the store.
        MarketPackages.add("");
        for (String pkg : KNOWN) {
            if (isAppInstalled(pkg))
                MarketPackages.add(pkg);
        }
    }

    public static boolean isAppInstalled(String pkg) {
        if (TextUtils.isEmpty(pkg))
            return false;
        try {
            // getPackageInfo throws for a package that is not installed, and that exception is how
            // absence is detected.
            Config.mContext.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static ApplicationInfo info(String pkg) {
        try {
            return Config.mContext.getPackageManager().getApplicationInfo(pkg, 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getAppName(String pkg) {
        ApplicationInfo info = info(pkg);
        return info == null ? "" : String.valueOf(Config.mContext.getPackageManager().getApplicationLabel(info));
    }

    public static Drawable getAppIcon(String pkg) {
        ApplicationInfo info = info(pkg);
        return info == null ? null : Config.mContext.getPackageManager().getApplicationIcon(info);
    }

    /**
     * 打开 appPkg 的市场详情页；marketPkg 为空时由系统选择
     */
    public static void launchAppDetail(Context context, String appPkg, String marketPkg) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPkg));
            if (!TextUtils.isEmpty(marketPkg))
                intent.setPackage(marketPkg);
            if (!(context instanceof Activity))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            // A missing store or a null context ends here, only logged, and nothing opens.
            LogUtils.e(e);
        }
    }
}
