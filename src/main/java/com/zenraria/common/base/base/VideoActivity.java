/*
 * Plays the video at the "url" extra in a VideoView with a media controller attached. A progress
 * bar stays visible until the video is prepared, fails, or the url turns out to be missing. Each
 * of these three cases hides the bar; a failure and a missing url show the same toast. Playback is
 * paused in onPause and released in onDestroy.
 */
package com.zenraria.common.base.base;

import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.zenraria.common.R;
import com.zenraria.common.utils.ToastUtils;

/**
 * Describe: 播放 extra "url" 的视频
 */
public class VideoActivity extends BaseActivity {

    private VideoView mVv;

    private ProgressBar mPb;

    @Override
    protected int onCreateContentViewId() {
        return R.layout.act_video;
    }

    @Override
    protected void initView() {
        setTitle(R.string.video_shipin);
        mVv = (VideoView) findViewById(R.id.act_video_vv);
        mPb = (ProgressBar) findViewById(R.id.act_video_pb);
        mVv.setMediaController(new MediaController(this));
        showContentView();
    }

    @Override
    protected void initListener() {
        mVv.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mPb.setVisibility(View.GONE);
                // Playback starts on its own as soon as the source is prepared.
                mVv.start();
            }
        });
        mVv.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mPb.setVisibility(View.GONE);
                ToastUtils.show(getString(R.string.video_bofangshibai));
                // Returning true marks the error as handled, so VideoView shows no error dialog of
                // its own and no completion callback follows.
                return true;
            }
        });
    }

    @Override
    protected void initData() {
        String url = getIntent().getStringExtra("url");
        // Without a url nothing is ever prepared, so the progress bar is hidden here or it would
        // spin forever.
        if (TextUtils.isEmpty(url)) {
            mPb.setVisibility(View.GONE);
            ToastUtils.show(getString(R.string.video_bofangshibai));
            return;
        }
        // Preparation is asynchronous; the prepared and error listeners respond when it finishes.
        mVv.setVideoURI(Uri.parse(url));
    }

    @Override
    public void onPause() {
        // Playback is not restarted on resume; the user resumes it with the controller.
        mVv.pause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Releases the media player before the activity is torn down.
        mVv.stopPlayback();
        super.onDestroy();
    }
}
