/*
 * One goods line in a shopping cart, with public fields exposed to CartGoodsAdapter through its
 * Dummy interface. The adapter reads display values through the getters and changes the check flag
 * and quantity through setChecked, add and sub.
 */
package com.zensavan.huilin.bean;

import android.text.TextUtils;

import com.zensavan.huilin.moudles.shopping.adapter.CartGoodsAdapter;

public class CartGoods implements CartGoodsAdapter.Dummy {
    public String userid;  //用户标识
    public String spxxno;  //商品编号
    public String spxxname;  //商品名称
    public int spxxnum;  //商品数量
    public String spxxprice;  //商品价格
    public String totalprice;  //购物车合计
    public String totalnum;   //购物车合计数量
    public String spxxorgid;//组织编号
    public String orgname;//组织名称
    public String picpath; //图片地址
    public String agentNo; //团长No
    public String taskNo; //任务No
    public boolean isChecked;
    public String delivery;
    public String sptag;
    public String status;

    @Override
    public boolean isChecked() {
        return isChecked;
    }

    @Override
    public void setChecked(boolean b) {
        isChecked = b;
    }

    @Override
    public boolean isEnable() {
        // Only a status of exactly "1" enables the line. Null or any other value disables it, and
        // TextUtils.equals handles null without throwing.
        return TextUtils.equals("1", status);
    }

    @Override
    public String getCover() {
        return picpath;
    }

    @Override
    public String getTitle() {
        return spxxname;
    }

    @Override
    public String getPrice() {
        return spxxprice;
    }

    @Override
    public int getCount() {
        return  spxxnum;
    }

    @Override
    public void add() {
        spxxnum++;
    }

    @Override
    public void sub() {
        // Decrements only when the count is above 1, so a count of 1 or less is left unchanged.
        if(spxxnum > 1) {
            spxxnum--;
        }
    }

    @Override
    public String getHint() {
        // Fixed text for disabled lines: the item is off the shelf, cannot be bought, and the
        // buyer should contact the seller.
        return "该商品已下架不能购买，请联系卖家";
    }
}
