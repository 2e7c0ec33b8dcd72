/*
 * Binds a list of YouHuiQuan coupons to item_yiguoqi rows, building a fresh row and ViewHolder on
 * every call. Each row shows the remaining amount capped at 9999, a gray left background chosen by
 * the scope label, the coupon's name, limits and validity text, and a tag whose final visibility
 * and text come from the identity name.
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

public class YiGuoQiAdapter extends BaseAdapter {
	private Activity activity;
	private List<YouHuiQuan> list;

	public YiGuoQiAdapter(Activity activity, List<YouHuiQuan> list) {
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
	public View getView(int position,  View convertView, ViewGroup parent) {
		YouHuiQuan item = list.get(position);
		ViewHolder holder=null;
		// Rows are always inflated anew, recycled views are not reused
		if (true) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_yiguoqi,
					null);
			holder.yiguoqi_price = (TextView) convertView.findViewById(R.id.yiguoqi_price);
			holder.yiguoqiquan_type = (TextView) convertView.findViewById(R.id.yiguoqiquan_type);
			holder.yiguoqiquan_fanwei = (TextView) convertView.findViewById(R.id.yiguoqiquan_fanwei);
			holder.yiguoqiquan_shiyong_price = (TextView) convertView.findViewById(R.id.yiguoqiquan_shiyong_price);
			holder.yiguoqiquan_time = (TextView) convertView.findViewById(R.id.yiguoqiquan_time);
			holder.yiguoqi_scope = (TextView) convertView.findViewById(R.id.yiguoqi_scope);
			holder.yiguoqi_shiyong_last = (TextView) convertView.findViewById(R.id.yiguoqi_shiyong_price_last);
			holder.yiguoqi_tag = (TextView) convertView.findViewById(R.id.yiguoqiquan_tag);
			holder.linear_left = (LinearLayout) convertView.findViewById(R.id.linear_left);
			// The holder is kept as the row's tag, which is the form the else branch reads back.
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Amounts above 9999 show the text 9999. Smaller ones go through the default-locale
		// NumberFormat, which may add grouping separators and keeps up to three decimals; for
		// example, 12000 shows 9999, and 1500 shows 1,500 in an English locale.
		if(item.getCplastmoney()>9999){
			holder.yiguoqi_price.setText("9999");
		}else {
			NumberFormat formatter = NumberFormat.getInstance();
			formatter.setParseIntegerOnly(true);
			String format = formatter.format(item.getCplastmoney());
			holder.yiguoqi_price.setText(format);
		}
		// Only the four fixed scope labels swap the background; a null or any other label leaves
		// the background from the layout.
		if(item.getCpcope() != null) {
			if(item.getCpcope().equals("全场通用")){
				holder.linear_left.setBackground(ContextCompat.getDrawable(activity,R.drawable.yhj_qcty_gray));
			}else if(item.getCpcope().equals("指定品类")){
				holder.linear_left.setBackground(ContextCompat.getDrawable(activity,R.drawable.yhj_zdpl_gray));
			}else if(item.getCpcope().equals("指定商品")){
				holder.linear_left.setBackground(ContextCompat.getDrawable(activity,R.drawable.yhj_zdsp_gray));
			}else if(item.getCpcope().equals("指定品牌")){
				holder.linear_left.setBackground(ContextCompat.getDrawable(activity,R.drawable.yhj_zdpp_gray));
			}
		}
		holder.yiguoqi_scope.setText(item.getCpcope());
		holder.yiguoqiquan_type.setText(item.getCpname());
		holder.yiguoqi_shiyong_last.setText(item.getCplast());
		holder.yiguoqiquan_time.setText(item.getValidatetime());
		holder.yiguoqiquan_shiyong_price.setText(item.getCpfirst());
		// A null or blank activity code leaves the tag as inflated, code "1" shows it, and other
		// codes hide it. The identity-name check below sets visibility in both branches, so that
		// check decides the final state.
		if(item.getActivitycode() != null && !"".equals(item.getActivitycode().trim())){
			if("1".equals(item.getActivitycode())){
				holder.yiguoqi_tag.setVisibility(View.VISIBLE);
			}else{
				holder.yiguoqi_tag.setVisibility(View.INVISIBLE);
			}
		}

		// A non-blank identity name is shown in the tag with the coupon background; a null or
		// blank one hides the tag.
		if (item.getIdentityname() != null && ! "".equals(item.getIdentityname().trim())){
			holder.yiguoqi_tag.setVisibility(View.VISIBLE);
			holder.yiguoqi_tag.setText(item.getIdentityname());
			holder.yiguoqi_tag.setBackground(ContextCompat.getDrawable(activity,R.drawable.coupon));

		}else {
			holder.yiguoqi_tag.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	/**
	 * Holds the row's view references, looked up once after inflation. linear_left receives the
	 * scope background and yiguoqi_tag the identity tag.
	 */
	class ViewHolder {
		TextView yiguoqi_price,yiguoqiquan_type,yiguoqiquan_fanwei,yiguoqiquan_num,yiguoqiquan_shiyong_price,yiguoqiquan_time,yiguoqi_scope,yiguoqi_shiyong_last,yiguoqi_tag;
		LinearLayout linear_left;
	}
}
