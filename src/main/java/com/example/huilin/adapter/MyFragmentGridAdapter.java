/*
 * Grid adapter for the "my" page. Each cell becomes a square a quarter of the screen width and
 * shows a bean's name and drawable resource. initView stores the looked-up views in fields, and
 * initData then writes into them. The two must therefore run for the same convertView in that
 * order.
 */
package com.example.huilin.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.estewardslib.base.adapter.BaseAdapter;
import com.example.huilin.util.ViewParams;
import com.example.huilin.util.WindowParamBean;
import com.example.huilin.wode.bean.MyFragmentGridBean;
import com.zensavan.huilin.R;

import java.util.List;

/**
 *  我的fragment数据适配器
 *
 */
public class MyFragmentGridAdapter extends BaseAdapter<MyFragmentGridBean> {
	private MyFragmentGridBean bean;
	private RelativeLayout rl_wd_item;
	private LinearLayout ll_wd_item;
	private TextView tv_wd_item , tv_wd_count;
	private ImageView iv_wd_item;
	private int itemWidth; // gridView每一项的宽度
	private WindowParamBean pb;
	
	public MyFragmentGridAdapter(Activity activity, List<MyFragmentGridBean> list) {
		super(activity, list);
		//通过像素适配获取屏幕宽度,设置每一项的宽度
		pb = new ViewParams().getWindowWidthAndHeight(activity);
		// Integer division: a width of 1080 gives 270-pixel cells, and 1082 also gives 270.
		itemWidth = pb.width / 4 ;
	}

	@Override
	public int getLayoutId() {
		return R.layout.my_fragment_grid_item;
	}

	@Override
	public void initView(int position, View convertView) {
		// Width and height are both itemWidth, which makes every cell square.
		convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemWidth));
		rl_wd_item = (RelativeLayout)convertView.findViewById(R.id.rl_wd_item);
		ll_wd_item = (LinearLayout)convertView.findViewById(R.id.ll_wd_item);
		tv_wd_item = (TextView)convertView.findViewById(R.id.tv_wd_item);
		iv_wd_item = (ImageView)convertView.findViewById(R.id.iv_wd_item);
	}

	@Override
	public void setListener(int position, View convertView) {
	}

	@Override
	public void initData(int position, View convertView) {
		bean = list.get(position);
		// A null list entry leaves whatever text and image the view already held.
		if(bean != null){
			tv_wd_item.setText(bean.name);
			iv_wd_item.setImageResource(bean.imgUrlRid);
		}
	}

}
