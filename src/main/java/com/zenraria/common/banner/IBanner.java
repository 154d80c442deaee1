package com.zenraria.common.banner;

/**
 * Describe: 轮播回调
 */
public interface IBanner {

    /**
     * BannerHandler 在主线程回调 Banner
     */
    interface IHandler2Banner {
        // 定时翻页
        void onTimmer();

        // 页面切换之后
        void onPageChangeAfter();
    }
}
