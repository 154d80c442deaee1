/*
 * Contract linking the login view, presenter and model. The presenter takes login actions, the
 * model sends the mobile login request to a supplied callback, and the view receives success,
 * failure or register outcomes.
 */
package com.talnetor.note.ui.login.contract;

import com.zenraria.common.network.HttpCallBack;

public interface ILogin {

    interface IPressenter {

        void login(String name, String passaword);

        /**
         * 手机快捷登录
         */
        void loginMobile(String phone);

        void onDestory();
    }


    interface IView {

        void loginSuccess();

        void loginFailure(String msg);

        /**
         * 手机快捷登录成功
         */
        void loginMobileSuccess();

        void loginMobileFailure(String msg);

        void loginMobileRegister();
    }

    interface IModel {

        /**
         * 手机快捷登录
         */
        void loginMobile(String openid, HttpCallBack callBack);
    }
}
