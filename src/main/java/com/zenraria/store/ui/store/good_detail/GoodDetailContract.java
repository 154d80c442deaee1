/*
 * Declares the three roles of the goods-detail screen. The view receives load results, status
 * flags and failures. The presenter starts requests for detail, recommendations, user status and
 * record updates. The model performs the raw HTTP requests and reports through callbacks.
 */
package com.zenraria.store.ui.store.good_detail;

import com.zenraria.common.network.HttpCallBack;
import com.zenraria.store.bean.GoodDetailBean;
import com.zenraria.store.bean.GoodsBean;

import java.util.List;

public interface GoodDetailContract {
    interface View2 {
        void onIgnored(String msg);

        void onLoadFailed(String msg);

        void onDetailLoaded(GoodDetailBean goodDetail);

        void onLikeListLoaded(List<GoodsBean> beanList);

        void onError(String msg);

        void onCollectionChanged(int type, int status);

        /**
         * The presenter fills these from the user-status response. Missing keys give false, false,
         * true and 7.
         */
        void onCouponInfoUpdated(boolean isCollect, boolean hasCoupon, boolean needsRid, int level);
    }

    interface Presenter {
        void loadDetail(String itemId, GoodsBean goodsBean, GoodDetailBean detailBean);

        void loadLikeList(String itemId);

        void loadUserStatus(long itemId);

        void updateRecord(int type, int status, String goodJson);

        void detach();
    }

    interface Model {
        void requestLikeList(String itemId, HttpCallBack callBack);

        void updateCollection(int type, int status, String goodJson, HttpCallBack callBack);

        void requestUserStatus(long itemId, HttpCallBack callBack);
    }
}
