/*
 * Once the base class has loaded the user info, shows the user's invitation code as text and as a
 * QR image. It also offers sharing the code as plain text and opening the friends-detail screen.
 * The code is kept in a field because the share action reads it later.
 */
package com.zenraria.user.friends.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenraria.ad.bean.UserInfoBean;
import com.zenraria.common.constants.Res;
import com.zenraria.common.utils.IntentUitls;
import com.zenraria.common.utils.ScreenUtils;
import com.zenraria.ercode.QrCodeUtils;
import com.zenraria.user.R;
import com.zenraria.user.base.UserInfoLoadActivity;

/**
 * 邀请好友（red://user/friends）：邀请码的文字和二维码，可分享
 */
public class FriendsActivity extends UserInfoLoadActivity implements View.OnClickListener {
    private TextView mTvCode;
    private ImageView mIvQr;
    private String mCode;

    @Override
    protected int onCreateContentViewId() {
        return R.layout.act_friends;
    }

    @Override
    protected void initView() {
        setTitle(Res.getStr(R.string.yaoqinghaoyou));
        mTvCode = findViewById(R.id.act_friends_tv_code);
        mIvQr = findViewById(R.id.act_friends_iv_qr);
    }

    @Override
    protected void initListener() {
        addClickListener(this, R.id.act_friends_tv_share);
        addClickListener(this, R.id.act_friends_tv_detail);
    }

    @Override
    protected void onUserInfo(UserInfoBean bean) {
        mCode = bean.getCode();
        mTvCode.setText(mCode);
        // The QR image is a square 200dp wide, converted to pixels for the screen's density.
        int size = ScreenUtils.dp2px(200);
        Bitmap bitmap = QrCodeUtils.createQRImage(mCode, size, size);
        // If no bitmap comes back, the image view keeps whatever the layout gave it.
        if (bitmap != null) {
            mIvQr.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.act_friends_tv_share) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            // The code is formatted into the invitation text resource. The chooser lets the user
            // pick any app that accepts plain text.
            intent.putExtra(Intent.EXTRA_TEXT, Res.getStr(R.string.yaoqingwenan, mCode));
            startActivity(Intent.createChooser(intent, Res.getStr(R.string.yaoqinghaoyou)));
        } else if (v.getId() == R.id.act_friends_tv_detail) {
            IntentUitls.start(this, "red://user/friendsdetail");
        }
    }
}
