/*
 * Lists banners from BANNER_LIST_URL and opens EditBannerActivity with the tapped banner under
 * request code 300. The adapter is created in initFirst so it exists before initView attaches it
 * and initListener registers the click handler. A loading window is shown at start and on retry,
 * and whichever callback answers dismisses it. When the editor returns RESULT_OK, the list is
 * fetched again. There is no add action here, so banners can only be edited.
 */
package com.zenraria.manage.banner;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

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

/***
 * banner管理
 */
public class BannerActivity extends BaseActivity {

    private RecyclerView mRv;
    private BannerAdapter mAdapter;

    @Override
    protected int onCreateContentViewId() {
        return R.layout.recyclerview;
    }

    @Override
    protected void initFirst() {
        super.initFirst();
        mAdapter = new BannerAdapter(null);
    }

    @Override
    protected void initView() {
        setTitle(Res.getStr(R.string.huodongguanli));
        mRv = findViewById(R.id.recyclerView);
        mRv.setAdapter(mAdapter);
        mLoadingWindow.showLoading();
    }

    @Override
    protected void initListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(BannerActivity.this, EditBannerActivity.class);
                // The editor reads this extra without a null check, so every launch must carry a
                // banner.
                intent.putExtra("data", mAdapter.getItem(position));
                startActivityForResult(intent, 300);
            }
        });
    }

    @Override
    protected void initData() {
        HttpOptions
                .url(ManageHttpConstants.BANNER_LIST_URL)
                .post(new HttpCallBack() {
                    @Override
                    public void onResponse(HttpResult result) {
                        // The "page" array of the response data replaces the adapter's rows, and
                        // only then does the content view replace the loading state.
                        List<BannerBean> list = JSONUtils.jsonToList(JSONUtils.getArray(result.getData(), "page"), BannerBean[].class);
                        mAdapter.setNewData(list);
                        showContentView();
                        mLoadingWindow.dismiss();
                    }

                    @Override
                    public void onFailure(int code) {
                        showErrorView();
                        mLoadingWindow.dismiss();
                    }
                });
    }

    @Override
    protected void onTryClick() {
        super.onTryClick();
        // The retry path shows the loading window itself, because initData only dismisses it.
        mLoadingWindow.showLoading();
        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled editor returns without refetching.
        if (resultCode != RESULT_OK) return;
        if (requestCode == 300) { //修改
            initData();
        }
    }

}
