/*
 * Presenter that keeps the view passed to its constructor and sets it to null on detach, so code
 * added later must allow for a missing view.
 */
package com.zenraria.user.info.presenter;

import com.zenraria.user.info.contract.UserInfoContract.UserInfoPresenter;
import com.zenraria.user.info.contract.UserInfoContract.UserInfoView;

public class UserInfoPresenterImpl implements UserInfoPresenter {
    private UserInfoView mView;

    public UserInfoPresenterImpl(UserInfoView view) {
        mView = view;
    }

    @Override
    public void detach() {
        mView = null;
    }
}
