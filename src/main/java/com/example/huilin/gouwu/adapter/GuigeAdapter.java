/*
 * Binds Imglist entries to list_guige rows, each showing an attribute name beside its value,
 * through the base adapter's initView, setListener and initData hooks.
 */
package com.example.huilin.gouwu.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.example.estewardslib.base.adapter.BaseAdapter;
import com.example.estewardslib.base.adapter.ViewHolder;
import com.example.huilin.wode.bean.Imglist;
import com.zensavan.huilin.R;

import java.util.List;

public class GuigeAdapter<T> extends BaseAdapter<Imglist> {
	/**
	 * Set by initView from the row view passed in and then written by initData, so both refer to
	 * the row last passed to initView.
	 */
	private TextView tv_name;
	private TextView tv_values;

	public GuigeAdapter(Activity activity, List<Imglist> list) {
		super(activity, list);
	}

	@Override
	public int getLayoutId() {
		return R.layout.list_guige;
	}

	@Override
	public void initView(int position, View convertView) {
		tv_name=(TextView) ViewHolder.get(convertView, R.id.tv_name);
		tv_values=(TextView) ViewHolder.get(convertView, R.id.tv_values);
		
	}

	/**
	 * Rows get no click handling.
	 */
	@Override
	public void setListener(int position, View convertView) {
		
	}

	@Override
	public void initData(int position, View convertView) {
		// A null item leaves the TextViews' existing text as it was; a null field clears its TextView.
		if(list.get(position)!=null){
			if(list.get(position).getSxname()!=null){
				tv_name.setText(list.get(position).getSxname());
			}else{
				tv_name.setText("");
			}
			if(list.get(position).getSxzname()!=null){
				tv_values.setText(list.get(position).getSxzname());
			}else{
				tv_values.setText("");
			}
		}
	}
}
