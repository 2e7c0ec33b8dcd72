/*
 * Adds a queue position and a message to the token fields of its parent class. Both are strings
 * with plain accessors.
 */
package com.example.huilin.gouwu.bean;

/**
 * 限购排队取 token 的返回（successflag、protectToken 同新版的 TokenBean），另有排队位置和提示。
 */
public class TokenBean extends com.zensavan.huilin.bean.TokenBean {
	private String order;	// 排队的位置
	private String msg;

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
