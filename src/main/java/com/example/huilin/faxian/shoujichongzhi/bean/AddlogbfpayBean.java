/*
 * A BaseBean response whose public data field holds an AddlogbfpayDataBean.
 */
package com.example.huilin.faxian.shoujichongzhi.bean;

import com.example.huilin.BaseBean;

public class AddlogbfpayBean extends BaseBean{
    public AddlogbfpayDataBean data;
}
