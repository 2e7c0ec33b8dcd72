package com.example.huilin.gouwu.bean;

import com.example.huilin.BaseBean;

/**
 * 限购排队取 token 的返回。
 */
public class TokenBean extends BaseBean {
	private int successflag;	// 1：成功
	private String protectToken;	// 0：还在排队
	private String order;	// 排队的位置

	public int getSuccessflag() {
		return successflag;
	}

	public void setSuccessflag(int successflag) {
		this.successflag = successflag;
	}

	public String getProtectToken() {
		return protectToken;
	}

	public void setProtectToken(String protectToken) {
		this.protectToken = protectToken;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}
}
