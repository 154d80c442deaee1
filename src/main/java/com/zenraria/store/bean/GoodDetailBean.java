/*
 * Carries one product's details as a Serializable bean. Ids, prices, sales and the rate are
 * primitives, while text, links and the coupon amount are String and the image links are a List.
 * Each member reads or writes only its own field, with no validation, so primitives read as 0 or
 * 0.0 until they are set and cannot show that a value was never supplied.
 */
package com.zenraria.store.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape. Adding, removing or
 * retyping a field changes that value, and instances serialized earlier then fail to deserialize.
 */
public class GoodDetailBean implements Serializable {

    private long itemid;
    private int cid;
    private String itemtitle;
    /**
     * Prices are binary doubles, so arithmetic can drift: 0.1 + 0.2 yields 0.30000000000000004.
     * This matters when comparing itemprice with itemendprice.
     */
    private double itemprice;
    private int itemsale;
    private double itemendprice;
    private String itemdesc;
    private String shoptype;
    private double tkrates;
    /**
     * Unlike the prices, this amount is text, so it must be parsed before any arithmetic with
     * itemprice or itemendprice.
     */
    private String couponmoney;
    private long videoid;
    private long shopid;
    private String shopname;
    private String shopicon;
    private String taobaoDescUrl;
    private String couponurl;
    private List<String> images;

    public long getItemid() {
        return itemid;
    }

    public void setItemid(long itemid) {
        this.itemid = itemid;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getItemtitle() {
        return itemtitle;
    }

    public void setItemtitle(String itemtitle) {
        this.itemtitle = itemtitle;
    }

    public double getItemprice() {
        return itemprice;
    }

    public void setItemprice(double itemprice) {
        this.itemprice = itemprice;
    }

    public int getItemsale() {
        return itemsale;
    }

    public void setItemsale(int itemsale) {
        this.itemsale = itemsale;
    }

    public double getItemendprice() {
        return itemendprice;
    }

    public void setItemendprice(double itemendprice) {
        this.itemendprice = itemendprice;
    }

    public String getItemdesc() {
        return itemdesc;
    }

    public void setItemdesc(String itemdesc) {
        this.itemdesc = itemdesc;
    }

    public String getShoptype() {
        return shoptype;
    }

    public void setShoptype(String shoptype) {
        this.shoptype = shoptype;
    }

    public double getTkrates() {
        return tkrates;
    }

    public void setTkrates(double tkrates) {
        this.tkrates = tkrates;
    }

    public String getCouponmoney() {
        return couponmoney;
    }

    public void setCouponmoney(String couponmoney) {
        this.couponmoney = couponmoney;
    }

    public long getVideoid() {
        return videoid;
    }

    public void setVideoid(long videoid) {
        this.videoid = videoid;
    }

    public long getShopid() {
        return shopid;
    }

    public void setShopid(long shopid) {
        this.shopid = shopid;
    }

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public List<String> getImages() {
        return images;
    }

    /**
     * Stores the caller's list reference without copying it, and the getter returns that same
     * reference, so later changes made by either side are shared. The concrete list must itself be
     * serializable, or serializing the bean throws NotSerializableException.
     */
    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getShopicon() {
        return shopicon;
    }

    public void setShopicon(String shopicon) {
        this.shopicon = shopicon;
    }

    public String getTaobaoDescUrl() {
        return taobaoDescUrl;
    }

    public void setTaobaoDescUrl(String taobaoDescUrl) {
        this.taobaoDescUrl = taobaoDescUrl;
    }

    public String getCouponurl() {
        return couponurl;
    }

    public void setCouponurl(String couponurl) {
        this.couponurl = couponurl;
    }
}
