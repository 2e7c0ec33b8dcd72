/*
 * Extends the estewardslib BaseBean, not com.example.huilin.BaseBean, with a public data field.
 */
package com.example.huilin.wode.bean;

import com.example.estewardslib.base.BaseBean;

public class MyVipShopUpdateBean extends BaseBean {
	public MyVipShopUpdateItem data;
}
