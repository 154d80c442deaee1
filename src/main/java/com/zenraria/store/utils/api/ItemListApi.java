/*
 * Builds an item list query as a parameter map. The map is seeded with the promotion pid from
 * AlibcTradeManager and filled through chainable setters that skip null values. load then posts
 * the map and parses the returned page array into GoodsBean objects. Results and errors reach the
 * callback together with the caller's request key, so one callback can tell several requests
 * apart. toQueryString renders the same map as a query string.
 */
package com.zenraria.store.utils.api;

import com.zenraria.common.constants.Res;
import com.zenraria.common.network.HttpCallBack;
import com.zenraria.common.network.HttpOptions;
import com.zenraria.common.network.HttpResult;
import com.zenraria.common.utils.JSONUtils;
import com.zenraria.common.utils.SignUtils;
import com.zenraria.store.R;
import com.zenraria.store.bean.GoodsBean;
import com.zenraria.store.urls.ApiUrls;
import com.zenraria.store.utils.alibc.AlibcTradeManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ItemListApi {
    /**
     * minId arrives as the boxed int min_id from the response, or 0 when that field is absent.
     */
    public interface ItemListCallback {
        void onLoaded(String requestKey, List<GoodsBean> goodsList, Object minId);

        void onError(String requestKey, int code, String msg);
    }

    /**
     * One tag shared by every instance, so cancel stops all pending list requests, not just one.
     */
    private static String TAG = "ItemListApi";
    private Map<String, String> params = new HashMap<>();

    public static ItemListApi create() {
        return new ItemListApi();
    }

    private ItemListApi() {
        // The pid is read once, at construction. A later initSdk with another pid does not change
        // an existing instance.
        params.put("pid", AlibcTradeManager.getPid());
    }

    /**
     * Each setter returns this. Passing null leaves any earlier value in place rather than
     * removing it; for example, setSort("a").setSort(null) still sends sort=a.
     */
    public ItemListApi setPageSize(Integer pageSize) {
        return pageSize == null ? this : setParam("pageSize", pageSize.toString());
    }

    public ItemListApi setCurrPage(Integer currPage) {
        return currPage == null ? this : setParam("currPage", currPage.toString());
    }

    public ItemListApi setNav(String nav) {
        return nav == null ? this : setParam("nav", nav);
    }

    public ItemListApi setCid(String cid) {
        return cid == null ? this : setParam("cid", cid);
    }

    public ItemListApi setSort(String sort) {
        return sort == null ? this : setParam("sort", sort);
    }

    /**
     * The range filters go out as snake_case keys such as price_min, unlike the camelCase paging
     * keys.
     */
    public ItemListApi setPriceMin(String priceMin) {
        return priceMin == null ? this : setParam("price_min", priceMin);
    }

    public ItemListApi setPriceMax(String priceMax) {
        return priceMax == null ? this : setParam("price_max", priceMax);
    }

    public ItemListApi setSaleMin(String saleMin) {
        return saleMin == null ? this : setParam("sale_min", saleMin);
    }

    public ItemListApi setSaleMax(String saleMax) {
        return saleMax == null ? this : setParam("sale_max", saleMax);
    }

    public ItemListApi setCouponMin(String couponMin) {
        return couponMin == null ? this : setParam("coupon_min", couponMin);
    }

    public ItemListApi setCouponMax(String couponMax) {
        return couponMax == null ? this : setParam("coupon_max", couponMax);
    }

    /**
     * Map keys are unique, so setting the same key again overwrites the earlier value.
     */
    private ItemListApi setParam(String key, String value) {
        params.put(key, value);
        return this;
    }

    /**
     * The reply handlers read this field and the callback field when a reply arrives, so each
     * reply reports whatever key and callback the latest load on this instance set.
     */
    private String requestKey;

    private ItemListCallback callback;

    public void load(String requestKey, final ItemListCallback callback) {
        this.requestKey = requestKey;
        this.callback = callback;

        HttpOptions.url(ApiUrls.itemListUrl)
                .params(params)
                .tag(TAG)
                .post(new HttpCallBack() {

                    @Override
                    public void onResponse(HttpResult result) {
                        if (result.isSuccess()) {
                            // The goods sit in the data's page array, while min_id is read
                            // separately and defaults to 0.
                            List<GoodsBean> goodsList = JSONUtils.jsonToList(JSONUtils.getArray(result.getData(), "page"), GoodsBean[].class);
                            int minId = JSONUtils.getInt(result.getData(), "min_id", 0);

                            ItemListApi.this.callback.onLoaded(ItemListApi.this.requestKey, goodsList, minId);
                        } else {
                            // A server-side rejection passes along the server's own code and
                            // message. A transport failure builds its message from the
                            // request_error string plus the code; for example, code 500 gives that
                            // string followed by ,code:500.
                            ItemListApi.this.callback.onError(ItemListApi.this.requestKey, result.getCode(), result.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(int errorCode) {
                        ItemListApi.this.callback.onError(ItemListApi.this.requestKey, errorCode, Res.getStr(R.string.request_error) + ",code:" + errorCode);
                    }
                });
    }

    /**
     * Renders the current map, so it reflects every setter called so far, including the pid.
     */
    public String toQueryString() {
        return SignUtils.map2params(params);
    }

    public static void cancel() {
        HttpOptions.cancel(TAG);
    }
}
