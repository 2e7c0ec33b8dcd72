/*
 * A BaseBean whose data payload is a single plain String.
 */
package com.example.huilin.faxian.shoujichongzhi.bean;

import com.example.huilin.BaseBean;

public class ZhiFuMoneyBean extends BaseBean{
    public String data;
}
