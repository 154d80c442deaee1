/*
 * Hosts the standalone store as five bottom tabs that share one frame layout. All five fragments
 * are built once in initView, and each is added to the frame only the first time its tab is shown.
 * After that, switching tabs only hides and shows fragments, so their views and loaded data
 * survive the switch. The current index connects click handling with showTab, and initData opens
 * tab 0 once the listeners are set.
 */
package com.zenraria.store.ui.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.zenraria.common.base.base.BaseActivity;
import com.zenraria.store.R;
import com.zenraria.store.utils.StoreSdk;

/**
 * 独立的商城：底部五个标签页
 */
public class StoreMainActivity extends BaseActivity implements View.OnClickListener {
    private static final int[] TAB_IDS = {R.id.act_store_main_tv_main, R.id.act_store_main_tv_classify,
            R.id.act_store_main_tv_ranking, R.id.act_store_main_tv_find, R.id.act_store_main_tv_mine};
    private Fragment[] fragments;
    /**
     * -1 means no tab is shown yet, so the first showTab call has nothing to hide.
     */
    private int current = -1;

    @Override
    protected int onCreateContentViewId() {
        return R.layout.act_store_main;
    }

    @Override
    protected void initView() {
        setTitle(getString(R.string.store_title));
        // The back arrow stays only when the caller sets the isBack extra to true; when it is
        // absent the store counts as a root screen.
        if (!getIntent().getBooleanExtra("isBack", false)) {
            mToolbar.setNavigationIcon(null);
        }
        // These keys match the ones MainFragment reads in initFirst, where span is raised to at
        // least 1.
        Bundle bundle = new Bundle();
        bundle.putString("hot_name", "今日上新");
        bundle.putString("hot_sort", "0");
        bundle.putString("recommend_sort", "11");
        bundle.putInt("span", 2);
        fragments = new Fragment[]{StoreSdk.getMainFrag(bundle), StoreSdk.getClassifyFrag(),
                StoreSdk.getRankingFrag(), new StoreSdk().getPeopleFrag(), StoreSdk.getMineFrag()};
        showContentView();
    }

    @Override
    protected void initListener() {
        for (int id : TAB_IDS) {
            addClickListener(this, id);
        }
    }

    @Override
    protected void initData() {
        showTab(0);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            // Maps the clicked view back to its tab index. TAB_IDS and fragments must keep the
            // same order and length.
            if (TAB_IDS[i] == v.getId()) showTab(i);
        }
    }

    private void showTab(int index) {
        // Tapping the tab that is already shown does nothing, so no empty transaction is run.
        if (index == current) return;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (current >= 0) ft.hide(fragments[current]);
        // A fragment is added only once, tagged "store" plus its index, for example "store3" for
        // the fourth tab; every later visit only shows it.
        if (fragments[index].isAdded()) {
            ft.show(fragments[index]);
        } else {
            ft.add(R.id.act_store_main_fl, fragments[index], "store" + index);
        }
        // Commits right away, so isAdded is already true on the next switch. It does not throw if
        // the state has already been saved.
        ft.commitNowAllowingStateLoss();
        // Marks only the chosen tab as selected, which the tab views' selected state can use for
        // styling.
        for (int i = 0; i < TAB_IDS.length; i++) {
            findViewById(TAB_IDS[i]).setSelected(i == index);
        }
        current = index;
    }
}
