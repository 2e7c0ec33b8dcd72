/*
 * Wraps one MyAddressDataItem from the wode.bean package as its data, reusing that type rather
 * than declaring its own item.
 */
package com.example.huilin.gouwu.bean;

import com.example.huilin.BaseBean;
import com.example.huilin.wode.bean.MyAddressDataItem;

public class MydizhiBean extends BaseBean {

	private MyAddressDataItem data;

	public MyAddressDataItem getData() {
		return data;
	}

	public void setData(MyAddressDataItem data) {
		this.data = data;
	}
	
	
}
