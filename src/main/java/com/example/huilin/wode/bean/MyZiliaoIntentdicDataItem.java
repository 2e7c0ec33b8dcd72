/*
 * Record pairing a nullable Integer id and dicname with an ischecked flag defaulting to false.
 */
package com.example.huilin.wode.bean;

public class MyZiliaoIntentdicDataItem {
	public String dicname;
	public Integer id;
	public boolean ischecked;
}
