/*
 * Lists plain strings, one per list_manzeng row. Each item is cast to String, so the list must
 * hold strings whatever T is.
 */
package com.example.huilin.gouwu.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.estewardslib.base.AdapterBase;
import com.zensavan.huilin.R;

public class ManzengAdapter<T> extends AdapterBase<T> {

	public ManzengAdapter(Activity act) {
		super(act);
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent,
			LayoutInflater inflater) {
		// Every call inflates a fresh row and ignores convertView.
		View view = inflater.inflate(R.layout.list_manzeng, null);
		String manzeng = (String) getItem(position);
		TextView tv_listmz = (TextView) view.findViewById(R.id.tv_listmz);
		tv_listmz.setText(manzeng);
		return view;
	}

}
