/*
 * Plain data holder for one task loaded from the assets. Text fields and amount have setters, but
 * sp and time have getters only, so the cooldown settings stay as loaded. A caller checks whether
 * the task is available by reading the last completion time stored under sp and comparing it with
 * time.
 */
package com.zenraria.ad.bean;

/**
 * 任务，来自 assets 的 task / taskstore
 */
public class TaskBean {
    private String name;
    private int amount;
    private String desc;
    private String action;
    private String way;
    /**
     * 记录上次完成时间的 SharedPreferences 键
     */
    private String sp;
    /**
     * 冷却时间，秒
     */
    private int time;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getWay() {
        return way;
    }

    public void setWay(String way) {
        this.way = way;
    }

    public String getSp() {
        return sp;
    }

    /**
     * The value is in seconds, so multiply by 1000 before comparing it with millisecond
     * timestamps.
     */
    public int getTime() {
        return time;
    }
}
