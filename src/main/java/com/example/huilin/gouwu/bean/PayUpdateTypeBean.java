/*
 * Exposes its single item as a public param field, with no accessors.
 */
package com.example.huilin.gouwu.bean;

import com.example.huilin.BaseBean;

public class PayUpdateTypeBean extends BaseBean {

	public PayUpdateTypeItemBean param;
	
}
