/*
 * Robolectric tests that each carry out one bookkeeping task through the app's screens and check
 * the results against real SQLite. Accounts and records are seeded with the base class's count and
 * note helpers, and screens are opened with open. Outcomes are read back through SqliteExecute,
 * bal, toast and lastStarted. Several tests compare against MONTH, the current month in the format
 * that the month queries and the CSV file name use.
 */
package com.talnetor.note;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.*;

import com.github.mikephil.charting.data.PieEntry;
import com.talnetor.note.bean.*;
import com.talnetor.note.db.*;
import com.talnetor.note.ui.add_count.AddCountActivity;
import com.talnetor.note.ui.app.LoanCalculateActivity;
import com.talnetor.note.ui.caleandar.*;
import com.talnetor.note.ui.chart.ChartActivity;
import com.talnetor.note.ui.count.CountActivity;
import com.talnetor.note.ui.input.InputActivity;
import com.talnetor.note.ui.load.LoadActivity;
import com.talnetor.note.ui.main.*;
import com.talnetor.note.ui.note.*;
import com.talnetor.note.ui.select_class.SelectClassActivity;
import com.talnetor.note.ui.select_count.SelectCountActivity;
import com.talnetor.note.ui.welcome.WelcomeActivity;
import com.zenraria.common.sharepreferences.SPUtils;
import com.zenraria.common.utils.TimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** One test per bookkeeping job, from the screen a user starts it on, over real SQLite. */
@RunWith(RobolectricTestRunner.class)
public class NoteJobsTest extends NoteTestBase {

    /**
     * Computed once from the system clock when the class loads.
     */
    private static final String MONTH = TimeUtils.format(System.currentTimeMillis(), "yyyy年MM月");

    @Test
    public void startGoesToWelcomeOnNewVersionThenToMain() {
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        // Records on two distinct dates make the start screen report a day count of 2.
        count("现金", 0, 0);
        note(-1, 5, "现金", "早餐", day(0));
        note(-1, 5, "现金", "午餐", day(0));
        note(1, 9, "现金", "奖金", day(3));
        LoadActivity load = open(LoadActivity.class, null);
        confirm(); // the agreement on first start
        assertEquals(str(R.string.ningdejizhangdi) + 2 + str(R.string.tian), text(load, R.id.act_load_tv_day));
        // Waits until the is_store preference reads true, so the looper is only advanced after
        // that value has been written.
        TestUtil.waitFor(() -> "true".equals(SPUtils.getString("is_store", "")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        Intent welcome = lastStarted();
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        assertTrue(load.isFinishing());
        ViewPager pages = (ViewPager) open(WelcomeActivity.class, welcome).findViewById(R.id.welcome_viewpager);
        TestUtil.waitFor(() -> ((ImageView) pages.getChildAt(0)).getDrawable() != null); // w1.png from the assets

        LoadActivity again = open(LoadActivity.class, null); // agreement kept, same version
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertEquals(MainActivity.class.getName(), lastStarted().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void startWaitsUntilEveryPermissionIsGranted() {
        LoadActivity load = open(LoadActivity.class, null);
        confirm();
        // The start screen asks for three permissions in one request, and this array is passed
        // back to its result handler below.
        String[] asked = shadowOf(load).getLastRequestedPermission().requestedPermissions;
        assertEquals(3, asked.length);
        // Consumed here so the null check after the denial sees only activities started after it.
        lastStarted(); // the permission request itself
        // In the grant array 0 means granted and -1 denied; 1000 is passed as the request code.
        load.onRequestPermissionsResult(1000, asked, new int[]{0, -1, 0}); // phone state denied
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        // A single denial starts nothing and leaves the screen open.
        assertNull(lastStarted());
        assertFalse(load.isFinishing());
        load.onRequestPermissionsResult(1000, asked, new int[]{0, 0, 0});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertTrue(load.isFinishing());

        // denied again, and the alert's cancel leaves the start screen
        LoadActivity again = open(LoadActivity.class, null);
        again.onRequestPermissionsResult(1000, asked, new int[]{-1, 0, 0});
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void mainSwitchesTabsAndLeavesOnSecondBack() {
        MainActivity main = open(MainActivity.class, null);
        // Fragments are looked up by the tags f1 and f2 under which the main screen adds them.
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("f1");
        assertTrue(home.isVisible());
        ((RadioGroup) main.findViewById(R.id.act_main_rg)).check(R.id.act_main_rb_report);
        idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("f2").isVisible());
        // Switching tabs hides the old fragment instead of removing it, so home is still found and
        // only hidden.
        assertTrue(home.isHidden());
        // Back is sent straight to onKeyUp: the first press only shows the exit toast, and a
        // second press right after it finishes the screen.
        main.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", toast());
        assertFalse(main.isFinishing());
        main.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void homeListGroupsByDayAndRowOpensChangeAndDelete() {
        count("现金", 100, 0);
        note(-1, 20, "现金", "早餐", day(0));
        note(1, 50, "现金", "奖金", day(0));
        note(-1, 10, "现金", "午餐", day(1));
        ActivityController<MainActivity> shown = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        MainActivity main = shown.get();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("f1");
        ListView lv = (ListView) home.getView().findViewById(R.id.frag_main_tv_list);
        // Three records give three rows; today's net is 50 - 20 = 30 and the previous day's is
        // -10, which the day fields on rows 0 and 2 show.
        assertEquals(3, lv.getAdapter().getCount());
        // getView with a null convert view builds a fresh row, so each check reads a newly bound
        // row.
        View first = lv.getAdapter().getView(0, null, lv);
        assertEquals(str(R.string.jintian), text(first, R.id.item_frag_main_note_tv_day_right));
        assertEquals("30", text(first, R.id.item_frag_main_note_tv_day_left));
        View second = lv.getAdapter().getView(2, null, lv);
        assertEquals(str(R.string.zuotain), text(second, R.id.item_frag_main_note_tv_day_left));
        assertEquals("-10", text(second, R.id.item_frag_main_note_tv_day_right));

        click(first, R.id.item_frag_main_note_ll_note); // expands row 0
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_frag_main_note_iv_change).getVisibility());
        // Clears earlier started intents, so the next read is the one the change icon starts.
        lastStarted();
        click(row, R.id.item_frag_main_note_iv_change);
        Intent edit = lastStarted();
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("奖金", ((TNote) edit.getSerializableExtra("data")).getClassify());
        EditActivity e = open(EditActivity.class, edit);
        // Deletes from the edit screen; confirm then accepts its dialog.
        click(e, R.id.act_base_ib_right2);
        confirm();
        // The row count only changes after pause and resume, so the list is expected to refresh
        // when the main screen resumes.
        shown.pause().resume(); // back on the home list
        idle();
        assertEquals(2, lv.getAdapter().getCount());
        // With the 50 income gone, the balance is 100 - 20 - 10 = 70, so it is derived from the
        // records that remain.
        assertEquals(100 - 20 - 10, bal("现金"), 1e-6);

        row = lv.getAdapter().getView(0, null, lv); // row 0 stays expanded
        click(row, R.id.item_frag_main_note_iv_delete);
        confirm();
        assertEquals(1, lv.getAdapter().getCount());
        // Row 0 is now the 20 expense; deleting it leaves 100 - 10 = 90.
        assertEquals(100 - 10, bal("现金"), 1e-6);
    }

    /**
     * Finds the record-tab fragment whose type argument matches, -1 for expense and 1 for income
     * as these tests use; fails the test if there is none.
     */
    private static NoteLFragment left(NoteActivity a, int type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof NoteLFragment && f.getArguments().getInt("type") == type) return (NoteLFragment) f;
        }
        throw new AssertionError("no tab of type " + type);
    }

    @Test
    public void addExpenseWithKeypadAndPickersThenIncome() {
        count("现金", 100, 0);
        count("银行卡", 0, 3);
        NoteActivity a = open(NoteActivity.class, null);
        View v = left(a, -1).getView();
        // With no amount entered, confirming shows the enter-amount toast before any other check.
        click(v, R.id.frag_notel_tv_sure);
        assertEquals(str(R.string.qingshurujine), toast());

        click(v, R.id.frag_notel_tv_amount);
        // Keys 1, 2, point, 5 make 12.5, which the amount field shows with two decimals as 12.50.
        answer(a, InputActivity.class, k -> {
            for (int id : new int[]{R.id.act_input_1, R.id.act_input_2, R.id.act_input_point, R.id.act_input_5}) {
                click(k, id);
            }
            click(k, R.id.act_input_sure);
        });
        assertEquals("12.50", text(v, R.id.frag_notel_tv_amount));
        click(v, R.id.frag_notel_tv_sure);
        // With an amount set, the missing account is the next thing reported.
        assertEquals(str(R.string.qinxuanzhezhichuzhanghu), toast());

        click(v, R.id.frag_notel_ll_class);
        answer(a, SelectClassActivity.class, s -> pickClass(s, 1, 0)); // 交通 / 公交
        assertEquals("公交", text(v, R.id.frag_notel_tv_class));
        click(v, R.id.frag_notel_ll_count);
        answer(a, SelectCountActivity.class, s -> {
            ListView lv = (ListView) s.findViewById(R.id.act_select_count_lv);
            // The clicked position comes from queryCount's order, so the click picks 现金 whatever
            // order the accounts are stored in.
            lv.performItemClick(null, indexOf(SqliteExecute.queryCount(), "现金"), 0);
        });
        setText(v, R.id.frag_notel_et_msg, "上班");
        // Clears started intents, so the check below reads what saving starts.
        lastStarted();
        click(v, R.id.frag_notel_tv_sure);
        assertEquals(MainActivity.class.getName(), lastStarted().getComponent().getClassName());
        // Saving the expense leaves 100 - 12.5 = 87.5.
        assertEquals(87.5, bal("现金"), 1e-6);

        View in = left(a, 1).getView();
        // The income tab's fields are filled directly instead of through the picker screens.
        setText(in, R.id.frag_notel_tv_amount, "30.00");
        setText(in, R.id.frag_notel_tv_count, "银行卡");
        click(in, R.id.frag_notel_tv_sure);
        assertEquals(30, bal("银行卡"), 1e-6);

        List<TNote> notes = SqliteExecute.queryMonthNote(MONTH);
        assertEquals(2, notes.size());
        // The test doesn't rely on the query's order; the record with a negative type is the
        // expense.
        TNote out = notes.get(0).getType() < 0 ? notes.get(0) : notes.get(1);
        assertEquals("公交", out.getClassify());
        assertEquals("上班", out.getMsg());
        assertEquals(12.5f, out.getAmount(), 1e-6);
        HomeFragment home = (HomeFragment) open(MainActivity.class, null).getSupportFragmentManager().findFragmentByTag("f1");
        // A freshly opened main screen lists both records of this month.
        assertEquals(2, ((ListView) home.getView().findViewById(R.id.frag_main_tv_list)).getCount());
    }

    /**
     * Builds the father row with getView and clicks the child-th cell of its grid, e.g. father 1
     * and child 0 is the first cell of the second group. The built row is never attached to the
     * list.
     */
    private static void pickClass(SelectClassActivity s, int father, int child) {
        ListView lv = (ListView) s.findViewById(R.id.class_lv_left);
        View row = lv.getAdapter().getView(father, null, lv);
        GridView gr = (GridView) row.findViewById(R.id.item_class_gr);
        gr.performItemClick(null, child, 0);
    }

    /**
     * Linear search by account name that returns -1 when the name is absent, which the account
     * test uses to prove a deletion.
     */
    private static int indexOf(List<TCount> counts, String name) {
        for (int i = 0; i < counts.size(); i++) if (counts.get(i).getCount().equals(name)) return i;
        return -1;
    }

    @Test
    public void transferRefusesOneAccountThenMovesBalancesAndEditKeepsItsDate() {
        count("现金", 100, 0);
        count("银行卡", 200, 3);
        // Pager page 2 holds the transfer fragment, which is selected right after this.
        NoteActivity a = open(NoteActivity.class, null);
        ((ViewPager) a.findViewById(R.id.act_tab_vp)).setCurrentItem(2);
        idle();
        NoteRFragment r = null;
        // Keeps the last NoteRFragment found; if none is found, r stays null and the next line
        // fails.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f instanceof NoteRFragment) r = (NoteRFragment) f;
        View v = r.getView();
        setText(v, R.id.frag_notel_tv_amount, "50.00");
        setText(v, R.id.frag_notel_tv_count_in, "现金");
        // Using the same account on both sides is refused with a toast, and no balance changes.
        setText(v, R.id.frag_notel_tv_count, "现金");
        click(v, R.id.frag_notel_tv_sure);
        assertEquals(str(R.string.shouruhezhichuzhanghaobunengxiangtong), toast());
        setText(v, R.id.frag_notel_tv_count, "银行卡");
        click(v, R.id.frag_notel_tv_sure);
        // 50 moves out of 银行卡 into 现金: 100 + 50 and 200 - 50 both give 150.
        assertEquals(150, bal("现金"), 1e-6);
        assertEquals(150, bal("银行卡"), 1e-6);

        // an older transfer opened for editing shows its own date, and saving keeps it
        TNote old = transfer(10, "现金", "银行卡", day(5));
        // The extra 10 transfer from the helper takes the balances to 160 and 140, the starting
        // point of the arithmetic below.
        EditActivity edit = open(EditActivity.class, new Intent(app(), EditActivity.class).putExtra("data", old));
        assertEquals(TimeUtils.format(day(5), "yyyy年MM月dd日"), text(edit, R.id.frag_notel_tv_time));
        setText(edit.getWindow().getDecorView(), R.id.frag_notel_tv_amount, "40.00");
        click(edit, R.id.frag_notel_tv_sure);
        // Saving the edit reverses the old 10 and applies 40: 160 - 10 + 40 = 190 and 140 + 10 -
        // 40 = 110.
        assertEquals(160 - 10 + 40, bal("现金"), 1e-6);
        assertEquals(140 + 10 - 40, bal("银行卡"), 1e-6);
        // Two records are expected on the transfer's date, and the first must now read 40.
        List<TNote> moved = SqliteExecute.queryDayNote(TimeUtils.format(day(5), "yyyy年MM月"), TimeUtils.format(day(5), "dd"));
        assertEquals(2, moved.size());
        assertEquals(40f, moved.get(0).getAmount(), 1e-6);
    }

    @Test
    public void editAndDeleteRecord() {
        count("现金", 100, 0);
        TNote n = note(-1, 20, "现金", "早餐", day(2));
        EditActivity edit = open(EditActivity.class, new Intent(app(), EditActivity.class).putExtra("data", n));
        assertEquals(str(R.string.xiugaijilu), edit.getTitleName());
        // The edit screen shows the stored amount as 20.0, not in the two-decimal form the keypad
        // produces.
        assertEquals("20.0", text(edit, R.id.frag_notel_tv_amount));
        setText(edit.getWindow().getDecorView(), R.id.frag_notel_tv_amount, "25.00");
        click(edit, R.id.frag_notel_tv_sure);
        // Raising 20 to 25 takes another 5 from the account: 100 - 25 = 75.
        assertEquals(75, bal("现金"), 1e-6);
        // The edit updates the record in place, so there is still exactly one record.
        List<TNote> now = SqliteExecute.queryPageNote(0, 30);
        assertEquals(1, now.size());

        EditActivity del = open(EditActivity.class, new Intent(app(), EditActivity.class).putExtra("data", now.get(0)));
        click(del, R.id.act_base_ib_right2);
        confirm();
        assertEquals(str(R.string.shanchuchenggong), toast());
        assertTrue(del.isFinishing());
        // Deleting the record gives back its 25, restoring 100.
        assertEquals(100, bal("现金"), 1e-6);
        assertEquals(0, SqliteExecute.queryPageNote(0, 30).size());
    }

    @Test
    public void detailListFiltersByMonthAndCalendarShowsADay() {
        count("现金", 0, 0);
        note(-1, 8, "现金", "早餐", day(0));
        note(1, 30, "现金", "奖金", day(0));
        note(-1, 4, "现金", "午餐", day(40));
        // The detail screen receives its records as a serialized list plus a title rather than
        // running a query itself.
        Intent i = new Intent(app(), NoteDetailActivity.class)
                .putExtra("notes", new ArrayList<>(SqliteExecute.queryPageNote(0, 30))).putExtra("title", "近期明细");
        NoteDetailActivity d = open(NoteDetailActivity.class, i);
        // Before filtering, income is 30 and expense is 8 + 4 = 12 across both months.
        assertEquals("30", text(d, R.id.act_note_detail_tv_in));
        assertEquals("12", text(d, R.id.act_note_detail_tv_out));
        click(d, R.id.act_base_ib_right2);
        ListView months = (ListView) shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_flter_lv);
        // Two months with records give two filter rows, and row 1 is the older month.
        assertEquals(2, months.getAdapter().getCount());
        String older = TimeUtils.format(day(40), "yyyy年MM月");
        months.performItemClick(null, 1, 0);
        idle();
        assertEquals(older, d.getTitleName());
        // Filtered to the older month, only the 4 expense remains.
        assertEquals("4", text(d, R.id.act_note_detail_tv_out));
        assertEquals(1, ((ListView) d.findViewById(R.id.act_note_detail_lv)).getCount());

        CaleandarActivity c = open(CaleandarActivity.class, null);
        ListView list = (ListView) c.findViewById(R.id.act_calendar_lv);
        // Before any day is clicked, the list already holds today's two records.
        assertEquals(2, list.getAdapter().getCount());
        Fragment page = null;
        for (Fragment f : c.getSupportFragmentManager().getFragments()) {
            if (MONTH.equals(TimeUtils.format(((Date) f.getArguments().getSerializable("date")).getTime(), "yyyy年MM月"))) page = f;
        }
        GridView grid = (GridView) page.getView().findViewById(R.id.item_calendar_gv);
        int today = DateUtils.getCurrentMonthDay();
        // Another day of this month, or day 2 when today is the 1st; the test expects its list to
        // be empty.
        int other = today == 1 ? 2 : 1;
        // Cell index = weekday index of the month's first day + day - 1, e.g. a first day at index
        // 3 and day 10 give cell 12.
        int first = DateUtils.getWeekDayIndex(DateUtils.getDateFromString(DateUtils.getCurrentYear(), DateUtils.getCurrentMonth()));
        View todayCell = grid.getAdapter().getView(first + today - 1, null, grid);
        assertEquals(View.VISIBLE, todayCell.findViewById(R.id.item_calendar_gv_tv_error).getVisibility());
        click(grid.getAdapter().getView(first + other - 1, null, grid), R.id.item_calendar_gv_tv);
        // Clicking a day cell refills the shared list: empty for the other day, then both of
        // today's records.
        assertEquals(0, list.getAdapter().getCount());
        click(todayCell, R.id.item_calendar_gv_tv);
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void accountsOverviewAddRenameAndDelete() {
        count("现金", 300, 0);
        count("信用卡", -100, 3);
        note(-1, 10, "信用卡", "房租", day(0));
        CountActivity overview = open(CountActivity.class, null);
        // In this overview the type-0 account feeds the cash figure and the type-3 account the
        // bank figure; -100 minus the 10 expense gives -110, and the total is 300 - 110 = 190.
        assertEquals("300", text(overview, R.id.act_count_cash));
        assertEquals("-110", text(overview, R.id.act_count_bank));
        assertEquals("190", text(overview, R.id.act_count_total));

        AddCountActivity add = open(AddCountActivity.class, null);
        setText(add.getWindow().getDecorView(), R.id.act_add_count_name, "微");
        setText(add.getWindow().getDecorView(), R.id.act_add_count_amount, "20.00");
        click(add, R.id.act_add_count_tv_sure);
        // A one-character name is refused with a toast, and no account is added.
        assertEquals(str(R.string.erdaoqiweizifu), toast());
        setText(add.getWindow().getDecorView(), R.id.act_add_count_name, "零钱");
        ((RadioGroup) add.findViewById(R.id.act_add_count_type)).check(((RadioGroup) add.findViewById(R.id.act_add_count_type)).getChildAt(2).getId());
        // The third type button was selected by its child position just above.
        click(add, R.id.act_add_count_tv_sure);
        // Result code -1 is Activity.RESULT_OK.
        assertEquals(-1, shadowOf(add).getResultCode());
        assertEquals(20, bal("零钱"), 1e-6);

        List<TCount> all = SqliteExecute.queryCount();
        TCount card = all.get(indexOf(all, "信用卡")), cash = all.get(indexOf(all, "现金"));
        AddCountActivity rename = open(AddCountActivity.class, new Intent(app(), AddCountActivity.class).putExtra("count", card));
        setText(rename.getWindow().getDecorView(), R.id.act_add_count_name, "花呗");
        // Clears started intents, so the check reads what saving the rename starts.
        lastStarted();
        click(rename, R.id.act_add_count_tv_sure);
        assertEquals(MainActivity.class.getName(), lastStarted().getComponent().getClassName());
        // Renaming also rewrites the name on existing records, and the -110 balance follows the
        // new name.
        assertEquals("花呗", SqliteExecute.queryMonthNote(MONTH).get(0).getCount());
        assertEquals(-110, bal("花呗"), 1e-6);

        AddCountActivity del = open(AddCountActivity.class, new Intent(app(), AddCountActivity.class).putExtra("count", cash));
        click(del, R.id.act_base_ib_right2);
        confirm();
        assertEquals(str(R.string.shanchuchenggong), toast());
        // indexOf returns -1 once the account is gone.
        assertEquals(-1, indexOf(SqliteExecute.queryCount(), "现金"));

    }

    @Test
    public void reportTabAndStatisticsWithDrillDownAndCsvExport() throws Exception {
        count("现金", 0, 0);
        count("银行卡", 0, 3);
        note(-1, 60, "现金", "早餐", day(0));
        note(-1, 40, "银行卡", "房租", day(0));
        note(1, 500, "银行卡", "工资收入", day(0));
        note(-1, 30, "现金", "书籍", day(400));
        MainActivity main = open(MainActivity.class, null);
        ((RadioGroup) main.findViewById(R.id.act_main_rg)).check(R.id.act_main_rb_report);
        idle();
        // The report tab sums only this month: income 500 and expense 60 + 40 = 100, without the
        // 30 dated day(400).
        View chart = main.getSupportFragmentManager().findFragmentByTag("f2").getView();
        assertEquals("500", text(chart, R.id.frag_chart_tv_in));
        assertEquals("100", text(chart, R.id.frag_chart_tv_out));

        ChartActivity c = open(ChartActivity.class, null);
        ListView classes = (ListView) c.findViewById(R.id.act_chart_class_out);
        // The class list fills later than the click, so waitFor polls until this month's two
        // expense classes are listed.
        TestUtil.waitFor(() -> classes.getAdapter() != null && classes.getAdapter().getCount() == 2);
        assertEquals("100", text(c, R.id.act_chart_tv_out));
        assertEquals("早餐", ((PieEntry) classes.getAdapter().getItem(0)).getLabel());
        click(c, R.id.act_chart_ll_in);
        // Switching to income lists a single account, the 银行卡 that received the 500.
        assertEquals(1, ((ListView) c.findViewById(R.id.act_chart_lv_count_out)).getAdapter().getCount());
        click(c, R.id.act_chart_ll_out);
        classes.performItemClick(null, 1, 0);
        // Clicking class row 1 starts the detail screen for a result, with the class as its title
        // and that class's records.
        Intent detail = shadowOf(c).getNextStartedActivityForResult().intent;
        assertEquals("房租", detail.getStringExtra("title"));
        assertEquals(1, ((List<?>) detail.getSerializableExtra("notes")).size());

        click(c, R.id.act_base_ib_right1);
        // Confirms the export dialog; waitFor below polls for the success toast because the file
        // is finished later.
        confirm();
        // The CSV is named after the current month and lies in the directory SqliteManage.data()
        // returns.
        File csv = new File(SqliteManage.data(), MONTH + ".csv");
        TestUtil.waitFor(() -> "导出成功".equals(toast()));
        String body = new String(Files.readAllBytes(csv.toPath()), "UTF-8");
        // The summary line must carry this month's totals, 500 and 100, as written.
        assertTrue(body.contains("总收入,500,总支出,100"));
        assertTrue(body.contains("房租"));

        // another period: the shown rows stay until the new ones are handed to the main thread
        click(c, R.id.act_base_ib_right2);
        ListView months = (ListView) shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_flter_lv);
        months.performItemClick(null, 0, 0); // 全部账单
        // After 500 ms the old 2 rows must still be shown; waitFor then expects 3 classes once the
        // all-time data, which adds 书籍, arrives.
        Thread.sleep(500);
        assertEquals(2, classes.getAdapter().getCount());
        TestUtil.waitFor(() -> classes.getAdapter().getCount() == 3);
    }

    @Test
    public void loanCalculatorLoadsItsPage() {
        // The address only has to round-trip to getLastLoadedUrl on the WebView the activity
        // creates.
        String url = "https://m.anjuke.com/bj/caculator";
        LoanCalculateActivity a = open(LoanCalculateActivity.class, new Intent(app(), LoanCalculateActivity.class).putExtra("url", url));
        android.view.ViewGroup box = (android.view.ViewGroup) a.findViewById(R.id.webviewContainer);
        assertEquals(url, shadowOf((android.webkit.WebView) box.getChildAt(0)).getLastLoadedUrl());
        // 安全页面不加载明文 http 的子资源
        assertEquals(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW,
                ((android.webkit.WebView) box.getChildAt(0)).getSettings().getMixedContentMode());
    }
}
