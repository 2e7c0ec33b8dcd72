/*
 * Lists shop entries in a plain BaseAdapter. The list passed in is kept as given and indexed
 * directly, so changes the caller makes to it show up on the next refresh. getView inflates
 * gouwu_searchshop_page_item for each row and fills the name, photo, address, distance and three
 * badge images from the ShopInfoItem. The isSearch flag, fixed at construction, decides whether
 * the distance text is shown at all.
 */
package com.example.huilin.gouwu.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.huilin.gouwu.bean.ShopInfoItem;
import com.example.huilin.util.imageload.ImageLoader;
import com.zensavan.huilin.R;

import java.util.List;

public class ShopInfoAdapter extends BaseAdapter{
	private List<ShopInfoItem> shops;
	private ImageLoader imageLoader = null;
	private Activity activity = null;
	private LayoutInflater inflater = null;
	private boolean isSearch;
	private int start = 0;
	
	public ShopInfoAdapter(Activity activity,List<ShopInfoItem> shops,boolean isSearch) {
		this.activity = activity;
		this.shops = shops;
		this.isSearch = isSearch;
		// One loader per adapter, made with the activity and the value 100; every row's shop photo
		// goes through it.
		this.imageLoader = new ImageLoader(activity, 100);
		this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return shops.size();
	}

	@Override
	public Object getItem(int position) {
		return shops.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift whenever the list changes.
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		// The recycled view is replaced by a fresh inflation each time, so every visibility below
		// is set explicitly rather than relied on.
		view = inflater.inflate(R.layout.gouwu_searchshop_page_item, null);
		TextView search_shopinfo_name = (TextView) view.findViewById(R.id.search_shopinfo_name);
		ImageView search_shopinfo_image = (ImageView) view.findViewById(R.id.search_shopinfo_image);
		TextView search_shopinfo_address = (TextView) view.findViewById(R.id.search_shopinfo_address);
		TextView search_shopinfo_distance = (TextView) view.findViewById(R.id.search_shopinfo_distance);
		ImageView search_shopinfo_imageybm = (ImageView) view.findViewById(R.id.search_shopinfo_imageybm);
		ImageView iv_logo = (ImageView)view.findViewById(R.id.iv_logo);
		ImageView iv_vip = (ImageView) view.findViewById(R.id.iv_vip);
		ShopInfoItem shopsItem = shops.get(position);
		
		// The sign must be non-null; any value ending in "1" shows the badge.
		if(shopsItem.getDouble_twelve_sign().endsWith("1"))
			search_shopinfo_imageybm.setVisibility(View.VISIBLE);
		else
			search_shopinfo_imageybm.setVisibility(View.GONE);
		
		imageLoader.DisplayImage(shopsItem.getShop_photo(), search_shopinfo_image, false);
		search_shopinfo_name.setText(shopsItem.getShop_name());
		search_shopinfo_address.setText(shopsItem.getShop_address());
		if(isSearch)
			search_shopinfo_distance.setVisibility(View.GONE);
		else
			search_shopinfo_distance.setVisibility(View.VISIBLE);
		// Distance text is built only for a non-empty value. A value starting with a dot such as
		// ".5", or one parsing to zero such as "0.00", gives an empty label, while "1.2" gives "距离
		// 1.2 km ". A non-numeric value makes parseDouble throw NumberFormatException.
		if(shopsItem.getDistance()!=null && !"".equals(shopsItem.getDistance())){
			if(shopsItem.getDistance().contains(".") && shopsItem.getDistance().indexOf(".") == 0){
				search_shopinfo_distance.setText("");
			}else{
				if(Double.parseDouble(shopsItem.getDistance()) == 0){
					search_shopinfo_distance.setText("");
				}else{
					search_shopinfo_distance.setText("距离 "+shopsItem.getDistance()+" km ");
				}
			}
		}
		if(shopsItem.getFlag_activity() == 1){
			iv_logo.setVisibility(View.VISIBLE);
		}else{
			iv_logo.setVisibility(View.GONE);
		}
		if(shopsItem.getIsVip() == 1){
			iv_vip.setVisibility(View.VISIBLE);
		}else{
			iv_vip.setVisibility(View.GONE);
		}
		return view;
	}

}
