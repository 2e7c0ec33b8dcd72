/*
 * Builds auto-advancing ViewPager carousels on the home screen: a plain image banner, a seckill
 * strip and a group-buy strip, the last two capped at three pages. One shared instance from
 * getinstance keeps the pager, indicator and context from the most recent setup call, so each
 * setup overwrites the one before. Each setup builds one view per item, picks status text, button
 * style and countdown from the item's times and flags, installs a new adapter and registers itself
 * as page listener. A single scheduler thread posts a message every five seconds to handler2,
 * which advances the shared index on the Looper thread. onPageSelected keeps that index and the
 * dot indicator in step with manual swipes.
 */
package com.example.huilin.shouye.huodong.jttg.util;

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
import com.example.huilin.HLApplication;
import com.example.huilin.gouwu.GoodsDetailActiviy;
import com.example.huilin.gouwu.bean.GroupBuyBeanItem;
import com.example.huilin.gouwu.bean.ShangpinItem;
import com.example.huilin.shouye.util.BottomPointView;
import com.example.huilin.shouye.util.CountDownTimerView;
import com.example.huilin.util.DateUtils;
import com.zensavan.huilin.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.utils.Log;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

// 秒杀图标viewpage工具类
public class ViewPageUtilJttg implements ViewPager.OnPageChangeListener {
	/**
	 * Lazily created by getinstance and shared by all callers, so its view and list fields belong
	 * to whichever setup ran last.
	 */
	private static ViewPageUtilJttg viewPageUtil;
	private ViewPager viewPager;
	private ViewPagerAdapter viewPagerAdapter;
	private List<View> viewPagerModels;//图片集合
	/**
	 * Public and static; each page built by initGroupBuyView reassigns it, so afterwards it refers
	 * to the last page's timer, which initGroupBuyView returns.
	 */
	public static CountDownTimerView cdtv_groupbuy;
	private CountDownTimerView cdtv;
	private ImageView iv_groupbuy_time;
	private ImageView iv_miaosha_time;
	private ImageView iv_ms;
	/**
	 * Point at the views of the seckill page being built in initdataView; reassigned for every
	 * page, so they are only meaningful inside that loop iteration.
	 */
	private TextView tv_ms_name,tv_ms_status_name,tv_ms_oldprice,tv_ms_newprice,tv_ms_mrxgsl,tv_ms_status_btn;
	/**
	 * Same per-page role for initGroupBuyView; groupBuyXiadan writes to these, so it must run
	 * after they are looked up for the current page.
	 */
	private TextView tv_groupbuy_name,tv_groupbuy_status_name,tv_groupbuy_price,tv_groupbuy_pnumber,tv_groupbuy_status_btn;
	private TextView tv_price_icon;
	private ImageView iv_groupbuy;
	private BottomPointView pointView;//当前选中页面的位置
	private List<String> imgModels;//imageview集合如果有需要的话,这步可以不写
	private ArrayList<Imglist> imglist;//图片的jybh
	private Context context;
	/**
	 * Written on the main thread, in handler2 and in onPageSelected.
	 */
	private int currentIndex = 0;//默认位置为0
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private ScheduledExecutorService scheduledExecutorService;
	/**
	 * Item being rendered by initdataView's loop.
	 */
	private ShangpinItem sp;
	private List<ShangpinItem> spList;
	/**
	 * Item being rendered by initGroupBuyView's loop; groupBuyXiadan reads it instead of taking a
	 * parameter.
	 */
	private GroupBuyBeanItem groupSp;
	private List<GroupBuyBeanItem> groupSpList;
	/**
	 * Computed per item in initGroupBuyView and read by groupBuyXiadan to choose the button state.
	 */
	boolean logined = false;//用户是否登录
	boolean joined = false;//用户是否已参与拼团
	boolean ordered = false;//用户是否已购买该商品
	/**
	 * The first call constructs the instance and with it handler2, which binds to the calling
	 * thread's Looper, so that thread must have one; auto-advance then runs on it.
	 */
	public static ViewPageUtilJttg getinstance(){
		if(viewPageUtil==null){
			viewPageUtil = new ViewPageUtilJttg();
		}
		return viewPageUtil;
	}
	/**
	 * 
	 * @param context 上下文
	 * @param viewPager viewpage控件
	 * @param pointView  底部点点选中动画
	 * @param imglist  图片jybh
	 */
	public void setviewpage(Context context,ViewPager viewPager,BottomPointView pointView,ArrayList<Imglist> imglist){
		// Stores the pager, indicator and image list on the shared instance before initdata reads
		// them.
		this.imglist = imglist;
		this.context = context;
		this.viewPager = viewPager;
		this.pointView = pointView;
		initdata();
	}
	@Deprecated
	public void initdata() {
		// Only this setup path clears the pager's child views; the seckill and group-buy paths
		// just replace the adapter.
		viewPager.removeAllViews();//初次加载时为空，但是本身带的那张图片被移除
		viewPagerModels = new ArrayList<View>();
		// One ImageView per Imglist entry; an empty list gives an empty adapter and leaves the
		// indicator untouched.
		for(int i=0;i<imglist.size();i++){
			ImageView view= new ImageView(context);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
				}
			});
			view.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageLoader.displayImage(imglist.get(i).getImgurl(),view);//第一次加载
			viewPagerModels.add(view);
		}
		if(viewPagerModels.size() > 0){//如果有图片集走指示器
			pointView.setPointCount(viewPagerModels.size());
			pointView.setSelectedIndex(0);
		}
		viewPagerAdapter = new ViewPagerAdapter(viewPagerModels);//用初始化的之后集合data
		viewPager.setAdapter(viewPagerAdapter);//一定要刷新
		viewPager.setCurrentItem(0);
		// startPlay creates the scheduler only the first time, so repeated setup does not add more
		// timers.
		startPlay();//初始化的时候启动轮播图
		viewPager.setOnPageChangeListener(this);//点小点移动
	}
	@Override
	public void onPageScrollStateChanged(int arg0) {}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {}

	/**
	 * Called for manual swipes and for handler2's setCurrentItem alike; storing the page makes the
	 * next auto-advance move one step past what the user sees.
	 */
	@Override
	public void onPageSelected(int arg0) {//arg0就是点击的位置
		pointView.setSelectedIndex(arg0);//指示器随之更新
		currentIndex=arg0;
	}
	
	//viewpage秒杀图标
	public void setviewpageView(Context context,ViewPager viewPager,BottomPointView pointView,List<ShangpinItem> spList){
		// Keeps at most three items; subList returns a view of the caller's list, so five items
		// give pages for indices 0 to 2.
		if(spList.size()<=3){
			this.spList = spList;
		} else {
			this.spList = spList.subList(0, 3);
		}
		this.context = context;
		this.viewPager = viewPager;
		this.pointView = pointView;
		initdataView();
	}
	
	//viewpage团购图标
	public CountDownTimerView setGroupbuyView(Context context,ViewPager viewPager,BottomPointView pointView,List<GroupBuyBeanItem> groupBuyList){
		// Same three-item cap as the seckill strip; the returned timer belongs to the last page
		// built, or is the static field's earlier value if the list is empty.
		if(groupBuyList.size()<=3){
			this.groupSpList = groupBuyList;
		} else {
			this.groupSpList = groupBuyList.subList(0, 3);
		}
		this.context = context;
		this.viewPager = viewPager;
		this.pointView = pointView;
		return initGroupBuyView();
	}
	
	/**
	 * 
	 * @Description 团购viewpage初始化
	 */
	@Deprecated
	private CountDownTimerView initGroupBuyView() {
		// Starts a fresh page list on each call; the adapter built below replaces any earlier one
		// on the pager.
		viewPagerModels = new ArrayList<View>();
		for(int i=0;i<groupSpList.size();i++){
			groupSp = groupSpList.get(i);
			// Logged in means loginUser exists and has a non-empty memberno.
			logined = HLApplication.loginUser!=null&&HLApplication.loginUser.memberno!=null&&!"".equals(HLApplication.loginUser.memberno);
			// joined and ordered are true only for the exact string 1; null or any other value
			// counts as false.
			joined = "1".equals(groupSp.gbRecordStatus);
			ordered = "1".equals(groupSp.orderExist);
			
			View view = LayoutInflater.from(context).inflate(R.layout.shouye_groupbuy_item, null);
			tv_price_icon = (TextView) view.findViewById(R.id.tv_price_icon);
			iv_groupbuy_time = (ImageView) view.findViewById(R.id.iv_groupbuy_time);
			iv_groupbuy = (ImageView) view.findViewById(R.id.iv_groupbuy);
			// The tag holds the page index so the click listener below can find this page's item.
			iv_groupbuy.setTag(i);//用iv自身携带tag的方式传递位置信息
			tv_groupbuy_name = (TextView) view.findViewById(R.id.tv_groupbuy_name);
			tv_groupbuy_status_name = (TextView) view.findViewById(R.id.tv_groupbuy_status_name);
			// The static field is reassigned per page, so after the loop it points at the last
			// page's timer.
			cdtv_groupbuy = (CountDownTimerView) view.findViewById(R.id.cdtv_groupbuy);
			tv_groupbuy_price = (TextView) view.findViewById(R.id.tv_groupbuy_price);
			tv_groupbuy_pnumber = (TextView) view.findViewById(R.id.tv_groupbuy_pnumber);
			tv_groupbuy_status_btn = (TextView) view.findViewById(R.id.tv_groupbuy_status_btn);
			
			try {
				// Uses effectiveTime and invalidTime here, while groupBuyXiadan uses startTime and
				// endTime; a null time throws, and the catch below leaves this page's status views
				// as inflated.
				if(!groupSp.invalidTime.equals("")&&!groupSp.effectiveTime.equals("")){
					// 获取当前时间
            		long nowTimeZone = new Date().getTime();
            		// 这个时间为开始时间
            		long startTimeZone = Long.parseLong(DateUtils.getTimeStamp(groupSp.effectiveTime));
            		
            		//这个时间为结束时间
            		long endTimeZone = Long.parseLong(DateUtils.getTimeStamp(groupSp.invalidTime));
            		//0,初始，1：未开团 2：进行中 3:不展示
	                if(groupSp.activeState!=null&&"1".equals(groupSp.activeState)){//未开始
	                	
	                	//设置标题处的字数
	                	tv_groupbuy_status_name.setText("\u8ddd\u5f00\u56e2\uff1a");
	                	
	                	// Countdown length is start minus now; with both in milliseconds, a start
	                	// 30 minutes away gives 1,800,000.
	                	cdtv_groupbuy.init(startTimeZone - nowTimeZone);
	                	tv_groupbuy_status_btn.setVisibility(View.VISIBLE);
	                	tv_groupbuy_status_btn.setText("\u672a\u5f00\u56e2");
	                	tv_groupbuy_status_btn.setTextColor(context.getResources().getColor(R.color.gray));
	                	tv_price_icon.setText("\u4f4e\u81f3");
	                	// Participant count is hidden before the group opens.
	                	tv_groupbuy_pnumber.setVisibility(View.GONE);
	                } else if(groupSp.activeState!=null&&"2".equals(groupSp.activeState)){
	                	//设置标题处的字数
	                	tv_groupbuy_status_name.setText("\u8ddd\u7ed3\u675f\uff1a");
	                	// While the group buy runs, the countdown targets invalidTime instead.
	                	cdtv_groupbuy.init(endTimeZone - nowTimeZone);
	                	tv_groupbuy_status_btn.setVisibility(View.VISIBLE);
	                	// Only the string 0 gets the join style; 1, null or any other value gets
	                	// the joined style and price label.
	                	if("0".equals(groupSp.gbRecordStatus)){//团购价状态（0：未参团，1：已参团）
	                		tv_groupbuy_status_btn.setText("\u53bb\u53c2\u56e2");
	                		tv_groupbuy_status_btn.setBackground(context.getResources().getDrawable(R.drawable.shape_blue_without_stroke));
	                		tv_price_icon.setText("\u4f4e\u81f3");
	                	} else {
	                		tv_groupbuy_status_btn.setText("\u5df2\u53c2\u56e2");
	                		tv_groupbuy_status_btn.setBackground(context.getResources().getDrawable((R.drawable.shape_gray)));
	                		tv_price_icon.setText("\u56e2\u8d2d\u4ef7");
	                	}
	                	tv_groupbuy_status_btn.setTextColor(context.getResources().getColor(R.color.white));
	                	// realActorCount is appended to a fixed suffix as-is, without parsing.
	                	tv_groupbuy_pnumber.setText(groupSp.realActorCount+"\u4eba\u5df2\u53c2\u56e2");
	                } else {//已结束或不展示
						// activeState 0, 3, null or anything else hands the page to
						// groupBuyXiadan, which chooses between the buy, bought and ended
						// displays.
						groupBuyXiadan();
	                }
				} else {//团购开始或者结束时间为空
					// A missing effective or invalid time takes the same route.
					groupBuyXiadan();
				}
            } catch (Exception e) {
				e.printStackTrace();
            }
			// Price is set in its own try so a failure in the status block above does not skip it.
			try {
				// Two fixed decimals, e.g. 12.5 becomes 12.50; text that is not a number throws
				// NumberFormatException and the price view keeps its layout text.
				DecimalFormat df = new DecimalFormat("0.00");
				tv_groupbuy_price.setText(""+df.format(Double.parseDouble(groupSp.groupBuyingPrice)));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			if(!"".equals(groupSp.skuPicUrl)){
				//这里发现imageloader可以自动添加的item
				ImageLoader.getInstance().displayImage(groupSp.skuPicUrl, iv_groupbuy);
			}
			tv_groupbuy_name.setText(groupSp.skuName);
			//继续设置点击进入订单的事件，要传递当前拼团，源内码
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(context,GoodsDetailActiviy.class);
					// Reads the index back from the clicked page's image tag, so each page opens
					// its own item even though every listener runs the same code.
					Integer position = (Integer) arg0.findViewById(R.id.iv_groupbuy).getTag();
					// Uses the app-wide lastORGID, unlike the seckill click, which passes the
					// item's own orgid.
					intent.putExtra("orgid", HLApplication.lastORGID);//商品定位
					intent.putExtra("goodsid", groupSpList.get(position).skuCode);//spxxno
					intent.putExtra("spname", groupSpList.get(position).skuName);
					intent.putExtra("spimgurl", groupSpList.get(position).skuPicUrl);
					intent.putExtra("promotionId", groupSpList.get(position).promotionId);
					//判断用户是否购买了该商品
					intent.putExtra("ordered", "1".equals(groupSpList.get(position).orderExist));
					context.startActivity(intent);
				}
			});
			// 这步是item绘制完成，可以继续走
			viewPagerModels.add(view);
		}

		// One dot per page; with no items the indicator is left as it was.
		if (viewPagerModels.size() > 0) {// 如果有图片集走指示器
			pointView.setPointCount(viewPagerModels.size());
			pointView.setSelectedIndex(0);
		}
		viewPagerAdapter = new ViewPagerAdapter(viewPagerModels);// 用初始化的之后集合data
		viewPager.setAdapter(viewPagerAdapter);// 一定要刷新
		viewPagerAdapter.notifyDataSetChanged();
		viewPager.setCurrentItem(0);
		startPlay();// 初始化的时候启动轮播图
		viewPager.setOnPageChangeListener(this);// 点小点移动
		
		// Callers receive the last page's timer; with an empty list the static field keeps
		// whatever it held before.
		return cdtv_groupbuy;
	}
	
	/**
	 * 
	 * @Description 团购下单初始化viewpage
	 */
	@Deprecated
	private void groupBuyXiadan() {
		// Relies on groupSp, the per-page view fields and logined, joined and ordered as set by
		// the current iteration of initGroupBuyView; any exception, such as a null startTime, is
		// printed and the caller goes on with price, image and name.
		try {
			//假如团购没有结束
			if(!groupSp.startTime.equals("")&&!groupSp.endTime.equals("")){
				// 获取当前时间
        		long nowTime = new Date().getTime();
        		// 这个时间为开始时间
        		long start = Long.parseLong(DateUtils.getTimeStamp(groupSp.startTime));
        		//这个时间为结束时间
        		long end = Long.parseLong(DateUtils.getTimeStamp(groupSp.endTime));
        		//判断参团是否倒计时没有结束
        		long timeDistance = start - nowTime;
        		//1假如已登录并已开团并没有购买
				if(logined && (joined) && !ordered){
					// Logged in, joined and not bought: countdown to startTime, e.g. one hour
					// ahead gives 3,600,000 if both are milliseconds; a start already past is
					// passed as a negative value.
					setDistanceTime(timeDistance);
					//显示去购买即可
					tv_groupbuy_status_btn.setText("\u53bb\u8d2d\u4e70");
					tv_groupbuy_status_btn.setBackground(context.getResources().getDrawable(R.drawable.shape_blue_without_stroke));
					tv_groupbuy_status_btn.setTextColor(context.getResources().getColor(R.color.white));
				} else if(logined && (joined) && ordered){//2，假如登录了买了，只显示已购买
					// Logged in, joined and bought: same countdown, with the gray bought-state
					// button.
					setDistanceTime(timeDistance);
					//登录了显示已购买
					tv_groupbuy_status_btn.setText("\u5df2\u8d2d\u4e70");
					tv_groupbuy_status_btn.setBackground(context.getResources().getDrawable(R.drawable.shape_gray));
					tv_groupbuy_status_btn.setTextColor(context.getResources().getColor(R.color.white));
				} else {//3、没有登录或开团，则不显示倒计时，显示已结束！
					// Not logged in or not joined: timer, its label and the time icon are hidden,
					// and the button shows the ended state in gray.
					cdtv_groupbuy.setVisibility(View.INVISIBLE);
					tv_groupbuy_status_name.setVisibility(View.INVISIBLE);
					iv_groupbuy_time.setVisibility(View.INVISIBLE);
					tv_groupbuy_status_btn.setText("\u5df2\u7ed3\u675f");
					tv_groupbuy_status_btn.setTextColor(context.getResources().getColor(R.color.gray));
				}
			} else {//4、团购时间为空，显示已结束！
				// An empty startTime or endTime gives the same ended display.
				cdtv_groupbuy.setVisibility(View.INVISIBLE);
				tv_groupbuy_status_name.setVisibility(View.INVISIBLE);
				iv_groupbuy_time.setVisibility(View.INVISIBLE);
				tv_groupbuy_status_btn.setText("\u5df2\u7ed3\u675f");
				tv_groupbuy_status_btn.setTextColor(context.getResources().getColor(R.color.gray));
			}
			// Runs after each of the branches above, so every page handled here shows the
			// group-buy price label and participant count.
			tv_price_icon.setText("\u56e2\u8d2d\u4ef7");
			tv_groupbuy_pnumber.setText(groupSp.realActorCount+"\u4eba\u5df2\u53c2\u56e2");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// 显示距开卖倒计时
	private void setDistanceTime(long timeDistance) {
			// Forces the timer visible before starting it with the given length.
			tv_groupbuy_status_name.setText("\u8ddd\u5f00\u5356");
			cdtv_groupbuy.setVisibility(View.VISIBLE);
			cdtv_groupbuy.init(timeDistance);
	}
	/**
	 * @Description 秒杀viewpage初始化
	 */
	@Deprecated
	public void initdataView() {
		// Same build sequence as initGroupBuyView but for seckill items, and without clearing the
		// pager's existing children.
		viewPagerModels = new ArrayList<View>();
		for(int i=0;i<spList.size();i++){
			sp = spList.get(i);
			View view= LayoutInflater.from(context).inflate(R.layout.shouye_miaosha_item, null);
			iv_miaosha_time = (ImageView) view.findViewById(R.id.iv_miaosha_time);
			iv_ms = (ImageView) view.findViewById(R.id.iv_ms);
			iv_ms.setTag(i);//用iv自身携带tag的方式传递位置信息
			tv_ms_name = (TextView) view.findViewById(R.id.tv_ms_name);
			tv_ms_status_name = (TextView) view.findViewById(R.id.tv_ms_status_name);
			cdtv = (CountDownTimerView) view.findViewById(R.id.cdtv);
			tv_ms_oldprice = (TextView) view.findViewById(R.id.tv_ms_oldprice);
			// ORs in the strike-through flag so the existing paint flags stay set, drawing the
			// original price crossed out.
			tv_ms_oldprice.getPaint().setFlags(tv_ms_oldprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			tv_ms_newprice = (TextView) view.findViewById(R.id.tv_ms_newprice);
			tv_ms_mrxgsl = (TextView) view.findViewById(R.id.tv_ms_mrxgsl);
			tv_ms_status_btn = (TextView) view.findViewById(R.id.tv_ms_status_btn);
			try {
				
				// Begin and end times are parsed straight to longs and compared with
				// Date.getTime(), so they are read as epoch milliseconds; parse failures are
				// printed and leave the status views as inflated.
				if(!sp.getBegintime().equals("")&&!sp.getEndtime().equals("")){
					// 获取当前时间
            		long nowTimeZone = new Date().getTime();
            		// 这个时间为开始时间
            		long startTimeZone = Long.parseLong(sp.getBegintime());
            		long endTimeZone = Long.parseLong(sp.getEndtime());
					tv_ms_status_name.setVisibility(View.VISIBLE);
                    cdtv.setVisibility(View.VISIBLE);
	                // Now equal to start still counts as not started and now equal to end as
	                // running, e.g. start 1000, end 5000, now 3000 takes the running branch with a
	                // 2000 countdown.
	                if(nowTimeZone<=startTimeZone){//秒杀未开始
	                	iv_miaosha_time.setVisibility(View.VISIBLE);
	                	iv_miaosha_time.setImageDrawable(context.getResources().getDrawable(R.drawable.miaosha_jukaishi));
	                	//设置标题处的字数
	                	tv_ms_status_name.setText("\u8ddd\u5f00\u59cb\uff1a");
	                	cdtv.init(startTimeZone - nowTimeZone);
	                	tv_ms_status_btn.setVisibility(View.GONE);
	                	tv_ms_status_btn.setText("\u656c\u8bf7\u671f\u5f85");
	                	tv_ms_status_btn.setBackgroundColor(context.getResources().getColor(R.color.orange));
	                	tv_ms_status_btn.setTextColor(context.getResources().getColor(R.color.white));
	                	
	                } else if(nowTimeZone<=endTimeZone){//秒杀进行，判断库存
	                	iv_miaosha_time.setVisibility(View.VISIBLE);
	                	// limitnum above zero means stock remains; zero or less shows the sold-out
	                	// state while the countdown still runs to the end.
	                	if(Integer.parseInt(sp.getLimitnum())>0){//秒杀未结束
	                		//设置标题处的字数
		                	tv_ms_status_name.setText("\u8ddd\u7ed3\u675f\uff1a");
		                	cdtv.init(endTimeZone - nowTimeZone);
		                	tv_ms_status_btn.setVisibility(View.VISIBLE);
		                	tv_ms_status_btn.setText("\u79d2\u6740");
		                	tv_ms_status_btn.setBackground(context.getResources().getDrawable(R.drawable.shape_red));
		                	tv_ms_status_btn.setTextColor(context.getResources().getColor(R.color.white));
	                	} else {//已抢光
	                		cdtv.setVisibility(View.VISIBLE);
		                	cdtv.init(endTimeZone - nowTimeZone);
		                	tv_ms_status_btn.setVisibility(View.GONE);
		                	tv_ms_status_btn.setText("\u5df2\u62a2\u5149");
		                	tv_ms_status_btn.setBackgroundColor(context.getResources().getColor(R.color.graybg));
		                	tv_ms_status_btn.setTextColor(context.getResources().getColor(R.color.gray));
	                	}
	                } else {//秒杀结束
	                	// Past the end: time icon removed, and the timer keeps its space in the
	                	// layout but is invisible.
	                	iv_miaosha_time.setVisibility(View.GONE);
	                	//设置标题处的字数
	                	tv_ms_status_name.setText("\u8be5\u5546\u54c1\u79d2\u6740\u5df2\u7ecf\u7ed3\u675f~");
	                	cdtv.setVisibility(View.INVISIBLE);
	                	tv_ms_status_btn.setVisibility(View.GONE);
	                	tv_ms_status_btn.setText("\u5df2\u7ed3\u675f");
	                	tv_ms_status_btn.setBackgroundColor(context.getResources().getColor(R.color.graybg));
	                	tv_ms_status_btn.setTextColor(context.getResources().getColor(R.color.gray));
	                }
				} else {//秒杀开始或者秒杀结束时间为空
					// An empty begin or end time shows the ended state with the timer fully
					// removed from layout.
					iv_miaosha_time.setVisibility(View.GONE);
					tv_ms_status_name.setText("\u8be5\u5546\u54c1\u79d2\u6740\u5df2\u7ecf\u7ed3\u675f~");
					cdtv.setVisibility(View.GONE);
                	tv_ms_status_btn.setVisibility(View.GONE);
                	tv_ms_status_btn.setText("\u5df2\u7ed3\u675f");
                	tv_ms_status_btn.setBackgroundColor(context.getResources().getColor(R.color.graybg));
                	tv_ms_status_btn.setTextColor(context.getResources().getColor(R.color.gray));
				}
            } catch (Exception e) {
				e.printStackTrace();
            }
			//这里发现imageloader可以自动添加的item
			ImageLoader.getInstance().displayImage(sp.getJpgorder(), iv_ms);
			tv_ms_name.setText(sp.getSpxxname());
			// The #0.00 pattern keeps at least one integer digit and two decimals, e.g. 0.5
			// becomes 0.50.
			tv_ms_newprice.setText(""+new DecimalFormat("#0.00").format(sp.getPrice()));
			tv_ms_oldprice.setText("\uffe5"+new DecimalFormat("#0.00").format(sp.getOriginalprice()));
			tv_ms_mrxgsl.setText("\u6bcf\u4eba\u9650\u8d2d "+sp.getLimitbuynum()+" \u4ef6");
			
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(context,GoodsDetailActiviy.class);
					// Same tag lookup as the group-buy click, but the item's own orgid is passed.
					Integer position = (Integer) arg0.findViewById(R.id.iv_ms).getTag();
					intent.putExtra("orgid", spList.get(position).getOrgid());
					intent.putExtra("goodsid", spList.get(position).getSpxxno());
					intent.putExtra("spname", spList.get(position).getSpxxname());
					intent.putExtra("spimgurl", spList.get(position).getJpgorder());
					intent.putExtra("promotionId", spList.get(position).promotionId);
					context.startActivity(intent);
				}
			});
			// 这步是item绘制完成，可以继续走
			viewPagerModels.add(view);
		}

		if (viewPagerModels.size() > 0) {// 如果有图片集走指示器
			pointView.setPointCount(viewPagerModels.size());
			pointView.setSelectedIndex(0);
		}
		viewPagerAdapter = new ViewPagerAdapter(viewPagerModels);// 用初始化的之后集合data
		viewPager.setAdapter(viewPagerAdapter);// 一定要刷新
		viewPagerAdapter.notifyDataSetChanged();
		viewPager.setCurrentItem(0);
		startPlay();// 初始化的时候启动轮播图
		viewPager.setOnPageChangeListener(this);// 点小点移动
	}
	
	/**
	 * 开始轮播图切换
	 */
	private void startPlay() {
		// Creates the scheduler once per shared instance, so later setup calls keep its 5-second
		// phase; the first tick comes 5 seconds after creation.
		if(scheduledExecutorService == null){
			scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
			scheduledExecutorService.scheduleAtFixedRate(slideShowTask , 5 , 5 , TimeUnit.SECONDS);
		}
	}
	
	/**
	 * Field initializers run at construction, before any setup call can reach startPlay, so the
	 * task already exists when it is scheduled.
	 */
	private SlideShowTask slideShowTask = new SlideShowTask();
	/**
	 * Created with the constructing thread's Looper; SlideShowTask sends it message 20000 every 5
	 * seconds.
	 */
	private Handler handler2 = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == 20000){
				// Wraps at the end, e.g. with 3 pages index 2 goes to 0; the count comes from the
				// adapter of the most recent setup.
				if (currentIndex < viewPagerAdapter.getCount()-1) {
					currentIndex++;
				} else {
					currentIndex = 0;
				}
				// With a single page the index stays 0 and nothing moves; otherwise setCurrentItem
				// also fires onPageSelected, which stores the same index and moves the dot.
				if(viewPager.getCurrentItem() != currentIndex){
					Log.e("\u8f6e\u64ad \u6267\u884c ",""+currentIndex);
					viewPager.setCurrentItem(currentIndex);
					tempIndex = currentIndex;
				}
			}
		};
	};
	private int tempIndex;
	private class SlideShowTask implements Runnable{
		@Override
		public void run() {
			// Runs on the scheduler thread. The index step and the page switch are posted to
			// handler2 on the main thread.
			handler2.sendEmptyMessage(20000);
		}
	}
	
}
