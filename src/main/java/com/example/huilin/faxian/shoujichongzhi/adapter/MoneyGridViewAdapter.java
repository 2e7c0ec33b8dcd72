/*
 * Shows a grid of HuafeiPriceBean price packages and highlights one of them, by overriding the
 * BaseAdapter hooks for the layout, view lookup and data binding. initView stores the item's four
 * views in instance fields, and initData then fills those same fields, so for each convertView the
 * lookup has to come before the binding. The highlighted position is the choosed index fixed in
 * the constructor. getSelectItem returns the bean at a given index, or null when that index
 * selects nothing.
 */
package com.example.huilin.faxian.shoujichongzhi.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.estewardslib.base.adapter.BaseAdapter;
import com.example.estewardslib.base.adapter.ViewHolder;
import com.example.huilin.faxian.shoujichongzhi.bean.HuafeiPriceBean;
import com.zensavan.huilin.R;

import java.util.ArrayList;
import java.util.List;

public class MoneyGridViewAdapter extends BaseAdapter<HuafeiPriceBean> {
    private List<HuafeiPriceBean> list = new ArrayList<>();
    private LinearLayout ll_price_item;
    private TextView tv_shoujia;
    private TextView tv_unit;
    private TextView tv_yuanjia;
    /**
     * -1 means no item is highlighted. getSelectItem also treats -1 as "no selection" and returns
     * null for it.
     */
    private int choosed = -1;
    private String rechargeType;

    public MoneyGridViewAdapter(Activity activity, List<HuafeiPriceBean> list, String rechargeType, int choosed) {
        super(activity, list);
        this.activity = activity;
        // Keeps its own reference to the same list given to super, because initData and
        // getSelectItem read items through this field.
        this.list = list;
        this.rechargeType = rechargeType;
        this.choosed = choosed;
    }


    @Override
    public int getLayoutId() {
        return R.layout.shoujichongzhi_item_gridview;
    }

    @Override
    public void initView(int position, View convertView) {
        // tv_yuanjia receives the package name, tv_unit the unit and tv_shoujia the sale price
        // line, so the field names do not match what they display.
        ll_price_item = (LinearLayout) ViewHolder.get(convertView, R.id.ll_price_item);
        tv_yuanjia = (TextView) ViewHolder.get(convertView, R.id.item_shoujichongzhi_gv);
        tv_unit = (TextView) ViewHolder.get(convertView, R.id.tv_yuan);
        tv_shoujia = (TextView) ViewHolder.get(convertView, R.id.item_shoujichongzhi_gvs);
    }


    @Override
    public void setListener(int position, View convertView) {
    }

    @Override
    @Deprecated
    public void initData(int position, View convertView) {
        // With an empty list there is nothing to bind, so the method returns before list.get can
        // be called.
        if (list.size() == 0){
            return;
        }
        HuafeiPriceBean huafeiPriceBean = list.get(position);

            // When a bean field is null, setText is skipped and the view keeps whatever text it
            // already had.
            if (huafeiPriceBean != null && huafeiPriceBean.packageName != null) {
                tv_yuanjia.setText(huafeiPriceBean.packageName);
            }

            if (huafeiPriceBean != null && huafeiPriceBean.packageUnit != null) {
                tv_unit.setText(huafeiPriceBean.packageUnit);
            }

            if (huafeiPriceBean != null && huafeiPriceBean.packagePrice != null) {
                // Wraps the raw price string, so a packagePrice of "29.8" is shown as "售价29.8元".
                // The value is not parsed or checked.
                tv_shoujia.setText("售价" + huafeiPriceBean.packagePrice + "元");
            }

        //比较position是否与实际选中item一样
        if(position == choosed){
            // Both branches set the background and all three text colours, so a view drawn as
            // selected earlier is fully restyled when it is drawn as unselected.
            ll_price_item.setBackgroundResource(R.drawable.shape_blue);
            tv_yuanjia.setTextColor(activity.getResources().getColor(R.color.white));
            tv_unit.setTextColor(activity.getResources().getColor(R.color.white));
            tv_shoujia.setTextColor(activity.getResources().getColor(R.color.white));

        }else{
           ll_price_item.setBackgroundResource(R.drawable.shape_blue_zan);
            tv_yuanjia.setTextColor(activity.getResources().getColor(R.color.address_title_layout_bg));
            tv_unit.setTextColor(activity.getResources().getColor(R.color.address_title_layout_bg));
            tv_shoujia.setTextColor(activity.getResources().getColor(R.color.address_title_layout_bg));
        }

    }

    /**
     * Returns null for -1 or for any index past the end. For example, with 6 items a choosed of 6
     * gives 6 > 5, so the result is null, while a choosed of 5 returns the last bean.
     */
    public HuafeiPriceBean getSelectItem(int choosed) {
        if(choosed == -1 || choosed > list.size() - 1){
            return null;
        }

        return list.get(choosed);
    }
}
