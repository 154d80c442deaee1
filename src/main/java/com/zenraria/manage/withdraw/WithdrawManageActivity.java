/*
 * Lists withdrawal records page by page and lets an operator act on each row: copy its account
 * name or order id, open a prefilled private message to the user, or enter an order id to mark the
 * withdrawal complete. request posts the current page, and requestSuccess replaces or appends
 * rows, then advances mCurrPage only when a full page came back. Marking complete goes through
 * showInputDialog, which stores its input field in mEt for withdrawSuccess to read; on success the
 * page resets to 1 and the list reloads. Requests are tagged with the activity so onDestroy can
 * cancel them.
 */
package com.zenraria.manage.withdraw;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenraria.common.base.base.BaseActivity;
import com.zenraria.common.constants.Res;
import com.zenraria.common.dialog.DialogBuilder;
import com.zenraria.common.dialog.DialogButton;
import com.zenraria.common.network.HttpCallBack;
import com.zenraria.common.network.HttpOptions;
import com.zenraria.common.network.HttpResult;
import com.zenraria.common.utils.JSONUtils;
import com.zenraria.common.utils.ToastUtils;
import com.zenraria.manage.R;
import com.zenraria.manage.SendMessageActivity;
import com.zenraria.manage.constants.ManageHttpConstants;

import java.util.List;

/**
 * Description：提现记录 <br>
 */

public class WithdrawManageActivity extends BaseActivity{
    private RecyclerView mRv;
    private WithdrawManageAdapter mAdapter;
    /**
     * Set anew by each showInputDialog call and read by withdrawSuccess, so it refers to the field
     * of the most recently opened dialog.
     */
    private EditText mEt;

    /**
     * 1-based page sent as currPage; incremented only after a full page arrives and reset to 1
     * after a record is marked complete, which makes the next response replace the list instead of
     * appending.
     */
    private int mCurrPage = 1;
    /**
     * Also serves as the full-page test: a response with exactly this many rows (10) means more
     * may follow.
     */
    private int mPageSize = 10;

    @Override
    protected int onCreateContentViewId() {
        return R.layout.recyclerview;
    }

    /**
     * The adapter is built here with no initial rows; initView and initListener both dereference
     * mAdapter.
     */
    @Override
    protected void initFirst() {
        super.initFirst();
        //初始化adapter
        mAdapter = new WithdrawManageAdapter(null);
    }

    @Override
    protected void initView() {
        setTitle(Res.getStr(R.string.tixianguanli));
        mRv = findViewById(R.id.recyclerView);
        // Setting the adapter triggers its onAttachedToRecyclerView, which installs the layout
        // manager and the divider.
        mRv.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {
        // Load-more requests whatever page mCurrPage holds, which requestSuccess has already
        // advanced after a full page.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                request();
            }
        }, mRv);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The bean is looked up by position; each branch returns after handling its view
                // id, so one click runs one action.
                WithDrawManageBean detailBean = mAdapter.getItem(position);
                //复制支付宝账号
                if (view.getId() == R.id.item_withdraw_manage_tv_copy_alipay) {
                    //获取剪贴板管理器：
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies the account name, the part of the row's account text before the
                    // nickname.
                    cm.setText(detailBean.getName());
                    ToastUtils.show(Res.getStr(R.string.fuzhichenggong));
                    return;
                }

                if (view.getId() == R.id.item_withdraw_manage_tv_copy_flow) {
                    //获取剪贴板管理器：
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setText(detailBean.getOrder_id());
                    ToastUtils.show(Res.getStr(R.string.fuzhichenggong));
                    return;
                }


                // Opens the order-id dialog; the adapter enables this button only while the row
                // has no order id.
                if (view.getId() == R.id.item_withdraw_manage_tv_tag_complete) {
                    showInputDialog(detailBean);
                    return;
                }

                //私信用户
                if (view.getId() == R.id.item_withdraw_manage_tv_send_msg) {
                    WithDrawManageBean bean = mAdapter.getItem(position);
                    Intent intent = new Intent(WithdrawManageActivity.this, SendMessageActivity.class);
                    intent.putExtra("uid", bean.getUser_id() + "");
                    // Passes the user id as a string and, as content, a fixed message saying the
                    // transfer failed and asking the user to contact support.
                    intent.putExtra("content","提现失败！支付宝转账失败（账户不存在或对方设置了隐私保护），请联系客服处理");
                    startActivity(intent);
                    return;
                }
            }
        });
    }

    /**
     * Inflates a fresh text field for every dialog and caps input at 200 characters; confirming
     * hands the bean to withdrawSuccess.
     */
    private void showInputDialog(WithDrawManageBean bean) {
        View view = LayoutInflater.from(this).inflate(R.layout.edittext, null);
        mEt = view.findViewById(R.id.editText);
        mEt.setHint(Res.getStr(R.string.qingshurudingdanhao));
        mEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        new DialogBuilder(this)
                .setLeftButton(new DialogButton(Res.getStr(R.string.quxiao), new DialogBuilder.OnClickListener() {
                    @Override
                    public void onClick(AlertDialog dialog, int which) {
                        dialog.dismiss();
                    }
                }))
                .setRightButton(new DialogButton(Res.getStr(R.string.queding), new DialogBuilder.OnClickListener() {
                    @Override
                    public void onClick(AlertDialog dialog, int which) {
                        // The dialog is dismissed after withdrawSuccess returns, also when it
                        // rejected empty input with a toast, so an empty entry closes the dialog.
                        withdrawSuccess(bean);
                        dialog.dismiss();
                    }
                }))
                .setContentView(view)
                .build();
    }

    @Override
    protected void initData() {
        request();
    }

    /**
     * Posts currPage and pageSize as strings; the tag ties the request to this activity for
     * cancellation.
     */
    private void request() {
        HttpOptions
                .url(ManageHttpConstants.WITHDRAW_RECORD_DETIAL_URL)
                .params("currPage", mCurrPage + "")
                .params("pageSize", mPageSize + "")
                .tag(this)
                .post(new HttpCallBack() {
                    @Override
                    public void onResponse(HttpResult result) {
                        // This dismiss runs on every outcome, closing the loading shown by
                        // onTryClick. A non-success result is handled as a failure.
                        mLoadingWindow.dismiss();
                        if (result.isSuccess()) {
                            requestSuccess(result.getData());
                        } else {
                            requestError(result.getCode());
                        }
                    }

                    @Override
                    public void onFailure(int errorCode) {
                        mLoadingWindow.dismiss();
                        // Transport failures take the same path as an unsuccessful result.
                        requestError(errorCode);
                    }
                });
    }

    //请求成功
    private void requestSuccess(String json) {
        //解析提现数据
        List<WithDrawManageBean> list = JSONUtils.jsonToList(JSONUtils.getArray(json, "page"),
                WithDrawManageBean[].class);

        //普通列表
        if (mCurrPage == 1) {
            // Page 1 replaces the rows, which also covers the reload after marking a record
            // complete; later pages append.
            mAdapter.setNewData(list);
        } else {
            mAdapter.addData(list);
        }

        //加载更多
        if (list.size() == mPageSize) {
            // Example: 10 rows with pageSize 10 keeps load-more open and moves to the next page; 7
            // rows ends load-more and leaves mCurrPage unchanged.
            mAdapter.loadMoreComplete();
            ++mCurrPage;
        } else {
            mAdapter.loadMoreEnd();
        }

        //无数据页面
        if (mAdapter.getData().isEmpty()) {
            // Checked after the list update, so the error view appears only when no rows exist at
            // all.
            showErrorView();
        } else {
            showContentView();
        }
    }

    //网络访问失败
    private void requestError(int errorCode) {
        //无数据页面
        if (mAdapter.getData().isEmpty()) {
            // With nothing loaded the error view is shown; otherwise the loaded rows stay and only
            // the load-more footer reports failure, leaving mCurrPage on the same page for a
            // retry.
            showErrorView();
        } else {
            mAdapter.loadMoreFail();
        }
    }

    private void withdrawSuccess(WithDrawManageBean bean) {
        // An empty entry shows the input hint as a toast and sends nothing.
        String orderId = mEt.getText().toString();
        if (TextUtils.isEmpty(orderId)) {
            ToastUtils.show(Res.getStr(R.string.qingshurudingdanhao));
            return;
        }

        //请求网络
        mLoadingWindow.showLoading();
        // Sends the record's id together with the entered order id.
        HttpOptions
                .url(ManageHttpConstants.WITHDRAW_SUCCESS_URL)
                .params("withdraw_id", bean.getId() + "")
                .params("order_id", orderId)
                .tag(this)
                .post(new HttpCallBack() {
                    @Override
                    public void onResponse(HttpResult result) {
                        mLoadingWindow.dismiss();
                        if (result.isSuccess()) {
                            // Resetting to page 1 makes the reload replace the whole list, so the
                            // row shows its new order id.
                            mCurrPage = 1;
                            request();
                        }
                        // The server message is shown whether or not the result succeeded.
                        ToastUtils.show(result.getMsg());
                    }

                    @Override
                    public void onFailure(int errorCode) {
                        mLoadingWindow.dismiss();
                        // Transport failures show only the numeric code.
                        ToastUtils.show("code:" + errorCode);
                    }
                });
    }

    //重写重新访问网络方法
    @Override
    protected void onTryClick() {
        super.onTryClick();
        // Shows the loading window before reloading the current page; the response callbacks
        // dismiss it.
        mLoadingWindow.showLoading();
        request();
    }

    @Override
    public void onDestroy() {
        // Pending requests are cancelled before the base class tears the activity down.
        HttpOptions.cancel(this);
        super.onDestroy();
    }
}
