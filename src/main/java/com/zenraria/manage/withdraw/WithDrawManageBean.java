/*
 * One withdrawal request record with getters only. The boxed fields read null when absent, while k
 * is a primitive double and reads 0.
 */
package com.zenraria.manage.withdraw;

/**
 * 提现申请
 */
public class WithDrawManageBean {
    private Long id;
    private Long user_id;
    // 元，按服务端原样显示（10 或 10.5）
    private Number amount;
    private Integer coins;
    private String time;
    private double k;
    // 支付宝账号
    private String name;
    private String nick;
    // 转账单号，空为未支付
    private String order_id;

    public Long getId() {
        return id;
    }

    public Long getUser_id() {
        return user_id;
    }

    public Number getAmount() {
        return amount;
    }

    public Integer getCoins() {
        return coins;
    }

    public String getTime() {
        return time;
    }

    public double getK() {
        return k;
    }

    public String getName() {
        return name;
    }

    public String getNick() {
        return nick;
    }

    public String getOrder_id() {
        return order_id;
    }
}
