/*
 * Launches the store's main screen with isBack set, clicks each of its five bottom tabs from last
 * to first, and checks that the tapped tab is selected and that the fragment tagged "store" plus
 * the tab's index is visible. It then takes the fourth tab's fragment and waits for that
 * fragment's goods adapter to get data. After laying the list out, it checks that the first row
 * shows a description view and that the first item's description text is not empty.
 */
package com.zenraria.store;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenraria.store.ui.home.StoreMainActivity;
import com.zenraria.store.ui.store.good_gv.GoodsGvAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.talnetor.note.TestUtil.waitFor;
import static com.zenraria.store.StoreSupport.*;
import static org.junit.Assert.*;

/** The store on its own: five tabs; "达人说" lists goods with their text. */
@RunWith(RobolectricTestRunner.class)
public class StoreMainTest {

    @Test
    public void tabsShowTheStorePages() {
        StoreMainActivity a = launch(StoreMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StoreMainActivity.class).putExtra("isBack", true));
        int[] tabs = {R.id.act_store_main_tv_main, R.id.act_store_main_tv_classify, R.id.act_store_main_tv_ranking,
                R.id.act_store_main_tv_find, R.id.act_store_main_tv_mine};
        // The fragment tag is built from the tab's index in this array, so reordering the array
        // makes the findFragmentByTag check look at the wrong fragment.
        for (int i = tabs.length - 1; i >= 0; i--) {
            a.findViewById(tabs[i]).performClick();
            assertTrue(a.findViewById(tabs[i]).isSelected());
            assertTrue(a.getSupportFragmentManager().findFragmentByTag("store" + i).isVisible());
        }
        Fragment find = a.getSupportFragmentManager().findFragmentByTag("store3");
        RecyclerView rv = find.getView().findViewById(R.id.frag_good_gv_rv);
        GoodsGvAdapter adapter = (GoodsGvAdapter) rv.getAdapter();
        waitFor(() -> !adapter.getData().isEmpty());
        // Without a measure and layout pass the RecyclerView has no view holders, so
        // findViewHolderForAdapterPosition would return null.
        layout(rv);
        View desc = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_good_gv_tv_desc);
        assertEquals(View.VISIBLE, desc.getVisibility());
        assertFalse(adapter.getItem(0).getItemdesc().isEmpty());
    }
}
