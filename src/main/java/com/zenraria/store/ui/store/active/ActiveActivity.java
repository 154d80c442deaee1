/*
 * Lists the "banner" topic entries as tappable labels, each opened through
 * StoreHelper.openByTheme. A loading window covers the request. On success the list is rebuilt and
 * the empty hint toggled; an error shows the error view, whose retry runs the same load again.
 */
package com.zenraria.store.ui.store.active;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenraria.common.base.base.BaseActivity;
import com.zenraria.store.R;
import com.zenraria.store.bean.ThemeBean;
import com.zenraria.store.utils.StoreHelper;
import com.zenraria.store.utils.api.ThemeApi;

import java.util.List;

/**
 * 活动页：位置"banner"的专题入口
 */
public class ActiveActivity extends BaseActivity {
    private LinearLayout listLayout;

    @Override
    protected int onCreateContentViewId() {
        return R.layout.act_active;
    }

    @Override
    protected void initView() {
        setTitle(getString(R.string.store_active));
        listLayout = (LinearLayout) findViewById(R.id.act_active_ll);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        // The loading window is dismissed on both success and error, so it cannot be left showing.
        mLoadingWindow.showLoading();
        ThemeApi.create().load("banner", new ThemeApi.ThemeCallback() {
            @Override
            public void onLoaded(List<ThemeBean> themeList) {
                mLoadingWindow.dismiss();
                // Clearing first means a retry rebuilds the list instead of adding a second copy.
                listLayout.removeAllViews();
                for (final ThemeBean bean : themeList) {
                    TextView tv = (TextView) LayoutInflater.from(ActiveActivity.this).inflate(R.layout.item_store_theme, listLayout, false);
                    tv.setText(bean.name);
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            StoreHelper.openByTheme(ActiveActivity.this, bean);
                        }
                    });
                    listLayout.addView(tv);
                }
                // The empty hint shows only when zero entries came back; with one or more it stays
                // hidden.
                findViewById(R.id.act_active_tv_empty).setVisibility(themeList.isEmpty() ? View.VISIBLE : View.GONE);
                showContentView();
            }

            @Override
            public void onError(String msg) {
                mLoadingWindow.dismiss();
                // A failed load shows the error view, and onTryClick below reloads from it.
                showErrorView();
            }
        });
    }

    @Override
    protected void onTryClick() {
        super.onTryClick();
        // Reuses initData, which clears the old entries before adding new ones.
        initData();
    }
}
