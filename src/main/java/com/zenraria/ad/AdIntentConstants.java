/*
 * Route URIs on the app's own scheme for the notebook, coin-claim, coin-record and invite-code
 * screens.
 */
package com.zenraria.ad;

public interface AdIntentConstants {

    String URI_NOTE = "red://note/add"; //日记本
    String URI_GLOD = "red://user/glod";  //金币领取界面
    String URI_GLOD_RECORD = "red://user/glodrecord";  //金币记录界面
    String URI_CODE = "red://user/code";  //邀请码购买

}
