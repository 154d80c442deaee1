/*
 * Formats millisecond times and parses date text with SimpleDateFormat in the default locale and
 * time zone. It also shifts dates by Calendar fields and counts calendar days between dates. A new
 * formatter is made on each call, so no formatter is shared between threads. Parse failures give
 * null or 0.
 */
package com.zenraria.common.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Describe: 时间格式化与换算
 */
public class TimeUtils {

    public static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    // yyyy-MM-dd
    public static String yyMMdd(long millis) {
        return format(millis, "yyyy-MM-dd");
    }

    // yyyy-MM-dd HH:mm:ss
    public static String yyMMddHHmmss(long millis) {
        return format(millis, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 解析失败返回 0
     */
    public static long strToLong(String text, String pattern) {
        Date date = strToDate(text, pattern);
        return date == null ? 0 : date.getTime();
    }

    /**
     * 解析失败返回 null
     */
    public static Date strToDate(String text, String pattern) {
        if (text == null)
            return null;
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (Exception e) {
            LogUtils.w("strToDate " + text + " : " + e);
            return null;
        }
    }

    /**
     * @param field Calendar 字段，如 Calendar.MINUTE
     */
    public static Date addDate(Date date, int amount, int field) {
        if (date == null)
            return null;
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Negative amounts move back. Adding 1 MONTH to January 31 gives the last day of February.
        c.add(field, amount);
        return c.getTime();
    }

    /**
     * date 到 now 相隔的自然天数：今天 0，昨天 1
     */
    public static int numberOfDay(Date date, Date now) {
        long diff = startOfDay(now) - startOfDay(date);
        // Rounding absorbs 23 or 25 hour days around daylight saving: 23 h / 24 h = 0.96 rounds to
        // 1. A date after now gives a negative count.
        return (int) Math.round(diff / (24d * 60 * 60 * 1000));
    }

    private static long startOfDay(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
