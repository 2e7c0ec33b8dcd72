/*
 * Special-activity goods data, held entirely as Strings, with getter/setter pairs.
 * parseToGoodsInfo copies eleven of the fields into a new GoodsInfoNormal, renaming them to that
 * class's setters. activityNo, spSrc, spType and desInfo stay only here.
 */
package com.zensavan.huilin.bean;

public class GoodsInfoSpecial {
    private String orgId;//组织编号
    private String activityNo;//活动编号
    private String spxxNo;//商品编号
    private String spxxName;//商品名称
    private String spSrc;//商品来源 1商城 2仓库
    private String spType;//商品类型
    private String desInfo;//描述信息
    private String price;//活动价
    private String originalPrice;//原价
    private String spTag;//标签
    /**
     * limitBuyNum goes to setLimitbuynum and limitNum to setLimitnum in parseToGoodsInfo; they are
     * separate values.
     */
    private String limitBuyNum;//限购
    private String limitNum;//限量
    private String startTime;
    private String endTime;
    /**
     * parseToGoodsInfo copies this into the jpgorder field.
     */
    private String zsjUrl;

    /**
     * Builds a new GoodsInfoNormal on every call and passes null fields through as null. Names
     * change on the way across: startTime goes to setBegintime, endTime to setEndtime, zsjUrl to
     * setJpgorder, and originalPrice is handed over as its String.
     */
    public GoodsInfoNormal parseToGoodsInfo() {
        GoodsInfoNormal goodsInfo = new GoodsInfoNormal();
        goodsInfo.setOrgid(orgId);
        goodsInfo.setSpxxno(spxxNo);
        goodsInfo.setSpxxname(spxxName);
        goodsInfo.setSptag(spTag);
        goodsInfo.setPrice(price);
        goodsInfo.setOriginalprice(originalPrice);
        goodsInfo.setLimitbuynum(limitBuyNum);
        goodsInfo.setLimitnum(limitNum);
        goodsInfo.setBegintime(startTime);
        goodsInfo.setEndtime(endTime);
        goodsInfo.setJpgorder(zsjUrl);
        return goodsInfo;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getActivityNo() {
        return activityNo;
    }

    public void setActivityNo(String activityNo) {
        this.activityNo = activityNo;
    }

    public String getSpxxNo() {
        return spxxNo;
    }

    public void setSpxxNo(String spxxNo) {
        this.spxxNo = spxxNo;
    }

    public String getSpxxName() {
        return spxxName;
    }

    public void setSpxxName(String spxxName) {
        this.spxxName = spxxName;
    }

    public String getSpSrc() {
        return spSrc;
    }

    public void setSpSrc(String spSrc) {
        this.spSrc = spSrc;
    }

    public String getSpType() {
        return spType;
    }

    public void setSpType(String spType) {
        this.spType = spType;
    }

    public String getDesInfo() {
        return desInfo;
    }

    public void setDesInfo(String desInfo) {
        this.desInfo = desInfo;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getSpTag() {
        return spTag;
    }

    public void setSpTag(String spTag) {
        this.spTag = spTag;
    }

    public String getLimitBuyNum() {
        return limitBuyNum;
    }

    public void setLimitBuyNum(String limitBuyNum) {
        this.limitBuyNum = limitBuyNum;
    }

    public String getLimitNum() {
        return limitNum;
    }

    public void setLimitNum(String limitNum) {
        this.limitNum = limitNum;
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
    public String getZsjUrl() {
        return zsjUrl;
    }

    public void setZsjUrl(String zsjUrl) {
        this.zsjUrl = zsjUrl;
    }
}
