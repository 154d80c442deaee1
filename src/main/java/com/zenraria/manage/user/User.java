/*
 * Holds one user record that UserManageActivity fills through JSONUtils.jsonToList and that
 * UserManageAdapter reads for display. The fields are plain properties with getters and setters
 * and no checks. Every numeric field is a boxed type, so a value absent from the parsed data stays
 * null instead of becoming 0. Callers must expect nulls from any getter except getLevel, which
 * unboxes.
 */
package com.zenraria.manage.user;

public class User {

    /**
     * id and the other Long fields are boxed, so null and 0 are distinct values.
     */
    private Long id;
    private String time;
    private String name;
    private String password;
    private String photo;
    private String mobile;
    private String open_id;
    private String userid;
    private String recommend_channel;
    private String channel;
    private String app;
    /**
     * level is stored boxed even though getLevel returns a primitive int.
     */
    private Integer level;
    private Integer open_type;
    private Integer sex;
    private Integer coins_balance;
    private Long recommend_id1;
    private Long recommend_id2;
    private Long relation_id;


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getOpen_id() {
        return open_id;
    }

    public void setOpen_id(String open_id) {
        this.open_id = open_id;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public Integer getOpen_type() {
        return open_type;
    }

    public void setOpen_type(Integer open_type) {
        this.open_type = open_type;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public String getApp() {
        return app;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public Long getRecommend_id1() {
        return recommend_id1;
    }

    public void setRecommend_id1(Long recommend_id1) {
        this.recommend_id1 = recommend_id1;
    }

    public Long getRecommend_id2() {
        return recommend_id2;
    }

    public void setRecommend_id2(Long recommend_id2) {
        this.recommend_id2 = recommend_id2;
    }

    public Integer getCoins_balance() {
        return coins_balance;
    }

    public void setCoins_balance(Integer coins_balance) {
        this.coins_balance = coins_balance;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getRecommend_channel() {
        return recommend_channel;
    }

    public void setRecommend_channel(String recommend_channel) {
        this.recommend_channel = recommend_channel;
    }


    /**
     * This getter unboxes the Integer field, so level must be set first. A null level makes the
     * call throw NullPointerException.
     */
    public int getLevel() {
        return level;
    }

    /**
     * This int overload autoboxes. Calls with an int argument resolve here rather than to the
     * Integer overload below.
     */
    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * This Integer overload is the only setter that can store null into level.
     */
    public void setLevel(Integer level) {
        this.level = level;
    }

    public Long getRelation_id() {
        return relation_id;
    }

    public void setRelation_id(Long relation_id) {
        this.relation_id = relation_id;
    }
}
