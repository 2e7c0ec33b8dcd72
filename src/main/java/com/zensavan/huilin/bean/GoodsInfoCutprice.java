/*
 * Holds one bargain-price goods record as text fields with plain getters and setters; nothing here
 * validates or converts a value, so prices and times stay strings until a reader parses them.
 */
package com.zensavan.huilin.bean;

/**
 * 砍价商品信息
 */
public class GoodsInfoCutprice {
    private String promotionId;//活动编号
    private String goodsPicture;//商品图片
    private String goodsName;//商品名称
    /**
     * Both prices are text, so any price arithmetic needs parsing first, and a null value stays
     * null.
     */
    private String goodsFloorPrice;//最低价
    private String goodsCostPrice;//原价
    /**
     * Comparing these times with the clock needs a parse to long, which throws on null or
     * non-numeric text.
     */
    private String effectiveTime;//开始时间（毫秒）
    private String invalidTime;//结束时间（毫秒）

    public String getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }

    public String getGoodsPicture() {
        return goodsPicture;
    }

    public void setGoodsPicture(String goodsPicture) {
        this.goodsPicture = goodsPicture;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsFloorPrice() {
        return goodsFloorPrice;
    }

    public void setGoodsFloorPrice(String goodsFloorPrice) {
        this.goodsFloorPrice = goodsFloorPrice;
    }

    public String getGoodsCostPrice() {
        return goodsCostPrice;
    }

    public void setGoodsCostPrice(String goodsCostPrice) {
        this.goodsCostPrice = goodsCostPrice;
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
}
