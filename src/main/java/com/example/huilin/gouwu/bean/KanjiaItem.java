/*
 * Holds one promotion identifier string, which stays null until setPromotionId is called.
 */
package com.example.huilin.gouwu.bean;

public class KanjiaItem {
	private String promotionId;

	public String getPromotionId() {
		return promotionId;
	}

	public void setPromotionId(String promotionId) {
		this.promotionId = promotionId;
	}
	
}
