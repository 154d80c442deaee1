/*
 * Holds endpoint addresses as interface constants, which are implicitly public static final and
 * computed once when the interface is first initialized. The two page links join a fixed host with
 * the integer product meta value from Res.getMetaInt. Every other entry appends a path to
 * HttpConstants.API_URL, under the hdk, store, user, coins, company and taobao prefixes.
 */
package com.zenraria.store.urls;

import com.zenraria.common.constants.HttpConstants;
import com.zenraria.common.constants.Res;

/**
 * API 常量类
 */

public interface ApiUrls {

    /**
     * Evaluated at interface initialization, so Res.getMetaInt must be usable before any field
     * here is first read; a product value of 3 gives a page ending privacy_3.html.
     */
    String privacyUrl = "https://www.app.example/public" + "/article/privacy_" + Res.getMetaInt("product") + ".html";//隐私政策
    /**
     * Built like the privacy link, with the serviceAgreement_ page name in place of privacy_.
     */
    String serviceAgreementUrl = "https://www.app.example/public" + "/article/serviceAgreement_" + Res.getMetaInt("product") + ".html";//用户协议


    //商品详情
    String itemDetailUrl = HttpConstants.API_URL+"/hdk/itemDetail";

    //专场接口
    String subjectUrl = HttpConstants.API_URL+"/hdk/subject";

    //专场商品
    String getSubjectItemUrl = HttpConstants.API_URL+"/hdk/getSubjectItem";

    //搜索
    String searchUrl = HttpConstants.API_URL+"/hdk/search";

    //关键词商品
    String getKeywordItemsUrl = HttpConstants.API_URL+"/hdk/getKeywordItems";

    //相似商品
    String getSimilarInfoUrl = HttpConstants.API_URL+"/hdk/getSimilarInfo";

    //超级分类
    String superClassifyUrl = HttpConstants.API_URL+"/hdk/superClassify";

    //足迹接口
    String queryGoodRecordUrl = HttpConstants.API_URL+"/store/queryGoodRecord";

    //轮播图
    String bannerUrl = HttpConstants.API_URL+"/store/banner";

    //判断用户浏览状态
    String goodDetailUserStatusUrl = HttpConstants.API_URL+"/store/goodDetailUserStatus";

    //佣金比
    String ratesUrl = HttpConstants.API_URL+"/hdk/ratesurl";

    //足迹接口
    String goodsRecordUrl = HttpConstants.API_URL+"/store/goodsRecord";

    //查询用户足迹商品分类名称
    String recordClassifyUrl = HttpConstants.API_URL+"/store/recordClassify";

    //商品一级分类
    String queryClassifyUrl = HttpConstants.API_URL+"/store/queryClassify";

    //第三方注册接口
    String registerThirdUrl = HttpConstants.API_URL+"/user/registerThird";

    //第三方登录
    String loginThirdUrl = HttpConstants.API_URL+"/user/loginThird";

    //登录接口
    String loginUrl = HttpConstants.API_URL+"/user/login";

    //个人中心接口
    String userInfoUrl = HttpConstants.API_URL+"/user/info";

    //个人中心生财接口
    String getCoinsUrl = HttpConstants.API_URL+"/coins/getCoins";

    //帮助中心接口
    String helpDetailUrl = HttpConstants.API_URL+"/company/helpDetail";

    //个人中心淘宝授权
    String publisherInfoSaveUrl = HttpConstants.API_URL+"/taobao/publisherInfoSave";

    //个人中心淘宝查询
    String queryOrderUrl = HttpConstants.API_URL+"/taobao/queryOrder";

    //淘宝结算订单
    String settlementOrderUrl = HttpConstants.API_URL+"/taobao/settlementOrder";

    //淘宝失效订单
    String failureOrderUrl = HttpConstants.API_URL+"/taobao/falureOrder";

    //商品列表
    String itemListUrl = HttpConstants.API_URL+"/hdk/itemlist";
}
