package com.zenraria.user;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talnetor.note.ui.main.UserNewFragment;
import com.zenraria.ad.adapter.TaskAdaper;
import com.zenraria.common.utils.UserUtils;
import com.zenraria.user.code.view.CodeActivity;
import com.zenraria.user.coins.view.CoinsActivity;
import com.zenraria.user.friends.view.FriendsActivity;
import com.zenraria.user.friends.view.FriendsDetailActivity;
import com.zenraria.user.help.view.HelpActivity;
import com.zenraria.user.help.view.HelpDetailActivity;
import com.zenraria.user.income_detail.view.IncomeDetailActivity;
import com.zenraria.user.msg.view.MsgActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.talnetor.note.TestUtil.waitFor;
import static com.zenraria.user.UserSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Help, messages, coins and records, invitation code, invite friends. */
@RunWith(RobolectricTestRunner.class)
public class UserScreensTest {

    /** Taps the tab view and opens the screen that answers. */
    private static <T extends android.app.Activity> T fromTab(int tabView, Class<T> c) {
        // The assert fails if the tab started a screen other than c, before c is launched with
        // that intent.
        UserNewFragment f = openUserTab();
        view(f, tabView).performClick();
        Intent next = nextStarted();
        assertEquals(c.getName(), target(next));
        return launch(c, next);
    }

    private static int count(android.app.Activity a, int rvId) {
        // Counts the adapter's data rather than laid-out rows, so it works before any layout pass;
        // it assumes the list's adapter is a BaseQuickAdapter.
        return ((BaseQuickAdapter) ((RecyclerView) a.findViewById(rvId)).getAdapter()).getData().size();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void helpListOpensDetail() {
        UserUtils.setId(-1L);
        HelpActivity help = fromTab(com.talnetor.note.R.id.frag_user_tv_help, HelpActivity.class);
        RecyclerView rv = help.findViewById(R.id.act_help_rv);
        // The expected row count is fetched from the same help-list endpoint, posted as user 0.
        int rows = post(0, "/company/helpList").getAsJsonObject("data").getAsJsonArray("page").size();
        waitFor(() -> count(help, R.id.act_help_rv) == rows);
        tapRow(rv, 0);
        Intent next = nextStarted();
        // The first row must open the detail with id=1 in the intent's data URI, and that detail's
        // title is then awaited.
        assertEquals("1", next.getData().getQueryParameter("id"));
        HelpDetailActivity detail = launch(HelpDetailActivity.class, next);
        waitFor(() -> "如何记一笔账".equals(String.valueOf(detail.getTitle())));
    }

    @Test
    public void messagesListedAndMarkedRead() {
        long id = signInNewUser();
        // Posting as user 1 sends exactly one message to the new user, so the list must end up
        // with one row, which starts unread.
        post(1, "/message/send", "uid", "" + id, "content", "第一条");
        UserNewFragment f = openUserTab();
        // The messages screen is opened from the badge inside the toolbar's menu1 action view, not
        // from a tab row.
        View badge = ((android.support.v7.widget.Toolbar) view(f, com.talnetor.note.R.id.toolbar)).getMenu()
                .findItem(com.talnetor.note.R.id.menu1).getActionView().findViewById(com.talnetor.note.R.id.menu_badge_iv);
        badge.performClick();
        MsgActivity msg = launch(MsgActivity.class, nextStarted());
        waitFor(() -> count(msg, R.id.act_msg_rv) == 1);
        RecyclerView rv = msg.findViewById(R.id.act_msg_rv);
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.item_msg_v_dot).getVisibility());
        tapRow(rv, 0);
        // Tapping marks the message read: the row's dot turns INVISIBLE and the server's
        // messageCount drops to 0.
        waitFor(() -> row(rv, 0).findViewById(R.id.item_msg_v_dot).getVisibility() == View.INVISIBLE);
        assertEquals(0, info(id).get("messageCount").getAsInt());
    }

    @Test
    public void coinsAndRecords() {
        long id = signInNewUser();
        // Grants coins to the new user before the coins screen opens, so the balance, today's
        // figure and the records list have entries to show.
        post(id, "/coins/getCoins", "type_id", "102", "ext", "1");
        CoinsActivity coins = fromTab(com.talnetor.note.R.id.frag_user_tv_coins, CoinsActivity.class);
        // Both the balance text and the two-row list must hold before today's figure is checked
        // without a wait.
        waitFor(() -> "5180".equals(text(coins, R.id.view_coins_tv_coins_balance)) && count(coins, R.id.act_coins_rv) == 2);
        assertEquals("5180", text(coins, R.id.view_coins_tv_coins_today));
        coins.findViewById(R.id.act_coins_tv_record).performClick();
        IncomeDetailActivity records = launch(IncomeDetailActivity.class, nextStarted());
        waitFor(() -> count(records, R.id.act_income_detail_rv) >= 2);
        RecyclerView rv = records.findViewById(R.id.act_income_detail_rv);
        assertEquals("+180", ((TextView) row(rv, 0).findViewById(R.id.item_income_detail_tv_coins)).getText().toString());
    }

    @Test
    public void invitationCodeBindsInviter() {
        // Two users are registered in turn, and the second sign-in replaces the first. The
        // inviter's code is read beforehand, and the code is then entered as the newer user.
        long inviter = signInNewUser();
        String code = info(inviter).get("code").getAsString();
        long id = signInNewUser();
        CodeActivity a = launch(CodeActivity.class, new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("red://user/code")));
        a.findViewById(R.id.act_code_tv_next).performClick();
        // Submitting with an empty field gives the qingshuruyaoqingma toast and keeps the screen
        // open.
        assertEquals(a.getString(R.string.qingshuruyaoqingma), ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.act_code_et)).setText(code);
        a.findViewById(R.id.act_code_tv_next).performClick();
        waitFor(a::isFinishing);
        assertEquals(inviter, info(id).get("recommend_id1").getAsLong());
        assertEquals(10000, info(id).get("coinsBalance").getAsInt());
        // with an inviter the tab lists the tasks, without the invite-code task
        RecyclerView tasks = (RecyclerView) view(openUserTab(), R.id.recyclerView);
        waitFor(() -> tasks.getAdapter().getItemCount() > 0);
        assertNotEquals("code", ((TaskAdaper) tasks.getAdapter()).getItem(0).getWay());
    }

    @Test
    public void inviteFriendsShowsCodeQrAndShares() {
        long id = signInNewUser();
        String code = info(id).get("code").getAsString();
        // A second new user sets the first user's code through /user/update with name=code, which
        // gives the first user one invited friend. UserUtils.setId then signs the app back in as
        // the first user.
        post(signInNewUser(), "/user/update", "name", "code", "value", code);
        UserUtils.setId(id);
        FriendsActivity a = launch(FriendsActivity.class, new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("red://user/friends")));
        waitFor(() -> code.equals(text(a, R.id.act_friends_tv_code)));
        assertNotNull(((ImageView) a.findViewById(R.id.act_friends_iv_qr)).getDrawable());
        a.findViewById(R.id.act_friends_tv_share).performClick();
        // The share tap starts an intent that carries the ACTION_SEND intent under EXTRA_INTENT,
        // and that inner intent must hold the code in its text.
        Intent send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(code));
        a.findViewById(R.id.act_friends_tv_detail).performClick();
        FriendsDetailActivity detail = launch(FriendsDetailActivity.class, nextStarted());
        // The detail count must read 1, the one user bound to the code above.
        waitFor(() -> "1".equals(text(detail, R.id.act_friends_detail_tv_num)));
    }
}
