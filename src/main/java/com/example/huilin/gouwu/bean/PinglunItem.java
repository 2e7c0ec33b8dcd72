/*
 * Pairs an amount kept as a String with a list of PinglunList entries.
 */
package com.example.huilin.gouwu.bean;

import java.util.ArrayList;

public class PinglunItem {

	private String amount;
	private ArrayList<PinglunList> list;
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	/**
	 * Returns the stored list itself, so a caller's changes show in this object; it is null if
	 * never set.
	 */
	public ArrayList<PinglunList> getList() {
		return list;
	}
	public void setList(ArrayList<PinglunList> list) {
		this.list = list;
	}
	
	
}
