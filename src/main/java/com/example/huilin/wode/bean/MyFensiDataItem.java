/*
 * Serializable holder of one person's name, ids, tel and headpic, all public Strings.
 */
package com.example.huilin.wode.bean;

import java.io.Serializable;

public class MyFensiDataItem implements Serializable{
	private static final long serialVersionUID = 1L;
	public String name;
	public String bossUser;
	public String accountnumber;
	public String memberno;
	public String tel;
	public String headpic;
}
