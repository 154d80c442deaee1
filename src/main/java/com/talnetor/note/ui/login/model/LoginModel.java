/*
 * Sends the quick-login request. The single openid is placed under both open_id and userid with
 * open_type 3, posted to the login URL, and tagged with this model so the presenter can cancel it
 * by that tag.
 */
package com.talnetor.note.ui.login.model;

import com.zenraria.common.base.mvp.BaseModel;
import com.zenraria.common.network.HttpCallBack;
import com.zenraria.common.network.HttpOptions;
import com.talnetor.note.constants.NoteHttpConstants;
import com.talnetor.note.ui.login.contract.ILogin;

import java.util.HashMap;
import java.util.Map;

public class LoginModel extends BaseModel<ILogin.IPressenter> implements ILogin.IModel {

    public LoginModel(ILogin.IPressenter pressenter) {
        super(pressenter);
    }

    @Override
    public void loginMobile(String openid, HttpCallBack callBack) {
        Map<String, String> maps = new HashMap<>();
        maps.put("open_id", openid);
        maps.put("userid", openid);
        maps.put("open_type", "3");

        HttpOptions.url(NoteHttpConstants.LOGIN_URL)
                .params(maps)
                .tag(this)
                .post(callBack);
    }
}
