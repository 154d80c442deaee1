/*
 * Holds library-wide static settings: the server URLs, the application context and the screen
 * size. init stores the context, writes the display size into ScreenUtils and starts the Umeng
 * SDK; it must run before code that reads ScreenUtils.WIDTH, such as Banner. initConfig fetches a
 * server config and stores it through ValueBean.update.
 */
package com.zenraria.common.base;

import android.content.Context;
import android.util.DisplayMetrics;

import com.zenraria.common.constants.HttpConstants;
import com.zenraria.common.constants.Res;
import com.zenraria.common.network.HttpCallBack;
import com.zenraria.common.network.HttpOptions;
import com.zenraria.common.network.HttpResult;
import com.zenraria.common.utils.JSONUtils;
import com.zenraria.common.utils.ScreenUtils;
import com.umeng.commonsdk.UMConfigure;

/**
 * Describe: library公共配置
 */
public class Config {

    // 公共访问 无版本
    public static String BASE_URL = "https://www.appvendor.example";
    
    /**
     * Built once from the first BASE_URL; assigning BASE_URL alone leaves this unchanged, so use
     * setBaseUrl to change both.
     */
    public static String API_URL = BASE_URL + "/v4.0";

    public static Context mContext;

    public static void init(Context context) {
        mContext = context;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        ScreenUtils.HEIGHT = dm.heightPixels;
        ScreenUtils.WIDTH = dm.widthPixels;

        UMConfigure.init(context, 1, null);
    }

    /**
     * 修改BASE_URL \ API_URL
     *
     * @param baseUrl
     * @param apiUrl
     */
    public static void setBaseUrl(String baseUrl,String apiUrl) {
        // apiUrl is a path appended to the new base, not a full URL.
        BASE_URL = baseUrl;
        API_URL = BASE_URL + apiUrl;
    }

    /**
     * 获取唯一配置
     */
    public static void initConfig() {
        // Asks for the is_force_auth and splash_image values for the product id read from the
        // app's meta-data; the int is turned into a string by concatenating it with an empty
        // string.
        HttpOptions.url(HttpConstants.CONFIG_URL)
                .params("keys", "is_force_auth,splash_image")
                .params("product_id", "" + Res.getMetaInt("product"))
                .post(new HttpCallBack() {
                    @Override
                    public void onResponse(HttpResult result) {
                        // The parsed data replaces the cached copy that ValueBean.create reads
                        // back.
                        ValueBean bean = JSONUtils.jsonToBean(result.getData(), ValueBean.class);
                        ValueBean.update(bean);
                    }

                    @Override
                    public void onFailure(int code) {
                    }
                });
    }
}
