/*
 * One entry of ChongZhiJiLuBeanItem.recordList, with the same fourteen string fields and accessors
 * as ChongzhiDetailItem. Every value is kept as raw text, including prices, statuses, flags and
 * times, and no accessor converts or validates anything. Each getter returns null until its setter
 * has been called.
 */
package com.example.huilin.faxian.shoujichongzhi.bean;

public class ChongZhiJiLuItem {
    private String createTime;
    private String rechareName;
    /**
     * payStatus, rechargeStatus and status are three separate raw strings, so code that checks
     * them must compare text values.
     */
    private String payStatus;
    /**
     * realPrice and sales are strings, so summing or comparing amounts needs explicit parsing,
     * which can fail on empty or malformed values.
     */
    private String realPrice;
    private String phonenNum;
    private String rechargeStatus;
    private String type;
    private String rechargeUnit;
    private String attribution;
    /**
     * isExistCoupon is a string rather than a boolean, so tests on it are string comparisons.
     */
    private String isExistCoupon;
    private String recordId;
    private String sales;
    private String status;
    /**
     * createTime and endPayTime stay unparsed strings, and no date type is involved.
     */
    private String endPayTime;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getRechareName() {
        return rechareName;
    }

    public void setRechareName(String rechareName) {
        this.rechareName = rechareName;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getRealPrice() {
        return realPrice;
    }

    public void setRealPrice(String realPrice) {
        this.realPrice = realPrice;
    }

    public String getPhonenNum() {
        return phonenNum;
    }

    public void setPhonenNum(String phonenNum) {
        this.phonenNum = phonenNum;
    }

    public String getRechargeStatus() {
        return rechargeStatus;
    }

    public void setRechargeStatus(String rechargeStatus) {
        this.rechargeStatus = rechargeStatus;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRechargeUnit() {
        return rechargeUnit;
    }

    public void setRechargeUnit(String rechargeUnit) {
        this.rechargeUnit = rechargeUnit;
    }

    public String getAttribution() {
        return attribution;
    }

    public void setAttribution(String attribution) {
        this.attribution = attribution;
    }

    public String getIsExistCoupon() {
        return isExistCoupon;
    }

    public void setIsExistCoupon(String isExistCoupon) {
        this.isExistCoupon = isExistCoupon;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getSales() {
        return sales;
    }

    public void setSales(String sales) {
        this.sales = sales;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getEndPayTime() {
        return endPayTime;
    }

    public void setEndPayTime(String endPayTime) {
        this.endPayTime = endPayTime;
    }
}
