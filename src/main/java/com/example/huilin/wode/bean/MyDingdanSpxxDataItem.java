/*
 * Serializable holder for one item at the deepest level of the nested result, inside
 * MyDingdanOrgDataBean.spxxlist. Counts and ids such as buynum, itemid and orgid are primitive
 * ints that default to 0. Prices such as totalprice and sptotalmomey are kept as Strings.
 */
package com.example.huilin.wode.bean;

import java.io.Serializable;

public class MyDingdanSpxxDataItem implements Serializable{
	private static final long serialVersionUID = 1L;
	public String picname;
	public int itemid;
	public int jpgorder;
	public String zsjurl;
	public int recordstatus;
	public String orgfactname;
	public String orgname;
	public String spxxname;
	public String spxxnmno;
	public String spxxno;
	public int buyer;
	public int buynum;
	public String delivery;
	public String imgaddress;
	public String orderno;
	public String paytype;
	public int orgid;
	public int ROWNUM;
	public String totalprice;
	public String sptotalmomey;
	public String sptag;
	public int sptotalnum;
	public String tel;
	public int sptype;
	public String promotionId;
	public int recordid;
}
