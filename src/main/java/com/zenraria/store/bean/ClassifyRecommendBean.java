/*
 * Read-only sub-category record, shown by its name3 in the four-column grid that GvClassifyAdapter
 * sets up.
 */
package com.zenraria.store.bean;

/**
 * 一级分类下的推荐子分类
 */
public class ClassifyRecommendBean {
    private String name3;
    private String cid;

    public String getName3() {
        return name3;
    }

    public String getCid() {
        return cid;
    }
}
