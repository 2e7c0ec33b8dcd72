/*
 * Shows the user's messages as list rows: each bind inflates a new my_liuyan_item row, fills the
 * shop name, creation time and message text from the item at that position, and loads the shop
 * photo into the image view through the shared ImageLoader.
 */
package com.example.huilin.wode.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.estewardslib.util.ImageloadUtil;
import com.example.huilin.util.UilUtil;
import com.example.huilin.wode.bean.MyLiuyanDataItem;
import com.zensavan.huilin.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class LiuyanListAdapter extends BaseAdapter{
	private MyLiuyanDataItem item;
	private TextView tv_myliuyan_title;
	private TextView tv_myliuyan_time;
	private TextView tv_myliuyan_content;
	private ImageView iv_myliuyan;
	private List<MyLiuyanDataItem> list;
	/**
	 * The list is used as given and must not be null, since getCount reads its size directly.
	 */
	public LiuyanListAdapter(List<MyLiuyanDataItem> list){
		this.list = list;
	}
	@Override
	public int getCount() {
		return list.size();
	}
	public DisplayImageOptions options = UilUtil.getOptions();
	@Override
	public MyLiuyanDataItem getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The item and view fields are overwritten on every bind, so they refer only to the last
		// row drawn.
		item = getItem(position);
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_liuyan_item, null);
		tv_myliuyan_title = (TextView) view.findViewById(R.id.tv_myliuyan_title);
		tv_myliuyan_time = (TextView) view.findViewById(R.id.tv_myliuyan_time);
		tv_myliuyan_content = (TextView) view.findViewById(R.id.tv_myliuyan_content);
		iv_myliuyan = (ImageView) view.findViewById(R.id.iv_myliuyan);
		tv_myliuyan_title.setText(item.orgname);
		tv_myliuyan_time.setText(item.createtime);
		tv_myliuyan_content.setText(item.message);	
		ImageLoader.getInstance().displayImage(item.orgphoto, iv_myliuyan, ImageloadUtil.defaultOptions);
		return view;
	}
}
