/*
 * Record with one field, success, held as a String rather than a number or boolean.
 */
package com.example.huilin.wode.bean;

public class MyddDelRecordItem {
	public String success;
}
