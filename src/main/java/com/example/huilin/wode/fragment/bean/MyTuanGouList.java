/*
 * Plain data holder for one group-buy record: sku code, name and picture URL, organisation id and
 * name, promotion and order ids, several time values, a participant count and order flag. Every
 * value is a String except groupBuyingPrice, which is a double, so callers do all parsing of
 * times, counts and flags. Each getter returns exactly what was last set, or null when it was
 * never set.
 */
package com.example.huilin.wode.fragment.bean;

public class MyTuanGouList {

    /**
     * Free-form text state. Its allowed values are not checked here, so compare it as a string.
     */
    private String activeState;
    private String endTime;
    private String orgName;
    private String gbRecordTime;
    private String skuName;
    private String skuPicUrl;
    /**
     * Kept as text. Callers that need a number must parse it and cope with null or non-numeric
     * values.
     */
    private String realActorCount;

    /**
     * Like the other time fields, stored unparsed, so its format is whatever the filling code
     * supplies.
     */
    private String invalidTime;

    private String promotionId;
    private String startTime;
    private String effectiveTime;

    /**
     * The only numeric field. It defaults to 0.0 when never set, so a missing price reads the same
     * as a zero price.
     */
    private double groupBuyingPrice;
    private String skuCode;
    /**
     * A text flag rather than a boolean, so checks must compare strings.
     */
    private String haveAnOrder;
    private String orderId;

    private String orgid;
    public String getOrgid() {
        return orgid;
    }

    public void setOrgid(String orgid) {
        this.orgid = orgid;
    }
    public String getInvalidTime() {
        return invalidTime;
    }

    public void setInvalidTime(String invalidTime) {
        this.invalidTime = invalidTime;
    }

    public String getRealActorCount() {
        return realActorCount;
    }

    public void setRealActorCount(String realActorCount) {
        this.realActorCount = realActorCount;
    }

    public String getSkuPicUrl() {
        return skuPicUrl;
    }

    public void setSkuPicUrl(String skuPicUrl) {
        this.skuPicUrl = skuPicUrl;
    }


    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public String getGbRecordTime() {
        return gbRecordTime;
    }

    public void setGbRecordTime(String gbRecordTime) {
        this.gbRecordTime = gbRecordTime;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getActiveState() {
        return activeState;
    }

    public void setActiveState(String activeState) {
        this.activeState = activeState;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    /**
     * Returns the raw double. Display code must format it: String.valueOf(9.9) gives "9.9", not
     * "9.90".
     */
    public double getGroupBuyingPrice() {
        return groupBuyingPrice;
    }

    public void setGroupBuyingPrice(double groupBuyingPrice) {
        this.groupBuyingPrice = groupBuyingPrice;
    }

    public String getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEffectiveTime() {
        return effectiveTime;
    }

    public void setEffectiveTime(String effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public String getHaveAnOrder() {
        return haveAnOrder;
    }

    public void setHaveAnOrder(String haveAnOrder) {
        this.haveAnOrder = haveAnOrder;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
