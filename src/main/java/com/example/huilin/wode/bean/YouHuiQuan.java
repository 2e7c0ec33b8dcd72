/*
 * Coupon record kept in private fields reached only through getters and setters, each a direct
 * read or write with no checks or conversion. Most fields are Strings, so values like validatetime
 * or cpfirst arrive and leave as text and callers parse them. A new instance has every reference
 * null and cplastmoney 0.
 */
package com.example.huilin.wode.bean;

public class YouHuiQuan {
    private String orgid;
    private String cplast;
    private String cpname;
    private String validatetime;
    private String cpfirst;
    /**
     * Primitive int: it can't hold null, so an absent value and a real zero both read as 0.
     */
    private int cplastmoney;
    /**
     * Integer rather than int, so couponid stays null until set and unboxing it then throws
     * NullPointerException.
     */
    private Integer couponid;
    private String couponsource;
    private String activitycode;
    private String scope;

    /**
     * Separate from scope above; each has its own accessor pair, and setting one leaves the other
     * unchanged.
     */
    private String cpcope;
    private String identityname;

    /**
     * Explicit no-argument constructor; it sets nothing, leaving every field at its default.
     */
    public YouHuiQuan() {
    }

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

    public String getOrgid() {
        return orgid;
    }

    public void setOrgid(String orgid) {
        this.orgid = orgid;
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

    public String getCouponsource() {
        return couponsource;
    }

    public void setCouponsource(String couponsource) {
        this.couponsource = couponsource;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }


    public int getCplastmoney() {
        return cplastmoney;
    }

    public void setCplastmoney(int cplastmoney) {
        this.cplastmoney = cplastmoney;
    }

    public Integer getCouponid() {
        return couponid;
    }

    public void setCouponid(Integer couponid) {
        this.couponid = couponid;
    }

    public String getCplast() {
        return cplast;
    }

    public void setCplast(String cplast) {
        this.cplast = cplast;
    }

    public String getCpname() {
        return cpname;
    }

    public void setCpname(String cpname) {
        this.cpname = cpname;
    }

    public String getValidatetime() {
        return validatetime;
    }

    public void setValidatetime(String validatetime) {
        this.validatetime = validatetime;
    }
}
