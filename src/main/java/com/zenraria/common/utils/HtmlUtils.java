/*
 * Wraps an HTML fragment in a UTF-8 page with a device-width viewport; a null body becomes empty,
 * and the fragment is inserted as is.
 */
package com.zenraria.common.utils;

/**
 * Describe: 片段补全为整页，图片自适应宽度
 */
public class HtmlUtils {

    public static String autoHtml(String body) {
        return "<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1,user-scalable=no\">"
                + "<style>img{max-width:100%;height:auto;}body{word-wrap:break-word;}</style>"
                + "</head><body>" + (body == null ? "" : body) + "</body></html>";
    }
}
