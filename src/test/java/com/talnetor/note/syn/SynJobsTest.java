/*
 * Drives sync through Syn between two simulated devices, each backed by its own database folder,
 * all talking to the stub server. The TParams key "a" holds the sync id a device syncs under.
 * After a sync, "b" and "c" hold the millisecond times that SynActivity shows in its two time
 * fields. A typical test writes on device A, syncs, switches to B, sets the same sync id and syncs
 * again, then checks records, balances and deletions there. sync() waits until the callback chain
 * reaches its end or fails, so every check sees a finished sync.
 */
package com.talnetor.note.syn;

import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import com.talnetor.note.R;
import com.talnetor.note.TestUtil;
import com.talnetor.note.bean.TCount;
import com.talnetor.note.bean.TNote;
import com.talnetor.note.bean.TParams;
import com.talnetor.note.db.SqliteExecute;
import com.talnetor.note.ui.login.view.LoginActivity;
import com.talnetor.note.ui.main.HomeFragment;
import com.talnetor.note.ui.main.MainActivity;
import com.talnetor.note.ui.syn.SynActivity;
import com.talnetor.note.utils.NoteUtils;
import com.talnetor.note.utils.Syn;
import com.talnetor.server.StubServer;
import com.zenraria.common.constants.Res;
import com.zenraria.common.eventbus.EventBusUtils;
import com.zenraria.common.sharepreferences.SPUtils;
import com.zenraria.common.utils.TimeUtils;
import com.zenraria.common.utils.UserUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import static org.junit.Assert.*;

/**
 * Sync through utils.Syn against the server replacement. A device is a database: SqliteManage keeps it under external
 * storage, so pointing external storage at another folder (and dropping NoteUtils' cached device id) switches devices.
 */
@RunWith(RobolectricTestRunner.class)
public class SynJobsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void startServer() throws Exception {
        StubServer.start();
        // Every test starts on device A.
        device("A");
    }

    @Test
    public void withoutSyncIdFailsAndSendsNothing() {
        // No sync id is set, so sync stops after a single fail callback and no backup time is
        // stored.
        List<String> log = sync();
        assertEquals(1, log.size());
        assertTrue(log.get(0).startsWith("fail:"));
        assertNull(TParams.get("b"));
    }

    @Test
    public void synScreenSyncsAndShowsTimesAndLog() {
        TParams.put("a", newSynId());
        SynActivity a = Robolectric.buildActivity(SynActivity.class).setup().get();
        // Before any sync, the backup time reads 无.
        assertEquals(Res.getStr(R.string.jinqibeifen) + "无", text(a, R.id.act_syn_tv_time_submit));

        a.findViewById(R.id.act_syn_tv_syn).performClick();
        // The log text is filled in from the HTTP replies, so the test polls for the success line.
        TestUtil.waitFor(() -> text(a, R.id.act_syn_tv_synmsg).contains("更新记录成功"));
        assertEquals(Res.getStr(R.string.jinqibeifen) + TimeUtils.yyMMddHHmmss(Long.parseLong(TParams.get("b"))),
                text(a, R.id.act_syn_tv_time_submit));
        assertEquals(Res.getStr(R.string.jinqigengxin) + TimeUtils.yyMMddHHmmss(Long.parseLong(TParams.get("c"))),
                text(a, R.id.act_syn_tv_time_update));
        // The log is also kept in shared preferences under SYN_MSG.
        assertTrue(SPUtils.getString("SYN_MSG", "").contains("备份成功"));
    }

    @Test
    public void secondDeviceReceivesRecordsAccountsAndDeletes() throws Exception {
        String syn = newSynId();
        TParams.put("a", syn);
        account("现金", 100);
        TNote note = note("现金", 30, "午餐");
        // A full sync runs submit, then the note update, then the account update, in that order.
        assertEquals(Arrays.asList("submit", "note", "count"), sync());

        device("B");
        TParams.put("a", syn);
        // Device B gets A's note with the same uuid and message. A's account arrives with its
        // balance after the 30 expense: 100 - 30 = 70.
        assertEquals(Arrays.asList("submit", "note", "count"), sync());
        List<TNote> notes = SqliteExecute.queryAllNote();
        assertEquals(1, notes.size());
        assertEquals(note.getUuid(), notes.get(0).getUuid());
        assertEquals("午餐", notes.get(0).getMsg());
        assertEquals(70, balance("现金"), 0.001);

        device("A");
        // A deletion on A reaches B only after A syncs it up and B syncs again.
        SqliteExecute.deleteNote(note);
        sync();
        device("B");
        sync();
        assertTrue(SqliteExecute.queryAllNote().isEmpty());
    }

    @Test
    public void accountChangedOnOtherDeviceIsUpdated() throws Exception {
        String syn = newSynId();
        TParams.put("a", syn);
        account("银行卡", 100);
        sync();

        device("B");
        TParams.put("a", syn);
        sync();
        // B spends 40 from the synced account, so B's balance becomes 60.
        note("银行卡", 40, "话费");
        sync();

        device("A");
        // A is untouched until it syncs, so it still shows 100.
        assertEquals(100, balance("银行卡"), 0.001);
        assertEquals(Arrays.asList("submit", "note", "count"), sync());
        // After the sync A takes B's 60 and still holds a single 银行卡 account, not a second copy.
        assertEquals(60, balance("银行卡"), 0.001);
        assertEquals(1, SqliteExecute.queryCount().size());
    }

    @Test
    public void homeSyncsAfterSignIn() throws Exception {
        // device A holds a record of user 5 (阿强)
        TParams.put("a", "5");
        String msg = "home-" + UUID.randomUUID();
        // A random message lets the list check find exactly this record; no account is named.
        note(null, 12, msg);
        assertEquals(Arrays.asList("submit", "note", "count"), sync());

        device("B");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home fragment and main activity are kept so their EventBus registrations can be
        // dropped at the end.
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("f1");
        ListView list = (ListView) main.findViewById(R.id.frag_main_tv_list);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.act_login_et_name)).setText("阿强");
        ((TextView) login.findViewById(R.id.act_login_et_password)).setText("123456");
        login.findViewById(R.id.act_login_tv_next).performClick();
        try {
            // Signing in starts a sync on B, and the wait ends when the home list shows the record
            // pulled from A.
            TestUtil.waitFor(() -> shows(list, msg));
        } finally {
            // Unregistering in finally keeps a failed wait from leaving these subscribers on the
            // bus for later tests.
            EventBusUtils.unregister(home);
            EventBusUtils.unregister(main);
        }
        assertEquals(5, UserUtils.getId());
        assertEquals("5", NoteUtils.getSynId());
    }

    /** Runs one sync and returns its callbacks in order. */
    private static List<String> sync() {
        // Syn callbacks land on the main thread, and the log keeps their order.
        final List<String> log = new ArrayList<>();
        new Syn() {
            @Override
            public void onSubmitSuccess() {
                log.add("submit");
            }

            @Override
            public void onUpdateNoteSuccess() {
                log.add("note");
            }

            @Override
            public void onUpdateCountSuccess() {
                log.add("count");
            }

            @Override
            public void onFail(String msg) {
                log.add("fail:" + msg);
            }
        }.submit();
        // The sync counts as done when "count", the last step, arrives, or when the latest entry
        // is a failure.
        TestUtil.waitFor(() -> !log.isEmpty() && (log.contains("count") || log.get(log.size() - 1).startsWith("fail:")));
        return log;
    }

    /** Switches to the device of that name: its own database folder and device id. */
    private void device(String name) throws Exception {
        // mkdirs runs before external storage is pointed here, so the folder exists.
        File dir = new File(tmp.getRoot(), name);
        dir.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(dir.toPath());
        Field f = NoteUtils.class.getDeclaredField("DEVICE");
        f.setAccessible(true);
        // DEVICE is a static field, so it is set with a null target.
        f.set(null, "");
        // Checks that the shadow really moved external storage to this device's folder.
        assertTrue(Environment.getExternalStorageDirectory().getPath().endsWith(name));
    }

    private static String newSynId() {
        return "syn-" + UUID.randomUUID();
    }

    private static void account(String name, double amount) {
        TCount c = new TCount();
        c.setCount(name);
        c.setAmount(amount);
        // Every account made here has type 3.
        c.setType(3);
        assertTrue(SqliteExecute.insertCount(c));
    }

    private static TNote note(String count, float amount, String msg) {
        TNote n = new TNote();
        n.setType(-1);
        n.setAmount(amount);
        n.setCount(count);
        n.setClassify("餐饮");
        n.setMsg(msg);
        // The note's time is today's midnight, because formatting to a day string and parsing it
        // back drops the hour.
        n.setTime_long(TimeUtils.strToLong(TimeUtils.format(System.currentTimeMillis(), "yyyy年MM月dd日"), "yyyy年MM月dd日"));
        assertTrue(SqliteExecute.insert(n));
        return n;
    }

    private static double balance(String name) {
        for (TCount c : SqliteExecute.queryCount()) {
            if (name.equals(c.getCount())) return c.getAmount();
        }
        // Returns NaN if the account is missing, which fails any numeric comparison.
        return Double.NaN;
    }

    private static boolean shows(ListView list, String msg) {
        // Walks the adapter rows and matches on the note message.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (msg.equals(((TNote) list.getAdapter().getItem(i)).getMsg())) return true;
        }
        return false;
    }

    private static String text(SynActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
