/*
 * List adapter for the shop sub-orders of one order record. Each getView call builds a new row in
 * code and ignores convertView. A row has a header with the shop name and status, a nested goods
 * list when present, and a total line. Tapping a row opens the detail page with request code 1000.
 * A null orglist counts as empty.
 */
package com.example.huilin.wode.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.huilin.wode.MyDdxqActivity;
import com.example.huilin.wode.bean.MyDingdanOrgDataBean;
import com.example.huilin.wode.bean.MyDingdanRecordDataBean;
import com.example.huilin.wode.util.LinearLayoutLikeListView;

/**
 * 一个订单里各店铺的子订单：店名和状态、商品、合计；点击进入订单详情（requestCode 1000，返回后刷新列表）
 */
public class DingdanOrgListAdapter extends BaseAdapter {

	private MyDingdanRecordDataBean record;
	private Activity activity;
	/** 1我下的单 0替别人下的单 */
	private int ifmyself;

	public DingdanOrgListAdapter(MyDingdanRecordDataBean record, Activity activity, int ifmyself) {
		this.record = record;
		this.activity = activity;
		this.ifmyself = ifmyself;
	}

	@Override
	public int getCount() {
		// With a null orglist the count is zero, so the ListView never asks getItem for a
		// position.
		return record.orglist == null ? 0 : record.orglist.size();
	}

	@Override
	public MyDingdanOrgDataBean getItem(int position) {
		return record.orglist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final MyDingdanOrgDataBean item = getItem(position);
		// 8dp in pixels, used as the row padding.
		int pad = (int) (8 * activity.getResources().getDisplayMetrics().density);

		LinearLayout view = new LinearLayout(activity);
		view.setOrientation(LinearLayout.VERTICAL);
		view.setPadding(pad, pad, pad, pad);

		LinearLayout head = new LinearLayout(activity);
		TextView tv_orgname = new TextView(activity);
		tv_orgname.setText(item.orgname);
		tv_orgname.setTextColor(Color.parseColor("#333333"));
		head.addView(tv_orgname, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		TextView tv_status = new TextView(activity);
		tv_status.setText(getStatusText(item));
		tv_status.setTextColor(Color.parseColor("#57a3f1"));
		head.addView(tv_status);
		view.addView(head);

		if (item.spxxlist != null) {
			LinearLayoutLikeListView lv_spxx = new LinearLayoutLikeListView(activity);
			lv_spxx.setAdapter(new DingdanSpxxListAdapter(item.spxxlist, activity, 0));
			view.addView(lv_spxx);
		}

		TextView tv_total = new TextView(activity);
		// Example: sptotalnum 3 and sptotalmomey 59.9 display "共3件商品  合计：￥59.9".
		tv_total.setText("共" + item.sptotalnum + "件商品  合计：￥" + item.sptotalmomey);
		tv_total.setGravity(android.view.Gravity.RIGHT);
		view.addView(tv_total, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, MyDdxqActivity.class);
				// The sub-order's own recordid, parsed from its string, takes precedence;
				// otherwise the parent record's id is used. A non-numeric recordid throws
				// NumberFormatException when the row is tapped.
				intent.putExtra("recordid", item.recordid != null ? Integer.parseInt(item.recordid) : record.recordid);
				intent.putExtra("ifmyself", ifmyself);
				intent.putExtra("sptag", item.sptag);
				// Started from the hosting activity, so that activity's onActivityResult receives
				// code 1000.
				activity.startActivityForResult(intent, 1000);
			}
		});
		return view;
	}

	/**
	 * 与订单详情相同的状态文字
	 */
	private String getStatusText(MyDingdanOrgDataBean item) {
		// Any recordstatus other than 1 shows the closed text, whatever ddstatus is. Example:
		// recordstatus 0 with ddstatus 3 gives "订单已关闭", while recordstatus 1 with ddstatus 3 gives
		// "订单待支付". An unknown ddstatus gives an empty status.
		if (item.recordstatus != 1) {
			return "订单已关闭";
		}
		switch (item.ddstatus) {
		case 0:
		case 2:
			return "订单已完成";
		case 1:
			return "订单待发货";
		case 3:
			return "订单待支付";
		case 4:
			return "订单待确认";
		case 5:
			return "订单待审核";
		default:
			return "";
		}
	}
}
