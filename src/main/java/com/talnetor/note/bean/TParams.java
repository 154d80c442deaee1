/*
 * Static pass-through from parameter reads and writes to SqliteExecute.
 */
package com.talnetor.note.bean;

import com.talnetor.note.db.SqliteExecute;

/**
 * 键值参数（表 t_params）：a 同步id，b 最近备份时间，c 最近更新时间，d 设备id
 */
public class TParams {

    public static String get(String key) {
        return SqliteExecute.getParams(key);
    }

    public static boolean put(String key, String value) {
        return SqliteExecute.putParams(key, value);
    }
}
