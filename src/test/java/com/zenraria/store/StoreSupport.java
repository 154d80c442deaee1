package com.zenraria.store;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talnetor.server.StubServer;
import com.zenraria.common.utils.MD5;
import com.zenraria.common.utils.UserUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import static com.talnetor.note.TestUtil.waitFor;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the store tests: a new user on the server, seed data, screens, taps. */
final class StoreSupport {
    private static int sSeq;

    private StoreSupport() {
    }

    /** Registers a new user with the given password; returns its id (the app stays signed out). */
    static long register(String name, String password) {
        StubServer.start();
        try {
            String body = "name=" + URLEncoder.encode(name, "UTF-8") + "&password=" + MD5.Encry(password);
            HttpURLConnection c = (HttpURLConnection) new URL(baseUrl() + "/v4.0/user/register").openConnection();
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes("UTF-8"));
            }
            try (InputStream in = c.getInputStream()) {
                JsonObject r = JsonParser.parseReader(new InputStreamReader(in, "UTF-8")).getAsJsonObject();
                return r.getAsJsonObject("data").get("user_id").getAsLong();
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The server the app talks to: the manifest's BASE_URL. */
    private static String baseUrl() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getApplicationInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_META_DATA).metaData.getString("BASE_URL");
    }

    static String uniqueName() {
        return "store" + System.nanoTime() % 1000000000L + (sSeq++);
    }

    /** Registers a new user and signs the app in as that user. */
    static long signInNewUser() {
        long id = register(uniqueName(), "123456");
        UserUtils.setId(id);
        return id;
    }

    /** A seed file of the server replacement, e.g. "goods". */
    static JsonArray seed(String name) {
        try (InputStream in = new FileInputStream("stubs/server/data/" + name + ".json")) {
            return JsonParser.parseReader(new InputStreamReader(in, "UTF-8")).getAsJsonArray();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static <T extends Activity> T launch(Class<T> c, Intent intent) {
        StubServer.start();
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /** Lays the list out and taps the row at the adapter position. */
    static void tapRow(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        layout(rv);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static void layout(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
    }

    /** The next activity the app started, waited for. */
    static Intent nextStarted() {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    static void clearStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drop what the start opened
        }
    }
}
