/*
 * Splits a URL string into a path and a map of query parameters.
 */
package com.zenraria.store.utils;

import java.util.HashMap;
import java.util.Map;

public class UrlParser {
    /**
     * 默认按url标准，以？作为参数分割符
     * @param url
     * @return
     */
    public static ParsedUrl parse(String url) {
        return parseWithDelimiter(url, "\\?");
    }

    /**
     * 按指定的分割符解析URL
     * @param url
     * @param delimiter
     * @return
     */
    public static ParsedUrl parseWithDelimiter(String url, String delimiter) {
        // params is created before the null and blank checks, so callers can always read it; path
        // stays null for those inputs. delimiter is a regex, which is why parse passes an escaped
        // '?'.
        ParsedUrl parsedUrl = new ParsedUrl();
        parsedUrl.params = new HashMap<String, String>();
        if (url == null) {
            return parsedUrl;
        }
        url = url.trim();
        if (url.equals("")) {
            return parsedUrl;
        }

        String[] split = url.split(delimiter);
        parsedUrl.path = split[0];
        if (split.length == 1) {
            return parsedUrl;
        }

        // Only the text between the first and second delimiter is read. Each pair splits on its
        // first '=', so "?a=b=c&d" gives a="b=c" and d="". Later duplicate keys overwrite earlier
        // ones.
        String[] params = split[1].split("&");
        for (String param : params) {
            String[] kv = param.split("=", 2);
            parsedUrl.params.put(kv[0], kv.length == 1 ? "" : kv[1]);
        }

        return parsedUrl;
    }

    public static class ParsedUrl {
        /**
         * 路径部分
         */
        public String path;
        /**
         * 参数部分
         */
        public Map<String, String> params;
    }
}
