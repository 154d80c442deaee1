/*
 * Builds the POST requests behind the detail page's similar-goods list, its collection and view
 * records, and the user's status, passing each HttpCallBack on to the network layer. Each request
 * is tagged with this model instance, and the like-list and user-status calls add a fresh random
 * UUID each time.
 */
package com.zenraria.store.ui.store.good_detail;

import com.zenraria.common.base.mvp.BaseModel;
import com.zenraria.common.network.HttpCallBack;
import com.zenraria.common.network.HttpOptions;
import com.zenraria.store.urls.ApiUrls;

import java.util.UUID;

/**
 * 这里集中管理Model层
 */

public class GoodDetailModel extends BaseModel<GoodDetailContract.Presenter> implements GoodDetailContract.Model {
    public GoodDetailModel(GoodDetailContract.Presenter driver) {
        super(driver);
    }

    @Override
    public void requestLikeList(final String itemId, HttpCallBack callBack) {
        HttpOptions.url(ApiUrls.getSimilarInfoUrl)
                .params("itemid", itemId)
                .params("", UUID.randomUUID().toString())
                .tag(this)
                .post(callBack);
    }

    @Override
    public void updateCollection(int type, int status, String goodJson, HttpCallBack callBack) {
        // type and status are sent as strings with the product JSON; the activity uses type 1 for
        // collection and type 2 for views, with status 1 to add and -1 to remove.
        HttpOptions.url(ApiUrls.goodsRecordUrl)
                .params("type", "" + type)
                .params("status", "" + status)
                .params("good", goodJson)
                .tag(this)
                .post(callBack);
    }

    @Override
    public void requestUserStatus(long itemId, HttpCallBack callBack) {
        HttpOptions.url(ApiUrls.goodDetailUserStatusUrl)
                .params("itemid", "" + itemId)
                .params("", UUID.randomUUID().toString())
                .tag(this)
                .post(callBack);
    }

}
