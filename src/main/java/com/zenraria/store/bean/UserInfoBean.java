package com.zenraria.store.bean;

/**
 * 个人中心信息
 */
public class UserInfoBean {
    private String name;
    private String photo;
    private long coinsDay;
    private long coinsMonth;
    private long coinsBalance;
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

    public long getCoinsDay() {
        return coinsDay;
    }

    public long getCoinsMonth() {
        return coinsMonth;
    }

    public long getCoinsBalance() {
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
