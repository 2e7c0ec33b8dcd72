/*
 * Holds a collected count and a success code string; isok reports whether success is exactly "1".
 */
package com.example.huilin;

public class BaseItem {

	private int collected;
	private String success;

	public int getCollected() {
		return collected;
	}

	public void setCollected(int collected) {
		this.collected = collected;
	}

	public String getSuccess() {
		return success;
	}

	public void setSuccess(String success) {
		this.success = success;
	}

	/**
	 * success must be set before calling, since equals is called on it.
	 */
	public boolean isok() {
		return success.equals("1");
	}
}
