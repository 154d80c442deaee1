/*
 * Hashes text as UTF-8 bytes with MD5 and returns 32 lowercase hex characters, two per byte. Null
 * is hashed as the empty string, and any failure yields an empty string.
 */
package com.zenraria.common.utils;

import java.security.MessageDigest;

/**
 * Describe: MD5 小写十六进制
 */
public class MD5 {

    public static String Encry(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((text == null ? "" : text).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest)
                sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            LogUtils.e(e);
            return "";
        }
    }
}
