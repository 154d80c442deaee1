/*
 * Keeps per-account balances in t_count in step with the entries in t_note: adding or
 * soft-deleting an entry shifts the amount of each matching t_count row by type times amount,
 * inside one transaction. deleteNote and deleteCount remove no rows; they set status to -1, and
 * reads keep status >= 0, or status > 0 for totals and day counts. Most methods that take no
 * database close the handle SqliteManage returns, while methods given a SQLiteDatabase leave
 * transactions and closing to the caller. Other methods read rows changed since a time, write
 * incoming rows keyed by uuid, and store t_params key/value pairs.
 */
package com.talnetor.note.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.zenraria.common.constants.Res;
import com.zenraria.common.utils.LogUtils;
import com.zenraria.common.utils.TimeUtils;
import com.zenraria.common.utils.ToastUtils;
import com.talnetor.note.R;
import com.talnetor.note.bean.TCount;
import com.talnetor.note.bean.TNote;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SqliteExecute {
    /*账户*/
    public static boolean insertCount(TCount count){
        //判断是否存在count，如果存在，则不能添加
        boolean isExit = SqliteManage.getInstance().isExitInTable("t_count", "count=?",count.getCount());
        if(isExit){
            ToastUtils.show(Res.getStr(R.string.gaizhanghuyichunzai));
            return false;
        }

        // The existence check and the insert run as separate calls, not in one transaction.
        SqliteManage.ExecResult result = SqliteManage.getInstance().insertItem("t_count",count.paramCv(),false);
        if(result.ret > 0){
            ToastUtils.show(Res.getStr(R.string.tianjiachenggong));
            return true;
        }
        ToastUtils.show(Res.getStr(R.string.tianjiashibai));
        return false;

    }

    public static List<TCount> queryCount(){
        // Status -1 marks a soft-deleted account, so status >= 0 hides only those; newest-touched
        // accounts come first.
        SqliteManage.ExecResult result = SqliteManage.getInstance().query("t_count",null,"status >= ?",new String[]{"0"},null,null,"last_time_long desc");
        List<TCount> countList = TCount.initChildWithCursor(result.cursor);
        result.cursor.close();
        result.db.close();
        return countList;

    }


    public static SqliteManage.ExecResult updateCount(TCount count){
        return SqliteManage.getInstance().updateItem("t_count",count.paramCv(),true,"uuid = ?",count.getUuid());
    }

    /**
     * Renames an account in every entry that refers to it, in both param3 and count, and marks
     * each touched entry with status 1 and a fresh timestamp. Both updates share one time value.
     * Only the second update's result is returned. The caller owns db and any transaction around
     * it.
     */
    public static boolean updateCount(SQLiteDatabase db, String oldCount, String newCount){
        long time = System.currentTimeMillis();
        SqliteManage.getInstance().updateItem(db,
                " update t_note set status = 1 , last_time_long = ? , last_time_text = ? , param3 = ? where param3 = ? ",
                time , TimeUtils.yyMMddHHmmss(time),newCount,oldCount);
        return SqliteManage.getInstance().updateItem(db,
                " update t_note set status = 1 , last_time_long = ? , last_time_text = ? , count = ? where count = ? ",
                time , TimeUtils.yyMMddHHmmss(time),newCount,oldCount);
    }



    public static long deleteCount(TCount tCount){

        // A soft delete: the row stays in t_count with status -1, matched by count rather than
        // uuid, and last_time_long moves forward so readers of changed rows see it.
        tCount.setStatus(-1);
        tCount.setLast_time_long(System.currentTimeMillis());
        SqliteManage.ExecResult result = SqliteManage.getInstance().updateItem("t_count",tCount.paramCv(),false,"count = ?",tCount.getCount());
        return result.ret;
    }


    /*账目*/
    public static boolean insert(TNote tNote){
       // The code below ends a transaction on result.db, so this insert with true leaves one open
       // on that handle; the balance update must run on the same db to be part of it.
       SqliteManage.ExecResult result = SqliteManage.getInstance().insertItem("t_note",tNote.paramCv(),true);
       if(result.ret < 0){
           result.db.endTransaction();
           result.db.close();
           return false;
       }

        //修改账户更新时间和金额
        boolean bCount = SqliteManage.getInstance().updateItem(result.db,
                " update t_count set amount = amount + ? , last_time_long = ? where count = ? ",
                tNote.getType() * tNote.getAmount(),System.currentTimeMillis(),tNote.getCount());

        LogUtils.w(bCount + ":" + tNote.getCount() + ":" );
        // Ending without setTransactionSuccessful rolls back the entry insert too, so an entry
        // whose count matches no account is not kept.
        if(!bCount){
            result.db.endTransaction();
            result.db.close();
            return false;
        }else{
            result.db.setTransactionSuccessful();
            result.db.endTransaction();
            result.db.close();
            return true;
        }


    }


    /**
     *  删除记录
     * */
    public static boolean deleteNote(TNote tNote) {
        // One timestamp is shared by all three updates so the entry and both accounts carry the
        // same last_time_long.
        long time = System.currentTimeMillis();
        SQLiteDatabase db = SqliteManage.getInstance().getDb();
        db.beginTransaction();
        boolean bNote = SqliteManage.getInstance().updateItem(db,
                " update t_note set status = -1 , last_time_long = ? , last_time_text = ? where uuid = ? ",
                time,TimeUtils.yyMMddHHmmss(time),tNote.getUuid());

        // Reverses the effect insert had on the account in count: type -1, amount 50 gives +50
        // here.
        boolean bCount = SqliteManage.getInstance().updateItem(db,
                " update t_count set amount = amount + ? , last_time_long = ? where count = ? ",
                -1 * tNote.getType() * tNote.getAmount(),time,tNote.getCount());

        // Applies type times amount to the account named in param3, the opposite sign to the count
        // step. With type -1, amount 50, count A and param3 B, A gains 50 and B loses 50.
        boolean bInCount = SqliteManage.getInstance().updateItem(db,
                " update t_count set amount = amount + ? , last_time_long = ? where count = ? ",
                tNote.getType() * tNote.getAmount(),time,tNote.getParam3());

        LogUtils.w(tNote.getType() * tNote.getAmount()+ tNote.getCount()+ tNote.getParam3());

        LogUtils.w("" + bNote);
        LogUtils.w("" + bCount);
        LogUtils.w("" + bInCount);

        // All three updates must succeed; if any fails, endTransaction without
        // setTransactionSuccessful rolls back the soft delete and both balance changes together.
        if(bCount && bInCount && bNote){
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
            return true;
        }else{
            db.endTransaction();
            db.close();
            return false;
        }


    }

   public static List<String> queryMonth() {
        List<String> monthList = new ArrayList<>();
       // Gives one row per distinct month label among entries with status > 0, later months first
       // by time_long.
       SqliteManage.ExecResult result = SqliteManage.getInstance().rawQuery(
                " select time_text_month from t_note where status > 0 group by time_text_month order by time_long desc ");
       if (result.cursor == null) {
            result.db.close();
            return monthList;
        }

        while (result.cursor.moveToNext()) {
            monthList.add(result.cursor.getString(result.cursor.getColumnIndex("time_text_month")));
        }

        result.cursor.close();
        result.db.close();
        return monthList;

    }


    /**
     * Year, month and day filters match stored text columns, so the argument must use the same
     * format those columns were written with.
     */
    public static List<TNote> queryYearNote(String year){
        SqliteManage.ExecResult result = SqliteManage.getInstance().query("t_note",null,"time_text_year = ? and status >= ?",new String[]{year,"0"},null,null,"time_long desc  , last_time_long desc");
        List<TNote> childList = TNote.initChildWithCursor(result.cursor);
        result.cursor.close();
        result.db.close();
        return childList;

    }

    public static List<TNote> queryAllNote(){
        SqliteManage.ExecResult result = SqliteManage.getInstance().query("t_note",null,"status >= ?",new String[]{"0"},null,null,"time_long desc  , last_time_long desc");
        List<TNote> childList = TNote.initChildWithCursor(result.cursor);
        result.cursor.close();
        result.db.close();
        return childList;

    }

    /**
     * 统计时间段 [beginTime, endTime) 内的收支合计
     */
    public static double queryInOutByTime(long beginTime, long endTime){
        // The range is half-open, so an entry at exactly endTime belongs to the next period. Each
        // row adds amount times type: incomes of 100 with type 1 and 30 with type -1 give 70. Only
        // status > 0 rows count.
        SqliteManage.ExecResult result = SqliteManage.getInstance().rawQuery(
                " select sum(amount * type) as total_amount from t_note where status > 0 and time_long >= ? and time_long < ? ",
                "" + beginTime, "" + endTime);
        if (result.cursor == null||result.cursor.getCount()==0) {
            if (result.cursor != null) result.cursor.close();
            result.db.close();
            return 0;
        }

        result.cursor.moveToFirst();
        // An aggregate always yields one row, so this reads it; with no matching entries sum is
        // null and Android's getDouble returns 0.
        double total = result.cursor.getDouble(result.cursor.getColumnIndex("total_amount"));
        result.cursor.close();
        result.db.close();
        return total;
    }


    public static List<TNote> queryMonthNote(String month){
        SqliteManage.ExecResult result = SqliteManage.getInstance().query("t_note",null,"time_text_month = ? and status >= ?",new String[]{month,"0"},null,null,"time_long desc  , last_time_long desc");
        List<TNote> childList = TNote.initChildWithCursor(result.cursor);
        result.cursor.close();
        result.db.close();
        return childList;

    }

    public static List<TNote> queryDayNote(String month,String day){
        SqliteManage.ExecResult result = SqliteManage.getInstance().query("t_note",null,"time_text_month = ? and time_text_day = ? and status >= ?",new String[]{month,day,"0"},null,null,"time_long desc  , last_time_long desc");
        List<TNote> childList = TNote.initChildWithCursor(result.cursor);
        result.cursor.close();
        result.db.close();
        return childList;



    }



    /**
     * 查询有记账的天数
     */
    public static int queryNoteCountByDay() {
        // Counts distinct time_text values among entries with status > 0, so several entries
        // sharing one time_text count as one.
        SqliteManage.ExecResult result = SqliteManage.getInstance().rawQuery(
                " select count(*) as count from (select time_text from t_note where status > 0 group by time_text) ");
        if (result.cursor == null||result.cursor.getCount()==0) {
            if (result.cursor != null) result.cursor.close();
            result.db.close();
            return 0;
        }

        int count = 0;
        result.cursor.moveToFirst();
        count = result.cursor.getInt((result.cursor.getColumnIndex("count")));


        result.cursor.close();
        result.db.close();
        return count;


    }



    /**
     * SQLite reads "LIMIT a,b" as offset a and row count b. So begin 20 with pageSize 10 returns
     * rows 21 to 30.
     */
    public static List<TNote> queryPageNote(int begin, int pageSize){
        SqliteManage.ExecResult result = SqliteManage.getInstance().query(
                "t_note",
                null,
                "status >= ?",
                new String[]{"0"},
                null,
                null,
                "time_long desc  , last_time_long desc",
                String.format("%d,%d",begin,pageSize));

        List<TNote> childList = TNote.initChildWithCursor(result.cursor);
        result.cursor.close();
        result.db.close();
        return childList;

    }



    /**
     * Sums in memory rather than in SQL, and skips entries whose classify equals either of the two
     * resource strings. Type above 0 adds to in and below 0 to out; type 0 adds to neither.
     * Entries of 100 in and 40 out give in_amount 100, out_amount 40, total_amount 60. A null list
     * gives all three as 0.
     */
    public static Map<String,Double> getInOut(List<TNote>  noteList){
        double sumIn = 0;
        double sumOut = 0;
        Map<String,Double> map = new HashMap<>();

        int size = (noteList == null ? 0 : noteList.size());

        for (int i = 0; i < size; i++) {
            if(noteList.get(i).getClassify().equals(Res.getStr(R.string.zhuangru)) ||
                    noteList.get(i).getClassify().equals(Res.getStr(R.string.zhuangchu))){
                continue;
            }
            if(noteList.get(i).getType() > 0){
                sumIn = sumIn + noteList.get(i).getAmount();
            }
            if(noteList.get(i).getType() < 0){
                sumOut = sumOut + noteList.get(i).getAmount();
            }
        }
        map.put("in_amount", sumIn);
        map.put("out_amount", sumOut);
        map.put("total_amount", sumIn - sumOut);
        return map;
    }





    public static boolean putParams(String key, String value){
        ContentValues contentValues = new ContentValues();
        contentValues.put("key",key);
        contentValues.put("value",value);
        // Upsert by key: an existing key is updated, otherwise inserted, and either path reports
        // success only when ret is above 0.
        if(SqliteManage.getInstance().isExitInTable("t_params","key = ?",key)){
            SqliteManage.ExecResult result = SqliteManage.getInstance().updateItem("t_params",contentValues,false,"key = ?",key);
            result.db.close();
            return (result.ret <= 0 ? false : true);
        }else{
            SqliteManage.ExecResult result = SqliteManage.getInstance().insertItem("t_params",contentValues,false);
            result.db.close();
            return (result.ret <= 0 ? false : true);
        }
    }

    /**
     * Returns null both when the key is absent and when the query returns no cursor.
     */
    public static String getParams(String key){
        SqliteManage.ExecResult result = SqliteManage.getInstance().query("t_params","key = ?",key);
        if(result.cursor == null||result.cursor.getCount()==0){
            if(result.cursor != null) result.cursor.close();
            result.db.close();
            return null;
        }
        String value;
        result.cursor.moveToFirst();
        value = result.cursor.getString((result.cursor.getColumnIndex("value")));
        result.cursor.close();
        result.db.close();
        return value;
    }




    public static List<TNote> queryNoteToSubmit(long lastTime){
        // No status filter, so soft-deleted rows changed since lastTime are included along with
        // live ones.
        SqliteManage.ExecResult result = SqliteManage.getInstance().query("t_note",null,"last_time_long >= ?",new String[]{lastTime + ""},null,null,"time_long desc  , last_time_long desc",null);
        List<TNote> childList = TNote.initChildWithCursor(result.cursor);
        result.cursor.close();
        result.db.close();
        return childList;

    }


    /**
     * Replaces an entry by deleting any row with the same uuid and type and then inserting the
     * given note. SQLiteDatabase.insert returns -1 on failure, which gives false, as does any
     * exception. The caller owns db and its transaction.
     */
    public static boolean onUpdate(SQLiteDatabase db,TNote note){
        long ret = -1;
        try {
            //如果存在，删除后再添加
            if (SqliteManage.getInstance().isExitInTable(db,"t_note", " uuid = ? ", note.getUuid())) {
                /*删除记录*/
                SqliteManage.getInstance().delteItem(db,"t_note","uuid = ? and type = ?",note.getUuid(),note.getType()+"");
            }
            ret = db.insert("t_note", null, note.paramCv());

        }catch (Exception e){
            LogUtils.e(e);
            return false;
        }
        return ret >= 0;
    }




    public static List<TCount> querySubmitCount(){
        // Unlike queryCount, this keeps every status, including -1.
        SqliteManage.ExecResult result = SqliteManage.getInstance().query("t_count",null,null,null,null,null,"last_time_long desc");
        List<TCount> countList = TCount.initChildWithCursor(result.cursor);
        result.cursor.close();
        result.db.close();
        return countList;

    }

    /**
     * 账户插入或者更新
     */
    public static boolean onUpdateCount(SQLiteDatabase db, TCount tCount){
        // ret starts at 1, so when another row already uses this count under a different uuid,
        // neither branch runs and the method returns true without writing.
        long ret = 1;
        try {
            boolean isExit = SqliteManage.getInstance().isExitInTable(db,"t_count", " uuid = ? ", tCount.getUuid());
            boolean isTextExit = SqliteManage.getInstance().isExitInTable(db,"t_count", " count = ? and uuid <> ? ", tCount.getCount(),tCount.getUuid());

            if (isExit && !isTextExit) {
                // db.update returns the number of rows changed; even 0 passes the ret >= 0 check.
                ret = db.update("t_count", tCount.paramCv(),
                        "uuid = ?",
                        new String[]{tCount.getUuid()});
            }

            if((!isExit && !isTextExit)){
                ret = db.insert("t_count", null, tCount.paramCv());
                LogUtils.w("ret=" + ret);
            }

        }catch (Exception e) {
            LogUtils.e(e);
            return false;
        }
        return ret >= 0;
    }



}
