/*
 * Error panel that inflates its own layout and fills an image, a message and an action label.
 * show(int) maps a type code onto fixed image and string resources and hands them to the
 * three-argument show, which sets each child and hides the image or the action when asked. The
 * action's click listener is set separately through setOnActionClickListener and stays in place
 * across later show calls.
 */
package com.zenraria.common.base.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenraria.common.R;

/**
 * Describe: 错误页，type 1 无网络，2 加载失败；按钮为重试或自定义动作
 */
public class ErrorView extends FrameLayout {

    private ImageView mIv;

    private TextView mTvMsg;

    private TextView mTvAction;

    public ErrorView(Context context) {
        super(context);
        // Attaches the inflated layout straight into this FrameLayout, so the child lookups below
        // find their views.
        LayoutInflater.from(context).inflate(R.layout.view_error, this, true);
        mIv = (ImageView) findViewById(R.id.view_error_iv);
        mTvMsg = (TextView) findViewById(R.id.view_error_tv_msg);
        mTvAction = (TextView) findViewById(R.id.view_error_tv_action);
        // 吞掉点击，不透到下面的内容
        setClickable(true);
    }

    public void setOnActionClickListener(View.OnClickListener listener) {
        mTvAction.setOnClickListener(listener);
    }

    public void show(int type) {
        // Only 1 picks the net-error image and message; every other value, including 0, falls
        // through to the load-error pair, and both use the same action label.
        if (type == 1)
            show(R.drawable.icon_error_net, getContext().getString(R.string.error_wangluobukeyong),
                    getContext().getString(R.string.error_chongxinjiazai));
        else
            show(R.drawable.icon_error_load, getContext().getString(R.string.error_jiazaishibai),
                    getContext().getString(R.string.error_chongxinjiazai));
    }

    /**
     * @param imageResId 图片 drawable，0 不显示；actionText 为空时不显示按钮
     */
    public void show(int imageResId, String msg, String actionText) {
        if (imageResId != 0) {
            mIv.setImageResource(imageResId);
            mIv.setVisibility(VISIBLE);
        } else {
            mIv.setVisibility(GONE);
        }
        mTvMsg.setText(msg);
        mTvAction.setText(actionText);
        mTvAction.setVisibility(TextUtils.isEmpty(actionText) ? GONE : VISIBLE);
    }
}
