/*
 * Public string fields holding login results, including the token. Nothing here validates or
 * parses them.
 */
package com.zensavan.huilin.bean;

public class LoginInfo {

	public String accountnumber;
	public String memberno;
	public String shop_id;
	public String shop_name;
	public String success;
	public String token;
	public String typemark;
	public String updatestatus;
}
