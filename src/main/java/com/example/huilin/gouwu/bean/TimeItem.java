/*
 * Holds one string, the server's current time, with a plain getter and setter.
 */
package com.example.huilin.gouwu.bean;

/**
 * 服务器时间。
 */
public class TimeItem {
	private String currentTime;	// 服务器当前时间（毫秒）

	public String getCurrentTime() {
		return currentTime;
	}

	public void setCurrentTime(String currentTime) {
		this.currentTime = currentTime;
	}
}
