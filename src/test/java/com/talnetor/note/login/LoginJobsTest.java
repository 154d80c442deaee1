/*
 * Exercises sign-in, quick sign-in from the device's phone number, registration and the agreement
 * links against the stub server, which is started before every test. Each test builds a real
 * LoginActivity or LoginActivity2, fills the form fields and clicks. It then either waits with
 * TestUtil.waitFor for the HTTP reply to arrive on the main thread or, for checks made before any
 * request, reads the started intent or toast straight away. Outcomes are read from UserUtils, from
 * the queue of started activities and, in one test, from LOGIN_SUCCESS events caught by a
 * registered subscriber.
 */
package com.talnetor.note.login;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.talnetor.note.R;
import com.talnetor.note.TestUtil;
import com.talnetor.note.constants.NoteHttpConstants;
import com.talnetor.note.ui.login.view.LoginActivity;
import com.talnetor.note.ui.login.view.LoginActivity2;
import com.talnetor.note.ui.main.MainActivity;
import com.talnetor.server.StubServer;
import com.zenraria.common.constants.Res;
import com.zenraria.common.eventbus.EventBusUtils;
import com.zenraria.common.eventbus.EventMessage;
import com.zenraria.common.utils.UserUtils;
import com.zenraria.store.ui.other.webview.StoreWebActivity;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Sign-in, quick sign-in by phone number, registration and the agreement pages against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    @Before
    public void startServer() {
        StubServer.start();
    }

    @Test
    public void passwordLoginKeepsUserPostsEventAndReturnsToMain() {
        Events events = new Events();
        // The subscriber is registered before the click so the event posted on success is caught.
        // It is unregistered right after the wait so it does not outlive the test.
        EventBusUtils.register(events);
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login(a, "小明", "123456");
        // Sign-in completes through an HTTP callback, so the test polls until UserUtils reports a
        // user.
        TestUtil.waitFor(UserUtils::isLogin);
        EventBusUtils.unregister(events);

        assertEquals(3, UserUtils.getId());
        assertEquals("2000000003", UserUtils.getRid());
        // Exactly one LOGIN_SUCCESS is posted for one sign-in.
        assertEquals(1, events.types.size());
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        // A fresh login screen shows the last signed-in name in the name field.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("小明", text(again, R.id.act_login_et_name));
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login(a, "admin", "654321");
        // The toast text comes from the server's reply, and no user is kept.
        TestUtil.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserUtils.isLogin());
    }

    @Test
    public void quickLoginWithPhoneNumber() {
        // a number with a country prefix keeps its last 11 digits
        phone("+8613800000004");
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The quick sign-in button reads the line number set by phone() above.
        click(a, R.id.act_login_taobao);
        TestUtil.waitFor(UserUtils::isLogin);
        // The number resolves to user 4 and goes straight to the main screen.
        assertEquals(4, UserUtils.getId());
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void quickLoginWithoutAccountOrNumberGoesToRegister() {
        // A fresh random number belongs to no account, so the register screen opens only after the
        // server has answered.
        phone(newPhone());
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(a, R.id.act_login_taobao);
        List<Intent> seen = new ArrayList<>();
        // Intents are gathered until one shows up after the reply, and the first one must be
        // LoginActivity2.
        TestUtil.waitFor(() -> collect(seen));
        assertEquals(LoginActivity2.class.getName(), seen.get(0).getComponent().getClassName());
        assertFalse(UserUtils.isLogin());

        // With no number at all the register screen opens without a request, so the started intent
        // can be read right after the click.
        phone("");
        click(a, R.id.act_login_taobao);
        assertEquals(LoginActivity2.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void registerChecksInputThenSignsIn() {
        phone("");
        LoginActivity2 a = Robolectric.buildActivity(LoginActivity2.class).setup().get();
        // An empty number is refused before any request is sent.
        assertEquals("请输入手机号", register(a, "", "123456"));
        // This number has 11 digits but starts with 2, so it is refused; the next starts with 1
        // but has only 10 digits and is also refused.
        assertEquals("请输入正确的手机号", register(a, "23800000000", "123456"));
        assertEquals("请输入正确的手机号", register(a, "1380000000", "123456"));
        String phone = newPhone();
        // A five-digit password is refused with the password prompt, and nobody is signed in.
        assertEquals(Res.getStr(R.string.qingshurumima), register(a, phone, "12345"));
        assertFalse(UserUtils.isLogin());

        // A valid number with a six-digit password goes to the server and signs in.
        register(a, phone, "654321");
        TestUtil.waitFor(UserUtils::isLogin);
        long id = UserUtils.getId();
        // The new account must get an id above 5, the highest id the other tests sign in as.
        assertTrue(id > 5);
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());

        // the password was stored: the new account signs in by name (= phone)
        UserUtils.setId(-1);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login(login, phone, "654321");
        TestUtil.waitFor(UserUtils::isLogin);
        assertEquals(id, UserUtils.getId());
    }

    @Test
    public void agreementAndPrivacyPagesOpen() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Each started() call takes the next intent from the queue, so reading one after each
        // click keeps agreement and privacy in click order.
        click(a, R.id.act_login_agreement);
        Intent agreement = started();
        click(a, R.id.act_login_pact);
        Intent privacy = started();
        assertEquals(StoreWebActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals(NoteHttpConstants.URL_SERVICE_AGREEMENT, agreement.getStringExtra("url"));
        assertEquals(StoreWebActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals(NoteHttpConstants.URL_PRIVACY, privacy.getStringExtra("url"));
    }

    public static class Events {
        final List<String> types = new ArrayList<>();

        @Subscribe
        public void on(EventMessage m) {
            if ("LOGIN_SUCCESS".equals(m.type)) types.add(m.type);
        }
    }

    private static void login(Activity a, String name, String password) {
        ((TextView) a.findViewById(R.id.act_login_et_name)).setText(name);
        ((TextView) a.findViewById(R.id.act_login_et_password)).setText(password);
        click(a, R.id.act_login_tv_next);
    }

    /** Fills the form, presses the button and returns the toast it shows at once (null if none). */
    private static String register(Activity a, String phone, String password) {
        // Clears earlier toasts so a null result means this press showed none.
        ShadowToast.reset();
        ((TextView) a.findViewById(R.id.act_login_et_name)).setText(phone);
        ((TextView) a.findViewById(R.id.act_login_et_password)).setText(password);
        // There is no idle after the click, so only a toast shown during performClick itself is
        // returned.
        a.findViewById(R.id.next).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    private static void phone(String number) {
        // Both phone permissions are granted so the app may read the line number it is given.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                "android.permission.READ_PHONE_NUMBERS");
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setLine1Number(number);
    }

    /** A phone number no other test has used. */
    private static String newPhone() {
        // 199 plus eight zero-padded digits makes 11 digits; for example, nextInt giving 42 yields
        // 19900000042.
        return "199" + String.format("%08d", new Random().nextInt(100000000));
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idles so work posted by the click runs before the caller continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Serves as a waitFor condition: it takes at most one started intent per poll and reports true
     * once any has been seen.
     */
    private static boolean collect(List<Intent> seen) {
        Intent i = started();
        if (i != null) seen.add(i);
        return !seen.isEmpty();
    }

    private static Intent started() {
        // Removes the intent from the queue and returns null when none is waiting.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
