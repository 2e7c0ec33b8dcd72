/*
 * Shows each GoodsSelectItem's classification name in a goods_list row. Items are cast to
 * GoodsSelectItem, so the base adapter's list must hold only that type, whatever T is.
 */
package com.example.huilin.gouwu.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.estewardslib.base.AdapterBase;
import com.example.huilin.gouwu.bean.GoodsSelectItem;
import com.zensavan.huilin.R;

public class ListGoodsAdapter<T> extends AdapterBase<T> {

	public ListGoodsAdapter(Activity act) {
		super(act);
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent,
			LayoutInflater inflater) {
		GoodsSelectItem goodsSelectItem = (GoodsSelectItem) getItem(position);
		// A new row is inflated on every call and convertView is not reused.
		View view = inflater.inflate(R.layout.goods_list, null);
		TextView goods_name = (TextView) view.findViewById(R.id.goods_name);
		goods_name.setText(goodsSelectItem.getSpxxflname());
		return view;
	}

}
