/*
 * Builds shareable text for the goods item passed in the "good" extra. It requests coupon info,
 * then writes the title, the original price, the discounted price and a purchase link. When no
 * coupon URL comes back, the link falls back to an item page built from the item id. The copy and
 * send buttons both use the displayed text, and they do nothing until showText has set link.
 */
package com.zenraria.store.ui.store.share.view;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenraria.common.base.base.BaseActivity;
import com.zenraria.common.utils.DoubleUtils;
import com.zenraria.common.utils.ToastUtils;
import com.zenraria.store.R;
import com.zenraria.store.bean.CouponInfoBean;
import com.zenraria.store.bean.GoodDetailBean;
import com.zenraria.store.ui.store.share.contract.ShareContract;
import com.zenraria.store.ui.store.share.presenter.SharePresenterImpl;

/**
 * 分享商品：文案加领券链接，可复制或发送
 * extras: good (GoodDetailBean), level
 */
public class ShareActivity extends BaseActivity implements View.OnClickListener, ShareContract.ShareView {
    private GoodDetailBean good;
    private TextView contentTv;
    /**
     * Null until showText runs; onClick uses it as a readiness flag.
     */
    private String link;
    private ShareContract.SharePresenter presenter;

    @Override
    protected int onCreateContentViewId() {
        return R.layout.act_share;
    }

    @Override
    protected void initFirst() {
        good = (GoodDetailBean) getIntent().getSerializableExtra("good");
        presenter = new SharePresenterImpl(this);
    }

    @Override
    protected void initView() {
        setTitle(getString(R.string.store_share));
        contentTv = (TextView) findViewById(R.id.act_share_tv_content);
    }

    @Override
    protected void initListener() {
        addClickListener(this, R.id.act_share_tv_copy);
        addClickListener(this, R.id.act_share_tv_send);
    }

    @Override
    protected void initData() {
        // Without the goods bean there is nothing to request or share, so the screen closes at
        // once.
        if (good == null) {
            finish();
            return;
        }
        mLoadingWindow.showLoading();
        presenter.requestCouponInfo(good.getItemid());
    }

    @Override
    public void onCouponLoaded(CouponInfoBean bean) {
        showText(bean.getCoupon_click_url());
    }

    @Override
    public void onCouponFailed() {
        showText(null);
    }

    /**
     * Called on both success and failure, so the loading window is always dismissed and the
     * content shown. good is non-null here because initData finishes the activity before any
     * request when it is null.
     */
    private void showText(String couponUrl) {
        mLoadingWindow.dismiss();
        // A null or empty coupon URL falls back to the item-page link built from the item id.
        link = TextUtils.isEmpty(couponUrl) ? "https://item.taobao.com/item.htm?id=" + good.getItemid() : couponUrl;
        contentTv.setText(good.getItemtitle()
                + "\n原价：￥" + DoubleUtils.cutDecimalOrInt(good.getItemprice())
                + "\n券后价：￥" + DoubleUtils.cutDecimalOrInt(good.getItemendprice())
                + "\n领券购买：" + link);
        showContentView();
    }

    @Override
    public void onClick(View v) {
        if (link == null) return;
        // Both actions use the full displayed text, not just the link.
        String text = contentTv.getText().toString();
        if (v.getId() == R.id.act_share_tv_copy) {
            ClipboardManager manager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            manager.setText(text);
            ToastUtils.show(getString(R.string.fuzhichenggong));
        } else if (v.getId() == R.id.act_share_tv_send) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, text);
            startActivity(Intent.createChooser(intent, getString(R.string.store_share)));
        }
    }

    @Override
    public void onDestroy() {
        // Detaching cancels the coupon request and clears the view reference before the activity
        // is torn down.
        presenter.detach();
        super.onDestroy();
    }
}
