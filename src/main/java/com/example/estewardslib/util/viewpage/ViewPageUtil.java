/*
 * Drives an image carousel: it builds one image view per list entry, hands them to a pager
 * adapter, keeps the dot row in step and advances one page every 5 seconds. setviewpage stores the
 * pager, dots and list, then initdata builds the pages and starts the timer. onPageSelected writes
 * the shown page back into currentIndex, which the timer reads to pick the next page.
 */
package com.example.estewardslib.util.viewpage;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ViewPageUtil implements ViewPager.OnPageChangeListener{

	private ViewPager viewPager;
	// 存储轮播图片
	private List<String> imgModels;
	private ViewPagerAdapter viewPagerAdapter;
	private Handler handler;
	// 轮播图片的切换策略根据这个变量int值切换,每过一段时间会自动切换到下一页根据这个值
	private int currentIndex = 0;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	// 轮播的视图容器
	private List<View> viewPagerModels;
	private BottomPointView pointView;
	private static ViewPageUtil viewPageUtil;
	private Context context;
	private ArrayList<Imglist> imglist;
	
	/**
	 * Each call creates a fresh instance and overwrites the static field, so callers do not share
	 * an instance.
	 */
	public static ViewPageUtil getinstance(){
		
		viewPageUtil=new ViewPageUtil();
		return viewPageUtil;
		
	}
	
	public void setviewpage(Context context,ViewPager viewpager,BottomPointView pointView,ArrayList<Imglist> list){
		
		this.imglist = list;
		this.context=context;
		this.viewPager = viewpager;
		this.pointView = pointView;
		initdata();
		
	}
	

	/**
	 * 轮播图片的任务,每过一段时间会跳转到下一页
	 */
	private Runnable turnRunnable = new Runnable() {
		@Override
		public void run() {
			// Moves to the next page or wraps to 0; with 3 pages and currentIndex 2, 2 < 2 fails,
			// so page 0 is shown.
			if (currentIndex < viewPagerAdapter.getCount() - 1) {
				viewPager.setCurrentItem(currentIndex + 1);
			} else {
				viewPager.setCurrentItem(0);
			}
			// Reposts itself, so it keeps running every 5000 ms until removed from the handler.
			handler.postDelayed(turnRunnable, 5000);
		}
	};


	@Deprecated
	public void initdata() {
		viewPagerModels = new ArrayList<View>();
		for (int i = 0; i < imglist.size(); i++) {
			ImageView view = new ImageView(context);// 需要重新创建实例
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

				}
			});
			view.setScaleType(ImageView.ScaleType.CENTER_CROP);
			
			imageLoader.displayImage(imglist.get(i).getImgurl(), view);
			viewPagerModels.add(view);

		}
		
		// With an empty list the dot row is left as it was.
		if (viewPagerModels.size() > 0) {
			pointView.setPointCount(viewPagerModels.size());
			pointView.setSelectedIndex(0);
		}

		// A new adapter is built on every call, so it always holds the current page list.
		viewPagerAdapter = new ViewPagerAdapter(viewPagerModels);
		viewPager.setAdapter(viewPagerAdapter);
		
		// 刚开始显示第1张
		if (handler != null) {
			// Cancels the previous timer so repeated calls do not stack several auto-advance
			// loops.
			handler.removeCallbacks(turnRunnable);
		}
		handler = new Handler();
		viewPager.setCurrentItem(0);
		// 5秒切换下一张图片
		handler.postDelayed(turnRunnable, 5000);
		viewPager.setOnPageChangeListener(this);
		
	}


	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}


	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}


	@Override
	public void onPageSelected(int arg0) {
		pointView.setSelectedIndex(arg0);
		// Manual swipes update currentIndex, so the next automatic step continues from the page
		// the user chose.
		currentIndex = arg0;
	}

}
