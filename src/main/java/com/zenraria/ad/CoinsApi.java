/*
 * Posts a coin claim to the server and, when it succeeds, shows the amount awarded and broadcasts
 * it on the event bus. Callers get a new instance for each claim from newInstance.
 */
package com.zenraria.ad;

import com.zenraria.common.eventbus.EventBusUtils;
import com.zenraria.common.eventbus.EventMessage;
import com.zenraria.common.network.HttpCallBack;
import com.zenraria.common.network.HttpOptions;
import com.zenraria.common.network.HttpResult;
import com.zenraria.common.utils.JSONUtils;
import com.zenraria.store.utils.StoreHelper;

public class CoinsApi {
    private CoinsApi() {
    }

    public static CoinsApi newInstance() {
        return new CoinsApi();
    }


    /**
     * 获取金币的方法
     *
     * @param typeId 记录类型
     * @param ext
     */
    public void getCoins(final int typeId, String ext) {
        // type_id is sent as its decimal string, and ext is passed through unchanged; the callers
        // in this package send the current time in milliseconds.
        HttpOptions
                .url(AdHttpConstants.GET_COINS_URL)
                .params("type_id", typeId + "")
                .params("ext", ext)
                .tag(this)
                .post(new HttpCallBack() {
                    @Override
                    public void onResponse(HttpResult result) {
                        if (result.isSuccess()) {
                            // A missing coins field reads as 0, and that value is still shown in
                            // the toast and broadcast.
                            int coins = JSONUtils.getInt(result.getData(), "coins", 0);
                            StoreHelper.showCoinToast(coins);
                            //发送通知
                            EventMessage msg = new EventMessage();
                            msg.type = AdEventType.GET_COINS_SUCCESS;
                            // Subscribers to GET_COINS_SUCCESS receive the record type followed by
                            // the coins awarded; for example, type 103 with 20 coins gives {103,
                            // 20}.
                            msg.data = new int[]{typeId, coins};
                            EventBusUtils.post(msg);
                        }

                    }

                    // Failures are ignored, so the user sees nothing when a request fails.
                    @Override
                    public void onFailure(int code) {

                    }
                });


    }
}
