/*
 * Presenter for login. Each path posts a request; on success it stores the user id and relation
 * id, broadcasts a LOGIN_SUCCESS event, then reports to the view. Failures become view error
 * messages. Password login is tagged with the presenter and mobile login with the model, so
 * onDestory cancels both kinds of in-flight request.
 */
package com.talnetor.note.ui.login.presenter;

import android.app.Activity;

import com.zenraria.common.base.mvp.BasePresenter;
import com.zenraria.common.eventbus.EventBusUtils;
import com.zenraria.common.eventbus.EventMessage;
import com.zenraria.common.network.HttpCallBack;
import com.zenraria.common.network.HttpOptions;
import com.zenraria.common.network.HttpResult;
import com.zenraria.common.sharepreferences.SPUtils;
import com.zenraria.common.utils.JSONUtils;
import com.zenraria.common.utils.MD5;
import com.zenraria.common.utils.UserUtils;
import com.talnetor.note.constants.NoteHttpConstants;
import com.talnetor.note.ui.login.contract.ILogin;
import com.talnetor.note.ui.login.model.LoginModel;

import java.util.HashMap;
import java.util.Map;

public class LoginPressenter extends BasePresenter<ILogin.IModel, ILogin.IView> implements ILogin.IPressenter {

    public LoginPressenter(ILogin.IView view, Activity activity) {
        super(view);
        // The activity argument is not kept; only the view goes to the base class, and the model
        // gets this presenter.
        mModel = new LoginModel(this);
    }

    @Override
    public void login(final String name, final String passaword) {
        Map<String, String> maps = new HashMap<>();
        maps.put("name", name);
        // The password is sent as the result of MD5.Encry rather than as typed. The name is saved
        // under LOGIN_NAME only after a successful response.
        maps.put("password", MD5.Encry(passaword));
        HttpOptions.url(NoteHttpConstants.LOAIN_URL)
                .params(maps)
                .tag(this)
                .post(new HttpCallBack() {
                    @Override
                    public void onResponse(HttpResult result) {
                        if (result.isSuccess()) {
                            SPUtils.setString("LOGIN_NAME", name);

                            String rsp = result.getData();
                            // Missing keys fall back to 0 for the id and an empty string for the
                            // relation id rather than failing.
                            UserUtils.setId(JSONUtils.getLong(rsp, "user_id", 0));
                            UserUtils.setRid(JSONUtils.getString(rsp, "relation_id", ""));

                            EventMessage message = new EventMessage();
                            message.type = "LOGIN_SUCCESS";
                            EventBusUtils.post(message);

                            mView.loginMobileSuccess();
                        } else {
                            mView.loginMobileFailure(result.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(int code) {
                        // Transport failures carry no server message, so the numeric code is built
                        // into the error text.
                        mView.loginMobileFailure("未知错误code:" + code);
                    }
                });
    }


    @Override
    public void loginMobile(String openid) {
        mModel.loginMobile(openid, new HttpCallBack() {
            @Override
            public void onResponse(HttpResult result) {
                if (result.isSuccess()) {

                    String rsp = result.getData();
                    UserUtils.setId(JSONUtils.getLong(rsp, "user_id", 0));
                    UserUtils.setRid(JSONUtils.getString(rsp, "relation_id", ""));

                    EventMessage message = new EventMessage();
                    message.type = "LOGIN_SUCCESS";
                    EventBusUtils.post(message);

                    mView.loginMobileSuccess();
                } else {
                    // Result code -120004 goes to loginMobileRegister instead of being shown as an
                    // error. Any other unsuccessful code passes the server message to
                    // loginMobileFailure.
                    if (result.getCode() == -120004) {
                        mView.loginMobileRegister();
                    } else {
                        mView.loginMobileFailure(result.getMsg());
                    }

                }
            }

            @Override
            public void onFailure(int code) {
                mView.loginMobileFailure("未知错误code:" + code);
            }
        });
    }

    @Override
    public void onDestory() {
        // mModel is nulled after its requests are cancelled, so loginMobile must not be called
        // after onDestory.
        HttpOptions.cancel(this);
        HttpOptions.cancel(mModel);
        mModel = null;
    }
}
