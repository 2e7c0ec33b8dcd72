/*
 * Adds to BaseBean a public data field holding one MyddDelRecordItem.
 */
package com.example.huilin.wode.bean;

import com.example.huilin.BaseBean;

public class MyddDelRecordBean extends BaseBean {
	public MyddDelRecordItem data;
}
