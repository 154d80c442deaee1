/*
 * Hosts any Fragment named by the fragmentClass extra. The fragment is created by reflection and
 * gets every extra of the starting Intent as its arguments. Toolbar title, visibility and back
 * arrow come from the extras as well.
 */
package com.zenraria.store.ui.other;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.zenraria.common.base.base.BaseActivity;
import com.zenraria.store.R;

/**
 * 承载fragmentClass指定的Fragment，extras作为它的参数
 * extras: title, isShowTitle, isBack, fragmentClass
 */
public class FragmentActivity extends BaseActivity {

    @Override
    protected int onCreateContentViewId() {
        return R.layout.act_fragment;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        // A missing title becomes empty text rather than null.
        setTitle(title == null ? "" : title);
        // isShowTitle defaults to true. When it is false the toolbar is hidden and
        // setContentViewMargin adjusts the content for the missing bar.
        if (!intent.getBooleanExtra("isShowTitle", true)) {
            mToolbar.setVisibility(View.GONE);
            setContentViewMargin();
        }
        if (!intent.getBooleanExtra("isBack", true)) {
            mToolbar.setNavigationIcon(null);
        }
        showContentView();
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        // After the activity is recreated, the restored fragment is already in the container, so
        // returning here keeps a second copy from being stacked on top.
        if (getSupportFragmentManager().findFragmentById(R.id.act_fragment_fl) != null) return;
        try {
            // Needs a class with a public no-argument constructor. A missing name, an unknown
            // class, or a class that is not a Fragment all throw.
            Fragment fragment = (Fragment) Class.forName(getIntent().getStringExtra("fragmentClass")).newInstance();
            // The whole extras bundle becomes the arguments, so title and the flags are visible to
            // the fragment too.
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.act_fragment_fl, fragment).commitNowAllowingStateLoss();
        } catch (Exception e) {
            // Any failure to build or attach the fragment closes the screen instead of leaving an
            // empty page.
            finish();
        }
    }
}
