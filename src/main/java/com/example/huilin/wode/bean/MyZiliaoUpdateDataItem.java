/*
 * Itself extends BaseBean, adding a nullable Integer success field.
 */
package com.example.huilin.wode.bean;

import com.example.huilin.BaseBean;

public class MyZiliaoUpdateDataItem extends BaseBean {
	public Integer success;
}
