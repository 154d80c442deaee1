/*
 * Binds each withdrawal bean to a row showing amount, time, K value, coins, account and order id,
 * and switches two row buttons by whether an order id exists. The inner ViewHolder finds its views
 * once and registers four child views for clicks, which reach the hosting screen through the
 * adapter's child-click listener. On attaching to a RecyclerView the adapter installs its own
 * vertical layout and divider.
 */
package com.zenraria.manage.withdraw;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenraria.common.constants.Res;
import com.zenraria.common.utils.DoubleUtils;
import com.zenraria.common.view.ItemDriver;
import com.zenraria.manage.R;

import java.util.List;

/**
 * 提现记录适配器
 */
public class WithdrawManageAdapter extends BaseQuickAdapter<WithDrawManageBean, WithdrawManageAdapter.ViewHolder> {

    /**
     * Every row uses the item_withdraw_detial layout; the initial list may be null.
     */
    public WithdrawManageAdapter(@Nullable List<WithDrawManageBean> data) {
        super(R.layout.item_withdraw_detial, data);
    }

    @Override
    protected void convert(ViewHolder holder, WithDrawManageBean item) {
        holder.bind(item);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Each attach sets a linear layout manager and adds a divider with height 1, left margin
        // 20 and the line_gray color.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(ItemDriver
                .builder()
                .height(1)
                .leftMargin(20)
                .color(Res.getColor(R.color.line_gray))
                .build());

    }

    /**
     * Finds the row views once per inflated row, so bind only sets text and button state.
     */
    public class ViewHolder extends BaseViewHolder {

        TextView tvAmont;//提现金额
        TextView tvTime;//提交申请时间
        TextView tvK;//消耗k
        TextView tvCoins;//二类币
        TextView tvAlipay;//支付宝信息
        TextView tvFlow;//交易流水
        TextView tvTagComplete;//标记已完成
        TextView tvCopyFlow;//复制流水

        public ViewHolder(View itemView) {
            super(itemView);
            tvAmont = itemView.findViewById(R.id.item_withdraw_manage_tv_amount);
            tvTime = itemView.findViewById(R.id.item_withdraw_manage_tv_time);
            tvK = itemView.findViewById(R.id.item_withdraw_manage_tv_k);
            tvCoins = itemView.findViewById(R.id.item_withdraw_manage_tv_coins);
            tvAlipay = itemView.findViewById(R.id.item_withdraw_manage_tv_alipay);
            tvFlow = itemView.findViewById(R.id.item_withdraw_manage_tv_flow);
            tvTagComplete = itemView.findViewById(R.id.item_withdraw_manage_tv_tag_complete);
            tvCopyFlow = itemView.findViewById(R.id.item_withdraw_manage_tv_copy_flow);

            // Copy-account and send-message get click registration without field references; all
            // four ids are handled in the activity's child-click listener.
            addOnClickListener(R.id.item_withdraw_manage_tv_copy_alipay);
            addOnClickListener(R.id.item_withdraw_manage_tv_copy_flow);
            addOnClickListener(R.id.item_withdraw_manage_tv_tag_complete);
            addOnClickListener(R.id.item_withdraw_manage_tv_send_msg);
        }

        public void bind(WithDrawManageBean bean) {
            tvAmont.setText(bean.getAmount() + "");
            tvTime.setText(bean.getTime());
            // K is formatted through DoubleUtils.cutDecimal with the pattern 0.00000.
            tvK.setText(DoubleUtils.cutDecimal(bean.getK(), "0.00000"));
            tvCoins.setText(bean.getCoins() + "");
            // Account name followed by the nickname in full-width parentheses.
            tvAlipay.setText(bean.getName() + "（" + bean.getNick() + "）");
            tvFlow.setText(bean.getOrder_id());

            //判断按钮是否可用
            if (TextUtils.isEmpty(bean.getOrder_id())) {
                tvTagComplete.setEnabled(true);
                tvCopyFlow.setEnabled(false);
                tvTagComplete.setTextColor(Res.getColor(R.color.font_main_red));
                tvCopyFlow.setTextColor(Res.getColor(R.color.font_hint));
            } else {
                tvTagComplete.setEnabled(false);
                tvCopyFlow.setEnabled(true);
                tvTagComplete.setTextColor(Res.getColor(R.color.font_hint));
                tvCopyFlow.setTextColor(Res.getColor(R.color.font_main_red));
            }
        }
    }
}
