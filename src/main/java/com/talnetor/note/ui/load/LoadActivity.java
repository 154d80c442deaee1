/*
 * Splash screen that gates entry to the app. After the PactUtils agreement step, it checks the
 * storage, phone-state and location permissions, runs the startup work, and after a short delay
 * moves to either the welcome or the main screen and finishes. The handler is the shared hand-off
 * point: init, onADDismissed and onNoAD all post to it. It calls next at once if the activity is
 * resumed, or sets mIsNext so onResume does it later. mIsFromSetting makes onResume re-run the
 * permission check after the user returns from system settings.
 */
package com.talnetor.note.ui.load;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zenraria.ad.CoinsApi;
import com.zenraria.common.base.pact.PactUtils;
import com.zenraria.common.constants.HttpConstants;
import com.zenraria.common.constants.Res;
import com.zenraria.common.dialog.DialogBuilder;
import com.zenraria.common.dialog.DialogButton;
import com.zenraria.common.network.HttpCallBack;
import com.zenraria.common.network.HttpOptions;
import com.zenraria.common.network.HttpResult;
import com.zenraria.common.sharepreferences.SPUtils;
import com.zenraria.common.utils.JSONUtils;
import com.zenraria.common.utils.PermissionManager;
import com.zenraria.common.utils.StatusBarUtils;
import com.zenraria.common.utils.TimeUtils;
import com.zenraria.common.utils.UserUtils;
import com.zenraria.common.utils.VersionUtils;
import com.talnetor.note.R;
import com.talnetor.note.base.BaseActivity;
import com.talnetor.note.db.SqliteExecute;
import com.talnetor.note.ui.main.MainActivity;
import com.talnetor.note.ui.welcome.WelcomeActivity;
import com.talnetor.note.utils.NoteUtils;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LoadActivity extends BaseActivity implements SplashADListener {
    @Bind(R.id.act_load_tv_day)
    TextView mTvDay;
    @Bind(R.id.act_load_tv_time)
    TextView mTvTime;
    @Bind(R.id.act_load_fl_content)
    FrameLayout mFlContent;

    /**
     * Set just before opening the app settings page; onResume consumes it so permissions are
     * re-checked once on return.
     */
    private boolean mIsFromSetting = false;

    private PactUtils mPactUtils;
    /**
     * Records that the hand-off message arrived while the activity was not resumed, so onResume
     * performs next instead.
     */
    private boolean mIsNext = false;
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load);
        hideTitle();
        mTvTime.setText(TimeUtils.format(System.currentTimeMillis(), "yyyy年MM月dd日"));

        mHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // mIsResume is checked here so that, if the message lands while the activity is in
                // the background, navigation waits for onResume.
                if (mIsResume) {
                    next();
                } else {
                    mIsNext = true;
                }
            }
        };

        // The listener runs check once the agreement flow completes. If mPactUtils.check already
        // returns true, check runs straight away instead.
        mPactUtils = new PactUtils(this, new PactUtils.Listener() {
            @Override
            public void onNext() {
                check();
            }
        });

        if (mPactUtils.check()) {
            check();
        }
    }

    @Override
    protected void setStatus() {
        StatusBarUtils.fullScreen(LoadActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A pending hand-off wins: next navigates away, so the settings re-check is skipped in
        // that case.
        if (mIsNext) {
            next();
        } else {
            if (mIsFromSetting) {
                check();
                mIsFromSetting = false;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void init() {
        initUser();

        setDay();

        initConfig();


        // init is reached only once every permission is held. The 800 ms delay keeps the splash
        // visible before next, and the initConfig request is not waited for.
        mHandler.sendEmptyMessageDelayed(0, 800
        );
    }

    private void initUser() {
        // The logged-in user's id becomes the sync id only when none is stored, so an existing
        // sync id is never overwritten.
        if (TextUtils.isEmpty(NoteUtils.getSynId()) && UserUtils.isLogin()) {
            NoteUtils.setSynId(UserUtils.getId());
        }
    }

    private void setDay() {
        int days = SqliteExecute.queryNoteCountByDay();
        // The count is placed between two string resources; for example, 12 yields the first
        // resource, then "12", then the second.
        mTvDay.setText(Res.getStr(R.string.ningdejizhangdi) + days + Res.getStr(R.string.tian));
    }

    private void initConfig() {
        HttpOptions.url(HttpConstants.CONFIG_URL)
                .params("keys", "is_store")
                .params("product_id", "" + Res.getMetaInt("product"))
                .post(new HttpCallBack() {
                    @Override
                    public void onResponse(HttpResult result) {
                        // On an unsuccessful result or a failure, the stored is_store value is
                        // left as it was. A success without an is_store key stores an empty
                        // string.
                        if (!result.isSuccess()) {
                            return;
                        }
                        SPUtils.setString("is_store", JSONUtils.getString(result.getData(), "is_store", ""));
                    }

                    @Override
                    public void onFailure(int code) {

                    }
                });
    }

    private void next() {
        CoinsApi.newInstance().getCoins(101, System.currentTimeMillis() + "");

        // The stored version defaults to -1, so a fresh install always counts as newer. For
        // example, stored 5 and installed 6 shows the welcome screen and saves 6; on the next
        // launch 6 is not greater than 6, so the main screen opens.
        if (VersionUtils.getVersionCode() > SPUtils.getInt("APP_VERSION", -1)) {
            writeReadFlag();
            startAct(WelcomeActivity.class);
        } else {
            startAct(MainActivity.class);
        }
        // Finishing removes the splash so that going back from the next screen does not return
        // here.
        finish();
    }

    private void writeReadFlag() {
        SPUtils.setInt("APP_VERSION", VersionUtils.getVersionCode());
    }

    @OnClick(R.id.act_load_ll_next)
    public void onClick() {

    }

    private void check() {

        // Only permissions not yet granted are collected. An empty list lets startup proceed;
        // otherwise a single request with code 1000 is made, and onRequestPermissionsResult
        // continues from there.
        List<String> permissions = new ArrayList<>();
        if (!PermissionManager.check(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (!PermissionManager.check(Manifest.permission.READ_PHONE_STATE)) {
            permissions.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (!PermissionManager.check(Manifest.permission.ACCESS_FINE_LOCATION)) {
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (permissions.isEmpty()) {
            init();
        } else {
            String[] permissionArr = new String[permissions.size()];
            permissions.toArray(permissionArr);
            PermissionManager.request(this, 1000, permissionArr);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // One denied result shows the alert and stops. init runs only when no result is denied and
        // the request code is 1000; an empty grantResults array, as for a cancelled request, also
        // reaches init.
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                showAlert();
                return;
            }
        }
        if (requestCode == 1000) {
            init();
        }
    }

    /**
     * Cancel dismisses the dialog and finishes, leaving the app. Confirm opens the app's settings
     * page, and on return onResume calls check again through mIsFromSetting.
     */
    private void showAlert() {
        new DialogBuilder(this)
                .setMessage(Res.getStr(R.string.qingxiandakaichuncuqianxian))
                .setLeftButton(new DialogButton(Res.getStr(R.string.quxiao), new DialogBuilder.OnClickListener() {
                    @Override
                    public void onClick(AlertDialog dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })).setRightButton(new DialogButton(Res.getStr(R.string.queding), new DialogBuilder.OnClickListener() {
            @Override
            public void onClick(AlertDialog dialog, int which) {
                skipSetting();
                dialog.dismiss();
            }
        }))
                .build();
    }

    private void skipSetting() {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From GINGERBREAD on, the app-details settings action is used with a package URI. On
        // FROYO and below, the settings app's InstalledAppDetails screen is targeted by class name
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings",
                    "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }

        mIsFromSetting = true;

        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed so the splash cannot be left with it; other keys get the
        // default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }

    }

    @Override
    public void onADDismissed() {
        //广告跳过
        mHandler.sendEmptyMessage(0);

        CoinsApi.newInstance().getCoins(101, System.currentTimeMillis() + "");
    }

    @Override
    public void onNoAD(AdError adError) {
        //未获取到广告
        HashMap<String, String> map = new HashMap<>();
        MobclickAgent.onEvent(this, "splash_failed", map);
        // When no ad is available, navigation waits the same 800 ms as init.
        mHandler.sendEmptyMessageDelayed(0, 800
        );
    }

    @Override
    public void onADPresent() {
        //展示广告
    }

    @Override
    public void onADClicked() {
        //点击广告
    }

    @Override
    public void onADTick(long millisUntilFinished) {
        //显示倒计时
    }

    @Override
    public void onADExposure() {
        //广告展示
        HashMap<String, String> map = new HashMap<>();
        // Records a splash_show analytics event with an empty parameter map.
        MobclickAgent.onEvent(this, "splash_show", map);
    }

    @Override
    protected void onDestroy() {
        // Drops pending hand-off messages so next cannot run after the activity is destroyed.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }

        super.onDestroy();
    }
}
