/*
 * Wraps each page's layout in a shared frame with a title bar and back button, and gives
 * subclasses helpers for the title, status bar colour, a progress dialog and starting activities.
 * setContentView must run before the title bar helpers, since it assigns the views they use, and
 * it binds ButterKnife after the page layout is inflated. Lifecycle overrides track whether the
 * page is resumed and release the dialog and EventBus registration on destroy.
 */
package com.talnetor.note.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenraria.common.constants.Res;
import com.zenraria.common.utils.StatusBarUtils;
import com.talnetor.note.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 记账页面基类：标题栏（返回、标题、右侧两个按钮）包住各页面的布局。
 * 标题栏在 setTitle 之前隐藏。
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * True between onResume and onPause.
     */
    protected boolean mIsResume;

    private View mTitleBar;
    private TextView mTvTitle;
    private ProgressDialog mProgressDialog;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(R.layout.act_base);
        ViewGroup content = (ViewGroup) findViewById(R.id.act_base_fl_content);
        // Attached straight into the content frame, so the page layout becomes a child of it.
        getLayoutInflater().inflate(layoutResID, content, true);
        mTitleBar = findViewById(R.id.act_base_rl_title);
        mTvTitle = (TextView) findViewById(R.id.act_base_tv_title);
        // Carries over any title set earlier, since setTitle only reaches the view once it exists.
        mTvTitle.setText(getTitle());
        ((ImageButton) findViewById(R.id.act_base_ib_return)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setStatus();
        // Binding last lets annotated fields resolve views from both the frame and the page
        // layout.
        ButterKnife.bind(this);
    }

    /**
     * 状态栏，子类可改
     */
    protected void setStatus() {
        StatusBarUtils.setColor(this, Res.getColor(R.color.main_color));
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (mTvTitle != null) {
            mTvTitle.setText(title);
            mTitleBar.setVisibility(View.VISIBLE);
        }
    }

    public String getTitleName() {
        // Returns an empty string before setContentView.
        return mTvTitle == null ? "" : mTvTitle.getText().toString();
    }

    protected void hideTitle() {
        // Needs setContentView first, because mTitleBar is assigned there.
        mTitleBar.setVisibility(View.GONE);
    }

    protected void setTitleColerRes(int colorRes) {
        mTitleBar.setBackgroundColor(Res.getColor(colorRes));
    }

    public Activity getActivity() {
        return this;
    }

    public void startAct(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    protected void showProgressDialog() {
        // Created once on first use and reused; it cannot be dismissed with the back key.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.show();
    }

    protected void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsResume = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsResume = false;
    }

    @Override
    protected void onDestroy() {
        hideProgressDialog();
        // Subclasses that registered with EventBus are unregistered here; the check lets those
        // that never registered pass through.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
