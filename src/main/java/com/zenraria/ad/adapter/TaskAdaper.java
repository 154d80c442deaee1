/*
 * Adapter for the task list. Each row shows a task's name, coin reward, optional description and
 * optional action label. While the task is still cooling down, the action label shows the time
 * left instead. The cooldown comes from the timestamp stored in SharedPreferences under the task's
 * sp key and from the task's time in seconds. Attaching to a RecyclerView installs a vertical
 * layout and a gray divider line.
 */
package com.zenraria.ad.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenraria.ad.R;
import com.zenraria.ad.bean.TaskBean;
import com.zenraria.common.constants.Res;
import com.zenraria.common.sharepreferences.SPUtils;
import com.zenraria.common.utils.DoubleUtils;
import com.zenraria.common.view.ItemDriver;

import java.util.List;

public class TaskAdaper extends BaseQuickAdapter<TaskBean, TaskAdaper.ViewHolder> {
    public TaskAdaper(@Nullable List<TaskBean> data) {
        super(R.layout.item_task, data);
    }

    @Override
    protected void convert(ViewHolder helper, TaskBean item) {
        helper.bind(item);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        ItemDriver driver = ItemDriver.builder().color(Res.getColor(R.color.line_gray)).height(1).leftMargin(15).build();
        // The height of 1 given to the builder is then replaced by the line_05 dimension, rounded
        // half up to whole pixels; for example, 1.5 becomes 2.
        int height = (int) (Res.getDime(R.dimen.line_05) + 0.5);
        driver.setLineHeight(height);
        recyclerView.addItemDecoration(driver);
    }

    public class ViewHolder extends BaseViewHolder {
        TextView tvName, tvAmount, tvAction, tvDesc;

        public ViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.item_task_tv_name);
            tvDesc = view.findViewById(R.id.item_task_tv_desc);
            tvAction = view.findViewById(R.id.item_task_tv_action);
            tvAmount = view.findViewById(R.id.item_task_tv_amount);
        }

        public void bind(TaskBean data) {
            tvName.setText(data.getName());
            tvAction.setText(data.getAction());
            tvAmount.setText("+" + data.getAmount());
            if (TextUtils.isEmpty(data.getAction())) {
                // INVISIBLE rather than GONE keeps the label's space in the row when a task has no
                // action.
                tvAction.setVisibility(View.INVISIBLE);
            } else {
                tvAction.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(data.getDesc())) {
                tvDesc.setVisibility(View.GONE);
            } else {
                tvDesc.setVisibility(View.VISIBLE);
                tvDesc.setText(data.getDesc());
            }
            // sp names the preference that TaskFragment stamps with the current time in
            // milliseconds when coins are granted; it reads 0 when never stamped.
            String sp = data.getSp();
            long lastSpTime = SPUtils.getLong(sp, 0);
            // Remaining cooldown is the task time in milliseconds minus the time elapsed since the
            // stamp. For example, time 600 and a stamp 8 minutes old leave 120000 ms, which is 2
            // minutes and 0 seconds. A stamp of 0 makes the elapsed time huge, so diff is negative
            // and no countdown shows.
            long diff = data.getTime() * 1000L - Math.abs(lastSpTime - System.currentTimeMillis());
            if (diff > 0) {
                long second = diff / 1000;
                long minute = second / 60;
                long secondOfMinute = second % 60;
                String min = DoubleUtils.cutDecimal(minute, "00");
                String sec = DoubleUtils.cutDecimal(secondOfMinute, "00");
                tvAction.setText(min + ":" + sec);
            }
        }
    }

}
