/*
 * Declares the share screen's view callbacks for coupon success or failure, and a presenter that
 * queries coupon info by item id and can be detached.
 */
package com.zenraria.store.ui.store.share.contract;

import com.zenraria.store.bean.CouponInfoBean;

public interface ShareContract {
    interface ShareView {
        void onCouponLoaded(CouponInfoBean bean);

        void onCouponFailed();
    }

    interface SharePresenter {
        void requestCouponInfo(long itemId);

        void detach();
    }
}
