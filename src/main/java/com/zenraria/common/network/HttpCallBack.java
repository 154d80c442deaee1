package com.zenraria.common.network;

/**
 * Describe: 请求回调，均在主线程
 */
public interface HttpCallBack {

    /**
     * 收到并解析了 {"code","msg","data"}，失败的 code 也走这里
     */
    void onResponse(HttpResult result);

    /**
     * HTTP 状态非 2xx 时为该状态码，IO 或解析失败为 -1
     */
    void onFailure(int code);
}
