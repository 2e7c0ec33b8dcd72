/*
 * Binds the items of one shop in the cart, each row with a checkbox, a quantity with minus and
 * plus buttons, a delete button and a tap that opens the goods detail page. Quantity changes and
 * deletes go to the server through OptData, and the local item changes only when the reply reports
 * ok. After a change this adapter and the parent GouwucheListAdapter are both refreshed, so the
 * parent recomputes the shop and cart totals and rebuilds this list. The edit flag is fixed at
 * construction; a new instance is made whenever the parent row is rebound.
 */
package com.example.huilin.wode.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.estewardslib.util.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.example.estewardslib.util.WaitProgressDialog;
import com.example.huilin.gouwu.GoodsDetailActiviy;
import com.example.huilin.gouwu.bean.JoingwcBean;
import com.example.huilin.url.Urls;
import com.example.huilin.util.UilUtil;
import com.example.huilin.wode.bean.MyGouwucheSpxxDataItem;
import com.example.huilin.wode.util.MyUserInfoUtil;
import com.zensavan.huilin.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GouwucheSpxxListAdapter extends BaseAdapter {
	private TextView spxxname;
	private TextView spxxprice;
	private TextView spxxnumber;
	private ImageView spxxImg;
	public CheckBox cb_spxx;
	protected final String wating_txt = "请稍等...";
	private MyGouwucheSpxxDataItem item;
	/**
	 * Copied from the parent at construction; while true, tapping a row does not open the detail
	 * page.
	 */
	private boolean editing;
	public DisplayImageOptions options = UilUtil.getOptions();
	DecimalFormat dcmFmt = new DecimalFormat("0.00");
	private WaitProgressDialog wating_dialog;
	private Activity activity;
	private GouwucheListAdapter adapter;
	public List<MyGouwucheSpxxDataItem> spxxList;

	public GouwucheSpxxListAdapter(Activity activity, GouwucheListAdapter adapter, List<MyGouwucheSpxxDataItem> itemList, boolean editing) {
		this.activity = activity;
		this.adapter = adapter;
		this.spxxList = itemList;
		this.editing = editing;
	}

	@Override
	public int getCount() {
		return spxxList.size();
	}

	@Override
	public Object getItem(int position) {
		return spxxList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// item is one field reused by all rows and replaced on each bind, so listeners must use
		// the final copy below to act on their own row rather than on the last row drawn.
		item = spxxList.get(position);
		// 当前行的商品，供点击回调使用
		final MyGouwucheSpxxDataItem rowItem = item;
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.spxx_item3, null);

		TextView tv_shanchu = (TextView) view.findViewById(R.id.tv_shanchu);
		TextView iv_jian = (TextView) view.findViewById(R.id.iv_jian);
		TextView iv_jia = (TextView) view.findViewById(R.id.iv_jia);

		spxxname = (TextView) view.findViewById(R.id.tv_spxxname);
		spxxprice = (TextView) view.findViewById(R.id.tv_spxxprice);
		spxxnumber = (TextView) view.findViewById(R.id.tv_spxxnumber);
		spxxImg = (ImageView) view.findViewById(R.id.tv_spxximage);
		cb_spxx = (CheckBox) view.findViewById(R.id.cb_spxx);

		spxxname.setText(item.spxxname);
		spxxprice.setText("￥" + item.spxxprice);
		spxxnumber.setText(item.spxxnum + "");

		ImageLoader.getInstance().displayImage(item.picpath, spxxImg, options);
		iv_jian.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Does nothing at quantity 1, so this button never requests fewer than one.
				if (rowItem.spxxnum > 1) {
					setnum(rowItem, rowItem.spxxnum - 1, 1);
				}
			}
		});
		iv_jia.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setnum(rowItem, rowItem.spxxnum + 1, 0);
			}
		});
		tv_shanchu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new OptData<>(activity).readData(new QueryData<JoingwcBean>() {
					@Override
					public void showData(JoingwcBean t) {
						if (t != null) {
							if (t.isok()) {
								if (spxxList != null && spxxList.size() > 0) {
									// Removes this row's item, and only after the server
									// reports ok.
									spxxList.remove(rowItem);
								}
							}
							// Both lists are redrawn whenever a reply arrives, even when it is not
							// ok; the parent redraw rebuilds this adapter from the same list.
							notifyDataSetChanged();
							adapter.notifyDataSetChanged();
						}
					}

					@Override
					public String callData() {
						HttpNetRequest httpNetRequest = new HttpNetRequest();
						Map<String, Object> data = new HashMap<>();
						MyUserInfoUtil infoUtil = new MyUserInfoUtil(activity);
						data.put("jsonStr", "{\"jsonStr\":[{\"userid\":"+infoUtil.getuserid()+",\"spxxno\":" + rowItem.spxxno + "}]}");
						data.put("deleteType", "delete");
						return httpNetRequest.connect("https://app.mall.example/shoppingcart/deleteShoppingCart.htm",
								Urls.setdatas(data, activity));
					}
				}, JoingwcBean.class);
			}
		});

		// The box is set before the listener is attached, so binding a row does not refresh the
		// adapters; only the user's change does.
		if (item.isIschecked()) {
			cb_spxx.setChecked(true);
		} else {
			cb_spxx.setChecked(false);
		}
		cb_spxx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Stores the new state in the item; the parent reads it on its redraw to update
				// the shop box and both totals.
				rowItem.setIschecked(isChecked);

				notifyDataSetChanged();
				adapter.notifyDataSetChanged();
			}
		});

		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!editing) {
					Intent intent = new Intent(activity, GoodsDetailActiviy.class);
					intent.putExtra("goodsid", rowItem.spxxno);
					intent.putExtra("orgid", rowItem.spxxorgid);
					activity.startActivity(intent);
				}
			}
		});
		return view;
	}

	/**
	 * Sends num as the new quantity; operation 0 means add one and 1 means take one away. On an ok
	 * reply the local count is stepped by one in that direction rather than set to num, e.g. a
	 * count of 3 with minus sends 2 and then becomes 2. A reply that is not ok shows its message
	 * as a toast and leaves the count unchanged; a null reply only closes the dialog.
	 */
	public void setnum(final MyGouwucheSpxxDataItem item, final int num, final int operation) {
		showProgressBar();
		new OptData<>(activity).readData(new QueryData<JoingwcBean>() {
			@Override
			public void showData(JoingwcBean t) {
				hideProgressBar();
				if (t != null) {
					if (t.isok()) {
						if (operation == 0) {
							item.spxxnum = item.spxxnum + 1;
						}
						if (operation == 1) {
							item.spxxnum = item.spxxnum - 1;
						}

						notifyDataSetChanged();
						adapter.notifyDataSetChanged();

						item.setTotalprice(t.getData());


					} else {
						ShowUtil.showToast(activity, t.getMsg());
					}
				}
			}

			@Override
			public String callData() {
				HttpNetRequest httpNetRequest = new HttpNetRequest();
				Map<String, Object> values = new HashMap<>();
				MyUserInfoUtil infoUtil = new MyUserInfoUtil(activity);
				// The request carries the user id, item number, new quantity, unit price and shop
				// id, each as a quoted string inside a one-element jsonStr array.
				values.put("jsonStr", "{\"jsonStr\":[{\"userid\":\"" + infoUtil.getuserid() + "\",\"spxxno\":\"" + item.spxxno + "\",\"spxxnum\":\"" + num + "\","
						+ "\"spxxprice\":\"" + item.spxxprice + "\",\"spxxorgid\":" + "\"" + item.spxxorgid + "\"}]}");

				return httpNetRequest.connect("https://app.mall.example/shoppingcart/updateCartNum.htm",
						Urls.setdatas(values, activity));
			}
		}, JoingwcBean.class);
	}

	/**
	 * The dialog is created on first use and reused afterwards.
	 */
	public void showProgressBar() {
		if (wating_dialog == null) {
			wating_dialog = new WaitProgressDialog(activity);
		}
		wating_dialog.show();
	}

	public void hideProgressBar() {
		// Does nothing if the dialog was never created.
		if (wating_dialog != null) {
			wating_dialog.hide();
		}
	}
}
