/*
 * Public fields for one result record, all strings except the int id.
 */
package com.example.huilin.bean;

public class ShowTopWindowResult {

	public String messageId;
	public String responseCode;
	public String responseMsg;
	public String adName;
	public String picUrl;
	public String linkUrl;
	public int id;
}
