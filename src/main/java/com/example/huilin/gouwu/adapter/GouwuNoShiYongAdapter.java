/*
 * Fills the list of coupons that can no longer be used, one row per entity, with gray backgrounds
 * in place of the coloured ones. Rows reuse a ViewHolder stored as the view tag. The plain text
 * fields are filled from the entity first, then the amount, the coverage check and the tag logic
 * run in that order. Unlike the usable-coupon list, these rows have no click handling, so tapping
 * one selects nothing.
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
import com.zensavan.huilin.R;

import java.text.NumberFormat;
import java.util.ArrayList;

public class GouwuNoShiYongAdapter extends BaseAdapter {

		private GouwuYouHuiQuanActivity activity;
		private ArrayList<GouWuYouHuiQuanEntity> list;

		public GouwuNoShiYongAdapter(GouwuYouHuiQuanActivity activity,ArrayList<GouWuYouHuiQuanEntity> list) {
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
				convertView= LayoutInflater.from(activity).inflate(R.layout.item_gouwu_noshiyongyouhuiquan, null);
				holder = new ViewHolder();
				holder.noshiyong_price = (TextView) convertView.findViewById(R.id.yiguoqi_price);
				// yiguoqi_scope and noshiyong_scope are looked up with the same id, so both fields
				// point at one TextView.
				holder.yiguoqi_scope=(TextView) convertView.findViewById(R.id.yiguoqi_scope);
				holder.noshiyong_type = (TextView) convertView.findViewById(R.id.yiguoqiquan_type);
				holder.noshiyong_fanwei = (TextView) convertView.findViewById(R.id.yiguoqiquan_fanwei);
				holder.noshiyong_shiyong_price = (TextView) convertView.findViewById(R.id.yiguoqiquan_shiyong_price);
				holder.noshiyong_time = (TextView) convertView.findViewById(R.id.yiguoqiquan_time);
				holder.noshiyong_scope = (TextView) convertView.findViewById(R.id.yiguoqi_scope);
				holder.noshiyong_shiyong_last = (TextView) convertView.findViewById(R.id.yiguoqi_shiyong_price_last);
				holder.noshiyong_tag = (TextView) convertView.findViewById(R.id.noshiyong_tag);
				holder.left = (LinearLayout) convertView.findViewById(R.id.linear_left);
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Because both holder fields are the same view, the scope text written here is
			// replaced below whenever cpcope is one of the four known coverage texts. Otherwise it
			// stays.
			holder.noshiyong_scope.setText(entity.getScope());
			holder.noshiyong_type.setText(entity.getCpname());
			holder.noshiyong_shiyong_last.setText(entity.getCplast());
			holder.noshiyong_time.setText(entity.getValidatetime());
			holder.noshiyong_shiyong_price.setText(entity.getCpfirst());
			// As with usable coupons, amounts over 9999 show "+9999". For example, 15000 shows
			// "+9999" and 80 shows "80".
			if (entity.getCplastmoney()>9999) {
			holder.noshiyong_price.setText("+9999");	
			}else {
				// A new formatter per row, using the default locale. For example, 2500.75 shows as
				// "2,500.75" under English settings.
				NumberFormat numberFormat=NumberFormat.getInstance();
				numberFormat.setParseIntegerOnly(true);
				String price = numberFormat.format(entity.getCplastmoney());
				holder.noshiyong_price.setText(price);
		}	
		// A null cpcope skips this block. A value that matches none of the four leaves the label
		// text and the left panel's background as they were.
		if (entity.getCpcope()!=null) {
			if (entity.getCpcope().equals("全场通用")) {
				holder.yiguoqi_scope.setText("全场通用");
				holder.left.setBackground(activity.getResources().getDrawable(R.drawable.yhj_qcty_gray));
			} else if (entity.getCpcope().equals("指定品类")) {
				holder.yiguoqi_scope.setText("指定品类");
				holder.left.setBackground(activity.getResources().getDrawable(R.drawable.yhj_zdpl_gray));
			} else if (entity.getCpcope().equals("指定商品")) {
				holder.yiguoqi_scope.setText("指定商品");
				holder.left.setBackground(activity.getResources().getDrawable(R.drawable.yhj_zdsp_gray));
			} else if (entity.getCpcope().equals("指定品牌"))  {
				holder.yiguoqi_scope.setText("指定品牌");
				holder.left.setBackground(activity.getResources().getDrawable(R.drawable.yhj_zdpp_gray));
			}
		}
		// A blank activity code hides the tag. A non-blank identity name,
		// checked afterwards, always makes the tag visible with its own text and background.
		if (entity.getActivitycode()!=null&&!"".equals(entity.getActivitycode().trim())){
				// Only the activity code "1" shows the tag; any other non-blank code hides it.
				if (entity.getActivitycode().equals("1")) {
					holder.noshiyong_tag.setVisibility(View.VISIBLE);
				}else {
					holder.noshiyong_tag.setVisibility(View.INVISIBLE);
				}
		}else {
				holder.noshiyong_tag.setVisibility(View.INVISIBLE);
		}
		if (entity.getIdentityname()!=null&&!"".equals(entity.getIdentityname().trim())) {
			holder.noshiyong_tag.setVisibility(View.VISIBLE);
			holder.noshiyong_tag.setText(entity.getIdentityname());
			holder.noshiyong_tag.setBackground(activity.getResources().getDrawable(R.drawable.coupon));
		}
			
			return convertView;
			
		}
		
		/**
		 * Child views of one row, looked up once at inflation and kept as the row's tag.
		 */
		class ViewHolder{
			TextView noshiyong_price;
			TextView yiguoqi_scope;
			TextView noshiyong_type;
			TextView noshiyong_fanwei;
			TextView noshiyong_shiyong_price;
			TextView noshiyong_shiyong_last;
			TextView noshiyong_time;
			TextView noshiyong_scope;
			TextView noshiyong_num;
			TextView noshiyong_tag;
			LinearLayout left;
		}

}
