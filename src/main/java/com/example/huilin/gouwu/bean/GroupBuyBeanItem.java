package com.example.huilin.gouwu.bean;

/**
 * Every field is a string, states and counts included. Compare activeState and gbRecordStatus as
 * text.
 */
public class GroupBuyBeanItem {
	public String groupBuyingPrice;//团购价
	public String promotionId;//活动码
	public String orderExist;//是否有正在执行的订单
	public String startTime;//活动开始时间
	public String endTime;//活动结束时间
	public String activeState;//活动状态（0-未开始，1-己开始已结束，2-己开始未结束）
	public String gbRecordStatus;//团购记录状态（0未付款，1进行中，2己成团，3未成团）
	public String realActorCount;//已参与成团人数
	public String effectiveTime;//成团有效时间
	public String skuPicUrl;//商品大图
	public String skuName;//商品名称
	public String skuCode;//商品代码
	public String invalidTime;//支付有效时间
}
