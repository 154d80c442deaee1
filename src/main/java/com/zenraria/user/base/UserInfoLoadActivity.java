/*
 * Base for screens that need the user's info before they show content. initData posts to the
 * user-info URL, parses the data into a UserInfoBean and passes it to onUserInfo, then reveals the
 * content view. Any failure, from the server or the network, shows the error view, and the retry
 * button runs initData again. Requests are tagged with the activity and cancelled in onDestroy.
 */
package com.zenraria.user.base;

import com.zenraria.ad.AdHttpConstants;
import com.zenraria.ad.bean.UserInfoBean;
import com.zenraria.common.base.base.BaseActivity;
import com.zenraria.common.network.HttpCallBack;
import com.zenraria.common.network.HttpOptions;
import com.zenraria.common.network.HttpResult;
import com.zenraria.common.utils.JSONUtils;

/**
 * 读取 /user/info 后再显示内容的页面（金币、邀请好友、我的好友）；失败显示错误页，重试再读
 */
public abstract class UserInfoLoadActivity extends BaseActivity {

    /**
     * Called once per successful load, before showContentView, so subclasses fill their views
     * here.
     */
    protected abstract void onUserInfo(UserInfoBean bean);

    @Override
    protected void initData() {
        mLoadingWindow.showLoading();
        HttpOptions.url(AdHttpConstants.USER_INFO_URL)
                .tag(this)
                .post(new HttpCallBack() {
                    @Override
                    public void onResponse(HttpResult result) {
                        mLoadingWindow.dismiss();
                        if (!result.isSuccess()) {
                            showErrorView();
                            return;
                        }
                        onUserInfo(JSONUtils.jsonToBean(result.getData(), UserInfoBean.class));
                        showContentView();
                    }

                    @Override
                    public void onFailure(int code) {
                        mLoadingWindow.dismiss();
                        showErrorView();
                    }
                });
    }

    @Override
    protected void onTryClick() {
        super.onTryClick();
        initData();
    }

    @Override
    public void onDestroy() {
        HttpOptions.cancel(this);
        super.onDestroy();
    }
}
