/*
 * Builds each row of the today list from a TodayItem, loading the picture through the app's own
 * ImageLoader, which is fetched once in the constructor and reused for every row. Each call
 * inflates a new list_today row.
 */
package com.example.huilin.gouwu.huodong.adpter;

import android.app.Activity;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.estewardslib.base.AdapterBase;
import com.example.huilin.gouwu.huodong.bean.TodayItem;
import com.example.huilin.util.imageload.ImageLoader;
import com.zensavan.huilin.R;

public class TodayAdapter<T> extends AdapterBase<T> {

	private ImageLoader imageLoader;
	public TodayAdapter(Activity act){
		super(act);
		 imageLoader=ImageLoader.getinstence(act);
	}
	@Override
	protected View getExView(int position,View convertView,ViewGroup parent,LayoutInflater inflater) {
		View view= inflater.inflate(R.layout.list_today, null);
		TodayItem todayItem=(TodayItem) getItem(position);
		ImageView iv_goodspic=(ImageView) view.findViewById(R.id.iv_goodspic);
		TextView tv_goodsname=(TextView) view.findViewById(R.id.tv_goodsname);
		TextView tv_shopname=(TextView) view.findViewById(R.id.tv_shopname);
		TextView tv_price=(TextView) view.findViewById(R.id.tv_price);
		TextView tv_yshopname=(TextView) view.findViewById(R.id.tv_yshopname);
		// The original price text gets a strike-through flag but is then hidden with GONE, so its
		// text is set without being shown.
		tv_yshopname.getPaint().setFlags(tv_yshopname.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		tv_yshopname.setVisibility(View.GONE);
		imageLoader.DisplayImage(todayItem.getJpgorder(), iv_goodspic,false);
		tv_goodsname.setText(todayItem.getSpxxname());
		// The view ids do not match their content here: tv_shopname shows the price and tv_price
		// shows the sold amount.
		tv_shopname.setText("￥" + todayItem.getPrice());
		tv_price.setText("已售" + todayItem.getAmount() + "份");
		tv_yshopname.setText("￥" + todayItem.getOriginalprice());
		return view;
	}

}
