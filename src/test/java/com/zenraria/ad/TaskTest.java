package com.zenraria.ad;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.VideoView;

import com.talnetor.note.ui.main.UserNewFragment;
import com.zenraria.ad.adapter.TaskAdaper;
import com.zenraria.ad.bean.TaskBean;
import com.zenraria.common.sharepreferences.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.talnetor.note.TestUtil.waitFor;
import static com.zenraria.user.UserSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: the task list of the user tab, its cooldowns and what each task does. */
@RunWith(RobolectricTestRunner.class)
public class TaskTest {

    private RecyclerView mRv;

    /** Signs in a new user, opens the tab and waits for the task list (with the code task). */
    private long open() {
        long id = signInNewUser();
        UserNewFragment f = openUserTab();
        mRv = (RecyclerView) view(f, com.talnetor.note.R.id.recyclerView);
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
        throw new AssertionError(way);
    }

    private String dialogTitle() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? "" : ((TextView) d.findViewById(R.id.dialog_coins_tv_title)).getText().toString();
    }

    @Test
    public void houseAdTaskGrantsCoinsThenCoolsDown() {
        long id = open();
        tapRow(mRv, pos("native_card"));
        waitFor(() -> dialogTitle().equals("打卡成功，+180金币"));
        assertFalse(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_coins_tv_ad)).getText().toString().isEmpty());
        assertEquals(5180, info(id).get("coinsBalance").getAsInt());
        TaskBean task = adapter().getItem(pos("native_card"));
        assertTrue(SPUtils.getLong(task.getSp(), 0) > 0);
        waitFor(() -> ((TextView) row(mRv, pos("native_card")).findViewById(R.id.item_task_tv_action)).getText().toString().matches("(09|10):\\d\\d"));
        tapRow(mRv, pos("native_card"));
        settle();
        assertEquals(5180, info(id).get("coinsBalance").getAsInt());
    }

    @Test
    public void videoTaskGrantsCoinsWhenPlaybackEnds() {
        long id = open();
        tapRow(mRv, pos("video_card1"));
        Intent next = nextStarted();
        assertEquals(VideoAdActivity.class.getName(), target(next));
        VideoAdActivity video = launch(VideoAdActivity.class, next);
        assertEquals(5000, info(id).get("coinsBalance").getAsInt());
        VideoView vv = video.findViewById(com.zenraria.common.R.id.act_video_vv);
        shadowOf(vv).getOnCompletionListener().onCompletion(null);
        waitFor(() -> dialogTitle().equals("打卡成功，+300金币"));
        assertEquals(5300, info(id).get("coinsBalance").getAsInt());
    }

    @Test
    public void noteCodeAndFriendsTasksOpenTheirScreens() {
        open();
        tapRow(mRv, pos("note"));
        assertEquals("com.talnetor.note.ui.note.NoteActivity", target(nextStarted()));
        tapRow(mRv, pos("code"));
        assertEquals("com.zenraria.user.code.view.CodeActivity", target(nextStarted()));
        tapRow(mRv, pos("friends"));
        assertEquals("com.zenraria.user.friends.view.FriendsActivity", target(nextStarted()));
    }
}
