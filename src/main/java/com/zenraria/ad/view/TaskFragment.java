/*
 * Task screen that shows the user's coin totals, a row of recent coin records and a list of
 * earning tasks, and routes each task tap to login, an ad video, a coin claim or another screen.
 * onResume and onHiddenChanged both call onShow. onShow either fills placeholder data for a
 * logged-out user or fetches records and user info, and the user-info reply rebuilds the task list
 * from bundled asset JSON. A task tap stores the task's sp key in mSpStr, and a later
 * GET_COINS_SUCCESS event writes the current time under that key, which starts the cooldown that
 * TaskAdaper counts down. A one-second timer redraws the task list so those countdowns advance.
 */
package com.zenraria.ad.view;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenraria.ad.AdEventType;
import com.zenraria.ad.AdHttpConstants;
import com.zenraria.ad.AdIntentConstants;
import com.zenraria.ad.AdcdnMobUtils;
import com.zenraria.ad.CheckClickUtils;
import com.zenraria.ad.CoinsApi;
import com.zenraria.ad.CoinsDialog;
import com.zenraria.ad.R;
import com.zenraria.ad.adapter.CoinsDetailAdapter;
import com.zenraria.ad.adapter.TaskAdaper;
import com.zenraria.ad.bean.CoinsDetailBean;
import com.zenraria.ad.bean.TaskBean;
import com.zenraria.ad.bean.UserInfoBean;
import com.zenraria.common.base.base.BaseFragment;
import com.zenraria.common.constants.Res;
import com.zenraria.common.eventbus.EventBusUtils;
import com.zenraria.common.eventbus.EventMessage;
import com.zenraria.common.network.HttpCallBack;
import com.zenraria.common.network.HttpOptions;
import com.zenraria.common.network.HttpResult;
import com.zenraria.common.sharepreferences.SPUtils;
import com.zenraria.common.utils.IntentUitls;
import com.zenraria.common.utils.JSONUtils;
import com.zenraria.common.utils.StatusBarUtils;
import com.zenraria.common.utils.UserUtils;
import com.zenraria.store.ui.user.login.view.LoginActivity;
import com.zenraria.store.utils.StoreSdk;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;

/**
 * 说明：任务
 */

public class TaskFragment extends BaseFragment implements View.OnClickListener {
    private UserInfoBean mUserInfoBean;
    private RecyclerView mRv, mRvCoins;
    private TextView mTvCoinsToday, mTvCoinsMonth, mTvCoinsBalance;
    private CoinsDetailAdapter mAdapterCoins;
    private TaskAdaper mAdapterTask;
    private CoinsDialog mCoinsDialog;
    private Timer mTimer;
    private Handler mHandler;
    /**
     * Only the first page of 10 coin records is requested; neither value changes in this class.
     */
    private int currPage = 1;
    private int pageSize = 10;
    private AdcdnMobUtils adcdnMobUtils;
    /**
     * sp key of the last task tapped; onCoinsChange stamps the current time under it.
     */
    private String mSpStr;

    @Override
    public void onResume() {
        super.onResume();
        // Runs onShow each time the fragment resumes, so totals and records are fetched again.
        onShow();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Also runs when the fragment is hidden; onShow returns early in that case.
        onShow();
    }

    @Override
    protected int onCreateContentViewId() {
        return R.layout.frag_task;
    }

    @Override
    protected void initFirst() {
        super.initFirst();
        // Registered here and unregistered in onDestroy, so onCoinsChange receives events for the
        // whole life of the fragment.
        EventBusUtils.register(this);
        mAdapterCoins = new CoinsDetailAdapter(null);
        mAdapterTask = new TaskAdaper(null);
        mCoinsDialog = new CoinsDialog(getActivity(), mLoadingWindow);
        // The timer runs on its own thread and only posts here, because adapter updates must
        // happen on the thread that owns the views.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                mAdapterTask.notifyDataSetChanged();
            }
        };
        adcdnMobUtils = new AdcdnMobUtils();
    }

    @Override
    protected void initView() {
        mRvCoins = (RecyclerView) findViewById(R.id.frag_task_rv_coins);
        mRv = (RecyclerView) findViewById(R.id.frag_task_rv);
        mTvCoinsToday = (TextView) findViewById(R.id.view_coins_tv_coins_today);
        mTvCoinsMonth = (TextView) findViewById(R.id.view_coins_tv_coins_month);
        mTvCoinsBalance = (TextView) findViewById(R.id.view_coins_tv_coins_balance);
        mRvCoins.setAdapter(mAdapterCoins);
        mRv.setAdapter(mAdapterTask);
        mRvCoins.setNestedScrollingEnabled(false);
        mRv.setNestedScrollingEnabled(false);
        // The spinner stays up until the logged-out path of onShow, or a user-info reply,
        // dismisses it.
        mLoadingWindow.showLoading();
    }

    @Override
    protected void initListener() {
        addClickListener(this, R.id.view_coins_ll_coins1);
        addClickListener(this, R.id.view_coins_ll_coins2);
        addClickListener(this, R.id.view_coins_ll_coins3);
        mAdapterCoins.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping any record opens the gold record screen, or login when logged out.
                if (UserUtils.isLogin()) {
                    IntentUitls.start(getActivity(), AdIntentConstants.URI_GLOD_RECORD);
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        mAdapterTask.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (CheckClickUtils.isDouble()) {
                    return;
                }
                TaskBean item = mAdapterTask.getItem(position);
                long lastSpTime = SPUtils.getLong(item.getSp(), 0);
                // Same cooldown formula as TaskAdaper.bind. While diff is positive, the row shows
                // a countdown and the tap is ignored.
                long diff = item.getTime() * 1000L - Math.abs(lastSpTime - System.currentTimeMillis());
                if (diff > 0) {
                    return;
                }

                // Stored before dispatch so a later GET_COINS_SUCCESS event can stamp this task's
                // cooldown key.
                mSpStr = item.getSp();
                // start_app rows do nothing here, and register always opens login. native_card
                // shows a login prompt in CoinsDialog when logged out; otherwise it claims coins
                // with code 102 and the current time as a string.
                if ("start_app".equals(item.getWay())) {
                    return;
                } else if ("register".equals(item.getWay())) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else if ("native_card".equals(item.getWay())) {
                    if (!UserUtils.isLogin()) {
                        mCoinsDialog.show("登录后才能领取金币哦！");
                    } else {
                        CoinsApi.newInstance().getCoins(102, System.currentTimeMillis() + "");
                    }
                } else if ("video_card1".equals(item.getWay())) {
                    // Both video cards load the same slot.
                    adcdnMobUtils.loadVideoSlot(getActivity());
                } else if ("video_card2".equals(item.getWay())) {
                    adcdnMobUtils.loadVideoSlot(getActivity());
                } else if ("taobao".equals(item.getWay())) {
                    StoreSdk.startMainAct(getActivity());
                } else if ("people_say".equals(item.getWay())) {
                    StoreSdk.startPeopleAct(getActivity());
                } else if ("note".equals(item.getWay())) {
                    IntentUitls.start(getActivity(), AdIntentConstants.URI_NOTE);
                } else {
                    // Any other way, such as code or friends, needs login first; once logged in,
                    // unknown ways do nothing.
                    if (!UserUtils.isLogin()) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        return;
                    }

                    if ("code".equals(item.getWay())) {
                        IntentUitls.start(getActivity(), AdIntentConstants.URI_CODE);
                    } else if ("friends".equals(item.getWay())) {
                        StoreSdk.startFriends(getActivity());
                    }
                }
            }
        });
    }

    @Subscribe
    public void onCoinsChange(EventMessage message) {
        // Reacts only to coin grants for codes 102 and 103: data holds the code at index 0 and the
        // amount at index 1. For example, {102, 20} refreshes the totals, starts the tapped task's
        // cooldown and shows a success message with +20 coins.
        if (AdEventType.GET_COINS_SUCCESS.equals(message.type)) {
            int[] data = (int[]) message.data;
            if (data[0] == 102 || data[0] == 103) {
                refreshCoins();
                SPUtils.setLong(mSpStr, System.currentTimeMillis());
                mCoinsDialog.show("打卡成功，+" + data[1] + "金币");
            }
        }
    }

    @Override
    protected void initOther() {
        super.initOther();
        // Ticks every second after a one-second delay; the TimerTask only posts an empty message
        // to mHandler.
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(0);
            }
        }, 1000, 1000);
    }

    private void onShow() {
        // onHiddenChanged calls this on both hide and show, so a hidden fragment does no work.
        if (isHidden()) {
            return;
        }
        StatusBarUtils.setLightMode(getActivity());
        StatusBarUtils.setColor(getActivity(), Res.getColor(R.color.white_f2));
        // Logged out, no request is made: totals read 0, the record row holds a single 5000-coin
        // register entry, and the task list gets a register task at index 1.
        if (!UserUtils.isLogin()) {
            mLoadingWindow.dismiss();
            showContentView();
            mTvCoinsBalance.setText("0");
            mTvCoinsMonth.setText("0");
            mTvCoinsToday.setText("0");
            CoinsDetailBean coinsDetailBean = new CoinsDetailBean();
            coinsDetailBean.setCoins(5000);
            coinsDetailBean.setName("注册");
            // setNewData(null) clears any records left from an earlier login before the
            // placeholder is added.
            mAdapterCoins.setNewData(null);
            mAdapterCoins.addData(coinsDetailBean);
            //初始化任务
            TaskBean taskBean = new TaskBean();
            taskBean.setName("注册");
            taskBean.setAmount(5000);
            taskBean.setDesc("注册成功立即获取5000金币");
            taskBean.setAction("去注册");
            taskBean.setWay("register");
            refreshTask(taskBean);//添加任务
        } else {
            // Requests the record row and then user info; the user-info reply dismisses the
            // spinner and rebuilds the task list.
            refreshRecord();//登录成功
            refreshCoins();//登录成功
        }
    }

    //刷新金币
    private void refreshCoins() {
        // The task list is rebuilt from assets on every reply: with the invite-code task when the
        // user info comes back with recommend_id1 0, otherwise with no extra task.
        HttpOptions.url(AdHttpConstants.USER_INFO_URL)
                .post(new HttpCallBack() {
                    @Override
                    public void onResponse(HttpResult result) {
                        mLoadingWindow.dismiss();
                        showContentView();
                        if (result.isSuccess()) {
                            mUserInfoBean = JSONUtils.jsonToBean(result.getData(), UserInfoBean.class);
                            mTvCoinsBalance.setText("" + mUserInfoBean.getCoinsBalance());
                            mTvCoinsMonth.setText("" + mUserInfoBean.getCoinsMonth());
                            mTvCoinsToday.setText("" + mUserInfoBean.getCoinsDay());
                            if (0 == mUserInfoBean.getRecommend_id1()) {
                                TaskBean taskBean = new TaskBean();
                                taskBean.setName("输入邀请码");
                                taskBean.setAmount(5000);
                                taskBean.setDesc("您和好友都可立即获取5000金币");
                                taskBean.setAction("去输入");
                                taskBean.setWay("code");
                                refreshTask(taskBean);
                                // Returns so the refreshTask(null) below doesn't replace the list
                                // that has the extra task.
                                return;
                            }
                        }
                        refreshTask(null);
                    }

                    @Override
                    public void onFailure(int code) {
                        // On failure the spinner still closes and the bundled task list is shown
                        // without extras.
                        mLoadingWindow.dismiss();
                        showContentView();
                        refreshTask(null);
                    }
                });

    }

    //刷新金币明细
    private void refreshRecord() {
        HttpOptions.url(AdHttpConstants.COINS_RECORD_URL)
                .params("currPage", "" + currPage)
                .params("pageSize", "" + pageSize)
                .params("type", "0")
                .tag(this)
                .post(new HttpCallBack() {
                    @Override
                    public void onResponse(HttpResult result) {
                        // The reply's page array replaces the whole row; a failed request leaves
                        // the current records in place.
                        String data = JSONUtils.getArray(result.getData(), "page");
                        List<CoinsDetailBean> coinsDetailBeans = JSONUtils.jsonToList(data, CoinsDetailBean[].class);
                        mAdapterCoins.setNewData(coinsDetailBeans);
                    }

                    @Override
                    public void onFailure(int code) {

                    }
                });
    }

    //刷新任务
    private void refreshTask(TaskBean taskBean) {
        String json;
        // is_store set to the string "true" selects the taskstore asset instead of task.
        if ("true".equals(SPUtils.getString("is_store", ""))) {
            json = Res.getAssetsString("taskstore");
        } else {
            json = Res.getAssetsString("task");
        }
        List<TaskBean> taskBeans = JSONUtils.jsonToList(json, TaskBean[].class);
        if (null != taskBean) {
            // The extra task goes at index 1, after the first bundled task, so the asset must hold
            // at least one task.
            taskBeans.add(1, taskBean);
        }
        // setNewData replaces the list, so each call drops extras added by earlier calls.
        mAdapterTask.setNewData(taskBeans);
    }

    @Override
    public void onClick(View v) {
        // Each of the three totals panels opens the gold screen, or login when logged out.
        if (v.getId() == R.id.view_coins_ll_coins1
                || v.getId() == R.id.view_coins_ll_coins2
                || v.getId() == R.id.view_coins_ll_coins3) {
            if (!UserUtils.isLogin()) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
                return;
            }

            IntentUitls.start(getActivity(), AdIntentConstants.URI_GLOD);
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling the timer and clearing the handler stop the once-a-second redraws after the
        // fragment is destroyed.
        if (null != mTimer) {
            mTimer.cancel();
            mTimer = null;
        }
        if (null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);
        }
        EventBusUtils.unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initData() {
    }
}
