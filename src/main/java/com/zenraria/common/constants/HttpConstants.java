package com.zenraria.common.constants;

import com.zenraria.common.base.Config;

/**
 * Describe: 公共接口地址
 */
public interface HttpConstants {

    // 读取一次，Config.setBaseUrl 须先于此处执行
    String API_URL = Config.API_URL;

    // 配置：keys("a,b")、product_id，data 中每个 key 一个字符串
    String CONFIG_URL = API_URL + "/company/config";

    // 默认启动图
    String S0_RES = "https://www.appvendor.example/res/s0.png";
}
