/*
 * A BaseBean whose data is a plain String, not a PhoneAddressDataBean.
 */
package com.example.huilin.faxian.shoujichongzhi.bean;

import com.example.huilin.BaseBean;

public class PhoneAddressBean extends BaseBean {
    public String data;
}
