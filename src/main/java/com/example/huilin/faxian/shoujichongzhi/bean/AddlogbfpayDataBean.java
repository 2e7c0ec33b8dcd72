/*
 * Payload type of AddlogbfpayBean.data, holding only one record id, kept as a string.
 */
package com.example.huilin.faxian.shoujichongzhi.bean;

public class AddlogbfpayDataBean {
    public String recordid;
}
