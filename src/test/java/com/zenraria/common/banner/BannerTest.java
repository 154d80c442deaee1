/*
 * Robolectric tests that run Banner on a plain activity showing view_banner. The first test checks
 * the padded page list, the root height derived from the scale, the indicator dots, one timer step
 * and the wrap from the trailing pad. The second test checks that data added later is padded again
 * as one list. The third checks that the timer is cancelled when the activity is destroyed. Each
 * test calls Config.init before building the activity.
 */
package com.zenraria.common.banner;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.zenraria.common.R;
import com.zenraria.common.base.Config;
import com.zenraria.common.utils.ScreenUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {

    @Test
    public void pagesThroughGivenImagesAndWraps() throws Exception {
        Config.init(RuntimeEnvironment.getApplication());
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        act.setContentView(R.layout.view_banner);
        List<BannerBean> data = new ArrayList<>();
        for (String s : new String[]{"a", "b", "c"}) {
            BannerBean b = new BannerBean();
            b.image = "http://127.0.0.1:1/" + s + ".png";
            data.add(b);
        }
        // With scaleXy(0.5) and spaceX(0), the root height is half the screen width, as checked
        // below. For example, a width of 1080 gives 540.
        Banner banner = Banner.create(act).scaleXy(0.5).spaceX(0);
        banner.setNewData(data);

        ViewPager vp = act.findViewById(R.id.banner_vp);
        ViewGroup dots = act.findViewById(R.id.banner_ll_indication);
        // [c,a,b,c,a]：首尾为补位，从第一张真实图开始
        assertEquals(5, vp.getAdapter().getCount());
        assertEquals(1, vp.getCurrentItem());
        assertEquals(ScreenUtils.WIDTH / 2, act.findViewById(R.id.banner_rl_root).getLayoutParams().height);
        // Only VISIBLE children are counted, so hidden dots in the container are ignored. Three
        // real images must give three visible dots.
        int visible = 0;
        for (int i = 0; i < dots.getChildCount(); i++)
            if (dots.getChildAt(i).getVisibility() == View.VISIBLE)
                visible++;
        assertEquals(3, visible);

        // 定时翻页（跳过 5 秒静默期）
        Field last = Banner.class.getDeclaredField("mLastTime");
        last.setAccessible(true);
        // Setting mLastTime to 0 through reflection makes the last activity look long past, so a
        // single onTimmer call moves the pager from 1 to 2.
        last.setLong(banner, 0);
        banner.onTimmer();
        assertEquals(2, vp.getCurrentItem());

        // 翻到末尾补位后回到第一张
        vp.setCurrentItem(4);
        // Idling the main looper for 200 ms lets the scheduled jump run, moving the pager from the
        // trailing pad at 4 back to the first real page at 1.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(1, vp.getCurrentItem());
    }

    /**
     * Builds one BannerBean per name, with a loopback image URL ending in the name plus ".png".
     * Tests identify items by that suffix.
     */
    private static List<BannerBean> beans(String... names) {
        List<BannerBean> data = new ArrayList<>();
        for (String s : names) {
            BannerBean b = new BannerBean();
            b.image = "http://127.0.0.1:1/" + s + ".png";
            data.add(b);
        }
        return data;
    }

    @Test
    public void addedImagesArePaddedOnceWithTheRest() {
        Config.init(RuntimeEnvironment.getApplication());
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        act.setContentView(R.layout.view_banner);
        Banner banner = Banner.create(act);
        banner.setNewData(beans("a", "b", "c"));
        banner.addData(beans("d"));

        // [d,a,b,c,d,a]
        ViewPager vp = act.findViewById(R.id.banner_vp);
        // Six pages are four real images plus two pads. The checks show that the leading pad is
        // the new last image d and the trailing pad is the first image a, so the padding covers
        // the combined list once.
        assertEquals(6, vp.getAdapter().getCount());
        assertTrue(banner.getItem(0).image.endsWith("d.png"));
        assertTrue(banner.getItem(4).image.endsWith("d.png"));
        assertTrue(banner.getItem(5).image.endsWith("a.png"));
        ViewGroup dots = act.findViewById(R.id.banner_ll_indication);
        int visible = 0;
        for (int i = 0; i < dots.getChildCount(); i++)
            if (dots.getChildAt(i).getVisibility() == View.VISIBLE)
                visible++;
        assertEquals(4, visible);
    }

    @Test
    public void timerEndsWithTheScreen() throws Exception {
        Config.init(RuntimeEnvironment.getApplication());
        // The controller is kept so the test can later drive the same activity through pause, stop
        // and destroy.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        controller.get().setContentView(R.layout.view_banner);
        Banner banner = Banner.create(controller.get());
        banner.setNewData(beans("a", "b"));
        Field field = Banner.class.getDeclaredField("mTimer");
        field.setAccessible(true);
        Timer timer = (Timer) field.get(banner);

        // Once destroyed, scheduling on the java.util.Timer must throw IllegalStateException,
        // which is what a cancelled Timer does. If the timer is still live, the test reaches fail.
        controller.pause().stop().destroy();
        try {
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                }
            }, 1000);
            fail("timer still running");
        } catch (IllegalStateException cancelled) {
            // 已取消
        }
    }
}
