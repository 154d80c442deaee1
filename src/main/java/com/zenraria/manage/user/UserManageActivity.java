/*
 * Lists users page by page with a keyword search, under a header showing three counters. initView
 * builds the adapter and header and fetches the counters, and initData fetches the current page
 * using the search text as the key. currPage advances only after a full page arrives, so load-more
 * just calls initData again. Search from the menu or the Enter key, and retry, all reset to page
 * 1. The search field sits in the toolbar and is created in onCreateOptionsMenu, so initData
 * treats it as possibly null until then.
 */
package com.zenraria.manage.user;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenraria.common.base.base.BaseActivity;
import com.zenraria.common.network.HttpCallBack;
import com.zenraria.common.network.HttpOptions;
import com.zenraria.common.network.HttpResult;
import com.zenraria.common.utils.JSONUtils;
import com.zenraria.common.view.ClearEditText;
import com.zenraria.manage.R;
import com.zenraria.manage.constants.ManageHttpConstants;

import java.util.List;

public class UserManageActivity extends BaseActivity implements View.OnKeyListener {
    private RecyclerView mRv;
    private UserManageAdapter mAdapter;
    private int currPage = 1;
    private int pageSize = 10;

    private TextView mTvToday;
    private TextView mTvYesDay;
    private TextView mTvTotal;
    private ClearEditText mEt;

    @Override
    protected int onCreateContentViewId() {
        return R.layout.recyclerview;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // The menu item has an empty title and shows only the search icon. Tapping it runs the
        // search in onOptionsItemSelected.
        menu.add(0, R.id.menu1, 0, "").setIcon(R.drawable.icon_search).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        View v = LayoutInflater.from(this).inflate(R.layout.view_search_, null);
        mEt = v.findViewById(R.id.view_search_et);
        // The search view is placed inside the toolbar at full width. Its field is kept in mEt for
        // initData to read.
        mToolbar.addView(v,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        mEt.setOnKeyListener(this);
        mEt.setFocusable(true);
        mEt.setFocusableInTouchMode(true);
        // Focus is requested so the user can type straight away.
        mEt.requestFocus();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu1) {
            // Searching restarts at the first page with the field's current text.
            currPage = 1;
            initData();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initView() {
        mRv = findViewById(R.id.recyclerView);
        mAdapter = new UserManageAdapter(null);
        mRv.setAdapter(mAdapter);
        View v = LayoutInflater.from(this).inflate(R.layout.header_user_manage, null);
        mTvToday = v.findViewById(R.id.hear_user_manage_tv_today);
        mTvYesDay = v.findViewById(R.id.hear_user_manage_tv_yestoday);
        mTvTotal = v.findViewById(R.id.hear_user_manage_tv_total);
        // The counters live in a header view owned by the adapter, so they scroll with the list.
        mAdapter.setHeaderView(v);
        headerData();
    }

    @Override
    protected void initListener() {
        // The page is not incremented here. onResponse already moved currPage forward after the
        // last full page.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                initData();
            }
        }, mRv);
    }

    @Override
    protected void initData() {
        // The blocking loading window shows only for the first page. Later pages rely on the
        // adapter's load-more footer.
        if (currPage == 1) {
            mLoadingWindow.showLoading();
        }
        HttpOptions.url(ManageHttpConstants.USER)
                .params("currPage", currPage + "")
                .params("pageSize", pageSize + "")
                .params("key", (mEt==null?"":mEt.getText().toString()))
                .post(new HttpCallBack() {
                    @Override
                    public void onResponse(HttpResult result) {
                        // Every response shows the content view again, clearing an earlier error
                        // view.
                        showContentView();
                        mLoadingWindow.dismiss();
                        List<User> page = JSONUtils.jsonToList(JSONUtils.getArray(result.getData(), "page"), User[].class);
                        if (currPage == 1) {
                            mAdapter.setNewData(page);
                        } else {
                            mAdapter.addData(page);
                        }
                        // With pageSize 10, a page of 10 rows marks load-more complete and moves
                        // to the next page, while a page of 4 rows ends paging.
                        if (page.size() == pageSize) {
                            mAdapter.loadMoreComplete();
                            currPage++;
                        } else {
                            mAdapter.loadMoreEnd();
                        }
                    }

                    @Override
                    public void onFailure(int code) {
                        // A failure on any page swaps the whole screen to the error view. Retrying
                        // then starts over from page 1.
                        showErrorView();
                        mLoadingWindow.dismiss();
                    }
                });
    }

    private void headerData() {
        HttpOptions.url(ManageHttpConstants.MEMBER)
                .post(new HttpCallBack() {
                    @Override
                    public void onResponse(HttpResult result) {
                        // Each counter falls back to 0 when its key is missing from the data.
                        mTvToday.setText(JSONUtils.getInt(result.getData(), "todayCount", 0) + "");
                        mTvYesDay.setText(JSONUtils.getInt(result.getData(), "yestodayCount", 0) + "");
                        mTvTotal.setText(JSONUtils.getInt(result.getData(), "totalCount", 0) + "");
                    }

                    @Override
                    public void onFailure(int code) {
                        // A failure loading the counters also shows the full-screen error view,
                        // even if the list loaded.
                        showErrorView();
                    }
                });
    }

    @Override
    protected void onTryClick() {
        // A retry reloads both the list and the header counters, because either request may have
        // caused the error view.
        super.onTryClick();
        currPage = 1;
        initData();
        headerData();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down of Enter triggers a search, so the matching key-up does not run it a
        // second time. Returning true consumes the event, and other keys return false.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction()==KeyEvent.ACTION_DOWN){
            //隐藏键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            currPage = 1;
            initData();
            return true;
        }
        return false;
    }
}
