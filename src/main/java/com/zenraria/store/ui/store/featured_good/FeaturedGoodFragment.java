/*
 * Adds a row of categories above the inherited goods grid and ties both to one app bar and one
 * refresh layout. initData shows the categories cached under a key built from classifyId, then
 * hands over to the parent. loadData posts the category query and, whether it succeeds or fails,
 * lets the parent run its own load. A successful response is parsed from its page array, cached
 * under the same key and shown. Pull-to-refresh is enabled only while the app bar is fully
 * expanded, and tapping a category opens the classify detail route for it.
 */
package com.zenraria.store.ui.store.featured_good;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenraria.common.diskcache.DiskCacheLoader;
import com.zenraria.common.network.HttpCallBack;
import com.zenraria.common.network.HttpOptions;
import com.zenraria.common.network.HttpResult;
import com.zenraria.common.utils.IntentUitls;
import com.zenraria.common.utils.JSONUtils;
import com.zenraria.store.R;
import com.zenraria.store.bean.ClassifyRecommendBean;
import com.zenraria.store.ui.store.good_gv.view.GoodGvOrderFragment;
import com.zenraria.store.urls.ApiUrls;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 特卖商品
 */
public class FeaturedGoodFragment extends GoodGvOrderFragment {
    private AppBarLayout appBarLayout;
    private RecyclerView classifyRecyclerView;
    private GvClassifyAdapter classifyAdapter;
    /**
     * Category id read from the arguments in initFirst; it forms both the disk-cache key and the
     * query parameter, so it must be set before initData and loadData run. If it is absent, string
     * concatenation makes the key store_jnull.
     */
    private String classifyId;

    @Override
    protected int onCreateContentViewId() {
        return R.layout.frag_good_gv;
    }

    @Override
    protected void initFirst() {
        super.initFirst();
        classifyId = getArguments().getString("");

    }

    @Override
    protected void initView() {
        super.initView();
        appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        classifyRecyclerView = (RecyclerView) findViewById(R.id.frag_good_rv_classify);

        // Starts with no data; rows arrive from the disk cache in initData and from the network in
        // loadData, both through setNewData.
        classifyAdapter = new GvClassifyAdapter(null);
        classifyRecyclerView.setAdapter(classifyAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // AppBarLayout reports 0 when fully expanded and a negative offset while
                // collapsing, so refresh is allowed only with the bar fully open.
                if (verticalOffset >= 0) {//此处必须大于等于零
                    refreshLayout.setEnabled(true);
                } else {
                    refreshLayout.setEnabled(false);
                }
            }
        });
        classifyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ClassifyRecommendBean bean = classifyAdapter.getItem(position);
                Map<String, String> para = new HashMap<>();
                // The category's name3 serves as both the page title and the search keyword, and
                // its cid is passed as a string.
                para.put("title", bean.getName3());
                para.put("keyword", bean.getName3());
                para.put("", "" + bean.getCid());
                IntentUitls.start(getActivity(), "red://store/classifyDetail", para);
            }
        });
    }

    @Override
    protected void initData() {
        // The cached categories are shown before super.initData, so the row has content while the
        // network request runs.
        List<ClassifyRecommendBean> disk = DiskCacheLoader.getInstance().
                getList("store_j" + classifyId, ClassifyRecommendBean[].class);
        classifyAdapter.setNewData(disk);
        super.initData();
    }

    @Override
    protected void loadData() {
        HttpOptions.url(ApiUrls.queryClassifyUrl)
                .params("", classifyId)
                .post(new HttpCallBack() {
                    @Override
                    public void onResponse(HttpResult result) {
                        // The parent load runs first in both callbacks, so the goods grid loads
                        // whatever the category request's outcome.
                        FeaturedGoodFragment.super.loadData();
                        List<ClassifyRecommendBean> list =
                                JSONUtils.jsonToList(JSONUtils.getArray(result.getData(), "page")
                                        , ClassifyRecommendBean[].class);

                        // Overwrites the entry read in initData, so the next launch with the same
                        // classifyId starts from this list.
                        DiskCacheLoader.getInstance().put("store_j" + classifyId, list);
                        classifyAdapter.setNewData(list);
                    }

                    @Override
                    public void onFailure(int code) {
                        FeaturedGoodFragment.super.loadData();
                    }
                });
    }

    @Override
    public void expandAppBar() {
        super.expandAppBar();
        // Expands without animation; the offset then returns to 0 and the listener re-enables
        // pull-to-refresh.
        appBarLayout.setExpanded(true, false);
    }
}
