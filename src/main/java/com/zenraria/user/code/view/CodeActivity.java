/*
 * Lets the user enter an invitation code and submits it to the update-user-info endpoint as a
 * name/value pair. The code is trimmed and checked for emptiness before any request is sent. The
 * server's message is shown as a toast, and the screen closes only when the server reports
 * success.
 */
package com.zenraria.user.code.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zenraria.common.base.base.BaseActivity;
import com.zenraria.common.constants.Res;
import com.zenraria.common.network.HttpCallBack;
import com.zenraria.common.network.HttpOptions;
import com.zenraria.common.network.HttpResult;
import com.zenraria.common.utils.ToastUtils;
import com.zenraria.user.R;
import com.zenraria.user.api.UserApi;

/**
 * 输入邀请码（red://user/code），与改名、改密码一样经 UPDATE_USER_INFO 提交
 */
public class CodeActivity extends BaseActivity implements View.OnClickListener {
    private EditText mEtCode;

    @Override
    protected int onCreateContentViewId() {
        return R.layout.act_code;
    }

    @Override
    protected void initView() {
        setTitle(Res.getStr(R.string.shuruyaoqingma));
        mEtCode = findViewById(R.id.act_code_et);
        showContentView();
    }

    @Override
    protected void initListener() {
        addClickListener(this, R.id.act_code_tv_next);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        // Because of the trim, input made only of spaces counts as empty and is rejected with a
        // prompt.
        String code = mEtCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show(Res.getStr(R.string.qingshuruyaoqingma));
            return;
        }
        mLoadingWindow.showLoading();
        HttpOptions
                .url(UserApi.UPDATE_USER_INFO)
                .params("name", "code")
                .params("value", code)
                .tag(this)
                .post(new HttpCallBack() {
                    @Override
                    public void onResponse(HttpResult result) {
                        mLoadingWindow.dismiss();
                        // The server message is shown whether or not the request succeeded, so a
                        // refused code still shows the server's text.
                        ToastUtils.show(result.getMsg());
                        if (result.isSuccess()) {
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(int errorCode) {
                        // A network failure only removes the loading window. No toast is shown,
                        // and the user can tap again.
                        mLoadingWindow.dismiss();
                    }
                });
    }

    @Override
    public void onDestroy() {
        HttpOptions.cancel(this);
        super.onDestroy();
    }
}
