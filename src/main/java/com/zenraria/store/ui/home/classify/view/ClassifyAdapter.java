/*
 * Binds top-level categories to single-line rows in the category list. BaseQuickAdapter inflates
 * item_classify for each row and then calls convert with the matching ClassifyBean.
 */
package com.zenraria.store.ui.home.classify.view;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenraria.store.R;
import com.zenraria.store.bean.ClassifyBean;

import java.util.List;

public class ClassifyAdapter extends BaseQuickAdapter<ClassifyBean, ClassifyAdapter.ViewHolder> {

    public ClassifyAdapter(@Nullable List<ClassifyBean> data) {
        super(R.layout.item_classify, data);
    }

    @Override
    protected void convert(ViewHolder helper, ClassifyBean item) {
        // Only the display name is bound; the cid is read from the item by the fragment when a row
        // is clicked.
        helper.tvName.setText(item.getMain_name());
    }

    /**
     * Holds the name view so that convert does not look it up again on every bind.
     */
    public class ViewHolder extends BaseViewHolder {
        private TextView tvName;

        public ViewHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.item_classify_tv_name);
        }
    }
}
