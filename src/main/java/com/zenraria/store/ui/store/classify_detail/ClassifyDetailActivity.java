/*
 * Shows goods for a category or keyword, built from the data Uri of the opening Intent. The title
 * and the query parameters are read first, then a GoodGvOrderFragment gets the parameters as its
 * arguments. The fragment is added only when the container is still empty.
 */
package com.zenraria.store.ui.store.classify_detail;

import android.net.Uri;
import android.os.Bundle;

import com.zenraria.common.base.base.BaseActivity;
import com.zenraria.store.R;
import com.zenraria.store.ui.store.good_gv.view.GoodGvOrderFragment;

/**
 * 分类/关键词商品（路由 red://store/classifyDetail）
 * 参数 title, keyword, ""=分类id
 */
public class ClassifyDetailActivity extends BaseActivity {

    @Override
    protected int onCreateContentViewId() {
        return R.layout.act_fragment;
    }

    @Override
    protected void initView() {
        showContentView();
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        Uri uri = getIntent().getData();
        Bundle args = new Bundle();
        // With no data Uri, the title is left as it is and the fragment gets empty arguments.
        if (uri != null) {
            String title = uri.getQueryParameter("title");
            // A missing title query parameter becomes empty text.
            setTitle(title == null ? "" : title);
            args.putString("keyword", uri.getQueryParameter("keyword"));
            // The query parameter and the argument use the same key, so the id passes through
            // unchanged; a missing parameter gives null.
            args.putString("", uri.getQueryParameter(""));
        }
        // The title is set before this check, so a recreated activity still gets its title while
        // the restored fragment is kept as the only one.
        if (getSupportFragmentManager().findFragmentById(R.id.act_fragment_fl) != null) return;
        GoodGvOrderFragment fragment = new GoodGvOrderFragment();
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().add(R.id.act_fragment_fl, fragment).commitNowAllowingStateLoss();
    }
}
