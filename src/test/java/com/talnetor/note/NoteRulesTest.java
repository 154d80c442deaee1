/*
 * Checks the bookkeeping data rules directly through SqliteExecute and TParams, with no screens
 * involved. It covers account balances moving with notes and transfers, renames reaching existing
 * records, month, day and year queries, the count of days with notes, and refusal of duplicate
 * account names. Each test builds its accounts and notes with the NoteTestBase helpers, whose
 * inserts must succeed, and then reads the results back through the query methods.
 */
package com.talnetor.note;

import android.database.sqlite.SQLiteDatabase;

import com.talnetor.note.bean.TCount;
import com.talnetor.note.bean.TNote;
import com.talnetor.note.bean.TParams;
import com.talnetor.note.db.SqliteExecute;
import com.talnetor.note.db.SqliteManage;
import com.zenraria.common.utils.TimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.*;

/** The data rules the bookkeeping jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class NoteRulesTest extends NoteTestBase {

    @Test
    public void balancesFollowInsertDeleteAndTransfer() {
        count("现金", 100, 0);
        count("银行卡", 50, 3);
        // 现金 starts at 100 and this 30 expense leaves 70; 银行卡 starts at 50 and the 12.5 income
        // below gives 62.5.
        TNote out = note(-1, 30, "现金", "早餐", day(0));
        note(1, 12.5f, "银行卡", "奖金", day(0));
        assertEquals(70, bal("现金"), 1e-6);
        assertEquals(62.5, bal("银行卡"), 1e-6);
        // transfer takes the receiving account first, so 20 moves from 银行卡 into 现金: 70 + 20 = 90
        // and 62.5 - 20 = 42.5.
        TNote t = transfer(20, "现金", "银行卡", day(0));
        assertEquals(90, bal("现金"), 1e-6);
        assertEquals(42.5, bal("银行卡"), 1e-6);
        // deleting one half of a transfer undoes both sides
        assertTrue(SqliteExecute.deleteNote(t));
        assertEquals(70, bal("现金"), 1e-6);
        assertEquals(62.5, bal("银行卡"), 1e-6);
        // Deleting the expense adds its 30 back, so 现金 goes from 70 to 100.
        assertTrue(SqliteExecute.deleteNote(out));
        assertEquals(100, bal("现金"), 1e-6);
        // Only the 12.5 income is left, because the expense and both transfer halves are gone.
        assertEquals(1, SqliteExecute.queryPageNote(0, 30).size());
        // a note on an account that doesn't exist still saves
        note(-1, 1, "无此账户", "早餐", day(0));
    }

    @Test
    public void renameCarriesIntoRecordsAndWorksWithoutRecords() {
        TCount cash = count("现金", 0, 0);
        count("银行卡", 0, 3);
        note(-1, 5, "现金", "早餐", day(1));
        transfer(7, "银行卡", "现金", day(1));
        cash.setCount("钱包");
        // updateCount on the account returns ret 1 and a database handle with an open transaction.
        // The record rename has to run on that same handle before the test commits, ends and
        // closes it.
        SqliteManage.ExecResult r = SqliteExecute.updateCount(cash);
        assertEquals(1, r.ret);
        assertTrue(SqliteExecute.updateCount(r.db, "现金", "钱包"));
        r.db.setTransactionSuccessful();
        r.db.endTransaction();
        r.db.close();
        String month = TimeUtils.format(day(1), "yyyy年MM月");
        int named = 0;
        for (TNote n : SqliteExecute.queryMonthNote(month)) {
            assertNotEquals("现金", n.getCount());
            assertNotEquals("现金", n.getParam3());
            if ("钱包".equals(n.getCount()) || "钱包".equals(n.getParam3())) named++;
        }
        // Three records carry 钱包: the expense, the 转入 half whose account is 现金, and the 转出 half
        // that names 现金 in param3.
        assertEquals(3, named);

        TCount empty = count("空账户", 0, 4);
        SqliteManage.ExecResult r2 = SqliteExecute.updateCount(empty);
        assertTrue(SqliteExecute.updateCount(r2.db, "空账户", "新账户"));
        // setTransactionSuccessful is not called here, so by SQLite transaction rules ending the
        // transaction rolls it back. The test only needs the record rename to report true when
        // there are no records to touch.
        r2.db.endTransaction();
        r2.db.close();
    }

    @Test
    public void monthAndDayQueriesKeepMonthsApart() {
        count("现金", 0, 0);
        // This is the fifth of the current month at midnight. Going back one calendar month keeps
        // the fifth, so both notes land on day "05".
        long thisMonth = TimeUtils.strToLong(TimeUtils.format(System.currentTimeMillis(), "yyyy年MM月") + "05日", "yyyy年MM月dd日");
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTimeInMillis(thisMonth);
        c.add(java.util.Calendar.MONTH, -1);
        long lastMonth = c.getTimeInMillis();
        note(-1, 3, "现金", "早餐", thisMonth);
        note(-1, 4, "现金", "午餐", lastMonth);
        TNote gone = note(-1, 6, "现金", "晚餐", lastMonth);
        // The deleted note must drop out of every query below, so last month counts one note.
        SqliteExecute.deleteNote(gone);
        String m1 = TimeUtils.format(thisMonth, "yyyy年MM月");
        String m0 = TimeUtils.format(lastMonth, "yyyy年MM月");
        List<TNote> day = SqliteExecute.queryDayNote(m1, "05");
        assertEquals(1, day.size());
        assertEquals("早餐", day.get(0).getClassify());
        assertEquals(1, SqliteExecute.queryMonthNote(m0).size());
        // Months come back newest first.
        assertEquals(java.util.Arrays.asList(m1, m0), SqliteExecute.queryMonth());
        // In January, last month falls in the previous year, so the year query finds one note;
        // otherwise both months share a year and it finds two.
        assertEquals(m0.startsWith(m1.substring(0, 4)) ? 2 : 1, SqliteExecute.queryYearNote(m0.substring(0, 4)).size());
        // Over the one day starting at thisMonth only the 3 breakfast expense counts, and expenses
        // count negative, so the result is -3.
        assertEquals(-3, SqliteExecute.queryInOutByTime(thisMonth, thisMonth + 86400000L), 1e-6);
    }

    @Test
    public void dayCountCountsDistinctLiveDays() {
        count("现金", 0, 0);
        assertEquals(0, SqliteExecute.queryNoteCountByDay());
        note(-1, 1, "现金", "早餐", day(0));
        note(-1, 2, "现金", "午餐", day(0));
        note(1, 3, "现金", "奖金", day(2));
        TNote gone = note(-1, 4, "现金", "晚餐", day(9));
        // Days 0, 2 and 9 hold live notes, so the count is 3; the two notes on day 0 count once.
        assertEquals(3, SqliteExecute.queryNoteCountByDay());
        SqliteExecute.deleteNote(gone);
        // Deleting the only note on day 9 leaves days 0 and 2.
        assertEquals(2, SqliteExecute.queryNoteCountByDay());
    }

    @Test
    public void paramsAreUpsertedAndNewNamesMustBeFree() {
        assertNull(TParams.get("a"));
        TParams.put("a", "7");
        // put on an existing key replaces the value instead of adding a second row.
        TParams.put("a", "8");
        assertEquals("8", TParams.get("a"));
        count("现金", 0, 0);
        TCount dup = new TCount();
        dup.setCount("现金");
        // An account name already in use is refused, and the number of accounts stays at one.
        assertFalse(SqliteExecute.insertCount(dup));
        assertEquals(1, SqliteExecute.queryCount().size());
    }
}
