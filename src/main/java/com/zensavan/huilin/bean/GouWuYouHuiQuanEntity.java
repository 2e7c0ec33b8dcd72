/*
 * Holds one coupon record as private fields behind plain getter and setter pairs, with no logic or
 * checks between them. Most values are text, but amount and couponid are boxed Integers and
 * cplastmoney is a primitive double. GouWuYouHuiQuanItem groups instances of it into two lists,
 * each with its own count.
 */
package com.zensavan.huilin.bean;

import java.io.Serializable;

/**
 * Every field is a String, Integer or double, so serializing an instance needs no custom handling.
 */
public class GouWuYouHuiQuanEntity implements Serializable {
    // 优惠券名称
    private String cpname;
    // 优惠券金额
    private String realmoney;

    private String identityname;

    private String coupontype;
    // 使用条件code
    private String cpcope;

    private String cpfirst;
    // 满多少可以使用
    private String cpfirstmoney;

    private String activitycode;
    // 优惠券来源
    private String couponsource;
    // count
    private Integer amount;
    // 有效期
    private String validatetime;
    // 优惠券折扣比例
    private String cplast;

    /**
     * couponid starts at 0 rather than null, so getCouponid returns 0 until something sets it. It
     * returns null only if setCouponid is passed null.
     */
    private Integer couponid = 0;

    /**
     * As a primitive double, this reads 0.0 when never set, while the String fields read null.
     */
    private double cplastmoney;

    private String scope;

    public String getIdentityname() {
        return identityname;
    }

    public void setIdentityname(String identityname) {
        this.identityname = identityname;
    }

    public String getCpcope() {
        return cpcope;
    }

    public void setCpcope(String cpcope) {
        this.cpcope = cpcope;
    }

    public String getCpfirst() {
        return cpfirst;
    }

    public void setCpfirst(String cpfirst) {
        this.cpfirst = cpfirst;
    }

    public String getCplast() {
        return cplast;
    }

    public void setCplast(String cplast) {
        this.cplast = cplast;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getCpname() {
        return cpname;
    }

    public void setCpname(String cpname) {
        this.cpname = cpname;
    }

    public String getActivitycode() {
        return activitycode;
    }

    public void setActivitycode(String activitycode) {
        this.activitycode = activitycode;
    }

    public String getCouponsource() {
        return couponsource;
    }

    public void setCouponsource(String couponsource) {
        this.couponsource = couponsource;
    }

    /**
     * amount is a boxed Integer and may be null, so unboxing it into an int throws a
     * NullPointerException when it was never set.
     */
    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public String getValidatetime() {
        return validatetime;
    }

    public void setValidatetime(String validatetime) {
        this.validatetime = validatetime;
    }

    public Integer getCouponid() {
        return couponid;
    }

    public void setCouponid(Integer couponid) {
        this.couponid = couponid;
    }

    public String getCpfirstmoney() {
        return cpfirstmoney;
    }

    public void setCpfirstmoney(String cpfirstmoney) {
        this.cpfirstmoney = cpfirstmoney;
    }

    public String getCoupontype() {
        return coupontype;
    }

    public void setCoupontype(String coupontype) {
        this.coupontype = coupontype;
    }

    public double getCplastmoney() {
        return cplastmoney;
    }

    public void setCplastmoney(double cplastmoney) {
        this.cplastmoney = cplastmoney;
    }

    public String getRealmoney() {
        return realmoney;
    }

    public void setRealmoney(String realmoney) {
        this.realmoney = realmoney;
    }
}
