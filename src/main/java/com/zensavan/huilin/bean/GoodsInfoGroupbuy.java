/*
 * Group-buying data for one SKU: names, times, price, deposit, promotion id, activity state and
 * counts, all behind getters and setters. Two String flags, gbRecordStatus and orderExist, are
 * read back as booleans that are true only for "1". ActivieState holds the string codes that
 * activeState takes, per its field note.
 */
package com.zensavan.huilin.bean;

public class GoodsInfoGroupbuy {
    private String skuName;   //	sku名称
    private String skuCode;   //	sku编码
    private String skuPicUrl;   //	sku图片地址
    private String startTime;   //	开始时间
    private String endTime;   //	 结束时间
    private String groupBuyingPrice;   //	团购价格
    private String depositType;   //	保证金类型   1 实付定金   2比例定金
    private String groupBuyingMoney;   //	团购保证金值
    private String promotionId;   //	促销Id
    private String activeState;   //	活动状态，取值见ActivieState
    /**
     * An int, unlike the other count- and money-like fields here, which are Strings.
     */
    private int realActorCount;   //	已达代金
    private String effectiveTime;
    private String invalidTime;
    private String gbRecordStatus;//：	0 未团购 1已团购
    private String orderExist;//： 0 无未完成订单 1 有未完成订单
    private String orderId;

    /**
     * True only when orderExist equals "1"; null, "0" or any other value gives false. Putting the
     * literal first keeps this safe when the field is null.
     */
    public boolean getOrderExist() {
        return "1".equals(orderExist);
    }

    /**
     * Same rule: only "1" means already in the group buy, and null gives false.
     */
    public boolean getGbRecordStatus() {
        return "1".equals(gbRecordStatus);
    }


    /**
     * The codes are Strings, so compare them with equals. Their values do not follow the listed
     * order: the order states are 3 and 4, end is 5, and invalid is -1.
     */
    public static class ActivieState{
        public static final String UNSTART = "1";
        public static final String GOING = "2";
        public static final String END = "5";
        public static final String ORDER_UNSTART = "3";
        public static final String ORDER_GOING = "4";
        public static final String INVALID = "-1";//已经达到页面无效期

    }

    public String getActiveState() {
        return activeState;
    }

    public void setActiveState(String activeState) {
        this.activeState = activeState;
    }

    public String getEffectiveTime() {
        return effectiveTime;
    }

    public void setEffectiveTime(String effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public String getInvalidTime() {
        return invalidTime;
    }

    public void setInvalidTime(String invalidTime) {
        this.invalidTime = invalidTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Takes the raw String code, which getGbRecordStatus turns into a boolean.
     */
    public void setGbRecordStatus(String gbRecordStatus) {
        this.gbRecordStatus = gbRecordStatus;
    }

    public String getGroupBuyingPrice() {
        return groupBuyingPrice;
    }

    public void setGroupBuyingPrice(String groupBuyingPrice) {
        this.groupBuyingPrice = groupBuyingPrice;
    }

    public String getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }

    public int getRealActorCount() {
        return realActorCount;
    }

    public void setRealActorCount(int realActorCount) {
        this.realActorCount = realActorCount;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public String getSkuPicUrl() {
        return skuPicUrl;
    }

    public void setSkuPicUrl(String skuPicUrl) {
        this.skuPicUrl = skuPicUrl;
    }

    /**
     * Stores the raw String; getOrderExist reads it as true only for "1".
     */
    public void setOrderExist(String orderExist) {
        this.orderExist = orderExist;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public String getDepositType() {
        return depositType;
    }

    public void setDepositType(String depositType) {
        this.depositType = depositType;
    }

    public String getGroupBuyingMoney() {
        return groupBuyingMoney;
    }

    public void setGroupBuyingMoney(String groupBuyingMoney) {
        this.groupBuyingMoney = groupBuyingMoney;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }


}
