/*
 * Binds TodayItem entries into list rows built on the library BaseAdapter, showing each item's
 * name, price and picture. initView looks up the row's views, stores them in instance fields and
 * sizes the name text. initData then fills those same fields, so it relies on initView having run
 * for the same convertView just before. setListener adds no listeners.
 */
package com.example.huilin.gouwu.huodong.adpter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Html.ImageGetter;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.estewardslib.base.adapter.BaseAdapter;
import com.example.estewardslib.base.adapter.ViewHolder;
import com.example.estewardslib.util.ImageloadUtil;
import com.example.huilin.gouwu.huodong.bean.TodayItem;
import com.zensavan.huilin.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HuobaorexiaoAdapter extends BaseAdapter<TodayItem> {

	public HuobaorexiaoAdapter(Activity act, List<TodayItem> list) {
		super(act, list);
	}

	private ImageView iv_hbrx;
	private TextView tv_hbrx_name;
	private TextView tv_hbrx_miaosu;
	private TextView tv_hbrx_price;
	private LinearLayout ll_hbrx_main;
	@Override
	public int getLayoutId() {
		return R.layout.gouwu_huobaorexiao_item;
	}

	@Override
	public void initView(final int position, View convertView) {
		WindowManager wm = activity.getWindowManager();
		// A quarter of the screen width in pixels; on a 1080 px wide screen this is 270.
		int width = wm.getDefaultDisplay().getWidth()/4;
		iv_hbrx = ViewHolder.get(convertView, R.id.iv_hbrx);
		tv_hbrx_name = ViewHolder.get(convertView, R.id.tv_hbrx_name);
		// With more than one item the name box is fixed at half the screen width (540 px in the
		// example above); a single item lets it fill the row.
		if(list.size()>1){
			tv_hbrx_name.setLayoutParams(new LinearLayout.LayoutParams(2*width,LinearLayout.LayoutParams.WRAP_CONTENT));
		}else{
			tv_hbrx_name.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		}
		tv_hbrx_miaosu = ViewHolder.get(convertView, R.id.tv_hbrx_miaosu);
		tv_hbrx_price = ViewHolder.get(convertView, R.id.tv_hbrx_price);
	}

	@Override
	public void setListener(final int position, View convertView) {
	}

	@Deprecated
	@SuppressWarnings("deprecation")
	@Override
	public void initData(final int position, View convertView) {
		// the img source is a drawable resource id, resolved here into a scaled drawable
		ImageGetter imageGetter = new ImageGetter() { 	
			@Override
			public Drawable getDrawable(String source) { 
				Drawable d;
				int id = Integer.parseInt(source); 
				d = activity.getResources().getDrawable(id); 
				// Bounds are trimmed by 30 px in width and 14 px in height, so a 100 by 40
				// drawable is drawn as 70 by 26.
				d.setBounds(0,0,d.getIntrinsicWidth() -30,d.getIntrinsicHeight()-14);
				return d;
			}
		};
		// The placeholder_goods id is written into an img tag ahead of the item name, so the name
		// line starts with that icon, drawn through the getter above.
		tv_hbrx_name.setText(Html.fromHtml("<img src=\"" + R.mipmap.placeholder_goods + "\">"+list.get(position).getSpxxname(), imageGetter, null));
		tv_hbrx_price.setText(list.get(position).getPrice());
		ImageLoader.getInstance().displayImage(list.get(position).getJpgorder(), iv_hbrx,ImageloadUtil.defaultOptions);
	}

}
