/*
 * Joins map entries into key=value pairs separated by &, in the map's iteration order; a null map
 * gives "".
 */
package com.zenraria.common.utils;

import java.net.URLEncoder;
import java.util.Map;

/**
 * Describe: 参数拼接 k=v&k2=v2
 */
public class SignUtils {

    public static String map2params(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params == null)
            return "";
        for (Map.Entry<String, String> e : params.entrySet()) {
            // Values are UTF-8 URL-encoded but keys are appended as they are. Null values become
            // empty, so {a: "x y", b: null} gives a=x+y&b=.
            if (sb.length() > 0)
                sb.append('&');
            sb.append(e.getKey()).append('=');
            try {
                sb.append(e.getValue() == null ? "" : URLEncoder.encode(e.getValue(), "UTF-8"));
            } catch (Exception ex) {
                sb.append(e.getValue());
            }
        }
        return sb.toString();
    }
}
