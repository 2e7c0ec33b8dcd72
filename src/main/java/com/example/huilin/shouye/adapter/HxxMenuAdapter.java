/*
 * Backs a list view of HtdMsgItem entries, one row per element of the list given to the
 * constructor. Each row is inflated from hxx_detail_menu_item, shows the item's title, and loads
 * its picture address into the image view through ImageLoader. Count and items come straight from
 * that list, and each item's id is its position.
 */
package com.example.huilin.shouye.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.huilin.gouwu.bean.HtdMsgItem;
import com.example.huilin.util.imageload.ImageLoader;
import com.zensavan.huilin.R;

import java.util.List;

public class HxxMenuAdapter extends BaseAdapter {
	private List<HtdMsgItem> news;
	private ImageLoader imageLoader;
	private int start = 0;
	private Activity activity;
	private LayoutInflater inflater;

	public HxxMenuAdapter(Activity activity, List<HtdMsgItem> infos) {
		this.activity = activity;
		// Keeps the caller's list rather than a copy, so changes the caller makes to it appear
		// after notifyDataSetChanged.
		this.news = infos;
		this.imageLoader = new ImageLoader(activity, 100);
		this.inflater = (LayoutInflater) activity
				.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return news.size();
	}

	public Object getItem(int position) {
		return news.get(position);
	}

	public long getItemId(int position) {
		return position;
	}


	/**
	 * Inflates a new row on every call and ignores convertView, so no row views are reused.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		HtdMsgItem item = news.get(position);
		final View itemView = inflater.inflate(
				R.layout.hxx_detail_menu_item, null);
		ImageView hxx_detail_menu_item_image = (ImageView) itemView.findViewById(R.id.hxx_detail_menu_item_image);
		TextView hxx_detail_menu_item_title=(TextView) itemView.findViewById(R.id.hxx_detail_menu_item_title);
		imageLoader.DisplayImage(item.getPictureaddress(),
					hxx_detail_menu_item_image, false);
		hxx_detail_menu_item_title.setText(item.getTitle());
		return itemView;
	}
}
