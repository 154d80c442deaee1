/*
 * Opens a screen of this app from a route URI. Any parameters are appended to the query string,
 * and the intent is limited to the app's own package. It is started only if an activity resolves
 * it. The two shorter overloads pass no parameters or requestCode -1, so they never ask for a
 * result.
 */
package com.zenraria.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Map;

/**
 * Describe: 路由 red://host/path，参数放在 URI 的查询串中，只在本应用内打开
 */
public class IntentUitls {

    public static boolean start(Context context, String route) {
        return start(context, route, null, -1);
    }

    public static boolean start(Context context, String route, Map<String, String> params) {
        return start(context, route, params, -1);
    }

    /**
     * @param requestCode >= 0 时 startActivityForResult
     * @return 没有界面响应时为 false
     */
    public static boolean start(Context context, String route, Map<String, String> params, int requestCode) {
        if (context == null || TextUtils.isEmpty(route))
            return false;
        Uri.Builder builder = Uri.parse(route).buildUpon();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet())
                builder.appendQueryParameter(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, builder.build());
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setPackage(context.getPackageName());
        // Resolving first turns a missing target into a false return instead of an
        // ActivityNotFoundException.
        if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) == null)
            return false;
        try {
            if (context instanceof Activity) {
                if (requestCode >= 0)
                    ((Activity) context).startActivityForResult(intent, requestCode);
                else
                    context.startActivity(intent);
            } else {
                // A non-Activity context has no task to start into, so NEW_TASK is required, and
                // requestCode is ignored on this branch.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            return true;
        } catch (Exception e) {
            LogUtils.e(e);
            return false;
        }
    }
}
