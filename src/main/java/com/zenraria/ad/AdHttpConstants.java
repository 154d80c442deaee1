/*
 * Server endpoints used by the ad package for coin records, user info, coin claims, the item list
 * and ad queries, each joined onto the shared API base URL.
 */
package com.zenraria.ad;

import com.zenraria.common.constants.HttpConstants;

public interface AdHttpConstants {
    String COINS_RECORD_URL = HttpConstants.API_URL + "/coins/coinsRecord";//金币记录列表
    String USER_INFO_URL = HttpConstants.API_URL + "/user/info"; //获取用户信息
    String GET_COINS_URL = HttpConstants.API_URL + "/coins/getCoins";   //获取金币

    String ITEMS_LIST_URL = HttpConstants.API_URL + "/hdk/itemlist";   //商品列表

    String QUERY_AD = HttpConstants.API_URL + "/manage/queryAd";
}
