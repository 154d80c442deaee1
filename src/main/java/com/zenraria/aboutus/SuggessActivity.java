/*
 * Collects feedback text, checks that it is present and long enough, then posts it along with the
 * app name while a loading overlay is shown. Either callback hides the overlay. Only a successful
 * response closes the screen, so after a failure the typed text stays for another try.
 */
package com.zenraria.aboutus;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zenraria.aboutus.api.CompanyUrls;
import com.zenraria.common.base.base.BaseActivity;
import com.zenraria.common.constants.Res;
import com.zenraria.common.network.HttpCallBack;
import com.zenraria.common.network.HttpOptions;
import com.zenraria.common.network.HttpResult;
import com.zenraria.common.utils.ToastUtils;
import com.zenraria.common.utils.VersionUtils;

import java.util.HashMap;
import java.util.Map;

public class SuggessActivity extends BaseActivity implements View.OnClickListener {
    EditText contentInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int onCreateContentViewId() {
        return R.layout.act_suggess;
    }

    @Override
    protected void initView() {
        showContentView();
        setTitle(Res.getStr(R.string.yijianfankui));
        contentInput = (EditText) findViewById(R.id.act_suggess_et);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        addClickListener(this, R.id.act_suggess_tv_submit);
    }

    @Override
    public void onClick(View v) {
        // The empty check comes first so that blank input gets its own prompt rather than the
        // too-short message.
        if (TextUtils.isEmpty(contentInput.getText().toString())) {

            ToastUtils.show(Res.getStr(R.string.qingshuruneirong));
            return;
        }

        // Length is counted without trimming; for example "abcd" (4 chars) is rejected, while
        // "abcde" or five spaces pass.
        if (contentInput.getText().toString().length() < 5) {
            ToastUtils.show(Res.getStr(R.string.neiryongbunengxiaoyu));
            return;
        }

        // The overlay appears only after validation passes, and both callbacks below dismiss it.
        mLoadingWindow.showLoading();

        String content = contentInput.getText().toString();
        Map<String, String> params = new HashMap<>();
        params.put("content", content);
        params.put("app", VersionUtils.getAppName());

        HttpOptions.url(CompanyUrls.SUGGESTION_URL).params(params).post(new HttpCallBack() {
            @Override
            public void onFailure(int errorCode) {
                // On failure only the overlay is hidden; no message is shown and the screen stays
                // open.
                mLoadingWindow.dismiss();

            }

            @Override
            public void onResponse(HttpResult result) {
                mLoadingWindow.dismiss();
                // The server's message is shown whether or not the request succeeded.
                ToastUtils.show(result.getMsg());
                if (result.isSuccess()) {
                    finish();
                }
            }
        });
    }
}
