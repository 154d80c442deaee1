/*
 * Sends a named statistics event through MobclickAgent, using the app context and an empty
 * attribute map.
 */
package com.zenraria.common.utils;

import com.umeng.analytics.MobclickAgent;
import com.zenraria.common.base.Config;

import java.util.HashMap;

/**
 * Describe: 统计事件
 */
public class EventUtils {

    public static void sendEvent(String eventId) {
        MobclickAgent.onEvent(Config.mContext, eventId, new HashMap<String, String>());
    }
}
