/*
 * Reads and writes string, int and long values in the app's default SharedPreferences, which are
 * fetched from Config.mContext on every call. A null key returns the given default without
 * touching storage.
 */
package com.zenraria.common.sharepreferences;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zenraria.common.base.Config;

/**
 * Describe: 默认 SharedPreferences
 */
public class SPUtils {

    private static SharedPreferences sp() {
        return PreferenceManager.getDefaultSharedPreferences(Config.mContext);
    }

    public static String getString(String key, String def) {
        return key == null ? def : sp().getString(key, def);
    }

    public static void setString(String key, String value) {
        // apply() updates memory at once and writes to disk in the background, so a read right
        // after sees the new value.
        sp().edit().putString(key, value).apply();
    }

    public static int getInt(String key, int def) {
        return key == null ? def : sp().getInt(key, def);
    }

    public static void setInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long def) {
        return key == null ? def : sp().getLong(key, def);
    }

    public static void setLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }
}
