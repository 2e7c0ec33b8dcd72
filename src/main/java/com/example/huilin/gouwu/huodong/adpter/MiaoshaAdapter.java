/*
 * Builds each flash-sale list row from a TodayItem: a square product picture sized from the window
 * width, plus the sales price, name, shop name, price and sold amount. Every call inflates a new
 * row from list_miaosha and fills it directly.
 */
package com.example.huilin.gouwu.huodong.adpter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.estewardslib.base.AdapterBase;
import com.example.estewardslib.util.ImageloadUtil;
import com.example.huilin.gouwu.huodong.bean.TodayItem;
import com.example.huilin.util.ViewParams;
import com.example.huilin.util.WindowParamBean;
import com.zensavan.huilin.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MiaoshaAdapter<T> extends AdapterBase<T> {

	private Activity act;
	public MiaoshaAdapter(Activity act){
		super(act);
		this.act=act;
	}
	@Override
	protected View getExView(int position, View convertView, ViewGroup parent, LayoutInflater inflater) {
		View view=inflater.inflate(R.layout.list_miaosha, null);
		// Items are cast to TodayItem, so the adapter only works when its data holds TodayItem
		// objects, whatever T is.
		TodayItem todayItem=(TodayItem) getItem(position);
		TextView tv_price=(TextView) view.findViewById(R.id.tv_price);
		ImageView iv_goodspic=(ImageView) view.findViewById(R.id.iv_goodspic);
        WindowParamBean bean=new ViewParams().getWindowWidthAndHeight(act);
		// Half the window width after 10 dp of spacing, plus 2 dp; with width 1080 and density 3
		// this is (1080-30)/2+6 = 531 px, used for both sides of the picture.
		int imgWidth=(int)((bean.width-10*bean.density)/2+2*bean.density);
		iv_goodspic.setLayoutParams(new LinearLayout.LayoutParams(imgWidth, imgWidth));
		TextView tv_goodsname=(TextView) view.findViewById(R.id.tv_goodsname);
		TextView tv_shopname=(TextView) view.findViewById(R.id.tv_shopname);
		TextView tv_sellprice=(TextView) view.findViewById(R.id.tv_sellprice);
		TextView tv_sell=(TextView) view.findViewById(R.id.tv_sell);
		tv_price.setText(todayItem.getSalesprice());
		ImageLoader.getInstance().displayImage(todayItem.getJpgorder(), iv_goodspic,ImageloadUtil.defaultOptions);
		tv_goodsname.setText(todayItem.getSpxxname());
		tv_shopname.setText(todayItem.getOrgname());
		tv_sellprice.setText("￥" + todayItem.getPrice());
		tv_sell.setText("已售出" + todayItem.getAmount() + "份");
		return view;
	}
	
}
