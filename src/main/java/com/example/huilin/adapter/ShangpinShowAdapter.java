/*
 * Places product cards straight into a given LinearLayout instead of serving an AdapterView.
 * Positions interleave: even positions map to product position/2, and odd positions are
 * hyd_min_linear separators. notifyDataSetChanged inflates every position in order and appends it
 * to the layout. clear empties both the list and the layout. Appending never removes existing
 * children.
 */
package com.example.huilin.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.huilin.gouwu.GoodsDetailActiviy;
import com.example.huilin.gouwu.bean.ShangpinItem;
import com.example.huilin.util.imageload.ImageLoader;
import com.zensavan.huilin.R;

import java.util.List;

public class ShangpinShowAdapter {

	private Activity activity;
	private LayoutInflater inflater;
	private List<ShangpinItem> items;
	private LinearLayout left;
	private ImageLoader imageLoader;

	public ShangpinShowAdapter(Activity activity, List<ShangpinItem> items,
			LinearLayout left) {
		this.activity = activity;
		this.items = items;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoader(activity, 100);

		this.left = left;
	}

	public int getCount() {
		int length = 0;
		if (items.size() == 0) {
			length = 0;
		} else {
			// Three products give five positions: product, separator, product, separator, product.
			// An empty list gives zero.
			length = items.size() * 2 - 1;
		}
		return length;
	}

	public Object getItem(int position) {
		// Odd positions are separators and have no item.
		if (position % 2 == 1) {
			return null;
		} else {
			return items.get(position / 2);
		}
	}

	public long getItemId(int position) {
		return position;
	}

	public void clear() {
		// Empties the same list object given to the constructor, so the caller's list is emptied
		// too.
		items.clear();
		left.removeAllViews();
	}
	
	public View getView(int position) {
		View view = null;
		if (position % 2 == 1) {
			view = inflater.inflate(R.layout.hyd_min_linear, null);

		} else {
			view = inflater.inflate(
					R.layout.huiyuandian_recommend_list_item, null);

			final ShangpinItem item = items.get(position / 2);

			TextView huiyuandian_recommend_list_item_name = (TextView) view
					.findViewById(R.id.huiyuandian_recommend_list_item_name);
			TextView huiyuandian_recommend_list_item_price = (TextView) view
					.findViewById(R.id.huiyuandian_recommend_list_item_price);
			ImageView huiyuandian_recommend_list_item_image = (ImageView) view
					.findViewById(R.id.huiyuandian_recommend_list_item_image);
			// jpgorder is used as the image address as is, without adding a host.
			imageLoader.DisplayImage(item.getJpgorder(),
					huiyuandian_recommend_list_item_image, false);
			huiyuandian_recommend_list_item_name
					.setText(item.getSpxxname());
			huiyuandian_recommend_list_item_price.setText("￥"
					+ item.getPrice());
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(activity,
							GoodsDetailActiviy.class);
					// The detail screen receives the product number as "goodsid" and its org as
					// "orgid".
					intent.putExtra("goodsid", item.getSpxxno());
					intent.putExtra("orgid", item.getOrgid());
					activity.startActivity(intent);
				}
			});
		}
		return view;
	}

	public void notifyDataSetChanged() {
		for (int i = 0; i < getCount(); i++) {
			
			// getCount is evaluated on every pass, and each call inflates a new view.
			View v = getView(i);
			left.addView(v);
			left.invalidate();
		}
	}
}
