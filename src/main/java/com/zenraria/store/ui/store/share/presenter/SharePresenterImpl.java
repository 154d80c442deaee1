/*
 * Posts the item id to the rates endpoint and reports the parsed CouponInfoBean to the view, or a
 * failure. The request is tagged with this presenter so detach can cancel it. detach also clears
 * mView, so later callbacks do nothing.
 */
package com.zenraria.store.ui.store.share.presenter;

import com.zenraria.common.network.HttpCallBack;
import com.zenraria.common.network.HttpOptions;
import com.zenraria.common.network.HttpResult;
import com.zenraria.common.utils.JSONUtils;
import com.zenraria.store.bean.CouponInfoBean;
import com.zenraria.store.ui.store.share.contract.ShareContract;
import com.zenraria.store.urls.ApiUrls;

/**
 * 查询商品的优惠券/推广链接
 */
public class SharePresenterImpl implements ShareContract.SharePresenter {
    private ShareContract.ShareView mView;

    public SharePresenterImpl(ShareContract.ShareView view) {
        mView = view;
    }

    @Override
    public void requestCouponInfo(long itemId) {
        HttpOptions.url(ApiUrls.ratesUrl)
                .params("itemid", "" + itemId)
                .tag(this)
                .post(new HttpCallBack() {
                    @Override
                    public void onResponse(HttpResult result) {
                        if (mView == null) return;
                        // A server error and a null parse result both end in onCouponFailed, so
                        // the view has a single failure path.
                        CouponInfoBean bean = result.isSuccess() ? JSONUtils.jsonToBean(result.getData(), CouponInfoBean.class) : null;
                        if (bean != null) {
                            mView.onCouponLoaded(bean);
                        } else {
                            mView.onCouponFailed();
                        }
                    }

                    @Override
                    public void onFailure(int code) {
                        if (mView != null) mView.onCouponFailed();
                    }
                });
    }

    @Override
    public void detach() {
        HttpOptions.cancel(this);
        mView = null;
    }
}
