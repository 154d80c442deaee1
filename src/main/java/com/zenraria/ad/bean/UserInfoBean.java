/*
 * Holds the user profile: identity, coin counters, message count, sign flag, level, friend count
 * and referral fields. It has getters only, so the values are fixed once the object is filled.
 * Being Serializable lets it be passed whole in an Intent extra or Bundle. A subclass in the note
 * package adds nothing and shares these fields.
 */
package com.zenraria.ad.bean;

import java.io.Serializable;

/**
 * 用户信息，/user/info 返回的 data
 */
public class UserInfoBean implements Serializable {
    private String name;
    private String photo;
    /**
     * The three coin counters are whole numbers; there are no fractional coins.
     */
    private int coinsDay;
    private int coinsMonth;
    private int coinsBalance;
    private int messageCount;
    private boolean sign;
    private long recommend_id1;
    private int level;
    private int friends_num;
    private String code;
    private String recommend_channel;

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public int getCoinsDay() {
        return coinsDay;
    }

    public int getCoinsMonth() {
        return coinsMonth;
    }

    public int getCoinsBalance() {
        return coinsBalance;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public boolean isSign() {
        return sign;
    }

    public long getRecommend_id1() {
        return recommend_id1;
    }

    public int getLevel() {
        return level;
    }

    public int getFriends_num() {
        return friends_num;
    }

    public String getCode() {
        return code;
    }

    public String getRecommend_channel() {
        return recommend_channel;
    }
}
