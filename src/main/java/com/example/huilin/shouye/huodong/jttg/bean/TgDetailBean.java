/*
 * Response wrapper for group-buy item details, with the detail payload in data.
 */
package com.example.huilin.shouye.huodong.jttg.bean;

import com.example.estewardslib.base.BaseBean;

/**
 * 
 * <p>描述：团购商品详情实体
 */
public class TgDetailBean extends BaseBean{
	public TgDetailBeanItem data;
}
