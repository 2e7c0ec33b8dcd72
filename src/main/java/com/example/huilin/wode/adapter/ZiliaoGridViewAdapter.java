/*
 * Shows one MyCheckbox per MyZiliaoIntentdicDataItem, labelled with its dicname. The checked state
 * lives in each item's ischecked field, not in the view. A tap flips that field, and
 * notifyDataSetChanged rebuilds the views, which read the field back.
 */
package com.example.huilin.wode.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.huilin.wode.bean.MyZiliaoIntentdicDataItem;
import com.example.huilin.wode.util.MyCheckbox;
import com.zensavan.huilin.R;

import java.util.List;

public class ZiliaoGridViewAdapter extends BaseAdapter{

	private List<MyZiliaoIntentdicDataItem> list;
	private Context context;

	public ZiliaoGridViewAdapter(Context context, List<MyZiliaoIntentdicDataItem> list) {
		this.context = context;
		this.list = list;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public MyZiliaoIntentdicDataItem getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final MyZiliaoIntentdicDataItem item = list.get(position);
		View view = LayoutInflater.from(context).inflate(R.layout.item_ziliao, null);
		
		MyCheckbox box = (MyCheckbox) view.findViewById(R.id.box);
		box.setText(getItem(position).dicname);
		box.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// The model is changed first so the new state survives the rebuild, because each
				// getView call inflates a fresh view.
				item.ischecked = !item.ischecked;
				notifyDataSetChanged();
			}
		});
		// Both branches set the state explicitly, so every new box matches its item's current
		// flag.
		if (item.ischecked) {
			box.setChecked(true);
		}else{
			box.setChecked(false);
		}
		
		return view;
	}

}
