/*
 * Shows how many friends the user has invited, taken from the user info the base class loads. The
 * screen registers no listeners of its own.
 */
package com.zenraria.user.friends.view;

import android.widget.TextView;

import com.zenraria.ad.bean.UserInfoBean;
import com.zenraria.common.constants.Res;
import com.zenraria.user.R;
import com.zenraria.user.base.UserInfoLoadActivity;

/**
 * 我的好友（red://user/friendsdetail）：已邀请的好友数
 */
public class FriendsDetailActivity extends UserInfoLoadActivity {
    private TextView mTvNum;

    @Override
    protected int onCreateContentViewId() {
        return R.layout.act_friends_detail;
    }

    @Override
    protected void initView() {
        setTitle(Res.getStr(R.string.wodehaoyou));
        mTvNum = findViewById(R.id.act_friends_detail_tv_num);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void onUserInfo(UserInfoBean bean) {
        // The "" prefix selects the String overload of setText rather than a resource id lookup.
        mTvNum.setText("" + bean.getFriends_num());
    }
}
