/*
 * Fills each hyd_youhuijuan_item row with the coupon's face value, threshold text, scope and
 * validity. It switches the row background and button image between a received look and an
 * unreceived look. Views are found in initView and kept in fields that initData then writes, so
 * the fields refer to the row last passed to initView.
 */
package com.example.huilin.gouwu.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.estewardslib.base.adapter.BaseAdapter;
import com.example.estewardslib.base.adapter.ViewHolder;
import com.example.huilin.gouwu.bean.HYDYouhuijuanListItem;
import com.zensavan.huilin.R;

import java.util.List;

public class HYDYouhuijuanAdapter extends BaseAdapter<HYDYouhuijuanListItem> {

    private TextView tv_hyd_yhj_price;
    private TextView tv_hyd_yhj_manjian;
    private TextView tv_hyd_yhj_tongyong;
    private TextView tv_hyd_yhj_youxiaoqi;
    private LinearLayout ll_hyd_yhj_main;
    private ImageView iv_yhj_ljlq_btn;

    public HYDYouhuijuanAdapter(Activity activity, List<HYDYouhuijuanListItem> list) {
        super(activity, list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.hyd_youhuijuan_item;
    }

    @Override
    public void initView(int position, View convertView) {

        ll_hyd_yhj_main = (LinearLayout) ViewHolder.get(convertView, R.id.ll_hyd_yhj_main);
        tv_hyd_yhj_price = (TextView) ViewHolder.get(convertView, R.id.tv_hyd_yhj_price);
        tv_hyd_yhj_manjian = (TextView) ViewHolder.get(convertView, R.id.tv_hyd_yhj_manjian);
        tv_hyd_yhj_tongyong = (TextView) ViewHolder.get(convertView, R.id.tv_hyd_yhj_tongyong);
        tv_hyd_yhj_youxiaoqi = (TextView) ViewHolder.get(convertView, R.id.tv_hyd_yhj_youxiaoqi);
        iv_yhj_ljlq_btn = (ImageView) ViewHolder.get(convertView, R.id.iv_yhj_ljlq_btn);

    }

    /**
     * No click handling is attached to the row or its button here.
     */
    @Override
    public void setListener(int position, View convertView) {

    }

    @Deprecated
    @Override
    public void initData(int position, View convertView) {
        tv_hyd_yhj_price.setText(list.get(position).cplastmoney); // 优惠券面值
        tv_hyd_yhj_manjian.setText(list.get(position).cplast); // 满减金额
        tv_hyd_yhj_tongyong.setText(list.get(position).scope); // 通用说明
        tv_hyd_yhj_youxiaoqi.setText(list.get(position).validatetime); // 有效期

        // Only the value 1 counts as received; any other value, including 0, gets the unreceived
        // background and button.
        if(list.get(position).received == 1) { // 已领取
            // The drawable is looked up through the activity's resources on every bind, and
            // setBackground replaces the row's whole background.
            ll_hyd_yhj_main.setBackground(activity.getResources().getDrawable(R.drawable.hyd_youhuijuan_ylq_bg));
            iv_yhj_ljlq_btn.setImageResource(R.drawable.hyd_youhuijuan_ylq_btn);
        } else { // 未领取
            ll_hyd_yhj_main.setBackground(activity.getResources().getDrawable(R.drawable.hyd_youhuijuan_wlq_bg));
            iv_yhj_ljlq_btn.setImageResource(R.drawable.hyd_youhuijuan_wlq_btn);
        }
    }
}
