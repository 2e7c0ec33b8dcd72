/*
 * One favourited goods entry with public fields, presented to CollectionAdapter through its Dummy
 * interface.
 */
package com.zensavan.huilin.bean;

import com.zensavan.huilin.moudles.mine.adapter.CollectionAdapter;

public class GoodsCollection implements CollectionAdapter.Dummy {

    public String id;
    public String title;
    public String price;
    public String img;
    public String orgid; //组织编号
    public String orgname; //商户名称

    @Override
    public String getCover() {
        return img;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getShopName() {
        // The shop name comes from orgname.
        return orgname;
    }

    @Override
    public String getPrice() {
        return price;
    }

    @Override
    public boolean showCancel() {
        return true;
    }


}
