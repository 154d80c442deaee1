/*
 * Robolectric run that drives the app from its start screen to the main screen and records each
 * main tab. It grants the runtime permissions, opens LoadActivity, accepts the first-start dialog
 * and then follows the last started intent. If that intent opens the welcome screen, the run jumps
 * to the last page and clicks each page that has a click listener. On the main screen it clicks
 * each visible tab, prints every shown non-empty text and saves a PNG of the window for that tab.
 */
package com.talnetor.note;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.talnetor.note.ui.load.LoadActivity;
import com.talnetor.note.ui.main.MainActivity;
import com.talnetor.note.ui.welcome.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app (not part of the normal test run): server replacement, LoadActivity, the welcome
 * pages, then MainActivity; writes target/tab-*.png per main tab and prints the texts on screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun extends NoteTestBase {

    @Test
    public void run() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        open(LoadActivity.class, null);
        confirm();
        // Runs 800 ms of main-looper time, so work the start screen posts can start the next
        // activity before its intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        Intent next = lastStarted();
        if (WelcomeActivity.class.getName().equals(next.getComponent().getClassName())) {
            WelcomeActivity w = open(WelcomeActivity.class, next);
            ViewPager vp = (ViewPager) w.findViewById(R.id.welcome_viewpager);
            // Jumps to page index 2 with no animation; only pages that have a click listener are
            // clicked below.
            vp.setCurrentItem(2, false);
            idle();
            for (int i = 0; i < vp.getChildCount(); i++) {
                if (vp.getChildAt(i).hasOnClickListeners()) vp.getChildAt(i).performClick();
            }
            next = lastStarted();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.act_main_rg);
        new File("target").mkdirs();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            RadioButton tab = (RadioButton) tabs.getChildAt(i);
            // Hidden tabs are skipped while i still counts them, so file names can have gaps, e.g.
            // tab-0 and tab-2.
            if (tab.getVisibility() != View.VISIBLE) continue;
            tab.performClick();
            // Gives the newly selected tab 500 ms of main-looper time before its texts and picture
            // are taken.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            System.out.println("== " + tab.getText());
            print(main.getWindow().getDecorView());
            shot(main, new File("target", "tab-" + i + ".png"));
        }
    }

    private static void print(View v) {
        // A view that isn't shown ends the walk for itself and for all of its children.
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
        }
    }

    private static void shot(Activity a, File file) throws Exception {
        View root = a.getWindow().getDecorView();
        // Both sizes are at least 1 because createBitmap rejects a width or height of 0, which the
        // window has before layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
