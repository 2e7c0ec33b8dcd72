/*
 * Response for activity rules. code tells success, result wraps the rule text in the nested Guize
 * holder, and errorMessage carries the failure text. The rule text sits two levels deep, so a
 * reader checks that result is not null before calling getActivityRuleContent.
 */
package com.example.huilin.gouwu.bean;

import com.example.huilin.BaseBean;

/**
 * 活动规则的返回。
 */
public class ActivityGuizeBean extends BaseBean {
	private String code;	// 00000 为成功
	private Guize result;
	private String errorMessage;

	/**
	 * Static nested holder with a single string field.
	 */
	public static class Guize {
		private String activityRuleContent;

		public String getActivityRuleContent() {
			return activityRuleContent;
		}

		public void setActivityRuleContent(String activityRuleContent) {
			this.activityRuleContent = activityRuleContent;
		}
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public Guize getResult() {
		return result;
	}

	public void setResult(Guize result) {
		this.result = result;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
