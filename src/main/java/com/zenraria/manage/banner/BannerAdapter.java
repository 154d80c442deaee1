/*
 * Binds BannerBean items to item_banner rows, filling the name, image and status switch. The list
 * is shown as grouped by location. A row shows its location heading only when it is the first row
 * or its location differs from the previous row's, so the heading appears once per run of equal
 * locations. Banners of one location that are not next to each other each get their own heading.
 */
package com.zenraria.manage.banner;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenraria.common.imagecache.ImageLoader;
import com.zenraria.manage.R;

import java.util.List;

public class BannerAdapter extends BaseQuickAdapter<BannerBean, BannerAdapter.ViewHolder> {

    public BannerAdapter(@Nullable List<BannerBean> data) {
        super(R.layout.item_banner, data);
    }

    @Override
    protected void convert(ViewHolder helper, BannerBean item) {
        helper.bind(item);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    }


    public class ViewHolder extends BaseViewHolder {
        private ImageView iv;
        private TextView tvLocation, tvName;
        private View vSwitch;

        public ViewHolder(View view) {
            super(view);
            tvLocation = (TextView) view.findViewById(R.id.item_banner_tv_location);
            tvName = (TextView) view.findViewById(R.id.item_banner_tv_name);
            iv = (ImageView) view.findViewById(R.id.item_banner_iv);
            vSwitch = view.findViewById(R.id.item_banner_v_switch);
        }

        public void bind(BannerBean item) {
            tvLocation.setText(item.getLocation());
            tvName.setText(item.getName());
            ImageLoader.getInstance().loadImage(iv, item.getImage());
            // A positive status shows the switch as on.
            vSwitch.setSelected(item.getStatus() > 0);
            // 同一位置的banner只在第一条显示位置名称
            int pos = getAdapterPosition();
            if (pos == 0) {
                tvLocation.setVisibility(View.VISIBLE);
            } else {
                String location = item.getLocation();
                // getItem belongs to the outer adapter and is reachable because ViewHolder is an
                // inner class. For example, rows with locations A, A, B show headings on rows 0
                // and 2 only.
                String previousLocation = getItem(pos - 1).getLocation();
                // For rows after the first, getLocation must not return null, because equals is
                // called on it.
                if (location.equals(previousLocation)) {
                    // Visibility is set in every branch because a recycled view keeps the state of
                    // the row it last showed.
                    tvLocation.setVisibility(View.GONE);
                } else {
                    tvLocation.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
