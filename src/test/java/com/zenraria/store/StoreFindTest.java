/*
 * Opens the find tab's fragment with the same arguments its host passes and checks it against the
 * seeded goods. It covers a first page of 20 recommendations, six hot items under the given
 * heading, banner entries, and paging by scrolling until the whole catalogue is loaded. It also
 * checks the detail intent a tap starts, with the recommended order checked as end price times
 * rate.
 */
package com.zenraria.store;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zenraria.store.bean.GoodsBean;
import com.zenraria.store.ui.home.main.view.MainFragment;
import com.zenraria.store.ui.other.FragmentActivity;
import com.zenraria.store.ui.store.good_detail.GoodDetailActivity;
import com.zenraria.store.ui.store.good_gv.GoodsGvAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static com.talnetor.note.TestUtil.waitFor;
import static com.zenraria.store.StoreSupport.*;
import static org.junit.Assert.*;

/** The find tab: hot strip and recommended goods (with load-more), a tap opens the goods' detail. */
@RunWith(RobolectricTestRunner.class)
public class StoreFindTest {

    @Test
    public void listsGoodsAndOpensDetail() {
        // the arguments MainActivity gives the tab
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentActivity.class)
                .putExtra("fragmentClass", MainFragment.class.getName())
                .putExtra("hot_name", "今日上新").putExtra("hot_sort", "0").putExtra("recommend_sort", "11").putExtra("span", 1);
        FragmentActivity a = launch(FragmentActivity.class, intent);
        RecyclerView rv = a.findViewById(R.id.frag_store_main_rv);
        GoodsGvAdapter adapter = (GoodsGvAdapter) rv.getAdapter();
        // The first page holds 20 goods, and later pages arrive only through the scrolling below.
        waitFor(() -> adapter.getData().size() == 20);
        assertEquals("今日上新", ((TextView) a.findViewById(R.id.head_store_main_tv_hot)).getText().toString());
        RecyclerView hot = a.findViewById(R.id.head_store_main_rv_hot);
        waitFor(() -> hot.getAdapter().getItemCount() == 6);
        // recommend_sort 11: estimated commission, highest first
        List<GoodsBean> goods = adapter.getData();
        for (int i = 1; i < goods.size(); i++) {
            // Each product of end price and rate must be at least the next one's. For example, 100
            // × 20 = 2000 may come before 50 × 30 = 1500 but not after it.
            assertTrue(goods.get(i - 1).getItemendprice() * goods.get(i - 1).getTkrates()
                    >= goods.get(i).getItemendprice() * goods.get(i).getTkrates());
        }
        // the server's banner themes show as entries
        waitFor(() -> ((android.view.ViewGroup) a.findViewById(R.id.head_store_main_ll_banner)).getChildCount() > 0);

        // scrolling to the end loads the next page, up to the whole catalogue
        int total = seed("goods").size();
        // The scroll and layout run inside the polled condition, so every poll reaches the current
        // end of the list and can ask for the next page until the size matches the seed.
        waitFor(() -> {
            rv.scrollToPosition(adapter.getItemCount() - 1);
            layout(rv);
            return adapter.getData().size() == total;
        });

        // Adapter item 0 sits at row 1 because of the header, so this id is what the tap below
        // should open.
        long first = goods.get(0).getItemid();
        tapRow(rv, 1); // row 0 is the header
        Intent next = nextStarted();
        assertEquals(GoodDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(first, next.getLongExtra("itemid", 0));
        // The id extra and the serialized bean must both name the tapped item.
        assertEquals(first, ((GoodsBean) next.getSerializableExtra("goodsBean")).getItemid());
    }
}
