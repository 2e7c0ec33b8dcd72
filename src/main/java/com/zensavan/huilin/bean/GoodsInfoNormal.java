/*
 * Holds one goods card's data as private text fields behind getters and setters, plus the public
 * promotionId field that callers read without an accessor. No value is checked or converted here,
 * so codes, prices, limits and times all stay strings.
 */
package com.zensavan.huilin.bean;

/**
 * 商品信息（首页、搜索、秒杀列表共用的商品卡片）
 */
public class GoodsInfoNormal {
    private String orgid;//店铺编号
    private String spxxno;//商品编号
    private String spxxname;//商品名称
    /**
     * Kept as text, so a reader matching a tag compares exact strings such as "6", not numbers.
     */
    private String sptag;//标签 1新品 3热销 5预售 6秒杀
    private String price;//价格
    private String originalprice;//原价
    /**
     * Both limits are text and stay null when absent; nothing here supplies a default.
     */
    private String limitbuynum;//限购
    private String limitnum;//限量（剩余数量）
    /**
     * Like the prices, the two times are strings and need parsing before any countdown arithmetic.
     */
    private String begintime;//开始时间（毫秒）
    private String endtime;//结束时间（毫秒）
    private String jpgorder;//商品图片
    /**
     * Read directly by the goods cards and passed on to the goods detail; the server sends it as
     * promotionId.
     */
    public String promotionId;

    public String getOrgid() {
        return orgid;
    }

    public void setOrgid(String orgid) {
        this.orgid = orgid;
    }

    public String getSpxxno() {
        return spxxno;
    }

    public void setSpxxno(String spxxno) {
        this.spxxno = spxxno;
    }

    public String getSpxxname() {
        return spxxname;
    }

    public void setSpxxname(String spxxname) {
        this.spxxname = spxxname;
    }

    public String getSptag() {
        return sptag;
    }

    public void setSptag(String sptag) {
        this.sptag = sptag;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOriginalprice() {
        return originalprice;
    }

    public void setOriginalprice(String originalprice) {
        this.originalprice = originalprice;
    }

    public String getLimitbuynum() {
        return limitbuynum;
    }

    public void setLimitbuynum(String limitbuynum) {
        this.limitbuynum = limitbuynum;
    }

    public String getLimitnum() {
        return limitnum;
    }

    public void setLimitnum(String limitnum) {
        this.limitnum = limitnum;
    }

    public String getBegintime() {
        return begintime;
    }

    public void setBegintime(String begintime) {
        this.begintime = begintime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getJpgorder() {
        return jpgorder;
    }

    public void setJpgorder(String jpgorder) {
        this.jpgorder = jpgorder;
    }
}
