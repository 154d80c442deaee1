/*
 * Sets up the process: reads an optional BASE_URL from the manifest's application meta-data and
 * passes it to Config with a version path segment, then initialises the store SDK and Config.
 */
package com.talnetor.note;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.zenraria.common.base.Config;
import com.zenraria.store.utils.StoreSdk;

/**
 * 类描述：应用入口，先定接口地址，再初始化各库，最后拉取配置
 */
public class NoteApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // 须在任何代码读取 HttpConstants 之前
        String baseUrl = baseUrl();
        if (!TextUtils.isEmpty(baseUrl))
            Config.setBaseUrl(baseUrl, "/v4.0");
        StoreSdk.init(this, "", "", "", "");
        Config.initConfig();
    }

    // manifest meta-data BASE_URL
    private String baseUrl() {
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // GET_META_DATA is what fills metaData; without the flag or any meta-data entries it
            // is null.
            return info.metaData == null ? null : info.metaData.getString("BASE_URL");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
