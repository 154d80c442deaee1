/*
 * Screen for adding a record, built on TabActivity as three pages: two NoteLFragment pages that
 * differ only in their "type" argument (-1 and 1) and one NoteRFragment page. The fragments and
 * the tab titles are listed in the same order, so each title sits over its page.
 */
package com.talnetor.note.ui.note;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;

import com.zenraria.common.base.tabactivity.TabActivity;
import com.zenraria.common.base.tabactivity.TabTitle;
import com.zenraria.common.constants.Res;
import com.zenraria.common.utils.TabLayoutUtils;
import com.talnetor.note.R;

/**
 * 类描述：添加记录界面
 */
public class NoteActivity extends TabActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        setTitle(Res.getStr(R.string.note_jizhang));
        mToolbar.setNavigationIcon(Res.getDrawable(R.drawable.icon_back_normal));
        showContentView();
    }

    @Override
    protected void initFragment() {
        Fragment noteLFragmentIn = new NoteLFragment();
        Bundle bundleIn = new Bundle();
        bundleIn.putInt("type",1);
        noteLFragmentIn.setArguments(bundleIn);

        Fragment noteLFragmentOut = new NoteLFragment();
        Bundle bundleOut = new Bundle();
        // NoteDetailAdapter colors notes with a negative type as font_out, so -1 marks the
        // outgoing kind.
        bundleOut.putInt("type",-1);
        noteLFragmentOut.setArguments(bundleOut);

        // Gets no arguments here, whereas EditActivity hands it the note under "data".
        NoteRFragment noteRFragment = new NoteRFragment();

        // Kept in the same order as the titles in initTabs: the type -1 page first, then type 1,
        // then the transfer page.
        mFragments.add(noteLFragmentOut);
        mFragments.add(noteLFragmentIn);
        mFragments.add(noteRFragment);
    }

    @Override
    protected void initTabs() {
        mTabs.add(new TabTitle(Res.getStr(R.string.main_zhichu),1));
        mTabs.add(new TabTitle(Res.getStr(R.string.main_shouru),2));
        mTabs.add(new TabTitle(Res.getStr(R.string.note_zhuangzhang),3));

        mTab.setSelectedTabIndicatorColor(Res.getColor(R.color.font_main));
        mTab.setTabTextColors(Res.getColor(R.color.font_gray), Res.getColor(R.color.font_main));
    }

    @Override
    protected void setIndicatorWidth() {
        TabLayoutUtils.setIndicatorWidth(mTab, 30);
        // MODE_FIXED spreads the three tabs across the full width instead of letting them scroll.
        mTab.setTabMode(TabLayout.MODE_FIXED);
    }

}
