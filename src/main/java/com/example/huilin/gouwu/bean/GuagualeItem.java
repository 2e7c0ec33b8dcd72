/*
 * Shop id and promotion id pair, used as the result by both GuaGualeBean and YuyueBean. Both
 * values are strings.
 */
package com.example.huilin.gouwu.bean;

/**
 * 刮刮乐、扭蛋资格的返回数据。
 */
public class GuagualeItem {
	private String orgId;
	private String promotionId;

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public String getPromotionId() {
		return promotionId;
	}

	public void setPromotionId(String promotionId) {
		this.promotionId = promotionId;
	}
}
