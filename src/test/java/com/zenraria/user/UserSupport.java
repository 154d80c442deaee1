package com.zenraria.user;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talnetor.note.R;
import com.talnetor.note.ui.main.MainActivity;
import com.talnetor.note.ui.main.UserNewFragment;
import com.talnetor.server.StubServer;
import com.zenraria.common.utils.MD5;
import com.zenraria.common.utils.UserUtils;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import static com.talnetor.note.TestUtil.waitFor;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the user-part tests: server calls made as a given user, the user tab, taps. */
public final class UserSupport {
    private static int sSeq;

    private UserSupport() {
    }

    /** Unregisters the fragments earlier tests left on the (static) event bus, so an event is answered once. */
    @SuppressWarnings("unchecked")
    private static void dropOldTabs() {
        try {
            java.lang.reflect.Field f = EventBus.class.getDeclaredField("typesBySubscriber");
            f.setAccessible(true);
            for (Object o : new java.util.ArrayList<>(((java.util.Map<Object, ?>) f.get(EventBus.getDefault())).keySet())) {
                if (o instanceof android.support.v4.app.Fragment) {
                    EventBus.getDefault().unregister(o);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** POSTs form fields (name, value, …) as the user; returns the whole envelope. */
    public static JsonObject post(long userId, String path, String... kv) {
        StubServer.start();
        try {
            StringBuilder body = new StringBuilder("user_id=" + userId);
            for (int i = 0; i < kv.length; i += 2) {
                body.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
            }
            android.content.Context app = RuntimeEnvironment.getApplication();
            String base = app.getPackageManager().getApplicationInfo(app.getPackageName(),
                    android.content.pm.PackageManager.GET_META_DATA).metaData.getString("BASE_URL");
            HttpURLConnection c = (HttpURLConnection) new URL(base + "/v4.0" + path).openConnection();
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
                return new JsonParser().parse(s.useDelimiter("\\A").next()).getAsJsonObject();
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static JsonObject info(long userId) {
        return post(userId, "/user/info").getAsJsonObject("data");
    }

    /** Registers a new user with password 123456 and signs the app in as that user. */
    public static long signInNewUser() {
        String phone = "15" + (System.nanoTime() % 100000000L + 100000000L) + (sSeq++ % 10);
        JsonObject r = post(0, "/user/register", "name", phone, "open_id", phone, "userid", phone,
                "password", MD5.Encry("123456"), "open_type", "3");
        long id = r.getAsJsonObject("data").get("user_id").getAsLong();
        UserUtils.setId(id);
        return id;
    }

    /** Opens MainActivity and its fourth tab, as a user reaches it. */
    public static UserNewFragment openUserTab() {
        StubServer.start();
        dropOldTabs();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) a.findViewById(R.id.act_main_rg)).check(R.id.act_main_rb_count);
        waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("f3") != null);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drop what the start opened, so the next one is the tab's
        }
        return (UserNewFragment) a.getSupportFragmentManager().findFragmentByTag("f3");
    }

    public static View view(UserNewFragment f, int id) {
        return f.getView().findViewById(id);
    }

    /** Taps the row at the position (the 1 s double-tap guard is cleared first). */
    public static void tapRow(RecyclerView rv, int position) {
        try {
            java.lang.reflect.Field t = com.zenraria.ad.CheckClickUtils.class.getDeclaredField("time");
            t.setAccessible(true);
            t.setLong(null, 0L);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        row(rv, position).performClick();
    }

    /** The row's view at the position, after laying the list out. */
    public static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Lets pending replies arrive (half a second), for checks that nothing happened. */
    public static void settle() {
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The next activity the app started, waited for. */
    public static Intent nextStarted() {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The class name of the screen that answers the intent. */
    public static String target(Intent intent) {
        if (intent.getComponent() != null) {
            return intent.getComponent().getClassName();
        }
        return RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
    }

    public static <T extends Activity> T launch(Class<T> c, Intent intent) {
        return Robolectric.buildActivity(c, intent).setup().get();
    }
}
