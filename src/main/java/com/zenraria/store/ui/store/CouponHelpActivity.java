/*
 * Shows the coupon help sheet with the coupon amount. "Get now" returns RESULT_OK and close
 * returns no result. Both buttons go through onClick to finish, which always plays the slide-down
 * exit.
 */
package com.zenraria.store.ui.store;

import android.view.View;
import android.widget.TextView;

import com.zenraria.common.base.base.BaseActivity;
import com.zenraria.store.R;

/**
 * 优惠券使用说明（从底部弹出），"立即领券"返回RESULT_OK
 */
public class CouponHelpActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected int onCreateContentViewId() {
        return R.layout.act_coupon_help;
    }

    @Override
    protected void initView() {
        setTitle(getString(R.string.store_coupon_help));
        // A missing couponmoney extra is shown as "0" in the formatted string.
        String money = getIntent().getStringExtra("couponmoney");
        ((TextView) findViewById(R.id.act_coupon_help_tv_money)).setText(getString(R.string.store_coupon_money, money == null ? "0" : money));
        showContentView();
    }

    @Override
    protected void initListener() {
        addClickListener(this, R.id.act_coupon_help_tv_get);
        addClickListener(this, R.id.act_coupon_help_tv_close);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        // Only the get button sets RESULT_OK; close leaves the default cancelled result for the
        // caller.
        if (v.getId() == R.id.act_coupon_help_tv_get) {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Overriding finish gives every way of closing the same slide-out-to-bottom animation.
        overridePendingTransition(0, R.anim.out_to_bottom);
    }
}
