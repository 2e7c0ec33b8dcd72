/*
 * Lists shops for the shopping screen on top of a generic adapter base class. The base class takes
 * the layout id and calls back to find views, attach listeners and bind data. A row's views are
 * kept in instance fields rather than per row. initData therefore relies on initView having filled
 * them for the same row first.
 */
package com.example.huilin.gouwu.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.estewardslib.base.adapter.BaseAdapter;
import com.example.estewardslib.base.adapter.ViewHolder;
import com.example.huilin.wode.bean.MyVipShopDataItem;
import com.zensavan.huilin.R;

import java.util.List;

/**
 * 购物商家列表适配器
 */
public class GouwuShopListAdapter extends BaseAdapter<MyVipShopDataItem> {


    private View v_shopid;
    private TextView home_adapter_name;
    private ImageView iv_vip;
    private ImageView iv_act;

    public GouwuShopListAdapter(Activity activity, List<MyVipShopDataItem> list) {
        super(activity, list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.gouwu_home_shop_adapter;
    }

    @Override
    public void initView(int position, View convertView) {

        // Stores this row's views in the shared fields; they stay valid only until the next row is
        // initialised.
        iv_act = (ImageView) ViewHolder.get(convertView, R.id.iv_act);
        iv_vip = (ImageView) ViewHolder.get(convertView, R.id.iv_vip);
        v_shopid = ViewHolder.get(convertView, R.id.v_shopid);
        home_adapter_name = (TextView) ViewHolder.get(convertView, R.id.home_adapter_name);
    }

    @Override
    public void setListener(int position, View convertView) {

    }

    /**
     * Sets the background to white and tags the marker view with the org id on every bind, so
     * recycled rows carry no earlier state. Each badge is shown only when its flag is exactly 1.
     * Any other value, including 0, hides the badge with INVISIBLE, which keeps its space in the
     * layout.
     */
    @Override
    public void initData(int position, View convertView) {

        //背景
        convertView.setBackgroundColor(Color.WHITE);
        //绑定参数
        v_shopid.setTag(list.get(position).orgid);
        home_adapter_name.setText(list.get(position).orgname);
        //促销标示
        if (list.get(position).flag_activity == 1) {
            iv_act.setVisibility(View.VISIBLE);
        } else {
            iv_act.setVisibility(View.INVISIBLE);
        }
        //vip标示
        if (list.get(position).isVip == 1) {
            iv_vip.setVisibility(View.VISIBLE);
        } else {
            iv_vip.setVisibility(View.INVISIBLE);
        }
    }
}
