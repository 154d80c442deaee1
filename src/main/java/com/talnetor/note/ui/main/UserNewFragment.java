/*
 * Shows the user's profile page: name, avatar, coin balance, an unread-message badge, the number
 * of days with notes, and a list of coin-earning tasks read from a bundled asset. Each time the
 * fragment becomes visible, onShow reloads the user info. A signed-in user sees the disk-cached
 * bean first, then a server request stores and redraws the answer and rebuilds the task list,
 * adding an invite-code task if needed; a signed-out user gets a register task instead. Task and
 * menu clicks open other screens, most only after login. Event-bus messages drive coin rewards,
 * and a one-second timer redraws the task list through a main-thread handler until onDestroy stops
 * it.
 */
package com.talnetor.note.ui.main;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenraria.ad.CheckClickUtils;
import com.zenraria.ad.CoinsApi;
import com.zenraria.ad.GoodDialog;
import com.zenraria.ad.SelfAdUtils;
import com.zenraria.ad.SelfCoinsDialog;
import com.zenraria.ad.bean.TaskBean;
import com.zenraria.common.base.base.BaseFragment;
import com.zenraria.common.constants.Res;
import com.zenraria.common.diskcache.DiskCacheLoader;
import com.zenraria.common.eventbus.EventBusUtils;
import com.zenraria.common.eventbus.EventMessage;
import com.zenraria.common.imagecache.ImageLoader;
import com.zenraria.common.network.HttpCallBack;
import com.zenraria.common.network.HttpOptions;
import com.zenraria.common.network.HttpResult;
import com.zenraria.common.sharepreferences.SPUtils;
import com.zenraria.common.utils.IntentUitls;
import com.zenraria.common.utils.JSONUtils;
import com.zenraria.common.utils.StatusBarUtils;
import com.zenraria.common.utils.UserUtils;
import com.zenraria.common.view.CircleImageView;
import com.zenraria.store.ui.user.set.SetActivity;
import com.zenraria.store.utils.StoreSdk;
import com.talnetor.note.R;
import com.talnetor.note.constants.NoteHttpConstants;
import com.talnetor.note.db.SqliteExecute;
import com.talnetor.note.ui.app.LoanCalculateActivity;
import com.talnetor.note.ui.login.view.LoginActivity;
import com.talnetor.note.ui.syn.SynActivity;
import com.talnetor.note.utils.NoteUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;

/**
 * initView hands mAdapterTask to the RecyclerView and initOther uses mHandler, so both depend on
 * initFirst having run before them.
 */
public class UserNewFragment extends BaseFragment implements View.OnClickListener, Toolbar.OnMenuItemClickListener {

    private Toolbar mToolbar;
    private TextView mTvMsg;
    private CircleImageView mIvHead;
    private TextView mTvName;
    private TextView mTvNoteDay;
    private RecyclerView mRv;
    private SwipeRefreshLayout mSrl;
    private LinearLayout mLlAdmin;
    /**
     * Created with no data; refreshTask supplies every list it shows.
     */
    private com.zenraria.ad.adapter.TaskAdaper mAdapterTask;

    /**
     * Latest user info, first from the disk cache and then from the server; click handling reads
     * it for the name query and the invite-code check.
     */
    private UserInfoBean mUserInfoBean;
    private SelfAdUtils mSelfAdUtils;
    private TextView mTvCoins;
    private GoodDialog mGoodDialog;
    private SelfCoinsDialog mCoinsDialog;
    /**
     * Created in initFirst, so it runs on the thread that ran initFirst; timer ticks go through it
     * so adapter updates do not run on the Timer's background thread.
     */
    private Handler mHandler;
    private Timer mTimer;
    /**
     * Preference key of the last clicked task; a GET_COINS_SUCCESS event with code 102 or 103
     * stores the current time under it, and the cooldown check in the item click reads that time
     * back.
     */
    private String mSpStr;

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onHiddenChanged so the page reloads both on return from another activity and
        // when a tab switch shows it; onShow skips the work while hidden.
        onShow();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        onShow();
    }

    private void onShow() {
        if (!isHidden()) {
            StatusBarUtils.setDarkMode(getActivity());
            StatusBarUtils.setColor(getActivity(), Res.getColor(R.color.main_color));
            initUserInfo();
            // No request is made when signed out, so the loading window opened in initView is
            // dismissed here; signed in, the request callback dismisses it.
            if (!UserUtils.isLogin()) {
                mLoadingWindow.dismiss();
                showContentView();

                TaskBean taskBean = new TaskBean();
                taskBean.setName("注册");
                taskBean.setAmount(5000);
                taskBean.setDesc("注册成功立即获得5000金币");
                taskBean.setAction("去注册");
                taskBean.setWay("register");
                refreshTask(taskBean);
            }
        }
    }

    @Override
    protected void initFirst() {
        mAdapterTask = new com.zenraria.ad.adapter.TaskAdaper(null);
        mGoodDialog = new GoodDialog(getActivity());
        mSelfAdUtils = new SelfAdUtils(getActivity());
        mCoinsDialog = new SelfCoinsDialog(getActivity(), mLoadingWindow);
        // Paired with the unregister in onDestroy so events stop reaching this fragment once it is
        // gone.
        EventBusUtils.register(this);

        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                mAdapterTask.notifyDataSetChanged();
            }
        };
    }

    @Override
    protected void initView() {
        initToolBar();

        mIvHead = (CircleImageView) findViewById(R.id.frag_user_iv_head);
        mTvName = (TextView) findViewById(R.id.frag_user_tv_name);
        mTvCoins = (TextView) findViewById(R.id.frag_user_tv_amount);
        mTvNoteDay = (TextView) findViewById(R.id.frag_user_tv_day);
        mSrl = (SwipeRefreshLayout) findViewById(R.id.frag_user_srl);
        // Pull-to-refresh is switched off, so the page refreshes only through onShow and events.
        mSrl.setEnabled(false);
        mRv = (RecyclerView) findViewById(R.id.recyclerView);
        mRv.setAdapter(mAdapterTask);

        showContentView();
        // Content is shown at once with the loading overlay on top until one of the paths above
        // dismisses it.
        mLoadingWindow.showLoading();
        mLlAdmin = (LinearLayout) findViewById(R.id.frag_user_ll_admin);
    }

    @Override
    protected void initOther() {
        super.initOther();

        mTimer = new Timer();
        // First tick after one second, then every second. run executes on the Timer's own thread,
        // so it only posts an empty message and the handler redraws the list.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(0);
            }
        }, 1000, 1000);
    }

    private void initToolBar() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setElevation(0);
        mToolbar.inflateMenu(R.menu.menu_toobar);
        Menu menu = mToolbar.getMenu();
        MenuItem item1 = menu.findItem(R.id.menu1).setVisible(true);
        item1.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        // With a custom action view the item's menu click does not fire for taps on that view, so
        // the badge icon gets this fragment as its click listener and onClick matches
        // menu_badge_iv; menu2 goes through onMenuItemClick.
        item1.setActionView(R.layout.menu_badge);
        View actionView = item1.getActionView();
        mTvMsg = (TextView) actionView.findViewById(R.id.menu_badge_tv);
        ImageView imageView = (ImageView) actionView.findViewById(R.id.menu_badge_iv);
        imageView.setOnClickListener(this);
        imageView.setImageResource(R.drawable.icon_msg);

        MenuItem item2 = menu.findItem(R.id.menu2).setVisible(true);
        item2.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        item2.setIcon(R.drawable.icon_set);
        mToolbar.setOnMenuItemClickListener(this);

        mToolbar.setBackgroundColor(Res.getColor(R.color.main_red));
        // mutate keeps the zero alpha on this background alone, leaving the toolbar fully
        // transparent even though a colour was just set.
        mToolbar.getBackground().mutate().setAlpha(0);
    }

    @Override
    protected void initListener() {
        addClickListener(this, R.id.frag_user_iv_head);
        addClickListener(this, R.id.frag_user_tv_name);
        addClickListener(this, R.id.frag_user_tv_syn);
        addClickListener(this, R.id.frag_user_tv_cal);
        addClickListener(this, R.id.frag_user_tv_us);
        addClickListener(this, R.id.frag_user_tv_help);
        addClickListener(this, R.id.frag_user_tv_coins);
        addClickListener(this, R.id.frag_user_tv_admin);


        mAdapterTask.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores a rapid second tap.
                if (CheckClickUtils.isDouble()) return;

                TaskBean taskBean = mAdapterTask.getItem(position);

                mSpStr = taskBean.getSp();
                // getTime is in seconds and is compared with milliseconds since the stored finish
                // time; with time 3600 and a finish ten minutes ago, 3,600,000 − 600,000 > 0, so
                // the click is dropped. Math.abs makes a stored time in the future count as
                // elapsed too, and a missing key reads as 0.
                long finishTime = SPUtils.getLong(taskBean.getSp(), 0);
                // Task still cooling down since its last completion
                if (taskBean.getTime() * 1000 - Math.abs(finishTime - System.currentTimeMillis()) > 0) return;

                // The ways checked before the login test work while signed out; start_app does
                // nothing on click.
                if ("start_app".equals(taskBean.getWay())) {
                    return;
                } else if ("register".equals(taskBean.getWay())) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                } else if ("taobao".equals(taskBean.getWay())) {
                    StoreSdk.startMainAct(getActivity());
                    return;
                } else if ("people_say".equals(taskBean.getWay())) {
                    StoreSdk.startPeopleAct(getActivity());
                    return;
                } else if ("note".equals(taskBean.getWay())) {
                    IntentUitls.start(getActivity(), "red://note/add");
                    return;
                }

                // Every way below needs a signed-in user.
                if (!UserUtils.isLogin()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }


                if ("code".equals(taskBean.getWay())) {
                    IntentUitls.start(getActivity(), "red://user/code");
                } else if ("friends".equals(taskBean.getWay())) {
                    StoreSdk.startFriends(getActivity());
                } else if ("video_card1".equals(taskBean.getWay()) || "video_card2".equals(taskBean.getWay())) {
                    mSelfAdUtils.loadVideoSlot();
                } else if ("native_card".equals(taskBean.getWay())) {
                    mSelfAdUtils.loadNative();
                }
            }
        });
    }

    private void initUserInfo() {
        // The note-day count is shown in both login states.
        int queryNoteCountByDay = SqliteExecute.queryNoteCountByDay();
        mTvNoteDay.setText(Res.getStr(R.string.ningdejizhangdi) + queryNoteCountByDay + Res.getStr(R.string.tian));
        if (UserUtils.isLogin()) {

            // Only user ids below 3 see the admin row.
            if (UserUtils.getId() < 3) {
                mLlAdmin.setVisibility(View.VISIBLE);
            } else {
                mLlAdmin.setVisibility(View.GONE);
            }

            // The cached bean under "note_a" plus the id is drawn before the request returns;
            // refresh writes the same key.
            mUserInfoBean = DiskCacheLoader.getInstance().getBean("note_a" + UserUtils.getId(), UserInfoBean.class);
            refreshUserBean();
            requestUserInfo();
        } else {
            mLlAdmin.setVisibility(View.GONE);
            mTvMsg.setVisibility(View.GONE);
            mTvName.setText(Res.getStr(R.string.dianjidenglu));
            mIvHead.setImageDrawable(Res.getDrawable(R.drawable.icon_user_default));
            // The fixed value matches the amount of the register task added in onShow.
            mTvCoins.setText("5000");
        }
    }

    private void refreshTask(TaskBean taskBean) {
        // Only the exact string "true" under "is_store" selects the "taskstore" asset; anything
        // else, including the default "", selects "task". The list is rebuilt from the asset on
        // each call and replaces the old data.
        List<TaskBean> taskBeanList = JSONUtils.jsonToList(Res.getAssetsString("true".equals(SPUtils.getString("is_store", "")) ? "taskstore" : "task"), TaskBean[].class);
        if (null != taskBean) {
            // Index 0 puts the extra task at the top of the list.
            taskBeanList.add(0, taskBean);
        }

        mAdapterTask.setNewData(taskBeanList);
    }

    private void requestUserInfo() {
        HttpOptions.url(NoteHttpConstants.USER_INFO_URL)
                .tag(this).post(new HttpCallBack() {
            @Override
            public void onResponse(HttpResult httpResult) {
                // Dismissed on both success and failure.
                mLoadingWindow.dismiss();
                if (httpResult.isSuccess()) {
                    UserInfoBean userInfoBean = JSONUtils.jsonToBean(httpResult.getData(), UserInfoBean.class);
                    // refresh also replaces mUserInfoBean, so the next line checks the new bean.
                    refresh(userInfoBean);
                    // A recommend_id1 of 0 adds the invite-code task.
                    if (0 == mUserInfoBean.getRecommend_id1()) {
                        TaskBean taskBean = new TaskBean();
                        taskBean.setName("输入邀请码");
                        taskBean.setAmount(5000);
                        taskBean.setDesc("您和好友都可立即获得5000金币");
                        taskBean.setAction("去输入");
                        taskBean.setWay("code");
                        refreshTask(taskBean);
                    } else {
                        refreshTask(null);
                    }
                } else {
                    // A failed result still shows the asset tasks; onFailure leaves the list
                    // unchanged.
                    refreshTask(null);
                }
            }

            @Override
            public void onFailure(int errorState) {
                mLoadingWindow.dismiss();
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int onCreateContentViewId() {
        return R.layout.frag_user_new;
    }

    @Override
    public void onClick(View v) {
        // These three entries work while signed out; the rest need login.
        if (v.getId() == R.id.frag_user_tv_cal) {
            Intent intent = new Intent(getActivity(), LoanCalculateActivity.class);
            intent.putExtra("url", "https://m.anjuke.com/bj/caculator");
            startActivity(intent);

            return;
        } else if (v.getId() == R.id.frag_user_tv_us) {
            IntentUitls.start(getActivity(), "red://mine/about");
            return;
        } else if (v.getId() == R.id.frag_user_tv_help) {
            IntentUitls.start(getActivity(), "red://user/help");
            return;
        }

        if (!UserUtils.isLogin()) {
            // The stored sync id goes to the login screen as "userId".
            String synId = NoteUtils.getSynId();
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.putExtra("userId", synId);
            startActivity(intent);
            return;
        }

        // No return here; the chain below matches none of this id, so only the message screen
        // opens.
        if (v.getId() == R.id.menu_badge_iv) {
            IntentUitls.start(getActivity(), "red://user/msg");
        }


        if (v.getId() == R.id.frag_user_iv_head || v.getId() == R.id.frag_user_tv_name) {
            // If mUserInfoBean is null, no name query is added.
            IntentUitls.start(getActivity(), "red://user/info" + (mUserInfoBean == null ? "" : "?name=" + mUserInfoBean.getName()));
        } else if (v.getId() == R.id.frag_user_tv_syn) {
            startActivity(new Intent(getActivity(), SynActivity.class));
        } else if (v.getId() == R.id.frag_user_tv_coins) {
            StoreSdk.startCoinsAct(getActivity());
        } else if (v.getId() == R.id.frag_user_tv_admin) {
            IntentUitls.start(getActivity(), "red://manage/open");
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // menu1 taps arrive through onClick, so only menu2 is handled here.
        if (item.getItemId() == R.id.menu2) {
            startActivity(new Intent(getActivity(), SetActivity.class));
            return true;
        }
        return false;
    }

    public void refresh(UserInfoBean userInfoBean) {
        // Stored under the key initUserInfo reads, so the next onShow draws this bean before the
        // network answers.
        DiskCacheLoader.getInstance().put("note_a" + UserUtils.getId(), userInfoBean);

        mUserInfoBean = userInfoBean;
        refreshUserBean();
    }

    private void refreshUserBean() {
        mTvName.setText(mUserInfoBean.getName());
        ImageLoader.getInstance().loadImage(mIvHead, mUserInfoBean.getPhoto(), R.drawable.icon_user_default);
        mTvCoins.setText("" + mUserInfoBean.getCoinsBalance());

        // A count below 1 hides the badge: 0 hides it, 3 shows "3".
        if (mUserInfoBean.getMessageCount() < 1) {
            mTvMsg.setVisibility(View.GONE);
        } else {
            mTvMsg.setVisibility(View.VISIBLE);
            mTvMsg.setText(mUserInfoBean.getMessageCount() + "");
        }

        mUserInfoBean.isSign();
    }

    @Subscribe
    public void onEventRecive(EventMessage eventMessage) {
        if ("LOGIN_SUCCESS".equals(eventMessage.type)) {
            // The id saved here is later passed to LoginActivity after sign-out.
            NoteUtils.setSynId(UserUtils.getId());
        } else if ("GET_COINS_SUCCESS".equals(eventMessage.type)) {
            initUserInfo();
            // Read as [code, coin amount]; codes 102 and 103 are the ones requested for video ads
            // below.
            int[] data = (int[]) eventMessage.data;
            if (102 == data[0] || 103 == data[0]) {
                initUserInfo();
                // Stamps the last clicked task: after a video_card1 click and reward, the cooldown
                // check blocks that task for its getTime seconds.
                SPUtils.setLong(mSpStr, System.currentTimeMillis());
                mCoinsDialog.show("打卡成功，+" + data[1] + "金币");
            } else if (105 == data[0]) {
                initUserInfo();
                // Code 105 shows a message but sets no cooldown time.
                mCoinsDialog.show("点击成功，+" + data[1] + "金币");
            }
        } else if ("AD_LOAD".equals(eventMessage.type)) {
            // Ad type 1 requests code 102 and type 2 requests code 103, each with the current time
            // in milliseconds as a string; other types are ignored.
            int adType = (Integer) eventMessage.data;
            if (1 == adType) {
                CoinsApi.newInstance().getCoins(102, System.currentTimeMillis() + "");
            }
            if (2 == adType) {
                CoinsApi.newInstance().getCoins(103, System.currentTimeMillis() + "");
            }
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling the timer first stops new ticks, then pending handler messages are cleared so
        // none redraw a destroyed view.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        EventBusUtils.unregister(this);
        super.onDestroy();
    }
}
