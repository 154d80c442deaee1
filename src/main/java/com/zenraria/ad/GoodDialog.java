/*
 * Shows one randomly chosen product in a dialog that can't be cancelled, with its prices, coupon,
 * sales count, shop name and image. show and the refresh button both call loadGoods, which asks
 * the item-list endpoint for a random page and category. The first item returned is stored in
 * goodsBean, and refresh fills the views and shows the dialog. Tapping the product opens its
 * detail screen and then loads another product.
 */
package com.zenraria.ad;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenraria.common.base.widget.LoadingWindow;
import com.zenraria.common.constants.Res;
import com.zenraria.common.imagecache.ImageLoader;
import com.zenraria.common.network.HttpCallBack;
import com.zenraria.common.network.HttpOptions;
import com.zenraria.common.network.HttpResult;
import com.zenraria.common.utils.DoubleUtils;
import com.zenraria.common.utils.JSONUtils;
import com.zenraria.common.utils.ScreenUtils;
import com.zenraria.common.view.CenterAlignImageSpan;
import com.zenraria.store.bean.GoodsBean;
import com.zenraria.store.utils.StoreSdk;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodDialog implements View.OnClickListener {
    private Activity activity;
    private Dialog dialog;
    private LoadingWindow mLoadingWindow;


    /**
     * The item currently displayed. It is null until the first load returns items, and while it is
     * null, tapping the product does nothing.
     */
    private GoodsBean goodsBean;


    public GoodDialog(Activity activity) {
        this(activity, null);
    }

    public GoodDialog(Activity activity, LoadingWindow loadingWindow) {
        this.activity = activity;
        this.mLoadingWindow = loadingWindow;
        init();
    }

    private void init() {
        dialog = new Dialog(activity, R.style.dialogTran);
        dialog.setCancelable(false);
        View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_goods, null);
        ImageView ivClose = (ImageView) inflate.findViewById(R.id.dialog_goods_iv_close);
        TextView tvRefresh = (TextView) inflate.findViewById(R.id.dialog_goods_tv_refresh);
        View llRoot = inflate.findViewById(R.id.item_good_gv_ll_root);
        ivClose.setOnClickListener(this);
        tvRefresh.setOnClickListener(this);
        llRoot.setOnClickListener(this);
        dialog.setContentView(inflate);
    }


    public void show(String hint) {
        TextView tvTitle = (TextView) dialog.findViewById(R.id.dialog_goods_tv_title);
        tvTitle.setText(hint);

        loadGoods();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_goods_iv_close) {
            dialog.dismiss();
        } else if (v.getId() == R.id.dialog_goods_tv_refresh) {
            TextView tvTitle = (TextView) dialog.findViewById(R.id.dialog_goods_tv_title);
            tvTitle.setText("淘宝精选");
            // Because the dialog is hidden before the reload, it reappears only when refresh runs;
            // an empty or failed response leaves it hidden.
            dialog.dismiss();
            loadGoods();
        } else if (v.getId() == R.id.item_good_gv_ll_root) {
            // goodsBean is read before loadGoods replaces it, so the detail screen opens for the
            // item the user tapped.
            if (goodsBean != null) {
                StoreSdk.startGoodDetail(activity, goodsBean.getItemid());
                TextView tvTitle = (TextView) dialog.findViewById(R.id.dialog_goods_tv_title);
                tvTitle.setText("淘宝精选");
                dialog.dismiss();
                loadGoods();
            }
        }
    }


    private void loadGoods() {
        if (mLoadingWindow != null) {
            mLoadingWindow.showLoading();
            ScreenUtils.setAlpha(activity, 0.5f);
        }
        //加载商品
        Map<String, String> map = new HashMap<>();
        // currPage is 0 to 19 and cid is 0 to 13, each from Math.random() times the bound cast to
        // int; pageSize 10 and sort 11 are fixed.
        map.put("currPage", "" + (int) (Math.random() * 20));
        map.put("pageSize", "10");
        map.put("cid", "" + (int) (Math.random() * 14));
        map.put("sort", "11");
        HttpOptions.url(AdHttpConstants.ITEMS_LIST_URL)
                .params(map)
                .tag(this)
                .post(new HttpCallBack() {
                    @Override
                    public void onResponse(HttpResult result) {
                        // The loading state is cleared on both the response path and the failure
                        // path, so the activity's dimming is undone either way.
                        if (mLoadingWindow != null) {
                            mLoadingWindow.dismiss();
                            ScreenUtils.setAlpha(activity, 1f);
                        }
                        List<GoodsBean> goodsBeen = JSONUtils.jsonToList(JSONUtils.getArray(result.getData(), "page"), GoodsBean[].class);
                        // Only the first of the returned items is used; an empty list leaves the
                        // previous item and the dialog unchanged.
                        if (!goodsBeen.isEmpty()) {
                            goodsBean = goodsBeen.get(0);   //取第一位
                            refresh(goodsBean);
                        }
                    }

                    @Override
                    public void onFailure(int code) {
                        if (mLoadingWindow != null) {
                            mLoadingWindow.dismiss();
                            ScreenUtils.setAlpha(activity, 1f);
                        }
                    }
                });
    }

    private void refresh(GoodsBean item) {
        TextView tvFinalePrice = (TextView) dialog.findViewById(R.id.item_good_gv_tv_final_prince);
        TextView tvCoupon = (TextView) dialog.findViewById(R.id.item_good_gv_tv_coupon);
        // The end price is the currency sign followed by the DoubleUtils text, sized by
        // formatPrice with the sign at 12sp and the integer part at 16sp.
        tvFinalePrice.setText(formatPrice("￥" + DoubleUtils.cutDecimalOrInt(item.getItemendprice()), 12, 16));
        tvCoupon.setText(item.getCouponmoney() + Res.getStr(R.string.yuanquan));
        ImageView ivImg = (ImageView) dialog.findViewById(R.id.item_good_gv_img);
        FrameLayout flItem = (FrameLayout) dialog.findViewById(R.id.item_good_gv_fl);
        TextView tvDesc = (TextView) dialog.findViewById(R.id.item_good_gv_tv_sales_desc);
        TextView tvSaled = (TextView) dialog.findViewById(R.id.item_good_gv_tv_sales);
        tvSaled.setText(item.getItemsale() + "");
        tvDesc.setText(Res.getStr(R.string.yishou));

        TextView tvShopName = (TextView) dialog.findViewById(R.id.item_good_gv_tv_shop);
        tvShopName.setVisibility(View.VISIBLE);
        tvShopName.setText(item.getShopname());
        loadImage(ivImg, item.getItempic(), "_360x360.jpg");
        TextView textView = (TextView) dialog.findViewById(R.id.item_good_gv_tv_original_prince);
        textView.setText("￥" + DoubleUtils.cutDecimalOrInt(item.getItemprice()));
        textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);  //加中划线

        // The two leading spaces make room for the shop icon: the ImageSpan replaces the first
        // space (range 0 to 1), and the second keeps a gap before the title.
        SpannableStringBuilder ssb = new SpannableStringBuilder("  " + item.getItemshorttitle());
        Drawable drawable = null;
        // Shop type "B" picks one store icon from the store module; any other value, including
        // null, picks the other.
        if ("B".equals(item.getShoptype())) {
            drawable = Res.getDrawable(com.zenraria.store.R.drawable.icon_tmall);
        } else {
            drawable = Res.getDrawable(com.zenraria.store.R.drawable.icon_taobao);
        }

        // A drawable has empty bounds until they are set, so without this the span would draw the
        // icon at zero size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        ImageSpan imgSpan = new CenterAlignImageSpan(drawable);
        ssb.setSpan(imgSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView title = (TextView) dialog.findViewById(R.id.item_good_gv_tv_name);
        title.setText(ssb);

        dialog.show();
    }

    /**
     * Splits a price such as "￥12.5" into three sized spans, with sizes given in sp and converted
     * to pixels. The "." is at index 3, so the sign (0 to 1) and ".5" (3 to 5) get smallSize, and
     * "12" (1 to 3) gets bigSize. For "￥12", indexOf returns -1, which is below 1, so index
     * becomes the length 3 and the whole number is big. The text needs at least one character,
     * because the first span always covers 0 to 1.
     */
    public static Spannable formatPrice(String text, int smallSize, int bigSize) {
        Spannable spannable_text = new SpannableString(text);

        int index = text.indexOf(".");
        if (index < 1) {
            index = text.length();
        }
        spannable_text.setSpan(new AbsoluteSizeSpan(ScreenUtils.sp2px(smallSize)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //￥
        spannable_text.setSpan(new AbsoluteSizeSpan(ScreenUtils.sp2px(bigSize)), 1, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable_text.setSpan(new AbsoluteSizeSpan(ScreenUtils.sp2px(smallSize)), index, spannable_text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable_text;
    }


    /**
     * Picks the image URL by host. For the first host checked, type is appended as a size suffix;
     * for the second, a fixed "-310" is appended; any other URL loads as given. url must not be
     * null.
     */
    public static void loadImage(ImageView imageView, String url, String type) {
        if (url.contains("img.alicdn.com")) {
            ImageLoader.getInstance().loadImage(imageView, url + type);
        } else if (url.contains("img.haodanku.com")) {
            ImageLoader.getInstance().loadImage(imageView, url + "-310");
        } else {
            ImageLoader.getInstance().loadImage(imageView, url);
        }

    }
}
