/*
 * Shows the event statistics list as an endlessly scrolling RecyclerView fed page by page from
 * EVENT_LIST_URL. initFirst builds an empty EventAdapter, and initView attaches it and shows the
 * loading window. initData posts the current page and then replaces or appends the decoded
 * EventBean rows. The load-more listener and the retry button both call back into initData, and
 * the shared currPage counter decides which page is fetched.
 */
package com.zenraria.manage.event;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenraria.common.base.base.BaseActivity;
import com.zenraria.common.constants.Res;
import com.zenraria.common.network.HttpCallBack;
import com.zenraria.common.network.HttpOptions;
import com.zenraria.common.network.HttpResult;
import com.zenraria.common.utils.JSONUtils;
import com.zenraria.manage.R;
import com.zenraria.manage.constants.ManageHttpConstants;

import java.util.List;

/**
 * @desc 事件统计
 */

public class EventActivity extends BaseActivity {

    private EventAdapter mAdapter;
    private RecyclerView mRv;

    /**
     * One-based page to fetch next; it advances only after a full page arrives, so a failed or
     * retried request asks for the same page again.
     */
    private int currPage = 1;
    private int pageSize = 20;

    @Override
    protected int onCreateContentViewId() {
        return R.layout.recyclerview;
    }

    @Override
    protected void initFirst() {
        super.initFirst();
        mAdapter = new EventAdapter(null);
    }

    @Override
    protected void initView() {
        mRv = (RecyclerView) findViewById(R.id.recyclerView);
        mRv.setAdapter(mAdapter);

        setTitle(Res.getStr(R.string.shijiantongji));

        mLoadingWindow.showLoading();
    }

    @Override
    protected void initListener() {
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                initData();
            }
        }, mRv);
    }

    @Override
    protected void initData() {
        HttpOptions.url(ManageHttpConstants.EVENT_LIST_URL)
                .params("currPage", currPage + "")
                .params("pageSize", pageSize + "")
                .post(new HttpCallBack() {
                    @Override
                    public void onResponse(HttpResult httpResult) {

                        showContentView();

                        String data = httpResult.getData();

                        data = JSONUtils.getArray(data, "page");

                        List<EventBean> list = JSONUtils.jsonToList(data, EventBean[].class);
                        // Page 1 replaces the adapter contents, so a retry while still on the
                        // first page cannot duplicate rows; later pages are appended.
                        if (currPage == 1) {
                            mAdapter.setNewData(list);
                        } else {
                            mAdapter.addData(list);
                        }

                        // An empty result on the first page leaves nothing to show, so the error
                        // view doubles as the empty state.
                        if (mAdapter.getData().isEmpty()) {
                            showErrorView();
                        }

                        // A full page means more may follow: 45 records come back as 20, 20 and 5,
                        // so currPage goes from 1 to 3 and the third response ends loading; with
                        // exactly 40, the third request returns 0 rows and ends it then.
                        if (list.size() == pageSize) {
                            currPage++;
                            mAdapter.loadMoreComplete();
                        } else {
                            mAdapter.loadMoreEnd();
                        }

                        mLoadingWindow.dismiss();
                    }

                    @Override
                    public void onFailure(int errorCode) {
                        // With nothing loaded yet the whole screen switches to the error view;
                        // otherwise only the load-more footer shows a failure, so rows already
                        // loaded stay visible.
                        if (mAdapter.getData().isEmpty()) {
                            showErrorView();
                        } else {
                            mAdapter.loadMoreFail();
                        }

                        mLoadingWindow.dismiss();
                    }
                });
    }

    @Override
    protected void onTryClick() {
        super.onTryClick();
        mLoadingWindow.showLoading();
        initData();
    }
}
