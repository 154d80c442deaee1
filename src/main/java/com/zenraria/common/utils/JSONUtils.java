/*
 * Reads single members from JSON text and maps JSON to beans or lists with one shared Gson,
 * without throwing. Each member getter parses the whole text again through opt. opt returns null
 * for empty input, a parse failure, a missing key or a JSON null, and each getter turns that null
 * into its default or null. Calling several getters on one large text therefore parses it several
 * times.
 */
package com.zenraria.common.utils;

import android.text.TextUtils;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Describe: JSON 读取，出错时返回默认值
 */
public class JSONUtils {

    private static final Gson GSON = new Gson();

    private static Object opt(String json, String key) {
        if (TextUtils.isEmpty(json))
            return null;
        try {
            Object value = new JSONObject(json).opt(key);
            // JSONObject.NULL is mapped to null, so an explicit null member looks the same as a
            // missing one to every getter.
            return value == JSONObject.NULL ? null : value;
        } catch (Exception e) {
            LogUtils.w("json " + key + " : " + e);
            return null;
        }
    }

    /**
     * 数组成员的 JSON 文本，没有时为 null
     */
    public static String getArray(String json, String key) {
        Object value = opt(json, key);
        return value instanceof JSONArray ? value.toString() : null;
    }

    /**
     * 对象成员的 JSON 文本，没有时为 null
     */
    public static String getJSON(String json, String key) {
        Object value = opt(json, key);
        // Any non-null value is stringified, so number and string members are returned as well as
        // objects; a string member comes back without quotes.
        return value == null ? null : value.toString();
    }

    public static String getString(String json, String key, String def) {
        Object value = opt(json, key);
        return value == null ? def : String.valueOf(value);
    }

    public static int getInt(String json, String key, int def) {
        Object value = opt(json, key);
        if (value instanceof Number)
            return ((Number) value).intValue();
        try {
            // Numeric strings are accepted and truncated toward zero: "12.9" gives 12 and 12.9 as
            // a JSON number also gives 12, while "abc" falls back to def.
            return value == null ? def : (int) Double.parseDouble(value.toString());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static long getLong(String json, String key, long def) {
        Object value = opt(json, key);
        if (value instanceof Number)
            return ((Number) value).longValue();
        try {
            // Same rules as getInt with long range, for example "1500.7" gives 1500.
            return value == null ? def : (long) Double.parseDouble(value.toString());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /**
     * 永不为 null，可修改
     */
    public static <T> List<T> jsonToList(String json, Class<T[]> arrayClass) {
        // A fresh ArrayList is built so callers may add and remove; Arrays.asList alone would be
        // fixed size.
        List<T> list = new ArrayList<>();
        if (TextUtils.isEmpty(json))
            return list;
        try {
            T[] array = GSON.fromJson(json, arrayClass);
            // Gson can return null instead of throwing, and addAll on a null array would fail.
            if (array != null)
                list.addAll(Arrays.asList(array));
        } catch (Exception e) {
            LogUtils.w("jsonToList : " + e);
        }
        return list;
    }

    /**
     * 出错或为空时返回 null
     */
    public static <T> T jsonToBean(String json, Class<T> c) {
        if (TextUtils.isEmpty(json))
            return null;
        try {
            return GSON.fromJson(json, c);
        } catch (Exception e) {
            LogUtils.w("jsonToBean : " + e);
            return null;
        }
    }

    public static String obj2Str(Object obj) {
        // A null obj is serialized as the text null.
        return GSON.toJson(obj);
    }
}
