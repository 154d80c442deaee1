/*
 * Admin menu screen that only routes to other management screens. initListener registers each menu
 * entry view with this activity as its click handler. onClick compares the clicked view's id
 * against each entry and opens the matching screen. Most entries start an activity by class, but
 * the order entry goes through IntentUitls with a route string and a parameter map. The checks are
 * separate if statements rather than else-if, so every comparison runs on each click, yet at most
 * one id can match.
 */
package com.zenraria.manage;

import android.content.Intent;
import android.view.View;

import com.zenraria.common.base.base.BaseActivity;
import com.zenraria.common.constants.Res;
import com.zenraria.common.utils.IntentUitls;
import com.zenraria.manage.admanage.AdManageActivity;
import com.zenraria.manage.banner.BannerActivity;
import com.zenraria.manage.event.EventActivity;
import com.zenraria.manage.income.InComeActivity;
import com.zenraria.manage.user.UserManageActivity;
import com.zenraria.manage.withdraw.WithdrawManageActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 管理员
 */
public class OpenActivity extends BaseActivity implements View.OnClickListener {


    @Override
    protected int onCreateContentViewId() {
        return R.layout.activity_open;
    }


    @Override
    protected void initView() {
        // The menu needs no data, so the content is shown at once and initData stays empty.
        showContentView();
    }

    @Override
    protected void initListener() {
        setTitle(Res.getStr(R.string.guanliyuan));
        addClickListener(this, R.id.act_open_tv_user);
        addClickListener(this, R.id.act_open_tv_order);
        addClickListener(this, R.id.act_open_tv_withdraw);
        addClickListener(this, R.id.act_open_tv_income);
        addClickListener(this, R.id.act_open_tv_banner);
        addClickListener(this, R.id.act_open_tv_product);
        addClickListener(this, R.id.act_open_tv_event);
        addClickListener(this, R.id.act_open_tv_qq);
        addClickListener(this, R.id.act_open_tv_message);
        addClickListener(this, R.id.act_open_tv_set);
        addClickListener(this, R.id.act_open_tv_ad);

    }


    /**
     * Nothing is loaded here because the menu entries are fixed in the layout.
     */
    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.act_open_tv_user) {
            startActivity(new Intent(this, UserManageActivity.class));
        }

        if (v.getId() == R.id.act_open_tv_order) {
            Map<String, String> map = new HashMap<>();
            map.put("title", Res.getStr(R.string.dingdanguanli));
            map.put("location", "manager");
            IntentUitls.start(this, "red://store/order", map);
        }

        if (v.getId() == R.id.act_open_tv_withdraw) {
            startActivity(new Intent(this, WithdrawManageActivity.class));

        }
        if (v.getId() == R.id.act_open_tv_income) {
            startActivity(new Intent(this, InComeActivity.class));
        }

        if (v.getId() == R.id.act_open_tv_banner) {
            startActivity(new Intent(this, BannerActivity.class));
        }
        // The product entry opens the same BannerActivity as the banner entry above.
        if (v.getId() == R.id.act_open_tv_product) {
            startActivity(new Intent(this, BannerActivity.class));
        }
        if (v.getId() == R.id.act_open_tv_event) {
            startActivity(new Intent(this, EventActivity.class));
        }
        if (v.getId() == R.id.act_open_tv_qq) {
            startActivity(new Intent(this, ShareQQActivity.class));
        }
        if (v.getId() == R.id.act_open_tv_message) {
            startActivity(new Intent(this, SendMessageActivity.class));
        }
        if (v.getId() == R.id.act_open_tv_set) {
            startActivity(new Intent(this, SystemSetActivity.class));
        }
        // This is the last entry checked; a click on any unregistered view matches nothing and
        // does nothing.
        if(v.getId()==R.id.act_open_tv_ad){
            startActivity(new Intent(this, AdManageActivity.class));

        }

    }
}
