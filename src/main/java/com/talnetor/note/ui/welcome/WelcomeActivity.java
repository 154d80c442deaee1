/*
 * Intro pager that builds one full-size image page and one dot indicator for each entry in
 * mImages, highlights the dot of the selected page, and opens MainActivity when the last image is
 * tapped. initView creates the views, sets the adapter and records the current app version code
 * under APP_VERSION. initListener registers the activity as the page-change listener. mIndex links
 * pages to dots, since a page's position and its dot's child index are the same.
 */
package com.talnetor.note.ui.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenraria.common.base.base.BaseActivity;
import com.zenraria.common.imagecache.ImageLoader;
import com.zenraria.common.sharepreferences.SPUtils;
import com.zenraria.common.utils.ScreenUtils;
import com.zenraria.common.utils.StatusBarUtils;
import com.zenraria.common.utils.VersionUtils;
import com.talnetor.note.R;
import com.talnetor.note.constants.NoteHttpConstants;
import com.talnetor.note.ui.main.MainActivity;

/**
 * 欢迎页面
 */
public class WelcomeActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    ViewPager mViewPaer;

    LinearLayout mIndications;

    private int mIndex=0;//当前位置
    private String[] mImages={NoteHttpConstants.W1_RES,NoteHttpConstants.W2_RES,NoteHttpConstants.W3_RES};//欢迎页展示图片

    /**
     * Sized from mImages when the object is created, so both arrays always have the same length
     * and index i refers to the same page.
     */
    private ImageView[] mViews = new ImageView[mImages.length];

    @Override
    protected void initStatusBar() {
        StatusBarUtils.setTransparencyBar(this,null,false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewMargin();
    }

    /**
     * 初始化视图
     * */
    @Override
    protected void initView() {
        mToolbar.setVisibility(View.GONE);
        setContentViewMargin();
        showContentView();
        mViewPaer = (ViewPager) this.findViewById(R.id.welcome_viewpager);
        mIndications=(LinearLayout)findViewById(R.id.welcome_indicators);
        // Each pass adds page i and dot i in the same order, which onPageSelected depends on when
        // it looks dots up by position.
        for (int i = 0; i < mImages.length; i++) {
            mViews[i] = new ImageView(this);
            mViews[i].setScaleType(ImageView.ScaleType.FIT_XY);

            ImageLoader.getInstance().loadImage(mViews[i],mImages[i]);

            initIndications(i);
        }

        //添加最后一个页面的监听
        mViews[mViews.length - 1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                finish();
            }
        });

        mViewPaer.setAdapter(new WelcomeAdapter(mViews));
        writeReadFlag();
    }

    /**
     * 初始化监听器
     * */
    @Override
    protected void initListener() {
        mViewPaer.addOnPageChangeListener(this);
    }

    @Override
    protected void initData() {

    }

    /**
     * 获取布局id
     */
    @Override
    protected int onCreateContentViewId() {
        return R.layout.activity_welcome;
    }

    /**
     * 初始化首页面的指示器
     */
    private void initIndications(int position) {
        View view = new View(this);
        if (position==0) {
            view.setBackgroundResource(R.drawable.shap_circle_mainred);
        }else{
            view.setBackgroundResource(R.drawable.shap_circle_mainredtran);
        }

        // Each dot is 10dp square with 5dp on either side, so dots sit 20dp apart centre to
        // centre; three images give a row 60dp wide.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.dp2px(10), ScreenUtils.dp2px(10));
        params.setMargins(ScreenUtils.dp2px(5), 0, ScreenUtils.dp2px(5), 0);
        view.setLayoutParams(params);
        mIndications.addView(view);
    }

    /**
     * 方法描述：写入APP标志
     */
    private void writeReadFlag() {
        // The version is stored whenever the pages are built, even if the user never taps through
        // to the end.
        int versionCodeNew = VersionUtils.getVersionCode();
        SPUtils.setInt("APP_VERSION", versionCodeNew);
    }

    //以下为viewpapger的接口触发函数
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The old dot is dimmed before the new one is lit, so reselecting the same page still
        // leaves it highlighted.
        mIndications.getChildAt(mIndex).setBackgroundResource(R.drawable.shap_circle_mainredtran);
        mIndications.getChildAt(position).setBackgroundResource(R.drawable.shap_circle_mainred);
        mIndex = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
