/*
 * One event count record with getters only; count is boxed, so it is null rather than 0 when
 * absent.
 */
package com.zenraria.manage.event;

/**
 * 事件统计
 */
public class EventBean {
    // yyyy-MM-dd HH:mm:ss
    private String time;
    private String app;
    private String eventid;
    private Integer count;

    public String getTime() {
        return time;
    }

    public String getApp() {
        return app;
    }

    public String getEventid() {
        return eventid;
    }

    public Integer getCount() {
        return count;
    }
}
