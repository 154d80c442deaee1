/*
 * One help-list entry: a numeric id and a title.
 */
package com.zenraria.user.bean;

/**
 * 帮助列表的一条
 */
public class HelpBean {
    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
