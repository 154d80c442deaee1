/*
 * Shows a paged list of orders for one of three tabs. Each tab posts to its own URL with the
 * location, relation_id and channel read from the launching URI. initData loads page 1 behind the
 * loading window, and the adapter's load-more hook asks for currPage + 1. Both go through load,
 * which replaces the list on page 1 and appends on later pages. Switching tabs cancels pending
 * requests tagged with this activity and starts again from page 1, and the error view's retry does
 * the same.
 */
package com.zenraria.store.ui.user.order;

import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenraria.common.base.base.BaseActivity;
import com.zenraria.common.network.HttpCallBack;
import com.zenraria.common.network.HttpOptions;
import com.zenraria.common.network.HttpResult;
import com.zenraria.common.utils.JSONUtils;
import com.zenraria.store.R;
import com.zenraria.store.bean.OrderBean;
import com.zenraria.store.urls.ApiUrls;

import java.util.List;

/**
 * 订单列表（路由 red://store/order）
 * 参数 title, location(mine/channel/manager), relation_id, channel
 */
public class OrderActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Page size sent to the server. The end of the list is detected by an empty page, not by a
     * short one.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * TAB_IDS and URLS are parallel arrays: index i of one matches index i of the other, and tab
     * holds that index.
     */
    private static final int[] TAB_IDS = {R.id.act_order_tv_all, R.id.act_order_tv_settle, R.id.act_order_tv_failure};
    private static final String[] URLS = {ApiUrls.queryOrderUrl, ApiUrls.settlementOrderUrl, ApiUrls.failureOrderUrl};
    private RecyclerView recyclerView;
    private OrderAdapter adapter;
    private String location, relationId, channel;
    private int tab = 0;
    /**
     * Last page that loaded successfully. It changes only in onResponse, so a failed load-more
     * asks for the same next page again.
     */
    private int currPage = 1;

    @Override
    protected int onCreateContentViewId() {
        return R.layout.act_order;
    }

    @Override
    protected void initFirst() {
        Uri uri = getIntent().getData();
        if (uri != null) {
            String title = uri.getQueryParameter("title");
            // A missing title becomes an empty string. The other three parameters stay null here,
            // and load sends them as empty strings.
            setTitle(title == null ? "" : title);
            location = uri.getQueryParameter("location");
            relationId = uri.getQueryParameter("relation_id");
            channel = uri.getQueryParameter("channel");
        }
    }

    @Override
    protected void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.act_order_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OrderAdapter(null);
        recyclerView.setAdapter(adapter);
        findViewById(TAB_IDS[0]).setSelected(true);
    }

    @Override
    protected void initListener() {
        for (int id : TAB_IDS) {
            addClickListener(this, id);
        }
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                load(currPage + 1);
            }
        }, recyclerView);
    }

    @Override
    protected void initData() {
        mLoadingWindow.showLoading();
        load(1);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            // Marks only the clicked tab as selected and records its index. Clicking the tab that
            // is already selected still reloads it.
            findViewById(TAB_IDS[i]).setSelected(TAB_IDS[i] == v.getId());
            if (TAB_IDS[i] == v.getId()) tab = i;
        }
        // Cancels requests still pending under this activity's tag, such as a load for the
        // previous tab, before loading page 1 of the new tab.
        HttpOptions.cancel(this);
        initData();
    }

    private void load(final int page) {
        final int loadTab = tab;
        HttpOptions.url(URLS[tab])
                .params("location", location == null ? "" : location)
                .params("relation_id", relationId == null ? "" : relationId)
                .params("channel", channel == null ? "" : channel)
                .params("currPage", "" + page)
                .params("pageSize", "" + PAGE_SIZE)
                .tag(this)
                .post(new HttpCallBack() {
                    @Override
                    public void onResponse(HttpResult result) {
                        mLoadingWindow.dismiss();
                        if (!result.isSuccess()) {
                            onFailure(result.getCode());
                            return;
                        }
                        List<OrderBean> list = JSONUtils.jsonToList(JSONUtils.getArray(result.getData(), "page"), OrderBean[].class);
                        // Page 1 replaces the data and shows or hides the empty label; later pages
                        // append. For example, a load-more for page 3 that returns 20 orders
                        // appends them, sets currPage to 3 and re-enables load-more, while an
                        // empty page 3 ends load-more.
                        if (page == 1) {
                            adapter.setNewData(list);
                            findViewById(R.id.act_order_tv_empty).setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                        } else {
                            adapter.addData(list);
                        }
                        currPage = page;
                        if (list.isEmpty()) adapter.loadMoreEnd();
                        else adapter.loadMoreComplete();
                        showContentView();
                    }

                    @Override
                    public void onFailure(int code) {
                        mLoadingWindow.dismiss();
                        // A failure on the first page replaces the screen with the error view. A
                        // failure on a later page only marks the load-more footer as failed, so
                        // the orders already loaded stay on screen.
                        if (page == 1) showErrorView();
                        else adapter.loadMoreFail();
                    }
                });
    }

    @Override
    protected void onTryClick() {
        super.onTryClick();
        initData();
    }

    @Override
    public void onDestroy() {
        // Cancels requests tagged with this activity before the base class tears the screen down.
        HttpOptions.cancel(this);
        super.onDestroy();
    }
}
