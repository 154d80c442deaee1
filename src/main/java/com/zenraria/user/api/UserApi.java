/*
 * Holds endpoint URLs for the user module. Each is built by appending a path to
 * HttpConstants.API_URL, so changing that base moves all six at once.
 */
package com.zenraria.user.api;

import com.zenraria.common.constants.HttpConstants;

public interface UserApi {
    String HELP_LIST = HttpConstants.API_URL + "/company/helpList";   //帮助列表
    String HELP_DETAIL = HttpConstants.API_URL + "/company/helpDetail";   //帮助详情
    String INCOME_DETAIL = HttpConstants.API_URL + "/coins/coinsRecord";   //金币记录
    String UPDATE_USER_INFO = HttpConstants.API_URL + "/user/update";   //修改用户信息
    String MESSAGE_LIST = HttpConstants.API_URL + "/message/list";   //消息列表
    String MESSAGE_STATUS = HttpConstants.API_URL + "/message/status";   //消息状态
}
