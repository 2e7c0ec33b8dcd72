/*
 * Builds the pages of a ViewPager from either image entries or flash-sale goods, drives a
 * BottomPointView from the shown page, and advances the pager every ten seconds. One shared
 * instance from getinstance holds the context, pager, point view and pages set by the last
 * setviewpage or setviewpageView call. A background scheduler picks the next index under a lock on
 * that instance and posts a message, and handler2 then moves the pager on its own thread.
 * onPageSelected, under the same lock, keeps the indices in step with swipes.
 */
package com.example.huilin.shouye.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.estewardslib.util.viewpage.Imglist;
import com.example.estewardslib.util.viewpage.ViewPagerAdapter;
import com.example.huilin.gouwu.GoodsDetailActiviy;
import com.example.huilin.gouwu.bean.ShangpinItem;
import com.zensavan.huilin.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 自动轮播类
 */
public class ViewPageUtil implements ViewPager.OnPageChangeListener {
	/**
	 * Created lazily by getinstance and set back to null by handler2 once the hosting activity is
	 * finishing.
	 */
	private static ViewPageUtil viewPageUtil;
	private ViewPagerAdapter viewPagerAdapter;
	private int currentIndex = 0;

	private ViewPager viewPager;
	private BottomPointView pointView;
	private List<String> imgModels;
	private List<View> viewPagerModels;
	private ImageLoader imageLoader = ImageLoader.getInstance();

	private ArrayList<Imglist> imglist;
	private Context context;

	// 原商品秒杀展示
	private List<ShangpinItem> spList;
	/**
	 * Page the pager last showed; handler2 moves the pager only when currentIndex differs from it.
	 */
	private int tempIndex;
	/**
	 * These view fields point at the most recently inflated goods page; each loop pass in
	 * initdataView overwrites them.
	 */
	private ImageView iv_miaosha_time; // 里面时钟
	private ImageView iv_ms; // 商品图片
	private TextView tv_ms_name; // 商品名称
	private TextView tv_ms_status_name; // 秒杀状态名称
	private CountDownTimerView cdtv; // 秒杀时间
	private TextView tv_ms_oldprice; // 原价
	private TextView tv_ms_newprice; // 现价
	private TextView tv_ms_mrxgsl; // 每人限购数量
	private TextView tv_ms_status_btn; // 秒杀状态按钮
	private ShangpinItem sp;

	/**
	 * handler2 is built with the no-argument Handler constructor when the instance is created, so
	 * the first call must come from a thread that has a Looper, normally the main thread.
	 */
	public static ViewPageUtil getinstance() {
		if (viewPageUtil == null) {
			viewPageUtil = new ViewPageUtil();
		}

		return viewPageUtil;
	}

	/**
	 * 调用的时候使用setviewpage 方法
	 * 
	 * @param context
	 *            ---上下文
	 * @param viewPager
	 *            ---viewpager
	 * @param pointView
	 *            ---圆点自定义view
	 * @param imglist
	 *            ---（list集合）
	 */
	public void setviewpage(Context context, ViewPager viewPager, BottomPointView pointView,
			ArrayList<Imglist> imglist) {
		// 轮播数据存储的地方
		this.imglist = imglist;
		this.context = context;
		this.viewPager = viewPager;
		this.pointView = pointView;
		initdata();
	}

	/**
	 * Needs imglist, context, viewPager and pointView already set, as setviewpage does. With an
	 * empty list, no points are set up and the adapter has no pages, but the timer still starts.
	 */
	@Deprecated
	public void initdata() {
		viewPagerModels = new ArrayList<View>();
		for (int i = 0; i < imglist.size(); i++) {

			ImageView imageView = new ImageView(context);
			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

				}
			});
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// 图片加载
			imageLoader.displayImage(imglist.get(i).getImgurl(), imageView);

			viewPagerModels.add(imageView);
		}

		// setPointCount must come first, since it creates the buttons and resets the selection to
		// -1; setSelectedIndex(0) then paints the first point and notifies its listener.
		if (viewPagerModels.size() > 0) {
			pointView.setPointCount(viewPagerModels.size());
			pointView.setSelectedIndex(0);
		}
		// 用当前数据创建适配器
		viewPagerAdapter = new ViewPagerAdapter(viewPagerModels);
		viewPager.setAdapter(viewPagerAdapter);

		/**
		 * 启动自动轮播
		 */
		startPlay();

		viewPager.setOnPageChangeListener(this);
	}

	/**
	 * 当一个页面被滑动时调用
	 */
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	/**
	 * 用于显示被选中的点
	 */
	@Override
	public synchronized void onPageSelected(int index) {

		// 显示被选中的点
		pointView.setSelectedIndex(index);
		// Setting both indices makes the next timer tick advance from the page the user swiped to.
		// With 4 pages and a swipe to page 2, the tick sets currentIndex to 3, which differs from
		// tempIndex 2, so the pager moves to 3.
		currentIndex = index;
		tempIndex = index;
	}

	/**
	 * 当滑动状态改变时调用
	 */
	@Override
	public void onPageScrollStateChanged(int state) {

	}

	public void setviewpageView(Context context, ViewPager viewPager, BottomPointView pointView,
			List<ShangpinItem> spList) {
		// 轮播数据存储的地方
		this.spList = spList;
		this.context = context;
		this.viewPager = viewPager;
		this.pointView = pointView;
		initdataView();
	}

	/**
	 * Needs spList, context, viewPager and pointView already set, as setviewpageView does. It
	 * builds one inflated page per goods item, then wires the pager as initdata does.
	 */
	@Deprecated
	public void initdataView() {
		viewPagerModels = new ArrayList<View>();

		for (int i = 0; i < spList.size(); i++) {

			sp = spList.get(i);
			// 商品视图.
			View view = LayoutInflater.from(context).inflate(R.layout.shouye_miaosha_item, null);
			// 秒杀状态图片
			iv_miaosha_time = (ImageView) view.findViewById(R.id.iv_miaosha_time);
			// 商品图片
			iv_ms = (ImageView) view.findViewById(R.id.iv_ms);
			// Position i is kept on the image so the click listener can look the item up again;
			// the listener reads this tag, not the shared fields that later passes overwrite.
			iv_ms.setTag(i);
			// 商品名称
			tv_ms_name = (TextView) view.findViewById(R.id.tv_ms_name);
			// 离开始/结束
			tv_ms_status_name = (TextView) view.findViewById(R.id.tv_ms_status_name);

			cdtv = (CountDownTimerView) view.findViewById(R.id.cdtv);
			// 原价
			tv_ms_oldprice = (TextView) view.findViewById(R.id.tv_ms_oldprice);
			// OR-ing the strike-through flag into the existing paint flags crosses out the
			// original price and keeps the other flags.
			tv_ms_oldprice.getPaint().setFlags(tv_ms_oldprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			// 现价(秒杀价)
			tv_ms_newprice = (TextView) view.findViewById(R.id.tv_ms_newprice);
			// 每人限购数量
			tv_ms_mrxgsl = (TextView) view.findViewById(R.id.tv_ms_mrxgsl);
			// 秒杀状态按钮
			tv_ms_status_btn = (TextView) view.findViewById(R.id.tv_ms_status_btn);

			// A null begin or end time, or one that is not a number, throws here. The exception is
			// only printed, and the status views keep whatever was set before it. The name,
			// prices, image and click handling below are still applied.
			try {
				if (sp.getBegintime().equals("") || sp.getEndtime().equals("")) {
					iv_miaosha_time.setVisibility(View.GONE);
					tv_ms_status_name.setText("该商品秒杀已经结束~");
					cdtv.setVisibility(View.GONE);

					tv_ms_status_btn.setVisibility(View.GONE);
					tv_ms_status_btn.setText("已结束");
					tv_ms_status_btn.setBackgroundColor(context.getResources().getColor(R.color.graybg));
					tv_ms_status_btn.setTextColor(context.getResources().getColor(R.color.gray));
				} else {
					// Begin and end times are parsed as longs and compared directly with
					// milliseconds since the epoch.
					long nowTimeZone = new Date().getTime();

					long startTimeZone = Long.parseLong(sp.getBegintime());
					long endTimeZone = Long.parseLong(sp.getEndtime());

					tv_ms_status_name.setVisibility(View.VISIBLE);
					cdtv.setVisibility(View.VISIBLE);
					// There are three cases. Up to the start, the countdown runs to the start; up
					// to the end, the sale is running; anything later has ended. For a start 60000
					// past now, the countdown gets 60000.
					if (nowTimeZone <= startTimeZone) {
						// 还没开始的
						iv_miaosha_time.setVisibility(View.VISIBLE);
						iv_miaosha_time.setImageDrawable(context.getResources().getDrawable(R.drawable.miaosha_jukaishi));

						tv_ms_status_name.setText("距开始：");
						cdtv.init(startTimeZone - nowTimeZone);

						tv_ms_status_btn.setVisibility(View.GONE);
						tv_ms_status_btn.setText("敬请期待");
						tv_ms_status_btn.setBackgroundColor(context.getResources().getColor(R.color.orange));
						tv_ms_status_btn.setTextColor(context.getResources().getColor(R.color.white));

					} else if (nowTimeZone <= endTimeZone) {
						// 现在居然已经开始了~~
						iv_miaosha_time.setVisibility(View.VISIBLE);

						// During the sale, a getLimitnum value above zero shows the red button
						// with a countdown to the end. Zero or less shows the sold-out look, still
						// counting down to the end.
						if (Integer.parseInt(sp.getLimitnum()) > 0) {
							tv_ms_status_name.setText("距结束：");
							cdtv.init(endTimeZone - nowTimeZone);

							tv_ms_status_btn.setVisibility(View.VISIBLE);
							tv_ms_status_btn.setText("秒杀");
							tv_ms_status_btn.setBackground(context.getResources().getDrawable(R.drawable.shape_red));
							tv_ms_status_btn.setTextColor(context.getResources().getColor(R.color.white));
						} else {
							cdtv.setVisibility(View.VISIBLE);
							cdtv.init(endTimeZone - nowTimeZone);

							tv_ms_status_btn.setVisibility(View.GONE);
							tv_ms_status_btn.setText("已抢光");
							tv_ms_status_btn.setBackgroundColor(context.getResources().getColor(R.color.graybg));
							tv_ms_status_btn.setTextColor(context.getResources().getColor(R.color.gray));
						}
					} else {
						// 完蛋了,已经结束了.
						iv_miaosha_time.setVisibility(View.GONE);

						tv_ms_status_name.setText("该商品秒杀已经结束~");
						cdtv.setVisibility(View.INVISIBLE);

						tv_ms_status_btn.setVisibility(View.GONE);
						tv_ms_status_btn.setText("已结束");
						tv_ms_status_btn.setBackgroundColor(context.getResources().getColor(R.color.graybg));
						tv_ms_status_btn.setTextColor(context.getResources().getColor(R.color.gray));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// 图片加载
			ImageLoader.getInstance().displayImage(sp.getJpgorder(), iv_ms);
			// 商品名称
			tv_ms_name.setText(sp.getSpxxname());
			tv_ms_newprice.setText(sp.getPrice() + "");
			tv_ms_oldprice.setText("￥" + sp.getOriginalprice());
			tv_ms_mrxgsl.setText("每人限购 " + sp.getLimitbuynum() + " 件");

			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, GoodsDetailActiviy.class);
					// v is the clicked page, so the tag on its iv_ms gives the index into spList,
					// which is read at click time.
					Integer position = (Integer) v.findViewById(R.id.iv_ms).getTag();
					intent.putExtra("orgid", spList.get(position).getOrgid());
					intent.putExtra("goodsid", spList.get(position).getSpxxno());
					intent.putExtra("spname", spList.get(position).getSpxxname());
					intent.putExtra("spimgurl", spList.get(position).getJpgorder());
					context.startActivity(intent);

				}
			});
			viewPagerModels.add(view);

		}

		if (viewPagerModels.size() > 0) {
			pointView.setPointCount(viewPagerModels.size());
			pointView.setSelectedIndex(0);
		}
		// 用当前数据创建适配器
		viewPagerAdapter = new ViewPagerAdapter(viewPagerModels);
		viewPager.setAdapter(viewPagerAdapter);

		/**
		 * 启动自动轮播
		 */
		startPlay();

		viewPager.setOnPageChangeListener(this);
	}

	/**
	 * 以下部分为实现每10秒自动播放到下一张viewpage里的内容
	 */
	private ScheduledExecutorService scheduledExecutorService;

	/**
	 * The scheduler is made only once per instance, so later setups reuse the running timer. The
	 * first tick comes 10 seconds after, then one every 10 seconds.
	 */
	private void startPlay() {
		if (scheduledExecutorService == null) {
			scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
			scheduledExecutorService.scheduleAtFixedRate(new SlideShowTask(), 10, // 初始化延时
					10, // 间隔
					TimeUnit.SECONDS); // 单位是秒
		}

	}

	/**
	 * Runs on the scheduler thread and steps currentIndex forward, wrapping to 0 after the last
	 * page: with 3 pages, an index of 2 becomes 0. With no pages, the index stays 0.
	 */
	private class SlideShowTask implements Runnable {

		@Override
		public void run() {
			synchronized (ViewPageUtil.this) {
				if (currentIndex < viewPagerAdapter.getCount() - 1) {
					currentIndex = currentIndex + 1;
				} else {
					currentIndex = 0;
				}

				// The pager is not touched here; the message hands the move to handler2 on its own
				// thread.
				handler2.sendEmptyMessage(20000);
			}
		}

	}

	/**
	 * 用于控制viewpage的进展
	 */
	private Handler handler2 = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 20000) {
				// Once the hosting screen is closing, the timer stops and the shared instance lets
				// go of the screen, its pager and views; the next setup starts a new one.
				if (context instanceof Activity && ((Activity) context).isFinishing()) {
					scheduledExecutorService.shutdown();
					viewPageUtil = null;
					return;
				}
				synchronized (ViewPageUtil.this) {
					// Skips the move when the pager already shows currentIndex, as after a swipe
					// handled by onPageSelected.
					if (tempIndex != currentIndex) {
						Log.e("轮播 执行 ", currentIndex + "");
						viewPager.setCurrentItem(currentIndex);
						tempIndex = currentIndex;
					}
				}
			}
		}
	};

}
