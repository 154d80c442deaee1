/*
 * Read-only top-level category record: ClassifyAdapter shows its name and ClassifyFragment
 * forwards its cid when a row is tapped.
 */
package com.zenraria.store.bean;

/**
 * 商品一级分类
 */
public class ClassifyBean {
    private String cid;
    private String main_name;

    public String getCid() {
        return cid;
    }

    public String getMain_name() {
        return main_name;
    }
}
