/*
 * Shows the user's profile page: a toolbar with a message badge and settings, the name and avatar,
 * coin totals, a sign-in button, a referral-code panel and links to other screens. Each time the
 * fragment becomes visible, onShow recolours the status bar and calls initUserInfo. For a
 * logged-in user, initUserInfo first paints the disk-cached UserInfoBean and then requests fresh
 * data over HTTP, and refresh caches the reply under the same key and repaints. In onClick,
 * targets checked before the login test work for guests, and guests who tap any later target are
 * sent to LoginActivity. An event-bus subscription, registered in initFirst and removed in
 * onDestroy, reloads or records state on login and coin events.
 */
package com.talnetor.note.ui.main;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenraria.common.base.base.BaseFragment;
import com.zenraria.common.constants.Res;
import com.zenraria.common.diskcache.DiskCacheLoader;
import com.zenraria.common.eventbus.EventBusUtils;
import com.zenraria.common.eventbus.EventMessage;
import com.zenraria.common.imagecache.ImageLoader;
import com.zenraria.common.network.HttpCallBack;
import com.zenraria.common.network.HttpOptions;
import com.zenraria.common.network.HttpResult;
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

import org.greenrobot.eventbus.Subscribe;

public class UserFragment extends BaseFragment implements View.OnClickListener, Toolbar.OnMenuItemClickListener {

    /**
     * Last known profile, from the disk cache or the network; null until one of them supplies it.
     * onClick reads it for the info link and the sign button.
     */
    private UserInfoBean mUserInfoBean;
    private FrameLayout mFlCode;

    @Override
    protected int onCreateContentViewId() {
        return R.layout.frag_user;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume does not fire when a fragment is switched with show/hide, so onHiddenChanged
        // also calls onShow to cover that path.
        onShow();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // This also fires on hide; onShow checks isHidden so it only acts when the fragment
        // becomes visible.
        onShow();
    }

    private void onShow() {
        if (!isHidden()) {
            StatusBarUtils.setDarkMode(getActivity());
            StatusBarUtils.setColor(getActivity(), Res.getColor(R.color.main_color));
            initUserInfo();
        }
    }

    private CircleImageView mIvHead;
    private TextView mTvName, mTvCoinsToday, mTvCoinsMonth, mTvCoinsBalance;
    private Toolbar mToolbar;
    private TextView mTvMsg, mTvSign, mTvNoteDay;
    private ImageView mIvFriends;
    private LinearLayout mLlCoins;
    private SwipeRefreshLayout mSrl;

    @Override
    protected void initFirst() {
        // Paired with the unregister in onDestroy; without it onEventRecive receives nothing.
        EventBusUtils.register(this);
    }

    @Override
    protected void initView() {
        initToolBar();
        mIvHead = (CircleImageView) findViewById(R.id.frag_user_iv_head);
        mTvName = (TextView) findViewById(R.id.frag_user_tv_name);
        mTvSign = (TextView) findViewById(R.id.frag_user_tv_sign);
        mTvCoinsToday = (TextView) findViewById(R.id.frag_user_tv_coins_today);
        mTvCoinsMonth = (TextView) findViewById(R.id.frag_user_tv_coins_month);
        mTvCoinsBalance = (TextView) findViewById(R.id.frag_user_tv_coins_balance);
        mLlCoins = (LinearLayout) findViewById(R.id.frag_user_ll_coins);
        mFlCode = (FrameLayout) findViewById(R.id.frag_user_fl_code);
        mTvNoteDay = (TextView) findViewById(R.id.frag_user_tv_day);

        mIvFriends = (ImageView) findViewById(R.id.frag_user_iv_friends);
        ImageLoader.getInstance().loadImage(mIvFriends, "https://cdn.example/banner/banner_friends.png");

        mSrl = (SwipeRefreshLayout) findViewById(R.id.frag_user_srl);
        // The pull gesture is turned off; the data is reloaded through onShow instead.
        mSrl.setEnabled(false);
        showContentView();
    }

    private void initToolBar() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setElevation(0);
        mToolbar.inflateMenu(R.menu.menu_toobar);
        Menu menu = mToolbar.getMenu();

        MenuItem item1 = menu.findItem(R.id.menu1);
        item1.setVisible(true);
        item1.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        // With an action view the item's own click does not reach onMenuItemClick, so the badge
        // image gets its own listener and is handled in onClick by the id menu_badge_iv.
        item1.setActionView(R.layout.menu_badge);
        View  item1View = item1.getActionView();
        mTvMsg = (TextView) item1View.findViewById(R.id.menu_badge_tv);
        ImageView iv1 = (ImageView) item1View.findViewById(R.id.menu_badge_iv);
        iv1.setOnClickListener(this);
        iv1.setImageResource(R.drawable.icon_msg);


        MenuItem item = menu.findItem(R.id.menu2);
        item.setVisible(true);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        item.setIcon(R.drawable.icon_set);

        // Only menu2 is handled there; menu1's clicks come through the action view.
        mToolbar.setOnMenuItemClickListener(this);

        mToolbar.setBackgroundColor(Res.getColor(R.color.main_red));
        // mutate gives this toolbar its own drawable state, so the alpha of 0 turns only this
        // background fully transparent while its colour stays set.
        mToolbar.getBackground().mutate().setAlpha(0);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        addClickListener(this, R.id.frag_user_iv_head);
        addClickListener(this, R.id.frag_user_tv_name);

        addClickListener(this, R.id.frag_user_tv_syn);
        addClickListener(this, R.id.frag_user_tv_cal);
        addClickListener(this, R.id.frag_user_tv_us);
        addClickListener(this, R.id.frag_user_tv_help);
        addClickListener(this, R.id.frag_user_tv_share);

        addClickListener(this, R.id.frag_user_ll_coins1);
        addClickListener(this, R.id.frag_user_ll_coins2);
        addClickListener(this, R.id.frag_user_ll_coins3);

        addClickListener(this, R.id.frag_user_tv_sign);
        addClickListener(this, R.id.frag_user_iv_friends);
        addClickListener(this, R.id.frag_user_tv_code);
        addClickListener(this, R.id.frag_user_tv_shop);
        addClickListener(this, R.id.frag_user_tv_people);
    }

    private void initUserInfo() {
        // Shown for guests and logged-in users alike.
        int noteDay = SqliteExecute.queryNoteCountByDay();
        mTvNoteDay.setText(Res.getStr(R.string.ningdejizhangdi) + noteDay + Res.getStr(R.string.tian));


        if (UserUtils.isLogin()) {
            // Hidden until refreshUserBean knows whether the user signed in today.
            mTvSign.setVisibility(View.GONE);
            // The key is "note_a" plus the user id, the same key refresh writes, so each user has
            // a separate cache entry; the cached bean is painted before the network replies.
            mUserInfoBean = DiskCacheLoader.getInstance().getBean("note_a" + UserUtils.getId(), UserInfoBean.class);
            // Returns early when nothing is cached; the sign button stays hidden until a bean
            // arrives.
            refreshUserBean();
            requestUserInfo();
        } else {
            mTvSign.setVisibility(View.GONE);
            mTvMsg.setVisibility(View.GONE);
            mTvName.setText(Res.getStr(R.string.dianjidenglu));
            mIvHead.setImageDrawable(Res.getDrawable(R.drawable.icon_user_default));
        }
    }

    private void requestUserInfo() {
        HttpOptions.url(NoteHttpConstants.USER_INFO_URL)
                .tag(this)
                .post(new HttpCallBack() {

                    @Override
                    public void onResponse(HttpResult result) {
                        // On failure or an unsuccessful result, the cached display stays as it is.
                        if (result.isSuccess()) {
                            UserInfoBean userInfoBean = JSONUtils.jsonToBean(result.getData(), UserInfoBean.class);
                            // refreshUserBean ignores a null bean, so nothing is repainted if
                            // parsing yields null.
                            UserFragment.this.refresh(userInfoBean);
                        }
                    }

                    @Override
                    public void onFailure(int code) {
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // The following targets work without login, so they are tested before the login check.
        if (v.getId() == R.id.frag_user_tv_cal) {
            Intent intent = new Intent(getActivity(), LoanCalculateActivity.class);
            intent.putExtra("url", "https://m.anjuke.com/bj/caculator");
            startActivity(intent);
            return;
        }
        if (v.getId() == R.id.frag_user_tv_us) {
            IntentUitls.start(getActivity(), "red://mine/about");
            return;
        }
        if (v.getId() == R.id.frag_user_tv_help) {
            IntentUitls.start(getActivity(), "red://user/help");
            return;
        }
        if (v.getId() == R.id.frag_user_tv_shop) {
            StoreSdk.startMainAct(getActivity());
            return;
        }
        if (v.getId() == R.id.frag_user_tv_people) {
            StoreSdk.startPeopleAct(getActivity());
            return;
        }
        // everything below requires a logged-in user
        if (!UserUtils.isLogin()) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        // There is no return here, but none of the later id checks match menu_badge_iv, so the
        // method ends after opening messages.
        if (v.getId() == R.id.menu_badge_iv) {
            IntentUitls.start(getActivity(), "red://user/msg");
        }
        if (v.getId() == R.id.frag_user_iv_head || v.getId() == R.id.frag_user_tv_name) {
            IntentUitls.start(getActivity(), "red://user/info" + (mUserInfoBean == null ? "" : "?name=" + mUserInfoBean.getName()));
            return;
        }
        if (v.getId() == R.id.frag_user_tv_syn) {
            startActivity(new Intent(getActivity(), SynActivity.class));
            return;
        }

        if (v.getId() == R.id.frag_user_tv_share || v.getId() == R.id.frag_user_iv_friends) {
            IntentUitls.start(getActivity(), "red://user/friends");
            return;
        }

        if (v.getId() == R.id.frag_user_ll_coins1 || v.getId() == R.id.frag_user_ll_coins2 || v.getId() == R.id.frag_user_ll_coins3) {
            StoreSdk.startCoinsAct(getActivity());
            return;
        }

        if (v.getId() == R.id.frag_user_tv_sign) {
            // Selected means the user has already signed in today, as set in refreshUserBean, so
            // the button opens the coins screen.
            if (mTvSign.isSelected()) {
                StoreSdk.startCoinsAct(getActivity());
            }
            // The button only becomes visible in refreshUserBean after the null check, so
            // mUserInfoBean is non-null whenever it can be tapped.
            if (!mUserInfoBean.isSign()) {
                // The display is not updated here; a GET_COINS_SUCCESS event reloads it through
                // initUserInfo.
                StoreSdk.sign();
            }
            return;
        }

        if (v.getId() == R.id.frag_user_tv_code) {
            IntentUitls.start(getActivity(), "red://user/code");
            return;
        }

    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.menu2) {
            startActivity(new Intent(getActivity(), SetActivity.class));
            return true;
        }
        // Returning false leaves any other item to default handling.
        return false;
    }

    public void refresh(UserInfoBean userInfoBean) {
        // Cached before the assignment so the next initUserInfo paints this data straight away,
        // even before its own request returns.
        DiskCacheLoader.getInstance().put("note_a" + UserUtils.getId(), userInfoBean);
        mUserInfoBean = userInfoBean;
        refreshUserBean();
    }

    private void refreshUserBean() {
        // nothing cached or parsed yet
        if (mUserInfoBean == null) {
            return;
        }
        mTvName.setText(mUserInfoBean.getName());
        ImageLoader.getInstance().loadImage(mIvHead, mUserInfoBean.getPhoto(), R.drawable.icon_user_default);
        // Concatenating with an empty string turns the value into text, so a numeric value is not
        // taken by setText as a string resource id.
        mTvCoinsToday.setText("" + mUserInfoBean.getCoinsDay());
        mTvCoinsMonth.setText("" + mUserInfoBean.getCoinsMonth());
        mTvCoinsBalance.setText("" + mUserInfoBean.getCoinsBalance());


        // Any non-zero id hides the referral-code panel.
        if (0 == mUserInfoBean.getRecommend_id1()) {
            //没有填写分享码
            mFlCode.setVisibility(View.VISIBLE);
        } else {
            mFlCode.setVisibility(View.GONE);
        }

        // A count of 0 hides the badge; a count of 3 shows "3".
        if (mUserInfoBean.getMessageCount() < 1) {
            mTvMsg.setVisibility(View.GONE);
        } else {
            mTvMsg.setVisibility(View.VISIBLE);
            mTvMsg.setText("" + mUserInfoBean.getMessageCount());
        }

        // The only place the sign button is made visible, so it appears only once a bean exists.
        mTvSign.setVisibility(View.VISIBLE);
        // The selected state chosen here decides which branch onClick takes for the sign button.
        if (!mUserInfoBean.isSign()) {
            mTvSign.setText(Res.getStr(R.string.qiandao));
            mTvSign.setSelected(false);
        } else {
            mTvSign.setText(Res.getStr(R.string.wodejinbi));
            mTvSign.setSelected(true);
        }
    }

    @Subscribe
    public void onEventRecive(EventMessage eventMessage) {

        if ("LOGIN_SUCCESS".equals(eventMessage.type)) {
            // Only the sync id is stored; the profile is reloaded when the fragment is next shown.
            NoteUtils.setSynId(UserUtils.getId());
        }

        if ("GET_COINS_SUCCESS".equals(eventMessage.type)) {
            // Reloads the note-day count, the cached bean and a fresh network request, so new coin
            // totals appear.
            initUserInfo();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered before super so no event reaches a fragment being torn down.
        EventBusUtils.unregister(this);
        super.onDestroy();
    }
}
