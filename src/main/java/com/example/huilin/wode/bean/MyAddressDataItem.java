/*
 * Serializable holder of one address record with contact, location ids, zipcode and identifiers,
 * and no logic.
 */
package com.example.huilin.wode.bean;

import java.io.Serializable;

public class MyAddressDataItem implements Serializable{
	/**
	 * A fixed serialVersionUID keeps the serialized form stable while the field set stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	public String name;
	public String tel;
	public String address;
	public Integer flag;
	public Integer provinceid;
	public Integer cityid;
	public Integer areaid;
	public String zipcode;
	public String userid;
	public String addressid;
	public Integer type;
	public String detailAddress;
}
