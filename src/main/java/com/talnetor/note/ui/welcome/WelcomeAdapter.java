/*
 * Feeds a fixed array of image views to a ViewPager. The view at a position is added to the
 * container when the pager asks for that page and removed again when the page is destroyed.
 */
package com.talnetor.note.ui.welcome;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 欢迎页，每页一张图
 */
public class WelcomeAdapter extends PagerAdapter {

    /**
     * The same view objects are reused for the adapter's whole life, so a view must be removed
     * before it can be added again; destroyItem does this.
     */
    private ImageView[] mViews;

    public WelcomeAdapter(ImageView[] views) {
        this.mViews = views;
    }

    @Override
    public int getCount() {
        return mViews.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(mViews[position]);
        return mViews[position];
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(mViews[position]);
    }
}
