/*
 * Read-only banner record with getters only, so its fields can be filled only by reflection, as
 * Gson does. status is a primitive int and reads 0 when absent, while the boxed fields read null.
 */
package com.zenraria.manage.banner;

import java.io.Serializable;

/**
 * banner，列表与编辑之间以 Serializable 传递
 */
public class BannerBean implements Serializable {
    private Long id;
    private String name;
    private Integer type;
    private String url;
    private String image;
    private String size;
    private int status;
    /**
     * The field keeps its underscore, so its getter is get_order; the field name is also the key
     * Gson matches by default.
     */
    private Integer _order;
    private String app_location;
    private String location;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getImage() {
        return image;
    }

    public String getSize() {
        return size;
    }

    public int getStatus() {
        return status;
    }

    public Integer get_order() {
        return _order;
    }

    public String getApp_location() {
        return app_location;
    }

    public String getLocation() {
        return location;
    }
}
