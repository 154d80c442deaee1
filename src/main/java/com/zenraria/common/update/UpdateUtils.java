/*
 * Asks the config endpoint for version_code and download_url for this app's product id, then
 * offers a download dialog when the server version is higher than the installed one. Whether the
 * user started the check decides if the "already latest" and failure messages are toasted; an
 * automatic check stays silent unless an update exists. The dialog is built with DialogBuilder,
 * and both of its buttons here dismiss it themselves.
 */
package com.zenraria.common.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.zenraria.common.R;
import com.zenraria.common.constants.HttpConstants;
import com.zenraria.common.constants.Res;
import com.zenraria.common.dialog.DialogBuilder;
import com.zenraria.common.dialog.DialogButton;
import com.zenraria.common.network.HttpCallBack;
import com.zenraria.common.network.HttpOptions;
import com.zenraria.common.network.HttpResult;
import com.zenraria.common.utils.JSONUtils;
import com.zenraria.common.utils.LogUtils;
import com.zenraria.common.utils.ToastUtils;
import com.zenraria.common.utils.VersionUtils;

/**
 * Describe: 检查更新，读配置 version_code、download_url；有新版本时提示下载
 */
public class UpdateUtils {

    public void check(final Activity activity) {
        // 界面已显示时是用户点的（关于），启动中（onCreate）是自动检查；只有手动检查提示结果
        final boolean manual = activity.getWindow().getDecorView().getWindowToken() != null;
        // If the "product" meta-data entry is missing, the request sends product_id 0.
        HttpOptions.url(HttpConstants.CONFIG_URL)
                .params("keys", "version_code,download_url")
                .params("product_id", "" + Res.getMetaInt("product"))
                .post(new HttpCallBack() {
                    @Override
                    public void onResponse(HttpResult result) {
                        // Callbacks run on the main thread after the network round trip, so the
                        // activity may already be closing by then.
                        if (activity.isFinishing())
                            return;
                        if (!result.isSuccess()) {
                            if (manual)
                                ToastUtils.show(activity.getString(R.string.update_jianchashibai));
                            return;
                        }
                        int code = JSONUtils.getInt(result.getData(), "version_code", 0);
                        String url = JSONUtils.getString(result.getData(), "download_url", "");
                        // Example: server version 12 against installed version 11, with a URL,
                        // shows the dialog; version 11, or an empty URL, only shows a toast on a
                        // manual check.
                        if (code > VersionUtils.getVersionCode() && !TextUtils.isEmpty(url))
                            showDialog(activity, url);
                        else if (manual)
                            ToastUtils.show(activity.getString(R.string.update_yishizuixin));
                    }

                    @Override
                    public void onFailure(int code) {
                        if (manual && !activity.isFinishing())
                            ToastUtils.show(activity.getString(R.string.update_jianchashibai));
                    }
                });
    }

    private void showDialog(final Activity activity, final String url) {
        new DialogBuilder(activity)
                .setTitle(activity.getString(R.string.update_faxianxinbanben))
                .setMessage(activity.getString(R.string.update_shifouxiazai))
                .setLeftButton(new DialogButton(activity.getString(R.string.update_yihouzaishuo), new DialogBuilder.OnClickListener() {
                    @Override
                    public void onClick(AlertDialog dialog, int which) {
                        dialog.dismiss();
                    }
                }))
                .setRightButton(new DialogButton(activity.getString(R.string.update_lijixiazai), new DialogBuilder.OnClickListener() {
                    @Override
                    public void onClick(AlertDialog dialog, int which) {
                        dialog.dismiss();
                        try {
                            // Opens the URL with whatever app handles ACTION_VIEW; if none exists,
                            // the exception is logged and nothing else happens.
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                    }
                }))
                .build();
    }
}
