/*
 * Loads the user info page data for a MineContract view. The request is tagged with this
 * presenter, so detach can cancel it. After detach, mView is null, and any late response is
 * dropped instead of reaching a destroyed view.
 */
package com.zenraria.store.ui.home.mine.presenter;

import com.zenraria.common.network.HttpCallBack;
import com.zenraria.common.network.HttpOptions;
import com.zenraria.common.network.HttpResult;
import com.zenraria.common.utils.JSONUtils;
import com.zenraria.store.bean.UserInfoBean;
import com.zenraria.store.ui.home.mine.contract.MineContract;
import com.zenraria.store.urls.ApiUrls;

public class MinePresenterImpl implements MineContract.Presenter {
    private MineContract.View2 mView;

    public MinePresenterImpl(MineContract.View2 view) {
        mView = view;
    }

    @Override
    public void loadUserInfo() {
        HttpOptions.url(ApiUrls.userInfoUrl)
                .tag(this)
                .post(new HttpCallBack() {
                    @Override
                    public void onResponse(HttpResult result) {
                        // A failed result, or one that arrives after detach, is ignored. A success
                        // maps the data field to the store UserInfoBean.
                        if (mView != null && result.isSuccess()) {
                            mView.showUserInfo(JSONUtils.jsonToBean(result.getData(), UserInfoBean.class));
                        }
                    }

                    @Override
                    public void onFailure(int code) {
                    }
                });
    }

    @Override
    public void detach() {
        // Cancels by the same tag used in loadUserInfo, then drops the view; together these keep
        // callbacks away from a dead view.
        HttpOptions.cancel(this);
        mView = null;
    }
}
