/*
 * Binds each coin record to a row showing its name, its time and a signed coin amount.
 */
package com.zenraria.user.income_detail.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenraria.ad.bean.CoinsDetailBean;
import com.zenraria.user.R;

import java.util.List;

/**
 * 金币记录行：名称、时间、金币数
 */
public class IncomeDetailAdapter extends BaseQuickAdapter<CoinsDetailBean, IncomeDetailAdapter.ViewHolder> {
    public IncomeDetailAdapter(List<CoinsDetailBean> data) {
        super(R.layout.item_income_detail, data);
    }

    @Override
    protected void convert(ViewHolder helper, CoinsDetailBean item) {
        helper.tvName.setText(item.getName());
        helper.tvTime.setText(item.getTime());
        // Positive amounts get a leading plus, while negative ones already carry their minus. For
        // example, 5 shows "+5", -3 shows "-3" and 0 shows "0".
        helper.tvCoins.setText((item.getCoins() > 0 ? "+" : "") + item.getCoins());
    }

    public class ViewHolder extends BaseViewHolder {
        /**
         * The holder looks up these views once per row, so convert only sets text.
         */
        TextView tvName, tvTime, tvCoins;

        public ViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.item_income_detail_tv_name);
            tvTime = view.findViewById(R.id.item_income_detail_tv_time);
            tvCoins = view.findViewById(R.id.item_income_detail_tv_coins);
        }
    }
}
