/*
 * Holds one entry of recordlist: its orglist of MyDingdanOrgDataBean groups, plus status, paytype
 * and ids as primitive ints that default to 0.
 */
package com.example.huilin.wode.bean;

import com.example.huilin.BaseBean;

import java.io.Serializable;
import java.util.List;

public class MyDingdanRecordDataBean extends BaseBean implements Serializable{
	private static final long serialVersionUID = 1L;
	public List<MyDingdanOrgDataBean> orglist;
	public int status;
	public String tel;
	public int recordstatus;
	public int paytype;
	public int recordid;
	public int ddstatus;
}
