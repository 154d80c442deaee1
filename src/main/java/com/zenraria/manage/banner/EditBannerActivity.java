/*
 * Edits one existing banner passed in the "data" extra. The banner's current values appear only as
 * hints, so a field left empty keeps its old value. next fills each blank input from the banner,
 * then posts every field with the banner's id to UPDATE_BANNER_URL. A help dialog lists the known
 * jump types, and choosing one writes its leading code into the type field. onClick routes the
 * help, save and status views. On success the activity returns RESULT_OK so that BannerActivity
 * reloads.
 */
package com.zenraria.manage.banner;

import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.zenraria.common.base.base.BaseActivity;
import com.zenraria.common.constants.Res;
import com.zenraria.common.dialog.DialogBuilder;
import com.zenraria.common.dialog.DialogButton;
import com.zenraria.common.network.HttpCallBack;
import com.zenraria.common.network.HttpOptions;
import com.zenraria.common.network.HttpResult;
import com.zenraria.common.utils.ToastUtils;
import com.zenraria.common.view.ClearEditText;
import com.zenraria.manage.R;
import com.zenraria.manage.constants.ManageHttpConstants;

public class EditBannerActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Must be non-null: initView and next read it without checks, so this screen only works when
     * started with a banner extra.
     */
    private BannerBean mBannerBean;
    private ClearEditText mEtName, mEtImage, mEtSize, mEtType, mEtUrl, mEtOrder, mEtApp;
    private View mVStatus;

    /**
     * Built on the first showHelp call and reused by later ones.
     */
    private Dialog dialog;

    /**
     * Each entry is a numeric type code, a space, then a label. The click handler keeps only the
     * text before the first space.
     */
    private String[] items = {
            "1 跳转网址",
            "2 跳转专题（不手动配置）",
            "3 跳转uri",
            "101 实时榜单",
            "102 邀请好友",
            "103 分类",
            "104 我的",
            "105 帮助中心",
            "106 我的金币",
            "107 商城活动",

    };

    @Override
    protected int onCreateContentViewId() {
        return R.layout.activity_edit_banner;
    }

    @Override
    protected void initFirst() {
        super.initFirst();
        // Cast directly, so the extra must be a BannerBean.
        mBannerBean = (BannerBean) getIntent().getSerializableExtra("data");
    }

    @Override
    protected void initView() {
        mEtName = (ClearEditText) findViewById(R.id.act_edit_banner_et_name);
        mEtImage = (ClearEditText) findViewById(R.id.act_edit_banner_et_image);
        mEtSize = (ClearEditText) findViewById(R.id.act_edit_banner_et_size);
        mEtType = (ClearEditText) findViewById(R.id.act_edit_banner_et_type);
        mEtUrl = (ClearEditText) findViewById(R.id.act_edit_banner_et_url);
        mEtOrder = (ClearEditText) findViewById(R.id.act_edit_banner_et_order);
        mEtApp = (ClearEditText) findViewById(R.id.act_edit_banner_et_app);
        mVStatus = findViewById(R.id.act_edit_banner_v_status);
        // Old values go into hints, not text, so every field starts empty and next can tell which
        // ones the user left untouched.
        mEtName.setHint(mBannerBean.getName());
        mEtImage.setHint(mBannerBean.getImage());
        mEtSize.setHint(mBannerBean.getSize());
        mEtType.setHint(mBannerBean.getType() + "");
        mEtUrl.setHint(mBannerBean.getUrl());
        mEtOrder.setHint(mBannerBean.get_order() + "");
        mEtApp.setHint(mBannerBean.getApp_location() + "");
        mVStatus.setSelected(mBannerBean.getStatus() > 0);
        // The title shows the banner's location, which no field here can change.
        setTitle(mBannerBean.getLocation());
        showContentView();
    }

    @Override
    protected void initListener() {
        addClickListener(this, R.id.act_edit_banner_help);
        addClickListener(this, R.id.act_edit_banner_tv_next);
        addClickListener(this, R.id.act_edit_banner_v_status);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.act_edit_banner_help) {
            showHelp();
        } else if (v.getId() == R.id.act_edit_banner_tv_next) {
            next();
        } else if (v.getId() == R.id.act_edit_banner_v_status) {
            mVStatus.setSelected(!mVStatus.isSelected());
        }
    }

    private void showHelp() {
        // The built dialog is shown again rather than a second one being created.
        if (dialog != null) {
            dialog.show();
            return;
        }
        dialog = new DialogBuilder(this)
                .setItems(items, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // For example, tapping the entry that starts with "101 " splits at the
                        // space and puts "101" into the type field.
                        String item = items[position];
                        String[] split = item.split(" ");
                        mEtType.setText(split[0]);
                        // This is the field, since the item listener receives no dialog argument.
                        dialog.dismiss();
                    }
                })
                .setRightButton(new DialogButton(Res.getStr(R.string.guanbi), new DialogBuilder.OnClickListener() {
                    @Override
                    public void onClick(AlertDialog dialog, int whichButton) {
                        // Here dialog is the AlertDialog passed to the button callback, which
                        // hides the field of the same name.
                        dialog.dismiss();
                    }
                }))
                .build();
    }

    private void next() {
        String name = mEtName.getText().toString();
        String type = mEtType.getText().toString();
        String url = mEtUrl.getText().toString();
        String image = mEtImage.getText().toString();
        String size = mEtSize.getText().toString();
        // Status always comes from the toggle: selected sends "1", unselected sends "-1".
        String status = mVStatus.isSelected() ? "1" : "-1";
        String order = mEtOrder.getText().toString();
        String app_location = mEtApp.getText().toString();

        // Blank inputs fall back to the banner's current values, so the request always carries
        // every field. For example, typing only a new url also sends the old name, type, image,
        // size, order and app_location.
        if (TextUtils.isEmpty(name)) name = mBannerBean.getName();
        if (TextUtils.isEmpty(type)) type = mBannerBean.getType() + "";
        if (TextUtils.isEmpty(url)) url = mBannerBean.getUrl();
        if (TextUtils.isEmpty(image)) image = mBannerBean.getImage();
        if (TextUtils.isEmpty(size)) size = mBannerBean.getSize();
        if (TextUtils.isEmpty(order)) order = mBannerBean.get_order() + "";

        if (TextUtils.isEmpty(order)) order = mBannerBean.get_order() + "";
        if (TextUtils.isEmpty(app_location)) app_location = mBannerBean.getApp_location();

        mLoadingWindow.showLoading();
        HttpOptions
                .url(ManageHttpConstants.UPDATE_BANNER_URL)
                .params("id", mBannerBean.getId() + "")
                .params("name", name)
                .params("type", type)
                .params("url", url)
                .params("image", image)
                .params("size", size)
                .params("status", status)
                .params("_order", order)
                .params("app_location", app_location)
                .post(new HttpCallBack() {
                    @Override
                    public void onResponse(HttpResult result) {
                        // Both callbacks dismiss the loading window, so it never outlives the
                        // request.
                        mLoadingWindow.dismiss();
                        ToastUtils.show(result.getMsg());
                        // RESULT_OK triggers the list reload. On an unsuccessful result the toast
                        // shows the message and the form stays open.
                        if (result.isSuccess()) {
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
}
