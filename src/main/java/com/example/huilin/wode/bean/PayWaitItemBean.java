/*
 * Public-field record; fee is a String, so amounts need parsing before arithmetic.
 */
package com.example.huilin.wode.bean;

public class PayWaitItemBean {
	public String detail, fee, lsid, title;
}
