/*
 * Holds the endpoint addresses that the management screens post to. Each is built by appending a
 * path to the shared HttpConstants.API_URL base, so changing that base moves every endpoint here
 * together.
 */
package com.zenraria.manage.constants;

import com.zenraria.common.constants.HttpConstants;

/**
 * Declared as an interface, so every field is implicitly public static final and is read as
 * ManageHttpConstants.NAME without an instance.
 */
public interface ManageHttpConstants {
    /**
     * 获取提现记录
     */
    String WITHDRAW_RECORD_DETIAL_URL = HttpConstants.API_URL + "/coins/withdrawDetialRecord";
    /**
     * 提现成功
     */
    String WITHDRAW_SUCCESS_URL = HttpConstants.API_URL + "/coins/withdrawSuccess";

    /**
     * 收入列表
     */
    String INCOME_LIST_URL = HttpConstants.API_URL + "/manage/incomeList";
    /**
     * 修改收入
     */
    String UPDATE_INCOME_URL = HttpConstants.API_URL + "/manage/updateIncome";
    /**
     * 广告列表
     */
    String BANNER_LIST_URL = HttpConstants.API_URL + "/manage/bannerList";
    /**
     * 修改广告
     */
    String UPDATE_BANNER_URL = HttpConstants.API_URL + "/manage/updateBanner";
    /**
     * 事件统计
     */
    String EVENT_LIST_URL = HttpConstants.API_URL + "/manage/eventList";
    /**
     * 订单日志
     */
    String ORDER_LOG_URL = HttpConstants.API_URL + "/manage/orderLog";

    /**
     * Unlike its neighbours, this path sits under /taobao rather than /manage or /coins.
     */
    String ORDER_GET_URL = HttpConstants.API_URL + "/taobao/orderDetailsGet";
    /**
     * 消息推送
     */
    String MESSAGE_SEND_URL = HttpConstants.API_URL + "/message/send";
    //配置
    String UPDATE_CONFIG = HttpConstants.API_URL + "/manage/updateConfig";
    //查询数字推广位信息
    String QUERY_AD = HttpConstants.API_URL + "/manage/queryAd";
    //修改推广位昵称
    String EDIT_AD = HttpConstants.API_URL + "/manage/editAd";

    String ADD_AD = HttpConstants.API_URL + "/manage/addAd";

    String USER = HttpConstants.API_URL + "/manage/user";

    String MEMBER = HttpConstants.API_URL + "/manage/member";

}
