/*
 * Plain holder of login result fields such as memberno, token and shop_id, all public and with no
 * logic.
 */
package com.example.huilin.wode.bean;

public class LoginDataItem {
	public Integer success;
	public String memberno;
	public String token;
	public Integer typemark;
	public String accountnumber;
	public String shop_id;
	public String shop_name;
}
