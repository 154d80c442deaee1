/*
 * Holds one product record as returned by the goods list and detail calls, with read-only getters
 * and no setters. Implementing Serializable lets an instance travel as an Intent or Bundle extra.
 * MainFragment passes a bean together with its itemid to StoreHelper.openGoodDetail.
 */
package com.zenraria.store.bean;

import java.io.Serializable;

/**
 * 商品列表/详情接口返回的商品
 */
public class GoodsBean implements Serializable {
    /**
     * The product id is a long, so it must not be narrowed to int when passed on, as MainFragment
     * does with getItemid.
     */
    private long itemid;
    private String itemtitle;
    private String itemshorttitle;
    private int fqcat;
    private long videoid;
    private int itemsale;
    private double itemprice;
    private double itemendprice;
    private String itemdesc;
    /**
     * Kept as text while the price fields are doubles, so any arithmetic on it needs parsing
     * first.
     */
    private String couponmoney;
    private double tkrates;
    private String taobao_image;
    private String itempic;
    private String shoptype;
    private String shopname;
    private String shopid;
    private String couponurl;

    public long getItemid() {
        return itemid;
    }

    public String getItemtitle() {
        return itemtitle;
    }

    public String getItemshorttitle() {
        return itemshorttitle;
    }

    public int getFqcat() {
        return fqcat;
    }

    public long getVideoid() {
        return videoid;
    }

    public int getItemsale() {
        return itemsale;
    }

    public double getItemprice() {
        return itemprice;
    }

    public double getItemendprice() {
        return itemendprice;
    }

    public String getItemdesc() {
        return itemdesc;
    }

    public String getCouponmoney() {
        return couponmoney;
    }

    public double getTkrates() {
        return tkrates;
    }

    public String getTaobao_image() {
        return taobao_image;
    }

    public String getItempic() {
        return itempic;
    }

    public String getShoptype() {
        return shoptype;
    }

    public String getShopname() {
        return shopname;
    }

    public String getShopid() {
        return shopid;
    }

    public String getCouponurl() {
        return couponurl;
    }
}
