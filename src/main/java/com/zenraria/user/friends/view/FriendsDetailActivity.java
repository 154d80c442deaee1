package com.zenraria.user.friends.view;

import android.widget.TextView;

import com.zenraria.ad.AdHttpConstants;
import com.zenraria.ad.bean.UserInfoBean;
import com.zenraria.common.base.base.BaseActivity;
import com.zenraria.common.constants.Res;
import com.zenraria.common.network.HttpCallBack;
import com.zenraria.common.network.HttpOptions;
import com.zenraria.common.network.HttpResult;
import com.zenraria.common.utils.JSONUtils;
import com.zenraria.user.R;

/**
 * 我的好友（red://user/friendsdetail）：已邀请的好友数
 */
public class FriendsDetailActivity extends BaseActivity {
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
    protected void initData() {
        mLoadingWindow.showLoading();
        HttpOptions.url(AdHttpConstants.USER_INFO_URL)
                .tag(this)
                .post(new HttpCallBack() {
                    @Override
                    public void onResponse(HttpResult result) {
                        mLoadingWindow.dismiss();
                        if (!result.isSuccess()) {
                            showErrorView();
                            return;
                        }
                        UserInfoBean bean = JSONUtils.jsonToBean(result.getData(), UserInfoBean.class);
                        mTvNum.setText("" + bean.getFriends_num());
                        showContentView();
                    }

                    @Override
                    public void onFailure(int code) {
                        mLoadingWindow.dismiss();
                        showErrorView();
                    }
                });
    }

    @Override
    protected void onTryClick() {
        super.onTryClick();
        initData();
    }

    @Override
    public void onDestroy() {
        HttpOptions.cancel(this);
        super.onDestroy();
    }
}
