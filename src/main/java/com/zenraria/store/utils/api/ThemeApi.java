/*
 * Loads ThemeBean entries for a location string from ApiUrls.bannerUrl, parses the page array of
 * the response, and hands the list, or an error message, to the callback passed to load.
 */
package com.zenraria.store.utils.api;

import com.zenraria.common.network.HttpCallBack;
import com.zenraria.common.network.HttpOptions;
import com.zenraria.common.network.HttpResult;
import com.zenraria.common.utils.JSONUtils;
import com.zenraria.store.bean.ThemeBean;
import com.zenraria.store.urls.ApiUrls;

import java.util.List;

public class ThemeApi {
    public interface ThemeCallback {
        void onLoaded(List<ThemeBean> themeList);

        void onError(String msg);
    }

    /**
     * One tag shared by all instances, so cancel stops every pending request made through this
     * class.
     */
    private static String TAG = "ThemeApi";

    private ThemeCallback callback;

    private ThemeApi() {
    }

    public static ThemeApi create() {
        return new ThemeApi();
    }

    public void load(String location, final ThemeCallback callback) {
        this.callback = callback;

        HttpOptions.url(ApiUrls.bannerUrl)
                .params("location",location)
                .tag(TAG)
                .post(new HttpCallBack() {
                    @Override
                    public void onResponse(HttpResult result) {
                        if (result.isSuccess()) {
                            List<ThemeBean> themeList = JSONUtils.jsonToList(
                                    JSONUtils.getArray(result.getData(), "page"),
                                    ThemeBean[].class
                            );

                            // Each reply goes to the callback of its own load.
                            callback.onLoaded(themeList);
                        } else {
                            // A server rejection passes on only its message. A transport failure
                            // becomes code: followed by the number, for example code:404.
                            callback.onError(result.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(int errorCode) {
                        callback.onError("code:" + errorCode);
                    }
                });
    }

    public static void cancel() {
        HttpOptions.cancel(TAG);
    }
}
