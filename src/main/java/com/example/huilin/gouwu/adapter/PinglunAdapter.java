/*
 * Builds one row of a review list. getExView inflates list_pinglun, casts the item at the position
 * to PinglunList, and fills it with an avatar, name, time, a star image, text and up to four
 * photos. AdapterBase calls getExView with the inflater, and each call makes a new view. Because
 * of that, nothing from an earlier row carries over and hidden photo slots never need to be reset.
 * Fields left null keep whatever the layout shows by default.
 */
package com.example.huilin.gouwu.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.estewardslib.base.AdapterBase;
import com.example.huilin.gouwu.bean.PinglunList;
import com.example.huilin.util.UilUtil;
import com.zensavan.huilin.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PinglunAdapter<T>  extends AdapterBase<T>
{
	
	/**
	 * Display options are taken once per adapter and used only for the review photos; the avatar
	 * call uses the loader's defaults.
	 */
	private DisplayImageOptions options = UilUtil.getOptions();
	
	public PinglunAdapter(Activity act)
	{
		super(act);
	}
	
	@SuppressLint("ClickableViewAccessibility")
	@Override
	protected View getExView(final int position, View convertView, ViewGroup parent, LayoutInflater inflater)
	{
		// convertView is ignored and a fresh row is inflated every time, which is why the steps
		// below only ever hide slots and never need to show them again.
		View v = inflater.inflate(R.layout.list_pinglun, null);
		PinglunList list = (PinglunList)getItem(position);
		ImageView iv_circleImageView = (ImageView)v.findViewById(R.id.iv_CircleImageView);
		TextView tv_name = (TextView)v.findViewById(R.id.tv_name);
		TextView tv_time = (TextView)v.findViewById(R.id.tv_time);
		TextView tv_content = (TextView)v.findViewById(R.id.tv_content);
		LinearLayout ll_images = (LinearLayout)v.findViewById(R.id.ll_images);
		ImageView iv_img1 = (ImageView)v.findViewById(R.id.iv_img1);
		ImageView iv_img2 = (ImageView)v.findViewById(R.id.iv_img2);
		ImageView iv_img3 = (ImageView)v.findViewById(R.id.iv_img3);
		ImageView iv_img4 = (ImageView)v.findViewById(R.id.iv_img4);
		ImageView ratingBar1 = (ImageView)v.findViewById(R.id.ratingBar1);
		// The rating is display-only, so touches are swallowed
		ratingBar1.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				
				return true;
			}
		});
		// A null item leaves the raw inflated layout, though the touch blocker above has already
		// been set.
		if(list != null){
			
			if(list.getHeadpic()!=null){
				ImageLoader.getInstance().displayImage(list.getHeadpic(), iv_circleImageView);
			}
			if(list.getName()!=null){
				tv_name.setText(list.getName());
			}
			if(list.getCreatetime()!= null){
				tv_time.setText(list.getCreatetime());
			}
			if(list.getGoodstar()!=null){
				// The star count must be a numeric string: "4" picks the four-star drawable, any
				// number outside 1 to 5 keeps the layout's image, and a non-number makes parseInt
				// throw NumberFormatException.
				switch (Integer.parseInt(list.getGoodstar())) {
				case 1:
					ratingBar1.setImageResource(R.drawable.shangpinxiangqing1);
					break;
				case 2:
					ratingBar1.setImageResource(R.drawable.shangpinxiangqing2);
					break;
				case 3:
					ratingBar1.setImageResource(R.drawable.shangpinxiangqing3);
					break;
				case 4:
					ratingBar1.setImageResource(R.drawable.shangpinxiangqing4);
					break;
				case 5:
					ratingBar1.setImageResource(R.drawable.shangpinxiangqing5);
					break;

				default:
					break;
				}
			}
			// Null and empty text both fall back to a fixed Chinese note saying the user wrote no
			// review.
			if(list.getContent()!=null && !list.getContent().equals("")){
				tv_content.setText(list.getContent());
			}else{
				tv_content.setText("此用户没有填写评价");
			}
			if(list.getImgList()!=null){
				if((list.getImgList().size()>0)){
					// Slots are filled in order and the rest are made INVISIBLE, so they keep
					// their space in the row; for example, two URLs fill iv_img1 and iv_img2 and
					// blank slots 3 and 4. Four or more URLs show the first four and ignore the
					// rest.
					switch (list.getImgList().size()) {
					case 1:
						ImageLoader.getInstance().displayImage(list.getImgList().get(0), iv_img1,options);
						iv_img2.setVisibility(View.INVISIBLE);
						iv_img3.setVisibility(View.INVISIBLE);
						iv_img4.setVisibility(View.INVISIBLE);
						break;
					case 2:
						ImageLoader.getInstance().displayImage(list.getImgList().get(0), iv_img1, options);
						ImageLoader.getInstance().displayImage(list.getImgList().get(1), iv_img2, options);
						iv_img3.setVisibility(View.INVISIBLE);
						iv_img4.setVisibility(View.INVISIBLE);
						break;
					case 3:
						ImageLoader.getInstance().displayImage(list.getImgList().get(0), iv_img1, options);
						ImageLoader.getInstance().displayImage(list.getImgList().get(1), iv_img2,options);
						ImageLoader.getInstance().displayImage(list.getImgList().get(2), iv_img3, options);
						iv_img4.setVisibility(View.INVISIBLE);
						break;
					default:
						ImageLoader.getInstance().displayImage(list.getImgList().get(0), iv_img1, options);
						ImageLoader.getInstance().displayImage(list.getImgList().get(1), iv_img2, options);
						ImageLoader.getInstance().displayImage(list.getImgList().get(2), iv_img3, options);
						ImageLoader.getInstance().displayImage(list.getImgList().get(3), iv_img4, options);
						break;
					}
				}else{
					// An empty list removes the whole photo strip with GONE, the same as a null
					// list below.
					ll_images.setVisibility(View.GONE);
				}
			}else{
				ll_images.setVisibility(View.GONE);
			}
		}
		
		
		return v;
	}
}
