/*
 * Static shortcuts that read strings, colors, drawables, dimensions, manifest meta-data and asset
 * text through the context in Config.mContext, which must be set before any call. Both meta-data
 * getters share meta() and fall back to 0 or "" when the application info or the key is missing.
 */
package com.zenraria.common.constants;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.zenraria.common.base.Config;
import com.zenraria.common.utils.IOUtils;
import com.zenraria.common.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Describe: 资源读取，基于 Config.mContext
 */
public class Res {

    public static String getStr(int resId) {
        return Config.mContext.getString(resId);
    }

    public static String getStr(int resId, Object... args) {
        return Config.mContext.getString(resId, args);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(Config.mContext, resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(Config.mContext, resId);
    }

    /**
     * Returns the dimension in pixels, because Resources.getDimension scales dp and sp values.
     */
    public static float getDime(int resId) {
        return Config.mContext.getResources().getDimension(resId);
    }

    public static int getMetaInt(String key) {
        Bundle meta = meta();
        // Bundle.getInt also yields 0 when the key holds a value that is not an int.
        return meta == null ? 0 : meta.getInt(key);
    }

    public static String getMetaString(String key) {
        Bundle meta = meta();
        if (meta == null)
            return "";
        // Reads the raw value so that numeric meta-data still comes back as text; for example, an
        // integer 7 becomes "7".
        Object value = meta.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    private static Bundle meta() {
        try {
            ApplicationInfo info = Config.mContext.getPackageManager().getApplicationInfo(
                    Config.mContext.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data, and the getters treat that
            // like a missing key.
            return info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e(e);
            return null;
        }
    }

    /**
     * 读取 assets 文本，失败返回 ""
     */
    public static String getAssetsString(String name) {
        InputStream in = null;
        try {
            in = Config.mContext.getAssets().open(name);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0)
                out.write(buf, 0, n);
            return out.toString("UTF-8");
        } catch (Exception e) {
            LogUtils.e(e);
            return "";
        } finally {
            IOUtils.closeStream(in);
        }
    }
}
