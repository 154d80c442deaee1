/*
 * Lists the top-level categories vertically. Each tap opens FragmentActivity, which hosts the
 * featured-goods fragment for that category. The list comes from StoreHelper.loadClassifyList in
 * initData, which runs after the adapter has been created in initView.
 */
package com.zenraria.store.ui.home.classify.view;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenraria.common.base.base.BaseFragment;
import com.zenraria.store.R;
import com.zenraria.store.bean.ClassifyBean;
import com.zenraria.store.ui.other.FragmentActivity;
import com.zenraria.store.utils.StoreHelper;

/**
 * 商品一级分类，点击打开该分类的特卖页
 */
public class ClassifyFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private ClassifyAdapter adapter;

    @Override
    protected int onCreateContentViewId() {
        return R.layout.frag_classify;
    }

    @Override
    protected void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.frag_classify_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts with no data; initData fills it, so clicks can only reach rows that are already
        // loaded.
        adapter = new ClassifyAdapter(null);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // The item is read from the adapter by position, so the list must not change
                // between the tap and this lookup.
                ClassifyBean bean = adapter.getItem(position);
                Intent intent = new Intent(getActivity(), FragmentActivity.class);
                intent.putExtra("title", bean.getMain_name());
                intent.putExtra("isShowTitle", true);
                intent.putExtra("isBack", true);
                // FragmentActivity creates this class by name and hands all of these extras, the
                // cid included, to the fragment as its arguments.
                intent.putExtra("fragmentClass", "com.zenraria.store.ui.store.featured_good.FeaturedGoodFragment");
                intent.putExtra("", bean.getCid());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        // The list is returned directly, so the content view is shown right after it is set, with
        // no loading state.
        adapter.setNewData(StoreHelper.loadClassifyList());
        showContentView();
    }
}
