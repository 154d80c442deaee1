/*
 * Holds a tab's display title and numeric id, both set once by the constructor and only read
 * afterwards.
 */
package com.zenraria.common.base.tabactivity;

/**
 * Describe: tab 标题
 */
public class TabTitle {

    private String title;

    private int id;

    public TabTitle(String title, int id) {
        this.title = title;
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public int getId() {
        return id;
    }
}
