/*
 * Paged grid of the user's goods records, where the intent's type selects the list. Type 2 shows
 * the history title, and any other value, with 1 as the default, shows the collection title; type
 * is also sent to the server. load fetches pages of 20, replacing the data on page 1 and appending
 * later pages, and the adapter's load-more asks for currPage + 1. A failure on page 1 shows the
 * error view and later failures mark load-more failed. Requests are tagged with this activity so
 * onDestroy can cancel them.
 */
package com.zenraria.store.ui.user.collection.view;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenraria.common.base.base.BaseActivity;
import com.zenraria.common.network.HttpCallBack;
import com.zenraria.common.network.HttpOptions;
import com.zenraria.common.network.HttpResult;
import com.zenraria.common.utils.JSONUtils;
import com.zenraria.store.R;
import com.zenraria.store.bean.GoodsBean;
import com.zenraria.store.ui.store.good_gv.GoodsGvAdapter;
import com.zenraria.store.urls.ApiUrls;
import com.zenraria.store.utils.StoreHelper;

import java.util.List;

/**
 * 我的收藏(type 1) / 浏览足迹(type 2)
 */
public class CollectionActivity extends BaseActivity {
    private static final int PAGE_SIZE = 20;
    private RecyclerView recyclerView;
    private GoodsGvAdapter adapter;
    private int type;
    private int currPage = 1;

    @Override
    protected int onCreateContentViewId() {
        return R.layout.act_collection;
    }

    @Override
    protected void initFirst() {
        // Read in initFirst so that initView can pick the title from it.
        type = getIntent().getIntExtra("type", 1);
    }

    @Override
    protected void initView() {
        setTitle(getString(type == 2 ? R.string.store_history : R.string.store_collection));
        recyclerView = (RecyclerView) findViewById(R.id.act_collection_rv);
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        // With two spans, data positions take one cell and any later position takes both. With 3
        // items, positions 0 to 2 get 1 and position 3 gets 2.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 加载更多的尾部占满一行
                return position < adapter.getData().size() ? 1 : 2;
            }
        });
        recyclerView.setLayoutManager(manager);
        // The span lookup reads adapter only when layout runs, so creating the adapter after the
        // manager works as long as both exist before the first layout.
        adapter = new GoodsGvAdapter(null);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                GoodsBean bean = adapter.getItem(position);
                StoreHelper.openGoodDetail(CollectionActivity.this, bean, null, bean.getItemid());
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Asks for the page after the last loaded one; currPage advances only in the
                // success branch.
                load(currPage + 1);
            }
        }, recyclerView);
    }

    @Override
    protected void initData() {
        mLoadingWindow.showLoading();
        load(1);
    }

    private void load(final int page) {
        HttpOptions.url(ApiUrls.queryGoodRecordUrl)
                .params("type", "" + type)
                .params("currPage", "" + page)
                .params("pageSize", "" + PAGE_SIZE)
                .tag(this)
                .post(new HttpCallBack() {
                    @Override
                    public void onResponse(HttpResult result) {
                        mLoadingWindow.dismiss();
                        if (!result.isSuccess()) {
                            // A server error reuses onFailure with the result code, so it follows
                            // the same page-1 versus load-more branching.
                            onFailure(result.getCode());
                            return;
                        }
                        List<GoodsBean> list = JSONUtils.jsonToList(JSONUtils.getArray(result.getData(), "page"), GoodsBean[].class);
                        if (page == 1) {
                            adapter.setNewData(list);
                            // The empty hint reflects only the first page.
                            findViewById(R.id.act_collection_tv_empty).setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                        } else {
                            adapter.addData(list);
                        }
                        // currPage is set only after success, so a failed load-more requests the
                        // same page next time.
                        currPage = page;
                        // An empty page ends load-more; any non-empty page, even one shorter than
                        // PAGE_SIZE, allows another request.
                        if (list.isEmpty()) adapter.loadMoreEnd();
                        else adapter.loadMoreComplete();
                        showContentView();
                    }

                    @Override
                    public void onFailure(int code) {
                        mLoadingWindow.dismiss();
                        // Only a failed first page replaces the screen with the error view.
                        if (page == 1) showErrorView();
                        else adapter.loadMoreFail();
                    }
                });
    }

    @Override
    protected void onTryClick() {
        super.onTryClick();
        // Retry reruns initData, which shows loading and requests page 1 again.
        initData();
    }

    @Override
    public void onDestroy() {
        // Cancels requests tagged with this activity before the base teardown.
        HttpOptions.cancel(this);
        super.onDestroy();
    }
}
