/*
 * Response wrapper on the library BaseBean, holding one HxxItem as data.
 */
package com.example.huilin.shouye.bean;

import com.example.estewardslib.base.BaseBean;

public class HxxBean extends BaseBean {
		private HxxItem data;

		public HxxItem getData() {
			return data;
		}

		public void setData(HxxItem data) {
			this.data = data;
		}

	
	
}
