/*
 * Splits the mine page into a view that shows user info and a presenter that loads it and can be
 * detached.
 */
package com.zenraria.store.ui.home.mine.contract;

import com.zenraria.store.bean.UserInfoBean;

public interface MineContract {
    interface View2 {
        void showUserInfo(UserInfoBean userInfo);
    }

    interface Presenter {
        void loadUserInfo();

        void detach();
    }
}
