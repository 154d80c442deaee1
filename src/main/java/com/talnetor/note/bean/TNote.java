/*
 * One bookkeeping entry stored as a row of its table. Besides the epoch time it keeps four
 * formatted date texts, and setTime_long is the one method that derives them from the time.
 * paramCv and initChildWithCursor mirror each other over the same fifteen column names, so a
 * column added to one must be added to the other. New instances start with a random uuid, status 1
 * and the creation time in both numeric and text form.
 */
package com.talnetor.note.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenraria.common.utils.TimeUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 一条记账记录（表 t_note）。金额为正，收支方向看 type。
 */
public class TNote implements Serializable {

    private String uuid = UUID.randomUUID().toString();
    private int type;
    private float amount;
    private String count;
    private String param3;
    private String classify;
    private String msg;
    /**
     * Zero until setTime_long runs; a note saved before that stores 0 and null date texts.
     */
    private long time_long;
    private String time_text;
    private String time_text_day;
    private String time_text_month;
    private String time_text_year;
    // 新记录 1；-1 为已删除
    private int status = 1;
    private long last_time_long = System.currentTimeMillis();
    /**
     * Field initializers run in declaration order, so last_time_long already holds the creation
     * time when this text is formatted.
     */
    private String last_time_text = TimeUtils.yyMMddHHmmss(last_time_long);

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getParam3() {
        return param3;
    }

    public void setParam3(String param3) {
        this.param3 = param3;
    }

    public String getClassify() {
        return classify;
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public long getTime_long() {
        return time_long;
    }

    /**
     * 同时填好日期文本：time_text 年月日、time_text_day 日、time_text_month 年月、time_text_year 年
     */
    public void setTime_long(long time_long) {
        // The texts follow time_long only through this setter; each is formatted from the same
        // millisecond value so they always agree with each other.
        this.time_long = time_long;
        time_text = TimeUtils.format(time_long, "yyyy年MM月dd日");
        time_text_day = TimeUtils.format(time_long, "dd");
        time_text_month = TimeUtils.format(time_long, "yyyy年MM月");
        time_text_year = TimeUtils.format(time_long, "yyyy");
    }

    public String getTime_text_day() {
        return time_text_day;
    }

    public String getTime_text_month() {
        return time_text_month;
    }

    public ContentValues paramCv() {
        ContentValues cv = new ContentValues();
        cv.put("uuid", uuid);
        cv.put("type", type);
        // amount is a float here, written and read back as a float.
        cv.put("amount", amount);
        cv.put("count", count);
        cv.put("param3", param3);
        cv.put("classify", classify);
        cv.put("msg", msg);
        cv.put("time_long", time_long);
        cv.put("time_text", time_text);
        cv.put("time_text_day", time_text_day);
        cv.put("time_text_month", time_text_month);
        cv.put("time_text_year", time_text_year);
        cv.put("status", status);
        cv.put("last_time_long", last_time_long);
        cv.put("last_time_text", last_time_text);
        return cv;
    }

    /**
     * 读出游标的全部行；不关闭游标
     */
    public static List<TNote> initChildWithCursor(Cursor c) {
        List<TNote> list = new ArrayList<>();
        if (c == null) {
            return list;
        }
        // The date texts are read as stored, not recomputed from time_long; rows before the
        // cursor's current position are skipped.
        while (c.moveToNext()) {
            TNote note = new TNote();
            note.uuid = c.getString(c.getColumnIndex("uuid"));
            note.type = c.getInt(c.getColumnIndex("type"));
            note.amount = c.getFloat(c.getColumnIndex("amount"));
            note.count = c.getString(c.getColumnIndex("count"));
            note.param3 = c.getString(c.getColumnIndex("param3"));
            note.classify = c.getString(c.getColumnIndex("classify"));
            note.msg = c.getString(c.getColumnIndex("msg"));
            note.time_long = c.getLong(c.getColumnIndex("time_long"));
            note.time_text = c.getString(c.getColumnIndex("time_text"));
            note.time_text_day = c.getString(c.getColumnIndex("time_text_day"));
            note.time_text_month = c.getString(c.getColumnIndex("time_text_month"));
            note.time_text_year = c.getString(c.getColumnIndex("time_text_year"));
            note.status = c.getInt(c.getColumnIndex("status"));
            note.last_time_long = c.getLong(c.getColumnIndex("last_time_long"));
            note.last_time_text = c.getString(c.getColumnIndex("last_time_text"));
            list.add(note);
        }
        return list;
    }
}
