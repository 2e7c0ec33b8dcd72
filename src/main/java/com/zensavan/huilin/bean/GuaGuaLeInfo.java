/*
 * Response wrapper with a code, an error message and two fields of the same nested GuaGuaLe type,
 * data and result. Nothing here chooses between them.
 */
package com.zensavan.huilin.bean;

public class GuaGuaLeInfo {

	public String code;

	public GuaGuaLe data;

	public String errorMessage;
	public GuaGuaLe result;

	public static class GuaGuaLe {

		public String canScrapeAward;
		public String messageId;
		public String orgId;
		public String promotionId;
		public String responseCode;
		public String responseMsg;
		public String url;
	}
}
