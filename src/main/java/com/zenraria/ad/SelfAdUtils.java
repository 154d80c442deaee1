/*
 * Loads the app's own native and video ads from the ad-query endpoint and keeps them in static
 * lists shared by all instances. The first request for each kind goes to the server, and later
 * requests use the cached list without a network call. Native ads are announced with an AD_LOAD
 * bus event carrying 1, and video ads launch VideoAdActivity.
 */
package com.zenraria.ad;

import android.app.Activity;
import android.content.Intent;

import com.zenraria.ad.bean.Ad;
import com.zenraria.common.eventbus.EventBusUtils;
import com.zenraria.common.eventbus.EventMessage;
import com.zenraria.common.network.HttpCallBack;
import com.zenraria.common.network.HttpOptions;
import com.zenraria.common.network.HttpResult;
import com.zenraria.common.utils.JSONUtils;
import com.zenraria.common.utils.ToastUtils;

import java.util.List;

public class SelfAdUtils {
    private Activity activity;

    /**
     * These lists are static and public, so they outlive any instance and can be read from any
     * class; each stays null until its first successful response.
     */
    public static List<Ad> nativeAd;
    public static List<Ad> videoAd;

    public SelfAdUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * native
     */
    public void loadNative() {
        if (nativeAd == null) {
            fetchAd(1);
        } else {
            EventMessage event = new EventMessage();
            event.type = AdEventType.AD_LOAD;
            event.data = 1;
            EventBusUtils.post(event);
        }
    }


    /**
     * video
     */
    public void loadVideoSlot() {
        if (videoAd == null) {
            fetchAd(2);
        } else {
            activity.startActivity(new Intent(activity, VideoAdActivity.class));
        }
    }

    /**
     * splash
     */
    public void fetchSplashAD() {

    }


    /**
     * Requests ads of the given type with status 1, parses the response's "page" array into Ad
     * objects and stores them in the matching static list.
     */
    private void fetchAd(final int type) {
        HttpOptions.url(AdHttpConstants.QUERY_AD)
                .params("type", type + "")    //1 native, 2 video
                .params("status", "1")
                .post(new HttpCallBack() {
                    @Override
                    public void onResponse(HttpResult result) {
                        if (type == 1) {
                            nativeAd = JSONUtils.jsonToList(JSONUtils.getArray(result.getData(), "page"), Ad[].class);
                            // A non-empty list posts AD_LOAD with data 1, the same event the
                            // cached path sends; an empty list shows a load-failure toast.
                            if (!nativeAd.isEmpty()) {
                                EventMessage event = new EventMessage();
                                event.type = AdEventType.AD_LOAD;
                                event.data = type;
                                EventBusUtils.post(event);
                            } else {
                                ToastUtils.show("加载失败");
                            }
                        }
                        if (type == 2) {
                            videoAd = JSONUtils.jsonToList(JSONUtils.getArray(result.getData(), "page"), Ad[].class);
                            if (!videoAd.isEmpty()) {
                                // The activity field is used from the network callback, so this
                                // instance's activity must still be able to start activities when
                                // the response arrives.
                                activity.startActivity(new Intent(activity, VideoAdActivity.class));
                            } else {
                                ToastUtils.show("加载失败");
                            }
                        }

                    }

                    @Override
                    public void onFailure(int code) {
                        // A failure caches nothing, so the next call sends the request again.
                        ToastUtils.show("加载失败");
                    }
                });

    }

}
