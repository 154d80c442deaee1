/*
 * Opens a QQ chat with the number the user types. onClick reads the field and shows a prompt if it
 * is empty; otherwise it builds an mqqwpa chat URI and fires an ACTION_VIEW intent for it.
 */
package com.zenraria.manage;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.zenraria.common.base.base.BaseActivity;
import com.zenraria.common.constants.Res;
import com.zenraria.common.utils.LogUtils;
import com.zenraria.common.utils.ToastUtils;
import com.zenraria.common.view.ClearEditText;

/**
 * QQ分享
 */
public class ShareQQActivity extends BaseActivity implements View.OnClickListener {


    private ClearEditText mEt;

    @Override
    protected int onCreateContentViewId() {
        return R.layout.activity_share_q_q;
    }

    @Override
    protected void initView() {
        mEt = (ClearEditText) findViewById(R.id.act_share_qq_et);
        showContentView();

        setTitle("QQ分享");
    }

    @Override
    protected void initListener() {

        addClickListener(this,R.id.act_share_qq_next);
    }

    @Override
    protected void initData() {


    }

    /**
     * Only the next button is registered, so the view id is not checked.
     */
    @Override
    public void onClick(View v) {
        String qq = mEt.getText().toString();
        if (TextUtils.isEmpty(qq)){
            ToastUtils.show(Res.getStr(R.string.qingshuruqq));
            return;
        }
        openQq(qq);
    }

    private void openQq(String qq){
        try {
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            LogUtils.e(e);
            ToastUtils.show(e.getMessage());
        }
    }

}
