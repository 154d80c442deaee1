/*
 * Models the server-side config values, splash image and force-auth flag, that are kept in the
 * disk cache under the key "common_a". Config.initConfig writes a fresh copy with update, and
 * create reads it back, using HttpConstants.S0_RES when no splash image is stored.
 */
package com.zenraria.common.base;

import android.text.TextUtils;

import com.zenraria.common.constants.HttpConstants;
import com.zenraria.common.diskcache.DiskCacheLoader;

/**
 * Describe: 唯一配置
 */
public class ValueBean {

    private String splash_image;

    private String is_force_auth;

    /**
     * Reads back what update stored under the same key; an empty or missing splash_image falls
     * back to HttpConstants.S0_RES.
     */
    public static ValueBean create() {
        ValueBean bean = DiskCacheLoader.getInstance().getBean("common_a", ValueBean.class);
        if (TextUtils.isEmpty(bean.splash_image))
            bean.splash_image = HttpConstants.S0_RES;
        return bean;
    }

    /**
     * Overwrites the cached copy; create reads the new value on its next call.
     */
    public static void update(ValueBean bean) {
        DiskCacheLoader.getInstance().put("common_a", bean);
    }

    public String getSplash_image() {
        return splash_image;
    }

    public void setSplash_image(String splash_image) {
        this.splash_image = splash_image;
    }

    public String getIs_force_auth() {
        return is_force_auth;
    }

    public void setIs_force_auth(String is_force_auth) {
        this.is_force_auth = is_force_auth;
    }
}
