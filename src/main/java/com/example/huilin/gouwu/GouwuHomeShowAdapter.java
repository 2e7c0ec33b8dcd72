/*
 * Feeds a ListView from the ShangpinItem list passed to the constructor. Each row shows a product
 * image, which ImageLoader loads from getJpgorder, along with the product name and the price with
 * a "￥" prefix. Rows are recycled through convertView.
 */
package com.example.huilin.gouwu;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.huilin.gouwu.bean.ShangpinItem;
import com.example.huilin.util.imageload.ImageLoader;
import com.zensavan.huilin.R;

import java.util.List;

public class GouwuHomeShowAdapter extends BaseAdapter {

    private Activity activity;
    private LayoutInflater inflater;
    private List<ShangpinItem> items;
    private ImageLoader imageLoader;

    public GouwuHomeShowAdapter(Activity activity, List<ShangpinItem> items) {
        this.activity = activity;
        // Keeps the caller's list object, and getCount and getView read it on every call. Changes
        // the caller makes to that list show once notifyDataSetChanged is called.
        this.items = items;
        // One ImageLoader is built per adapter and shared by all rows.
        imageLoader = new ImageLoader(activity, 100);
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when there is no recycled row. The three child views are still looked up
        // on every call.
        if (convertView == null) {// 优化
            convertView = inflater.inflate(R.layout.huiyuandian_recommend_list_item, null);
        }
        ShangpinItem bean = items.get(position);
        TextView huiyuandian_recommend_list_item_name = (TextView) convertView.findViewById(R.id.huiyuandian_recommend_list_item_name);
        TextView huiyuandian_recommend_list_item_price = (TextView) convertView.findViewById(R.id.huiyuandian_recommend_list_item_price);
        ImageView huiyuandian_recommend_list_item_image = (ImageView) convertView.findViewById(R.id.huiyuandian_recommend_list_item_image);
        imageLoader.DisplayImage(bean.getJpgorder(), huiyuandian_recommend_list_item_image, false);
        huiyuandian_recommend_list_item_name.setText(bean.getSpxxname());
        // The price is shown as given by getPrice, with no formatting, after the "￥" sign.
        huiyuandian_recommend_list_item_price.setText("￥" + bean.getPrice());
        return convertView;
    }

}
