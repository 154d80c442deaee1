/*
 * Lists ads fetched from the QUERY_AD endpoint and opens EditAdActivity, either blank from the
 * action-bar item or with a tapped row's Ad. Both launches use request code 100. When the editor
 * finishes with RESULT_OK, onActivityResult reloads the whole list through initData. The error
 * view's retry button also reruns initData. A failed or unsuccessful response swaps the list for
 * the error view; otherwise the "page" array of the response data replaces the adapter's contents.
 */
package com.zenraria.manage.admanage;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenraria.common.base.base.BaseActivity;
import com.zenraria.common.network.HttpCallBack;
import com.zenraria.common.network.HttpOptions;
import com.zenraria.common.network.HttpResult;
import com.zenraria.common.utils.JSONUtils;
import com.zenraria.manage.R;
import com.zenraria.manage.constants.ManageHttpConstants;

import java.util.List;

/***
 * 广告管理
 */

public class AdManageActivity extends BaseActivity {

    private RecyclerView mRv;
    private AdManageAdapter mAdapter;

    @Override
    protected int onCreateContentViewId() {
        return R.layout.recyclerview;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // R.id.menu1 is the id that onOptionsItemSelected matches on. SHOW_AS_ACTION_ALWAYS keeps
        // the item in the bar instead of the overflow menu. Returning true lets the menu display.
        menu.add(0, R.id.menu1, 1, "添加").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu1) {
            // No extra is attached, so the editor opens empty in add mode.
            startActivityForResult(new Intent(this, EditAdActivity.class), 100);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initView() {
        setTitle("广告管理");
        mRv = findViewById(R.id.recyclerView);
        // The adapter starts with no rows and is filled by setNewData once the request returns.
        mAdapter = new AdManageAdapter(null);
        mRv.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(AdManageActivity.this, EditAdActivity.class);
                // The row's Ad goes through the intent as Serializable, so Ad must implement it.
                // EditAdActivity treats a present extra as edit mode.
                intent.putExtra("data", mAdapter.getItem(position));
                startActivityForResult(intent, 100);
            }
        });
    }

    @Override
    protected void initData() {
        HttpOptions
                .url(ManageHttpConstants.QUERY_AD)
                .post(new HttpCallBack() {
                    @Override
                    public void onResponse(HttpResult result) {
                        if (!result.isSuccess()) {
                            showErrorView();
                            return;
                        }
                        showContentView();
                        // setNewData replaces the rows rather than appending, so each reload after
                        // an edit shows a fresh list without duplicates.
                        List<Ad> list = JSONUtils.jsonToList(JSONUtils.getArray(result.getData(), "page"), Ad[].class);
                        mAdapter.setNewData(list);
                    }

                    @Override
                    public void onFailure(int code) {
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
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled editor, for example one closed with back, returns RESULT_CANCELED and skips
        // the reload.
        if (resultCode != RESULT_OK) return;
        if (requestCode == 100) { //添加或修改成功
            initData();
        }
    }
}
