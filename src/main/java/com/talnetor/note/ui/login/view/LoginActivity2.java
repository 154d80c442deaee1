/*
 * Binds a mobile number and password to a new account. The input is checked locally, then the
 * fields go to REGISTER_URL with the password hashed by MD5. On success the returned user id and
 * relation id are stored, a LOGIN_SUCCESS event is posted, and MainActivity opens. Each request is
 * tagged with this activity, so onDestroy can cancel any that are still pending.
 */
package com.talnetor.note.ui.login.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zenraria.common.base.base.BaseActivity;
import com.zenraria.common.constants.Res;
import com.zenraria.common.eventbus.EventBusUtils;
import com.zenraria.common.eventbus.EventMessage;
import com.zenraria.common.network.HttpCallBack;
import com.zenraria.common.network.HttpOptions;
import com.zenraria.common.network.HttpResult;
import com.zenraria.common.utils.JSONUtils;
import com.zenraria.common.utils.MD5;
import com.zenraria.common.utils.ToastUtils;
import com.zenraria.common.utils.UserUtils;
import com.talnetor.note.R;
import com.talnetor.note.constants.NoteHttpConstants;
import com.talnetor.note.ui.main.MainActivity;
import com.talnetor.note.utils.NoteUtils;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity2 extends BaseActivity implements View.OnClickListener {

    private EditText mEtName, mEtPassword;

    @Override
    protected int onCreateContentViewId() {
        return R.layout.activity_login2;
    }

    @Override
    protected void initView() {
        setTitle("绑定手机号");
        mEtName = (EditText) findViewById(R.id.act_login_et_name);
        mEtPassword = (EditText) findViewById(R.id.act_login_et_password);
        String mobile = NoteUtils.getMobile();
        // When NoteUtils already holds a mobile number, the field is filled and locked so only the
        // password can be entered.
        if (!TextUtils.isEmpty(mobile)) {
            mEtName.setText(mobile);
            mEtName.setEnabled(false);
            mEtName.setFocusable(false);
        }
        showContentView();
    }

    @Override
    protected void initListener() {
        addClickListener(this, R.id.next);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        // Only R.id.next is registered, so every click here submits.
        next();
    }

    private void next() {
        if (TextUtils.isEmpty(mEtName.getText())) {
            ToastUtils.show("请输入手机号");
            return;
        }
        // For example, "13800000000" passes both number checks, "23800000000" fails the leading-1
        // check, and "1380000000" (10 digits) fails the length check.
        if (!mEtName.getText().toString().startsWith("1")) {
            ToastUtils.show("请输入正确的手机号");
            return;
        }
        if (mEtName.getText().length() != 11) {
            ToastUtils.show("请输入正确的手机号");
            return;
        }
        // The password must be at least six characters, so an empty field fails with length 0.
        if (mEtPassword.getText().length() < 6) {
            ToastUtils.show(Res.getStr(R.string.qingshurumima));
            return;
        }

        mLoadingWindow.showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("name", mEtName.getText().toString());
        // The number is sent as name, open_id and userid alike.
        map.put("open_id", mEtName.getText().toString());
        map.put("userid", mEtName.getText().toString());
        map.put("password", MD5.Encry(mEtPassword.getText().toString()));
        map.put("photo", "");
        map.put("open_type", "3");
        // Concatenating with "" turns a missing meta value into the text "null" instead of a null
        // parameter.
        map.put("channel", "" + Res.getMetaString("UMENG_CHANNEL"));
        HttpOptions
                .url(NoteHttpConstants.REGISTER_URL)
                .params(map)
                .tag(this)
                .post(new HttpCallBack() {
                    @Override
                    public void onResponse(HttpResult result) {
                        // Dismissed before branching, so both a success and a server-reported
                        // error clear the loading window.
                        mLoadingWindow.dismiss();
                        if (result.isSuccess()) {
                            String data = result.getData();
                            // The fallbacks of 0 and an empty string are passed to the JSON
                            // helpers for when a key cannot be read.
                            UserUtils.setId(JSONUtils.getLong(data, "user_id", 0L));
                            UserUtils.setRid(JSONUtils.getString(data, "relation_id", ""));
                            EventMessage msg = new EventMessage();
                            msg.type = "LOGIN_SUCCESS";
                            EventBusUtils.post(msg);
                            // This screen stays open underneath MainActivity.
                            startActivity(new Intent(LoginActivity2.this, MainActivity.class));
                        } else {
                            ToastUtils.show(result.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(int code) {
                        mLoadingWindow.dismiss();
                        // Transport-level failures show only their numeric code.
                        ToastUtils.show("未知错误:code:" + code);
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Cancelling by this tag before the superclass teardown stops the callback above from
        // touching a destroyed activity.
        HttpOptions.cancel(this);
        super.onDestroy();
    }
}
