/*
 * Wraps the default EventBus and checks registration first, so a duplicate register or an unneeded
 * unregister is skipped instead of reaching the bus.
 */
package com.zenraria.common.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * Describe: EventBus 默认实例
 */
public class EventBusUtils {

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber))
            EventBus.getDefault().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber))
            EventBus.getDefault().unregister(subscriber);
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
