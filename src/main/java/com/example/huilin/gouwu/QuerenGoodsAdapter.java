/*
 * Shows each goods line of one shop in the confirmation screen: image, name, price with ￥ and
 * quantity with x, skipping any field that is null.
 */
package com.example.huilin.gouwu;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.estewardslib.base.AdapterBase;
import com.example.huilin.wode.bean.MyGouwucheSpxxDataItem;
import com.zensavan.huilin.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class QuerenGoodsAdapter<T> extends AdapterBase<T> {
	public QuerenGoodsAdapter(Activity act) {
		super(act);
	}

	@Override
	protected View getExView(int position, View view, ViewGroup parent,
			LayoutInflater inflater) {
		// A new row is inflated on every call, so no stale image or text carries over from a
		// recycled view.
		view = inflater.inflate(R.layout.spxx_item2, null);
		MyGouwucheSpxxDataItem dataItem = (MyGouwucheSpxxDataItem) getItem(position);
		ImageView tv_spxximage = (ImageView) view
				.findViewById(R.id.iv_spxximage);

		TextView tv_spxxname = (TextView) view.findViewById(R.id.tv_spxxname);
		TextView tv_spxxprice = (TextView) view.findViewById(R.id.tv_spxxprice);
		TextView tv_spxxnumber = (TextView) view
				.findViewById(R.id.tv_spxxnumber);
		// A null or empty picture path shows the local placeholder drawable instead of starting a
		// load.
		if (dataItem.getPicpath() != null && !"".equals(dataItem.getPicpath())) {
			ImageLoader.getInstance().displayImage(dataItem.getPicpath(),
					tv_spxximage); // 图片
		}else{
			tv_spxximage.setImageResource(R.drawable.zwtp);
		}
		if (dataItem.getSpxxname() != null) {
			tv_spxxname.setText(dataItem.getSpxxname()); // 商品名称
		}
		if (dataItem.getSpxxprice() != null) {
			tv_spxxprice.setText("￥" + dataItem.getSpxxprice()); // 商品价格
		}
		if (dataItem.getSpxxnum() != null) {
			tv_spxxnumber.setText("x" + dataItem.getSpxxnum()); // 商品数量
		}
		return view;
	}
}
