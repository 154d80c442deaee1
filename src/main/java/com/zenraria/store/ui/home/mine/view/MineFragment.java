/*
 * Drives the profile page: it shows the signed-in user's name, avatar, coin counts, sign-in state,
 * invite code and message badge, or a login prompt and zeroed coins when signed out. Each time the
 * fragment becomes visible, refreshStatusBar calls updateLoginState, which asks the presenter to
 * load user info. The presenter answers through showUserInfo, which caches the bean in userInfo
 * for the click handlers to read. EventBus messages for login, logout and coin rewards trigger the
 * same reload, and scrolling fades the toolbar from transparent to solid red.
 */
package com.zenraria.store.ui.home.mine.view;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenraria.common.base.base.BaseFragment;
import com.zenraria.common.constants.Res;
import com.zenraria.common.eventbus.EventBusUtils;
import com.zenraria.common.eventbus.EventMessage;
import com.zenraria.common.imagecache.ImageLoader;
import com.zenraria.common.utils.IntentUitls;
import com.zenraria.common.utils.ScreenUtils;
import com.zenraria.common.utils.StatusBarUtils;
import com.zenraria.common.utils.TimeUtils;
import com.zenraria.common.utils.ToastUtils;
import com.zenraria.common.utils.UserUtils;
import com.zenraria.common.view.CircleImageView;
import com.zenraria.common.view.GradationNestedScrollView;
import com.zenraria.store.R;
import com.zenraria.store.bean.UserInfoBean;
import com.zenraria.store.ui.home.mine.contract.MineContract;
import com.zenraria.store.ui.home.mine.presenter.MinePresenterImpl;
import com.zenraria.store.ui.user.collection.view.CollectionActivity;
import com.zenraria.store.ui.user.login.view.LoginActivity;
import com.zenraria.store.ui.user.set.SetActivity;
import com.zenraria.store.utils.StoreHelper;
import com.zenraria.store.utils.alibc.AlibcTradeManager;
import com.zenraria.store.utils.api.CoinsApi2;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * One object acts as toolbar menu listener, click listener for every row, scroll listener and the
 * presenter's view, so all dispatch happens by id inside this class.
 */
public class MineFragment extends BaseFragment implements Toolbar.OnMenuItemClickListener, View.OnClickListener, GradationNestedScrollView.ScrollViewListener, MineContract.View2 {
    private Toolbar toolbar;
    private CircleImageView headImage;
    private TextView nameText; //用户名称
    private TextView coinsTodayText; //今日金币
    private TextView coinsMonthText; //本月金币
    private TextView coinsBalanceText; //金币余额
    private TextView signText; //签到
    private TextView levelText; //会员等级
    private TextView friendsNumText; //好友数量
    private TextView codeMsgText; //邀请码
    private ImageView friendsImage; //好友banner
    private SwipeRefreshLayout refreshLayout;
    private GradationNestedScrollView scrollView;
    private LinearLayout coinsLayout;
    private LinearLayout loginLayout;
    private LinearLayout memberLayout;
    private LinearLayout adminLayout;
    private FrameLayout codeLayout;
    private FrameLayout usLayout; //关于我们


    /**
     * Counter drawn over the message icon in the toolbar; it is hidden when there are no messages
     * or when signed out.
     */
    private TextView badgeText;

    /**
     * Built in initFirst, then detached and cleared in onDestroy, so calls on it are only valid
     * between those two points.
     */
    private MineContract.Presenter presenter;

    /**
     * Created lazily on the first sign-in tap and reused for later taps.
     */
    private CoinsApi2 apiClient;
    /**
     * Stays null until the presenter's first showUserInfo callback, so the head, name, channel,
     * sign and invite-code handlers return early while it is null.
     */
    private UserInfoBean userInfo;

    /**
     * Read from the "isBack" argument; when true, initListener adds a back arrow that finishes the
     * host activity.
     */
    private boolean showBack;

    @Override
    protected int onCreateContentViewId() {
        return R.layout.frag_mine;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshStatusBar();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        refreshStatusBar();
    }

    /**
     * Runs on every resume and every unhide, but only while the fragment is actually visible, so a
     * hidden tab neither recolours the shared status bar nor reloads data.
     */
    protected void refreshStatusBar() {
        if (!isHidden()){
            StatusBarUtils.setDarkMode(getActivity());
            StatusBarUtils.setColor(getActivity(), Res.getColor(R.color.main_red));
            updateLoginState();
        }
    }

    @Override
    protected void initFirst() {
        // Registration here is balanced by EventBusUtils.unregister in onDestroy; the two
        // @Subscribe methods only fire in between.
        EventBusUtils.register(this);
        presenter = new MinePresenterImpl(this);
        Bundle bundle = getArguments();
        if (bundle !=null){
            // A missing bundle leaves showBack false, so no back arrow is shown.
            showBack = bundle.getBoolean("isBack");
        }
    }

    @Override
    protected void initView() {
        initToolbar();

        headImage = (CircleImageView) findViewById(R.id.frag_user_iv_head);
        nameText = (TextView) findViewById(R.id.frag_user_tv_name);
        signText = (TextView) findViewById(R.id.frag_user_tv_sign);
        adminLayout = (LinearLayout) findViewById(R.id.frag_user_tv_admin);
        levelText = (TextView) findViewById(R.id.frag_user_tv_level);
        friendsNumText = (TextView) findViewById(R.id.frag_user_tv_friends_num);
        codeMsgText = (TextView) findViewById(R.id.frag_user_tv_code_msg);

        coinsTodayText = (TextView) findViewById(R.id.frag_user_tv_coins_today);
        coinsMonthText = (TextView) findViewById(R.id.frag_user_tv_coins_month);
        coinsBalanceText = (TextView) findViewById(R.id.frag_user_tv_coins_balance);
        coinsLayout = (LinearLayout) findViewById(R.id.frag_user_ll_coins);
        loginLayout = (LinearLayout) findViewById(R.id.frag_mine_ll_login);
        memberLayout = (LinearLayout) findViewById(R.id.frag_user_ll_member);
        codeLayout = (FrameLayout) findViewById(R.id.frag_user_fl_code);
        usLayout = (FrameLayout) findViewById(R.id.frag_user_fl_us);
        friendsImage = (ImageView) findViewById(R.id.frag_user_iv_friends);
        // The banner image is loaded once per view creation and is not tied to the login state.
        ImageLoader.getInstance().loadImage(friendsImage,"https://shop.example/banner/banner_friends.png");
        scrollView = (GradationNestedScrollView) findViewById(R.id.frag_user_sv);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.frag_user_srl);
        // Pull-to-refresh is turned off; data reloads come from visibility changes and bus events
        // instead.
        refreshLayout.setEnabled(false);

        //未开启时隐藏金币
        if (!StoreHelper.isEnabled()){
            coinsLayout.setVisibility(View.GONE);
        }

        showContentView();
    }

    /**
     * Sets up a message item whose custom action view carries an icon and a badge, and a settings
     * item that keeps the standard menu-click path.
     */
    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setElevation(0);
        toolbar.inflateMenu(R.menu.menu_toobar);
        Menu menu = toolbar.getMenu();
        MenuItem menuItemMsg = menu.findItem(R.id.menu1).setVisible(true);
        menuItemMsg.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        // With an action view set, taps on the message item no longer reach onMenuItemClick, so
        // the inner image gets its own listener below and is handled in onClick by menu_badge_iv.
        menuItemMsg.setActionView(R.layout.menu_badge);

        View actionView = menuItemMsg.getActionView();
        badgeText = (TextView) actionView.findViewById(R.id.menu_badge_tv);

        ImageView image = (ImageView) actionView.findViewById(R.id.menu_badge_iv);
        image.setOnClickListener(this);
        image.setImageResource(R.drawable.icon_msg);

        MenuItem menuItemSet = menu.findItem(R.id.menu2).setVisible(true);
        menuItemSet.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menuItemSet.setIcon(R.drawable.icon_set);


        toolbar.setOnMenuItemClickListener(this);

        toolbar.setBackgroundColor(Res.getColor(R.color.main_red));

        // The background starts fully transparent and onScrollChanged raises its alpha. mutate()
        // keeps the alpha change on this drawable instance rather than on a drawable state that
        // may be shared.
        toolbar.getBackground().mutate().setAlpha(0);
    }

    @Override
    protected void initListener() {
        addClickListener(this, R.id.frag_user_iv_head);
        addClickListener(this, R.id.frag_user_tv_name);
        addClickListener(this, R.id.frag_user_tv_channel);
        addClickListener(this, R.id.frag_user_tv_order);
        addClickListener(this, R.id.frag_user_tv_shopcar);
        addClickListener(this, R.id.frag_user_tv_like);
        addClickListener(this, R.id.frag_user_tv_history);
        addClickListener(this, R.id.frag_user_tv_us);
        addClickListener(this, R.id.frag_user_tv_help);
        addClickListener(this, R.id.frag_user_tv_share);

        addClickListener(this, R.id.frag_user_ll_coins1);
        addClickListener(this, R.id.frag_user_ll_coins2);
        addClickListener(this, R.id.frag_user_ll_coins3);

        addClickListener(this, R.id.frag_user_tv_sign);
        addClickListener(this, R.id.frag_user_iv_friends);
        addClickListener(this, R.id.frag_user_tv_code);
        addClickListener(this, R.id.frag_user_tv_admin);
        addClickListener(this, R.id.frag_user_tv_level);
        addClickListener(this, R.id.frag_user_tv_friends_num);
        addClickListener(this, R.id.frag_user_tv_code_msg);

        addClickListener(this, R.id.frag_user_tv_login);

        addClickListener(this, R.id.frag_user_tv_help2);


        scrollView.setScrollViewListener(this);

        // The navigation listener is attached only when the fragment was opened with isBack, for
        // example when it is hosted on its own rather than as a tab.
        if (showBack){
            toolbar.setNavigationIcon(R.drawable.icon_back_white);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        }

    }

    @Override
    protected void initData() {

    }

    /**
     * Signed in: shows the sign button and member row, hides the login row and requests fresh
     * data, whose result arrives in showUserInfo. Signed out: it resets the visible fields right
     * away.
     */
    protected void updateLoginState() {
        if (UserUtils.isLogin()) {
            signText.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.GONE);
            presenter.loadUserInfo();

            // adminLayout is shown only for the user whose id equals 1. The signed-in branch never
            // hides it again, so only the signed-out branch clears it.
            if (UserUtils.getId() == 1) {
                adminLayout.setVisibility(View.VISIBLE);
            }

            memberLayout.setVisibility(View.VISIBLE);

        } else {
            signText.setVisibility(View.GONE);
            badgeText.setVisibility(View.GONE);
            /********************登录********************/
            loginLayout.setVisibility(View.VISIBLE);
            nameText.setText(Res.getStr(R.string.dianjidenglu));
            headImage.setImageDrawable(Res.getDrawable(R.drawable.icon_user_default));
            adminLayout.setVisibility(View.GONE);
            // INVISIBLE keeps the member row's space in the layout, so the page does not shift
            // between the two states, unlike the login and admin rows, which use GONE.
            memberLayout.setVisibility(View.INVISIBLE);
            //今日金币
            coinsTodayText.setText("0");
            //本月金币
            coinsMonthText.setText("0");
            //金币余额
            coinsBalanceText.setText("0");

        }
    }

    /**
     * The about, help-detail and help rows open without a login. Every other tap is sent to
     * LoginActivity while signed out, and once signed in it falls through several independent if
     * chains that match by view id.
     */
    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.frag_user_tv_us){
            IntentUitls.start(getActivity(),"red://mine/about");
            return;
        }else if (v.getId()==R.id.frag_user_tv_help2){
            Map<String, String> params = new HashMap<>();
            // The help-detail route takes the entry to show as an "id" parameter; this row passes
            // "2", and the channel row below passes "8".
            params.put("id", "2");
            IntentUitls.start(getActivity(), "red://user/helpDetail", params);
            return;
        }else if (v.getId()==R.id.frag_user_tv_help){
            IntentUitls.start(getActivity(), "red://user/help");
            return;
        }
        if (!UserUtils.isLogin()) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }

        if (v.getId() == R.id.menu_badge_iv) {
            IntentUitls.start(getActivity(), "red://user/msg");
        }

        // Opens the user-info page with the name URL-encoded into the query, so spaces or '&' in a
        // name cannot break the route.
        if (v.getId() == R.id.frag_user_iv_head || v.getId() == R.id.frag_user_tv_name) {
            if (userInfo == null) {
                return;
            }
            IntentUitls.start(getActivity(), "red://user/info?name=" + Uri.encode(userInfo.getName()));
        } else if (v.getId() == R.id.frag_user_tv_shopcar) {
            new AlibcTradeManager(getActivity()).openCart(null,new WebViewClient(),new WebChromeClient());
        }else if (v.getId() == R.id.frag_user_tv_channel){  //渠道合作
            // Both the channel and order rows need a stored relation id first. When it is empty,
            // the auth page opens and the tap ends there.
            if (TextUtils.isEmpty(UserUtils.getRid())){
                StoreHelper.openAuthPage(getActivity());
                return;
            }

            if (userInfo==null){
                return;
            }else {
                // When the user has no recommend channel, help entry "8" opens. Otherwise the
                // order page opens filtered to that channel with location "channel".
                if (TextUtils.isEmpty(userInfo.getRecommend_channel())){
                    Map<String, String> params = new HashMap<>();
                    params.put("id","8");
                    IntentUitls.start(getActivity(), "red://user/helpDetail", params);
                }else {
                    Map<String, String> params = new HashMap<>();
                    params.put("title",Res.getStr(R.string.qidaohezuo));
                    params.put("channel",userInfo.getRecommend_channel());
                    params.put("location","channel");
                    IntentUitls.start(getActivity(), "red://store/order", params);
                }

            }
        } else if (v.getId() == R.id.frag_user_tv_order) {
            if (TextUtils.isEmpty(UserUtils.getRid())){
                StoreHelper.openAuthPage(getActivity());
                return;
            }

            Map<String, String> params = new HashMap<>();
            params.put("title",Res.getStr(R.string.wodedingdan));
            // The order list is keyed by the stored relation id and tagged with location "mine",
            // unlike the channel query above.
            params.put("relation_id", UserUtils.getRid());
            params.put("location", "mine");
            IntentUitls.start(getActivity(), "red://store/order", params);
        } else if (v.getId() == R.id.frag_user_tv_like) {
            // Both rows open CollectionActivity and differ only in the "type" extra: 1 for the
            // like row and 2 for the history row.
            Intent intent = new Intent(getActivity(), CollectionActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
        } else if (v.getId() == R.id.frag_user_tv_history) {
            Intent intent = new Intent(getActivity(), CollectionActivity.class);
            intent.putExtra("type", 2);
            startActivity(intent);
        } else if (v.getId() == R.id.frag_user_tv_share || v.getId()== R.id.frag_user_iv_friends) {
            IntentUitls.start(getActivity(), "red://user/friends");
        } else if (v.getId() == R.id.frag_user_ll_coins1 || v.getId() == R.id.frag_user_ll_coins2 || v.getId() == R.id.frag_user_ll_coins3) {
            IntentUitls.start(getActivity(), "red://user/glod");
        } else if (v.getId() == R.id.frag_user_tv_sign) {
            if (userInfo == null) {
                return;
            }
            if (apiClient == null) {
                apiClient = CoinsApi2.create();
            }
            // A request is sent only while the cached bean says today is not signed. The call
            // passes 2 and today's date formatted by TimeUtils.yyMMdd. Until the GET_COINS_SUCCESS
            // handler reloads the bean, repeated taps can send it again.
            if (!userInfo.isSign()) {
                apiClient.requestCoins(2, TimeUtils.yyMMdd(System.currentTimeMillis()));
            }
        }
        // This chain is separate from the one above, so ids not matched there are still tested
        // here and in the checks that follow.
        if (v.getId() == R.id.frag_user_tv_code) {
            IntentUitls.start(getActivity(), "red://user/code");
        } else if (v.getId() == R.id.frag_user_tv_admin) {
            IntentUitls.start(getActivity(), "red://manage/open");
        }

        if (v.getId() == R.id.frag_user_tv_level) {
            // Shows the commission rules dialog, always with a fixed amount of 100.
            StoreHelper.showCommissionRules(getActivity(),100d);
        }

        if (v.getId() == R.id.frag_user_tv_friends_num) { //我的好友
            IntentUitls.start(getActivity(), "red://user/friendsdetail");
        }

        //复制邀请码
        if(v.getId() == R.id.frag_user_tv_code_msg){
            if (userInfo == null) {
                return;
            }
            // Copies the cached invite code to the system clipboard and confirms with a toast.
            ClipboardManager clip=(ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            clip.setText(userInfo.getCode());
            ToastUtils.show(Res.getStr(R.string.fuzhichenggong));
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Only the settings item is consumed here. Returning false for anything else lets other
        // menu handling continue.
        if (item.getItemId() == R.id.menu2) {
            startActivity(new Intent(getActivity(), SetActivity.class));
            return true;
        }

        return false;
    }

    @Override
    public void showUserInfo(UserInfoBean userInfo) {
        // Cached before the views are filled, because click handlers read this bean, such as sign
        // state, channel and code, rather than the text on screen.
        this.userInfo = userInfo;

        //用户名称
        nameText.setText(userInfo.getName());
        //头像
        ImageLoader.getInstance().loadImage(headImage, userInfo.getPhoto(),R.drawable.icon_user_default);
        //今日金币

        coinsTodayText.setText(""+userInfo.getCoinsDay());
        //本月金币
        coinsMonthText.setText(""+userInfo.getCoinsMonth());
        //金币余额
        coinsBalanceText.setText(""+userInfo.getCoinsBalance());
        //消息数
        if (userInfo.getMessageCount() < 1) {
            // A count of 0 or any negative value hides the badge; 1 or more shows the number
            // itself.
            badgeText.setVisibility(View.GONE);
        } else {
            badgeText.setVisibility(View.VISIBLE);
            badgeText.setText(userInfo.getMessageCount() + "");
        }
        /**************************签到**************************/
        if (!this.userInfo.isSign()){
            // The sign button's enabled state follows isSign, so once signed it cannot be tapped
            // until a fresh bean reports it unsigned.
            signText.setText(Res.getStr(R.string.qiandao));
            signText.setEnabled(true);
        }else{
            signText.setText(Res.getStr(R.string.yiqiandao));
            signText.setEnabled(false);
        }
        /**************************邀请码**************************/
        if (0==this.userInfo.getRecommend_id1()){  //填写邀请码
            // The invite-code entry is visible only when getRecommend_id1 returns 0, that is, when
            // no referrer is recorded on this account.
            codeLayout.setVisibility(View.VISIBLE);
        }else{ //隐藏
            codeLayout.setVisibility(View.GONE);
        }

        // These labels are built from hard-coded Chinese text plus bean values rather than string
        // resources, for example "会员等级 lv3" for level 3.
        levelText.setText("会员等级 lv"+this.userInfo.getLevel()); //会员等级
        friendsNumText.setText("我的好友 "+this.userInfo.getFriends_num()+""); //好友数量
        codeMsgText.setText("邀请码 "+this.userInfo.getCode()+" 复制"); //邀请码

    }

    @Override
    public void onScrollChanged(GradationNestedScrollView view, int x, int y, int oldx, int oldy) {
        // The fade distance is 120dp converted to pixels, so it covers the same physical scroll on
        // every screen density.
        int height = ScreenUtils.dp2px(120);
        if (y <= 0) {   //设置标题的背景颜色
            toolbar.getBackground().mutate().setAlpha(0);
        } else if (y > 0 && y <= height) { //滑动距离小于120dp时，背景透明度渐变
            // Alpha grows linearly with scroll. If 120dp is 360 px and y is 180, scale is 0.5 and
            // alpha is 127.5, which the cast truncates to 127. At y 360 it reaches 255.
            float scale = (float) y / height;
            float alpha = (255 * scale);
            toolbar.getBackground().mutate().setAlpha((int) alpha);
        } else {    //滑动超过120dp设置不透明
            toolbar.getBackground().mutate().setAlpha(255);
        }
    }

    /**
     * After a login only a reload is requested. The visibility switch to the signed-in layout
     * waits for the next refreshStatusBar, while a logout resets the page immediately through
     * updateLoginState.
     */
    @Subscribe
    public void onLoginChange(EventMessage msg) {
        if ("LOGIN_SUCCESS".equals(msg.type)) {
            presenter.loadUserInfo();
        } else if ("EXIT_LOGIN".equals(msg.type)) {
            updateLoginState();
        }
    }

    @Subscribe
    public void onGetCoinsSuccess(EventMessage msg) {
        // Every EventMessage reaches both subscribers, so each one filters on its own type string
        // and ignores the rest.
        if (!"GET_COINS_SUCCESS".equals(msg.type)) {
            return;
        }
        presenter.loadUserInfo();
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            // Detaching before clearing the field stops later presenter callbacks from touching
            // this fragment's views, and the null check covers a destroy before initFirst.
            presenter.detach();
            presenter = null;
        }
        // Unregistering here ends bus delivery to a destroyed fragment. This is needed because
        // onLoginChange and onGetCoinsSuccess call the presenter, which is null by now.
        EventBusUtils.unregister(this);

        super.onDestroy();
    }


}
