/*
 * Record of String fields plus three Integer lists; birthdate and familycount stay Strings, and
 * the lists may be null.
 */
package com.example.huilin.wode.bean;

import java.util.List;

public class MyZiliaoDataItem {
	public String accountnumber, address, familycount, familymoney, name, qq,
			tel, headpic, wxname;
	public String birthdate;
	public List<Integer> appliances, events, intentions;
}
