/*
 * Presenter that connects the goods-detail view to its data. Detail loading goes through
 * GoodDetailApi, while recommendations, user status and collection records go through the model
 * created in the constructor. Every callback checks mView first, because detach cancels
 * outstanding requests and sets it to null, so late responses are dropped. Failures are routed by
 * kind: detail failures go to onLoadFailed, recommendation failures to onError, and status or
 * record failures to onIgnored.
 */
package com.zenraria.store.ui.store.good_detail;

import com.zenraria.common.base.mvp.BasePresenter;
import com.zenraria.common.network.HttpCallBack;
import com.zenraria.common.network.HttpOptions;
import com.zenraria.common.network.HttpResult;
import com.zenraria.common.utils.JSONUtils;
import com.zenraria.store.bean.GoodDetailBean;
import com.zenraria.store.bean.GoodsBean;
import com.zenraria.store.utils.api.GoodDetailApi;

public class GoodDetailPresenter extends BasePresenter<GoodDetailContract.Model, GoodDetailContract.View2> implements GoodDetailContract.Presenter {

    public GoodDetailPresenter(GoodDetailContract.View2 view) {
        super(view);
        mModel = new GoodDetailModel(this);
    }

    @Override
    public void loadDetail(String itemId, GoodsBean goodsBean, GoodDetailBean detailBean) {
        GoodDetailApi api = GoodDetailApi.create(itemId);
        api.setGoods(goodsBean);
        api.setDetail(detailBean);
        api.excute(new GoodDetailApi.GoodDetailCallback() {
            @Override
            public void onLoaded(GoodDetailBean detail) {
                if (mView != null) mView.onDetailLoaded(detail);
            }

            @Override
            public void onError(int code, String msg) {
                if (mView != null) mView.onLoadFailed(msg);
            }
        });
    }

    @Override
    public void loadLikeList(String itemId) {
        mModel.requestLikeList(itemId, new HttpCallBack() {
            @Override
            public void onResponse(HttpResult result) {
                if (mView == null) return;
                if (result.isSuccess()) {
                    // Recommendations are read from the "page" array inside the response data and
                    // converted to a list of GoodsBean.
                    mView.onLikeListLoaded(JSONUtils.jsonToList(JSONUtils.getArray(result.getData(), "page"), GoodsBean[].class));
                } else {
                    mView.onError(result.getMsg());
                }
            }

            @Override
            public void onFailure(int code) {
                if (mView != null) mView.onError("code:" + code);
            }
        });
    }

    @Override
    public void loadUserStatus(long itemId) {
        mModel.requestUserStatus(itemId, new HttpCallBack() {
            @Override
            public void onResponse(HttpResult result) {
                if (mView == null) return;
                if (result.isSuccess()) {
                    String data = result.getData();
                    // The flags are parsed from strings. is_collect and has_coupon are true only
                    // when the value is exactly "true", while need_rid is true unless the value is
                    // exactly "false". So an empty response gives false, false, true, and a
                    // missing level gives 7.
                    mView.onCouponInfoUpdated("true".equals(JSONUtils.getString(data, "is_collect", "false")),
                            "true".equals(JSONUtils.getString(data, "has_coupon", "false")),
                            !"false".equals(JSONUtils.getString(data, "need_rid", "true")),
                            JSONUtils.getInt(data, "level", 7));
                } else {
                    mView.onIgnored(result.getMsg());
                }
            }

            @Override
            public void onFailure(int code) {
                if (mView != null) mView.onIgnored("code:" + code);
            }
        });
    }

    @Override
    public void updateRecord(final int type, final int status, String goodJson) {
        mModel.updateCollection(type, status, goodJson, new HttpCallBack() {
            @Override
            public void onResponse(HttpResult result) {
                if (mView == null) return;
                if (result.isSuccess()) {
                    // type and status are echoed back from the request arguments, not read from
                    // the response, so the view learns what it asked for once the server accepts
                    // it.
                    mView.onCollectionChanged(type, status);
                } else {
                    mView.onIgnored(result.getMsg());
                }
            }

            @Override
            public void onFailure(int code) {
                if (mView != null) mView.onIgnored("code:" + code);
            }
        });
    }

    @Override
    public void detach() {
        // Both cancellations run before mView is cleared; any callback that still arrives sees
        // null and returns.
        HttpOptions.cancel(mModel);
        GoodDetailApi.cancelRequests();
        mView = null;
    }
}
