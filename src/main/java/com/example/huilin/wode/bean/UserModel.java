/*
 * Serializable user record with public fields; shop_id and shop_name start with preset values, the
 * other references start null, and isfirstuse starts false.
 */
package com.example.huilin.wode.bean;

import java.io.Serializable;

public class UserModel implements Serializable {
	private static final long serialVersionUID = 1L;
	public String memberno, tel, password, accountnumber, token, headpic;
	public Integer typemark;
	public boolean isfirstuse;
	public String userno;
	public String shop_id = "819089";
	public String shop_name = "";
}
