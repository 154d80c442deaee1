package com.zenraria.common.banner;

/**
 * Describe: 轮播项
 */
public class BannerBean {

    // 图片地址
    public String image;
}
