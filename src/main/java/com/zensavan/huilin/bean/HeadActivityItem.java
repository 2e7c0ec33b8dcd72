/*
 * Pairs one activity's type code with its activity number, both as strings, so the kinds of
 * activity are told apart by comparing the type text.
 */
package com.zensavan.huilin.bean;

/**
 * 店铺首页活动标签
 */
public class HeadActivityItem {
    private String promotionType;//活动类型 21扭蛋机 23秒杀 24刮刮乐 25红包雨 27膨胀红包
    private String activityCode;//活动编号

    public String getPromotionType() {
        return promotionType;
    }

    public void setPromotionType(String promotionType) {
        this.promotionType = promotionType;
    }

    public String getActivityCode() {
        return activityCode;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }
}
