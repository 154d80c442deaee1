/*
 * Checks the goods detail screen for one seeded item: its title, shop name and like list. It also
 * checks the favourite toggle and how it shows in the favourites list, that a refresh keeps the
 * banner page count, and that the retry action after a failed load opens a page carrying the item
 * id. Detail screens open through one helper that treats a filled like list as the sign the page
 * has loaded.
 */
package com.zenraria.store;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenraria.common.utils.UserUtils;
import com.zenraria.store.bean.GoodsBean;
import com.zenraria.store.ui.store.good_detail.GoodDetailActivity;
import com.zenraria.store.ui.store.good_detail.LikeGvAdapter;
import com.zenraria.store.ui.store.good_gv.GoodsGvAdapter;
import com.zenraria.store.ui.user.collection.view.CollectionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.talnetor.note.TestUtil.waitFor;
import static com.zenraria.store.StoreSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The goods detail and its like list; a favourite then shows in the favourites list. */
@RunWith(RobolectricTestRunner.class)
public class GoodDetailTest {

    /**
     * Launches by item id alone and blocks until the like list has at least one row, so callers
     * can read views and adapters at once. An item whose like list stays empty never satisfies
     * this wait.
     */
    private GoodDetailActivity open(JsonObject goods) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodDetailActivity.class)
                .putExtra("itemid", goods.get("itemid").getAsLong());
        GoodDetailActivity a = launch(GoodDetailActivity.class, intent);
        RecyclerView like = a.findViewById(R.id.act_good_detail_rv_like);
        waitFor(() -> like.getAdapter().getItemCount() > 0);
        return a;
    }

    @Test
    public void showsGoodsAndLikeListAndKeepsFavourite() {
        // A freshly signed-in user starts with no favourites, which lets the later check expect
        // exactly one entry.
        signInNewUser();
        JsonObject goods = seed("goods").get(1).getAsJsonObject();
        GoodDetailActivity a = open(goods);
        String title = ((TextView) a.findViewById(R.id.act_good_detail_tv_title)).getText().toString();
        // Uses contains rather than equals, so the title view may hold more text than the seeded
        // title.
        assertTrue(title.contains(goods.get("itemtitle").getAsString()));
        assertEquals(goods.get("shopname").getAsString(), ((TextView) a.findViewById(R.id.act_good_detail_tv_business)).getText().toString());
        // the like list holds other goods of the same category
        LikeGvAdapter like = (LikeGvAdapter) ((RecyclerView) a.findViewById(R.id.act_good_detail_rv_like)).getAdapter();
        for (GoodsBean g : like.getData()) {
            assertEquals(goods.get("fqcat").getAsInt(), g.getFqcat());
            // The item itself must not appear among its own recommendations.
            assertNotEquals(goods.get("itemid").getAsLong(), g.getItemid());
        }

        View collection = a.findViewById(R.id.act_good_detail_iv_collection);
        assertFalse(collection.isSelected());
        a.findViewById(R.id.act_good_detail_ll_collection).performClick();
        waitFor(collection::isSelected);

        CollectionActivity list = launch(CollectionActivity.class,
                new Intent(a, CollectionActivity.class).putExtra("type", 1));
        GoodsGvAdapter adapter = (GoodsGvAdapter) ((RecyclerView) list.findViewById(R.id.act_collection_rv)).getAdapter();
        // Waiting for a size of exactly one also catches the item being saved twice.
        waitFor(() -> adapter.getData().size() == 1);
        assertEquals(goods.get("itemid").getAsLong(), adapter.getItem(0).getItemid());

        // a second visit shows it as a favourite already, and a tap takes it back
        GoodDetailActivity again = open(goods);
        // This is a new activity instance, so a selected icon here shows the favourite state was
        // loaded, not carried over from the first screen.
        View icon = again.findViewById(R.id.act_good_detail_iv_collection);
        waitFor(icon::isSelected);
        again.findViewById(R.id.act_good_detail_ll_collection).performClick();
        waitFor(() -> !icon.isSelected());
    }

    @Test
    public void refreshShowsEachImageOnce() {
        GoodDetailActivity a = open(seed("goods").get(1).getAsJsonObject());
        ViewPager banner = a.findViewById(R.id.banner_vp);
        int pages = banner.getAdapter().getCount();
        // The clicked menu item triggers the reload. The check is that reloading replaces the
        // banner images rather than appending them, so the page count stays the same.
        shadowOf(a).clickMenuItem(R.id.menu2);
        // The content view becoming visible again marks the end of the reload.
        waitFor(() -> a.findViewById(R.id.contentView).getVisibility() == View.VISIBLE);
        assertEquals(pages, banner.getAdapter().getCount());
    }

    @Test
    public void retryAfterFailedLoadOpensTaobaoPage() {
        signInNewUser();
        // Signed in with a relation id set, then launched with an item id that is expected to fail
        // to load.
        UserUtils.setRid("rid1");
        GoodDetailActivity a = launch(GoodDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodDetailActivity.class).putExtra("itemid", 990000000001L));
        // Polls until the error view's action exists, which the failed load brings up.
        waitFor(() -> a.findViewById(R.id.view_error_tv_action) != null);
        clearStarted();
        a.findViewById(R.id.view_error_tv_action).performClick();
        // The started intent's data must carry the same numeric item id.
        assertTrue(nextStarted().getDataString().contains("990000000001"));
    }
}
