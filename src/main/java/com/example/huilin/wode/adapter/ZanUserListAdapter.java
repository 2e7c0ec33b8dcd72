/*
 * Adapter for liked users that reuses the fan row layout with its letter header and phone icon
 * hidden. Rows are inflated only when no convertView is offered. Each bind sets the name from
 * item.title and loads item.img into the avatar.
 */
package com.example.huilin.wode.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.huilin.util.UilUtil;
import com.example.huilin.wode.bean.MyZanUserDataItem;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zensavan.huilin.R;

import java.util.List;

/**
 * 我赞过的人：每行显示头像和名称（与粉丝同样的行布局）
 */
public class ZanUserListAdapter extends BaseAdapter {
	private List<MyZanUserDataItem> list;

	public ZanUserListAdapter(List<MyZanUserDataItem> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public MyZanUserDataItem getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyZanUserDataItem item = getItem(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_fensi_top_item, parent, false);
			// These views are hidden only at inflation. Reused rows keep them hidden because this
			// adapter never shows them again.
			convertView.findViewById(R.id.tv_my_fensi_top).setVisibility(View.GONE);
			convertView.findViewById(R.id.iv_myfensi_tel).setVisibility(View.GONE);
		}
		((TextView) convertView.findViewById(R.id.tv_myfensi_username)).setText(item.title);
		ImageView iv = convertView.findViewById(R.id.iv_myfensi_img);
		// Runs on every bind, so a reused row gets this item's image.
		ImageLoader.getInstance().displayImage(item.img, iv, UilUtil.getOptions());
		return convertView;
	}
}
