/*
 * Logs the user in to the app's own server, either from a Baichuan SDK session or with a name and
 * password. It then stores the returned user id and relation id and posts LOGIN_SUCCESS. login
 * does nothing more when a user id is already stored; otherwise it makes sure an SDK session
 * exists, showing the SDK login if needed, and posts the session fields to the third-party
 * register endpoint. Both server paths end in handleLoginData, which can also open the auth page
 * when no relation id came back. Results go to the callback given to create.
 */
package com.zenraria.store.utils.api;

import android.app.Activity;
import android.text.TextUtils;

import com.ali.auth.third.core.model.Session;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.zenraria.common.constants.Res;
import com.zenraria.common.eventbus.EventBusUtils;
import com.zenraria.common.eventbus.EventMessage;
import com.zenraria.common.network.HttpCallBack;
import com.zenraria.common.network.HttpOptions;
import com.zenraria.common.network.HttpResult;
import com.zenraria.common.sharepreferences.SPUtils;
import com.zenraria.common.utils.JSONUtils;
import com.zenraria.common.utils.MD5;
import com.zenraria.common.utils.UserUtils;
import com.zenraria.store.urls.ApiUrls;
import com.zenraria.store.utils.StoreHelper;
import com.zenraria.store.utils.alibc.AlibcTradeManager;

import java.util.HashMap;
import java.util.Map;

public class LoginApi {
    public interface LoginCallback {
        void onSuccess();

        void onFailure(int code, String msg);
    }

    /**
     * Supplied once through create and called on every path without a null check, so it has to be
     * non-null.
     */
    private LoginCallback callback;
    private Activity activity;

    public static LoginApi create(Activity activity, LoginCallback callback) {
        LoginApi api = new LoginApi();
        api.activity = activity;
        api.callback = callback;
        return api;
    }

    public void login() {

        // A stored id above 0 counts as logged in. onSuccess is then called at once, with no
        // network request and no LOGIN_SUCCESS event.
        if (UserUtils.getId() > 0) {
            callback.onSuccess();
            return;
        }

        //第一步, 判断是否已经向百川授权
        if (AlibcTradeManager.isLogin()) {
            loginWithAlibc();
        } else {
            //第二步, 向百川请求授权
            AlibcTradeManager.login(new AlibcTradeManager.AlibcLoginListener() {
                @Override
                public void onSuccess(int loginResult, String openId, String nickname) {
                    // loginWithSession reads all user fields back from the SDK session rather than
                    // from these arguments.
                    loginWithAlibc();
                }

                @Override
                public void onFailure(int code, String msg) {
                    // An SDK login failure passes its code and message through unchanged.
                    callback.onFailure(code, msg);
                }
            });
        }
    }

    //百川授权成功, 向自己的服务器发起注册或登陆
    private void loginWithAlibc() {
        loginWithSession();
    }

    /**
     * Needs a live SDK session, whose fields go to the server as they are. open_type is fixed at
     * 0, and channel comes from the UMENG_CHANNEL meta-data; because it is concatenated onto an
     * empty string, a null value would be sent as the text null.
     */
    private void loginWithSession() {
        Session session = AlibcLogin.getInstance().getSession();

        Map<String, String> params = new HashMap<>();
        params.put("name", session.nick);
        params.put("open_id", session.openId);
        params.put("userid", session.userid);
        params.put("photo", session.avatarUrl);
        params.put("open_type", "0");
        params.put("channel", "" + Res.getMetaString("UMENG_CHANNEL"));

        HttpOptions.url(ApiUrls.registerThirdUrl)
                .params(params)
                .tag("LoginApi")
                .post(new HttpCallBack() {
                    @Override
                    public void onResponse(HttpResult result) {
                        if (result.isSuccess()) {
                            handleLoginData(result.getData());
                        } else {
                            callback.onFailure(result.getCode(), result.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(int errno) {
                        // A transport failure carries only the error number, with an empty
                        // message.
                        callback.onFailure(errno, "");
                    }
                });
    }

    /**
     * Bypasses the SDK entirely. The password goes through MD5.Encry before it is sent.
     */
    public void loginWithPassword(final String name, String password) {
        Map<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("password", MD5.Encry(password));

        HttpOptions.url(ApiUrls.loginUrl)
                .params(params)
                .tag("LoginApi")
                .post(new HttpCallBack() {
                    @Override
                    public void onResponse(HttpResult result) {
                        if (result.isSuccess()) {
                            // The name is saved under store_sp_b only after the server accepts the
                            // login.
                            SPUtils.setString("store_sp_b", name);
                            handleLoginData(result.getData());
                        } else {
                            callback.onFailure(result.getCode(), result.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(int errno) {
                        callback.onFailure(errno, "");
                    }
                });
    }

    /**
     * Missing fields default to user id 0 and an empty relation id. With id 0 stored, a later
     * login() does not take its early return.
     */
    private void handleLoginData(String data) {

        long userId = JSONUtils.getLong(data, "user_id", 0);
        String rid = JSONUtils.getString(data, "relation_id", "");
        UserUtils.setId(userId);
        UserUtils.setRid(rid);

        // Checks the value read back through UserUtils rather than the local rid. The auth page
        // opens before success is reported, and onSuccess and the event still follow.
        if (TextUtils.isEmpty(UserUtils.getRid())) {
            StoreHelper.openAuthPage(activity);
        }
        callback.onSuccess();

        EventMessage message = new EventMessage();
        message.type = "LOGIN_SUCCESS";
        EventBusUtils.post(message);
    }

    /**
     * Cancels by the shared LoginApi tag, which covers both the session request and the password
     * request.
     */
    public static void cancel() {
        HttpOptions.cancel("LoginApi");
    }
}
