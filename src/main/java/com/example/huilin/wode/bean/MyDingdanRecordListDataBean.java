/*
 * Top level of the nested result: a recordid plus the recordlist of MyDingdanRecordDataBean
 * entries.
 */
package com.example.huilin.wode.bean;

import com.example.huilin.BaseBean;

import java.util.List;

public class MyDingdanRecordListDataBean extends BaseBean{
	public int recordid;
	public List<MyDingdanRecordDataBean> recordlist;
}
