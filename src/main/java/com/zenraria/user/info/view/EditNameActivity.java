/*
 * Lets the user change their user name. The shared edit-info layout is shown with its password
 * section hidden, and the next button sends the typed name to the update-user-info endpoint. On
 * success the activity returns RESULT_OK with the new name in the data extra of the launching
 * intent, which is how the caller updates its label. Every reply's message is shown as a toast,
 * while a failure only closes the loading window.
 */
package com.zenraria.user.info.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zenraria.common.base.base.BaseActivity;
import com.zenraria.common.constants.Res;
import com.zenraria.common.network.HttpCallBack;
import com.zenraria.common.network.HttpOptions;
import com.zenraria.common.network.HttpResult;
import com.zenraria.common.utils.ToastUtils;
import com.zenraria.user.R;
import com.zenraria.user.api.UserApi;

public class EditNameActivity extends BaseActivity implements View.OnClickListener {

    private EditText nameEdit;
    private LinearLayout passwordLayout;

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
        nameEdit = findViewById(R.id.act_edit_info_et_name);
        passwordLayout = findViewById(R.id.act_edit_info_ll_password);
        // The layout is shared with EditPasswordActivity, so the password part is hidden here.
        passwordLayout.setVisibility(View.GONE);
        setTitle("修改用户名");
        showContentView();
    }

    @Override
    protected void initListener() {
        // Only the next button is registered, so onClick needs no id check.
        addClickListener(this, R.id.act_edit_info_tv_next);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        submitName();
    }

    private void submitName() {
        // An empty field stops here with a toast, and no request is sent.
        if (TextUtils.isEmpty(nameEdit.getText())) {
            ToastUtils.show(Res.getStr(R.string.qingshuruyonghuming));
            return;
        }
        mLoadingWindow.showLoading();
        HttpOptions
                .url(UserApi.UPDATE_USER_INFO)
                .params("name", "name")
                .params("value", nameEdit.getText().toString())
                .tag(this)
                .post(new HttpCallBack() {
                    @Override
                    public void onResponse(HttpResult result) {
                        mLoadingWindow.dismiss();
                        ToastUtils.show(result.getMsg());
                        if (result.isSuccess()) {
                            Intent intent = getIntent();
                            // The name is read from the field again when the reply arrives and is
                            // returned on the same intent that started this screen.
                            intent.putExtra("data", nameEdit.getText().toString());
                            setResult(RESULT_OK, intent);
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
        HttpOptions.cancel(this);
        super.onDestroy();
    }
}
