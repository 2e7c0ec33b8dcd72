/*
 * Public-field record of seven Strings; cpfirst, cplast and validatetime share names with
 * YouHuiQuan fields.
 */
package com.example.huilin.wode.bean;

public class YouHuiQuanDetailDataBean {
	public String couponexplain, coupontype, cpfirst, cplast, orgname, scope,
			validatetime;
}
