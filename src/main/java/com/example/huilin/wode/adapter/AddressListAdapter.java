/*
 * Binds a list of addresses to rows of my_address_item and routes row actions back to
 * MyAddressActivity. Each bind looks up the row's views, writes name, phone and address, and sets
 * the default button from flag. It then installs fresh click listeners that capture that row's
 * position and item. Edit opens MyAddressEditActivity for a result, delete asks the activity to
 * delete by addressid and drops the row locally, and the default button asks the activity to save
 * the item as default. With type 9, tapping a row stores its item in Urls.addressDataItem and
 * closes the activity.
 */
package com.example.huilin.wode.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.huilin.url.Urls;
import com.example.huilin.wode.MyAddressActivity;
import com.example.huilin.wode.MyAddressEditActivity;
import com.example.huilin.wode.bean.MyAddressDataItem;
import com.example.huilin.wode.util.MyRadioButton;
import com.zensavan.huilin.R;

import java.io.Serializable;
import java.util.List;

public class AddressListAdapter extends BaseAdapter {

	private MyAddressActivity activity;
	private List<MyAddressDataItem> list;
	/**
	 * These three fields hold the views of the row being bound. They are reassigned on each
	 * bind.
	 */
	private LinearLayout ll_myaddress_edit_btn;
	private LinearLayout ll_myaddress_del_btn;
	private MyRadioButton rb_myaddress_set_default;
	/**
	 * Set only by the three-argument constructor; the two-argument one leaves it 0, so row taps do
	 * nothing there.
	 */
	private int type;
	MyAddressDataItem items;

	public AddressListAdapter(MyAddressActivity activity,
			List<MyAddressDataItem> list1) {
		this.activity = activity;
		this.list = list1;
	}

	public AddressListAdapter(MyAddressActivity activity,
			List<MyAddressDataItem> list1, int type) {
		this.activity = activity;
		this.list = list1;
		this.type = type;
	}

	@Override
	public int getCount() {

		return list.size();
	}

	@Override
	public MyAddressDataItem getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		TextView tv_myaddress_shouhuoren;
		TextView tv_myaddress_phone;
		TextView tv_myaddress_address;
		MyRadioButton rb_myaddress_set_default;

		MyAddressDataItem item;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final MyAddressDataItem item = list.get(position);
		items = list.get(position);

		ViewHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.my_address_item, null);
			holder = new ViewHolder();
			TextView tv_myaddress_shouhuoren = (TextView) convertView
					.findViewById(R.id.tv_myaddress_shouhuoren);
			TextView tv_myaddress_phone = (TextView) convertView
					.findViewById(R.id.tv_myaddress_phone);
			TextView tv_myaddress_address = (TextView) convertView
					.findViewById(R.id.tv_myaddress_address);
			rb_myaddress_set_default = (MyRadioButton) convertView
					.findViewById(R.id.rb_myaddress_set_default);
			ll_myaddress_edit_btn = (LinearLayout) convertView
					.findViewById(R.id.ll_myaddress_edit_btn);
			ll_myaddress_del_btn = (LinearLayout) convertView
					.findViewById(R.id.ll_myaddress_del_btn);

			holder.tv_myaddress_shouhuoren = tv_myaddress_shouhuoren;
			holder.tv_myaddress_phone = tv_myaddress_phone;
			holder.tv_myaddress_address = tv_myaddress_address;
			holder.rb_myaddress_set_default = rb_myaddress_set_default;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			// The holder keeps only the text views and the radio button, so the edit and delete
			// containers are looked up again on every reuse.
			rb_myaddress_set_default = holder.rb_myaddress_set_default;
			ll_myaddress_edit_btn = (LinearLayout) convertView
					.findViewById(R.id.ll_myaddress_edit_btn);
			ll_myaddress_del_btn = (LinearLayout) convertView
					.findViewById(R.id.ll_myaddress_del_btn);
		}
		if (item != null) {
			holder.tv_myaddress_shouhuoren.setText(item.name);
			holder.tv_myaddress_phone.setText(item.tel);
			holder.tv_myaddress_address.setText(item.detailAddress);
			// flag 1 marks the default address: the button is checked and gets the first label.
			// Any other value unchecks it and shows the second label.
			if (item.flag == 1) {
				rb_myaddress_set_default.setChecked(true);
				holder.rb_myaddress_set_default.setChecked(true);
				rb_myaddress_set_default.setText("默认收货地址");
			} else {
				rb_myaddress_set_default.setChecked(false);
				holder.rb_myaddress_set_default.setChecked(false);
				rb_myaddress_set_default.setText("设为默认收货地址");
			}
			holder.item = item;
		}

		// Listeners are set again on every bind so a recycled row acts on its current position
		// instead of the one it was first built for.
		ll_myaddress_edit_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity,
						MyAddressEditActivity.class);
				intent.putExtra("update", true);
				Bundle bundle = new Bundle();
				bundle.putSerializable("item", (Serializable) list.get(position));
				// The bundle's type is the item's own type field, not the adapter's type.
				bundle.putInt("type", item.type);
				intent.putExtras(bundle);
				activity.startActivityForResult(intent, 0);
			}
		});
		ll_myaddress_del_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				activity.delAddress(list.get(position).addressid);
				// The row leaves the local list once delAddress returns, and both notifications
				// make the ListView rebuild from the shorter list.
				list.remove(position);
				AddressListAdapter.this.notifyDataSetInvalidated();
				AddressListAdapter.this.notifyDataSetChanged();
			}
		});
		rb_myaddress_set_default.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				items = list.get(position);
				activity.saveDefaultAddress(item);
				AddressListAdapter.this.notifyDataSetChanged();
			}
		});
		
		// type 为 9 时点击条目选中该地址并返回
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (type == 9) {
					Urls.addressDataItem = item;
					activity.finish();
				}
			}
		});
		return convertView;
	}
	public void setListViewHeight(ListView lv) {
		ListAdapter listAdapter = lv.getAdapter();
		if (listAdapter == null) {
			// pre-condition
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			// Each row is built fresh with a null convertView and measured with unspecified size
			// (0, 0), so its natural height is counted.
			View listItem = listAdapter.getView(i, null, lv);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = lv.getLayoutParams();
		// Height is the sum of all rows plus one divider between each pair. For example, three
		// 100px rows with 2px dividers give 300 + 2 × 2 = 304.
		params.height = (int) (totalHeight + (lv.getDividerHeight() * (listAdapter
				.getCount() - 1)));
		// lv must already have MarginLayoutParams, or this cast throws ClassCastException; the
		// margins are 10 pixels on every side.
		ViewGroup.MarginLayoutParams mParams = (ViewGroup.MarginLayoutParams) params;
		mParams.setMargins(10, 10, 10, 10);// 设置外边距
		lv.setLayoutParams(params);
	}
}
