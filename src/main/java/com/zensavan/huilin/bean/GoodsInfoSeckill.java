/*
 * GoodsInfoNormal with one extra field, promotionId, and its getter and setter.
 */
package com.zensavan.huilin.bean;

public class GoodsInfoSeckill extends GoodsInfoNormal{
    private String promotionId;

    public String getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }
}
