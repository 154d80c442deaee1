/*
 * Binds each Ad to an item_ad row through its own ViewHolder subclass. The holder looks up its
 * four child views once at creation and fills them for each row in bind. BaseQuickAdapter calls
 * convert for each position it shows, and convert only delegates to bind.
 */
package com.zenraria.manage.admanage;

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

public class AdManageAdapter extends BaseQuickAdapter<Ad, AdManageAdapter.ViewHolder> {
    public AdManageAdapter(@Nullable List<Ad> data) {
        super(R.layout.item_ad, data);
    }

    @Override
    protected void convert(ViewHolder helper, Ad item) {
        helper.bind(item);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Attaching the adapter installs a vertical LinearLayoutManager, so the shared
        // recyclerview layout needs none of its own.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        super.onAttachedToRecyclerView(recyclerView);
    }

    public class ViewHolder extends BaseViewHolder {
        private TextView tv;
        private ImageView iv;
        private ImageView ivVideo;
        private View vSwitch;

        public ViewHolder(View view) {
            super(view);
            tv = view.findViewById(R.id.item_ad_tv_name);
            iv = view.findViewById(R.id.item_ad_iv);
            ivVideo = view.findViewById(R.id.item_ad_video);
            vSwitch = view.findViewById(R.id.item_ad_v_switch);
        }

        public void bind(Ad item) {
            ImageLoader.getInstance().loadImage(iv, item.image_url);
            tv.setText(item.title);
            // Type 2 shows the video marker and every other value hides it. Setting visibility in
            // both branches also clears a marker left over from a recycled row.
            if (item.type == 2) {
                ivVideo.setVisibility(View.VISIBLE);
            } else {
                ivVideo.setVisibility(View.GONE);
            }
            // Any positive status draws the switch as on; zero or negative draws it off.
            vSwitch.setSelected(item.status > 0);
        }
    }
}
