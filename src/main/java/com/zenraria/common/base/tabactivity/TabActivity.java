/*
 * Page that links a TabLayout to a ViewPager of fragments. Subclasses fill mFragments in
 * initFragment and mTabs in initTabs; both hooks run inside initView before the adapter is
 * created. setIndicatorWidth runs last, after the tabs have been linked. Entries in mFragments and
 * mTabs are matched by position.
 */
package com.zenraria.common.base.tabactivity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.zenraria.common.R;
import com.zenraria.common.base.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: TabLayout + ViewPager 页面，子类填 mFragments 与 mTabs（顺序一一对应）
 */
public abstract class TabActivity extends BaseActivity {

    protected List<Fragment> mFragments = new ArrayList<>();

    protected List<TabTitle> mTabs = new ArrayList<>();

    protected TabLayout mTab;

    private ViewPager mVp;

    @Override
    protected int onCreateContentViewId() {
        return R.layout.act_tab;
    }

    @Override
    protected void initView() {
        mTab = (TabLayout) findViewById(R.id.act_tab_tl);
        mVp = (ViewPager) findViewById(R.id.act_tab_vp);
        initFragment();
        initTabs();
        // Keeps every fragment alive offscreen, so switching tabs does not rebuild them; Math.max
        // avoids passing 0 when no fragments were added.
        mVp.setOffscreenPageLimit(Math.max(1, mFragments.size()));
        // FragmentPagerAdapter reuses fragments by position through the FragmentManager, so the
        // lists should not be reordered after setup.
        mVp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // A missing title becomes an empty string, so having fewer tabs than fragments
                // still works; extra tab entries are ignored.
                return position < mTabs.size() ? mTabs.get(position).getTitle() : "";
            }
        });
        // setupWithViewPager rebuilds the tabs from getPageTitle, replacing any tabs added to mTab
        // before this call.
        mTab.setupWithViewPager(mVp);
        // Runs after the tabs exist, so an override can measure or restyle them.
        setIndicatorWidth();
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
    }

    /**
     * Empty by default; an override must fill mFragments here, because the adapter reads it
     * immediately afterwards.
     */
    protected void initFragment() {
    }

    protected void initTabs() {
    }

    protected void setIndicatorWidth() {
    }
}
