/*
 * Lists the goods of an order, with each row showing the name, quantity, image and group-buy icon.
 * It also shows a per-unit price worked out from the total and the quantity. When built with type
 * 1, tapping a row opens GoodsDetailActiviy for that goods.
 */
package com.example.huilin.wode.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.huilin.gouwu.GoodsDetailActiviy;
import com.example.huilin.wode.bean.MyDingdanSpxxDataItem;
import com.zensavan.huilin.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

public class DingdanSpxxListAdapter extends BaseAdapter {

	private List<MyDingdanSpxxDataItem> spxxList;
	private ViewHolder viewHolder;
	/** 为1时点击条目进入商品详情 */
	private int type;
	private Activity act;

	public DingdanSpxxListAdapter(List<MyDingdanSpxxDataItem> spxxList,Activity act,int type) {
		this.spxxList = spxxList;
		this.act = act;
		this.type = type;
	}

	class ViewHolder {
		TextView tv_spxxname;
		TextView tv_spxxprice;
		TextView tv_spxxnumber;
		ImageView iv_spxximage;
		ImageView iv_tg_icon;
	}

	@Override
	public int getCount() {
		return spxxList.size();
	}

	@Override
	public MyDingdanSpxxDataItem getItem(int position) {
		return spxxList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final MyDingdanSpxxDataItem item = getItem(position);

		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.spxx_item2, null);
			// The background is set only when a row is inflated; reused rows keep it.
			convertView.setBackgroundColor(Color.parseColor("#F7F7FB"));
			viewHolder.tv_spxxname = (TextView) convertView
					.findViewById(R.id.tv_spxxname);
			viewHolder.tv_spxxprice = (TextView) convertView
					.findViewById(R.id.tv_spxxprice);
			viewHolder.tv_spxxnumber = (TextView) convertView
					.findViewById(R.id.tv_spxxnumber);
			viewHolder.iv_spxximage = (ImageView) convertView
					.findViewById(R.id.iv_spxximage);
			viewHolder.iv_tg_icon = (ImageView) convertView
					.findViewById(R.id.iv_tg_icon);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		BigDecimal buynumDecimal = new BigDecimal(item.buynum);//购买数量
		BigDecimal totalpriceDecimal = new BigDecimal(item.totalprice);//订单总价格
		// Unit price is totalprice divided by buynum, rounded half-up to two places. For example,
		// total 10 and quantity 3 give 3.33, shown as ￥3.33. A buynum of 0 makes divide throw
		// ArithmeticException.
		String totalprice = new DecimalFormat("0.00").format(totalpriceDecimal.divide(buynumDecimal, 2, RoundingMode.HALF_UP));//单价
		viewHolder.tv_spxxname.setText(item.spxxname);
		viewHolder.tv_spxxprice.setText("￥" + totalprice);
		viewHolder.tv_spxxnumber.setText("x" + item.buynum);

		ImageLoader.getInstance().displayImage(item.imgaddress,
				viewHolder.iv_spxximage);

		// 团购标签：9：团购，其他：正常商品
		if (item.sptag != null && "9".equals(item.sptag)) {
			viewHolder.iv_tg_icon.setVisibility(View.VISIBLE);
		} else {
			viewHolder.iv_tg_icon.setVisibility(View.GONE);
		}
		// With any other type no click listener is set here.
		if (type == 1) {
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(act, GoodsDetailActiviy.class);
					// Each extra is appended to "" so every value goes out as a string, and a null
					// field becomes the text "null".
					intent.putExtra("goodsid", item.spxxno + "");
					intent.putExtra("orgid", item.orgid + "");
					intent.putExtra("spname", item.spxxname + "");
					intent.putExtra("spimgurl", item.imgaddress + "");
					act.startActivity(intent);
				}
			});
		}
		return convertView;
	}

}
