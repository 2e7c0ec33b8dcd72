/*
 * Response wrapper for a group-buy list, with the list payload in data.
 */
package com.example.huilin.shouye.huodong.jttg.bean;

import com.example.estewardslib.base.BaseBean;

public class JttgBean extends BaseBean{
	public JttgBeanItem data;
}
