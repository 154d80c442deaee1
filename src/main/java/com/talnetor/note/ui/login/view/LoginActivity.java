/*
 * Login screen offering two routes, both handled by a presenter that reports back through the
 * ILogin.IView callbacks. The "taobao" button uses the mobile number stored by NoteUtils: if there
 * is none it opens LoginActivity2 to bind one, otherwise it calls loginMobile. The "next" button
 * checks the name and password fields and calls login. The presenter is created in initFirst,
 * before any click can reach it, and released in onDestroy. The loading window is shown before
 * each presenter call and dismissed in the mobile callbacks and in onResume.
 */
package com.talnetor.note.ui.login.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.zenraria.common.base.base.BaseActivity;
import com.zenraria.common.constants.Res;
import com.zenraria.common.sharepreferences.SPUtils;
import com.zenraria.common.utils.ToastUtils;
import com.zenraria.common.view.ClearEditText;
import com.zenraria.store.ui.other.webview.StoreWebActivity;
import com.talnetor.note.R;
import com.talnetor.note.constants.NoteHttpConstants;
import com.talnetor.note.ui.login.contract.ILogin;
import com.talnetor.note.ui.login.presenter.LoginPressenter;
import com.talnetor.note.ui.main.MainActivity;
import com.talnetor.note.utils.NoteUtils;

public class LoginActivity extends BaseActivity implements ILogin.IView, View.OnClickListener {
    private ClearEditText mEtName, mEtPassword;
    private ILogin.IPressenter mPressenter;

    @Override
    protected int onCreateContentViewId() {
        return R.layout.activity_login_;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Dismissing on every resume means a loading overlay shown before leaving for
        // LoginActivity2 or MainActivity is not still visible when the user comes back.
        mLoadingWindow.dismiss();
    }

    @Override
    protected void initFirst() {
        super.initFirst();
        // Passes this activity for both constructor arguments; onClick dereferences mPressenter
        // without a null check, so this must run first.
        mPressenter = new LoginPressenter(this, this);
    }

    @Override
    protected void initView() {
        setTitle(Res.getStr(R.string.denglu));
        setContentViewMargin();
        mEtName = (ClearEditText) findViewById(R.id.act_login_et_name);
        mEtPassword = (ClearEditText) findViewById(R.id.act_login_et_password);
        showContentView();
    }

    @Override
    protected void initListener() {
        addClickListener(this, R.id.act_login_taobao);
        addClickListener(this, R.id.act_login_pact);
        addClickListener(this, R.id.act_login_agreement);
        addClickListener(this, R.id.act_login_tv_next);
    }

    @Override
    protected void initData() {
        // Prefills only the name from the "LOGIN_NAME" preference, falling back to an empty field
        // when none is stored.
        mEtName.setText(SPUtils.getString("LOGIN_NAME", ""));
    }

    @Override
    public void loginSuccess() {
        ToastUtils.show(Res.getStr(R.string.dengruchenggong));
        // Closes this screen after a name/password login; the loading window is not dismissed
        // here, unlike in the mobile callbacks.
        finish();
    }

    @Override
    public void loginFailure(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void loginMobileSuccess() {
        mLoadingWindow.dismiss();
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    public void loginMobileRegister() {
        mLoadingWindow.dismiss();
        startActivity(new Intent(this, LoginActivity2.class));
    }

    @Override
    public void loginMobileFailure(String msg) {
        mLoadingWindow.dismiss();
        ToastUtils.show(msg);
    }

    @Override
    public void onDestroy() {
        // The null check plus reset makes onDestory run at most once, and later callbacks see no
        // presenter.
        if (mPressenter != null) {
            mPressenter.onDestory();
            mPressenter = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.act_login_taobao) {
            String mobile = NoteUtils.getMobile();
            // With no stored mobile the user goes straight to binding, with no network call and no
            // loading window.
            if (TextUtils.isEmpty(mobile)) {
                startActivity(new Intent(this, LoginActivity2.class));
            } else {
                mLoadingWindow.showLoading();
                mPressenter.loginMobile(mobile);
            }
        }
        if (v.getId() == R.id.act_login_agreement) {
            Intent intent = new Intent(this, StoreWebActivity.class);
            intent.putExtra("url", NoteHttpConstants.URL_SERVICE_AGREEMENT);
            startActivity(intent);
        }
        if (v.getId() == R.id.act_login_pact) {
            Intent intent = new Intent(this, StoreWebActivity.class);
            intent.putExtra("url", NoteHttpConstants.URL_PRIVACY);
            startActivity(intent);
        }
        if (v.getId() == R.id.act_login_tv_next) {
            // The name is checked before the password, and each empty field returns before the
            // loading window is shown.
            if (TextUtils.isEmpty(mEtName.getText())) {
                ToastUtils.show("请输入用户名");
                return;
            }
            if (TextUtils.isEmpty(mEtPassword.getText())) {
                ToastUtils.show("请输入密码");
                return;
            }
            mLoadingWindow.showLoading();
            // Passes the field contents as plain strings; the result arrives later through
            // loginSuccess or loginFailure.
            mPressenter.login(mEtName.getText().toString(), mEtPassword.getText().toString());
        }
    }
}
