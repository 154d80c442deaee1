/*
 * Full-screen activity that plays a video ad chosen from SelfAdUtils.videoAd, shows its title and
 * description, and opens its skip_url from a button. The BaseActivity hooks share the work:
 * initView picks the ad and fills the texts, initListener wires the playback callbacks and the
 * button, initData starts playback, and onDestroy stops it. When playback reaches the end, an
 * event is posted on the event bus.
 */
package com.zenraria.ad;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.zenraria.ad.bean.Ad;
import com.zenraria.common.base.base.BaseActivity;
import com.zenraria.common.eventbus.EventBusUtils;
import com.zenraria.common.eventbus.EventMessage;
import com.zenraria.common.utils.StatusBarUtils;

/**
 * 说明：视频广告
 */

public class VideoAdActivity extends BaseActivity {
    private Button mTvDetail;
    private TextView mTvTitle, mTvDescript;
    private VideoView mVv;
    /**
     * Random value from 0 to 99, taken modulo the number of video ads to choose one; for example,
     * 57 with 4 ads gives index 1.
     */
    private int num = (int) (Math.random() * 100);
    private String mUrl;
    private Ad ad;
    private ProgressBar mPb;

    @Override
    protected int onCreateContentViewId() {
        return R.layout.activity_video_ad;
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtils.setTransparencyBar(this, mToolbar, false);
    }

    @Override
    protected void initFirst() {
        super.initFirst();
    }

    @Override
    protected void initView() {
        mToolbar.setVisibility(View.GONE);
        setContentViewMargin();
        showContentView();
        mVv = (VideoView) findViewById(com.zenraria.common.R.id.act_video_vv);
        mPb = (ProgressBar) findViewById(com.zenraria.common.R.id.act_video_pb);
        mTvTitle = (TextView) findViewById(R.id.item_video_tv_title);
        mTvDescript = (TextView) findViewById(R.id.item_video_tv_descript);
        mTvDetail = (Button) findViewById(R.id.item_video_btn);
        // Expects SelfAdUtils.videoAd to hold at least one ad when this screen opens. The address
        // played as video is the ad's image_url field.
        ad = SelfAdUtils.videoAd.get(num % SelfAdUtils.videoAd.size());
        mUrl = ad.image_url;
        mTvTitle.setText(ad.title);
        mTvDescript.setText(ad.descript);
    }

    @Override
    protected void initListener() {
        // MediaController gives the user play, pause and seek controls over the VideoView.
        mVv.setMediaController(new MediaController(this));
        mVv.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // 播放完成
                EventMessage message = new EventMessage();
                // Posted only when playback reaches the end, not when the screen is left early;
                // listeners match on type AdEventType.AD_LOAD with data 2.
                message.type = AdEventType.AD_LOAD;
                message.data = 2;
                EventBusUtils.post(message);
            }
        });
        mVv.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The progress bar is hidden only once the player has prepared the media.
                mPb.setVisibility(View.GONE);
            }
        });
        mTvDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setData(Uri.parse(ad.skip_url));
                intent.setAction(Intent.ACTION_VIEW);
                startActivity(intent);

            }
        });
    }

    @Override
    protected void initData() {
        // Plays the address picked in initView. VideoView holds actual playback until the media is
        // prepared, and preparation also hides the progress bar.
        Uri uri = Uri.parse(mUrl);
        mVv.setVideoURI(uri);
        mVv.start();
    }

    @Override
    public void onDestroy() {
        // Stops playback before the activity goes away.
        mVv.stopPlayback();
        super.onDestroy();
    }
}
