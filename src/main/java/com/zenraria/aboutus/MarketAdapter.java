/*
 * Fills each grid cell of the market popup with a label and icon for one package name from the
 * list, looked up through MarketUtils. Position 0 is the exception and shows a default icon from
 * resources. Cells are recycled through a ViewHolder stored in the view's tag.
 */
package com.zenraria.aboutus;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenraria.common.base.base.BaseListAdapter;
import com.zenraria.common.constants.Res;
import com.zenraria.common.utils.MarketUtils;

import java.util.List;

public class MarketAdapter extends BaseListAdapter<String> {
    public MarketAdapter(List<String> listData, Context ctx) {
        super(listData, ctx);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A fresh cell is inflated only when no recycled view is offered; otherwise the cached
        // holder is reused.
        if (view == null) {
            view = getItemViewFromLayout(R.layout.item_gr);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Position 0 ignores its list entry for display, though the popup still uses that entry
        // when the cell is tapped.
        if (position == 0) {
            holder.label.setText("");
            holder.icon.setImageDrawable(Res.getDrawable(R.drawable.icon_market_def));
        } else {
            holder.label.setText(MarketUtils.getAppName(mData.get(position)));
            holder.icon.setImageDrawable(MarketUtils.getAppIcon(mData.get(position)));
        }

        return view;
    }

    /**
     * Holds the two child views so findViewById runs once per inflated cell, not on every bind.
     */
    static class ViewHolder {
        ImageView icon;
        TextView label;

        ViewHolder(View view) {
            icon = (ImageView) view.findViewById(R.id.item_gr_img);
            label = (TextView) view.findViewById(R.id.item_gr_tv);
        }
    }
}
