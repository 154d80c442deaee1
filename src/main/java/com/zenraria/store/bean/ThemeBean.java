/*
 * Public-field topic entry; MainFragment and ActiveActivity show its name as a tappable label and
 * pass the whole bean to StoreHelper.openByTheme.
 */
package com.zenraria.store.bean;

/**
 * 轮播图/专题入口，type决定打开方式（见StoreHelper.openByTheme）
 */
public class ThemeBean {
    public int type;
    public String url;
    public String id;
    public String content;
    public String image;
    public String name;
}
