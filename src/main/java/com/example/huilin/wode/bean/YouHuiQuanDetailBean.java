/*
 * Adds to BaseBean a public data field holding one YouHuiQuanDetailDataBean.
 */
package com.example.huilin.wode.bean;

import com.example.huilin.BaseBean;

public class YouHuiQuanDetailBean extends BaseBean {
	public YouHuiQuanDetailDataBean data;
}
