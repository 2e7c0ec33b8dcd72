/*
 * Runs an image carousel: one ImageView per Imglist entry shows a placeholder until Universal
 * Image Loader fills in its URL. The views go to a ViewPagerAdapter, and BottomPointView shows one
 * dot per page. onPageSelected moves the dot and records currentIndex. turnRunnable reads that
 * index every five seconds to advance the pager, wrapping from the last page to the first. All
 * setup happens in the constructor through initdata.
 */
package com.example.huilin.util;

import android.app.Activity;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.example.huilin.widget.BottomPointView;
import com.example.huilin.widget.ViewPagerAdapter;
import com.example.huilin.wode.bean.Imglist;
import com.zensavan.huilin.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ViewPageUtil implements ViewPager.OnPageChangeListener {
	private ViewPager viewPager;
	private List<View> viewPagerModels;
	private List<String> imgModels;
	private ViewPagerAdapter viewPagerAdapter;
	private BottomPointView pointView;
	/**
	 * Written by onPageSelected and read by turnRunnable to pick the next page.
	 */
	private int currentIndex = 0;
	private Handler handler;
	private ArrayList<Imglist> imglist;

	private ImageLoader imageLoader = ImageLoader.getInstance();

	private Activity context;

	public ViewPageUtil(Activity context,ViewPager viewPager,
			BottomPointView pointView,ArrayList<Imglist> imglist) {
		this.imglist = imglist;
		this.context = context;
		this.viewPager = viewPager;
		this.pointView = pointView;
		// turnRunnable is a field initializer, so it is already set when initdata posts it, even
		// though it is declared further down.
		initdata();

	}

	/**初始化数据**/
	@Deprecated
	public void initdata() {
		viewPagerModels = new ArrayList<View>();
		// With a null context nothing is built: no adapter, handler or auto-advance loop.
		if(context != null){

			for (int i = 0; i < imglist.size(); i++) {
				ImageView imageView = new ImageView(context);
				imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.zwtp));
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);	
				// The placeholder set above stays visible until the loader finishes or fails.
				imageLoader.displayImage(imglist.get(i).getImgurl(), imageView);
				viewPagerModels.add(imageView);
			}

	
			// With an empty list no dots are shown; setSelectedIndex(0) would index an empty
			// array.
			if (viewPagerModels.size() > 0) {
				pointView.setPointCount(viewPagerModels.size());
				pointView.setSelectedIndex(0);
			}

			if (viewPagerAdapter == null)
				viewPagerAdapter = new ViewPagerAdapter(viewPagerModels);
			viewPager.setAdapter(viewPagerAdapter);
			handler = new Handler();
			viewPager.setCurrentItem(0);
			// Each run posts itself again, so the loop continues until its callbacks are removed
			// from the handler or the activity is finishing.
			handler.postDelayed(turnRunnable, 5 * 1000);
			viewPager.setOnPageChangeListener(this);
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	/**
	 * Fires for swipes and for setCurrentItem calls alike, so dots and currentIndex follow both.
	 */
	@Override
	public void onPageSelected(int index) {
		pointView.setSelectedIndex(index);
		currentIndex = index;
	}
	
	
	// 每5秒自动切换到下一页，最后一页之后回到第一页
	private Runnable turnRunnable = new Runnable() {
		@Override
		public void run() {
			// Stops the loop without reposting once the activity is finishing.
			if (context.isFinishing()) {
				return;
			}
			// E.g. three pages with currentIndex 2: 2 < 2 is false, so the pager returns to page
			// 0.
			if (currentIndex < viewPagerAdapter.getCount() - 1) {
				viewPager.setCurrentItem(currentIndex + 1);
			} else {
				viewPager.setCurrentItem(0);
			}
			handler.postDelayed(turnRunnable, 5 * 1000);
		}
	};
	
	
}
