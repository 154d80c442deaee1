/*
 * Shows the user's name, taken from the name query parameter of the launching URI, and leads to
 * the edit screens or logs out. The name screen is started for a result under request code 100,
 * and onActivityResult copies its returned data extra into the name label; the password screen
 * returns nothing. Logout clears the stored id and rid, posts an EXIT_LOGIN event for other
 * screens, then finishes after a short delay. The presenter is created in initFirst and detached
 * in onDestroy.
 */
package com.zenraria.user.info.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenraria.common.base.base.BaseActivity;
import com.zenraria.common.constants.Res;
import com.zenraria.common.eventbus.EventBusUtils;
import com.zenraria.common.eventbus.EventMessage;
import com.zenraria.common.utils.UserUtils;
import com.zenraria.user.R;
import com.zenraria.user.info.contract.UserInfoContract.UserInfoPresenter;
import com.zenraria.user.info.contract.UserInfoContract.UserInfoView;
import com.zenraria.user.info.presenter.UserInfoPresenterImpl;

/**
 * 个人信息.
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener, UserInfoView {

    /**
     * Only used here to be detached and dropped in onDestroy.
     */
    private UserInfoPresenter presenter;

    private TextView nameText;

    @Override
    protected int onCreateContentViewId() {
        return R.layout.act_user_info;
    }

    @Override
    protected void initFirst() {
        super.initFirst();
        presenter = new UserInfoPresenterImpl(this);
    }

    @Override
    protected void initView() {
        setTitle(Res.getStr(R.string.gerenxinxi));
        nameText = findViewById(R.id.act_user_info_tv_name_);
        // With no URI the label keeps its layout text. With a URI but a missing or empty name, it
        // shows the not-set placeholder.
        Uri uri = getIntent().getData();
        if (uri != null) {
            String name = uri.getQueryParameter("name");
            if (TextUtils.isEmpty(name)) {
                nameText.setText("未设置");
            } else {
                nameText.setText(name);
            }
        }
        showContentView();
    }

    @Override
    protected void initListener() {
        addClickListener(this, R.id.act_user_info_tv_name);
        addClickListener(this, R.id.act_user_info_tv_password);
        addClickListener(this, R.id.act_user_info_tv_exit);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detach();
        presenter = null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.act_user_info_tv_name) {
            startActivityForResult(new Intent(this, EditNameActivity.class), 100);
        }
        if (v.getId() == R.id.act_user_info_tv_password) {
            startActivity(new Intent(this, EditPasswordActivity.class));
        }
        if (v.getId() == R.id.act_user_info_tv_exit) {
            // Clear the stored login and notify other screens of the logout
            UserUtils.setId(-1L);
            UserUtils.setRid("");
            EventMessage eventMessage = new EventMessage();
            eventMessage.type = "EXIT_LOGIN";
            EventBusUtils.post(eventMessage);
            // The Handler posts to the current thread's looper, and finish runs 500 ms after the
            // event has been posted.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 500);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed child result is ignored.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 100) {
            // EditNameActivity puts the new name under the data extra on the intent it passes to
            // setResult(RESULT_OK).
            String name = data.getStringExtra("data");
            nameText.setText(name);
        }
    }
}
