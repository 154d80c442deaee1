/*
 * Closes any Closeable quietly: null is ignored, and a failure on close is only logged.
 */
package com.zenraria.common.utils;

import java.io.Closeable;

public class IOUtils {

    public static void closeStream(Closeable c) {
        if (c == null)
            return;
        try {
            c.close();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }
}
