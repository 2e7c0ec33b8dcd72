/*
 * Holds the detail of one recharge record in fourteen string fields, with plain accessors that
 * neither convert nor validate. The field set is the same as ChongZhiJiLuItem, so a change to one
 * usually needs the same change in the other. Amounts, statuses and the coupon flag are all text
 * and must be parsed or compared as strings by callers.
 */
package com.example.huilin.faxian.shoujichongzhi.bean;

public class ChongzhiDetailItem {
    private String createTime;    //创建时间
    private String rechareName;    //充值信息
    private String payStatus;    //支付状态
    private String realPrice;    //总计金额
    private String phonenNum;    //手机号码
    private String rechargeStatus;    //充值状态
    private String type;    //支付类型
    private String rechargeUnit;    //充值面额
    private String attribution;    //归属地
    /**
     * Held as a string rather than a boolean, so callers must compare its text value.
     */
    private String isExistCoupon;    //充值是否支持使用优惠券
    private String recordId;    //冲值记录ID
    private String sales;    //售价
    /**
     * status is separate from payStatus and rechargeStatus, and all three are kept as raw strings.
     */
    private String status;
    /**
     * endPayTime is an unparsed string, like createTime.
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
