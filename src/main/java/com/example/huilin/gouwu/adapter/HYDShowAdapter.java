/*
 * Shows recommended products in a ListView with a spacer row between neighbouring items, chosen by
 * position parity. Even positions are product rows and odd positions are spacers.
 */
package com.example.huilin.gouwu.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.huilin.gouwu.bean.ShangpinItem;
import com.example.huilin.util.imageload.ImageLoader;
import com.zensavan.huilin.R;

import java.util.List;

public class HYDShowAdapter extends BaseAdapter{
	private Activity activity;
	private List<ShangpinItem> items;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	
	public HYDShowAdapter(Activity activity,List<ShangpinItem> items){
		this.activity=activity;
		this.items=items;
		imageLoader=new ImageLoader(activity, 100);
		inflater=(LayoutInflater)activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
	}
	
	
	@Override
	public int getCount() {
		// n items give 2n-1 rows, so there is no trailing spacer. For 3 items, positions 0, 2 and
		// 4 show items 0, 1 and 2, and positions 1 and 3 are spacers.
		return items.size()==0?0:items.size()*2-1;
	}

	@Override
	public Object getItem(int position) {
		// Spacer rows have no backing item and return null.
		return position%2==1?null:items.get(position/2);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Two view types keep the ListView from handing a spacer view to a product position or the
		// reverse. getView relies on this when it reuses the passed view without checking its
		// layout.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return position%2;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if(getCount()>0){
			if(position%2==1){
				view=view==null?inflater.inflate(R.layout.hyd_min_linear, null):view;
			} else {
				if(view==null){
					view=inflater.inflate(R.layout.huiyuandian_recommend_list_item, null);
				}
				// Halving the position maps each even row back to its item index.
				ShangpinItem item=items.get(position/2);
				
				TextView huiyuandian_recommend_list_item_name=(TextView) view.findViewById(R.id.huiyuandian_recommend_list_item_name);
				TextView huiyuandian_recommend_list_item_price=(TextView) view.findViewById(R.id.huiyuandian_recommend_list_item_price);
				ImageView huiyuandian_recommend_list_item_image=(ImageView) view.findViewById(R.id.huiyuandian_recommend_list_item_image);
				
				imageLoader.DisplayImage(item.getJpgorder(), huiyuandian_recommend_list_item_image, false);
				
				huiyuandian_recommend_list_item_name.setText(item.getSpxxname());
				huiyuandian_recommend_list_item_price.setText("￥"+item.getPrice());
				
				
			}
		}
		return view;
	}
	

}
