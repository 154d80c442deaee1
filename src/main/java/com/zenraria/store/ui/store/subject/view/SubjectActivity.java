/*
 * Shows one topic page. The title, text and optional banner come from the launching intent. Its
 * goods are fetched once by topic id into a two-column GoodsGvAdapter grid. The result either
 * fills the grid and shows the content or shows the error view, and retry runs initData again.
 * Tapping a goods cell opens its detail, and onDestroy cancels the request tagged with this
 * activity.
 */
package com.zenraria.store.ui.store.subject.view;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenraria.common.base.base.BaseActivity;
import com.zenraria.common.imagecache.ImageLoader;
import com.zenraria.common.network.HttpCallBack;
import com.zenraria.common.network.HttpOptions;
import com.zenraria.common.network.HttpResult;
import com.zenraria.common.utils.JSONUtils;
import com.zenraria.store.R;
import com.zenraria.store.bean.GoodsBean;
import com.zenraria.store.ui.store.good_gv.GoodsGvAdapter;
import com.zenraria.store.urls.ApiUrls;
import com.zenraria.store.utils.StoreHelper;

/**
 * 专场：extras id, content, image, name
 */
public class SubjectActivity extends BaseActivity {
    private GoodsGvAdapter adapter;
    private String id;

    @Override
    protected int onCreateContentViewId() {
        return R.layout.act_subject;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // id is read in initView, before initData sends it; a missing id is sent as an empty
        // string.
        id = intent.getStringExtra("id");
        String name = intent.getStringExtra("name");
        // A missing name yields an empty title instead of null.
        setTitle(name == null ? "" : name);
        ((TextView) findViewById(R.id.act_subject_tv_content)).setText(intent.getStringExtra("content"));
        String image = intent.getStringExtra("image");
        ImageView imageView = (ImageView) findViewById(R.id.act_subject_iv);
        // A null or empty image hides the banner instead of starting a load.
        if (TextUtils.isEmpty(image)) {
            imageView.setVisibility(View.GONE);
        } else {
            ImageLoader.getInstance().loadImage(imageView, image);
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.act_subject_rv);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // Nested scrolling is off so the grid moves with its scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        // Description lines stay hidden because setShowDesc is not called and showDesc defaults to
        // false.
        adapter = new GoodsGvAdapter(null);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                GoodsBean bean = adapter.getItem(position);
                StoreHelper.openGoodDetail(SubjectActivity.this, bean, null, bean.getItemid());
            }
        });
    }

    @Override
    protected void initData() {
        mLoadingWindow.showLoading();
        HttpOptions.url(ApiUrls.getSubjectItemUrl)
                .params("id", id == null ? "" : id)
                .tag(this)
                .post(new HttpCallBack() {
                    @Override
                    public void onResponse(HttpResult result) {
                        // The loading window is dismissed on every response before the content or
                        // error view is chosen.
                        mLoadingWindow.dismiss();
                        if (result.isSuccess()) {
                            // The whole list is replaced from the "page" array; this screen has no
                            // paging.
                            adapter.setNewData(JSONUtils.jsonToList(JSONUtils.getArray(result.getData(), "page"), GoodsBean[].class));
                            showContentView();
                        } else {
                            showErrorView();
                        }
                    }

                    @Override
                    public void onFailure(int code) {
                        mLoadingWindow.dismiss();
                        showErrorView();
                    }
                });
    }

    @Override
    protected void onTryClick() {
        super.onTryClick();
        // Retry reruns initData, which shows loading again and replaces the list on success.
        initData();
    }

    @Override
    public void onDestroy() {
        HttpOptions.cancel(this);
        super.onDestroy();
    }
}
