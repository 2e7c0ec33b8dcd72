/*
 * Response wrapper that carries one MyTuanGouItem as its data payload, on top of what BaseBean
 * provides.
 */
package com.example.huilin.wode.fragment.bean;

import com.example.estewardslib.base.BaseBean;

public class MyTuanGouBean extends BaseBean {

    private MyTuanGouItem data;


    public MyTuanGouItem getData() {
        return data;
    }

    public void setData(MyTuanGouItem data) {
        this.data = data;
    }

}
