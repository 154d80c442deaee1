package com.zenraria.common.utils;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IntentUitlsTest {

    @Test
    public void routeCarriesParamsAndUnknownTextIsRefused() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, String> params = new HashMap<>();
        params.put("id", "2");
        // 100 is the request code, which is read back from the started intent below.
        assertTrue(IntentUitls.start(act, "red://note/add", params, 100));
        ShadowActivity.IntentForResult started = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(100, started.requestCode);
        assertEquals(Intent.ACTION_VIEW, started.intent.getAction());
        assertEquals("2", started.intent.getData().getQueryParameter("id"));

        assertFalse(IntentUitls.start(act, "scanned text"));
    }
}
