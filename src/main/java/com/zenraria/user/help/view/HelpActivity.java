/*
 * Lists help topics and opens the detail route for the one tapped. initData shows the loading
 * window and asks HelpModel for help with an empty category. A successful, non-empty page replaces
 * the adapter data and reveals the content; anything else shows the error view. The retry button
 * reruns initData, and onDestroy cancels requests through the model.
 */
package com.zenraria.user.help.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenraria.common.base.base.BaseActivity;
import com.zenraria.common.constants.Res;
import com.zenraria.common.network.HttpCallBack;
import com.zenraria.common.network.HttpOptions;
import com.zenraria.common.network.HttpResult;
import com.zenraria.common.utils.IntentUitls;
import com.zenraria.common.utils.JSONUtils;
import com.zenraria.user.R;
import com.zenraria.user.bean.HelpBean;
import com.zenraria.user.help.adapter.HelpAdapter;
import com.zenraria.user.help.contract.HelpContract.HelpView;
import com.zenraria.user.help.model.HelpModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 帮助中心，点击一条打开 red://user/helpDetail?id=
 */
public class HelpActivity extends BaseActivity implements HelpView {
    private HelpModel mModel;
    private HelpAdapter mAdapter;

    @Override
    protected int onCreateContentViewId() {
        return R.layout.act_help;
    }

    @Override
    protected void initFirst() {
        // The model is built with this activity as its HelpView.
        mModel = new HelpModel(this);
        mAdapter = new HelpAdapter(null);
    }

    @Override
    protected void initView() {
        setTitle(Res.getStr(R.string.bangzhuzhongxin));
        RecyclerView rv = findViewById(R.id.act_help_rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Map<String, String> params = new HashMap<>();
                params.put("id", mAdapter.getItem(position).getId() + "");
                IntentUitls.start(HelpActivity.this, "red://user/helpDetail", params);
            }
        });
    }

    @Override
    protected void initData() {
        mLoadingWindow.showLoading();
        mModel.loadHelp("", new HttpCallBack() {
            @Override
            public void onResponse(HttpResult result) {
                mLoadingWindow.dismiss();
                List<HelpBean> list = JSONUtils.jsonToList(JSONUtils.getArray(result.getData(), "page"), HelpBean[].class);
                // An empty list counts as a failure even when the reply succeeded, so it shows the
                // error view rather than an empty state.
                if (!result.isSuccess() || list.isEmpty()) {
                    showErrorView();
                    return;
                }
                mAdapter.setNewData(list);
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
        // Cancellation uses the model rather than this activity as the key, and it runs before the
        // base class's onDestroy.
        HttpOptions.cancel(mModel);
        super.onDestroy();
    }
}
