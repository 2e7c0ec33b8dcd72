/*
 * Adds to BaseBean a public data field holding one PayWaitItemBean.
 */
package com.example.huilin.wode.bean;

import com.example.huilin.BaseBean;

public class PayWaitBean extends BaseBean {
	public PayWaitItemBean data;
}
