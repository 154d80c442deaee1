/*
 * Screen for sending a text message to one user id. Both fields can be prefilled from the
 * launching intent's uid and content extras, and the send button posts them to the message
 * endpoint. Both fields must be non-empty before any request is made. A loading window covers the
 * request and is dismissed in both callbacks. On success the screen closes, and the server's
 * message is shown whether the send succeeded or not.
 */
package com.zenraria.manage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zenraria.common.base.base.BaseActivity;
import com.zenraria.common.constants.Res;
import com.zenraria.common.network.HttpCallBack;
import com.zenraria.common.network.HttpOptions;
import com.zenraria.common.network.HttpResult;
import com.zenraria.common.utils.ToastUtils;
import com.zenraria.common.view.ClearEditText;
import com.zenraria.manage.constants.ManageHttpConstants;

/**
 * 发送消息
 */
public class SendMessageActivity extends BaseActivity implements View.OnClickListener {

    private ClearEditText mEtUid;
    private ClearEditText mEtContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int onCreateContentViewId() {
        return R.layout.activity_send_message;
    }

    @Override
    protected void initView() {
        mEtUid = (ClearEditText) findViewById(R.id.act_send_message_et_uid);
        mEtContent = (ClearEditText) findViewById(R.id.act_send_message_et_content);

        setTitle(Res.getStr(R.string.fasongxiaoxi));
        showContentView();
    }

    @Override
    protected void initListener() {

        addClickListener(this, R.id.act_send_message_tv_next);
    }

    @Override
    protected void initData() {
        // When an extra is missing, getStringExtra gives null and the field shows no text.
        mEtUid.setText(getIntent().getStringExtra("uid"));
        mEtContent.setText(getIntent().getStringExtra("content"));
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.act_send_message_tv_next) {
            sendMessage();
        }
    }

    private void sendMessage() {
        // The raw text is checked, so only truly empty input stops here; whitespace-only input
        // still passes.
        if (TextUtils.isEmpty(mEtUid.getText()) || TextUtils.isEmpty(mEtContent.getText())) {
            ToastUtils.show("请输入");
            return;
        }
        mLoadingWindow.showLoading();
        // The request is tagged with this activity, and both fields are sent as plain strings.
        HttpOptions.url(ManageHttpConstants.MESSAGE_SEND_URL)
                .params("uid", mEtUid.getText().toString())
                .params("content", mEtContent.getText().toString())
                .tag(this).post(new HttpCallBack() {
            @Override
            public void onResponse(HttpResult result) {
                mLoadingWindow.dismiss();
                if (result.isSuccess()) {
                    finish();
                }
                // This toast still shows after finish(), because finish only schedules the close.
                ToastUtils.show(result.getMsg());
            }

            @Override
            public void onFailure(int code) {
                mLoadingWindow.dismiss();
                // Only the numeric failure code is shown, and the fields keep their text so the
                // user can send again.
                ToastUtils.show("code:" + code);
            }
        });
    }
}
