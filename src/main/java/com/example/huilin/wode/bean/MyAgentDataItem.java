/*
 * Flat holder of member and agent fields with no logic. Most values are Strings, while first,
 * last, memberno, page and rows are boxed Integers that stay null unless set.
 */
package com.example.huilin.wode.bean;

public class MyAgentDataItem {
	public Integer first;
	public Integer last;
	public String addstatus;
	public String address;
	public String regionid;
	public String familymoney;
	public String beginDate;
	public String endDate;
	public String agentid;
	public String membervipcardno;
	public String newagentid;
	public String integral;
	/**
	 * memberno is an Integer here, unlike the String memberno in LoginDataItem and MyHomeDataItem.
	 */
	public Integer memberno;
	public String typemark;
	public String qq;
	public String wxname;
	public String name;
	public String isvip;
	public String identicode;
	public Integer page;
	public String sort;
	public String order;
	public String wxh;
	public String tel;
	public String createdate;
	public String buyappliances;
	public String shoppintention;
	public String events;
	public Integer rows;
	public String status;
	public String remark;
	public String accountnumber;
	public String headpic;
	public String password;
	public String orgid;
	public String bossUser;
	public String hlUser;
	public String oldtypemark;
	public String gender;
	public String familycount;
}
