/*
 * Signs in a freshly registered user and follows the user tab's name view into the user-info
 * screen. It then changes the name and the password, and signs out. Each edit screen is launched
 * by hand from the intent the info screen started. Every change is checked against the server
 * through info or a login post, not only on screen.
 */
package com.zenraria.user;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.talnetor.note.ui.main.UserNewFragment;
import com.zenraria.common.utils.MD5;
import com.zenraria.common.utils.UserUtils;
import com.zenraria.user.info.view.EditNameActivity;
import com.zenraria.user.info.view.EditPasswordActivity;
import com.zenraria.user.info.view.UserInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.talnetor.note.TestUtil.waitFor;
import static com.zenraria.user.UserSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** User info from the tab: change name, change password, sign out. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {

    private UserInfoActivity openInfo(String name) {
        UserNewFragment f = openUserTab();
        TextView tab = (TextView) view(f, com.talnetor.note.R.id.frag_user_tv_name);
        // The tap waits until the tab shows the given name, so it does not act on whatever the tab
        // showed before the user's info came in.
        waitFor(() -> name.equals(tab.getText().toString()));
        tab.performClick();
        Intent next = nextStarted();
        assertEquals(UserInfoActivity.class.getName(), target(next));
        return launch(UserInfoActivity.class, next);
    }

    @Test
    public void changeNameAndPasswordThenSignOut() {
        long id = signInNewUser();
        String oldName = info(id).get("name").getAsString();
        UserInfoActivity info = openInfo(oldName);
        assertEquals(oldName, ((TextView) info.findViewById(R.id.act_user_info_tv_name_)).getText().toString());

        info.findViewById(R.id.act_user_info_tv_name).performClick();
        Intent request = shadowOf(info).getNextStartedActivity();
        final EditNameActivity name = launch(EditNameActivity.class, request);
        String newName = "名" + id;
        ((EditText) name.findViewById(R.id.act_edit_info_et_name)).setText(newName);
        name.findViewById(R.id.act_edit_info_tv_next).performClick();
        waitFor(name::isFinishing);
        assertEquals(newName, info(id).get("name").getAsString());
        // Robolectric does not deliver the edit screen's result by itself. This call hands the
        // info screen the same request intent, RESULT_OK and the result intent the edit screen
        // set, which is what makes its name view update.
        shadowOf(info).receiveResult(request, android.app.Activity.RESULT_OK, shadowOf(name).getResultIntent());
        assertEquals(newName, ((TextView) info.findViewById(R.id.act_user_info_tv_name_)).getText().toString());

        info.findViewById(R.id.act_user_info_tv_password).performClick();
        final EditPasswordActivity pw = launch(EditPasswordActivity.class, shadowOf(info).getNextStartedActivity());
        EditText et = pw.findViewById(R.id.act_edit_info_et_password);
        // The five-character 12345 is rejected with the qingshurumima toast and the screen stays
        // open, while the six-character 654321 is accepted.
        et.setText("12345");
        pw.findViewById(R.id.act_edit_info_tv_next).performClick();
        assertEquals(pw.getString(R.string.qingshurumima), ShadowToast.getTextOfLatestToast());
        et.setText("654321");
        pw.findViewById(R.id.act_edit_info_tv_next).performClick();
        waitFor(pw::isFinishing);
        // Code 0 from a login with the new name and the MD5 of the new password shows that the
        // server took both changes.
        assertEquals(0, post(0, "/user/login", "name", newName, "password", MD5.Encry("654321")).get("code").getAsInt());

        info.findViewById(R.id.act_user_info_tv_exit).performClick();
        assertFalse(UserUtils.isLogin());
        // Sign-out clears the id at once, but the finish is checked only after idling the main
        // looper for 600 ms, which runs any step posted with a delay up to that long.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(info.isFinishing());
    }
}
