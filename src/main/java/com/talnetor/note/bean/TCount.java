/*
 * Account record that converts to and from rows of its table. A new instance gets a random uuid,
 * status 1 and the current time. paramCv writes all six fields under the same column names
 * initChildWithCursor reads back, so the two must change together. uuid has no setter, so outside
 * construction only the cursor reader replaces it.
 */
package com.talnetor.note.bean;

import android.content.ContentValues;
import android.database.Cursor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 账户（表 t_count）。type：0 现金、1 支付宝、2 微信、3 银行卡、4 其他；余额为负是负债。
 */
public class TCount implements Serializable {

    /**
     * Generated for every instance, including those built in initChildWithCursor before the stored
     * value overwrites it.
     */
    private String uuid = UUID.randomUUID().toString();
    private String count;
    private double amount;
    private int type;
    // 新账户 1；-1 为已删除
    private int status = 1;
    /**
     * Creation time in milliseconds unless setLast_time_long replaces it.
     */
    private long last_time_long = System.currentTimeMillis();

    public String getUuid() {
        return uuid;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setLast_time_long(long last_time_long) {
        this.last_time_long = last_time_long;
    }

    /**
     * Keys are column names; a null field such as an unset count is stored as a null value.
     */
    public ContentValues paramCv() {
        ContentValues cv = new ContentValues();
        cv.put("uuid", uuid);
        cv.put("count", count);
        cv.put("amount", amount);
        cv.put("type", type);
        cv.put("status", status);
        cv.put("last_time_long", last_time_long);
        return cv;
    }

    /**
     * 读出游标的全部行；不关闭游标
     */
    public static List<TCount> initChildWithCursor(Cursor c) {
        List<TCount> list = new ArrayList<>();
        if (c == null) {
            return list;
        }
        // Reads from the cursor's current position onward, so rows before it are skipped; columns
        // are found by name, so their order does not matter.
        while (c.moveToNext()) {
            TCount count = new TCount();
            count.uuid = c.getString(c.getColumnIndex("uuid"));
            count.count = c.getString(c.getColumnIndex("count"));
            count.amount = c.getDouble(c.getColumnIndex("amount"));
            count.type = c.getInt(c.getColumnIndex("type"));
            count.status = c.getInt(c.getColumnIndex("status"));
            count.last_time_long = c.getLong(c.getColumnIndex("last_time_long"));
            list.add(count);
        }
        return list;
    }
}
