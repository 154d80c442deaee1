/*
 * Signs in through the store's login form using accounts made by register. With the correct
 * password the form closes and the user id is stored. For a user without a relation id, the
 * authorisation web page then starts, and its token redirect yields a relation id. A wrong
 * password and the third-party sign-in button each leave the form open and the user signed out,
 * with a toast shown.
 */
package com.zenraria.store;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.zenraria.common.utils.UserUtils;
import com.zenraria.store.ui.other.webview.AuthWebActivity;
import com.zenraria.store.ui.user.login.view.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.talnetor.note.TestUtil.waitFor;
import static com.zenraria.store.StoreSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The store's sign-in: name and password; Taobao sign-in is refused by the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StoreLoginTest {

    private LoginActivity open() {
        // Resets the stored user id before opening the form, so state from another test does not
        // carry over.
        UserUtils.setId(-1L);
        return launch(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
    }

    private void signIn(LoginActivity a, String name, String password) {
        ((EditText) a.findViewById(R.id.act_store_login_et_name)).setText(name);
        ((EditText) a.findViewById(R.id.act_store_login_et_password)).setText(password);
        a.findViewById(R.id.act_store_login_tv_login).performClick();
    }

    @Test
    public void signsInWithNameAndPassword() {
        String name = uniqueName();
        long id = register(name, "pw2468");
        LoginActivity a = open();
        // Cleared before signing in so that the next started intent is the one that follows login.
        clearStarted();
        signIn(a, name, "pw2468");
        waitFor(a::isFinishing);
        assertEquals(id, UserUtils.getId());
        // a new user has no relation id yet, so the Taobao authorisation page follows; its redirect
        // carries the token, which the server turns into the relation id
        Intent auth = nextStarted();
        assertEquals(AuthWebActivity.class.getName(), auth.getComponent().getClassName());
        AuthWebActivity web = launch(AuthWebActivity.class, auth);
        WebView wv = (WebView) ((ViewGroup) web.findViewById(com.zenraria.common.R.id.webviewContainer)).getChildAt(0);
        // The redirect URL goes straight to the page's WebViewClient. Its token is built from the
        // new user id, and a true result means the client took over that load.
        assertTrue(shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv,
                "https://www.store.example/v4.0/debug#access_token=tk" + id + "&token_type=Bearer"));
        waitFor(web::isFinishing);
        assertFalse(UserUtils.getRid().isEmpty());
    }

    @Test
    public void wrongPasswordStaysSignedOut() {
        String name = uniqueName();
        register(name, "pw2468");
        LoginActivity a = open();
        signIn(a, name, "pw1357");
        // The toast marks the end of the rejected sign-in, so the checks below wait for it.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertFalse(a.isFinishing());
        assertFalse(UserUtils.isLogin());
        assertFalse(ShadowToast.getTextOfLatestToast().isEmpty());
    }

    @Test
    public void taobaoSignInRefusedByStandIn() {
        LoginActivity a = open();
        a.findViewById(R.id.act_store_login_tv_taobao).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // The refused sign-in must keep the form open rather than finishing it.
        assertFalse(a.isFinishing());
        assertFalse(UserUtils.isLogin());
    }
}
