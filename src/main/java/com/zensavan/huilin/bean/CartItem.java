/*
 * One store's group within the cart. It holds org details, a check flag, activity texts and the
 * CartGoods lines it contains, and exposes them to CartAdapter.
 */
package com.zensavan.huilin.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.zensavan.huilin.moudles.shopping.adapter.CartAdapter;
import com.zensavan.huilin.moudles.shopping.adapter.CartGoodsAdapter;

import java.util.ArrayList;
import java.util.List;

public class CartItem implements CartAdapter.Dummy {

    public String userid;  //用户标识
    public String orgid;//组织编号
    public String orgname;//组织名称
    public String isprecommdity;//进口商品标识
    public boolean isChecked;
    public int type;
    public List<String> fullgiftstxt;
    public List<CartGoods> spxxList;

    @Override
    public boolean isChecked() {
        return isChecked;
    }

    /**
     * With passChild true only the group flag changes. With false, b is also copied to each goods
     * line, so checking a group checks all its items.
     */
    @Override
    public void setChecked(boolean b, boolean passChild) {
        isChecked = b;
        if(!passChild && spxxList != null && !spxxList.isEmpty()) {
            for(CartGoods goods : spxxList) {
                goods.setChecked(b);
            }
        }
    }

    @Override
    public String getOrgName() {
        return orgname;
    }

    @Override
    @JSONField(serialize = false)
    public List<CartGoodsAdapter.Dummy> getGoods() {
        // Returns a new list that is empty when spxxList is null or empty, so callers never get
        // null. Adding to or removing from it leaves spxxList alone, but the elements are the same
        // CartGoods objects.
        List<CartGoodsAdapter.Dummy> list = new ArrayList<>();
        if(spxxList != null && !spxxList.isEmpty()) {
            list.addAll(spxxList);
        }
        return list;
    }

    @Override
    public List<String> getActivities() {
        return fullgiftstxt;
    }

}
