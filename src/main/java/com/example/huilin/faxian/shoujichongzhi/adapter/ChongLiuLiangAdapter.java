/*
 * Binds a list of data plan packages to rows showing each package's name and its price, and
 * highlights the entries whose isChecked flag is set. The list is held by reference, so changes
 * the owning screen makes to isChecked show once the adapter is told to redraw.
 */
package com.example.huilin.faxian.shoujichongzhi.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.huilin.faxian.shoujichongzhi.ShouYeActivity;
import com.example.huilin.faxian.shoujichongzhi.bean.Liuliangchongzhitaocan;
import com.zensavan.huilin.R;

import java.util.List;

/**
 * 充值流量
 */
public class ChongLiuLiangAdapter extends BaseAdapter{
    private ShouYeActivity activity;
    private List<Liuliangchongzhitaocan> list;
    public  ChongLiuLiangAdapter(ShouYeActivity activity,List<Liuliangchongzhitaocan> list){
        this.activity=activity;
        this.list=list;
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
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Deprecated
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;

        // A recycled row already carries its Holder in the tag, which saves repeating the view
        // lookups.
        if (convertView==null){
            convertView=LayoutInflater.from(activity).inflate(R.layout.item_liuliangchongzhi,null);
            holder=new Holder();
            holder.rl_layout= (RelativeLayout) convertView.findViewById(R.id.rl_layout);//整个条目的背景图片
            holder.tv_liuliang_num= (TextView) convertView.findViewById(R.id.tv_liuliang_num);//流量
            holder.tv_liuliang_money= (TextView) convertView.findViewById(R.id.tv_liuliang_money);//金额
            convertView.setTag(holder);
        }else{
            holder=(Holder)convertView.getTag();
        }
        holder.tv_liuliang_num.setText(list.get(position).getPackagename());//设置流量名称

        // For example, a quoted price of "9.9" shows as "售价9.9元".
        holder.tv_liuliang_money.setText("售价"+list.get(position).getQuotedprice()+"元");//设置流量价格
        // Both branches set the background and both text colours, because a recycled row otherwise
        // keeps the styling of the item it showed last.
        if (list.get(position).isChecked){
            holder.rl_layout.setBackgroundResource(R.drawable.shape_liuliang_bg_blue);
            holder.tv_liuliang_num.setTextColor(activity.getResources().getColor(R.color.orange));
            holder.tv_liuliang_money.setTextColor(activity.getResources().getColor(R.color.orange));
        }else{
            holder.rl_layout.setBackgroundResource(R.drawable.shape_liuliang_bg_gray);
            holder.tv_liuliang_num.setTextColor(activity.getResources().getColor(R.color.black));
            holder.tv_liuliang_money.setTextColor(activity.getResources().getColor(R.color.gray));
        }
        return convertView;
    }
    class Holder{
        RelativeLayout rl_layout;//整个条目布局
        TextView tv_liuliang_num,tv_liuliang_money;//流量和它对应的价格

    }

}
