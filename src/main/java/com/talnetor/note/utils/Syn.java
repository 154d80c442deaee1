/*
 * Runs a two-step sync with the server. submit first reads pending notes and accounts from the
 * database on the calling thread, then posts them. Only when that post succeeds does it call
 * update, which downloads changes and writes them back in one transaction. Each step advances its
 * TParams marker only on success, so a failed step repeats the same range on the next run.
 * Subclasses receive progress and failure through the four abstract callbacks.
 */
package com.talnetor.note.utils;

import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zenraria.common.network.HttpCallBack;
import com.zenraria.common.network.HttpOptions;
import com.zenraria.common.network.HttpResult;
import com.zenraria.common.utils.JSONUtils;
import com.zenraria.common.utils.LogUtils;
import com.zenraria.common.utils.UserUtils;
import com.talnetor.note.bean.TCount;
import com.talnetor.note.bean.TNote;
import com.talnetor.note.bean.TParams;
import com.talnetor.note.constants.NoteHttpConstants;
import com.talnetor.note.db.SqliteExecute;
import com.talnetor.note.db.SqliteManage;

import java.util.List;

/**
 * 数据同步：先备份（上传 TParams "b" 之后改动的记录和全部账户），再更新（取服务器 "c" 之后的改动写入本地）。
 * 回调均在主线程，顺序：onSubmitSuccess → onUpdateNoteSuccess → onUpdateCountSuccess，出错时 onFail 后停止。
 */
public abstract class Syn {

    public abstract void onSubmitSuccess();

    public abstract void onUpdateNoteSuccess();

    public abstract void onUpdateCountSuccess();

    public abstract void onFail(String msg);

    /**
     * The sync entry point; it must not run on the main thread if the database reads below are
     * slow.
     */
    public void submit() {
        // 登录后还没记下同步id时用当前用户（同 LoadActivity.initUser）
        if (TextUtils.isEmpty(NoteUtils.getSynId()) && UserUtils.isLogin())
            NoteUtils.setSynId(UserUtils.getId());
        // Captured once, so the chained update uses the same id even if the stored id changes
        // while a request is in flight.
        final String synId = NoteUtils.getSynId();
        if (TextUtils.isEmpty(synId)) {
            // Posted rather than called directly, so onFail runs on the main looper and only after
            // submit has returned, even when submit was called from another thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    onFail("请先登录后再同步");
                }
            });
            return;
        }

        // 查询前取时间，备份期间的改动下次再传
        final long time = System.currentTimeMillis();
        // An empty or missing "b" is read as 0, so the first sync passes 0 as the lower bound.
        List<TNote> notes = SqliteExecute.queryNoteToSubmit(toLong(TParams.get("b")));
        List<TCount> counts = SqliteExecute.querySubmitCount();
        HttpOptions.url(NoteHttpConstants.SYN_SUBMIT_URL)
                .params("syn_id", synId)
                .params("device", NoteUtils.getDevice())
                .params("notes", JSONUtils.obj2Str(notes))
                .params("counts", JSONUtils.obj2Str(counts))
                .post(new HttpCallBack() {
                    @Override
                    public void onResponse(HttpResult result) {
                        // A failed response stops here: "b" keeps its old value and update never
                        // starts.
                        if (!result.isSuccess()) {
                            onFail(result.getMsg());
                            return;
                        }
                        // Stores the time captured before the query, not the response time, so the
                        // range sent next time starts where this query began.
                        TParams.put("b", "" + time);
                        onSubmitSuccess();
                        // update starts only after "b" has been saved and onSubmitSuccess has
                        // returned.
                        update(synId);
                    }

                    @Override
                    public void onFailure(int code) {
                        onFail("备份失败code:" + code);
                    }
                });
    }

    /**
     * Requests changes newer than the stored "c", or newer than 0 before the first successful
     * update.
     */
    private void update(String synId) {
        HttpOptions.url(NoteHttpConstants.SYN_UPDATE_URL)
                .params("syn_id", synId)
                .params("device", NoteUtils.getDevice())
                .params("time", "" + toLong(TParams.get("c")))
                .post(new HttpCallBack() {
                    @Override
                    public void onResponse(HttpResult result) {
                        if (!result.isSuccess()) {
                            onFail(result.getMsg());
                            return;
                        }
                        String data = result.getData();
                        List<TNote> notes = JSONUtils.jsonToList(JSONUtils.getArray(data, "notes"), TNote[].class);
                        List<TCount> counts = JSONUtils.jsonToList(JSONUtils.getArray(data, "counts"), TCount[].class);
                        // When the save fails it has already been rolled back, and "c" is left
                        // unchanged, so the next run fetches the same changes again.
                        if (!save(notes, counts)) {
                            onFail("更新失败");
                            return;
                        }
                        // 服务器时间，下次从这里取
                        TParams.put("c", "" + JSONUtils.getLong(data, "time", 0));
                        onUpdateNoteSuccess();
                        // Both success callbacks fire back to back after a single save; notes and
                        // accounts are never reported separately.
                        onUpdateCountSuccess();
                    }

                    @Override
                    public void onFailure(int code) {
                        onFail("更新失败code:" + code);
                    }
                });
    }

    /**
     * 记录和账户在一个事务里写入，任一条失败全部回滚
     */
    private static boolean save(List<TNote> notes, List<TCount> counts) {
        // Any false result from a row write, or any exception, skips setTransactionSuccessful, so
        // endTransaction rolls back. The finally block also closes the connection on every path,
        // including the early returns.
        SQLiteDatabase db = SqliteManage.getInstance().getDb();
        db.beginTransaction();
        try {
            for (TNote note : notes) {
                if (!SqliteExecute.onUpdate(db, note))
                    return false;
            }
            for (TCount count : counts) {
                if (!SqliteExecute.onUpdateCount(db, count))
                    return false;
            }
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            LogUtils.e(e);
            return false;
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    private static long toLong(String value) {
        // Null or empty reads as 0; a non-numeric value throws NumberFormatException back to the
        // caller.
        return TextUtils.isEmpty(value) ? 0 : Long.parseLong(value);
    }
}
