/*
 * Groups the user-info view and presenter interfaces; the presenter exposes only detach.
 */
package com.zenraria.user.info.contract;

public interface UserInfoContract {
    interface UserInfoView {
    }

    interface UserInfoPresenter {
        void detach();
    }
}
