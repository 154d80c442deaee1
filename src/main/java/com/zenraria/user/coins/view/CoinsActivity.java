/*
 * Shows the coin balance and today's and this month's coins from the user info, with a first page
 * of ten coin records below them. The base class fetches the user info and calls onUserInfo. That
 * method fills the three numbers and only then asks IncomeDetailModel for the records. A link
 * opens the full record screen. onDestroy cancels the records request through the model, and the
 * base class cancels the user-info request under this activity.
 */
package com.zenraria.user.coins.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zenraria.ad.AdIntentConstants;
import com.zenraria.ad.bean.CoinsDetailBean;
import com.zenraria.ad.bean.UserInfoBean;
import com.zenraria.common.constants.Res;
import com.zenraria.common.network.HttpCallBack;
import com.zenraria.common.network.HttpOptions;
import com.zenraria.common.network.HttpResult;
import com.zenraria.common.utils.IntentUitls;
import com.zenraria.common.utils.JSONUtils;
import com.zenraria.user.R;
import com.zenraria.user.base.UserInfoLoadActivity;
import com.zenraria.user.income_detail.adapter.IncomeDetailAdapter;
import com.zenraria.user.income_detail.contract.IncomeDetailContract.IncomeDetailView;
import com.zenraria.user.income_detail.model.IncomeDetailModel;

/**
 * 我的金币（red://user/glod）：余额、今日、本月，和最近的金币记录
 */
public class CoinsActivity extends UserInfoLoadActivity implements View.OnClickListener, IncomeDetailView {
    private IncomeDetailModel mModel;
    private IncomeDetailAdapter mAdapter;
    private TextView mTvToday, mTvMonth, mTvBalance;

    @Override
    protected int onCreateContentViewId() {
        return R.layout.act_coins;
    }

    @Override
    protected void initFirst() {
        // The model receives this activity as its view, and the adapter starts with no data.
        mModel = new IncomeDetailModel(this);
        mAdapter = new IncomeDetailAdapter(null);
    }

    @Override
    protected void initView() {
        setTitle(Res.getStr(R.string.wodejinbi));
        mTvToday = findViewById(R.id.view_coins_tv_coins_today);
        mTvMonth = findViewById(R.id.view_coins_tv_coins_month);
        mTvBalance = findViewById(R.id.view_coins_tv_coins_balance);
        RecyclerView rv = findViewById(R.id.act_coins_rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        // With nested scrolling off, the record list does not scroll on its own inside the page.
        rv.setNestedScrollingEnabled(false);
        rv.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {
        addClickListener(this, R.id.act_coins_tv_record);
    }

    @Override
    protected void onUserInfo(UserInfoBean bean) {
        // The "" + prefix turns each value into a String, so setText uses the text overload and
        // never treats the number as a resource id.
        mTvBalance.setText("" + bean.getCoinsBalance());
        mTvToday.setText("" + bean.getCoinsDay());
        mTvMonth.setText("" + bean.getCoinsMonth());
        // Records load only after the user info succeeds, so a failed user-info load never
        // requests them. The retry button reloads both.
        loadRecords();
    }

    private void loadRecords() {
        mModel.loadRecords(1, 10, new HttpCallBack() {
            @Override
            public void onResponse(HttpResult result) {
                // Page 1 of ten records replaces whatever the adapter held. A network failure
                // leaves the list as it was.
                mAdapter.setNewData(JSONUtils.jsonToList(JSONUtils.getArray(result.getData(), "page"), CoinsDetailBean[].class));
            }

            @Override
            public void onFailure(int code) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.act_coins_tv_record) {
            IntentUitls.start(this, AdIntentConstants.URI_GLOD_RECORD);
        }
    }

    @Override
    public void onDestroy() {
        HttpOptions.cancel(mModel);
        super.onDestroy();
    }
}
