/*
 * Tests the coin task list on the user tab and on the task screen against the stub server. A new
 * user is signed in through UserSupport helpers, the tab or a TaskFragment is opened, and the test
 * waits for the RecyclerView's TaskAdaper to fill before tapping rows by their way value. Rewards
 * are checked in the coins dialog title and in coinsBalance from the user info, which starts at
 * 5000 for a new user. Cooldowns are checked in the task's shared-preference time and the row's
 * action text.
 */
package com.zenraria.ad;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.talnetor.note.ui.main.UserNewFragment;
import com.talnetor.server.StubServer;
import com.zenraria.ad.adapter.TaskAdaper;
import com.zenraria.ad.bean.TaskBean;
import com.zenraria.ad.view.TaskFragment;
import com.zenraria.common.base.widget.LoadingWindow;
import com.zenraria.common.sharepreferences.SPUtils;
import com.zenraria.common.utils.UserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static com.talnetor.note.TestUtil.waitFor;
import static com.zenraria.user.UserSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The task list of the user tab, its cooldowns and what each task does. */
@RunWith(RobolectricTestRunner.class)
public class TaskTest {

    /**
     * mRv is set by open() or by the screen-opening steps. adapter() and pos() read through it, so
     * one of those must have run first.
     */
    private RecyclerView mRv;

    /** Signs in a new user, opens the tab and waits for the task list (with the code task). */
    private long open() {
        long id = signInNewUser();
        UserNewFragment f = openUserTab();
        mRv = (RecyclerView) view(f, com.talnetor.note.R.id.recyclerView);
        // The list fills after an HTTP reply. Waiting for "code" in the first row makes sure the
        // full list, including that task, has arrived.
        waitFor(() -> !adapter().getData().isEmpty() && "code".equals(adapter().getItem(0).getWay()));
        return id;
    }

    private TaskAdaper adapter() {
        return (TaskAdaper) mRv.getAdapter();
    }

    private int pos(String way) {
        for (int i = 0; i < adapter().getData().size(); i++) {
            if (way.equals(adapter().getItem(i).getWay())) return i;
        }
        // Fails with the way name when no row has it.
        throw new AssertionError(way);
    }

    private String dialogTitle() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns an empty string when no dialog is up, so it can be polled before the dialog
        // appears.
        return d == null || !d.isShowing() ? "" : ((TextView) d.findViewById(R.id.dialog_coins_tv_title)).getText().toString();
    }

    @Test
    public void houseAdTaskGrantsCoinsThenCoolsDown() {
        long id = open();
        tapRow(mRv, pos("native_card"));
        // 180 coins on top of the new user's 5000 gives 5180.
        waitFor(() -> dialogTitle().equals("打卡成功，+180金币"));
        assertFalse(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_coins_tv_ad)).getText().toString().isEmpty());
        assertEquals(5180, info(id).get("coinsBalance").getAsInt());
        TaskBean task = adapter().getItem(pos("native_card"));
        // The task's preference key now holds a time above zero.
        assertTrue(SPUtils.getLong(task.getSp(), 0) > 0);
        // Polls until the row's action text reads as a time beginning 09: or 10:.
        waitFor(() -> ((TextView) row(mRv, pos("native_card")).findViewById(R.id.item_task_tv_action)).getText().toString().matches("(09|10):\\d\\d"));
        tapRow(mRv, pos("native_card"));
        settle();
        // A second tap while that time shows grants nothing, so the balance stays 5180.
        assertEquals(5180, info(id).get("coinsBalance").getAsInt());
    }

    @Test
    public void videoTaskGrantsCoinsWhenPlaybackEnds() {
        long id = open();
        tapRow(mRv, pos("video_card1"));
        Intent next = nextStarted();
        assertEquals(VideoAdActivity.class.getName(), target(next));
        VideoAdActivity video = launch(VideoAdActivity.class, next);
        // Opening the video grants nothing yet.
        assertEquals(5000, info(id).get("coinsBalance").getAsInt());
        VideoView vv = video.findViewById(com.zenraria.common.R.id.act_video_vv);
        // Fires the completion listener by hand as if playback had ended; 5000 + 300 = 5300.
        shadowOf(vv).getOnCompletionListener().onCompletion(null);
        waitFor(() -> dialogTitle().equals("打卡成功，+300金币"));
        assertEquals(5300, info(id).get("coinsBalance").getAsInt());
    }

    @Test
    public void noteCodeAndFriendsTasksOpenTheirScreens() {
        open();
        tapRow(mRv, pos("note"));
        // Each tap starts one activity, and nextStarted takes it so the next check sees only the
        // next tap's start.
        assertEquals("com.talnetor.note.ui.note.NoteActivity", target(nextStarted()));
        tapRow(mRv, pos("code"));
        assertEquals("com.zenraria.user.code.view.CodeActivity", target(nextStarted()));
        tapRow(mRv, pos("friends"));
        assertEquals("com.zenraria.user.friends.view.FriendsActivity", target(nextStarted()));
    }

    /** The task screen lists its tasks for a user who already has an inviter, and it and the user tab do when the user info is refused. */
    @Test
    public void taskScreenListsTasksWithoutInviteTask() {
        long inviter = signInNewUser();
        long id = signInNewUser();
        // Posts the inviter's own code as the user's "code" field.
        post(id, "/user/update", "name", "code", "value", info(inviter).get("code").getAsString());
        assertTaskScreenListsTasks();
        // An id the server has no user for, so the user info request is refused.
        UserUtils.setId(Long.MAX_VALUE);
        assertTaskScreenListsTasks();
        mRv = (RecyclerView) view(openUserTab(), com.talnetor.note.R.id.recyclerView);
        // Any task at all is enough here; the code task is not waited for.
        waitFor(() -> !adapter().getData().isEmpty());
    }

    private void assertTaskScreenListsTasks() {
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        TaskFragment f = new TaskFragment();
        // commitNow attaches the fragment at once, so its view exists on the next line.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        mRv = f.getView().findViewById(R.id.frag_task_rv);
        waitFor(() -> !adapter().getData().isEmpty());
        // No task in the list may be the code task.
        for (TaskBean t : adapter().getData()) assertNotEquals("code", t.getWay());
        // Tears the host down before the next check builds another.
        host.pause().stop().destroy();
    }

    /** The goods and ad dialogs lift their loading window and restore the screen when the load ends. */
    @Test
    public void dialogsLiftLoadingWhenLoadEnds() {
        // This class has no @Before, so this test starts the stub server itself.
        StubServer.start();
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup content = act.findViewById(android.R.id.content);
        LoadingWindow loading = new LoadingWindow(content);
        new GoodDialog(act, loading).show("淘宝精选");
        // Showing the dialog puts the loading window into the content view as its only child.
        assertEquals(1, content.getChildCount());
        waitFor(() -> content.getChildCount() == 0);
        // Once loading ends, the loading view is gone and the window alpha is back to full, 1.
        assertEquals(1f, act.getWindow().getAttributes().alpha, 0f);

        CoinsDialog coins = new CoinsDialog(act, loading);
        coins.show("广告推荐");
        assertEquals(1, content.getChildCount());
        // the ad loads but fails to render
        coins.onRenderFail(null);
        // The render failure alone lifts the loading window right away, without any waiting.
        assertEquals(0, content.getChildCount());
        assertEquals(1f, act.getWindow().getAttributes().alpha, 0f);
    }
}
