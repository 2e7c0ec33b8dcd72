/*
 * Scratch card eligibility response. code holds the success code as a string, result holds the
 * shop and promotion ids in a GuagualeItem, and errorMessage holds the failure text.
 */
package com.example.huilin.gouwu.bean;

import com.example.huilin.BaseBean;

/**
 * 刮刮乐资格的返回。
 */
public class GuaGualeBean extends BaseBean {
	private String code;	// 00000 为有资格
	private GuagualeItem result;
	private String errorMessage;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public GuagualeItem getResult() {
		return result;
	}

	public void setResult(GuagualeItem result) {
		this.result = result;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
