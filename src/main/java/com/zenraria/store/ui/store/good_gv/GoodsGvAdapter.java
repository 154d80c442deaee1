/*
 * Shared grid adapter for store goods lists. Each holder shows the name, a sized final price, a
 * struck-through original price, the coupon amount, the shop, the sales count, an optional
 * description and the picture. The showDesc flag applies to the whole adapter and is read on every
 * bind, so it should be set before items are shown. setShowDesc returns the adapter for chaining.
 */
package com.zenraria.store.ui.store.good_gv;

import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenraria.common.utils.DoubleUtils;
import com.zenraria.store.R;
import com.zenraria.store.bean.GoodsBean;
import com.zenraria.store.utils.StoreHelper;

import java.util.List;

/**
 * 商品格子，商城各列表共用
 */
public class GoodsGvAdapter extends BaseQuickAdapter<GoodsBean, GoodsGvAdapter.ViewHolder> {
    /**
     * 是否显示商品文案（达人说）
     */
    private boolean showDesc;

    public GoodsGvAdapter(@Nullable List<GoodsBean> data) {
        super(R.layout.item_good_gv, data);
    }

    public GoodsGvAdapter setShowDesc(boolean showDesc) {
        this.showDesc = showDesc;
        return this;
    }

    @Override
    protected void convert(ViewHolder helper, GoodsBean item) {
        helper.bind(item);
    }

    public class ViewHolder extends BaseViewHolder {
        private ImageView img;
        private TextView tvName, tvDesc, tvFinalPrice, tvOriginalPrice, tvCoupon, tvShop, tvSales;

        public ViewHolder(View view) {
            super(view);
            img = (ImageView) view.findViewById(R.id.item_good_gv_img);
            tvName = (TextView) view.findViewById(R.id.item_good_gv_tv_name);
            tvDesc = (TextView) view.findViewById(R.id.item_good_gv_tv_desc);
            tvFinalPrice = (TextView) view.findViewById(R.id.item_good_gv_tv_final_prince);
            tvOriginalPrice = (TextView) view.findViewById(R.id.item_good_gv_tv_original_prince);
            tvCoupon = (TextView) view.findViewById(R.id.item_good_gv_tv_coupon);
            tvShop = (TextView) view.findViewById(R.id.item_good_gv_tv_shop);
            tvSales = (TextView) view.findViewById(R.id.item_good_gv_tv_sales);
        }

        void bind(GoodsBean item) {
            // The short title is preferred; the full title is used only when the short one is null
            // or empty.
            tvName.setText(TextUtils.isEmpty(item.getItemshorttitle()) ? item.getItemtitle() : item.getItemshorttitle());
            // The price string is built first, then passed with the sizes 12 and 16 to
            // StoreHelper.buildSizedSpannable.
            tvFinalPrice.setText(StoreHelper.buildSizedSpannable("￥" + DoubleUtils.cutDecimalOrInt(item.getItemendprice()), 12, 16));
            tvOriginalPrice.setText("￥" + DoubleUtils.cutDecimalOrInt(item.getItemprice()));
            // setFlags replaces all paint flags with the strike-through flag rather than adding it
            // to the existing ones.
            tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tvCoupon.setText(item.getCouponmoney() + "元券");
            tvShop.setText(item.getShopname());
            // The empty-string prefix turns the sales value into text, so the CharSequence
            // overload of setText is used rather than the resource-id one.
            tvSales.setText("" + item.getItemsale());
            // The description text is set even when hidden, so changing showDesc needs only a
            // rebind.
            tvDesc.setVisibility(showDesc ? View.VISIBLE : View.GONE);
            tvDesc.setText(item.getItemdesc());
            // No image load is started for a null or empty picture URL.
            if (!TextUtils.isEmpty(item.getItempic())) {
                StoreHelper.loadGoodsImage(img, item.getItempic(), "_310x310.jpg");
            }
        }
    }
}
