/*
 * Reports a coin-earning action to the server. On success it shows the awarded coin count and
 * posts it as a GET_COINS_SUCCESS event that carries the type id and the coins.
 */
package com.zenraria.store.utils.api;

import com.zenraria.common.eventbus.EventBusUtils;
import com.zenraria.common.eventbus.EventMessage;
import com.zenraria.common.network.HttpCallBack;
import com.zenraria.common.network.HttpOptions;
import com.zenraria.common.network.HttpResult;
import com.zenraria.common.utils.JSONUtils;
import com.zenraria.store.urls.ApiUrls;
import com.zenraria.store.utils.StoreHelper;

public class CoinsApi2 {
    private CoinsApi2() {
    }

    public static CoinsApi2 create() {
        return new CoinsApi2();
    }

    /**
     * typeId is sent as a string, and the request is tagged with this instance. An unsuccessful
     * result or a transport failure shows nothing and posts nothing.
     */
    public void requestCoins(final int typeId, String ext) {
        HttpOptions.url(ApiUrls.getCoinsUrl).params("type_id", typeId + "").params("ext", ext)
                .tag(this).post(new HttpCallBack() {
            @Override
            public void onResponse(HttpResult result) {
                if (result.isSuccess()) {
                    int coins = JSONUtils.getInt(result.getData(), "coins", 0);
                    StoreHelper.showCoinToast(coins);
                    EventMessage message = new EventMessage();
                    message.type = "GET_COINS_SUCCESS";
                    // The event data holds the type id at index 0 and the coins at index 1. If the
                    // coins field is absent it defaults to 0, and the toast and event still fire
                    // with 0.
                    message.data = new int[]{typeId, coins};
                    EventBusUtils.post(message);
                }
            }

            @Override
            public void onFailure(int errorCode) {

            }
        });

    }
}
