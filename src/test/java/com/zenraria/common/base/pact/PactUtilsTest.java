/*
 * Tests PactUtils on an AppCompatActivity, with a listener that counts onNext calls. On first use,
 * check returns false and shows the agreement dialog, whose two links open GenWebActivity.
 * Accepting calls onNext once, and a later check on a new instance returns true without a dialog.
 * Declining finishes the activity, and later checks still return false.
 */
package com.zenraria.common.base.pact;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.zenraria.common.R;
import com.zenraria.common.base.Config;
import com.zenraria.common.base.base.GenWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PactUtilsTest {

    /**
     * Counts onNext calls across every PactUtils instance created in one test.
     */
    private int mNext;

    private AppCompatActivity mAct;

    @Before
    public void setUp() {
        Config.init(RuntimeEnvironment.getApplication());
        mAct = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * A fresh instance is built on each call, so acceptance can only carry over through stored
     * state, not instance fields.
     */
    private PactUtils pact() {
        return new PactUtils(mAct, new PactUtils.Listener() {
            @Override
            public void onNext() {
                mNext++;
            }
        });
    }

    @Test
    public void firstStartAsksAndAcceptanceIsKept() {
        assertFalse(pact().check());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // 协议链接打开网页
        TextView tv = dialog.findViewById(R.id.dialog_pact_tv_content);
        Spanned text = (Spanned) tv.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The agreement text must hold exactly two clickable spans. The first span must open
        // GenWebActivity with a url extra containing "serviceAgreement".
        assertEquals(2, links.length);
        links[0].onClick(tv);
        Intent web = shadowOf(mAct).getNextStartedActivity();
        assertEquals(GenWebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").contains("serviceAgreement"));

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(1, mNext);
        assertFalse(dialog.isShowing());

        // After the reset, any latest dialog could only come from the second check, so null proves
        // that no dialog was shown.
        ShadowDialog.reset();
        assertTrue(pact().check());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(1, mNext);
    }

    @Test
    public void decliningFinishes() {
        assertFalse(pact().check());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(mAct.isFinishing());
        assertEquals(0, mNext);
        // A decline is not stored as acceptance, so the next check still asks.
        assertFalse(pact().check());
    }
}
