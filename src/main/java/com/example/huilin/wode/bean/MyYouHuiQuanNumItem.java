/*
 * Holds three coupon counts as Integer, so each one can be null when nothing sets it. Check for
 * null before unboxing.
 */
package com.example.huilin.wode.bean;

/**
 * 优惠券的数量。
 */
public class MyYouHuiQuanNumItem {
	private Integer available;	// 可使用
	private Integer used;	// 已使用
	private Integer expire;	// 已过期

	public Integer getAvailable() {
		return available;
	}

	public void setAvailable(Integer available) {
		this.available = available;
	}

	public Integer getUsed() {
		return used;
	}

	public void setUsed(Integer used) {
		this.used = used;
	}

	public Integer getExpire() {
		return expire;
	}

	public void setExpire(Integer expire) {
		this.expire = expire;
	}
}
