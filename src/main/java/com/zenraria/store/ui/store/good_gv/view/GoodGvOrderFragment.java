/*
 * Paged goods grid with an optional three-way sort bar. Pages come from ItemListApi when keyword
 * is empty, and from a keyword POST otherwise. Both paths end in onPageLoaded or onPageFailed,
 * which own the refresh, loading and error states. Page 1 replaces the data and toggles the empty
 * hint, while later pages append, and currPage advances only after a page arrives.
 * Pull-to-refresh, sort clicks and retry restart at page 1, while the adapter's load-more callback
 * asks for currPage + 1.
 */
package com.zenraria.store.ui.store.good_gv.view;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenraria.common.base.base.BaseFragment;
import com.zenraria.common.network.HttpCallBack;
import com.zenraria.common.network.HttpOptions;
import com.zenraria.common.network.HttpResult;
import com.zenraria.common.utils.JSONUtils;
import com.zenraria.common.utils.ToastUtils;
import com.zenraria.store.R;
import com.zenraria.store.bean.GoodsBean;
import com.zenraria.store.ui.store.good_gv.GoodsGvAdapter;
import com.zenraria.store.urls.ApiUrls;
import com.zenraria.store.utils.StoreHelper;
import com.zenraria.store.utils.api.ItemListApi;

import java.util.List;

/**
 * 带排序栏的商品格子：参数 ""=分类id，keyword=关键词
 */
public class GoodGvOrderFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Sort codes sent to the server; their order matches sortViews in onClick.
     */
    public static final String SORT_DEFAULT = "0";
    public static final String SORT_SALES = "2";
    public static final String SORT_PRICE = "4";
    private static final int PAGE_SIZE = 20;

    protected SwipeRefreshLayout refreshLayout;
    protected RecyclerView recyclerView;
    protected GoodsGvAdapter adapter;
    protected String cid;
    protected String keyword;
    protected String sort = SORT_DEFAULT;
    /**
     * span and showSortBar are read in initView, so subclasses must set them before the view is
     * built.
     */
    protected int span = 2;
    protected boolean showSortBar = true;
    /**
     * Last page successfully loaded; starts at 1 and is changed only in onPageLoaded.
     */
    private int currPage = 1;
    private View[] sortViews;

    @Override
    protected int onCreateContentViewId() {
        return R.layout.frag_good_gv_order;
    }

    @Override
    protected void initFirst() {
        Bundle args = getArguments();
        if (args != null) {
            // cid is read from the empty-string key and keyword from "keyword"; either may stay
            // null.
            cid = args.getString("");
            keyword = args.getString("keyword");
        }
    }

    @Override
    protected void initView() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.frag_good_gv_srl);
        recyclerView = (RecyclerView) findViewById(R.id.frag_good_gv_rv);
        sortViews = new View[]{findViewById(R.id.frag_good_gv_tv_sort0), findViewById(R.id.frag_good_gv_tv_sort1), findViewById(R.id.frag_good_gv_tv_sort2)};
        findViewById(R.id.frag_good_gv_ll_sort).setVisibility(showSortBar ? View.VISIBLE : View.GONE);
        // The first sort view starts selected to match the initial SORT_DEFAULT value of sort.
        sortViews[0].setSelected(true);

        adapter = new GoodsGvAdapter(null);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), span);
        // Data rows take one span each and any position past the data takes the full span. With
        // span 2 and 5 items, positions 0 to 4 get 1 and position 5 gets 2.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 加载更多的尾部占满一行
                return position < adapter.getData().size() ? 1 : span;
            }
        });
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        for (View v : sortViews) {
            v.setOnClickListener(this);
        }
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Requests the page after the last loaded one; currPage itself changes only when
                // the result arrives.
                requestPage(currPage + 1);
            }
        }, recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                GoodsBean bean = adapter.getItem(position);
                StoreHelper.openGoodDetail(getActivity(), bean, null, bean.getItemid());
            }
        });
    }

    @Override
    protected void initData() {
        mLoadingWindow.showLoading();
        loadData();
    }

    /**
     * 从第一页重新加载
     */
    protected void loadData() {
        requestPage(1);
    }

    @Override
    public void onClick(View v) {
        // Index i in sorts matches sortViews[i], so the clicked view selects its sort code and
        // every other view is deselected.
        String[] sorts = {SORT_DEFAULT, SORT_SALES, SORT_PRICE};
        for (int i = 0; i < sortViews.length; i++) {
            sortViews[i].setSelected(sortViews[i] == v);
            if (sortViews[i] == v) sort = sorts[i];
        }
        // The list scrolls to the top and the loading window shows before page 1 is requested with
        // the new sort. The old items stay until the response replaces them.
        expandAppBar();
        mLoadingWindow.showLoading();
        requestPage(1);
    }

    public void expandAppBar() {
        recyclerView.scrollToPosition(0);
    }

    @Override
    protected void onTryClick() {
        super.onTryClick();
        mLoadingWindow.showLoading();
        loadData();
    }

    private void requestPage(final int page) {
        // An empty or null keyword selects the category list request; the "" + page request key
        // passed to load is not read back in its callbacks.
        if (TextUtils.isEmpty(keyword)) {
            ItemListApi.create().setCurrPage(page).setPageSize(PAGE_SIZE).setCid(cid).setSort(sort)
                    .load("" + page, new ItemListApi.ItemListCallback() {
                        @Override
                        public void onLoaded(String requestKey, List<GoodsBean> goodsList, Object minId) {
                            onPageLoaded(page, goodsList);
                        }

                        @Override
                        public void onError(String requestKey, int code, String msg) {
                            onPageFailed(page, msg);
                        }
                    });
            return;
        }
        // The keyword path sends cid as an empty string when it is null, and tags the request with
        // this fragment so onDestroy can cancel it.
        HttpOptions.url(ApiUrls.getKeywordItemsUrl)
                .params("keyword", keyword)
                .params("cid", cid == null ? "" : cid)
                .params("sort", sort)
                .params("currPage", "" + page)
                .params("pageSize", "" + PAGE_SIZE)
                .tag(this)
                .post(new HttpCallBack() {
                    @Override
                    public void onResponse(HttpResult result) {
                        if (result.isSuccess()) {
                            onPageLoaded(page, JSONUtils.jsonToList(JSONUtils.getArray(result.getData(), "page"), GoodsBean[].class));
                        } else {
                            onPageFailed(page, result.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(int code) {
                        onPageFailed(page, "code:" + code);
                    }
                });
    }

    private void onPageLoaded(int page, List<GoodsBean> list) {
        // Results that arrive after destruction are ignored, so no views are touched.
        if (mIsDestory) return;
        mLoadingWindow.dismiss();
        refreshLayout.setRefreshing(false);
        showContentView();
        if (page == 1) {
            adapter.setNewData(list);
            findViewById(R.id.frag_good_gv_tv_empty).setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        } else {
            adapter.addData(list);
        }
        // currPage is set after the data is applied, so a failed load-more leaves it unchanged and
        // the next request asks for the same page.
        currPage = page;
        // An empty page ends load-more; any non-empty page, even one shorter than PAGE_SIZE,
        // allows another request.
        if (list.isEmpty()) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }

    private void onPageFailed(int page, String msg) {
        if (mIsDestory) return;
        mLoadingWindow.dismiss();
        refreshLayout.setRefreshing(false);
        // The error view replaces the list only when page 1 fails with nothing shown. Otherwise
        // load-more is marked failed and the message is toasted, which includes a failed refresh
        // over existing items.
        if (page == 1 && adapter.getData().isEmpty()) {
            showErrorView();
        } else {
            adapter.loadMoreFail();
            ToastUtils.show(msg);
        }
    }

    @Override
    public void onDestroy() {
        // Cancels requests tagged with this fragment, which include the keyword requests, before
        // the base teardown.
        HttpOptions.cancel(this);
        super.onDestroy();
    }
}
