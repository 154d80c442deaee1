/*
 * Message record with id, title, content, time text and status. Only status has a setter, so it is
 * the one field that can change after the bean is built.
 */
package com.zenraria.user.bean;

/**
 * 消息，status 1 为已读
 */
public class MsgBean {
    private int id;
    private String title;
    private String content;
    private String time;
    private int status;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
