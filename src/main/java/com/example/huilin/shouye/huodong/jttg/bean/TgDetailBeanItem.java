package com.example.huilin.shouye.huodong.jttg.bean;

import java.util.List;

/**
 * All fields are strings. Codes such as gbRecordStatus, activeState and orderExist are compared as
 * text like "1", and times and prices are parsed before use.
 */
public class TgDetailBeanItem {
	public String skuName;//商品标题
	public List<String> orgPicList;//商品详情-商品介绍图
	public List<GroupbuyPriceBean> groupbuyingPriceList;//限购实体
	public String gbRecordStatus;//是否已参团（团购状态——0：未参团，1：已参团）
	public String orgname;//机构名字
	public String invalidTime;//失效时间（团购结束时间）
	public String skuCode;//物料编码
	public String effectiveTime;//开始时间（团购开始时间）
	public String endTime;//	失效时间，商品详情-商品介绍处倒计时
	public String activeState;//活动状态（0，初始，1：未开团 2：进行中 3:不展示）未开团时显示的是开团日期及时间
	public String showStatus;//商品状态（0：已下架，1：已上架）
	public String startTime;//	活动开始时间（团购开始时间）
	public String skuCostPrice;//	售价
	public String regionname;//		城市
	public String groupBuyingPrice;//	团购价
	public String promotionId;
	public String skuPicUrl;//	商品图片
	public String realActorCount;//	实际参团人数
	public String orderExist;//	是否已购买（0：未购买，1：已购买）
}
