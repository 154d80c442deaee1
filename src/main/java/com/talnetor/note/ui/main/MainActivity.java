/*
 * Hosts the app's tab screen. onCreate stores screen size, registers for events and runs init,
 * which adds HomeFragment and installs a radio-group listener. On each check change the listener
 * hides every created fragment and shows, creating on first use, the one for the checked tab.
 * initOther may prompt for login and hides the find tab depending on channel and preferences.
 * "HOME" events restart the activity and onNewIntent reloads the note list. The back key needs two
 * presses within 2000 ms to finish.
 */
package com.talnetor.note.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.OnClick;

import com.zenraria.common.constants.Res;
import com.zenraria.common.dialog.DialogBuilder;
import com.zenraria.common.dialog.DialogButton;
import com.zenraria.common.eventbus.EventBusUtils;
import com.zenraria.common.eventbus.EventMessage;
import com.zenraria.common.sharepreferences.SPUtils;
import com.zenraria.common.update.UpdateUtils;
import com.zenraria.common.utils.LogUtils;
import com.zenraria.common.utils.ScreenUtils;
import com.zenraria.common.utils.StatusBarUtils;
import com.zenraria.common.utils.TimeUtils;
import com.zenraria.common.utils.ToastUtils;
import com.zenraria.common.utils.UserUtils;
import com.zenraria.store.ui.store.search_result.view.SearchResultPopupWindow;
import com.zenraria.store.utils.StoreSdk;
import com.talnetor.note.R;
import com.talnetor.note.base.BaseActivity;
import com.talnetor.note.db.SqliteManage;
import com.talnetor.note.ui.login.view.LoginActivity;

import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity {

    /**
     * Time in ms of the last back press that showed the toast. It starts at 0, so the first press
     * is always more than 2000 ms later and only shows the toast.
     */
    private long firstTime = 0;

    @Bind(R.id.act_main_fl)
    FrameLayout actMainFl;
    @Bind(R.id.act_main_rg)
    RadioGroup actMainRg;
    @Bind(R.id.act_main_rb_find)
    RadioButton mRbFind;

    private Fragment mFragNote;
    private Fragment mFragReport;
    private Fragment mFragCount;
    private Fragment mFragStore;
    private SearchResultPopupWindow mSearchResultPopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Screen size is stored in static fields of ScreenUtils so other code can read it without
        // a Context.
        ScreenUtils.WIDTH = ScreenUtils.width(MainActivity.this);
        ScreenUtils.HEIGHT = ScreenUtils.height(MainActivity.this);
        EventBusUtils.register(this);
        SqliteManage.getInstance();
        init();

        initUpdate();

        initOther();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Safe to call here because init, run from onCreate, has already created the popup.
        mSearchResultPopupWindow.onResume();
    }

    private void initUpdate() {
        UpdateUtils updateUtils = new UpdateUtils();
        updateUtils.check(MainActivity.this);
    }

    private void initOther() {


        if (!UserUtils.isLogin()) {
            new DialogBuilder(MainActivity.this)
                    .setMessage("嗨，请先登录以便实时同步数据哦！")
                    .setLeftButton(new DialogButton("暂不登录", new DialogBuilder.OnClickListener() {
                        @Override
                        public void onClick(AlertDialog dialog, int which) {
                            dialog.dismiss();
                        }
                    }))
                    .setRightButton(new DialogButton("去登录", new DialogBuilder.OnClickListener() {
                        @Override
                        public void onClick(AlertDialog dialog, int which) {
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                            dialog.dismiss();
                        }
                    })).build();
        }

        //安装时间
        if ("YYB".equals(Res.getMetaString("UMENG_CHANNEL"))) {
            String installTime = SPUtils.getString("installTime", "");
            String curTime = TimeUtils.yyMMdd(System.currentTimeMillis());
            if (TextUtils.isEmpty(installTime)) {
                SPUtils.setString("installTime", curTime);
                installTime = curTime;
            }
            if (installTime.equals(curTime)) {
                mRbFind.setVisibility(View.GONE);
            }
        }

        // The find tab is hidden unless "is_store" is exactly "true". Both checks can only hide
        // the tab, never show it.
        if (!"true".equals(SPUtils.getString("is_store", ""))) {
            mRbFind.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setStatus() {
        StatusBarUtils.setColor(this, Res.getColor(R.color.main_color_tran));
    }

    private void init() {
        mSearchResultPopupWindow = new SearchResultPopupWindow(this, getWindow().getDecorView());
        if (mFragNote == null) {
            FragmentTransaction transaction = getSupportFragmentManager()
                    .beginTransaction();
            mFragNote = new HomeFragment();
            // The home tab is added under tag "f1" and is the only fragment visible at start.
            transaction.add(R.id.act_main_fl, mFragNote, "f1");
            transaction.commit();
        }

        // check runs before the listener is set, so this initial selection does not start a
        // transaction; the home fragment is already shown by the add above.
        actMainRg.check(R.id.act_main_rb_note);
        actMainRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                FragmentTransaction transaction = getSupportFragmentManager()
                        .beginTransaction();
                // Every created fragment is hidden before one is shown, so each commit leaves
                // exactly one tab visible.
                MainActivity.this.hide(transaction);
                switch (checkedId) {
                    case R.id.act_main_rb_note:
                        transaction.show(mFragNote);
                        break;
                    case R.id.act_main_rb_report:
                        if (mFragReport == null) {
                            mFragReport = new ChartFragment();
                            transaction.add(R.id.act_main_fl, mFragReport, "f2");
                        }
                        transaction.show(mFragReport);
                        break;
                    case R.id.act_main_rb_find:
                        if (mFragStore == null) {
                            Bundle bundle = new Bundle();
                            bundle.putString("hot_name", "今日上新");
                            bundle.putString("hot_sort", "0");
                            bundle.putString("recommend_sort", "11");
                            bundle.putInt("span", 1);
                            // The store fragment comes from StoreSdk with a fixed bundle. It is
                            // added and hidden in the same transaction and then shown, so the net
                            // effect is shown.
                            mFragStore = StoreSdk.getMainFrag(bundle);
                            transaction.add(R.id.act_main_fl, mFragStore, "f4").hide(mFragStore);
                        }
                        transaction.show(mFragStore);
                        break;
                    case R.id.act_main_rb_count:
                        if (mFragCount == null) {
                            mFragCount = new UserNewFragment();
                            transaction.add(R.id.act_main_fl, mFragCount, "f3");
                        }
                        transaction.show(mFragCount);
                        break;
                }
                transaction.commit();
            }
        });
    }

    /**
     * Posts "HOME_TOP" only when the store fragment exists, its tab is checked and it is not
     * hidden, i.e. a tap on the tab that is already active.
     */
    @OnClick(R.id.act_main_rb_find)
    public void onClick(View view) {
        //第二次点击就发送消息返回顶部
        if (mFragStore != null && mRbFind.isChecked() && !mFragStore.isHidden()) {
            EventMessage eventMessage = new EventMessage();
            eventMessage.type = "HOME_TOP";
            EventBusUtils.post(eventMessage);
        }
    }

    /**
     * Only fragments that have been created are hidden; null ones are skipped.
     */
    private void hide(FragmentTransaction transaction) {
        if (mFragNote != null) {
            transaction.hide(mFragNote);
        }
        if (mFragReport != null) {
            transaction.hide(mFragReport);
        }
        if (mFragCount != null) {
            transaction.hide(mFragCount);
        }
        if (mFragStore != null) {
            transaction.hide(mFragStore);
        }
    }

    /**
     * Casts mFragNote to HomeFragment, so it relies on init having created it.
     */
    public void refreshMainNote() {
        ((HomeFragment) mFragNote).queryData();
    }

    /**
     * Because super is not called, the fragment manager's state is not saved either, so a
     * recreated activity builds its fragments fresh in init rather than getting restored copies.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Instance state is deliberately not saved.
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is stored and the note list reloaded; the "position" extra is not read
        // here.
        setIntent(intent);
        LogUtils.w("newNewIntent");
        refreshMainNote();
    }

    @Subscribe
    public void onHome(EventMessage eventMessage) {
        // Reacts only to "HOME" messages. data must hold an Integer for the int cast to succeed.
        if (eventMessage.type != "HOME") return;
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("position", (int) eventMessage.data);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        StoreSdk.onErCodeResult(this, requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Worked example: firstTime 0, press at 10000 shows the toast and sets firstTime to 10000.
        // A press at 11500 (1500 ms later) finishes the activity, while one at 13000 shows the
        // toast again.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long secondTime = System.currentTimeMillis();
            if (secondTime - firstTime > 2000) {
                ToastUtils.show("再按一次退出程序");
                firstTime = secondTime;
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyUp(keyCode, event);
    }
}
