/*
 * Holds two string flags from the verification code and password check calls, each read and
 * written through its own accessor with no conversion.
 */
package com.example.huilin.bean;

/**
 * 发送验证码、查询是否设置过密码的返回数据。
 */
public class YanzhengmaItem {
	private String success;	// 1：验证码已发送
	private String isset;	// 1：已设置过密码

	public String getSuccess() {
		return success;
	}

	public void setSuccess(String success) {
		this.success = success;
	}

	public String getIsset() {
		return isset;
	}

	public void setIsset(String isset) {
		this.isset = isset;
	}
}
