/*
 * Settings screen with entries for the user agreement and privacy pages, both opened through
 * StoreHelper.openStoreWeb, plus a logout entry. Logout calls StoreSdk.exitLogin, shows a toast
 * and closes the screen.
 */
package com.zenraria.store.ui.user.set;

import android.view.View;

import com.zenraria.common.base.base.BaseActivity;
import com.zenraria.common.utils.ToastUtils;
import com.zenraria.store.R;
import com.zenraria.store.urls.ApiUrls;
import com.zenraria.store.utils.StoreHelper;
import com.zenraria.store.utils.StoreSdk;

/**
 * 设置：用户协议、隐私政策、退出登录
 */
public class SetActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected int onCreateContentViewId() {
        return R.layout.act_store_set;
    }

    @Override
    protected void initView() {
        setTitle(getString(R.string.store_set));
        // Login state is read once, when the view is built. The exit entry therefore shows only if
        // the user was logged in when the screen opened.
        findViewById(R.id.act_set_tv_exit).setVisibility(StoreSdk.isLogin() ? View.VISIBLE : View.GONE);
        showContentView();
    }

    @Override
    protected void initListener() {
        addClickListener(this, R.id.act_set_tv_agreement);
        addClickListener(this, R.id.act_set_tv_privacy);
        addClickListener(this, R.id.act_set_tv_exit);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.act_set_tv_agreement) {
            StoreHelper.openStoreWeb(this, ApiUrls.serviceAgreementUrl);
        } else if (v.getId() == R.id.act_set_tv_privacy) {
            StoreHelper.openStoreWeb(this, ApiUrls.privacyUrl);
        } else if (v.getId() == R.id.act_set_tv_exit) {
            // The toast and finish run right after exitLogin, without waiting for any result.
            StoreSdk.exitLogin();
            ToastUtils.show(getString(R.string.store_exit_success));
            finish();
        }
    }
}
