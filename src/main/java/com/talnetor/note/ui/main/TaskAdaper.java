/*
 * Shows TaskBean rows in the item_task layout through a custom ViewHolder, and convert passes each
 * item to its bind. When attached, the adapter gives the RecyclerView a vertical linear layout and
 * a thin gray divider. bind fills name, action, a "+" amount and an optional description. While a
 * countdown stored in preferences is running, it replaces the action text with the minutes and
 * seconds left.
 */
package com.talnetor.note.ui.main;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenraria.ad.bean.TaskBean;
import com.zenraria.common.constants.Res;
import com.zenraria.common.sharepreferences.SPUtils;
import com.zenraria.common.utils.DoubleUtils;
import com.zenraria.common.view.ItemDriver;
import com.talnetor.note.R;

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
        // The adapter sets the layout manager and adds the divider itself when attached, so
        // callers only need to attach it.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        ItemDriver itemDriver = ItemDriver.builder().color(Res.getColor(R.color.line_gray)).height(1).leftMargin(15).build();
        // The dimension is rounded half-up by adding 0.5 before the int cast, e.g. 1.5 becomes 2.
        // This replaces the height of 1 set in the builder.
        itemDriver.setLineHeight((int) (Res.getDime(R.dimen.line_05) + 0.5));
        recyclerView.addItemDecoration(itemDriver);
    }

    public class ViewHolder extends BaseViewHolder {

        TextView tvName;
        TextView tvDesc;
        TextView tvAction;
        TextView tvAmount;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.item_task_tv_name);
            tvDesc = (TextView) itemView.findViewById(R.id.item_task_tv_desc);
            tvAction = (TextView) itemView.findViewById(R.id.item_task_tv_action);
            tvAmount = (TextView) itemView.findViewById(R.id.item_task_tv_amount);
        }

        public void bind(TaskBean taskBean) {
            tvName.setText(taskBean.getName());
            tvAction.setText(taskBean.getAction());
            tvAmount.setText("+" + taskBean.getAmount());

            // An empty action uses INVISIBLE, which keeps its space in the row, while an empty
            // description uses GONE, which removes its space.
            if (TextUtils.isEmpty(taskBean.getAction())) {
                tvAction.setVisibility(View.INVISIBLE);
            } else {
                tvAction.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(taskBean.getDesc())) {
                tvDesc.setVisibility(View.VISIBLE);
                tvDesc.setText(taskBean.getDesc());
            } else {
                tvDesc.setVisibility(View.GONE);
            }

            // The start time is read under the key from getSp, and 0 means never started. getTime
            // is taken as seconds and turned into ms.
            long startTime = SPUtils.getLong(taskBean.getSp(), 0L);
            long backTime = taskBean.getTime() * 1000L;

            // Elapsed time is taken as an absolute value. A start of 0 gives a huge elapsed time,
            // so leftTime is negative and the action text stays as set. Example: time 300, started
            // 100 s ago, gives 300000 - 100000 = 200000 ms, or 200 s, so minute 3 and second 20,
            // each formatted with the pattern "00".
            long leftTime = backTime - Math.abs(startTime - System.currentTimeMillis());
            if (leftTime > 0) {
                leftTime = leftTime / 1000;
                long minute = leftTime / 60;
                long second = leftTime % 60;
                tvAction.setText(DoubleUtils.cutDecimal(minute, "00") + ":"
                        + DoubleUtils.cutDecimal(second, "00"));
            }
        }
    }

}
