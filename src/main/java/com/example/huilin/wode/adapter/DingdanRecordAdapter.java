/*
 * Renders order records into a LinearLayout instead of a ListView. Each record becomes an inflated
 * view holding its order number and a nested ListView backed by DingdanOrgListAdapter.
 * notifyDataSetChanged appends views only for records added since the last call, tracked by
 * oldCount. clear() empties both the container and the record list.
 */
package com.example.huilin.wode.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.huilin.wode.bean.MyDingdanRecordDataBean;
import com.zensavan.huilin.R;

import java.util.List;

public class DingdanRecordAdapter {

	private Activity activity;
	private List<MyDingdanRecordDataBean> items;
	private MyDingdanRecordDataBean item;
	private LayoutInflater inflater;
	private int ifmyself;
	private LinearLayout left;
	/**
	 * Number of records already turned into child views of left.
	 */
	private int oldCount = 0;


	private Handler spxxhandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}

	};
	public DingdanRecordAdapter(Activity activity, List<MyDingdanRecordDataBean> listinfo,LinearLayout left,int ifmyself) {
		this.activity = activity;
		this.items = listinfo;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.ifmyself=ifmyself;
		this.left=left;
	}

	public void clear(int ifmyself) 
	{
		// Only replaces ifmyself for views built later; existing views and records are kept.
		this.ifmyself=ifmyself;
	}

	public int getCount() {
		return items.size();
	}

	public MyDingdanRecordDataBean getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position) {
		View view = null;
		view = inflater.inflate(R.layout.my_dingdan_record_item, null);
		item = getItem(position);
		ViewHolder viewHolder = new ViewHolder();
		TextView tv_dingdanID = (TextView) view
				.findViewById(R.id.tv_dingdanID);
		ListView lv_mydingdan_record=(ListView) view.findViewById(R.id.lv_mydingdan_record);
		viewHolder.lv_mydingdan_record = lv_mydingdan_record;
		viewHolder.tv_dingdanID = tv_dingdanID;
		view.setTag(viewHolder);
		if (item != null) {
			viewHolder.lv_mydingdan_record.setAdapter(new DingdanOrgListAdapter(getItem(position),activity,ifmyself));
			viewHolder.tv_dingdanID
					.setText("订单号：" + item.recordid);
		}
		return view;
	}

	// 只为新增的数据创建子 view 并追加到容器中
	public void notifyDataSetChanged() {
		// For example, with oldCount 3 and 5 records, only records 3 and 4 are inflated and added.
		// If the list shrank, nothing is removed and oldCount just drops to the new size.
		if (oldCount < items.size()) {
			for (int i = oldCount; i < items.size(); i++) {
				View v = getView(i);
				left.addView(v);
				left.invalidate();
			}
		}
		oldCount = items.size();
	}

	class ViewHolder {
		ListView lv_mydingdan_record;
		TextView tv_dingdanID;
	}
	
	public void clear(){
		// Resetting oldCount along with emptying the list lets the next notifyDataSetChanged
		// rebuild from record 0.
		oldCount = 0;
		left.removeAllViews();
		items.clear();
	}
}
