/*
 * Adapter that lists coin records in a horizontal row; each cell shows a name and its coin count
 * with a plus sign. convert passes each CoinsDetailBean to the holder's bind. Attaching to a
 * RecyclerView replaces that view's layout manager with a horizontal one.
 */
package com.zenraria.ad.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zenraria.ad.R;
import com.zenraria.ad.bean.CoinsDetailBean;
import com.zenraria.common.base.base.BaseRecycleAdapter;

import java.util.List;

public class CoinsDetailAdapter extends BaseRecycleAdapter<CoinsDetailBean, CoinsDetailAdapter.ViewHolder> {
    public CoinsDetailAdapter(@Nullable List<CoinsDetailBean> data) {
        super(R.layout.item_coins_simple_record, data);
    }

    @Override
    protected void convert(ViewHolder helper, CoinsDetailBean item) {
        helper.bind(item);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // reverseLayout false keeps the first record at the left edge.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
    }

    public class ViewHolder extends BaseViewHolder {
        private TextView tvName, tvAmount;

        public ViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.item_coins_detail_tv_name);
            tvAmount = view.findViewById(R.id.item_coins_detail_tv_amount);
        }

        public void bind(CoinsDetailBean data) {
            tvName.setText(data.getName());
            // The count is shown as a gain; for example, 5000 becomes "+5000".
            tvAmount.setText("+" + data.getCoins());
        }
    }
}
