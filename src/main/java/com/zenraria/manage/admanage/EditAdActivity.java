/*
 * A form for creating or editing an ad. initFirst reads an optional Ad from the "data" extra
 * before initView runs, so initView can prefill the six text fields and the status toggle when an
 * ad is present. The save button calls next, which requires every field to be non-empty. It then
 * posts the fields to ADD_AD, or to EDIT_AD together with the ad's id. On success it returns
 * RESULT_OK to the caller and closes. The toggle is a plain View whose selected state stands for
 * on or off.
 */
package com.zenraria.manage.admanage;

import android.text.TextUtils;
import android.view.View;

import com.zenraria.common.base.base.BaseActivity;
import com.zenraria.common.network.HttpCallBack;
import com.zenraria.common.network.HttpOptions;
import com.zenraria.common.network.HttpResult;
import com.zenraria.common.utils.ToastUtils;
import com.zenraria.common.view.ClearEditText;
import com.zenraria.manage.R;
import com.zenraria.manage.constants.ManageHttpConstants;

import java.io.Serializable;

/***
 * 编辑或添加广告
 */

public class EditAdActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Stays null in add mode and is set only from the intent extra.
     */
    private Ad mAd;
    private ClearEditText mEtTitle, mEtDescript, mEtImageUrl, mEtSkipUrl, mEtRate, mEtType;
    private View vStatus;

    @Override
    protected int onCreateContentViewId() {
        return R.layout.activity_edit_ad;
    }

    @Override
    protected void initFirst() {
        super.initFirst();
        Serializable data = getIntent().getSerializableExtra("data");
        if (data != null)
            mAd = (Ad) data;
    }

    @Override
    protected void initView() {
        setTitle("编辑广告");
        showContentView();
        mEtTitle = findViewById(R.id.act_edit_ad_et_name);
        mEtDescript = findViewById(R.id.act_edit_ad_et_descript);
        mEtImageUrl = findViewById(R.id.act_edit_ad_et_image);
        mEtSkipUrl = findViewById(R.id.act_edit_ad_et_url);
        mEtRate = findViewById(R.id.act_edit_ad_et_rate);
        mEtType = findViewById(R.id.act_edit_ad_et_type);
        vStatus = findViewById(R.id.act_edit_ad_v_status);
        if (mAd != null) {
            mEtTitle.setText(mAd.title);
            mEtDescript.setText(mAd.descript);
            mEtImageUrl.setText(mAd.image_url);
            mEtSkipUrl.setText(mAd.skip_url);
            mEtRate.setText(mAd.rate + "");
            mEtType.setText(mAd.type + "");
            // Any positive status preselects the toggle, the same rule the list uses.
            vStatus.setSelected(mAd.status > 0);
        }
    }

    @Override
    protected void initListener() {
        addClickListener(this, R.id.act_edit_ad_tv_next);
        addClickListener(this, R.id.act_edit_ad_v_status);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.act_edit_ad_v_status) {
            // Tapping the toggle only flips its selected state; nothing is sent until save.
            vStatus.setSelected(!vStatus.isSelected());
        } else if (v.getId() == R.id.act_edit_ad_tv_next) {
            next();
        }
    }

    private void next() {
        // All six text fields must contain text; one blank field shows a toast and sends nothing.
        // The toggle always has a value, so it is not checked.
        if (TextUtils.isEmpty(mEtTitle.getText()) || TextUtils.isEmpty(mEtDescript.getText()) || TextUtils.isEmpty(mEtImageUrl.getText()) || TextUtils.isEmpty(mEtSkipUrl.getText()) || TextUtils.isEmpty(mEtRate.getText()) || TextUtils.isEmpty(mEtType.getText())) {
            ToastUtils.show("请输入完成后再保存");
            return;
        }
        HttpOptions options;
        if (mAd == null) {  //添加
            options = HttpOptions.url(ManageHttpConstants.ADD_AD);
        } else {  //编辑
            // Only the edit request carries the existing ad's id; adding sends no id.
            options = HttpOptions.url(ManageHttpConstants.EDIT_AD).params("id", mAd.id + "");
        }
        options.params("title", mEtTitle.getText().toString());
        options.params("descript", mEtDescript.getText().toString());
        options.params("rate", mEtRate.getText().toString());
        options.params("skip_url", mEtSkipUrl.getText().toString());
        options.params("image_url", mEtImageUrl.getText().toString());
        // Selected maps to "1" and unselected to "-1", so a reopened ad reads back as on only when
        // it was saved selected.
        options.params("status", vStatus.isSelected() ? "1" : "-1");
        options.params("type", mEtType.getText().toString());
        // Both callbacks dismiss the loading window, so it never stays up after the request ends.
        mLoadingWindow.showLoading();
        options.post(new HttpCallBack() {
            @Override
            public void onResponse(HttpResult result) {
                mLoadingWindow.dismiss();
                // The server message is shown whether or not the save worked. On failure the form
                // stays open with its input for another try.
                ToastUtils.show(result.getMsg());
                if (result.isSuccess()) {
                    // RESULT_OK is what makes AdManageActivity reload its list.
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFailure(int code) {
                mLoadingWindow.dismiss();
            }
        });
    }

    @Override
    protected void initData() {

    }
}
