/*
 * Runs the sorted goods grid as a single column with no sort bar, and shows each item's
 * description text. Each override calls super first, so these values replace the parent's defaults
 * instead of being overwritten by them.
 */
package com.zenraria.store.ui.home.find;

import com.zenraria.store.ui.store.good_gv.view.GoodGvOrderFragment;

/**
 * 达人说：一列商品，带推荐文案
 */
public class FindFragment extends GoodGvOrderFragment {
    @Override
    protected void initFirst() {
        super.initFirst();
        // Set after super.initFirst so that the parent's own span does not win.
        span = 1;
        showSortBar = false;
    }

    @Override
    protected void initView() {
        super.initView();
        adapter.setShowDesc(true);
    }
}
