/*
 * Extends BaseBean with a public MyJinbiNumberItem data field and no accessors.
 */
package com.example.huilin.wode.bean;

import com.example.huilin.BaseBean;

public class MyJinbiNumberBean extends BaseBean {
	public MyJinbiNumberItem data;
}
