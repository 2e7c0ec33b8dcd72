/*
 * Renders the category menu, one row per category, and highlights the row whose position equals
 * the public field lineNum. Callers change the selection by writing lineNum, which takes effect
 * when the list next rebinds its rows. Because an int field starts at zero, the first row is
 * highlighted until lineNum is set. The category number is stored as the tag of a marker view in
 * each row.
 */
package com.example.huilin.gouwu.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.huilin.gouwu.bean.SpxxflItem;
import com.zensavan.huilin.R;

import java.util.List;

public class GouwuMenuAdapter extends BaseAdapter {

    private Activity activity;
    public int lineNum;
    public List<SpxxflItem> list;


    public GouwuMenuAdapter(Activity activity, List<SpxxflItem> list) {
        super();
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Deprecated
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SpxxflItem str = (SpxxflItem) getItem(position);

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.gouwu_home_adapter, null);

            holder.v_shangpinFenleiNo = convertView.findViewById(R.id.v_shopid);
            holder.home_adapter_name = (TextView) convertView.findViewById(R.id.home_adapter_name);
            // The row's original background is captured once at inflation. A recycled row that was
            // turned white can then get it back in the unselected branch.
            holder.defaultBackground = convertView.getBackground();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //绑定参数
        holder.v_shangpinFenleiNo.setTag(str.getSpxxflno());
        holder.home_adapter_name.setText(str.getSpxxflname());
        // The selected row gets a bold name, the accent colour, a white background and a visible
        // marker. Every other row resets all four, because a recycled view may still carry the
        // highlighted state.
        if (lineNum == position) {
            holder.home_adapter_name.setText(Html.fromHtml("<b>" + str.getSpxxflname() + "</b>"));
            holder.home_adapter_name.setTextColor(activity.getResources().getColor(R.color.address_title_layout_bg));
            convertView.setBackgroundDrawable(new ColorDrawable(Color.WHITE));//背景颜色变白
            holder.v_shangpinFenleiNo.setVisibility(View.VISIBLE);
        } else {
            holder.home_adapter_name.setText(str.getSpxxflname());
            holder.home_adapter_name.setTextColor(activity.getResources().getColor(R.color.black));
            convertView.setBackgroundDrawable(holder.defaultBackground);
            holder.v_shangpinFenleiNo.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }


    static class ViewHolder {
        TextView home_adapter_name;
        View v_shangpinFenleiNo;
        Drawable defaultBackground;
    }

}
