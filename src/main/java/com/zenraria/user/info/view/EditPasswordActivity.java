/*
 * Lets the user change their password through the same layout and update endpoint as the name
 * screen, with the name section hidden. Input shorter than six characters is rejected with a
 * toast. Otherwise the text is passed through MD5.Encry and sent as the value for the password
 * attribute. A successful reply closes the screen without returning a result, and every reply
 * shows its message.
 */
package com.zenraria.user.info.view;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zenraria.common.base.base.BaseActivity;
import com.zenraria.common.constants.Res;
import com.zenraria.common.network.HttpCallBack;
import com.zenraria.common.network.HttpOptions;
import com.zenraria.common.network.HttpResult;
import com.zenraria.common.utils.MD5;
import com.zenraria.common.utils.ToastUtils;
import com.zenraria.user.R;
import com.zenraria.user.api.UserApi;

public class EditPasswordActivity extends BaseActivity implements View.OnClickListener {

    private EditText passwordEdit;
    private LinearLayout nameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int onCreateContentViewId() {
        return R.layout.activity_edit_info;
    }

    @Override
    protected void initView() {
        passwordEdit = findViewById(R.id.act_edit_info_et_password);
        nameLayout = findViewById(R.id.act_edit_info_ll_name);
        // Shared layout: hide the name part so that only the password field shows.
        nameLayout.setVisibility(View.GONE);
        setTitle("修改密码");
        showContentView();
    }

    @Override
    protected void initListener() {
        addClickListener(this, R.id.act_edit_info_tv_next);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        submitPassword();
    }

    private void submitPassword() {
        // Length is counted in characters, so five characters stop here and six go on; an empty
        // field is rejected too.
        if (passwordEdit.getText().length() < 6) {
            ToastUtils.show(Res.getStr(R.string.qingshurumima));
            return;
        }
        mLoadingWindow.showLoading();
        HttpOptions
                .url(UserApi.UPDATE_USER_INFO)
                .params("name", "password")
                .params("value", MD5.Encry(passwordEdit.getText().toString()))
                .tag(this)
                .post(new HttpCallBack() {
                    @Override
                    public void onResponse(HttpResult result) {
                        mLoadingWindow.dismiss();
                        ToastUtils.show(result.getMsg());
                        if (result.isSuccess()) {
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(int errorCode) {
                        mLoadingWindow.dismiss();
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Cancel requests tagged with this activity so a late reply cannot act on a finished
        // screen.
        HttpOptions.cancel(this);
        super.onDestroy();
    }
}
