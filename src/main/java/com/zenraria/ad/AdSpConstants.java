/*
 * String keys for storing native and video ad settings.
 */
package com.zenraria.ad;

/**
 * 存储常量
 */

public interface AdSpConstants {
    String NATIVE_01 = "native_01";
    String VIDEO_01 = "video_01";
    String VIDEO_02 = "video_01";
}
