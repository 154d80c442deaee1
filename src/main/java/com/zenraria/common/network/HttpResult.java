/*
 * Immutable holder of one parsed reply: the numeric code, of which only 0 counts as success, the
 * msg text, and data kept as raw JSON text or null.
 */
package com.zenraria.common.network;

/**
 * Describe: 接口返回 {"code":0,"msg":"…","data":{…}}，code 为 0 表示成功
 */
public class HttpResult {

    public static final int SUCCESS = 0;

    private int code;

    private String msg;

    // data 的 JSON 文本
    private String data;

    public HttpResult(int code, String msg, String data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public boolean isSuccess() {
        return code == SUCCESS;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
