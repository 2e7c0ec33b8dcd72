/*
 * Holds one coupon as private String fields behind plain getter and setter pairs, with no parsing,
 * defaults or checks, so every field starts null. Every value is text, including money and counts.
 * GouWuYouHuiQuanEntity, by contrast, keeps amount and couponid as Integer and cplastmoney as
 * double, so copying between the two types needs explicit parsing.
 */
package com.zensavan.huilin.bean;

public class MyCouponItem {
    /**
     * couponid is text here but an Integer defaulting to 0 in GouWuYouHuiQuanEntity, so a missing
     * id is null here rather than 0.
     */
    private String couponid;
    private String cpname;
    private String identityname;
    private String cpfirst;
    private String cpcope;
    private String cpfirstmoney;

    private String cplast;
    /**
     * Kept as text, so arithmetic on it needs parsing that handles null and non-numeric values.
     */
    private String cplastmoney;
    private String validatetime;
    private String couponsource;

    private String activitycode;
    /**
     * orgid and orgname are set independently, and nothing keeps them describing the same shop.
     */
    private String orgid;
    /**
     * amount is a String here. Code that sums or compares it must parse it and handle null.
     */
    private String amount;
    private String orgname;
    /**
     * promotiontype and coupontype are separate fields, and nothing here links one to the other.
     */
    private String promotiontype;
    // 使用范围
    private String scope;

    private String coupontype;

    private String couponexplain;

    public String getCoupontype() {
        return coupontype;
    }

    public void setCoupontype(String coupontype) {
        this.coupontype = coupontype;
    }

    public String getOrgname() {
        return orgname;
    }

    public void setOrgname(String orgname) {
        this.orgname = orgname;
    }

    public String getCouponexplain() {
        return couponexplain;
    }

    public void setCouponexplain(String couponexplain) {
        this.couponexplain = couponexplain;
    }

    public String getValidatetime() {
        return validatetime;
    }

    public void setValidatetime(String validatetime) {
        this.validatetime = validatetime;
    }

    public String getCouponid() {
        return couponid;
    }

    public void setCouponid(String couponid) {
        this.couponid = couponid;
    }

    public String getCpcope() {
        return cpcope;
    }

    public void setCpcope(String cpcope) {
        this.cpcope = cpcope;
    }

    public String getCpname() {
        return cpname;
    }

    public void setCpname(String cpname) {
        this.cpname = cpname;
    }

    public String getCplast() {
        return cplast;
    }

    public void setCplast(String cplast) {
        this.cplast = cplast;
    }

    public String getCouponsource() {
        return couponsource;
    }

    public void setCouponsource(String couponsource) {
        this.couponsource = couponsource;
    }

    public String getCplastmoney() {
        return cplastmoney;
    }

    public void setCplastmoney(String cplastmoney) {
        this.cplastmoney = cplastmoney;
    }

    public String getCpfirstmoney() {
        return cpfirstmoney;
    }

    public void setCpfirstmoney(String cpfirstmoney) {
        this.cpfirstmoney = cpfirstmoney;
    }

    public String getOrgid() {
        return orgid;
    }

    public void setOrgid(String orgid) {
        this.orgid = orgid;
    }

    public String getPromotiontype() {
        return promotiontype;
    }

    public void setPromotiontype(String promotiontype) {
        this.promotiontype = promotiontype;
    }

    public String getIdentityname() {
        return identityname;
    }

    public void setIdentityname(String identityname) {
        this.identityname = identityname;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCpfirst() {
        return cpfirst;
    }

    public void setCpfirst(String cpfirst) {
        this.cpfirst = cpfirst;
    }

    public String getActivitycode() {
        return activitycode;
    }

    public void setActivitycode(String activitycode) {
        this.activitycode = activitycode;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }
}
