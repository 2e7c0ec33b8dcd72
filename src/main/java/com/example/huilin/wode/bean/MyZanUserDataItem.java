/*
 * Public-field record of three Strings: id, img and title.
 */
package com.example.huilin.wode.bean;

public class MyZanUserDataItem {
	public String id, img, title;
}
