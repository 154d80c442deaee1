/*
 * Shared helpers for the Robolectric bookkeeping tests. They write accounts and notes straight
 * into SQLite through SqliteExecute, failing the test at once when an insert is refused. They
 * drive screens by building activities, clicking views and idling the main looper, so posted work
 * runs before the next assertion. Result-based flows run in three steps in answer: take the intent
 * the caller started for a result, open that activity with it, then hand its result code and data
 * back to the caller.
 */
package com.talnetor.note;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.talnetor.note.bean.TCount;
import com.talnetor.note.bean.TNote;
import com.talnetor.note.db.SqliteExecute;
import com.talnetor.server.StubServer;
import com.zenraria.common.constants.Res;
import com.zenraria.common.utils.TimeUtils;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers shared by the bookkeeping tests: accounts and notes in SQLite, screens, clicks. */
public abstract class NoteTestBase {

    @Before
    public void startServer() {
        // Each test starts the stub server before it runs.
        StubServer.start();
    }

    /**
     * Inserts an account with a starting balance and type, and returns the same object.
     */
    static TCount count(String name, double amount, int type) {
        TCount c = new TCount();
        c.setCount(name);
        c.setAmount(amount);
        c.setType(type);
        assertTrue(SqliteExecute.insertCount(c));
        return c;
    }

    /**
     * Builds a note without saving it; msg is set to an empty text rather than left unset.
     */
    static TNote make(int type, float amount, String count, String classify, long time) {
        TNote n = new TNote();
        n.setType(type);
        n.setAmount(amount);
        n.setCount(count);
        n.setClassify(classify);
        n.setMsg("");
        n.setTime_long(time);
        return n;
    }

    static TNote note(int type, float amount, String count, String classify, long time) {
        TNote n = make(type, amount, count, classify, time);
        assertTrue(SqliteExecute.insert(n));
        return n;
    }

    /** Both halves of a transfer, as the transfer tab writes them; returns the 转入 half. */
    static TNote transfer(float amount, String in, String out, long time) {
        // The 转出 half is inserted first so its uuid can be copied to the 转入 half, and each half
        // names the other account in param3. Example: transfer(20, "现金", "银行卡", t) writes an
        // outgoing 20 (type -1) on 银行卡 and an incoming 20 (type 1) on 现金.
        TNote o = make(-1, amount, out, str(R.string.zhuangchu), time);
        o.setParam3(in);
        assertTrue(SqliteExecute.insert(o));
        TNote t = make(1, amount, in, str(R.string.zhuangru), time);
        t.setUuid(o.getUuid());
        t.setParam3(out);
        assertTrue(SqliteExecute.insert(t));
        return t;
    }

    /** Midnight of the day that lies the given number of days back. */
    static long day(int back) {
        // Formatting to a day string and parsing it back drops the time of day. For example, back
        // = 2 first subtracts 172800000 ms, then truncates to that day's midnight in the local
        // zone.
        return TimeUtils.strToLong(TimeUtils.format(System.currentTimeMillis() - back * 86400000L, "yyyy年MM月dd日"), "yyyy年MM月dd日");
    }

    static double bal(String name) {
        for (TCount c : SqliteExecute.queryCount()) {
            if (c.getCount().equals(name)) return c.getAmount();
        }
        // Returns NaN when no account has that name, which fails any numeric assertEquals.
        return Double.NaN;
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup drives the activity through create, start and resume.
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return a;
    }

    static void idle() {
        // Runs everything queued on the main looper, including work posted by clicks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    static void click(Activity a, int id) {
        click(a.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static void setText(View root, int id, String s) {
        ((TextView) root.findViewById(id)).setText(s);
    }

    static String str(int id) {
        return Res.getStr(id);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Presses the right (positive) button of the newest dialog. */
    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The last activity started, emptying the queue. */
    static Intent lastStarted() {
        Intent last = null;
        // Keeps popping started activities until the queue is empty, so later calls see only new
        // starts.
        for (Intent i; (i = shadowOf(app()).getNextStartedActivity()) != null; ) last = i;
        return last;
    }

    /** The activity started for a result by the given one (for fragments too). */
    static Intent startedForResult(Activity a) {
        // Throws NullPointerException if nothing was started for a result.
        return shadowOf(a).getNextStartedActivityForResult().intent;
    }

    /** Opens the started sheet, lets the action run on it and hands its result back to the caller. */
    static <T extends Activity> void answer(Activity caller, Class<T> cls, SheetAction<T> action) {
        Intent in = startedForResult(caller);
        T sheet = open(cls, in);
        action.run(sheet);
        // Idles after the action so work it posts, such as setting the result, is done before the
        // result is read.
        idle();
        // Passes the sheet's result code and data back to the caller under the intent that started
        // the sheet.
        shadowOf(caller).receiveResult(in, shadowOf(sheet).getResultCode(), shadowOf(sheet).getResultIntent());
        idle();
    }

    interface SheetAction<T> {
        void run(T sheet);
    }
}
