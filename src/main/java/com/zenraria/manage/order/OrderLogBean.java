/*
 * Start and end time of one order sync run, exposed through getters only.
 */
package com.zenraria.manage.order;

/**
 * 订单同步日志
 */
public class OrderLogBean {
    private String start_time;
    private String end_time;

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }
}
