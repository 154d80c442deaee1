/*
 * Lists income records page by page from INCOME_LIST_URL and opens EditInComeActivity, either
 * empty from the edit menu item or prefilled from a tapped row. Paging follows the event list's
 * scheme: currPage starts at 1, a full page of 20 advances it and keeps load-more enabled, and a
 * shorter page ends loading. Both ways into the editor use request code 100. A RESULT_OK answer
 * resets to page 1 and refetches, so the edited record shows up.
 */
package com.zenraria.manage.income;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenraria.common.base.base.BaseActivity;
import com.zenraria.common.constants.Res;
import com.zenraria.common.network.HttpCallBack;
import com.zenraria.common.network.HttpOptions;
import com.zenraria.common.network.HttpResult;
import com.zenraria.common.utils.JSONUtils;
import com.zenraria.common.utils.TimeUtils;
import com.zenraria.manage.R;
import com.zenraria.manage.constants.ManageHttpConstants;

import java.util.List;

/**
 * @desc 收入管理
 */

public class InComeActivity extends BaseActivity {

    private InComeAdapter mAdapter;
    private RecyclerView mRv;

    private int currPage = 1;
    private int pageSize = 20;

    @Override
    protected int onCreateContentViewId() {
        return R.layout.recyclerview;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Adds a single always-visible action whose id, menu1, is matched in
        // onOptionsItemSelected.
        menu.add(0, R.id.menu1, 1, Res.getStr(R.string.bianji)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu1) {
            // Opened with no extras, so the editor starts with an empty amount and date.
            startActivityForResult(new Intent(this, EditInComeActivity.class), 100);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initFirst() {
        super.initFirst();
        mAdapter = new InComeAdapter(null);
    }

    @Override
    protected void initView() {
        mRv = (RecyclerView) findViewById(R.id.recyclerView);
        mRv.setAdapter(mAdapter);

        setTitle(Res.getStr(R.string.shouruguanli));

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

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                InComeBean inComeBean = mAdapter.getItem(position);
                Intent intent = new Intent(InComeActivity.this, EditInComeActivity.class);
                intent.putExtra("amount", inComeBean.getAmount());
                // The row time is reformatted with the same conversion the adapter uses for
                // display, so the editor receives the label the user saw.
                intent.putExtra("time", TimeUtils.yyMMdd(TimeUtils.strToLong(inComeBean.getTime(), "yyyy-MM-dd HH:mm:ss")));
                startActivityForResult(intent, 100);
            }
        });
    }

    @Override
    protected void initData() {
        HttpOptions.url(ManageHttpConstants.INCOME_LIST_URL)
                .params("currPage", currPage + "")
                .params("pageSize", pageSize + "")
                .post(new HttpCallBack() {
                    @Override
                    public void onResponse(HttpResult httpResult) {

                        showContentView();

                        String data = httpResult.getData();

                        data = JSONUtils.getArray(data, "page");

                        List<InComeBean> list = JSONUtils.jsonToList(data, InComeBean[].class);
                        // Page 1 replaces the rows, which is what lets onActivityResult reset
                        // currPage and refresh rather than append a second copy.
                        if (currPage == 1) {
                            mAdapter.setNewData(list);
                        } else {
                            mAdapter.addData(list);
                        }

                        if (mAdapter.getData().isEmpty()) {
                            showErrorView();
                        }

                        // Example: 25 records come back as 20 then 5; the first response raises
                        // currPage to 2, and the second ends loading.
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
                        // Failure leaves currPage unchanged, so the retry button or the load-more
                        // footer asks for the same page again.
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
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an editor closed with RESULT_OK on request 100 triggers a reload; backing out
        // returns RESULT_CANCELED by default and leaves the list as it is.
        if (resultCode == RESULT_OK && requestCode == 100) {
            currPage = 1;
            // The reload runs without showing the loading window, so existing rows stay visible
            // until the new first page replaces them.
            mLoadingWindow.dismiss();
            initData();
        }
    }

    @Override
    protected void onTryClick() {
        super.onTryClick();

        mLoadingWindow.showLoading();
        initData();
    }
}
