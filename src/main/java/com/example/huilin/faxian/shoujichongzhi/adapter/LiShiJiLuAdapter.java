/*
 * Shows the recharge history phone numbers, one string per row. getView reuses a recycled row when
 * it is given one and inflates a new row only otherwise. The operator label is hidden once, at
 * inflation, so recycled rows keep it hidden and only the number text is rewritten. Item ids are
 * the positions.
 */
package com.example.huilin.faxian.shoujichongzhi.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zensavan.huilin.R;

import java.util.ArrayList;

/**
 * 输入手机号时下面提示的充值历史号码
 */
public class LiShiJiLuAdapter extends BaseAdapter {
	private Activity activity;
	private ArrayList<String> list;

	public LiShiJiLuAdapter(Activity activity, ArrayList<String> list) {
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
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.item_recharge_tel_history, parent, false);
			convertView.findViewById(R.id.tv_own_operator).setVisibility(View.GONE);
		}
		((TextView) convertView.findViewById(R.id.tv_tel)).setText(list.get(position));
		return convertView;
	}
}
