/*
 * Shows the user's usable coupons as list rows, one per YouHuiQuan. Each bind fills the amount,
 * name, scope, validity and usage texts, picks a left-side background from the scope text and
 * decides whether a tag label shows. Tapping a row opens YouHuiQuanDetailActivity with the
 * coupon's id, source, scope and shop id.
 */
package com.example.huilin.wode.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.huilin.wode.YouHuiQuanDetailActivity;
import com.example.huilin.wode.bean.YouHuiQuan;
import com.zensavan.huilin.R;

import java.text.NumberFormat;
import java.util.List;

public class KeShiYongAdapter extends BaseAdapter {
    private Activity activity;
    private List<YouHuiQuan> list;

    public KeShiYongAdapter(Activity activity, List<YouHuiQuan> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list is read directly here and must not be null.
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
        final YouHuiQuan youHuiQuan = list.get(position);
        ViewHolder holder;
        if (true) {
            // Each call inflates a fresh row and stores its holder as the row's tag.
            holder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_youhuiquan1, null);
            holder.keshiyong_price = (TextView) convertView.findViewById(R.id.keshiyong_price);
            holder.keshiyongquan_type = (TextView) convertView.findViewById(R.id.keshiyongquan_type);
            holder.keshiyongquan_fanwei = (TextView) convertView.findViewById(R.id.keshiyongquan_fanwei);
            holder.keshiyongquan_shiyong_price = (TextView) convertView.findViewById(R.id.keshiyongquan_shiyong_price);
            holder.keshiyongquan_shiyong_last = (TextView) convertView.findViewById(R.id.keshiyongquan_shiyong_price_last);
            holder.keshiyongquan_time = (TextView) convertView.findViewById(R.id.keshiyongquan_time);
            holder.youhuiquan_scope = (TextView) convertView.findViewById(R.id.youhuiquan_scope);
            /*标签*/
            holder.keshiyongquan_tag = (TextView) convertView.findViewById(R.id.keshiyongquan_tag);
            holder.left   = (LinearLayout) convertView.findViewById(R.id.keshiyong_youhuiquan_linear_left);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Amounts above 9999 show as "9999", e.g. 12000 becomes "9999". Smaller ones use the
        // default locale's number format, which in a US English locale shows 1234.5 as "1,234.5".
        if (youHuiQuan.getCplastmoney() > 9999) {
            holder.keshiyong_price.setText("9999");
        } else {
            NumberFormat numberFormat = NumberFormat.getInstance();
            numberFormat.setParseIntegerOnly(true);
            String price = numberFormat.format(youHuiQuan.getCplastmoney());
            holder.keshiyong_price.setText(price);
        }
        // Only the four scope texts below choose a background; a null or any other scope keeps the
        // layout's own background.
        if (youHuiQuan.getCpcope()!=null){

            if (youHuiQuan.getCpcope().equals("全场通用")){
                holder.left.setBackground(activity.getResources().getDrawable(R.drawable.yhj_qcty));
            }else if (youHuiQuan.getCpcope().equals("指定品类")){
                holder.left.setBackground(activity.getResources().getDrawable(R.drawable.yhj_zdpl));
            }else if (youHuiQuan.getCpcope().equals("指定商品")){
                holder.left.setBackground(activity.getResources().getDrawable(R.drawable.yhj_zdsp));
            }else if (youHuiQuan.getCpcope().equals("指定品牌")){
                holder.left.setBackground(activity.getResources().getDrawable(R.drawable.yhj_zdpp));
            }
        }

        holder.youhuiquan_scope.setText(youHuiQuan.getCpcope());
        holder.keshiyongquan_type.setText(youHuiQuan.getCpname());
        holder.keshiyongquan_shiyong_last.setText(youHuiQuan.getCplast());
        holder.keshiyongquan_time.setText(youHuiQuan.getValidatetime());
        holder.keshiyongquan_shiyong_price.setText(youHuiQuan.getCpfirst());
        // Only a non-blank activity code decides the tag: "1" shows it, any other code hides it
        // while keeping its space, and a null or blank code leaves the layout's default.
        if (youHuiQuan.getActivitycode() != null && !"".equals(youHuiQuan.getActivitycode().trim())) {
            //根据状态判断标签
            if (youHuiQuan.getActivitycode().equals("1")) {
                holder.keshiyongquan_tag.setVisibility(View.VISIBLE);
            } else {
                holder.keshiyongquan_tag.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * 优惠券标签
         */
        if (youHuiQuan.getIdentityname() != null && !"".equals(youHuiQuan.getIdentityname().trim())) {
            // A non-blank identity name shows the tag with that name and the coupon background,
            // overriding the activity-code choice above.
            holder.keshiyongquan_tag.setVisibility(View.VISIBLE);
            holder.keshiyongquan_tag.setText(youHuiQuan.getIdentityname());
            holder.keshiyongquan_tag.setBackground(activity.getResources().getDrawable(R.drawable.coupon));
        }

        // A new listener is attached on each bind and captures the final youHuiQuan of this
        // position, so a tap always opens the coupon drawn in this row.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //把scope,orgid带到下个页面
                Intent intent = new Intent(activity, YouHuiQuanDetailActivity.class);
                // Appending "" turns the coupon id into a string, so it is put as a string extra.
                intent.putExtra("couponid", youHuiQuan.getCouponid() + "");
                intent.putExtra("couponsource", youHuiQuan.getCouponsource());
                intent.putExtra("scope", youHuiQuan.getScope());
                intent.putExtra("orgid", youHuiQuan.getOrgid());
                activity.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Holds the row's views; each row carries its own holder as its tag.
     */
    class ViewHolder {
        TextView keshiyong_price;
        TextView keshiyongquan_type;
        TextView keshiyongquan_fanwei;
        TextView youhuiquan_scope;

        TextView keshiyongquan_shiyong_price;
        TextView keshiyongquan_shiyong_last;
        TextView keshiyongquan_time;
        TextView keshiyongquan_tag;
        LinearLayout left;
    }
}
