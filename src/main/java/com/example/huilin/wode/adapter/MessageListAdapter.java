/*
 * Adapter over a list of message items that uses the liuyan row layout. A row is inflated only
 * when no convertView is offered and is reused otherwise. Each bind sets the title, time and
 * content and starts loading the picture into the row's ImageView.
 */
package com.example.huilin.wode.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.huilin.util.UilUtil;
import com.example.huilin.wode.bean.MyMessageDataItem;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zensavan.huilin.R;

import java.util.List;

/**
 * 我的消息：每行显示标题、时间、内容和图片（与留言同样的行布局）
 */
public class MessageListAdapter extends BaseAdapter {
	private List<MyMessageDataItem> list;

	public MessageListAdapter(List<MyMessageDataItem> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		// The list is read directly, so it must not be null, and the owner must call
		// notifyDataSetChanged after changing it.
		return list.size();
	}

	@Override
	public MyMessageDataItem getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyMessageDataItem item = getItem(position);
		if (convertView == null) {
			// attachToRoot false lets the ListView add the row itself while the row still gets the
			// parent's layout params.
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_liuyan_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv_myliuyan_title)).setText(item.title);
		((TextView) convertView.findViewById(R.id.tv_myliuyan_time)).setText(item.createtime);
		((TextView) convertView.findViewById(R.id.tv_myliuyan_content)).setText(item.msginfo);
		ImageView iv = convertView.findViewById(R.id.iv_myliuyan);
		// Runs on every bind, including reused rows, so the ImageView is pointed at this item's
		// picture each time.
		ImageLoader.getInstance().displayImage(item.pictureaddress, iv, UilUtil.getOptions());
		return convertView;
	}
}
