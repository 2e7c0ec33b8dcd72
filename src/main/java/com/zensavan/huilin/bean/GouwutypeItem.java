/*
 * Plain holder of public String fields for an order's totals and type options. Amounts stay as
 * text, and nothing here parses or checks them.
 */
package com.zensavan.huilin.bean;

public class GouwutypeItem {

    public String total;
    public String groupBuyingMoney;
    /**
     * 配送方式
     */
    public String deliveryType;
    /**
     * 支付方式
     */
    public String payType;
    /**
     * 订金
     */
    public String depositType;
    /**
     * 比价原价
     */
    public String originalprice;
    public String sptotalmomey;

}
