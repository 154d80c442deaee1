/*
 * Robolectric tests that walk the manage module's admin screens against StubServer. They cover
 * routing, order sync, user lists, withdrawals, income, banners, events, house ads, messages and
 * system settings. Each test opens real activities with open(), clicks views, and polls with
 * waitFor until asynchronous results reach the adapter data read by rows(). Several tests confirm
 * a change through another module's read path: ThemeApi, SelfAdUtils, MsgActivity, or LoadActivity
 * and MainActivity. tearDown signs out and posts /__reset so data written by one test does not
 * carry into the next.
 */
package com.zenraria.manage;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talnetor.note.ui.load.LoadActivity;
import com.talnetor.note.ui.main.MainActivity;
import com.talnetor.server.StubServer;
import com.zenraria.ad.SelfAdUtils;
import com.zenraria.common.constants.HttpConstants;
import com.zenraria.common.sharepreferences.SPUtils;
import com.zenraria.common.utils.IntentUitls;
import com.zenraria.common.utils.TimeUtils;
import com.zenraria.common.utils.UserUtils;
import com.zenraria.manage.admanage.Ad;
import com.zenraria.manage.admanage.AdManageActivity;
import com.zenraria.manage.admanage.EditAdActivity;
import com.zenraria.manage.banner.BannerActivity;
import com.zenraria.manage.banner.BannerBean;
import com.zenraria.manage.banner.EditBannerActivity;
import com.zenraria.manage.event.EventActivity;
import com.zenraria.manage.event.EventBean;
import com.zenraria.manage.income.EditInComeActivity;
import com.zenraria.manage.income.InComeActivity;
import com.zenraria.manage.income.InComeBean;
import com.zenraria.manage.order.OrderLogBean;
import com.zenraria.manage.order.OrderManageActivity;
import com.zenraria.manage.user.User;
import com.zenraria.manage.user.UserManageActivity;
import com.zenraria.manage.withdraw.WithDrawManageBean;
import com.zenraria.manage.withdraw.WithdrawManageActivity;
import com.zenraria.store.bean.ThemeBean;
import com.zenraria.store.utils.api.ThemeApi;
import com.zenraria.user.bean.MsgBean;
import com.zenraria.user.msg.view.MsgActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import static com.talnetor.note.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The admin screens against the server replacement, signed in as admin 1. */
@RunWith(RobolectricTestRunner.class)
public class ManageTest {

    @Before
    public void setUp() {
        StubServer.start();
        UserUtils.setId(1);
    }

    @After
    public void tearDown() throws Exception {
        UserUtils.setId(-1);
        // The reset is sent through the same raw POST helper, to HttpConstants.API_URL plus
        // "/__reset".
        post("/__reset", "");
    }

    @Test
    public void menuRouteAndOrderEntry() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Resolving the started intent through the package manager proves that the manifest maps
        // this route to OpenActivity.
        assertTrue(IntentUitls.start(host, "red://manage/open"));
        Intent route = started(host);
        assertEquals(OpenActivity.class.getName(),
                host.getPackageManager().resolveActivity(route, 0).activityInfo.name);

        OpenActivity a = open(OpenActivity.class, route);
        click(a, R.id.act_open_tv_withdraw);
        assertEquals(WithdrawManageActivity.class.getName(), started(a).getComponent().getClassName());
        click(a, R.id.act_open_tv_product);
        assertEquals(BannerActivity.class.getName(), started(a).getComponent().getClassName());
        click(a, R.id.act_open_tv_order);
        Intent order = started(a);
        // The query is cleared to compare only the base route, while location and title travel as
        // query parameters.
        assertEquals("red://store/order", order.getData().buildUpon().clearQuery().toString());
        assertEquals("manager", order.getData().getQueryParameter("location"));
        assertEquals(a.getString(R.string.dingdanguanli), order.getData().getQueryParameter("title"));
        assertNotNull(a.getPackageManager().resolveActivity(order, 0));

        // 同步订单：没有入口，但能打开并同步昨天 00:00-00:20
        OrderManageActivity o = open(OrderManageActivity.class, null);
        TextView date = o.findViewById(R.id.act_order_manage_date);
        // Yesterday's date is now minus 86400000 ms (one day), formatted by TimeUtils.yyMMdd.
        date.setText(TimeUtils.yyMMdd(System.currentTimeMillis() - 86400000L));
        click(o, R.id.act_order_manage_refresh);
        RecyclerView rv = o.findViewById(R.id.act_order_manage_rv);
        // Waits for both the sync toast and a first row whose start_time begins with the chosen
        // date, so an earlier list does not pass.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && !rows(rv).isEmpty()
                && ((OrderLogBean) rows(rv).get(0)).getStart_time().startsWith(date.getText().toString()));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("同步成功"));
    }

    @Test
    public void usersCountsSearchAndLoadMore() throws Exception {
        // The nanoTime suffix makes the name unique to this run, so the search below matches
        // exactly one user.
        String name = "管" + System.nanoTime();
        for (int i = 0; i < 7; i++) {
            // Each phone number is "139" followed by nanoTime modulo 100000000, giving up to eight
            // more digits for each registration.
            String phone = "139" + (System.nanoTime() % 100000000L);
            post("/user/register", "name=" + name + i + "&open_id=" + phone + "&userid=" + phone
                    + "&password=e14fcd72fc01736928c70c08a0328de5&open_type=3");
        }
        UserManageActivity a = open(UserManageActivity.class, null);
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        TextView today = a.findViewById(R.id.hear_user_manage_tv_today);
        TextView total = a.findViewById(R.id.hear_user_manage_tv_total);
        // Waits for at least ten rows and a non-zero today count. Seven fresh registrations must
        // then show in today's count.
        waitFor(() -> rows(rv).size() >= 10 && !"0".equals(today.getText().toString()));
        assertTrue(Integer.parseInt(today.getText().toString()) >= 7);
        // 滑到底加载更多，直到全部用户
        waitFor(() -> {
            layout(rv);
            return total.getText().toString().equals(rows(rv).size() + "");
        });

        EditText et = a.findViewById(R.id.view_search_et);
        et.setText(name + "3");
        shadowOf(a).setCurrentFocus(et);
        // The text field gets focus and an ENTER key-down, which is how the search is triggered
        // here.
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitFor(() -> rows(rv).size() == 1);
        assertEquals(name + "3", ((User) rows(rv).get(0)).getName());
    }

    @Test
    public void withdrawMarkPaidAndMessageUser() {
        WithdrawManageActivity a = open(WithdrawManageActivity.class, null);
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        waitFor(() -> !rows(rv).isEmpty());
        int pos = 0;
        while (!((WithDrawManageBean) rows(rv).get(pos)).getOrder_id().isEmpty()) pos++;
        final WithDrawManageBean w = (WithDrawManageBean) rows(rv).get(pos);

        row(rv, pos).findViewById(R.id.item_withdraw_manage_tv_copy_alipay).performClick();
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy action must put the row's name on the clipboard.
        assertEquals(w.getName(), cm.getText().toString());

        row(rv, pos).findViewById(R.id.item_withdraw_manage_tv_tag_complete).performClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.editText)).setText("ZFB20261217");
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        final int p = pos;
        waitFor(() -> "ZFB20261217".equals(((WithDrawManageBean) rows(rv).get(p)).getOrder_id()));
        assertFalse(row(rv, pos).findViewById(R.id.item_withdraw_manage_tv_tag_complete).isEnabled());

        row(rv, pos).findViewById(R.id.item_withdraw_manage_tv_send_msg).performClick();
        Intent i = started(a);
        // The send-message intent carries the row's user_id as the "uid" extra. Its "content"
        // extra is what the user must later see.
        assertEquals(w.getUser_id() + "", i.getStringExtra("uid"));
        SendMessageActivity s = open(SendMessageActivity.class, i);
        click(s, R.id.act_send_message_tv_next);
        waitFor(s::isFinishing);

        // Switching to the recipient's id makes MsgActivity load that user's messages. The newest
        // message must equal the content sent.
        UserUtils.setId(w.getUser_id());
        MsgActivity m = open(MsgActivity.class, null);
        RecyclerView mrv = m.findViewById(com.zenraria.user.R.id.act_msg_rv);
        waitFor(() -> !rows(mrv).isEmpty());
        assertEquals(i.getStringExtra("content"), ((MsgBean) rows(mrv).get(0)).getContent());
    }

    @Test
    public void incomeAddChecksAndEdit() {
        // Validation checks the amount first, then the time, each with its own toast.
        EditInComeActivity e = open(EditInComeActivity.class, null);
        click(e, R.id.act_edit_income_next);
        assertEquals("请输入收入", ShadowToast.getTextOfLatestToast());
        ((EditText) e.findViewById(R.id.act_edit_income_et)).setText("12.5");
        click(e, R.id.act_edit_income_next);
        assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());
        final String day = TimeUtils.yyMMdd(System.currentTimeMillis());
        ((TextView) e.findViewById(R.id.act_edit_income_time)).setText(day);
        click(e, R.id.act_edit_income_next);
        waitFor(e::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(e).getResultCode());

        InComeActivity l = open(InComeActivity.class, null);
        RecyclerView rv = l.findViewById(R.id.recyclerView);
        waitFor(() -> !rows(rv).isEmpty());
        int pos = dayRow(rv, day);
        assertEquals(12.5, ((InComeBean) rows(rv).get(pos)).getAmount(), 0.001);

        row(rv, pos).performClick();
        Intent i = started(l);
        EditInComeActivity e2 = open(EditInComeActivity.class, i);
        EditText amount = e2.findViewById(R.id.act_edit_income_et);
        // The stored amount is shown with two decimals, so 12.5 reads "12.50".
        assertEquals("12.50", amount.getText().toString());
        amount.setText("30");
        click(e2, R.id.act_edit_income_next);
        waitFor(e2::isFinishing);
        int size = rows(rv).size();
        // This simulates the edit screen returning RESULT_OK so the list reloads. An unchanged row
        // count shows that the edit replaced the row rather than adding one.
        shadowOf(l).receiveResult(i, Activity.RESULT_OK, null);
        waitFor(() -> ((InComeBean) rows(rv).get(dayRow(rv, day))).getAmount() == 30);
        assertEquals(size, rows(rv).size());
    }

    /** The income row of a day. */
    private static int dayRow(RecyclerView rv, String day) {
        int k = 0;
        while (!((InComeBean) rows(rv).get(k)).getTime().startsWith(day)) k++;
        return k;
    }

    @Test
    public void bannerEditTypeListSwitchAndStoreFollows() {
        BannerActivity a = open(BannerActivity.class, null);
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        waitFor(() -> !rows(rv).isEmpty());
        BannerBean b = (BannerBean) rows(rv).get(0);
        row(rv, 0).performClick();
        Intent i = started(a);

        EditBannerActivity e = open(EditBannerActivity.class, i);
        // The current name is shown as a hint, not as text.
        assertEquals(b.getName(), ((EditText) e.findViewById(R.id.act_edit_banner_et_name)).getHint().toString());
        click(e, R.id.act_edit_banner_help);
        ListView types = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        // The type list is found by searching the dialog's decor view for its first ListView.
        // Clicking item 3 must fill the type field with "101".
        types.performItemClick(null, 3, 3);
        assertEquals("101", ((EditText) e.findViewById(R.id.act_edit_banner_et_type)).getText().toString());
        ((EditText) e.findViewById(R.id.act_edit_banner_et_name)).setText("新活动");
        ((EditText) e.findViewById(R.id.act_edit_banner_et_app)).setText("note");
        click(e, R.id.act_edit_banner_tv_next);
        waitFor(e::isFinishing);
        // The store must now read the new name and type 101 for this banner's id at its location.
        ThemeBean t = storeBanner(b);
        assertEquals("新活动", t.name);
        assertEquals(101, t.type);
        shadowOf(a).receiveResult(i, Activity.RESULT_OK, null);
        waitFor(() -> "新活动".equals(((BannerBean) rows(rv).get(0)).getName()));

        row(rv, 0).performClick();
        e = open(EditBannerActivity.class, started(a));
        assertEquals("note", ((EditText) e.findViewById(R.id.act_edit_banner_et_app)).getHint().toString());
        // A selected status view means the banner is on. Clicking it turns it off, and after
        // saving, the store no longer returns the banner.
        assertTrue(e.findViewById(R.id.act_edit_banner_v_status).isSelected());
        click(e, R.id.act_edit_banner_v_status);
        click(e, R.id.act_edit_banner_tv_next);
        waitFor(e::isFinishing);
        assertNull(storeBanner(b));
    }

    @Test
    public void eventStatistics() {
        EventActivity a = open(EventActivity.class, null);
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        waitFor(() -> rows(rv).size() > 2);
        EventBean ev = (EventBean) rows(rv).get(0);
        assertEquals(ev.getEventid(), ((TextView) row(rv, 0).findViewById(R.id.item_event_tv_id)).getText().toString());
        // 按天分组：同一天只在第一条显示日期
        for (int k = 1; k < rows(rv).size() && k < 6; k++) {
            // The first ten characters of the time are the day key, and only rows whose day
            // differs from the row above show the date. At most rows 1 to 5 are checked.
            String day = ((EventBean) rows(rv).get(k)).getTime().substring(0, 10);
            boolean first = !((EventBean) rows(rv).get(k - 1)).getTime().startsWith(day);
            TextView time = row(rv, k).findViewById(R.id.item_event_tv_time);
            assertEquals(first ? View.VISIBLE : View.GONE, time.getVisibility());
            if (first) assertEquals(day, time.getText().toString());
        }
    }

    @Test
    public void houseAdAddEditSwitchOffAndAdTasksFollow() {
        AdManageActivity a = open(AdManageActivity.class, null);
        // menu1 starts the editor for a new ad, which is opened from the recorded intent.
        shadowOf(a).clickMenuItem(R.id.menu1);
        EditAdActivity e = open(EditAdActivity.class, started(a));
        click(e, R.id.act_edit_ad_tv_next);
        assertEquals("请输入完成后再保存", ShadowToast.getTextOfLatestToast());
        final String title = "广告" + System.nanoTime();
        int[] ids = {R.id.act_edit_ad_et_name, R.id.act_edit_ad_et_descript, R.id.act_edit_ad_et_image,
                R.id.act_edit_ad_et_url, R.id.act_edit_ad_et_rate, R.id.act_edit_ad_et_type};
        String[] values = {title, "描述", "https://img.example/a.png", "https://ad.example/a", "10", "1"};
        // ids and values are paired by index, so both arrays must keep the same length and order.
        for (int k = 0; k < ids.length; k++) ((EditText) e.findViewById(ids[k])).setText(values[k]);
        // Clicking status before saving switches the ad on, so a plain user's native ad load must
        // include its title.
        click(e, R.id.act_edit_ad_v_status);
        click(e, R.id.act_edit_ad_tv_next);
        waitFor(e::isFinishing);
        assertTrue(userNativeAds(a).contains(title));

        a = open(AdManageActivity.class, null);
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        waitFor(() -> !rows(rv).isEmpty());
        int pos = 0;
        while (!title.equals(((Ad) rows(rv).get(pos)).title)) pos++;
        assertTrue(row(rv, pos).findViewById(R.id.item_ad_v_switch).isSelected());
        row(rv, pos).performClick();
        e = open(EditAdActivity.class, started(a));
        assertEquals(title, ((EditText) e.findViewById(R.id.act_edit_ad_et_name)).getText().toString());
        // Clicking status on the saved ad switches it off, and the title must then drop out of the
        // user's ads.
        click(e, R.id.act_edit_ad_v_status);
        click(e, R.id.act_edit_ad_tv_next);
        waitFor(e::isFinishing);
        assertFalse(userNativeAds(a).contains(title));
    }

    @Test
    public void messageEmptyRefusedAndQqChat() {
        SendMessageActivity s = open(SendMessageActivity.class, null);
        click(s, R.id.act_send_message_tv_next);
        // With both fields empty, sending is refused with a toast and the screen stays open.
        assertEquals("请输入", ShadowToast.getTextOfLatestToast());
        ((EditText) s.findViewById(R.id.act_send_message_et_uid)).setText("4");
        ((EditText) s.findViewById(R.id.act_send_message_et_content)).setText("你好");
        click(s, R.id.act_send_message_tv_next);
        waitFor(s::isFinishing);

        ShareQQActivity q = open(ShareQQActivity.class, null);
        click(q, R.id.act_share_qq_next);
        assertEquals(q.getString(R.string.qingshuruqq), ShadowToast.getTextOfLatestToast());
        ((EditText) q.findViewById(R.id.act_share_qq_et)).setText("10001");
        click(q, R.id.act_share_qq_next);
        Intent i = started(q);
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        // The entered number becomes the uin parameter of the chat URL that is started.
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=10001", i.getDataString());
    }

    @Test
    public void settingsStoreSwitchAndWithdrawAmounts() {
        SystemSetActivity a = open(SystemSetActivity.class, null);
        TextView store = a.findViewById(R.id.act_systemset_tv_store);
        // The store switch is selected once settings load. Clicking it must clear the switch after
        // the server answers.
        waitFor(store::isSelected);
        store.performClick();
        waitFor(() -> !store.isSelected());

        click(a, R.id.act_systemset_tv_withdraw);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText et4 = d.findViewById(R.id.dialog_et_4);
        assertEquals("100", et4.getText().toString());
        et4.setText("200");
        // The toast count is taken before saving, so the wait below sees the new toast rather than
        // an older one.
        int toasts = ShadowToast.shownToastCount();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        // A fresh SystemSetActivity reloads from the server, which proves that the switch and the
        // amount were saved.
        SystemSetActivity b = open(SystemSetActivity.class, null);
        waitFor(() -> b.findViewById(R.id.act_systemset_tv_store).isShown());
        assertFalse(b.findViewById(R.id.act_systemset_tv_store).isSelected());
        click(b, R.id.act_systemset_tv_withdraw);
        assertEquals("200", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_et_4)).getText().toString());

        // 下次启动：启动页取回商城开关，首页不再显示发现
        shadowOf(b.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        open(LoadActivity.class, null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "false".equals(SPUtils.getString("is_store", "")));
        MainActivity main = open(MainActivity.class, null);
        // With the store off, the main screen hides its find tab.
        assertEquals(View.GONE, main.findViewById(com.talnetor.note.R.id.act_main_rb_find).getVisibility());
    }

    @Test
    public void nonAdminIsRefused() {
        // As user 3, sending is refused with a non-empty toast and the activity does not finish.
        // The user list also stays empty.
        UserUtils.setId(3);
        SendMessageActivity s = open(SendMessageActivity.class, null);
        ((EditText) s.findViewById(R.id.act_send_message_et_uid)).setText("4");
        ((EditText) s.findViewById(R.id.act_send_message_et_content)).setText("你好");
        click(s, R.id.act_send_message_tv_next);
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertFalse(s.isFinishing());
        assertFalse(ShadowToast.getTextOfLatestToast().isEmpty());

        UserManageActivity u = open(UserManageActivity.class, null);
        RecyclerView rv = u.findViewById(R.id.recyclerView);
        waitFor(() -> u.findViewById(R.id.recyclerView).isShown());
        assertTrue(rows(rv).isEmpty());
    }

    // ---- helpers ----

    private static <T extends Activity> T open(Class<T> c, Intent i) {
        // setup() takes the activity through create, start and resume. A null intent opens it
        // without extras.
        return Robolectric.buildActivity(c, i).setup().get();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static Intent started(Activity a) {
        // Each call takes the next recorded intent from the shadow, so calls must follow the order
        // in which activities were started.
        return shadowOf(a).getNextStartedActivity();
    }

    private static List<?> rows(RecyclerView rv) {
        // Assumes a BaseQuickAdapter, and returns its backing data list rather than the views.
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
    }

    private static void layout(RecyclerView rv) {
        // An exact 1080 by 4000 measure and layout binds rows without attaching the view to a
        // window.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
    }

    /** The bound row of a data position (the adapter's header counts first). */
    private static View row(RecyclerView rv, int pos) {
        layout(rv);
        int header = ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getHeaderLayoutCount();
        // With one header, data position 0 is adapter position 1. If that row is not bound after
        // layout, the lookup returns null and itemView throws.
        return rv.findViewHolderForAdapterPosition(pos + header).itemView;
    }

    private static <V> V find(View v, Class<V> c) {
        // Depth-first search that returns the first view of the class in child order, or null if
        // there is none.
        if (c.isInstance(v)) return c.cast(v);
        if (v instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) {
                V f = find(((ViewGroup) v).getChildAt(k), c);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The banner as the store reads it for its location, null when the store does not show it. */
    private static ThemeBean storeBanner(BannerBean b) {
        final List<ThemeBean> got = new ArrayList<>();
        final boolean[] done = {false};
        // Loads themes for the banner's location. onError also ends the wait, leaving the list
        // empty so the result is null.
        ThemeApi.create().load(b.getLocation(), new ThemeApi.ThemeCallback() {
            @Override
            public void onLoaded(List<ThemeBean> themeList) {
                got.addAll(themeList);
                done[0] = true;
            }

            @Override
            public void onError(String msg) {
                done[0] = true;
            }
        });
        waitFor(() -> done[0]);
        // Theme ids are strings, so the banner's numeric id is compared in its text form.
        for (ThemeBean t : got) if (t.id.equals(b.getId() + "")) return t;
        return null;
    }

    /** The titles of the native house ads that the user tab's ad task loads for a plain user (id 3). */
    private static List<String> userNativeAds(Activity a) {
        // The admin id is saved and user 3 is used for the load, then the admin id is restored.
        // The static nativeAd is cleared first so waitFor only sees a fresh result, and cleared
        // again afterwards.
        long admin = UserUtils.getId();
        UserUtils.setId(3);
        SelfAdUtils.nativeAd = null;
        new SelfAdUtils(a).loadNative();
        waitFor(() -> SelfAdUtils.nativeAd != null);
        UserUtils.setId(admin);
        List<String> titles = new ArrayList<>();
        for (com.zenraria.ad.bean.Ad ad : SelfAdUtils.nativeAd) titles.add(ad.title);
        SelfAdUtils.nativeAd = null;
        return titles;
    }

    private static String post(String path, String form) throws Exception {
        // Raw POST to HttpConstants.API_URL plus the path, with the form written as UTF-8 bytes,
        // bypassing the app's own HTTP layer.
        HttpURLConnection c = (HttpURLConnection) new URL(HttpConstants.API_URL + path).openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
        }
        try (Scanner s = new Scanner(c.getInputStream(), "UTF-8")) {
            // The "\\A" delimiter reads the whole response as one token, and an empty body returns
            // "".
            return s.useDelimiter("\\A").hasNext() ? s.next() : "";
        }
    }
}
