package com.zenraria.ad.bean;

/**
 * Ad entry. For video ads image_url holds the video address.
 */
public class Ad {
    public String title;
    public String image_url;
    public String skip_url;
    public Integer rate;

    /**
     * 1：缓存图文广告
     * 2：缓存视频广告
     * 3：视频广告
     * 4：原生广告
     */
    public Integer type;

    /**
     * 1：缓存的图文广告
     * 2：视频广告
     * 3：第三发广告
     */
    public Integer status;
    public String descript;
}
