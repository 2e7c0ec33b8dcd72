/*
 * Response wrapper extending BaseBean whose data field carries one FoodDetailDataBean.
 */
package com.example.huilin.shouye.bean;

import com.example.huilin.BaseBean;

public class FoodDetailBean extends BaseBean
{
    private FoodDetailDataBean data;

    public FoodDetailDataBean getData()
    {
        return data;
    }

    public void setData(FoodDetailDataBean data)
    {
        this.data = data;
    }
}
