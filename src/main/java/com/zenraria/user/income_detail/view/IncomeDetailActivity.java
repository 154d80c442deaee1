/*
 * Shows the full coin-record list in pages of twenty. initData loads page 1 behind the loading
 * window, and the adapter's load-more hook asks for currPage + 1. Both go through loadPage, which
 * replaces the data on page 1 and appends on later pages. A non-success reply takes the same
 * failure path as a network error: page 1 shows the error view, and later pages mark the load-more
 * footer as failed.
 */
package com.zenraria.user.income_detail.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenraria.ad.bean.CoinsDetailBean;
import com.zenraria.common.base.base.BaseActivity;
import com.zenraria.common.constants.Res;
import com.zenraria.common.network.HttpCallBack;
import com.zenraria.common.network.HttpOptions;
import com.zenraria.common.network.HttpResult;
import com.zenraria.common.utils.JSONUtils;
import com.zenraria.user.R;
import com.zenraria.user.income_detail.adapter.IncomeDetailAdapter;
import com.zenraria.user.income_detail.contract.IncomeDetailContract.IncomeDetailView;
import com.zenraria.user.income_detail.model.IncomeDetailModel;

import java.util.List;

/**
 * 金币记录（red://user/glodrecord），分页加载
 */
public class IncomeDetailActivity extends BaseActivity implements IncomeDetailView {
    private IncomeDetailModel mModel;
    private IncomeDetailAdapter mAdapter;
    private RecyclerView mRv;
    /**
     * Last page that loaded successfully. It changes only in onResponse, so after a failed
     * load-more the next attempt asks for the same page.
     */
    private int currPage = 1;
    private int pageSize = 20;

    @Override
    protected int onCreateContentViewId() {
        return R.layout.act_income_detail;
    }

    @Override
    protected void initFirst() {
        mModel = new IncomeDetailModel(this);
        mAdapter = new IncomeDetailAdapter(null);
    }

    @Override
    protected void initView() {
        setTitle(Res.getStr(R.string.jinbijilu));
        mRv = findViewById(R.id.act_income_detail_rv);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadPage(currPage + 1);
            }
        }, mRv);
    }

    @Override
    protected void initData() {
        mLoadingWindow.showLoading();
        loadPage(1);
    }

    private void loadPage(final int page) {
        mModel.loadRecords(page, pageSize, new HttpCallBack() {
            @Override
            public void onResponse(HttpResult result) {
                mLoadingWindow.dismiss();
                if (!result.isSuccess()) {
                    // The -1 is never read, because onFailure branches only on the page number.
                    onFailure(-1);
                    return;
                }
                List<CoinsDetailBean> list = JSONUtils.jsonToList(JSONUtils.getArray(result.getData(), "page"), CoinsDetailBean[].class);
                currPage = page;
                if (page == 1) {
                    // Whether the empty label shows is decided only on page 1, from whether the
                    // first page had any records.
                    findViewById(R.id.act_income_detail_tv_empty).setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                    mAdapter.setNewData(list);
                    showContentView();
                } else {
                    mAdapter.addData(list);
                }
                // A short page ends paging. With pageSize 20, a page of 13 records calls
                // loadMoreEnd. A full page of 20 keeps load-more on, and the next request ends it
                // if it returns fewer.
                if (list.size() < pageSize) {
                    mAdapter.loadMoreEnd();
                } else {
                    mAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onFailure(int code) {
                mLoadingWindow.dismiss();
                if (page == 1) {
                    showErrorView();
                } else {
                    mAdapter.loadMoreFail();
                }
            }
        });
    }

    @Override
    protected void onTryClick() {
        super.onTryClick();
        // Retry starts over from page 1, with the loading window shown.
        initData();
    }

    @Override
    public void onDestroy() {
        HttpOptions.cancel(mModel);
        super.onDestroy();
    }
}
