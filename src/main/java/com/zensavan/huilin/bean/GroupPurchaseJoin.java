/*
 * Public string fields for the result of joining a group purchase, with no logic or conversion.
 */
package com.zensavan.huilin.bean;

public class GroupPurchaseJoin {
    /**
     * 拼团订单id
     */
    public String id;
    /**
     * 参加活动状态
     */
    public String status;

    public String groupBuyingMoney;

    public String depositType;
}
