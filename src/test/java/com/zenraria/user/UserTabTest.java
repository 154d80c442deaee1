/*
 * Checks the user tab of the main app in three sign-in states: signed out (id -1), a freshly
 * registered user given coins and one message, and id 1. The signed-out test checks the login
 * prompt, the first task and where the syn view leads. The signed-in test compares the tab with
 * the server's info and with the bean saved in DiskCacheLoader under "note_a" plus the user id.
 * The id-1 test expects the admin row to show and to open the manage screen.
 */
package com.zenraria.user;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.talnetor.note.R;
import com.talnetor.note.ui.main.UserInfoBean;
import com.talnetor.note.ui.main.UserNewFragment;
import com.zenraria.ad.adapter.TaskAdaper;
import com.zenraria.common.diskcache.DiskCacheLoader;
import com.zenraria.common.utils.UserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.talnetor.note.TestUtil.waitFor;
import static com.zenraria.user.UserSupport.*;
import static org.junit.Assert.*;

/** The user tab: signed out / signed in header, cache, and the admin row. */
@RunWith(RobolectricTestRunner.class)
public class UserTabTest {

    private static String text(UserNewFragment f, int id) {
        return ((TextView) view(f, id)).getText().toString();
    }

    @Test
    public void signedOutShowsLoginAndRegisterTask() {
        UserUtils.setId(-1L);
        UserNewFragment f = openUserTab();
        // While signed out, the name view shows the login prompt and the first task row's way is
        // register; the syn view then starts LoginActivity.
        assertEquals("点击登录", text(f, R.id.frag_user_tv_name));
        TaskAdaper adapter = (TaskAdaper) ((RecyclerView) view(f, R.id.recyclerView)).getAdapter();
        assertEquals("register", adapter.getItem(0).getWay());
        view(f, R.id.frag_user_tv_syn).performClick();
        assertEquals("com.talnetor.note.ui.login.view.LoginActivity", target(nextStarted()));
    }

    @Test
    public void signedInShowsServerInfoAndCachesIt() {
        long id = signInNewUser();
        post(id, "/coins/getCoins", "type_id", "102", "ext", "1");
        post(1, "/message/send", "uid", "" + id, "content", "你好");
        final UserNewFragment f = openUserTab();
        // The name, badge, admin-row and cache checks below do not wait, so they rely on having
        // arrived by the time the amount shows 5180.
        waitFor(() -> "5180".equals(text(f, R.id.frag_user_tv_amount)));
        assertEquals(info(id).get("name").getAsString(), text(f, R.id.frag_user_tv_name));
        View badge = ((Toolbar) view(f, R.id.toolbar)).getMenu().findItem(R.id.menu1).getActionView();
        assertEquals("1", ((TextView) badge.findViewById(R.id.menu_badge_tv)).getText().toString());
        assertEquals(View.GONE, view(f, R.id.frag_user_ll_admin).getVisibility());
        // The cached bean is read under "note_a" plus the id and must hold the same balance as the
        // screen.
        UserInfoBean cached = DiskCacheLoader.getInstance().getBean("note_a" + id, UserInfoBean.class);
        assertEquals(5180, cached.getCoinsBalance());
    }

    @Test
    public void adminRowOpensAdminMenu() {
        // With id 1 the admin row is visible, and tapping its admin view starts
        // com.zenraria.manage.OpenActivity.
        UserUtils.setId(1L);
        UserNewFragment f = openUserTab();
        assertEquals(View.VISIBLE, view(f, R.id.frag_user_ll_admin).getVisibility());
        view(f, R.id.frag_user_tv_admin).performClick();
        assertEquals("com.zenraria.manage.OpenActivity", target(nextStarted()));
    }
}
