/*
 * Adapts a list of LogisticsDetail entries for a ListView, with one row per entry showing date,
 * time, content text and three marker images. getView reuses convertView through a ViewHolder kept
 * in the view's tag, then styles the row by its position. The first entry is drawn dark with the
 * transporting marker, later entries are grey with a grey circle, and the last row hides its line
 * image.
 */
package com.zensavan.huilin.moudles.mine.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensavan.huilin.R;
import com.zensavan.huilin.bean.LogisticsDetail;
import com.zensavan.huilin.utils.StringUtils;

import java.util.ArrayList;

public class LogisticsDetailAdapter extends BaseAdapter {
	private Activity activity;
	private ArrayList<LogisticsDetail> list;

	public LogisticsDetailAdapter(Activity activity,ArrayList<LogisticsDetail> list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public int getCount() {
		// Reads the caller's list on every call, so the list must be non-null; getItemId simply
		// reuses the position.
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
		ViewHolder viewHolder;
		LogisticsDetail logisticsDetail = list.get(position);
		if(convertView == null){
			// Inflated with a null parent, so layout params on the XML root are not applied to the
			// row.
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_logistics_detail, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			viewHolder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			viewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			viewHolder.iv_line = (ImageView) convertView.findViewById(R.id.iv_line);
			viewHolder.iv_transporting = (ImageView) convertView.findViewById(R.id.iv_transporting);
			viewHolder.iv_gray_circle = (ImageView) convertView.findViewById(R.id.iv_gray_circle);
			// Storing the holder as the tag lets later calls that get a recycled convertView skip
			// the view lookups.
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if(position == 0){//默认第一个数据代表是正在配送的Item
			// Both branches set every colour and marker visibility because a recycled row may
			// still carry the other style.
			viewHolder.tv_date.setTextColor(Color.parseColor("#000000"));
			viewHolder.tv_time.setTextColor(Color.parseColor("#000000"));
			viewHolder.tv_content.setTextColor(Color.parseColor("#000000"));
			viewHolder.iv_transporting.setVisibility(View.VISIBLE);
			viewHolder.iv_gray_circle.setVisibility(View.GONE);
		}else{
			viewHolder.tv_date.setTextColor(Color.parseColor("#b1b1b1"));
			viewHolder.tv_time.setTextColor(Color.parseColor("#b1b1b1"));
			viewHolder.tv_content.setTextColor(Color.parseColor("#888888"));
			viewHolder.iv_transporting.setVisibility(View.GONE);
			viewHolder.iv_gray_circle.setVisibility(View.VISIBLE);
		}
		// INVISIBLE rather than GONE keeps the line's space, so the last row lines up with the
		// others; in a list of 5 only position 4 hides it, and a single entry is both first and
		// last.
		if(position == list.size()-1){
			viewHolder.iv_line.setVisibility(View.INVISIBLE);
		}else{
			viewHolder.iv_line.setVisibility(View.VISIBLE);
		}
		// ftime is split after the 10th trimmed character into date and the rest. A 19-character
		// value gives a 10-character date and a 9-character time that starts with the separator.
		// If ftime is empty or 10 characters or fewer, both texts are cleared.
		if(!TextUtils.isEmpty(logisticsDetail.ftime) && logisticsDetail.ftime.trim().length() > 10){
			String date = logisticsDetail.ftime.trim().substring(0,10);
			viewHolder.tv_date.setText(date);
			String time = logisticsDetail.ftime.trim().substring(10,(logisticsDetail.ftime.trim().length()));
			viewHolder.tv_time.setText(time);
		}else{
			viewHolder.tv_date.setText("");
			viewHolder.tv_time.setText("");
		}
		// The content text comes from the entry's context field.
		viewHolder.tv_content.setText(StringUtils.checkString(logisticsDetail.context));
		return convertView;
	}
	
	class ViewHolder{
		TextView tv_date,tv_time,tv_content;
		ImageView iv_line,iv_transporting,iv_gray_circle;
	}

}
