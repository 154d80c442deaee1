// Stand-in for Alibaba Baichuan's AlibcLoginCallback: the answer to a Taobao sign-in or sign-out.
package com.alibaba.baichuan.trade.biz.login;

public interface AlibcLoginCallback {
    void onSuccess(int loginResult, String openId, String nickname);

    void onFailure(int code, String msg);
}
