/*
 * Binds YouHuiQuan coupons to item_yishiyong rows, inflating a new row and ViewHolder on every
 * call. Each row shows the coupon amount, a gray left background chosen by the scope label, its
 * name, limits and validity text, and a tag. The tag is shown for activity code "1" or for a
 * non-blank identity name. The identity check has no hide branch, so when no identity name is set,
 * the activity-code result stands.
 */
package com.example.huilin.wode.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.huilin.wode.bean.YouHuiQuan;
import com.zensavan.huilin.R;

import java.text.NumberFormat;
import java.util.List;

public class YiShiYongAdapter extends BaseAdapter {
    private Activity activity;
    private List<YouHuiQuan> list;

    public YiShiYongAdapter(Activity activity, List<YouHuiQuan> list) {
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
		YouHuiQuan youHuiQuan = list.get(position);
		ViewHolder holder =null;
		// Rows are always inflated anew, recycled views are not reused
		if (true) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_yishiyong,
					null);
			holder.yishiyong_price = (TextView) convertView.findViewById(R.id.yishiyong_price);
			holder.yishiyongquan_type = (TextView) convertView.findViewById(R.id.yishiyongquan_type);
			holder.yishiyongquan_fanwei = (TextView) convertView.findViewById(R.id.yishiyongquan_fanwei);
			holder.yishiyongquan_shiyong_price = (TextView) convertView.findViewById(R.id.yishiyongquan_shiyong_price);
			holder.yishiyongquan_time = (TextView) convertView.findViewById(R.id.yishiyongquan_time);
			holder.yishiyong_shiyong_last = (TextView) convertView.findViewById(R.id.yishiyong_shiyong_price_last);
			holder.yishiyong_scope = (TextView) convertView.findViewById(R.id.yishiyong_scope);
			holder.yishiyong_tag = (TextView) convertView.findViewById(R.id.yishiyongquan_tag);
			holder.linear_left = (LinearLayout) convertView.findViewById(R.id.linear_left);
			// The holder is kept as the row's tag, which is the form the else branch reads back.
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}

		if(youHuiQuan.getCplastmoney()>9999){
			holder.yishiyong_price.setText("9999");
		}else {
			NumberFormat formatter = NumberFormat.getInstance();
			formatter.setParseIntegerOnly(true);
			String format = formatter.format(youHuiQuan.getCplastmoney());
			holder.yishiyong_price.setText(format);
		}
		// Only the four fixed scope labels swap the background; a null or any other label keeps
		// the one from the layout.
		if(youHuiQuan.getCpcope() != null) {
			if(youHuiQuan.getCpcope().equals("全场通用")){
				holder.linear_left.setBackground(ContextCompat.getDrawable(activity,R.drawable.yhj_qcty_gray));
			}else if(youHuiQuan.getCpcope().equals("指定品类")){
				holder.linear_left.setBackground(ContextCompat.getDrawable(activity,R.drawable.yhj_zdpl_gray));
			}else if(youHuiQuan.getCpcope().equals("指定商品")){
				holder.linear_left.setBackground(ContextCompat.getDrawable(activity,R.drawable.yhj_zdsp_gray));
			}else if(youHuiQuan.getCpcope().equals("指定品牌")){
				holder.linear_left.setBackground(ContextCompat.getDrawable(activity,R.drawable.yhj_zdpp_gray));
			}
		}

		holder.yishiyong_price.setText(youHuiQuan.getCplastmoney()+"");
		holder.yishiyong_scope.setText(youHuiQuan.getCpcope());
		holder.yishiyongquan_type.setText(youHuiQuan.getCpname());
		holder.yishiyong_shiyong_last.setText(youHuiQuan.getCplast());
		holder.yishiyongquan_time.setText(youHuiQuan.getValidatetime());
		holder.yishiyongquan_shiyong_price.setText(youHuiQuan.getCpfirst());
		// A null or blank activity code leaves the tag's visibility as inflated; "1" shows it and
		// any other code hides it, so "0" hides it.
		if(youHuiQuan.getActivitycode() != null && !"".equals(youHuiQuan.getActivitycode().trim())){
			if("1".equals(youHuiQuan.getActivitycode())){
				holder.yishiyong_tag.setVisibility(View.VISIBLE);
			}else{
				holder.yishiyong_tag.setVisibility(View.INVISIBLE);
			}
		}

		// A non-blank identity name makes the tag visible with that text and the coupon
		// background. A blank one leaves the visibility chosen above, so code "1" with no identity
		// name shows the tag with the layout's own text.
		if (youHuiQuan.getIdentityname() != null && ! "".equals(youHuiQuan.getIdentityname().trim())){
			holder.yishiyong_tag.setVisibility(View.VISIBLE);
			holder.yishiyong_tag.setText(youHuiQuan.getIdentityname());
			holder.yishiyong_tag.setBackground(ContextCompat.getDrawable(activity,R.drawable.coupon));
		}
        return convertView;
    }


	/**
	 * Holds the row's view references, looked up once after inflation. linear_left receives the
	 * scope background and yishiyong_tag the tag state.
	 */
	class ViewHolder{
    	TextView yishiyong_price,yishiyongquan_type,yishiyongquan_fanwei,yishiyongquan_num,yishiyongquan_shiyong_price,yishiyongquan_time,yishiyong_shiyong_last,yishiyong_scope,yishiyong_tag;
    	LinearLayout linear_left;
	}
}
