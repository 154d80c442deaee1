/*
 * Holds one coupon record as fifteen text fields, each with a getter and setter that only copy the
 * value in or out, with no checks, conversion or derived values. Amounts, quantities, rates, times
 * and links are all kept as String, so a caller that needs a number or a date must parse the text
 * itself and handle null or malformed values. No member reads another field, so the setters may be
 * called in any order.
 */
package com.zenraria.store.bean;

public class CouponInfoBean {

    /**
     * Every field starts as null until its setter runs, and a getter returns null, not an empty
     * string, in that case.
     */
    private String couponnum;//优惠券总量
    private String ysyl_tlj_use_end_time;//淘礼金使用结束时间
    /**
     * Kept as text, so compareTo orders two amounts character by character: "9.00" sorts after
     * "10.00". Parse to a number before comparing or subtracting.
     */
    private String couponmoney;//优惠券面值
    private String couponendtime;//优惠券领取结束时间
    private String ysyl_tlj_send_time;//淘礼金发放时间
    private String ysyl_click_url;//淘礼金推广链接
    private String couponexplain;//优惠券说明
    private String ysyl_tlj_use_start_time;//淘礼金使用开始时间
    /**
     * The total, remaining and received quantities are three separate strings. Nothing here keeps
     * them consistent with one another, so any relation between them must be checked by the caller
     * after parsing.
     */
    private String couponsurplus;//优惠券剩余量
    private String coupon_click_url;//优惠券推广链接
    private String couponstarttime;//优惠券领取开始时间
    private String couponreceive;//优惠券已领取量
    private String ysyl_tlj_face;//淘礼金面值
    private String item_url;//商品链接
    private String max_commission_rate;//最大佣金比例

    public String getCouponnum() {
        return couponnum;
    }

    public void setCouponnum(String couponnum) {
        this.couponnum = couponnum;
    }

    /**
     * Getter names keep the fields' underscores, so JavaBeans introspection reports this property
     * as ysyl_tlj_use_end_time. Renaming a getter or setter changes the property name that any
     * bean-based mapper sees.
     */
    public String getYsyl_tlj_use_end_time() {
        return ysyl_tlj_use_end_time;
    }

    public void setYsyl_tlj_use_end_time(String ysyl_tlj_use_end_time) {
        this.ysyl_tlj_use_end_time = ysyl_tlj_use_end_time;
    }

    public String getCouponmoney() {
        return couponmoney;
    }

    public void setCouponmoney(String couponmoney) {
        this.couponmoney = couponmoney;
    }

    public String getCouponendtime() {
        return couponendtime;
    }

    public void setCouponendtime(String couponendtime) {
        this.couponendtime = couponendtime;
    }

    public String getYsyl_tlj_send_time() {
        return ysyl_tlj_send_time;
    }

    public void setYsyl_tlj_send_time(String ysyl_tlj_send_time) {
        this.ysyl_tlj_send_time = ysyl_tlj_send_time;
    }

    public String getYsyl_click_url() {
        return ysyl_click_url;
    }

    public void setYsyl_click_url(String ysyl_click_url) {
        this.ysyl_click_url = ysyl_click_url;
    }

    public String getCouponexplain() {
        return couponexplain;
    }

    public void setCouponexplain(String couponexplain) {
        this.couponexplain = couponexplain;
    }

    public String getYsyl_tlj_use_start_time() {
        return ysyl_tlj_use_start_time;
    }

    public void setYsyl_tlj_use_start_time(String ysyl_tlj_use_start_time) {
        this.ysyl_tlj_use_start_time = ysyl_tlj_use_start_time;
    }

    public String getCouponsurplus() {
        return couponsurplus;
    }

    public void setCouponsurplus(String couponsurplus) {
        this.couponsurplus = couponsurplus;
    }

    public String getCoupon_click_url() {
        return coupon_click_url;
    }

    public void setCoupon_click_url(String coupon_click_url) {
        this.coupon_click_url = coupon_click_url;
    }

    public String getCouponstarttime() {
        return couponstarttime;
    }

    public void setCouponstarttime(String couponstarttime) {
        this.couponstarttime = couponstarttime;
    }

    public String getCouponreceive() {
        return couponreceive;
    }

    public void setCouponreceive(String couponreceive) {
        this.couponreceive = couponreceive;
    }

    public String getYsyl_tlj_face() {
        return ysyl_tlj_face;
    }

    public void setYsyl_tlj_face(String ysyl_tlj_face) {
        this.ysyl_tlj_face = ysyl_tlj_face;
    }

    public String getItem_url() {
        return item_url;
    }

    public void setItem_url(String item_url) {
        this.item_url = item_url;
    }

    public String getMax_commission_rate() {
        return max_commission_rate;
    }

    public void setMax_commission_rate(String max_commission_rate) {
        this.max_commission_rate = max_commission_rate;
    }
}
