/*
 * Three public String fields, orderid, equipment and payfrom, with no accessors or checks.
 */
package com.example.huilin.gouwu.bean;

public class PayUpdateTypeItemBean {

	public  String orderid;
	public  String equipment;
	public  String payfrom;
	
}
