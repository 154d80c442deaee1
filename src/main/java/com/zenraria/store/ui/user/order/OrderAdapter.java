/*
 * Binds each OrderBean to one item_order row. The row shows the title, a line with payment and
 * estimated earnings, the creation time with the shop name, and the item image. The custom
 * ViewHolder looks up the row's views once, so convert only assigns values.
 */
package com.zenraria.store.ui.user.order;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenraria.common.imagecache.ImageLoader;
import com.zenraria.store.R;
import com.zenraria.store.bean.OrderBean;

import java.util.List;

public class OrderAdapter extends BaseQuickAdapter<OrderBean, OrderAdapter.ViewHolder> {

    public OrderAdapter(@Nullable List<OrderBean> data) {
        super(R.layout.item_order, data);
    }

    @Override
    protected void convert(ViewHolder helper, OrderBean item) {
        helper.tvTitle.setText(item.getItem_title());
        // Values are joined as they come. For example, a price of 12.5 and a fee of 0.6 show
        // "付款：￥12.5  预估收益：￥0.6".
        helper.tvPrice.setText("付款：￥" + item.getAlipay_total_price() + "  预估收益：￥" + item.getPub_share_pre_fee());
        helper.tvTime.setText(item.getTk_create_time() + "  " + item.getSeller_shop_title());
        // The shared ImageLoader instance receives the target view and the item's image URL.
        ImageLoader.getInstance().loadImage(helper.img, item.getItem_img());
    }

    public class ViewHolder extends BaseViewHolder {
        private ImageView img;
        private TextView tvTitle, tvPrice, tvTime;

        public ViewHolder(View view) {
            super(view);
            img = (ImageView) view.findViewById(R.id.item_order_iv);
            tvTitle = (TextView) view.findViewById(R.id.item_order_tv_title);
            tvPrice = (TextView) view.findViewById(R.id.item_order_tv_price);
            tvTime = (TextView) view.findViewById(R.id.item_order_tv_time);
        }
    }
}
