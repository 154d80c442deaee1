/*
 * Binds income rows that show a date label and an amount formatted with the 0.00 pattern, and
 * stripes their backgrounds by position. Like the event adapter, it sets a vertical
 * LinearLayoutManager on whatever RecyclerView it is attached to.
 */
package com.zenraria.manage.income;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenraria.common.constants.Res;
import com.zenraria.common.utils.DoubleUtils;
import com.zenraria.common.utils.TimeUtils;
import com.zenraria.manage.R;

import java.util.List;

/**
 * @desc 收入适配器
 */

public class InComeAdapter extends BaseQuickAdapter<InComeBean, InComeAdapter.ViewHolder> {

    public InComeAdapter(@Nullable List<InComeBean> data) {
        super(R.layout.item_income, data);
    }

    @Override
    protected void convert(ViewHolder helper, InComeBean item) {
        helper.bind(item);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    }

    public class ViewHolder extends BaseViewHolder {

        private TextView tvTime;
        private TextView tvAmount;
        private LinearLayout llItem;

        public ViewHolder(View itemView) {
            super(itemView);
            this.tvTime = (TextView) itemView.findViewById(R.id.item_income_tv_time);
            this.tvAmount = (TextView) itemView.findViewById(R.id.item_income_tv_amount);
            this.llItem = (LinearLayout) itemView.findViewById(R.id.item_income_ll);
        }

        public void bind(InComeBean inComeBean) {
            // The server time string in yyyy-MM-dd HH:mm:ss form is parsed to a long and
            // reformatted, and the amount is passed through DoubleUtils.cutDecimal with the 0.00
            // pattern.
            tvTime.setText(TimeUtils.yyMMdd(TimeUtils.strToLong(inComeBean.getTime(), "yyyy-MM-dd HH:mm:ss")));
            tvAmount.setText(DoubleUtils.cutDecimal(inComeBean.getAmount(), "0.00"));

            // Even adapter positions get main_gray and odd ones white, so rows 0, 1 and 2 go gray,
            // white, gray; both branches set a colour, so a recycled holder never keeps the
            // previous stripe.
            if (getAdapterPosition() % 2 == 0) {
                llItem.setBackgroundColor(Res.getColor(R.color.main_gray));
            } else {
                llItem.setBackgroundColor(Res.getColor(R.color.white));
            }
        }
    }
}
