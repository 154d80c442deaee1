package com.zenraria.common.eventbus;

/**
 * Describe: 事件，type 区分，data 为附带数据
 */
public class EventMessage {

    public String type;

    public Object data;
}
