/*
 * Holds one group-buy price tier as plain public string fields: participant count, item, promotion
 * and SKU ids, sort order, group-buy price and record-keeping data.
 */
package com.example.huilin.shouye.huodong.jttg.bean;

/**
 * @comment 跟限购有关
 */
public class GroupbuyPriceBean {
	public String actorCount;//参团人数
	public String itemId;
	public String priceSettingId;
	public String promotionId;
	public String skuCode;
	public String sortNum;
	public String createId;
	public String createName;
	public String createTime;
	public String deleteFlag;
	public String groupbuyingPrice;//团购价
	public String modifyId;
	public String modifyName;
	public String modifyTime;

}
