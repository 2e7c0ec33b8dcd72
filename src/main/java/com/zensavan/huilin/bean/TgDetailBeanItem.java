package com.zensavan.huilin.bean;

import java.util.List;

/**
 * 团购套餐
 */
public class TgDetailBeanItem {
	/** 团购套餐Code */
	public String skuCode;
	/** 商品成本价格 */
	public String skuCostPrice;
	/** 商品名称 */
	public String skuName;
	/** 图片地址 */
	public String skuPicUrl;
	/**
	 * Times are kept as raw strings and nothing here parses them.
	 */
	public String startTime;
	public String endTime;
	/** 元 */
	public String groupBuyingMoney;
	/** 元 */
	public String groupBuyingPrice;
	/**门店名称*/
	public String orgname;
	public String regionname;
	public String depositType;
	public List<GroupbuyPriceBean> groupbuyingPriceList;
	public List<String> orgPicList;
	/**
	 * Status codes are strings. For example, test for in-progress with "3".equals(activeState).
	 */
	public String activeState;			//套餐活动状态  1:待定 2:待开始 3：进行中 4：已结束 5：已失效 6：已取消
	public String queryDetailStatus;	//再次购买 1：需要 0：无需
	public String showStatus;			//显示状态
	public String orderExist;			//是否已购买
	public String gbRecordStatus;		//团购订单状态 1:未发起 2：待支付 3：拼购中 4：已成团 5：拼购失败
	public String cancelStatus;			//取消订单状态 0：不需要取消订单,1：需要取消订单
	public String realActorCount;		//已参与人数
	public String totalprice;			//总汇币
	public String invalidTime;			//失效时间
	public String effectiveTime;		//生效时间
	public String saleDescription;		//商品描述
	public String promotionId;
}
