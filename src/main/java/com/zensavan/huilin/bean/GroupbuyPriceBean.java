/*
 * Holds one group-buying price setting as public String fields. Every value stays as text,
 * including counts, the sort number and the create and modify details.
 */
package com.zensavan.huilin.bean;

public class GroupbuyPriceBean {
    public String promotionId;
    public String skuCode;
    public String groupbuyingPrice;
    public String actorCount;
    public String createId;
    public String createName;
    public String priceSettingId;
    public String itemId;
    public String sortNum;
    public String createTime;
    public String modifyId;
    public String modifyName;
    public String modifyTime;
    public String deleteFlag;
}
