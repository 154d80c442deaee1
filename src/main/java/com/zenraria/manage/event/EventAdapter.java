/*
 * Binds each event row and groups the list visually by day. A row's date label appears only when
 * its formatted date differs from the row above, and within one date a divider separates
 * consecutive rows whose app differs. The adapter installs its own vertical LinearLayoutManager
 * when attached, so the hosting screen only sets the adapter.
 */
package com.zenraria.manage.event;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenraria.common.utils.TimeUtils;
import com.zenraria.manage.R;

import java.util.List;

/**
 * @desc 事件适配器
 */

public class EventAdapter extends BaseQuickAdapter<EventBean, EventAdapter.ViewHolder> {

    public EventAdapter(@Nullable List<EventBean> data) {
        super(R.layout.item_event, data);
    }

    @Override
    protected void convert(ViewHolder helper, EventBean item) {
        helper.bind(item);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    }

    public class ViewHolder extends BaseViewHolder {

        private TextView tvTime;
        private TextView tvApp;
        private TextView tvId;
        private TextView tvCount;
        private View divider;

        public ViewHolder(View itemView) {
            super(itemView);
            this.tvTime = (TextView) itemView.findViewById(R.id.item_event_tv_time);
            this.tvApp = (TextView) itemView.findViewById(R.id.item_event_tv_app);
            this.tvId = (TextView) itemView.findViewById(R.id.item_event_tv_id);
            this.tvCount = (TextView) itemView.findViewById(R.id.item_event_tv_count);
            this.divider = itemView.findViewById(R.id.item_event_v);
        }

        public void bind(EventBean eventBean) {
            // The event time arrives as a yyyy-MM-dd HH:mm:ss string and is parsed to a long and
            // then formatted into the label text, which is also the key compared with the previous
            // row.
            String time = TimeUtils.yyMMdd(TimeUtils.strToLong(eventBean.getTime(), "yyyy-MM-dd HH:mm:ss"));
            tvTime.setText(time);
            tvApp.setText(eventBean.getApp());
            tvId.setText(eventBean.getEventid());
            tvCount.setText(eventBean.getCount() + "");

            int position = getAdapterPosition();
            if (position == 0) {
                tvTime.setVisibility(View.VISIBLE);
                divider.setVisibility(View.GONE);
            } else {
                // Compares against the item one position earlier; every branch sets both the label
                // and divider visibility, so a recycled holder never keeps state from the row it
                // showed before.
                position--;
                String yymmdd = TimeUtils.yyMMdd(TimeUtils.strToLong(getItem(position).getTime(), "yyyy-MM-dd HH:mm:ss"));
                if (!time.equals(yymmdd)) {
                    tvTime.setVisibility(View.VISIBLE);
                    divider.setVisibility(View.GONE);
                } else {
                    tvTime.setVisibility(View.GONE);

                    String app = eventBean.getApp();
                    // Example: rows (day1, A), (day1, A), (day1, B), (day2, B) show the label on
                    // rows 0 and 3, no divider on row 1 and a divider on row 2 only.
                    if (getItem(position).getApp().equals(app)) {
                        divider.setVisibility(View.GONE);
                    } else {
                        divider.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }
}
