// Stand-in for Alibaba Baichuan's AlibcLogin: Taobao sign-in is not to be had here, so nobody is signed in and
// showLogin answers onFailure (on the main thread); signing out succeeds.
package com.alibaba.baichuan.trade.biz.login;

import android.os.Handler;
import android.os.Looper;

import com.ali.auth.third.core.model.Session;

public class AlibcLogin {

    private static final AlibcLogin INSTANCE = new AlibcLogin();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Session mSession = new Session();

    private AlibcLogin() {
    }

    public static AlibcLogin getInstance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        return false;
    }

    public void showLogin(final AlibcLoginCallback callback) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(-1, "淘宝授权登录不可用");
            }
        });
    }

    public void logout(final AlibcLoginCallback callback) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(0, null, null);
            }
        });
    }

    /** The empty session of nobody signed in. */
    public Session getSession() {
        return mSession;
    }
}
