/*
 * Holds one group inside a record: its summary fields plus spxxlist, the MyDingdanSpxxDataItem
 * entries below it. It is Serializable, as is the item type it lists.
 */
package com.example.huilin.wode.bean;

import com.example.huilin.BaseBean;

import java.io.Serializable;
import java.util.List;

public class MyDingdanOrgDataBean extends BaseBean implements Serializable{
	private static final long serialVersionUID = 1L;
	public String cplastmoney;
	public String fullgiftstxt;
	public String orgname;
	public String total;
	public String receivetel;
	/**
	 * spxxlist is the nested item level and stays null if never set.
	 */
	public List<MyDingdanSpxxDataItem> spxxlist;
	public int paytype;
	/**
	 * ddstatus and recordstatus are primitive ints that default to 0, while money values such as
	 * total and sptotalmomey are kept as Strings.
	 */
	public int ddstatus;
	public int recordstatus;
	public String recordid;
	public int orgid;
	public String paydate;
	public String outtradno;
	public int delivery;
	public String createdate;
	public String receiveaddress;
	public String receivename;
	public String expressDeliveryOrderNo;
	public String expressDeliveryCompany;
	
	public String tel;
	public String message;
	public String sptotalmomey;
	public String sptag;
	public int sptotalnum;
}
