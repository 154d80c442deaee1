/*
 * Signs a user in to the store in one of two ways: through the Taobao button, or with a name and
 * password. Both ways hand the work to LoginApi, with this activity as the callback. Each way
 * shows the loading window first, and only onSuccess or onFailure dismisses it.
 */
package com.zenraria.store.ui.user.login.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zenraria.common.base.base.BaseActivity;
import com.zenraria.common.utils.ToastUtils;
import com.zenraria.store.R;
import com.zenraria.store.utils.api.LoginApi;

/**
 * 商城登录：淘宝授权登录，或用户名密码登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, LoginApi.LoginCallback {
    private EditText nameEt;
    private EditText passwordEt;

    @Override
    protected int onCreateContentViewId() {
        return R.layout.act_store_login;
    }

    @Override
    protected void initView() {
        setTitle(getString(R.string.store_login));
        nameEt = (EditText) findViewById(R.id.act_store_login_et_name);
        passwordEt = (EditText) findViewById(R.id.act_store_login_et_password);
        // Nothing is fetched before the form appears, so the content view is shown at once.
        showContentView();
    }

    @Override
    protected void initListener() {
        addClickListener(this, R.id.act_store_login_tv_login);
        addClickListener(this, R.id.act_store_login_tv_taobao);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.act_store_login_tv_taobao) {
            mLoadingWindow.showLoading();
            LoginApi.create(this, this).login();
            return;
        }
        String name = nameEt.getText().toString().trim();
        String password = passwordEt.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show(getString(R.string.store_input_name));
        } else if (TextUtils.isEmpty(password)) {
            ToastUtils.show(getString(R.string.store_input_password));
        } else {
            mLoadingWindow.showLoading();
            LoginApi.create(this, this).loginWithPassword(name, password);
        }
    }

    @Override
    public void onSuccess() {
        mLoadingWindow.dismiss();
        ToastUtils.show(getString(R.string.store_login_success));
        finish();
    }

    @Override
    public void onFailure(int code, String msg) {
        mLoadingWindow.dismiss();
        // If the server message is empty, a generic text with the code is shown instead. For
        // example, code 500 shows the store_login_failed string followed by ",code:500".
        ToastUtils.show(TextUtils.isEmpty(msg) ? getString(R.string.store_login_failed) + ",code:" + code : msg);
    }

    @Override
    public void onDestroy() {
        // Cancellation is a static call on LoginApi, not on the instance created in onClick, and
        // it runs before super.onDestroy.
        LoginApi.cancel();
        super.onDestroy();
    }
}
