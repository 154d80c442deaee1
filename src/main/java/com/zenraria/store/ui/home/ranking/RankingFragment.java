/*
 * Shows the goods grid sorted by sales with the sort bar hidden. Both values are set after
 * super.initFirst so they replace the parent's defaults.
 */
package com.zenraria.store.ui.home.ranking;

import com.zenraria.store.ui.store.good_gv.view.GoodGvOrderFragment;

/**
 * 实时榜单：按销量排的商品
 */
public class RankingFragment extends GoodGvOrderFragment {
    @Override
    protected void initFirst() {
        super.initFirst();
        sort = SORT_SALES;
        showSortBar = false;
    }
}
