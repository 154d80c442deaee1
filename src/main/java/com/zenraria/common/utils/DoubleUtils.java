/*
 * Formats doubles with a DecimalFormat pattern using HALF_UP rounding and US symbols, so the
 * decimal separator stays "." in any locale.
 */
package com.zenraria.common.utils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Describe: 小数格式化（四舍五入，小数点为 "."）
 */
public class DoubleUtils {

    public static String cutDecimal(double value, String pattern) {
        DecimalFormat format = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(value);
    }

    /**
     * 整数不带 ".0"，否则最多两位小数
     */
    public static String cutDecimalOrInt(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value))
            return String.valueOf(value);
        // Example: 2.0 gives "2", 0.125 gives "0.13" and 2.5 gives "2.5"; NaN and infinities skip
        // formatting and come back as Double's own text, such as "NaN".
        return cutDecimal(value, "0.##");
    }
}
