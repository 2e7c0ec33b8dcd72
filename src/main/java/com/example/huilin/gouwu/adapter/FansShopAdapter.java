/*
 * Shows a list of shops as rows that carry only the shop's organisation name. Each row is inflated
 * from one layout the first time and reused afterwards. The list passed to the constructor is read
 * directly, so changes to it appear when the rows are next drawn.
 */
package com.example.huilin.gouwu.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.huilin.gouwu.bean.FansShop;
import com.zensavan.huilin.R;

import java.util.List;

public class FansShopAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Activity activity;
    private List<FansShop> shops;
    private int start=0;

    public FansShopAdapter(Activity activity, List<FansShop> shops) {
        this.activity = activity;
        this.shops = shops;
        // The inflater is looked up once here and reused for every row.
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }



    @Override
    public int getCount() {

        return shops.size();
    }

    @Override
    public Object getItem(int position) {
        return shops.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids change if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view;
        if (convertView == null) {
            view = inflater.inflate(R.layout.gouwu_home_show_shop_item, null);
        } else {
            view = convertView;
        }

        //获取控件
        TextView nameview=(TextView)view.findViewById(R.id.search_shop_name);
        //获取数据
        FansShop shop = shops.get(position);
        //绑定数据
        nameview.setText(shop.getOrgname());

        return view;
    }

}
