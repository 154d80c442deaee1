/*
 * Holds the addresses the bookkeeping code talks to: server endpoints built by appending paths to
 * the shared API base, the two policy page addresses, and asset URIs for the welcome images.
 */
package com.talnetor.note.constants;

import com.zenraria.common.constants.HttpConstants;
import com.zenraria.store.urls.ApiUrls;

/**
 * 记账接口地址
 */
public interface NoteHttpConstants {

    // 账号密码登录
    String LOAIN_URL = HttpConstants.API_URL + "/user/login";

    // 手机号登录
    String LOGIN_URL = HttpConstants.API_URL + "/user/loginThird";

    // 注册（绑定手机号）
    String REGISTER_URL = HttpConstants.API_URL + "/user/register";

    // 用户信息
    String USER_INFO_URL = HttpConstants.API_URL + "/user/info";

    // 同步：上传本地改动、取服务器改动（Syn）
    String SYN_SUBMIT_URL = HttpConstants.API_URL + "/note/submit";
    /**
     * Fetches server-side changes; Syn posts here only after a successful post to the submit
     * address above.
     */
    String SYN_UPDATE_URL = HttpConstants.API_URL + "/note/update";

    // 隐私政策、用户协议
    String URL_PRIVACY = ApiUrls.privacyUrl;
    String URL_SERVICE_AGREEMENT = ApiUrls.serviceAgreementUrl;

    // 欢迎页图片（assets）
    String W1_RES = "file:///android_asset/w1.png";
    /**
     * The three welcome images are read from the app's assets folder, not from the network.
     */
    String W2_RES = "file:///android_asset/w2.png";
    String W3_RES = "file:///android_asset/w3.png";
}
