/*
 * Groups three SalesItem objects, each behind its own getter and setter; any that was never set
 * comes back null.
 */
package com.example.huilin.gouwu.bean;

public class SalesData {

	/**
	 * The getter and setter for this field are spelled getSalesOject and setSalesOject, matching
	 * the field name.
	 */
	private SalesItem salesOject;
	private SalesItem newObject;
	private SalesItem recommendObject;
	public SalesItem getNewObject() {
		return newObject;
	}
	public void setNewObject(SalesItem newObject) {
		this.newObject = newObject;
	}
	public SalesItem getSalesOject() {
		return salesOject;
	}
	public void setSalesOject(SalesItem salesOject) {
		this.salesOject = salesOject;
	}
	public SalesItem getRecommendObject() {
		return recommendObject;
	}
	public void setRecommendObject(SalesItem recommendObject) {
		this.recommendObject = recommendObject;
	}
	
	
}
