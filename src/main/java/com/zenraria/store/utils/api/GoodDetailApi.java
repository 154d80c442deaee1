/*
 * Produces a GoodDetailBean for one item id by trying three sources in order: a detail set in
 * memory, then a disk cache entry keyed store_h plus the id, then a GoodsBean either supplied
 * through setGoods or fetched from the item detail endpoint. buildDetail copies the goods fields
 * into a new detail, writes it to the disk cache and hands it to the callback. If there are no
 * goods or no title, it reports error -120004 instead. The callback is called synchronously for
 * cached data or supplied goods, and only after the response for fetched goods.
 */
package com.zenraria.store.utils.api;

import android.text.TextUtils;

import com.zenraria.common.diskcache.DiskCacheLoader;
import com.zenraria.common.network.HttpCallBack;
import com.zenraria.common.network.HttpOptions;
import com.zenraria.common.network.HttpResult;
import com.zenraria.common.utils.JSONUtils;
import com.zenraria.store.bean.GoodDetailBean;
import com.zenraria.store.bean.GoodsBean;
import com.zenraria.store.urls.ApiUrls;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GoodDetailApi {
    /**
     * Set by excute and read by every later callback call, so a second excute replaces where any
     * pending request reports.
     */
    private GoodDetailCallback callback;
    private String itemId;
    private GoodsBean goods;
    private GoodDetailBean detail;

    public static GoodDetailApi create(String itemId) {
        GoodDetailApi api = new GoodDetailApi();
        api.itemId = itemId;

        return api;
    }

    public void setGoods(GoodsBean goods) {
        this.goods = goods;
    }

    public void excute(GoodDetailCallback callback) {
        this.callback = callback;
        // setDetail is the only writer of this field; buildDetail builds a local detail and never
        // stores it here. This branch therefore fires only when the caller has supplied a detail.
        if (detail != null) {
            //直接加载内存缓存
            this.callback.onLoaded(detail);
            return;
        }

        //加载磁盘缓存
        GoodDetailBean goodDetailBean = DiskCacheLoader.getInstance().getBean("store_h" + itemId, GoodDetailBean.class);
        if (goodDetailBean.getItemid() > 1) {
            this.callback.onLoaded(goodDetailBean);
            return;
        }

        loadGoods();
    }

    private void loadGoods() {
        if (goods != null) {
            buildDetail();
            return;
        }

        // Tagged with the fixed string ItemDetailApi, so cancelRequests cancels this fetch for
        // every instance at once.
        HttpOptions.url(ApiUrls.itemDetailUrl)
                .tag("ItemDetailApi")
                .params("itemid", itemId)
                .post(new HttpCallBack() {

                    @Override
                    public void onResponse(HttpResult result) {
                        if (result.isSuccess()) {
                            // The goods object sits under itemDetail inside the data. On an
                            // unsuccessful result goods stays null.
                            String detailData = JSONUtils.getJSON(result.getData(), "itemDetail");
                            goods = JSONUtils.jsonToBean(detailData, GoodsBean.class);
                        }
                        // buildDetail runs on both outcomes so that the callback always gets an
                        // answer. With goods still null, it reports the no-goods error.
                        buildDetail();
                    }

                    @Override
                    public void onFailure(int errorCode) {
                        buildDetail();
                    }
                });
    }

    private void buildDetail() {
        GoodDetailBean detail = new GoodDetailBean();

        // A goods object with an empty title counts as missing too.
        if (goods == null || TextUtils.isEmpty(goods.getItemtitle())) {
            this.callback.onError(-120004, "暂无商品");
            return;
        }
        detail.setItemid(goods.getItemid());
        detail.setCid(goods.getFqcat());
        detail.setVideoid(goods.getVideoid());
        detail.setItemtitle(goods.getItemtitle());
        detail.setItemsale(goods.getItemsale());
        detail.setItemprice(goods.getItemprice());
        detail.setItemendprice(goods.getItemendprice());
        detail.setItemdesc(goods.getItemdesc());
        detail.setCouponmoney(goods.getCouponmoney());
        detail.setTkrates(goods.getTkrates());
        //详情图片
        if (TextUtils.isEmpty(goods.getTaobao_image())) {
            List<String> images = new ArrayList<>();
            images.add(goods.getItempic());
            detail.setImages(images);
        } else {
            detail.setImages(Arrays.asList(goods.getTaobao_image().split(",")));
        }
        detail.setShoptype(goods.getShoptype());
        detail.setShopname(goods.getShopname());
        // The shop icon is the item picture URL with _50x50.jpg appended, not a separate shop
        // image.
        detail.setShopicon(goods.getItempic() + "_50x50.jpg");
        // Parsed only when non-empty; a non-numeric shop id throws NumberFormatException.
        if (!TextUtils.isEmpty(goods.getShopid())) {
            detail.setShopid(Long.parseLong(goods.getShopid()));
        }
        // Built from the requested itemId rather than from the goods' own id.
        detail.setTaobaoDescUrl("https://mdetail.tmall.com/templates/pages/desc?id="
                + itemId);
        detail.setCouponurl(goods.getCouponurl());

        //放入缓存
        DiskCacheLoader.getInstance().put("store_h" + itemId, detail);

        this.callback.onLoaded(detail);
    }

    public void setDetail(GoodDetailBean detail) {
        this.detail = detail;
    }

    public static void cancelRequests() {
        HttpOptions.cancel("ItemDetailApi");
    }

    public interface GoodDetailCallback {
        void onLoaded(GoodDetailBean detail);

        void onError(int code, String msg);
    }
}
