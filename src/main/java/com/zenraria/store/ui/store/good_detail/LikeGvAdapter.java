/*
 * Binds recommended goods into a three-column grid. Attaching the adapter replaces the
 * RecyclerView's layout manager and turns off nested scrolling. Each holder shows the title, the
 * final price and the image.
 */
package com.zenraria.store.ui.store.good_detail;

import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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
 * 详情页"猜你喜欢"
 */
public class LikeGvAdapter extends BaseQuickAdapter<GoodsBean, LikeGvAdapter.ViewHolder> {

    public LikeGvAdapter(int layoutResId, @Nullable List<GoodsBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Any layout manager set by the host before attaching is overwritten here; nested
        // scrolling is disabled so the grid moves with its scrolling parent.
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 3));
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    protected void convert(ViewHolder helper, GoodsBean item) {
        helper.bind(item);
    }

    /**
     * The three views are looked up once when the holder is created and reused on each bind.
     */
    public class ViewHolder extends BaseViewHolder {
        private ImageView img;
        private TextView tvTitle, tvPrice;

        public ViewHolder(View view) {
            super(view);
            img = (ImageView) view.findViewById(R.id.item_goods_like_iv);
            tvTitle = (TextView) view.findViewById(R.id.item_goods_like_tv_title);
            tvPrice = (TextView) view.findViewById(R.id.item_goods_like_tv_price);
        }

        void bind(GoodsBean item) {
            tvTitle.setText(item.getItemtitle());
            tvPrice.setText("￥" + DoubleUtils.cutDecimalOrInt(item.getItemendprice()));
            // When the picture is null no load is started, and the ImageView keeps whatever it
            // showed before.
            if (item.getItempic() != null) {
                StoreHelper.loadGoodsImage(img, item.getItempic(), "_310x310.jpg");
            }
        }
    }
}
