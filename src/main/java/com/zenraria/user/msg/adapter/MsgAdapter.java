/*
 * Binds each message to a list row, filling title, content and time and showing the dot unless the
 * status is 1. The nested holder looks up its four views once, when the row view is created, so
 * convert only sets values.
 */
package com.zenraria.user.msg.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenraria.user.R;
import com.zenraria.user.bean.MsgBean;

import java.util.List;

/**
 * 消息行，未读的显示红点
 */
public class MsgAdapter extends BaseQuickAdapter<MsgBean, MsgAdapter.ViewHolder> {
    public MsgAdapter(List<MsgBean> data) {
        super(R.layout.item_msg, data);
    }

    @Override
    protected void convert(ViewHolder helper, MsgBean item) {
        helper.tvTitle.setText(item.getTitle());
        helper.tvContent.setText(item.getContent());
        helper.tvTime.setText(item.getTime());
        // Status 1 hides the dot with INVISIBLE rather than GONE, so the row keeps the dot's
        // space; any other status, such as 0, shows it. MsgActivity sets status 1 after a
        // successful mark.
        helper.vDot.setVisibility(item.getStatus() == 1 ? View.INVISIBLE : View.VISIBLE);
    }

    public class ViewHolder extends BaseViewHolder {
        TextView tvTitle, tvContent, tvTime;
        View vDot;

        public ViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.item_msg_tv_title);
            tvContent = view.findViewById(R.id.item_msg_tv_content);
            tvTime = view.findViewById(R.id.item_msg_tv_time);
            vDot = view.findViewById(R.id.item_msg_v_dot);
        }
    }
}
