/*
 * Checks one runtime permission against the application context in Config.mContext, and asks for
 * permissions from an activity. The result arrives through that activity's permission callback,
 * tagged with the given requestCode.
 */
package com.zenraria.common.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.zenraria.common.base.Config;

/**
 * Describe: 运行时权限
 */
public class PermissionManager {

    public static boolean check(String permission) {
        return ContextCompat.checkSelfPermission(Config.mContext, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void request(Activity activity, int requestCode, String... permissions) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
