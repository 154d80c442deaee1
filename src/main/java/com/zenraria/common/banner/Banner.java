/*
 * Runs an auto-scrolling, looping image carousel on a ViewPager, with a row of dot indicators and
 * a click callback. When the list holds more than one item it is padded: a copy of the last item
 * goes in front and a copy of the first item goes at the end, so A,B,C becomes C,A,B,C,A and the
 * pager starts on index 1. A Timer sends message 1 to mHandler every TIME ms, and each page
 * selection sends message 2. The IHandler2Banner callbacks onTimmer and onPageChangeAfter advance
 * the pager and jump off the padding copies without animation.
 */
package com.zenraria.common.banner;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenraria.common.R;
import com.zenraria.common.utils.LogUtils;
import com.zenraria.common.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class Banner implements ViewPager.OnPageChangeListener, IBanner.IHandler2Banner {

    /**
     * Holds the padded list, not the caller's list; the adapter gets this same list object, so
     * changes made here reach getCount.
     */
    private List<BannerBean> mData;

    private BannerAdapter mAdapter;

    private RelativeLayout mViewRoot;

    private Context mContext;

    private LinearLayout mIndications;

    private ViewPager mVp;

    /**
     * Index into the padded list, so 1 is the first real item once there are two or more items.
     */
    private int mCurrPosition;

    private int mLastPosition;

    /**
     * Auto-advance period in ms, used as both the first delay and the repeat interval of the
     * Timer.
     */
    private  int TIME = 8000;

    /**
     * After any page selection, auto-advance waits at least this many ms, so a manual swipe is not
     * followed at once by a timed move.
     */
    private long MIN_TIME = 5000;

    private long mLastTime;

    private Timer mTimer;

    /**
     * Height as a fraction of the usable width; see setHeight.
     */
    private double mScaleXY = 0.4375;

    /**
     * Width in dp taken off the screen width before the height is derived.
     */
    private int mSpaceX = 0;

    private BannerHandler mHandler = new BannerHandler(this);

    private BannerAdapter.OnPositionClickListener onPositionClickListener;

    private Banner() {
    }

    /**
     * Searching the decor view finds the banner views anywhere in the activity's window.
     */
    public static Banner create(Activity activity) {
        View rootView = activity.getWindow().getDecorView();
        return create(rootView);
    }

    /**
     * rootView must contain the banner_rl_root, banner_ll_indication and banner_vp ids;
     * findViewById returns null for an id it can't find, and notifyDataSetChanged later uses all
     * three views.
     */
    public static Banner create(View rootView) {
        Banner banner = new Banner();
        banner.mData = new ArrayList<>();
        banner.mContext = rootView.getContext();
        banner.mViewRoot = rootView.findViewById(R.id.banner_rl_root);
        banner.mIndications = rootView.findViewById(R.id.banner_ll_indication);
        banner.mVp = rootView.findViewById(R.id.banner_vp);
        return banner;
    }

    /**
     * Read only the first time notifyDataSetChanged runs, when the height is set, so call it
     * before the first data arrives; returns this for chaining.
     */
    public Banner scaleXy(double scaleXy) {
        mScaleXY = scaleXy;
        return this;
    }

    /**
     * Same timing rule as scaleXy: it only affects the height set on the first non-empty data.
     */
    public Banner spaceX(int spaceX) {
        mSpaceX = spaceX;
        return this;
    }

    /**
     * After clear the list is empty, so addData removes no padding copies.
     */
    public void setNewData(List<BannerBean> data) {
        mData.clear();
        addData(data);
    }

    public void addData(List<BannerBean> data) {
        // Drop the padding copies first, so notifyDataSetChanged pads the whole list once.
        if (mData.size() > 1) {
            mData.remove(mData.size() - 1);
            mData.remove(0);
        }
        if (data != null)
            mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * pos is an index into the padded list, which matches the position the adapter's click
     * callback reports.
     */
    public BannerBean getItem(int pos) {
        return mData.get(pos);
    }

    public boolean isEmpty() {
        return mData.isEmpty();
    }

    /**
     * Example: with a screen width of 1080 px, spaceX 0 and the default 0.4375, the height is
     * (int) 472.5 = 472 px. When no params exist yet, the 300 dp height created here is
     * overwritten at once.
     */
    private void setHeight(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(300));
        }
        params.height = (int) ((ScreenUtils.WIDTH - ScreenUtils.dp2px(mSpaceX)) * mScaleXY);
        view.setLayoutParams(params);
    }

    /**
     * An empty list only logs a warning, so no adapter, timer or dots exist until there is data.
     */
    public void notifyDataSetChanged() {
        if (mData == null || mData.size() == 0) {
            LogUtils.w("data empty");
            return;
        }
        if (mData.size() > 1) {
            // Pads the list: the first item is appended, then the item at size-2 (the old last
            // item, before the appended copy) goes to index 0. With A,B this gives B,A,B,A. A
            // single item stays unpadded.
            mData.add(mData.get(0));
            mData.add(0, mData.get(mData.size() - 2));
        }

        // Later calls only refresh pages and dots; the height, the listeners and the timer are set
        // up once.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
            addPoint();
            return;
        }

        setHeight(mViewRoot);

        mAdapter = new BannerAdapter(mContext, mData);

        mVp.setAdapter(mAdapter);
        mVp.addOnPageChangeListener(this);
        // Index 1 is the first real item in the padded list; index 0 is the copy of the last one.
        if (mData.size() > 1)
            mVp.setCurrentItem(1);

        mAdapter.setOnPositionClickListener(onPositionClickListener);
        addPoint();
        start();
        // The timer is released when the pager leaves the window and started again when it comes
        // back.
        mVp.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                start();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // A cancelled java.util.Timer can't be scheduled again, so the field is nulled and
                // start() builds a new one on the next attach.
                mTimer.cancel();
                mTimer = null;
            }
        });
    }

    /**
     * Builds one dot per entry of the padded list and hides the first and last, so the visible
     * dots match the real items. With a single unpadded item, index 0 is also the last, and no dot
     * is shown.
     */
    private void addPoint() {
        mIndications.removeAllViews();

        for (int i = 0; i < mData.size(); i++) {
            View view = new View(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.dp2px(7), ScreenUtils.dp2px(7));
            params.setMargins(ScreenUtils.dp2px(2), 0, ScreenUtils.dp2px(2), 0);
            view.setLayoutParams(params);
            if (i == mCurrPosition)
                view.setBackgroundResource(R.drawable.shap_circle_white);
            else
                view.setBackgroundResource(R.drawable.shap_circle_tranwhite);
            mIndications.addView(view, i);
            if (i == 0 || i == mData.size() - 1)
                view.setVisibility(View.GONE);
        }
    }

    /**
     * Called on first setup and on every attach to the window; an existing Timer makes it return,
     * so attach events never stack timers.
     */
    private void start() {
        // Only one Timer runs at a time per banner.
        if (mTimer != null)
            return;

        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Timer tasks run on the Timer's own thread, so the task only sends a message and
                // does no view work itself.
                mHandler.sendEmptyMessage(1);
            }
        }, TIME, TIME);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        mLastPosition = mCurrPosition;
        mCurrPosition = position;
        selectPoint();
        mLastTime = System.currentTimeMillis();
        mHandler.sendEmptyMessage(2);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onTimmer() {
        if (Math.abs(System.currentTimeMillis() - mLastTime) < MIN_TIME)
            return;
        if (mAdapter == null || mData == null || mData.size() == 0)
            return;
        mVp.setCurrentItem((mCurrPosition + 1) % mData.size());
    }

    @Override
    public void onPageChangeAfter() {
        mVp.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mCurrPosition == 0)
                    mVp.setCurrentItem(mData.size() - 2, false);
                if (mCurrPosition == mData.size() - 1)
                    mVp.setCurrentItem(1, false);
            }
        }, 100);
    }

    /**
     * getChildAt returns null for an index with no dot, which the null checks skip.
     */
    private void selectPoint() {
        View newView = mIndications.getChildAt(mCurrPosition);
        View oldView = mIndications.getChildAt(mLastPosition);
        if (newView != null)
            newView.setBackgroundResource(R.drawable.shap_circle_white);
        if (oldView != null)
            oldView.setBackgroundResource(R.drawable.shap_circle_tranwhite);
    }

    /**
     * The listener is stored so notifyDataSetChanged can pass it to an adapter made later, and it
     * is forwarded at once if the adapter already exists.
     */
    public void setOnPositionClickListener(BannerAdapter.OnPositionClickListener onPositionClickListener) {
        this.onPositionClickListener = onPositionClickListener;
        if (mAdapter != null)
            mAdapter.setOnPositionClickListener(this.onPositionClickListener);
    }


}
