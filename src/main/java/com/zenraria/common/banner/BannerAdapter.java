/*
 * Supplies the carousel pages: one full-size ImageView per list entry, with its image loaded
 * through Glide. Each view keeps its position in a tag, and a click reports that view and position
 * to the registered listener. Every page reports POSITION_NONE, so a data change rebuilds all
 * pages.
 */
package com.zenraria.common.banner;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.zenraria.common.R;

import java.util.List;

/**
 * Describe: 轮播适配器
 */
public class BannerAdapter extends PagerAdapter {

    private Context mContext;
    private List<BannerBean> mData;
    private OnPositionClickListener onPositionClickListener;

    /**
     * Stores the given list itself, so additions and padding done by the caller show up in
     * getCount after notifyDataSetChanged.
     */
    public BannerAdapter(Context context, List<BannerBean> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page key returned by instantiateItem is the ImageView itself, so a plain identity
        // check is enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        ImageView iv = new ImageView(mContext);
        iv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        iv.setScaleType(ImageView.ScaleType.FIT_XY);

        Glide.with(mContext).load(mData.get(position).image).into(iv);

        // The position is kept on the view so the click handler reads the index this page was
        // built for.
        iv.setTag(R.id.tag, position);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int) v.getTag(R.id.tag);
                // The field is read at click time, so a listener set after the pages exist still
                // gets the clicks.
                if (onPositionClickListener != null)
                    onPositionClickListener.onPositionClick(v, pos);
            }
        });

        container.addView(iv);
        return iv;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    public void setOnPositionClickListener(OnPositionClickListener onPositionClickListener) {
        this.onPositionClickListener = onPositionClickListener;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE marks every page as changed, so notifyDataSetChanged makes the ViewPager
        // destroy and recreate each page from the current list.
        return POSITION_NONE;
    }

    public interface OnPositionClickListener {
        void onPositionClick(View view, int position);
    }
}
