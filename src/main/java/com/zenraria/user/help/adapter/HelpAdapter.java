/*
 * Binds each HelpBean to an item_help row by setting its title. The holder finds the title view
 * once, when the row is created.
 */
package com.zenraria.user.help.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenraria.user.R;
import com.zenraria.user.bean.HelpBean;

import java.util.List;

public class HelpAdapter extends BaseQuickAdapter<HelpBean, HelpAdapter.ViewHolder> {
    public HelpAdapter(List<HelpBean> data) {
        super(R.layout.item_help, data);
    }

    @Override
    protected void convert(ViewHolder helper, HelpBean item) {
        // Only the title is shown; the list screen's click handler reads the id.
        helper.tvTitle.setText(item.getTitle());
    }

    public class ViewHolder extends BaseViewHolder {
        TextView tvTitle;

        public ViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.item_help_tv_title);
        }
    }
}
