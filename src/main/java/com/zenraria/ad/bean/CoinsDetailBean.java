/*
 * Holds one coin record: a label, an integer coin amount and a time kept as text. The time can be
 * read but has no setter.
 */
package com.zenraria.ad.bean;

/**
 * 金币记录
 */
public class CoinsDetailBean {
    private String name;
    private int coins;
    private String time;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCoins() {
        return coins;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public String getTime() {
        return time;
    }
}
