/*
 * Opens the bookkeeping SQLite database and wraps inserts, updates, deletes, existence checks and
 * queries on it. Each getDb call opens a new connection and runs the table-creation statements the
 * first time a given file path is seen in this process. Helpers that finish their work close the
 * connection themselves. Others hand it back in an ExecResult together with a cursor or a row
 * result, and the caller must close it. The file lives in an external-storage directory when that
 * directory exists or can be made; otherwise it lives in the app's private database folder.
 */
package com.talnetor.note.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.text.TextUtils;

import com.zenraria.common.base.Config;
import com.zenraria.common.utils.LogUtils;

import java.io.File;

/**
 * 数据库：t_note 记录、t_count 账户、t_params 参数。
 * 每次调用打开自己的连接，调用方关闭返回的 db/cursor。
 */
public class SqliteManage {

    /**
     * 外部存储下的目录名（数据库和导出文件）
     */
    public static final String DISK_File_FIR = "jizhang";

    private static final String DB_NAME = "note.db";

    /**
     * Created lazily by getInstance and never reset for the life of the process.
     */
    private static SqliteManage sInstance;

    // 已建表的数据库文件
    private String mCreatedPath;

    /**
     * Carries what an operation leaves behind: ret is a row id from insert (-1 on failure) or a
     * changed-row count from update, cursor is set only by queries, and db may still be open.
     */
    public static class ExecResult {
        public long ret;
        public Cursor cursor;
        public SQLiteDatabase db;
    }

    /**
     * Synchronized so two threads making the first call still share one instance.
     */
    public static synchronized SqliteManage getInstance() {
        if (sInstance == null) {
            sInstance = new SqliteManage();
        }
        return sInstance;
    }

    /**
     * 外部存储下的目录，不可用时返回 ""
     */
    public static String data() {
        // An existing directory is used as is; an empty result means it was missing and mkdirs
        // failed, which dbPath treats as the signal to fall back.
        File dir = new File(Environment.getExternalStorageDirectory(), DISK_File_FIR);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return "";
        }
        return dir.getAbsolutePath();
    }

    private static String dbPath() {
        String dir = data();
        // The choice is remade on every open, so the file in use can switch between the two
        // locations if storage availability changes.
        File file = TextUtils.isEmpty(dir) ? Config.mContext.getDatabasePath(DB_NAME) : new File(dir, DB_NAME);
        // Makes the parent folder for the private-path case; the result of mkdirs is not checked.
        file.getParentFile().mkdirs();
        return file.getAbsolutePath();
    }

    public synchronized SQLiteDatabase getDb() {
        String path = dbPath();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(path, null);
        // A path not yet seen (the first call, or a switch of location) re-runs the create
        // statements; "if not exists" makes a rerun on an existing file harmless.
        if (!path.equals(mCreatedPath)) {
            db.execSQL("create table if not exists t_note(_id integer primary key autoincrement, uuid text,"
                    + " type integer, amount real, count text, param3 text, classify text, msg text,"
                    + " time_long integer, time_text text, time_text_day text, time_text_month text,"
                    + " time_text_year text, status integer, last_time_long integer, last_time_text text)");
            db.execSQL("create table if not exists t_count(_id integer primary key autoincrement, uuid text,"
                    + " count text, amount real, type integer, status integer, last_time_long integer)");
            db.execSQL("create table if not exists t_params(key text primary key, value text)");
            mCreatedPath = path;
        }
        return db;
    }

    /**
     * inTransaction 为 true 时 db 在已开始的事务中返回（插入失败也是），由调用方结束并关闭
     */
    public ExecResult insertItem(String table, ContentValues cv, boolean inTransaction) {
        // When inTransaction is false the connection is closed before returning, so result.db must
        // not be used afterwards.
        ExecResult result = new ExecResult();
        result.db = getDb();
        if (inTransaction) {
            result.db.beginTransaction();
        }
        result.ret = result.db.insert(table, null, cv);
        if (!inTransaction) {
            result.db.close();
        }
        return result;
    }

    /**
     * ret 为改动行数；inTransaction 为 true 时 db 在事务中返回
     */
    public ExecResult updateItem(String table, ContentValues cv, boolean inTransaction, String where, String... args) {
        // Same ownership as insertItem: closed here unless inTransaction, in which case the caller
        // ends the transaction and closes db.
        ExecResult result = new ExecResult();
        result.db = getDb();
        if (inTransaction) {
            result.db.beginTransaction();
        }
        result.ret = result.db.update(table, cv, where, args);
        if (!inTransaction) {
            result.db.close();
        }
        return result;
    }

    /**
     * 在调用方的 db 上执行；语句执行成功即 true（改动 0 行也是）
     */
    public boolean updateItem(SQLiteDatabase db, String sql, Object... bindArgs) {
        // Errors are logged and turned into false; db is neither closed nor committed here, so the
        // caller keeps both.
        try {
            db.execSQL(sql, bindArgs);
            return true;
        } catch (Exception e) {
            LogUtils.e(e);
            return false;
        }
    }

    /**
     * Opens its own connection around the overload below and closes it before returning.
     */
    public boolean isExitInTable(String table, String where, String... args) {
        SQLiteDatabase db = getDb();
        boolean exit = isExitInTable(db, table, where, args);
        db.close();
        return exit;
    }

    public boolean isExitInTable(SQLiteDatabase db, String table, String where, String... args) {
        // A limit of "1" stops at the first match, so the count is 0 or 1 however many rows match.
        Cursor cursor = db.query(table, null, where, args, null, null, null, "1");
        boolean exit = cursor.getCount() > 0;
        cursor.close();
        return exit;
    }

    /**
     * Returns the number of rows deleted; opening, transactions and closing are left to the
     * caller.
     */
    public int delteItem(SQLiteDatabase db, String table, String where, String... args) {
        return db.delete(table, where, args);
    }

    public ExecResult query(String table, String[] columns, String selection, String[] selectionArgs,
                            String groupBy, String having, String orderBy) {
        return query(table, columns, selection, selectionArgs, groupBy, having, orderBy, null);
    }

    /**
     * The connection stays open behind the cursor; the caller closes the cursor first, then
     * result.db.
     */
    public ExecResult query(String table, String[] columns, String selection, String[] selectionArgs,
                            String groupBy, String having, String orderBy, String limit) {
        ExecResult result = new ExecResult();
        result.db = getDb();
        result.cursor = result.db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
        return result;
    }

    /**
     * Selects all columns, with no grouping, ordering or limit.
     */
    public ExecResult query(String table, String selection, String... selectionArgs) {
        return query(table, null, selection, selectionArgs, null, null, null, null);
    }

    /**
     * Same ownership as query: the cursor and db both come back open.
     */
    public ExecResult rawQuery(String sql, String... args) {
        ExecResult result = new ExecResult();
        result.db = getDb();
        result.cursor = result.db.rawQuery(sql, args);
        return result;
    }
}
