/*
 * Shows one product's detail page and drives the coupon and purchase flow for it. initFirst reads
 * the product from the intent extras and builds the presenters. initData asks the presenter for
 * the detail, and the callbacks then chain onward: onDetailLoaded fills the banner, prices, title
 * and description page and requests the similar-goods list, and onLikeListLoaded requests the
 * user's status. onCouponInfoUpdated stores the coupon, rid and level flags and the commission
 * text. The buy button runs requestCoupon, which checks login and rid, then opens the product
 * through AlibcTradeManager, either directly or after fetching a coupon link through the share
 * presenter.
 */
package com.zenraria.store.ui.store.good_detail;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenraria.common.banner.Banner;
import com.zenraria.common.banner.BannerBean;
import com.zenraria.common.base.base.BaseActivity;
import com.zenraria.common.base.base.VideoActivity;
import com.zenraria.common.constants.Res;
import com.zenraria.common.eventbus.EventBusUtils;
import com.zenraria.common.eventbus.EventMessage;
import com.zenraria.common.imagecache.ImageLoader;
import com.zenraria.common.utils.DoubleUtils;
import com.zenraria.common.utils.EventUtils;
import com.zenraria.common.utils.JSONUtils;
import com.zenraria.common.utils.ScreenUtils;
import com.zenraria.common.utils.StatusBarUtils;
import com.zenraria.common.utils.UserUtils;
import com.zenraria.common.view.CenterAlignImageSpan;
import com.zenraria.common.view.CircleImageView;
import com.zenraria.common.view.GradationNestedScrollView;
import com.zenraria.store.R;
import com.zenraria.store.bean.CouponInfoBean;
import com.zenraria.store.bean.GoodDetailBean;
import com.zenraria.store.bean.GoodsBean;
import com.zenraria.store.ui.store.CouponHelpActivity;
import com.zenraria.store.ui.store.share.contract.ShareContract;
import com.zenraria.store.ui.store.share.presenter.SharePresenterImpl;
import com.zenraria.store.ui.store.share.view.ShareActivity;
import com.zenraria.store.ui.user.login.view.LoginActivity;
import com.zenraria.store.utils.StoreHelper;
import com.zenraria.store.utils.UrlParser;
import com.zenraria.store.utils.alibc.AlibcTradeManager;
import com.zenraria.store.utils.api.CoinsApi2;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 商品详情
 */

public class GoodDetailActivity extends BaseActivity implements View.OnClickListener, GradationNestedScrollView.ScrollViewListener, GoodDetailContract.View2, ShareContract.ShareView {
    /**
     * 视频图标
     */
    private ImageView videoIcon;
    /**
     * 轮播图
     */
    private Banner banner;
    /**
     * 轮播图列表
     */
    private List<BannerBean> bannerBeans;
    private GradationNestedScrollView scrollView;
    private TextView discountPriceTv;
    private TextView originalPriceTv;
    private TextView coinsTv;
    private TextView titleTv;
    private ImageView collectionIcon;
    private TextView collectionTv;
    private LinearLayout collectionLayout;
    private TextView saleTv;
    private TextView goldTv;
    private CircleImageView businessIcon;
    private TextView businessTv;
    private RecyclerView likeRecyclerView;
    private LikeGvAdapter likeAdapter;
    private FrameLayout webContainer;
    private WebView webView;
    private WebViewClient webViewClient;
    private WebChromeClient webChromeClient;
    private LinearLayout nextLayout;
    private TextView couponTv;
    /**
     * Scroll distance, 100dp in pixels, over which the toolbar fades from transparent to opaque;
     * eight times this distance is the depth that triggers the stage-1 coins request.
     */
    private int toolbarHeight = ScreenUtils.dp2px(100);
    /**
     * 从前方页面传递过来的商品信息
     */
    private GoodsBean goodsBean;
    /**
     * 视图模型
     */
    private GoodDetailContract.Presenter presenter;
    /**
     * 商品id
     */
    private long itemId;
    /**
     * Starts as the detailBean extra and is replaced in onDetailLoaded; the collection, help,
     * video, share and coins clicks all read it, so they rely on it being set by then.
     */
    private GoodDetailBean goodDetail;
    /**
     * hasCoupon, needsRid and level keep these defaults until onCouponInfoUpdated overwrites them
     * with the values it receives.
     */
    private boolean hasCoupon = false;
    private boolean needsRid = true;
    /**
     * 分享的presenter
     */
    private ShareContract.SharePresenter sharePresenter;
    private CoinsApi2 apiHelper;
    private Handler timerHandler;
    /**
     * Passed to the share screen and used in the commission ratio; at 7 or above, the maximum-rate
     * hint is not appended.
     */
    private int level = 7;
    /**
     * Stays -1 until the timer handler sets it to 0 after the random delay; onScrollChanged moves
     * it to 1 when it sends the deep-scroll coins request, so that request goes out at most once
     * and never before the delay.
     */
    private int stage = -1;

    @Override
    protected int onCreateContentViewId() {
        return R.layout.activity_good_detail;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        menu.add(0, R.id.menu1, 0, Res.getStr(R.string.shouye)).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        menu.add(0, R.id.menu2, 1, Res.getStr(R.string.shuaxin)).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item only posts a HOME event with data -1 on the event bus; what happens next
        // is up to its subscribers.
        if (item.getItemId() == R.id.menu1) {
            EventMessage message = new EventMessage();
            message.type = "HOME";
            message.data = -1;
            EventBusUtils.post(message);
            return true;
        }
        if (item.getItemId() == R.id.menu2) {
            // Refresh shows the default view and repeats initData, which re-runs the whole
            // callback chain from the detail load.
            showDefaultView();
            initData();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The empty body skips the base class's status-bar setup; initView makes the bar transparent
     * over the toolbar instead.
     */
    @Override
    protected void initStatusBar() {

    }

    @Override
    protected void initFirst() {
        super.initFirst();
        EventUtils.sendEvent("");
        presenter = new GoodDetailPresenter(this);
        sharePresenter = new SharePresenterImpl(this);
        banner = Banner.create(this).scaleXy(1.0);//banner
        apiHelper = CoinsApi2.create();

        bannerBeans = new ArrayList<>();

        Intent intent = getIntent();
        goodsBean = (GoodsBean) intent.getSerializableExtra("goodsBean");
        goodDetail = (GoodDetailBean) intent.getSerializableExtra("detailBean");
        // Defaults to 0 when the extra is missing; most requests and the fallback product opening
        // use this id.
        itemId = intent.getLongExtra("itemid", 0L);

        webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //对网址链接进行解析
                UrlParser.ParsedUrl parsedUrl = UrlParser.parse(url);
                // Links carrying go_item_id open that product in a new detail page and return
                // true, so the WebView does not load them; other links fall through to the default
                // handling, which lets the WebView load them.
                if (parsedUrl.params.get("go_item_id") != null) {
                    long itemId = Long.parseLong(parsedUrl.params.get("go_item_id"));
                    StoreHelper.openGoodDetail(GoodDetailActivity.this, null, null, itemId);
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
        };

        webChromeClient = new WebChromeClient();

        // Delay in milliseconds within [3000, 5000): Math.random() gives [0, 1), so 0.5, for
        // example, yields 4000.
        long randomNum = (long) (3000 + Math.random() * 2000.00);
        timerHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                stage = 0;
            }
        };
        // This single what-0 message arms the deep-scroll request; onDestroy removes it if it is
        // still pending.
        timerHandler.sendEmptyMessageDelayed(0, randomNum);
    }

    @Override
    protected void initView() {
        setContentViewMargin();
        StatusBarUtils.setTransparencyBar(this, mToolbar, true);

        videoIcon = findViewById(R.id.act_good_detail_iv_video);
        scrollView = findViewById(R.id.act_good_detail_rv);
        discountPriceTv = findViewById(R.id.act_good_detail_discount_price_tv);
        originalPriceTv = findViewById(R.id.act_good_detail_tv_original_price);
        coinsTv = findViewById(R.id.act_good_detail_tv_coins);
        titleTv = findViewById(R.id.act_good_detail_tv_title);
        collectionIcon = findViewById(R.id.act_good_detail_iv_collection);
        collectionTv = findViewById(R.id.act_good_detail_tv_collection);
        collectionLayout = findViewById(R.id.act_good_detail_ll_collection);
        saleTv = findViewById(R.id.act_good_detail_tv_sale);
        goldTv = findViewById(R.id.act_good_detail_tv_gold);
        businessIcon = findViewById(R.id.act_good_detail_iv_business);
        businessTv = findViewById(R.id.act_good_detail_tv_business);
        likeRecyclerView = findViewById(R.id.act_good_detail_rv_like);
        webContainer = findViewById(R.id.act_good_detail_fl);
        nextLayout = findViewById(R.id.act_good_detail_ll_next);
        couponTv = findViewById(R.id.act_good_detail_tv_coupon);

        // The WebView is built in code and added to the container so that onDestroy can remove and
        // destroy it.
        webView = new WebView(this);
        webContainer.addView(webView);
        scrollView.setFocusable(false);

        likeAdapter = new LikeGvAdapter(R.layout.item_goods_like, null);
        likeRecyclerView.setAdapter(likeAdapter);

        mToolbar.setNavigationIcon(R.drawable.icon_back_solid);
        mToolbar.setOverflowIcon(Res.getDrawable(R.drawable.icon_more_solid));
        // mutate() gives the toolbar background its own state, so alpha changes here and in
        // onScrollChanged do not alter other views sharing that drawable.
        mToolbar.getBackground().mutate().setAlpha(0);
        setTitle("");
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        // JavaScript plus wide viewport and overview mode let the description page lay out at its
        // own width and fit the screen.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

    }

    @Override
    protected void initListener() {
        collectionLayout.setOnClickListener(this);
        nextLayout.setOnClickListener(this);
        scrollView.setScrollViewListener(this);
        likeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GoodsBean goodsBean = likeAdapter.getItem(position);
                StoreHelper.openGoodDetail(GoodDetailActivity.this, goodsBean, null, goodsBean.getItemid());
            }
        });
        mToolbar.setOnClickListener(this);
        addClickListener(this, R.id.act_good_detail_tv_help);
        addClickListener(this, R.id.act_good_detail_iv_video);
        addClickListener(this, R.id.act_good_detail_tv_share);
        addClickListener(this, R.id.act_good_detail_tv_coins);
    }

    @Override
    protected void initData() {
        // The loading window stays up until onLikeListLoaded or an error callback dismisses it.
        mLoadingWindow.showLoading();
        presenter.loadDetail(String.valueOf(itemId), goodsBean, goodDetail);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // Tapping the toolbar jumps to the top and restores the solid icons used while the toolbar
        // is transparent.
        if (vId == R.id.toolbar) {
            scrollView.scrollTo(0, 0);
            mToolbar.setNavigationIcon(R.drawable.icon_back_solid);
            mToolbar.setOverflowIcon(Res.getDrawable(R.drawable.icon_more_solid));
            return;
        }
        if (vId == R.id.act_good_detail_ll_collection) {
            //收藏商品
            if (!UserUtils.isLogin()) {
                startActivity(new Intent(this, LoginActivity.class));
            } else {
                // A selected icon means the product is already collected, so the click sends
                // status -1 to remove it and otherwise 1 to add it; type 1 is the collection
                // record that onCollectionChanged reacts to.
                if (collectionIcon.isSelected()) presenter.updateRecord(1, -1, JSONUtils.obj2Str(goodDetail));
                else presenter.updateRecord(1, 1, JSONUtils.obj2Str(goodDetail));
            }
        } else if (vId == R.id.act_good_detail_ll_next) {
            //跳转到淘宝
            requestCoupon();
        } else if (vId == R.id.act_good_detail_tv_help) {
            Intent helpIntent = new Intent(this, CouponHelpActivity.class);
            helpIntent.putExtra("couponmoney", goodDetail.getCouponmoney());
            // Request code 200 is matched in onActivityResult, which restores the window alpha
            // lowered to 0.8 here and retries requestCoupon on RESULT_OK.
            startActivityForResult(helpIntent, 200);
            overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_bottom);
            ScreenUtils.setAlpha(this, 0.8F);
        } else if (vId == R.id.act_good_detail_iv_video) { //带参跳转
            Intent intent = new Intent(this, VideoActivity.class);
            // The video id travels in the url extra as a string.
            intent.putExtra("url", "" + goodDetail.getVideoid() + "");
            startActivity(intent);
        } else if (vId == R.id.act_good_detail_tv_share) {
            if (!UserUtils.isLogin()) {
                startActivity(new Intent(this, LoginActivity.class));
            } else {
                Intent intent = new Intent(this, ShareActivity.class);
                intent.putExtra("good", goodDetail);
                // Sends the level last set by onCouponInfoUpdated, or 7 before that.
                intent.putExtra("level", level);
                startActivity(intent);
            }
        } else if (vId == R.id.act_good_detail_tv_coins) {
            StoreHelper.showCommissionRules(this, goodDetail.getTkrates());
        }

    }

    /**
     * Gates the purchase flow: a user who is not logged in gets the login page, and one who needs
     * a rid but has none gets the auth page; otherwise analytics are sent and the product is
     * opened. With needsRid false and no rid, the product opens directly by its item id; with a
     * rid, a coupon link is fetched first and the result arrives in onCouponLoaded or
     * onCouponFailed.
     */
    private void requestCoupon() {
        if (!UserUtils.isLogin()) startActivity(new Intent(this, LoginActivity.class));
        else if (needsRid && TextUtils.isEmpty(UserUtils.getRid())) StoreHelper.openAuthPage(this);
        else {
            // The type-3 coins request goes out only while no coupon has been reported through
            // onCouponInfoUpdated.
            if (!hasCoupon) apiHelper.requestCoins(3, "" + itemId);

            HashMap<String, String> event_params = new HashMap<>();
            event_params.put("itemtitle", goodDetail == null ? "" : goodDetail.getItemtitle());
            event_params.put("itemid", "" + itemId);
            // 提交map类型的事件参数
            MobclickAgent.onEvent(this, "get_coupon", event_params);
            EventUtils.sendEvent("");
            if (TextUtils.isEmpty(UserUtils.getRid())) {
                new AlibcTradeManager(this).openDetail(null, new WebViewClient(), new WebChromeClient(), "" + goodDetail.getItemid());
            } else {
                requestShareLink();
            }
        }
    }

    private void requestShareLink() {
        sharePresenter.requestCouponInfo(itemId);
    }

    @Override
    public void onIgnored(String msg) {

    }

    @Override
    public void onLoadFailed(String msg) {
        // Both failure callbacks dismiss the loading window and switch to the error view, whose
        // retry runs requestCoupon.
        mLoadingWindow.dismiss();
        showErrorView();
    }

    @Override
    public void onLikeListLoaded(List<GoodsBean> beanList) {
        // Chained after the like list, which onDetailLoaded requests, so the status request always
        // follows a loaded detail.
        presenter.loadUserStatus(itemId);
        mLoadingWindow.dismiss();
        showContentView();
        likeAdapter.setNewData(beanList);
    }

    @Override
    public void onDetailLoaded(GoodDetailBean goodDetail) {
        // Requested before goodDetail is stored; the chain continues in onLikeListLoaded.
        presenter.loadLikeList(String.valueOf(itemId));
        this.goodDetail = goodDetail;
        //轮播图
        List<String> images = goodDetail.getImages();
        // Cleared first, so a refresh from the menu does not append a second copy of the images.
        bannerBeans.clear();
        for (int i = 0; i < images.size(); i++) {
            BannerBean bannerBean = new BannerBean();
            // Images on img.alicdn.com get a size suffix, so .../a.jpg becomes
            // .../a.jpg_600x600.jpg; images on img.haodanku.com are used as they are, and any
            // other host adds a bean whose image is not assigned.
            if (images.get(i).contains("img.alicdn.com")) {
                bannerBean.image = images.get(i) + "_" + 600 + "x" + 600 + ".jpg";
            } else if (images.get(i).contains("img.haodanku.com")) {
                bannerBean.image = images.get(i);
            }
            bannerBeans.add(bannerBean)
            ;
        }
        banner.setNewData(bannerBeans);

        //销量 原价 总佣金，优惠券，商家             //折后价
        saleTv.setText(String.format("", goodDetail.getItemsale()));
        discountPriceTv.setText(StoreHelper.buildSizedSpannable("" + DoubleUtils.cutDecimalOrInt(goodDetail.getItemendprice()), 12, 18));
        businessTv.setText(goodDetail.getShopname());                    //商家图片
        ImageLoader.getInstance().loadImage(businessIcon, goodDetail.getShopicon());
        couponTv.setText("" + goodDetail.getCouponmoney());

        // The two leading spaces leave room for the shop icon: the span over index 0 to 1 draws
        // the icon in place of the first space, and the second space keeps a gap before the title.
        SpannableStringBuilder builder = new SpannableStringBuilder("  " + goodDetail.getItemtitle());
        Drawable shopTypeIcon;
        // The shop type picks the Tmall or the Taobao icon; both branches set the original price
        // the same way.
        if ("".equals(goodDetail.getShoptype())) {
            shopTypeIcon = Res.getDrawable(R.drawable.icon_tmall);                      //原价
            originalPriceTv.setText(String.format("", DoubleUtils.cutDecimalOrInt(goodDetail.getItemprice())));
        } else {
            shopTypeIcon = Res.getDrawable(R.drawable.icon_taobao);
            originalPriceTv.setText(String.format("", DoubleUtils.cutDecimalOrInt(goodDetail.getItemprice())));
        }
        // An ImageSpan needs bounds on its drawable, and the intrinsic size keeps the icon at its
        // natural dimensions.
        shopTypeIcon.setBounds(0, 0, shopTypeIcon.getIntrinsicWidth(), shopTypeIcon.getIntrinsicHeight());
        CenterAlignImageSpan span = new CenterAlignImageSpan(shopTypeIcon);
        builder.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleTv.setText(builder);
        webView.loadUrl(goodDetail.getTaobaoDescUrl());
        // Type 2 with status 1 records a view of this product; onCollectionChanged acts only on
        // type 1, so this record leaves the collection icon alone.
        presenter.updateRecord(2, 1, JSONUtils.obj2Str(goodDetail));

        //视频id
        if (goodDetail.getVideoid() > 0) {
            videoIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(String msg) {
        mLoadingWindow.dismiss();
        showErrorView();
    }

    @Override
    public void onCollectionChanged(int type, int status) {
        if (type == 1) {
            if (status < 0) {
                collectionIcon.setSelected(false);
                collectionTv.setSelected(false);
                collectionTv.setText("");
            } else {
                collectionIcon.setSelected(true);
                collectionTv.setSelected(true);
                collectionTv.setText("");
            }
        }
    }

    @Override
    public void onCouponInfoUpdated(boolean isCollect, boolean hasCoupon, boolean needsRid, int level) {
        this.hasCoupon = hasCoupon;
        this.needsRid = needsRid;
        this.level = level;

        if (!isCollect) {
            collectionIcon.setSelected(false);
            collectionTv.setSelected(false);
            collectionTv.setText("");
        } else {
            collectionIcon.setSelected(true);
            collectionTv.setSelected(true);
            collectionTv.setText("");
        }

        // ratio grows by 5 per level, so level 7 gives 40. With tkrates 20, profit is the end
        // price times 800, and the shown rate is 20 × 40 / 10000 = 0.08 in the 0.##% pattern. max
        // is 1000, whose 0.1 is appended only below level 7. This reads goodDetail, so it relies
        // on onDetailLoaded having run.
        double ratio = (level * 5 + 5);
        double profit = goodDetail.getItemendprice() * (goodDetail.getTkrates() * ratio);
        double max = 50 * goodDetail.getTkrates();

        coinsTv.setText(Res.getStr(R.string.zhuanjingbi, profit));
        coinsTv.append("  " + "(" + DoubleUtils.cutDecimal(goodDetail.getTkrates() * ratio / 10000, "0.##%)"));
        if (level < 7) {
            coinsTv.append("" + DoubleUtils.cutDecimal(max / 10000, "0.##%)"));
        }
    }

    @Override
    public void onCouponFailed() {
        // Without coupon info, the product opens by item id, the same fallback onCouponLoaded uses
        // when the click URL is empty.
        new AlibcTradeManager(this).openDetail(null, null, null, "" + itemId);
    }

    @Override
    public void onCouponLoaded(CouponInfoBean bean) {
        if (TextUtils.isEmpty(bean.getCoupon_click_url())) {
            new AlibcTradeManager(this).openDetail(null, null, null, "" + itemId);
        } else {
            new AlibcTradeManager(this).openByUrl(null, null, null, bean.getCoupon_click_url());
        }

    }

    @Override
    public void onScrollChanged(GradationNestedScrollView scrollView, int x, int y, int oldx, int oldy) {
        if (y <= 0) {   //设置标题完全透明
            mToolbar.getBackground().mutate().setAlpha(0);
        } else if (y > 0 && y <= toolbarHeight) {//滑动区间alpha:0->255 //y区间：0->titleHeight
            // Alpha follows y linearly up to toolbarHeight: with a 300px height and y at 150,
            // scale is 0.5 and alpha 127. Both scroll directions set the same solid icons.
            float scale = (float) y / toolbarHeight;
            float alpha = (255 * scale);
            mToolbar.getBackground().mutate().setAlpha((int) alpha);
            if (oldy < y) {
                mToolbar.setNavigationIcon(R.drawable.icon_back_solid);
                mToolbar.setOverflowIcon(Res.getDrawable(R.drawable.icon_more_solid));
            } else if (oldy > y) {
                mToolbar.setNavigationIcon(R.drawable.icon_back_solid);
                mToolbar.setOverflowIcon(Res.getDrawable(R.drawable.icon_more_solid));
            }
        } else {  //设置标题完全不透明
            // Past toolbarHeight, the toolbar is fully opaque and switches to the non-solid icons.
            mToolbar.setNavigationIcon(R.drawable.icon_back);
            mToolbar.setOverflowIcon(Res.getDrawable(R.drawable.icon_more));
            mToolbar.getBackground().mutate().setAlpha(255);
        }

        /**
         * 异步获取佣金的阶段阈值
         */

        if (y > toolbarHeight * 8 && stage == 0) {
            // Reached once scrolling passes eight toolbar heights, for example 2400px with a 300px
            // toolbar, and only while stage is 0; setting stage to 1 first stops further scroll
            // events from repeating the type-8 request.
            stage = 1;
            apiHelper.requestCoins(8, "" + itemId);
        }
    }

    //替换错误视图
    @Override
    protected void showErrorView() {
        // The base error view is shown first, then replaced with the logo and the two store
        // messages.
        super.showErrorView();
        showErrorView(R.drawable.logo,
                Res.getStr(R.string.huoqubaobeishibai),
                Res.getStr(R.string.yongtaobaodakai));
    }

    @Override
    protected void onTryClick() {
        // Retry from the error view goes into the purchase flow rather than reloading the detail.
        requestCoupon();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Alpha is restored for any result from the help screen, but only RESULT_OK continues to
        // the coupon.
        if (requestCode == 200) {
            ScreenUtils.setAlpha(this, 1.0F);
            if (resultCode == RESULT_OK) {
                requestCoupon();
            }
        }
    }

    //释放资源
    @Override
    public void onDestroy() {
        // The presenter is detached, and the WebView is emptied and destroyed before its container
        // is cleared; removing the pending timer message keeps the handler from changing stage
        // after destroy.
        if (presenter != null) {
            presenter.detach();
            presenter = null;
        }
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }

        if (webContainer != null) {
            webContainer.removeAllViews();
            webContainer = null;
        }
        if (timerHandler != null) {
            timerHandler.removeMessages(0);
            timerHandler = null;
        }
        super.onDestroy();
    }

}
