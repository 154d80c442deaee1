package com.zenraria.store.bean;

/**
 * 个人中心信息，与 com.zenraria.ad.bean.UserInfoBean 同为 /user/info 的 data
 */
public class UserInfoBean extends com.zenraria.ad.bean.UserInfoBean {
}
