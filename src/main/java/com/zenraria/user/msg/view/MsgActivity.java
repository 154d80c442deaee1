/*
 * Message screen that pages messages into a list and marks a message read when its row is tapped.
 * initData shows the loading window and requests page 1, and the adapter's load-more callback
 * requests currPage + 1. loadPage replaces the rows for page 1 and appends them for any later
 * page. currPage only changes after a successful response, so a failed load-more asks for the same
 * page again next time.
 */
package com.zenraria.user.msg.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenraria.common.base.base.BaseActivity;
import com.zenraria.common.constants.Res;
import com.zenraria.common.network.HttpCallBack;
import com.zenraria.common.network.HttpOptions;
import com.zenraria.common.network.HttpResult;
import com.zenraria.common.utils.JSONUtils;
import com.zenraria.user.R;
import com.zenraria.user.bean.MsgBean;
import com.zenraria.user.msg.adapter.MsgAdapter;
import com.zenraria.user.msg.contract.MsgContract.MsgView;
import com.zenraria.user.msg.model.MsgModel;

import java.util.List;

/**
 * 消息中心，点击未读消息标为已读
 */
public class MsgActivity extends BaseActivity implements MsgView {
    private MsgModel mModel;
    private MsgAdapter mAdapter;
    private RecyclerView mRv;
    /**
     * Last page that loaded successfully; numbering starts at 1.
     */
    private int currPage = 1;
    private int pageSize = 10;

    @Override
    protected int onCreateContentViewId() {
        return R.layout.act_msg;
    }

    @Override
    protected void initFirst() {
        mModel = new MsgModel(this);
        // Starts with no rows; loadPage supplies them later through setNewData.
        mAdapter = new MsgAdapter(null);
    }

    @Override
    protected void initView() {
        setTitle(Res.getStr(R.string.xiaoxizhongxin));
        mRv = findViewById(R.id.act_msg_rv);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Asks for the page after the last successful one, e.g. page 3 once page 2 has
                // loaded.
                loadPage(currPage + 1);
            }
        }, mRv);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                final MsgBean item = mAdapter.getItem(position);
                // Rows already at status 1 send no request.
                if (item.getStatus() == 1) {
                    return;
                }
                mModel.updateStatus(item.getId(), 1, new HttpCallBack() {
                    @Override
                    public void onResponse(HttpResult result) {
                        if (result.isSuccess()) {
                            // The local row changes only after the server reports success, so on
                            // failure the dot stays.
                            item.setStatus(1);
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(int code) {
                    }
                });
            }
        });
    }

    @Override
    protected void initData() {
        mLoadingWindow.showLoading();
        loadPage(1);
    }

    private void loadPage(final int page) {
        // This screen passes type 0 on every request.
        mModel.loadMessages(0, page, pageSize, new HttpCallBack() {
            @Override
            public void onResponse(HttpResult result) {
                mLoadingWindow.dismiss();
                if (!result.isSuccess()) {
                    // An unsuccessful result takes the failure path: the error view for page 1, a
                    // load-more failure for later pages.
                    onFailure(-1);
                    return;
                }
                List<MsgBean> list = JSONUtils.jsonToList(JSONUtils.getArray(result.getData(), "page"), MsgBean[].class);
                // Set before the rows are shown, so the next load-more continues from this page.
                currPage = page;
                if (page == 1) {
                    // 没有消息时显示 act_msg_tv_empty
                    findViewById(R.id.act_msg_tv_empty).setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                    mAdapter.setNewData(list);
                    showContentView();
                } else {
                    mAdapter.addData(list);
                }
                // A short page ends paging: with pageSize 10, a page of 7 rows stops load-more,
                // while a full page of 10 allows one more request, even if that request returns
                // nothing.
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
        // Retrying starts again from page 1, which replaces any rows already shown.
        initData();
    }

    @Override
    public void onDestroy() {
        HttpOptions.cancel(mModel);
        super.onDestroy();
    }
}
