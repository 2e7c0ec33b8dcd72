/*
 * Public string fields for one logged request and its response, with no logic.
 */
package com.zensavan.huilin.bean;

public class LogBean {
	public String bodys;
	public String desbodys;
	public String desparams;
	public String linkurl;
	public String params;
	public String requestcode;
	public String returntime;
}
