/*
 * Builds the store home screen: a grid of recommended goods loaded page by page, under a header
 * holding banner and menu rows of themes and a short hot list. initFirst reads the arguments that
 * initView then uses for the hot title and column count, and initListener wires pull-to-refresh,
 * load-more and item taps. initData sends four independent requests (banner themes, menu themes,
 * the hot list, recommend page 1), and each callback drops its result once mIsDestory is set.
 * currPage moves only when a recommend page arrives, so a failed load-more asks for the same page
 * again. The fragment stays on the event bus from initFirst to onDestroy so that a HOME_TOP event
 * scrolls the grid back to the top.
 */
package com.zenraria.store.ui.home.main.view;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenraria.common.base.base.BaseFragment;
import com.zenraria.common.eventbus.EventBusUtils;
import com.zenraria.common.eventbus.EventMessage;
import com.zenraria.store.R;
import com.zenraria.store.bean.GoodsBean;
import com.zenraria.store.bean.ThemeBean;
import com.zenraria.store.ui.store.good_detail.LikeGvAdapter;
import com.zenraria.store.ui.store.good_gv.GoodsGvAdapter;
import com.zenraria.store.utils.StoreHelper;
import com.zenraria.store.utils.api.ItemListApi;
import com.zenraria.store.utils.api.ThemeApi;

import org.greenrobot.eventbus.Subscribe;

import java.util.List;

/**
 * 商城首页（发现）：轮播入口、热门商品、推荐商品
 * 参数 hot_name、hot_sort、recommend_sort、span
 */
public class MainFragment extends BaseFragment {
    /**
     * Size of each recommend page; the hot list asks for a single page of 6 instead.
     */
    private static final int PAGE_SIZE = 20;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayout bannerLayout;
    private LinearLayout menuLayout;
    private GoodsGvAdapter recommendAdapter;
    private LikeGvAdapter hotAdapter;
    private String hotName;
    private String hotSort;
    private String recommendSort;
    private int span = 2;
    /**
     * Last recommend page that loaded; load-more requests currPage + 1.
     */
    private int currPage = 1;

    @Override
    protected int onCreateContentViewId() {
        return R.layout.frag_store_main;
    }

    @Override
    protected void initFirst() {
        EventBusUtils.register(this);
        Bundle args = getArguments();
        if (args != null) {
            hotName = args.getString("hot_name");
            hotSort = args.getString("hot_sort");
            recommendSort = args.getString("recommend_sort");
            // Clamps the column count to at least 1, since GridLayoutManager rejects a span count
            // below 1; "span" = 0 becomes 1, and a missing key keeps 2.
            span = Math.max(1, args.getInt("span", 2));
        }
    }

    @Override
    protected void initView() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.frag_store_main_srl);
        recyclerView = (RecyclerView) findViewById(R.id.frag_store_main_rv);

        // The header is set on the recommend adapter, so it takes adapter position 0 and scrolls
        // with the grid.
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.head_store_main, null);
        bannerLayout = (LinearLayout) header.findViewById(R.id.head_store_main_ll_banner);
        menuLayout = (LinearLayout) header.findViewById(R.id.head_store_main_ll_menu);
        ((TextView) header.findViewById(R.id.head_store_main_tv_hot)).setText(hotName);
        RecyclerView hotRecyclerView = (RecyclerView) header.findViewById(R.id.head_store_main_rv_hot);
        hotAdapter = new LikeGvAdapter(R.layout.item_goods_like, null);
        hotRecyclerView.setAdapter(hotAdapter);

        recommendAdapter = new GoodsGvAdapter(null);
        recommendAdapter.setHeaderView(header);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), span);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            // With span 2 and 20 goods loaded, position 0 (header) and position 21 (load-more row,
            // past the data size) take 2 columns, while positions 1 to 20 take one each.
            @Override
            public int getSpanSize(int position) {
                // 头部和加载更多占满一行
                return position == 0 || position > recommendAdapter.getData().size() ? span : 1;
            }
        });
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(recommendAdapter);
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh reloads themes, the hot list and recommend page 1, which replaces the
                // grid's data rather than appending to it.
                initData();
            }
        });
        recommendAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // currPage is set only in the recommend callback, so this asks for the page after
                // the last one that arrived.
                loadRecommend(currPage + 1);
            }
        }, recyclerView);
        recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                openGood(recommendAdapter.getItem(position));
            }
        });
        hotAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                openGood(hotAdapter.getItem(position));
            }
        });
    }

    @Override
    protected void initData() {
        showContentView();
        loadThemes("banner", bannerLayout);
        loadThemes("menu", menuLayout);
        // Hot goods are one fixed request of 6 items; an error leaves the current hot list as it
        // is.
        ItemListApi.create().setCurrPage(1).setPageSize(6).setSort(hotSort).load("hot", new ItemListApi.ItemListCallback() {
            @Override
            public void onLoaded(String requestKey, List<GoodsBean> goodsList, Object minId) {
                if (!mIsDestory) hotAdapter.setNewData(goodsList);
            }

            @Override
            public void onError(String requestKey, int code, String msg) {
            }
        });
        loadRecommend(1);
    }

    /**
     * Fills the layout with one tappable TextView per theme of the given location; each tap opens
     * that theme.
     */
    private void loadThemes(String location, final LinearLayout layout) {
        ThemeApi.create().load(location, new ThemeApi.ThemeCallback() {
            @Override
            public void onLoaded(List<ThemeBean> themeList) {
                if (mIsDestory) return;
                // Clearing first keeps a refresh from adding the same themes a second time.
                layout.removeAllViews();
                for (final ThemeBean bean : themeList) {
                    TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.item_store_theme, layout, false);
                    tv.setText(bean.name);
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            StoreHelper.openByTheme(getActivity(), bean);
                        }
                    });
                    layout.addView(tv);
                }
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    private void loadRecommend(final int page) {
        ItemListApi.create().setCurrPage(page).setPageSize(PAGE_SIZE).setSort(recommendSort).load("recommend", new ItemListApi.ItemListCallback() {
            @Override
            public void onLoaded(String requestKey, List<GoodsBean> goodsList, Object minId) {
                if (mIsDestory) return;
                // The spinner is stopped on success and on error, whether the request came from a
                // refresh or from load-more.
                refreshLayout.setRefreshing(false);
                // Page 1 (first load or refresh) replaces the list, and any later page is
                // appended.
                if (page == 1) {
                    recommendAdapter.setNewData(goodsList);
                } else {
                    recommendAdapter.addData(goodsList);
                }
                currPage = page;
                // Only an empty page ends load-more; a short page such as 5 of 20 still permits
                // one more request, and its empty reply then ends it.
                if (goodsList.isEmpty()) {
                    recommendAdapter.loadMoreEnd();
                } else {
                    recommendAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onError(String requestKey, int code, String msg) {
                if (mIsDestory) return;
                refreshLayout.setRefreshing(false);
                // currPage is left unchanged, so retrying load-more requests the same page.
                recommendAdapter.loadMoreFail();
            }
        });
    }

    private void openGood(GoodsBean bean) {
        StoreHelper.openGoodDetail(getActivity(), bean, null, bean.getItemid());
    }

    @Subscribe
    public void onHomeTop(EventMessage msg) {
        // Registration happens in initFirst, so an event may arrive before initView has set
        // recyclerView.
        if ("HOME_TOP".equals(msg.type) && recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before the base teardown stops further events from reaching this fragment
        // after it is destroyed.
        EventBusUtils.unregister(this);
        super.onDestroy();
    }
}
