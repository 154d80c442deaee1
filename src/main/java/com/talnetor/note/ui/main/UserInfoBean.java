package com.talnetor.note.ui.main;

/**
 * 用户信息，与 com.zenraria.ad.bean.UserInfoBean 同为 /user/info 的 data
 */
public class UserInfoBean extends com.zenraria.ad.bean.UserInfoBean {
}
