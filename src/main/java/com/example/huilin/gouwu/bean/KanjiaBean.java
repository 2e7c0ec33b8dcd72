/*
 * Bargain activity response. code is a string success code, result is a list of KanjiaItem entries
 * and errorMessage is the failure text. Because result is a list, one response can bring zero or
 * many items.
 */
package com.example.huilin.gouwu.bean;

import com.example.huilin.BaseBean;
import java.util.List;

/**
 * 砍价活动的返回。
 */
public class KanjiaBean extends BaseBean {
	private String code;	// 00000 为成功
	private List<KanjiaItem> result;
	private String errorMessage;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public List<KanjiaItem> getResult() {
		return result;
	}

	public void setResult(List<KanjiaItem> result) {
		this.result = result;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
