/*
 * Tests the about-us screens reached from the user tab of the main app. The first test starts
 * signed out (id -1) and taps the about-us entry, then launches the screen that was started. It
 * checks the version text, the update toast, and that the rating row shows the popup held in
 * marketPopup. It also checks that the product list holds as many rows as the server's productList
 * page. The second test submits feedback empty, too short and long enough, and expects a toast for
 * each of the first two and the screen to finish after the third.
 */
package com.zenraria.user;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talnetor.note.ui.main.UserNewFragment;
import com.zenraria.aboutus.AboutUsActivity;
import com.zenraria.aboutus.ProductActivity;
import com.zenraria.aboutus.R;
import com.zenraria.aboutus.SuggessActivity;
import com.zenraria.common.utils.UserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static com.talnetor.note.TestUtil.waitFor;
import static com.zenraria.user.UserSupport.*;
import static org.junit.Assert.*;

/** About us from the tab: version, update check, market picker, products, feedback. */
@RunWith(RobolectricTestRunner.class)
public class AboutUsTest {

    @Test
    public void aboutUsShowsVersionChecksUpdateAndOpensProducts() throws Exception {
        UserUtils.setId(-1L);
        UserNewFragment f = openUserTab();
        view(f, com.talnetor.note.R.id.frag_user_tv_us).performClick();
        Intent next = nextStarted();
        assertEquals(AboutUsActivity.class.getName(), target(next));
        AboutUsActivity a = launch(AboutUsActivity.class, next);
        assertEquals("当前版本(1.0)", ((TextView) a.findViewById(R.id.act_tv_version)).getText().toString());

        a.findViewById(R.id.act_tv_update).performClick();
        String latest = a.getString(com.zenraria.common.R.string.update_yishizuixin);
        waitFor(() -> latest.equals(ShadowToast.getTextOfLatestToast()));

        a.findViewById(R.id.act_ll_star).performClick();
        // marketPopup is read by reflection because the test has no other handle on the popup, so
        // renaming that field breaks this test.
        Field popup = AboutUsActivity.class.getDeclaredField("marketPopup");
        popup.setAccessible(true);
        assertTrue(((PopupWindow) popup.get(a)).isShowing());

        a.findViewById(R.id.act_tv_product).performClick();
        ProductActivity p = launch(ProductActivity.class, nextStarted());
        // The expected count comes from posting to the same endpoint as user 0 with an empty tag,
        // and n > 0 keeps the wait from passing on an empty list.
        int n = post(0, "/company/productList", "tag", "").getAsJsonObject("data").getAsJsonArray("page").size();
        waitFor(() -> n > 0 && ((ListView) p.findViewById(R.id.act_product_lv)).getAdapter().getCount() == n);
    }

    @Test
    public void feedbackChecksLengthThenSends() {
        SuggessActivity a = launch(SuggessActivity.class, new Intent());
        a.findViewById(R.id.act_suggess_tv_submit).performClick();
        assertEquals(a.getString(R.string.qingshuruneirong), ShadowToast.getTextOfLatestToast());
        EditText et = a.findViewById(R.id.act_suggess_et);
        et.setText("太短");
        a.findViewById(R.id.act_suggess_tv_submit).performClick();
        assertEquals(a.getString(R.string.neiryongbunengxiaoyu), ShadowToast.getTextOfLatestToast());
        et.setText("记账很好用，希望多些分类");
        a.findViewById(R.id.act_suggess_tv_submit).performClick();
        waitFor(a::isFinishing);
    }
}
