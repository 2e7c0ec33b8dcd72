/*
 * Fills the list of coupons that can be used, one row per coupon entity, and lets the user pick
 * one. Each row shows the remaining amount, a left-panel background chosen from the coverage text,
 * the scope, a tag and several text fields taken from the entity. Tapping a row stores that coupon
 * in a static field on Urls and closes the hosting activity, so the selection is passed back
 * through shared static state rather than a result intent.
 */
package com.example.huilin.gouwu.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.huilin.gouwu.GouwuYouHuiQuanActivity;
import com.example.huilin.gouwu.bean.GouWuYouHuiQuanEntity;
import com.example.huilin.url.Urls;
import com.zensavan.huilin.R;

import java.text.NumberFormat;
import java.util.ArrayList;

public class GouwuKeShiYongAdapter extends BaseAdapter{
	
	private GouwuYouHuiQuanActivity activity;
	private ArrayList<GouWuYouHuiQuanEntity>list;

	public GouwuKeShiYongAdapter(GouwuYouHuiQuanActivity activity,ArrayList<GouWuYouHuiQuanEntity>list) {
		super();
		this.activity = activity;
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
		return position;
	}

	@Deprecated
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final GouWuYouHuiQuanEntity entity = list.get(position);
		ViewHolder holder = null;
		if (convertView==null) {
			// A new row has its child views looked up once into a ViewHolder kept as the row's
			// tag. A recycled row reads that holder back, so findViewById is not repeated.
			convertView= LayoutInflater.from(activity).inflate(R.layout.item_gouwu_keshiyongyouhuiquan, null);
			holder = new ViewHolder();
			holder.keshiyong_price = (TextView) convertView.findViewById(R.id.keshiyong_price);
			holder.keshiyongquan_type = (TextView) convertView.findViewById(R.id.keshiyongquan_type);
			holder.keshiyongquan_fanwei = (TextView) convertView.findViewById(R.id.keshiyongquan_fanwei);
			holder.keshiyongquan_shiyong_price = (TextView) convertView.findViewById(R.id.keshiyongquan_shiyong_price);
			holder.keshiyongquan_shiyong_last = (TextView) convertView.findViewById(R.id.keshiyongquan_shiyong_price_last);
			holder.keshiyongquan_time = (TextView) convertView.findViewById(R.id.keshiyongquan_time);
			holder.youhuiquan_scope = (TextView) convertView.findViewById(R.id.youhuiquan_scope);
			holder.keshiyongquan_tag = (TextView) convertView.findViewById(R.id.keshiyongquan_tag);
			holder.left = (LinearLayout) convertView.findViewById(R.id.keshiyong_youhuiquan_linear_left);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Amounts above 9999 show the fixed text "+9999". For example, 12000 shows "+9999", while
		// 9999 itself is not greater and goes through the formatter.
		if (entity.getCplastmoney()>9999) {
		holder.keshiyong_price.setText("+9999");	
		}else {
			// A fresh formatter is built per row with the device's default locale, so separators
			// follow the device. For example, 1234.5 shows as "1,234.5" under English settings.
			NumberFormat numberFormat=NumberFormat.getInstance();
			numberFormat.setParseIntegerOnly(true);
			String price = numberFormat.format(entity.getCplastmoney());
			holder.keshiyong_price.setText(price);
		}	
		// Only these four coverage texts change the left panel's background; any other value
		// leaves it unchanged.
		if (entity.getCpcope().equals("全场通用")) {
			holder.left.setBackground(activity.getResources().getDrawable(R.drawable.yhj_qcty));
		}else if (entity.getCpcope().equals("指定品类")) {
			holder.left.setBackground(activity.getResources().getDrawable(R.drawable.yhj_zdpl));
		}else if (entity.getCpcope().equals("指定商品")) {
			holder.left.setBackground(activity.getResources().getDrawable(R.drawable.yhj_zdsp));
		}else if (entity.getCpcope().equals("指定品牌")){
			holder.left.setBackground(activity.getResources().getDrawable(R.drawable.yhj_zdpp));
		}
		holder.youhuiquan_scope.setText(entity.getScope());
	// A blank or null activity code hides the tag. The
	// identity check below runs afterwards, so a non-blank identity name always wins and shows the
	// tag.
	if(entity.getActivitycode()!=null&&!"".equals(entity.getActivitycode().trim())){
			if (entity.getActivitycode().equals("1")) {
				holder.keshiyongquan_tag.setVisibility(View.VISIBLE);
			}else {
				holder.keshiyongquan_tag.setVisibility(View.INVISIBLE);
			}
	}else {
			holder.keshiyongquan_tag.setVisibility(View.INVISIBLE);
	}
	if(entity.getIdentityname()!=null&&!"".equals(entity.getIdentityname().trim())){
			holder.keshiyongquan_tag.setVisibility(View.VISIBLE);
			holder.keshiyongquan_tag.setText(entity.getIdentityname());
			holder.keshiyongquan_tag.setBackground(activity.getResources().getDrawable(R.drawable.coupon));
		}
		holder.keshiyongquan_type.setText(entity.getCpname());
		// getCplast() is written both here and to keshiyongquan_shiyong_last below.
		holder.keshiyongquan_fanwei.setText(entity.getCplast());
		holder.keshiyongquan_time.setText(entity.getValidatetime());
		holder.keshiyongquan_shiyong_last.setText(entity.getCplast());
		holder.keshiyongquan_shiyong_price.setText(entity.getCpfirst());

		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			 // Each listener captures its row's entity through the final local and is replaced on
			 // every bind, so a recycled row always hands back its current coupon.
			 Urls.gouWuYouHuiQuanEntity= entity;
				activity.finish();
			}
		});
		
		return convertView;
	}
	
	/**
	 * Holds one row's child views so a recycled row can be rebound without searching its hierarchy
	 * again.
	 */
	class ViewHolder{
		TextView keshiyong_price;
		TextView keshiyongquan_type;
		TextView keshiyongquan_fanwei;
		TextView keshiyongquan_shiyong_price;
		TextView keshiyongquan_shiyong_last;
		TextView keshiyongquan_time;
		TextView youhuiquan_scope;
		TextView keshiyongquan_tag;
		LinearLayout left;
	}
}
