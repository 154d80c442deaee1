/*
 * Holds one order line as 54 fields, each with one getter and one setter that only copy the value
 * in or out. Identifiers mix int and long, while every amount, rate and time is a String kept
 * exactly as given, so sums, comparisons and date handling all fall to the caller. No member reads
 * another member's field, so the setters may run in any order. An unset String reads as null, and
 * an unset int or long reads as 0.
 */
package com.zenraria.store.bean;

/**
 * No equals, hashCode or toString is defined. Two beans with equal field values are therefore
 * unequal under equals, hash by identity, and print in the default type@hash form.
 */
public class OrderBean {

    /**
     * Like every int field here, unid starts at 0, so a record whose setter never ran cannot be
     * told apart from one explicitly set to 0.
     */
    private int unid;
    // 订单行id
    private int id;
    // 商品标题
    private String item_title;
    // 商品数量
    private int item_num;
    // 商品单价
    private String item_price;
    // 商品图片
    private String item_img;
    // 商品id
    private long item_id;
    // 商品类目名称
    private String item_category_name;
    // 商品链接
    private String item_link;
    // 广告位id
    private long adzone_id;
    // 推广者id
    private int pub_id;
    // 流量来源
    private String flow_source;
    // 广告位名称
    private String adzone_name;
    // 点击时间
    private String click_time;
    // 佣金金额
    private String total_commission_fee;
    // 佣金比率
    private String total_commission_rate;
    // 付款金额
    private String alipay_total_price;
    // 店铺名称
    private String seller_shop_title;
    // 淘宝订单编号
    private String trade_id;
    // 定金金额
    private String deposit_price;
    // 卖家昵称
    private String seller_nick;
    // 补贴金额
    private String subsidy_fee;
    // 实际支付金额
    private String pay_price;
    /**
     * uchannel, alimama_rate and uapp are passed through unchanged. alimama_rate is a rate held as
     * a String like the other rates here, so it needs parsing before any arithmetic.
     */
    private String uchannel;
    private String alimama_rate;
    private String uapp;
    // 终端类型
    private String terminal_type;
    // 是否维权
    private int refund_tag;
    // 收入比率
    private String income_rate;
    // 推广者结算佣金
    private String pub_share_fee;
    /**
     * special_id is an int and holds values only up to 2,147,483,647. The setter takes an int, so
     * a caller narrowing a long gets wraparound: (int) 3000000000L becomes -1294967296.
     */
    private int special_id;
    // 补贴比率
    private String subsidy_rate;
    // 父订单编号
    private String trade_parent_id;
    // 补贴类型
    private String subsidy_type;
    /**
     * The share fee and the pre-fee fields stay separate strings. No code here relates
     * alimama_share_fee, pub_share_fee and pub_share_pre_fee, so any total must be computed by the
     * caller after parsing each one.
     */
    private String alimama_share_fee;
    // 推广者预估佣金
    private String pub_share_pre_fee;
    // 渠道关系id
    private long relation_id;
    // 推广者分成比率
    private String pub_share_rate;
    private int level;
    // 订单状态
    private int tk_status;
    // 该订单在淘客联盟的创建时间
    private String tk_create_time;
    /**
     * tk_total_rate sits beside total_commission_rate and the media-platform rate as independent
     * text, and none of them is derived from another.
     */
    private String tk_total_rate;
    // 媒体平台佣金金额
    private String tk_commission_fee_for_media_platform;
    /**
     * tk_order_role is stored as a raw int code with no mapping or range check in this class, and
     * the same holds for tk_status above.
     */
    private int tk_order_role;
    // 媒体平台预估佣金金额
    private String tk_commission_pre_fee_for_media_platform;
    // 付款时间
    private String tk_paid_time;
    // 媒体平台佣金比率
    private String tk_commission_rate_for_media_platform;
    // 订单类型
    private String order_type;
    /**
     * site_name and site_id are set independently, so nothing keeps the name matching the id.
     */
    private String site_name;
    /**
     * site_id is an int, while adzone_id and relation_id are long. Copying a site id into a long
     * loses nothing, but copying the other way is correct only within the int range.
     */
    private int site_id;
    // 结算时间
    private String tk_earning_time;
    // 定金付款时间
    private String tk_deposit_time;
    // 淘宝定金付款时间
    private String tb_deposit_time;
    // 淘宝付款时间
    private String tb_paid_time;

    /**
     * Like every time field here, the paid time is stored as given, with no format or time-zone
     * handling. Any parsing into a date type belongs to the caller.
     */
    public String getTk_paid_time() {
        return tk_paid_time;
    }

    public void setTk_paid_time(String tk_paid_time) {
        this.tk_paid_time = tk_paid_time;
    }

    public String getAlipay_total_price() {
        return alipay_total_price;
    }

    /**
     * The total price is text, so joining two totals with + concatenates them: "1.50" + "2.00"
     * gives "1.502.00".
     */
    public void setAlipay_total_price(String alipay_total_price) {
        this.alipay_total_price = alipay_total_price;
    }

    public String getSeller_shop_title() {
        return seller_shop_title;
    }

    public void setSeller_shop_title(String seller_shop_title) {
        this.seller_shop_title = seller_shop_title;
    }

    public String getTrade_id() {
        return trade_id;
    }

    /**
     * trade_id is a String while item_id is a long, so equality checks differ. Compare this value
     * with equals, not ==.
     */
    public void setTrade_id(String trade_id) {
        this.trade_id = trade_id;
    }

    public String getClick_time() {
        return click_time;
    }

    public void setClick_time(String click_time) {
        this.click_time = click_time;
    }

    public String getSubsidy_rate() {
        return subsidy_rate;
    }

    public void setSubsidy_rate(String subsidy_rate) {
        this.subsidy_rate = subsidy_rate;
    }

    /**
     * id and unid are separate int fields with separate setters, and setting one never changes the
     * other.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getItem_title() {
        return item_title;
    }

    public void setItem_title(String item_title) {
        this.item_title = item_title;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public int getTk_order_role() {
        return tk_order_role;
    }

    /**
     * Accessor names keep the field's underscores, so JavaBeans introspection reports this
     * property as tk_order_role. Renaming an accessor changes the name that bean-based mappers
     * see.
     */
    public void setTk_order_role(int tk_order_role) {
        this.tk_order_role = tk_order_role;
    }

    public int getPub_id() {
        return pub_id;
    }

    public void setPub_id(int pub_id) {
        this.pub_id = pub_id;
    }

    public String getItem_img() {
        return item_img;
    }

    public void setItem_img(String item_img) {
        this.item_img = item_img;
    }

    /**
     * tb_deposit_time and tk_deposit_time are distinct fields, as are tb_paid_time and
     * tk_paid_time. Setting one member of a pair leaves the other null.
     */
    public String getTb_deposit_time() {
        return tb_deposit_time;
    }

    public void setTb_deposit_time(String tb_deposit_time) {
        this.tb_deposit_time = tb_deposit_time;
    }

    public String getTotal_commission_rate() {
        return total_commission_rate;
    }

    public void setTotal_commission_rate(String total_commission_rate) {
        this.total_commission_rate = total_commission_rate;
    }

    public String getTrade_parent_id() {
        return trade_parent_id;
    }

    public void setTrade_parent_id(String trade_parent_id) {
        this.trade_parent_id = trade_parent_id;
    }

    public String getSubsidy_type() {
        return subsidy_type;
    }

    public void setSubsidy_type(String subsidy_type) {
        this.subsidy_type = subsidy_type;
    }

    /**
     * tk_create_time is text too, so sorting by this string matches chronological order only if
     * every value shares one fixed-width format.
     */
    public String getTk_create_time() {
        return tk_create_time;
    }

    public void setTk_create_time(String tk_create_time) {
        this.tk_create_time = tk_create_time;
    }

    public String getSite_name() {
        return site_name;
    }

    public void setSite_name(String site_name) {
        this.site_name = site_name;
    }

    public String getTk_commission_rate_for_media_platform() {
        return tk_commission_rate_for_media_platform;
    }

    public void setTk_commission_rate_for_media_platform(String tk_commission_rate_for_media_platform) {
        this.tk_commission_rate_for_media_platform = tk_commission_rate_for_media_platform;
    }

    public String getTk_deposit_time() {
        return tk_deposit_time;
    }

    public void setTk_deposit_time(String tk_deposit_time) {
        this.tk_deposit_time = tk_deposit_time;
    }

    public String getTk_total_rate() {
        return tk_total_rate;
    }

    public void setTk_total_rate(String tk_total_rate) {
        this.tk_total_rate = tk_total_rate;
    }

    public String getAdzone_name() {
        return adzone_name;
    }

    public void setAdzone_name(String adzone_name) {
        this.adzone_name = adzone_name;
    }

    public int getSite_id() {
        return site_id;
    }

    public void setSite_id(int site_id) {
        this.site_id = site_id;
    }

    public String getFlow_source() {
        return flow_source;
    }

    public void setFlow_source(String flow_source) {
        this.flow_source = flow_source;
    }

    public String getTk_commission_pre_fee_for_media_platform() {
        return tk_commission_pre_fee_for_media_platform;
    }

    public void setTk_commission_pre_fee_for_media_platform(String tk_commission_pre_fee_for_media_platform) {
        this.tk_commission_pre_fee_for_media_platform = tk_commission_pre_fee_for_media_platform;
    }

    public String getTk_earning_time() {
        return tk_earning_time;
    }

    public void setTk_earning_time(String tk_earning_time) {
        this.tk_earning_time = tk_earning_time;
    }

    public String getTerminal_type() {
        return terminal_type;
    }

    public void setTerminal_type(String terminal_type) {
        this.terminal_type = terminal_type;
    }

    public int getUnid() {
        return unid;
    }

    public void setUnid(int unid) {
        this.unid = unid;
    }

    public String getItem_category_name() {
        return item_category_name;
    }

    public void setItem_category_name(String item_category_name) {
        this.item_category_name = item_category_name;
    }

    public long getAdzone_id() {
        return adzone_id;
    }

    public void setAdzone_id(long adzone_id) {
        this.adzone_id = adzone_id;
    }

    public String getAlimama_share_fee() {
        return alimama_share_fee;
    }

    public void setAlimama_share_fee(String alimama_share_fee) {
        this.alimama_share_fee = alimama_share_fee;
    }

    /**
     * refund_tag is an int rather than a boolean, so values other than 0 and 1 are accepted and
     * stored as they are.
     */
    public int getRefund_tag() {
        return refund_tag;
    }

    public void setRefund_tag(int refund_tag) {
        this.refund_tag = refund_tag;
    }

    public String getTb_paid_time() {
        return tb_paid_time;
    }

    public void setTb_paid_time(String tb_paid_time) {
        this.tb_paid_time = tb_paid_time;
    }

    public String getTotal_commission_fee() {
        return total_commission_fee;
    }

    public void setTotal_commission_fee(String total_commission_fee) {
        this.total_commission_fee = total_commission_fee;
    }

    public String getPay_price() {
        return pay_price;
    }

    public void setPay_price(String pay_price) {
        this.pay_price = pay_price;
    }

    public String getAlimama_rate() {
        return alimama_rate;
    }

    public void setAlimama_rate(String alimama_rate) {
        this.alimama_rate = alimama_rate;
    }

    /**
     * item_id is a long, so it can hold identifiers above the int range, unlike id and unid.
     */
    public long getItem_id() {
        return item_id;
    }

    public void setItem_id(long item_id) {
        this.item_id = item_id;
    }

    public int getSpecial_id() {
        return special_id;
    }

    public void setSpecial_id(int special_id) {
        this.special_id = special_id;
    }

    public String getItem_price() {
        return item_price;
    }

    public void setItem_price(String item_price) {
        this.item_price = item_price;
    }

    public int getTk_status() {
        return tk_status;
    }

    public void setTk_status(int tk_status) {
        this.tk_status = tk_status;
    }

    public String getPub_share_fee() {
        return pub_share_fee;
    }

    public void setPub_share_fee(String pub_share_fee) {
        this.pub_share_fee = pub_share_fee;
    }

    /**
     * item_num is an int count that nothing here multiplies by item_price. Because the price is a
     * String, a line total must be computed after parsing it.
     */
    public int getItem_num() {
        return item_num;
    }

    public void setItem_num(int item_num) {
        this.item_num = item_num;
    }

    public long getRelation_id() {
        return relation_id;
    }

    /**
     * relation_id is a long that defaults to 0, so a stored 0 cannot be told apart from a relation
     * id that was never set.
     */
    public void setRelation_id(long relation_id) {
        this.relation_id = relation_id;
    }

    public String getTk_commission_fee_for_media_platform() {
        return tk_commission_fee_for_media_platform;
    }

    public void setTk_commission_fee_for_media_platform(String tk_commission_fee_for_media_platform) {
        this.tk_commission_fee_for_media_platform = tk_commission_fee_for_media_platform;
    }

    public String getIncome_rate() {
        return income_rate;
    }

    public void setIncome_rate(String income_rate) {
        this.income_rate = income_rate;
    }

    public String getPub_share_pre_fee() {
        return pub_share_pre_fee;
    }

    public void setPub_share_pre_fee(String pub_share_pre_fee) {
        this.pub_share_pre_fee = pub_share_pre_fee;
    }

    public String getPub_share_rate() {
        return pub_share_rate;
    }

    public void setPub_share_rate(String pub_share_rate) {
        this.pub_share_rate = pub_share_rate;
    }

    public String getItem_link() {
        return item_link;
    }

    public void setItem_link(String item_link) {
        this.item_link = item_link;
    }

    public String getDeposit_price() {
        return deposit_price;
    }

    public void setDeposit_price(String deposit_price) {
        this.deposit_price = deposit_price;
    }

    public String getSeller_nick() {
        return seller_nick;
    }

    public void setSeller_nick(String seller_nick) {
        this.seller_nick = seller_nick;
    }

    public String getSubsidy_fee() {
        return subsidy_fee;
    }

    /**
     * subsidy_fee, subsidy_rate and subsidy_type are independent strings, and none is checked
     * against the others.
     */
    public void setSubsidy_fee(String subsidy_fee) {
        this.subsidy_fee = subsidy_fee;
    }

    public String getUchannel() {
        return uchannel;
    }

    public void setUchannel(String uchannel) {
        this.uchannel = uchannel;
    }

    public String getUapp() {
        return uapp;
    }

    public void setUapp(String uapp) {
        this.uapp = uapp;
    }

    /**
     * level accepts any int, negative values included, and neither accessor enforces a bound.
     */
    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
