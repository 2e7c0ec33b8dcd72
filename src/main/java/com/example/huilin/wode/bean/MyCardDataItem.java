/*
 * Holds membervipcardno and integral; integral is a primitive int, so it defaults to 0.
 */
package com.example.huilin.wode.bean;

public class MyCardDataItem {
	public String membervipcardno;
	public int integral;
}
