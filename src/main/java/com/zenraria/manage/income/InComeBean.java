/*
 * One income amount with its time; amount is a primitive double, so a missing value reads as 0.
 */
package com.zenraria.manage.income;

/**
 * 收入
 */
public class InComeBean {
    // yyyy-MM-dd HH:mm:ss
    private String time;
    private double amount;

    public String getTime() {
        return time;
    }

    public double getAmount() {
        return amount;
    }
}
