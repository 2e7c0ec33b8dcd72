/*
 * Builds one cart row per shop: the shop name, a nested list of that shop's items bound by a
 * GouwucheSpxxListAdapter, the shop's checked subtotal, a select-all box, edit and done toggles,
 * and an optional gift list. Every row bind also recomputes the checked total of the whole cart
 * and passes it, with an all-checked flag, to MyGouwucheActivity.setheji. Child adapters call
 * notifyDataSetChanged on this adapter after a count, check or delete change, so every row is
 * rebound and both totals refresh. The edit flag is one field for the whole adapter, so edit mode
 * switches for all shops at once.
 */
package com.example.huilin.wode.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.estewardslib.util.MyListView;
import com.example.huilin.gouwu.adapter.ManzengAdapter;
import com.example.huilin.wode.MyGouwucheActivity;
import com.example.huilin.wode.bean.MyGouwucheDataItem;
import com.example.huilin.wode.bean.MyGouwucheSpxxDataItem;
import com.zensavan.huilin.R;

import java.text.DecimalFormat;
import java.util.List;

public class GouwucheListAdapter extends BaseAdapter {
	private List<MyGouwucheDataItem> itemList;
	private CheckBox cb_spxx;

	private TextView tv_mygouwuche_sumprice;

	private TextView tv_bianji;
	private TextView tv_wancheng;
	public MyListView orgListView;

	/**
	 * Shared by every row; getView reads it to pick whether edit or done is shown and passes it to
	 * each new child adapter.
	 */
	private boolean editing;

	String spxxorgid;
	private MyGouwucheActivity activity;
	private TextView tv_my_dingdan_dzname;

	public GouwucheListAdapter(MyGouwucheActivity activity, List<MyGouwucheDataItem> itemList) {
		this.activity = activity;
		this.itemList = itemList;

	}

	@Override
	public int getCount() {
		return itemList != null ? itemList.size() : 0;
	}

	@Override
	public MyGouwucheDataItem getItem(int position) {
		return itemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Clears the very list passed to the constructor, then redraws.
	 */
	public void clear() {
		itemList.clear();
		notifyDataSetChanged();
	}

	public boolean isEditing() {
		return editing;
	}

	public void setEditing(boolean editing) {
		this.editing = editing;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A new child adapter is built on every call and gets the current edit flag, editing. The child
		// rows therefore follow edit mode only when this row is redrawn.
		GouwucheSpxxListAdapter spxxListAdapter = new GouwucheSpxxListAdapter(activity, this,
				itemList.get(position).spxxList, editing);

		double sumPrice = 0, sumPrices = 0;
		if (itemList.size() > 0) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.my_gouwuche_item, null);

			TextView tv_bianji = (TextView) convertView.findViewById(R.id.tv_bianji);
			TextView tv_wancheng = (TextView) convertView.findViewById(R.id.tv_wancheng);
			final CheckBox cb_spxx = (CheckBox) convertView.findViewById(R.id.cb_spxx);

			tv_my_dingdan_dzname = (TextView) convertView.findViewById(R.id.tv_my_dingdan_dzname);
			orgListView = (MyListView) convertView.findViewById(R.id.lv_my_gouwuche_commodity);
			tv_my_dingdan_dzname.setText(itemList.get(position).orgname);

			orgListView.setAdapter(spxxListAdapter);

			tv_mygouwuche_sumprice = (TextView) convertView.findViewById(R.id.tv_mygouwuche_sumprice);
			// 合计金额
			boolean booleans = true;
			// Sums price times quantity over the checked items of every shop, not only this row.
			// booleans turns false as soon as any item anywhere is unchecked, and stays true when
			// no shop has items. A price string that parseDouble cannot read throws here.
			for (int j = 0; j < itemList.size(); j++) {
				for (int i = 0; i < itemList.get(j).getSpxxList().size(); i++) {
					if (itemList.get(j).getSpxxList().get(i).isIschecked()) {
						sumPrices += Double.parseDouble(itemList.get(j).getSpxxList().get(i).spxxprice)
								* itemList.get(j).getSpxxList().get(i).spxxnum;
					} else {
						booleans = false;
					}
				}
			}
			int counts = 0;
			// 商家合计金额
			for (int i = 0; i < itemList.get(position).getSpxxList().size(); i++) {
				if (itemList.get(position).getSpxxList().get(i).isIschecked()) {
					sumPrice += Double.parseDouble(itemList.get(position).getSpxxList().get(i).spxxprice)
							* itemList.get(position).getSpxxList().get(i).spxxnum;
					counts++;
				}
			}
			// The box is checked only when every item of this shop is checked; a shop with no
			// items gives 0 == 0 and shows checked.
			if (counts == itemList.get(position).getSpxxList().size()) {
				cb_spxx.setChecked(true);
			} else {
				cb_spxx.setChecked(false);
			}
			// Example: a checked item priced "12.5" with quantity 2 adds 25.0, shown as "25.00";
			// "#0.00" keeps at least one integer digit, so 0.5 shows as "0.50".
			DecimalFormat df = new DecimalFormat("#0.00");
			String strPrice = df.format(sumPrice);
			String strPrices = df.format(sumPrices);

			// Every bound row makes this call with the same cart-wide values, so any redraw
			// refreshes the activity's total.
			MyGouwucheActivity.setheji(strPrices, booleans);
			tv_mygouwuche_sumprice.setText("￥" + strPrice);

			cb_spxx.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// By the time onClick runs the box has already toggled, so isChecked is the
					// new state; it is copied to all of this shop's items before the redraw
					// rebuilds the child list.
					for (int i = 0; i < itemList.get(position).getSpxxList().size(); i++) {
						itemList.get(position).getSpxxList().get(i).setIschecked(cb_spxx.isChecked());
					}
					notifyDataSetChanged();
				}
			});
			tv_wancheng.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Leaves edit mode for every row; the redraw builds new child adapters with
					// editing false.
					editing = false;
					notifyDataSetChanged();
				}
			});
			tv_bianji.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					editing = true;
					notifyDataSetChanged();
				}
			});

			if (editing) {
				tv_bianji.setVisibility(View.GONE);
				tv_wancheng.setVisibility(View.VISIBLE);
			} else {
				tv_wancheng.setVisibility(View.GONE);
				tv_bianji.setVisibility(View.VISIBLE);
			}

			RelativeLayout rl_mangzeng = (RelativeLayout) convertView.findViewById(R.id.rl_mangzeng);
			ListView lv_mangzeng = (ListView) convertView.findViewById(R.id.lv_mangzeng);

			// Type 1 shows the gift list. A new ManzengAdapter is made on each bind, so the field
			// keeps only the adapter of the last such row.
			if (itemList.get(position).getType() == 1) {
				rl_mangzeng.setVisibility(View.VISIBLE);
				manzengAdapter = new ManzengAdapter<>(activity);
				lv_mangzeng.setAdapter(manzengAdapter);
				manzengAdapter.setData(itemList.get(position).getFullgiftstxt());
			} else {
				rl_mangzeng.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	public void setSumprice(Double sumprice, boolean isChecked) {
	}

	private ManzengAdapter<String> manzengAdapter;
}
