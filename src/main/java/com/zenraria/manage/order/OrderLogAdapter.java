/*
 * Displays order log entries as "start - end" time ranges in a vertical list. The adapter passes
 * each row's data to its holder. The holder decides whether the row's separator line shows by
 * comparing the row with the one above it. Attaching the adapter to a RecyclerView also installs a
 * linear layout manager, so the screen that hosts it does not set one.
 */
package com.zenraria.manage.order;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenraria.manage.R;

import java.util.List;

public class OrderLogAdapter extends BaseQuickAdapter<OrderLogBean,OrderLogAdapter.ViewHolder> {

    public OrderLogAdapter(@Nullable List<OrderLogBean> data) {
        super(R.layout.item_order_log, data);
    }

    @Override
    protected void convert(ViewHolder helper, OrderLogBean item) {
        helper.bind(item);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The layout manager is installed after the base attach logic, so any RecyclerView this
        // adapter is set on becomes a vertical list.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    }

    public class ViewHolder extends BaseViewHolder {
        TextView tv ;
        View vLine ;

        public ViewHolder(View view) {
            super(view);
            tv = view.findViewById(R.id.item_order_log_time);
            vLine = view.findViewById(R.id.item_order_log_line);
        }

        public void bind(OrderLogBean item) {
            // The range text is built by plain concatenation of the two time strings, exactly as
            // received.
            tv.setText(item.getStart_time()+" - "+item.getEnd_time());
            // The first row has no row above it, so its line is always hidden. For later rows the
            // line hides when the row above starts exactly where this one ends. For example, a row
            // above of 10:20-10:40 over this row's 10:00-10:20 gives equal strings, so GONE.
            int position = getAdapterPosition();
            if (position == 0) {
                vLine.setVisibility(View.GONE);
            } else {
                // hide the separator when this entry directly continues the previous one
                if (getItem(position- 1).getStart_time().equals(item.getEnd_time())) {
                    vLine.setVisibility(View.GONE);
                } else {
                    vLine.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
