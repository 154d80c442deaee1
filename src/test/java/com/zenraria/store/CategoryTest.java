/*
 * Drives the category screens against seeded data. It covers the category list, the goods page a
 * top-level category starts, that page's sales sort, and the keyword page a sub-category chip
 * starts. Each tap's started intent is launched as the next screen, so the test checks both the
 * extras and URI that link the screens and the lists they show. Expected ids, names and child
 * counts all come from seed entries.
 */
package com.zenraria.store;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zenraria.store.bean.GoodsBean;
import com.zenraria.store.ui.home.classify.view.ClassifyFragment;
import com.zenraria.store.ui.other.FragmentActivity;
import com.zenraria.store.ui.store.classify_detail.ClassifyDetailActivity;
import com.zenraria.store.ui.store.featured_good.FeaturedGoodFragment;
import com.zenraria.store.ui.store.good_gv.GoodsGvAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.talnetor.note.TestUtil.waitFor;
import static com.zenraria.store.StoreSupport.*;
import static org.junit.Assert.*;

/** A category opens its goods; a sub-category opens the goods matching its name. */
@RunWith(RobolectricTestRunner.class)
public class CategoryTest {

    @Test
    public void categoryOpensItsGoods() {
        FragmentActivity a = launch(FragmentActivity.class, new Intent(RuntimeEnvironment.getApplication(), FragmentActivity.class)
                .putExtra("fragmentClass", ClassifyFragment.class.getName()));
        RecyclerView list = a.findViewById(R.id.frag_classify_rv);
        // Index 1 serves both as the seed entry and as the tapped row, so the test relies on the
        // list showing categories in seed order.
        JsonObject top = seed("categories").get(1).getAsJsonObject();
        assertEquals(seed("categories").size(), list.getAdapter().getItemCount());
        clearStarted();
        tapRow(list, 1);
        Intent next = nextStarted();
        assertEquals(FeaturedGoodFragment.class.getName(), next.getStringExtra("fragmentClass"));
        assertEquals(top.get("cid").getAsString(), next.getStringExtra(""));

        FragmentActivity page = launch(FragmentActivity.class, next);
        assertEquals(top.get("main_name").getAsString(), page.getTitle().toString());
        GoodsGvAdapter goods = (GoodsGvAdapter) ((RecyclerView) page.findViewById(R.id.frag_good_gv_rv)).getAdapter();
        RecyclerView chips = page.findViewById(R.id.frag_good_rv_classify);
        // The goods grid and the chip row may still be empty straight after launch. The wait needs
        // goods present and exactly one chip per child of the seeded category.
        waitFor(() -> !goods.getData().isEmpty() && chips.getAdapter().getItemCount() == top.getAsJsonArray("children").size());
        for (GoodsBean g : goods.getData()) {
            assertEquals(top.get("cid").getAsInt(), g.getFqcat());
        }

        // sorted by sales when the sales tab is chosen
        page.findViewById(R.id.frag_good_gv_tv_sort1).performClick();
        // Polls for both the selected tab and the new order, since the reordered data may arrive
        // after the click returns.
        waitFor(() -> page.findViewById(R.id.frag_good_gv_tv_sort1).isSelected() && isBySales(goods));

        // a sub-category opens the keyword route
        clearStarted();
        tapRow(chips, 0);
        Intent sub = nextStarted();
        String name3 = top.getAsJsonArray("children").get(0).getAsJsonObject().get("name3").getAsString();
        Uri uri = sub.getData();
        // Scheme, host and path are joined by hand so that the query string stays out of this
        // comparison and is checked on its own below.
        assertEquals("red://store/classifyDetail", uri.getScheme() + "://" + uri.getHost() + uri.getPath());
        assertEquals(name3, uri.getQueryParameter("keyword"));
        ClassifyDetailActivity detail = launch(ClassifyDetailActivity.class, sub);
        GoodsGvAdapter found = (GoodsGvAdapter) ((RecyclerView) detail.findViewById(R.id.frag_good_gv_rv)).getAdapter();
        waitFor(() -> !found.getData().isEmpty());
        for (GoodsBean g : found.getData()) {
            // The four text fields are joined before the substring check, so a match in any one of
            // them passes. For example, a title without the name still passes if the shop name
            // holds it.
            assertTrue((g.getItemtitle() + g.getItemshorttitle() + g.getItemdesc() + g.getShopname()).contains(name3));
        }
    }

    /**
     * True only for a non-empty list whose sales never rise from one item to the next, so ties
     * pass. For example, 9, 9, 4 passes and 4, 9 fails. An empty list returns false, so a wait on
     * it keeps polling.
     */
    private static boolean isBySales(GoodsGvAdapter goods) {
        for (int i = 1; i < goods.getData().size(); i++) {
            if (goods.getData().get(i - 1).getItemsale() < goods.getData().get(i).getItemsale()) return false;
        }
        return !goods.getData().isEmpty();
    }
}
