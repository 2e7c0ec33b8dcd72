/*
 * Drives a banner carousel: it fetches banner items for a type from the server (plus an org id
 * when the type is "2"), builds one indicator dot and one clickable image per item inside the
 * given view's pager, and advances the page on a timer. The expected entry is re(), which clears
 * the views and calls getViewPagerData(). That method's showData callback refills viewPagermsgs
 * and posts to viewPagerDatahandler, which runs initMyView() to build the pages. The timer thread
 * only changes currentItem and posts to handler2, which moves the pager on the handler's thread.
 * currentItem, list and dotViewList are shared by the builder, the page listener and the timer.
 */
package com.example.huilin;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.estewardslib.util.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.example.huilin.adapter.ImagePaperAdapter;
import com.example.huilin.gouwu.bean.HtdMsgBean;
import com.example.huilin.gouwu.bean.HtdMsgItem;
import com.example.huilin.url.Urls;
import com.example.huilin.util.imageload.ImageLoader;
import com.example.huilin.wode.WebViewActivity;
import com.zensavan.huilin.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class MyViewPagerShow {
	public   Activity context;
	private LinearLayout dotLayout;
	private int currentItem = 0;
	private List<ImageView> dotViewList;
	public boolean isAutoPlay = true;
	private ViewPager mviewPager;
	/**
	 * Counts timer starts. initMyView() starts the timer only while this is 0, so later reloads
	 * through re() reuse the one executor instead of scheduling another.
	 */
	private int status=0;
	private List<ImageView> list;

	private String orgid;
	
	private ImageLoader imageLoader;
	private List<HtdMsgItem> viewPagermsgs;

	private String type;
	
	/**
	 * 
	 * ClassName:MyViewPagerShow
	 * 
	 * @description: 轮播图片构造
	 * @param c
	 * @param v
	 * @param t
	 */
	public MyViewPagerShow(Activity c, View v, String t) {
		this.context = c;
		imageLoader = new ImageLoader(c, 200);
		viewPagermsgs = new ArrayList<HtdMsgItem>();
		type = t;
		mviewPager = (ViewPager) v .findViewById(R.id.myviewPager);
		dotLayout = (LinearLayout) v .findViewById(R.id.dotLayout);
		dotLayout.removeAllViews();
		mviewPager.removeAllViews();
		dotViewList = new ArrayList<ImageView>();
		list = new ArrayList<ImageView>();
	}
	/**
	 * Stores the org id sent when type is "2", drops the old dot and page lists, and starts a
	 * fresh fetch. viewPagermsgs is not cleared here, so a reply with no items rebuilds the pages
	 * from the previous items.
	 */
	public void re(String o){
		orgid = o;
		dotViewList = new ArrayList<ImageView>();
		list = new ArrayList<ImageView>();
		dotLayout.removeAllViews();
		mviewPager.removeAllViews();
		getViewPagerData();
	}
	public void initMyView(){
		initViewss();
		// With isAutoPlay false, this call never starts the timer; the pages are still built.
		if (isAutoPlay&&status == 0) {
			startPlay();
			status++;
		}
	}
	@Deprecated
	public void initViewss() {
		// With items, each item gets a dot and a page whose image loads from its picture address.
		// With none, the else branch builds a single selected dot and a placeholder page, so the
		// pager still gets an adapter.
		int size = viewPagermsgs.size();
		if(size > 0)
		{
			for (int i = 0; i < size; i++) {
				final HtdMsgItem item = viewPagermsgs.get(i);
				ImageView dotView = new ImageView(context);
				// Sizes are set in pixels after construction: a 12 by 12 dot with a margin of 15
				// on each side.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				params.leftMargin = 15;
				params.rightMargin = 15;
				params.height = 12;
				params.width = 12;
				// Only the first dot starts selected, matching setCurrentItem(0) below;
				// onPageSelected recolours the dots later.
				if (i == 0) {
					dotView .setBackgroundResource(R.drawable.banner_point_be_select);
				}else 
				{
					dotView .setBackgroundResource(R.drawable.banner_point_no_select);
				}
				dotLayout.addView(dotView, params);
				dotViewList.add(dotView);
				ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.home_image, null);
				imageLoader.DisplayImage(item.getPictureaddress(), imageView, false);
				// Opens WebViewActivity with the item's link under "url" and "shareType" set to
				// "shareHxx". Because item is final per loop pass, each listener keeps its own
				// entry.
				imageView.setOnClickListener(new View.OnClickListener() 
				{
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context,WebViewActivity.class);
						intent.putExtra("url", item.getHxxlink());
						intent.putExtra("shareType","shareHxx");
						context.startActivity(intent);
					}
				});
				list.add(imageView);
			}
			// The adapter gets the list this call filled, so pages and dots share indexes: page i
			// pairs with dot i.
			ImagePaperAdapter paperAdapter = new ImagePaperAdapter(
					(ArrayList<ImageView>) list);
			mviewPager.setAdapter(paperAdapter);
			mviewPager.setCurrentItem(0);
			mviewPager.setOnPageChangeListener(new MyPageChangeListener());
		}
		else
		{
			for (int i = 0; i < 1; i++) {
				ImageView dotView = new ImageView(context);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				params.leftMargin = 15;
				params.rightMargin = 15;
				params.height = 12;
				params.width = 12;
				if (i == 0) {
					dotView .setBackgroundResource(R.drawable.banner_point_be_select);
				}else 
				{
					dotView .setBackgroundResource(R.drawable.banner_point_no_select);
				}
				dotLayout.addView(dotView, params);
				dotViewList.add(dotView);
				ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.home_image, null);
				// The placeholder page has a fixed background and no click listener.
				imageView.setBackgroundResource(R.drawable.no_pic);

				list.add(imageView);
			}
			ImagePaperAdapter paperAdapter = new ImagePaperAdapter(
					(ArrayList<ImageView>) list);
			mviewPager.setAdapter(paperAdapter);
			mviewPager.setCurrentItem(0);
			mviewPager.setOnPageChangeListener(new MyPageChangeListener());
		}
	}
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener
	{
		/**
		 * This flag belongs to the listener and is separate from the outer isAutoPlay that gates
		 * the timer. It goes false when a drag starts and true when the pager settles.
		 */
		boolean  isAutoPlay = false;
		@Override
		public void onPageSelected(int pos) {
			// Storing pos lets the timer continue from the page the user swiped to, not from its
			// own last value.
			currentItem = pos;
			// 每次滑动都把当前被展示的那个小圆点变成选中
			for (int i = 0; i < dotViewList.size(); i++) {
				if (i == pos) {
					((View) dotViewList.get(pos)).setBackgroundResource(R.drawable.banner_point_be_select);
				} else {
					((View) dotViewList.get(i)).setBackgroundResource(R.drawable.banner_point_no_select);
				}
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,int positionOffsetPixels)
		{
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			switch (state) {
				case 0:
					// 当前是空闲状态，到达首尾时跳到另一端
					if (mviewPager.getCurrentItem() == mviewPager.getAdapter().getCount()-1 && !isAutoPlay) {
						mviewPager.setCurrentItem(0);
					} else if (mviewPager.getCurrentItem() == 0 && !isAutoPlay) {
						mviewPager.setCurrentItem(mviewPager.getAdapter().getCount()-1);
					}
					break;
				case 1:// 手势滑动中
					isAutoPlay = false;
					break;
				case 2:// 界面切换中
					isAutoPlay = true;
					break;
			}
		}
	}
	/**
	 * 
	 * ClassName:MyViewPagerShow
	 * 
	 * @description: 定时切图
	 */
	private void startPlay() {
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		// The first tick comes after 5 seconds, then one every 4 seconds, on the executor's own
		// thread.
		scheduledExecutorService.scheduleAtFixedRate(new SlideShowTask(), 5,4, TimeUnit.SECONDS);
	}
	private class SlideShowTask implements Runnable {
		@Override
		public void run() {
			// The timer stops once the hosting screen is closing.
			if (context.isFinishing()) {
				scheduledExecutorService.shutdown();
				return;
			}
			synchronized (mviewPager) {
				if (isAutoPlay && list.size() > 0) {
					// Example: currentItem 2 with 3 pages gives (2+1) % 3 = 0, so the carousel
					// wraps to the first page. The pager itself is moved only in handler2, through
					// message 100.
					currentItem = (currentItem + 1) % list.size();
					handler2.sendEmptyMessage(100);
				}
			}
		}
	}

	private Handler handler2 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 100) {
				mviewPager.setCurrentItem(currentItem);
			}
		}
	};
	private Handler viewPagerDatahandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			initMyView();
		};
	};
	private ScheduledExecutorService scheduledExecutorService;

	/**
	 * Shows the progress bar and hands OptData two callbacks: callData builds the query map and
	 * returns the raw response from connect, and showData receives the parsed HtdMsgBean.
	 */
	public void getViewPagerData() {
		ShowUtil.getinstence().showProgressBar(context);
		new OptData<HtdMsgBean>(context).readDataf(new QueryData<HtdMsgBean>() {
			@Override
			public String callData() {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("type", type);
				// Only type "2" sends the org id stored by re(); every other type sends an empty
				// orgid.
				if ("2".equals(type)) {
					map.put("orgid", orgid);
				}else {
					map.put("orgid", "");
				}
				HttpNetRequest request = new HttpNetRequest();
				System.out.println("图片banner"+"https://api.service.example/hxx/queryHxxByType.htm" + Urls.setdatas(map, context));
				return request.connect("https://api.service.example/hxx/queryHxxByType.htm",Urls.setdatas(map, context));
			}

			@Override
			public void showData(HtdMsgBean t) {

				ShowUtil.getinstence().hideProgressBar();
				if (t != null) {
					if (t.isok()) {
						// Items replace the old ones only when the list is non-empty, so an ok
						// reply with no items keeps the previous banners.
						if(t.getData()!=null && t.getData().size()>0)
						{
							viewPagermsgs.clear();
							dotLayout.removeAllViews();
							mviewPager.removeAllViews();
							for (HtdMsgItem item : t.getData()) {
								viewPagermsgs.add(item);
							}
						}
					}
					else
					{
						// A failed reply shows the server message; a null bean shows nothing.
						ShowUtil.showToast(context, t.getMsg());
					}
				}
				// Posted for every reply, including null or failed ones, so the pages are always
				// rebuilt, falling back to the placeholder page when no items were ever loaded.
				viewPagerDatahandler.sendEmptyMessage(0);
			}
		}, HtdMsgBean.class);
	}
}
