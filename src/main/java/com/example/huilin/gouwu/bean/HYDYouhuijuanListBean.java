/*
 * Response wrapper that exposes its list of coupon entries as a public field.
 */
package com.example.huilin.gouwu.bean;

import com.example.huilin.BaseBean;

import java.util.List;

public class HYDYouhuijuanListBean extends BaseBean{

	public List<HYDYouhuijuanListItem> data;
	
}
