/*
 * Shows sub-categories as a grid of name labels. The adapter sets up its own layout when it is
 * attached to a RecyclerView, so the host does not need to pick a layout manager.
 */
package com.zenraria.store.ui.store.featured_good;

import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenraria.store.R;
import com.zenraria.store.bean.ClassifyRecommendBean;

import java.util.List;

/**
 * 分类页顶部的子分类
 */
public class GvClassifyAdapter extends BaseQuickAdapter<ClassifyRecommendBean, GvClassifyAdapter.ViewHolder> {

    public GvClassifyAdapter(@Nullable List<ClassifyRecommendBean> data) {
        super(R.layout.item_gv_classify, data);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Replaces any layout manager the host set with a 4-column grid; for example 10
        // sub-categories fill rows of 4, 4 and 2.
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 4));
    }

    @Override
    protected void convert(ViewHolder helper, ClassifyRecommendBean item) {
        // Only name3 is shown; the cid is left for click handling to read from the item.
        helper.tvName.setText(item.getName3());
    }

    /**
     * Holds the label view so that convert does not look it up again on each bind.
     */
    public class ViewHolder extends BaseViewHolder {
        private TextView tvName;

        public ViewHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.item_gv_classify_tv);
        }
    }
}
