/*
 * Shows the member's coupon screen: three tabs (keshiyong, yishiyong, yiguoqi), each backed by a
 * fragment in one container, plus a rules panel that slides over a dimming overlay. initView adds
 * KeshiyongFragment as the starting tab. initData requests the three counts and hides the rules
 * panel off-screen. onClick switches tabs inside one fragment transaction: it hides every fragment
 * created so far, then shows the chosen one or creates it. It also toggles the rules panel using
 * isShowAlpha and the shared set field.
 */
package com.example.huilin.wode;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.example.estewardslib.base.BaseActivity;
import com.example.estewardslib.util.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.example.estewardslib.util.QueryData;
import com.example.huilin.HLApplication;
import com.example.huilin.url.Urls;
import com.example.huilin.wode.bean.MyYouHuiQuanNumBean;
import com.zensavan.huilin.R;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.HashMap;
import java.util.Map;

/**
 * @description   我的优惠券
 * 
 */
public class MyYouHuiQuanActivity extends BaseActivity implements View.OnClickListener,AbPullToRefreshView.OnHeaderRefreshListener,AbPullToRefreshView.OnFooterLoadListener {

	private ImageView left_back,keshiyong_image,yishiyong_image,yiguoqi_image;
	
	private TextView keshiyong_name,yishiyong_name,yiguoqi_name,tv_alpha_msg;
	
	private LinearLayout keshiyong, yishiyong, yiguoqi,shiyongguizeView,youhuiquan_shiyongguize; 
	
	/**
	 * Each fragment field stays null until its tab is first selected; hideFragment and onClick use
	 * null to tell "not created yet" apart from "created, hidden".
	 */
	private KeshiyongFragment keshiyongfragment;
	
	private YishiyongFragment yishiyongfragment;
	
	private YiguoqiFragment yiguoqifragment;

	/**
	 * These counts stay null until a response with status "1" and non-null data arrives, and the
	 * tab labels are set only from such a response.
	 */
	private Integer available;
	
	private Integer used;
	
	private Integer expire;
	
	/**
	 * The animator set for the latest slide of the rules panel; it is replaced for each slide.
	 */
	private AnimatorSet set = new AnimatorSet();
	
	/**
	 * The overlay behind the rules panel; it is VISIBLE only while isShowAlpha is true, and
	 * tapping it closes the panel.
	 */
	private View alphaView;
	
	//判断介绍规则框是否显示的布尔值
	private boolean isShowAlpha = false;
	
	@Override
	protected int getLayoutId() {
		return R.layout.my_youhuiquan_activity;
	}

	@Override
	protected void initView() {
		left_back = (ImageView) findViewById(R.id.youhuiquan_back_left);
		keshiyong = (LinearLayout) findViewById(R.id.linear_keshiyong);
		yishiyong = (LinearLayout) findViewById(R.id.linear_yishiyong);
		yiguoqi = (LinearLayout) findViewById(R.id.linear_yiguoqi);
		// This and the youhuiquan_shiyongguize field are bound to the same view id, so both point
		// to one view and share one click listener.
		shiyongguizeView = (LinearLayout) findViewById(R.id.youhuiquan_shiyongguize);
		alphaView =  findViewById(R.id.alpha);
		tv_alpha_msg = (TextView) findViewById(R.id.tv_alpha_msg);
		youhuiquan_shiyongguize = (LinearLayout) findViewById(R.id.youhuiquan_shiyongguize);
		keshiyong_name = (TextView) findViewById(R.id.keshiyong_name);
		yishiyong_name = (TextView) findViewById(R.id.yishiyong_name);
		yiguoqi_name = (TextView) findViewById(R.id.yiguoqi_name);
		keshiyong_image = (ImageView) findViewById(R.id.keshiyong_image);
		yishiyong_image = (ImageView) findViewById(R.id.yishiyong_image);
		yiguoqi_image = (ImageView) findViewById(R.id.yiguoqi_image);
		
		// The first tab's fragment is added here so the container is not empty on start; because
		// keshiyongfragment is now non-null, later taps on that tab show it instead of adding a
		// second copy.
		FragmentManager fManager =  getFragmentManager();
		FragmentTransaction fTransaction = fManager.beginTransaction();
		keshiyongfragment = new KeshiyongFragment();
		fTransaction.add(R.id.frame_youhuiquan, keshiyongfragment);
		//初始化默认显示的fragment
		fTransaction.commit();
	}

	@Override
	protected void setListener() {
		 //设置监听隐藏显示 
		 left_back.setOnClickListener(this);
		 keshiyong.setOnClickListener(this);
		 yishiyong.setOnClickListener(this);
		 yiguoqi.setOnClickListener(this);
		 shiyongguizeView.setOnClickListener(this);
		 youhuiquan_shiyongguize.setOnClickListener(this);
		 //点击消失介绍规则
		 alphaView.setOnClickListener(this);
		 tv_alpha_msg.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// The request returns through showData, so the count labels fill in after the rules text
		// below has been set.
		getYouHuiQuanCount();
		String strText="1、每个订单限使用一张优惠券；<br>" +
				"<br>" +
				"2、请注意：优惠券是有过期时间的哦，请在到期日之前使用。<br>" +
				"<br>" +
				"3、当您使用优惠券购买的商品发生退货时，将不会退还该优惠券抵扣部分的金额。<br>" +
				"<br>" +
				"会员店保留优惠券的最终解释权。";
		//将文本信息显示到控件上
		tv_alpha_msg.setText(Html.fromHtml(strText));
		//初始化动画集
		set.play(ObjectAnimator.ofFloat(tv_alpha_msg, "translationY", 0, -1000));
		//设置动画执行的时间
		set.setDuration(0).start();
	}
	
	private void getYouHuiQuanCount(){
		// The progress bar is hidden at the start of showData, which runs for every response,
		// including a null one.
		showProgressBar();
		
		new OptData<MyYouHuiQuanNumBean>(this).readData(new QueryData<MyYouHuiQuanNumBean>(){

			@Override
			public String callData() {
				HttpNetRequest req = new HttpNetRequest();
				Map<String, Object> map = new HashMap<String, Object>();
				// Reads the member number from the logged-in user, so this needs
				// HLApplication.loginUser to be set before the screen opens.
				map.put("memberno", HLApplication.loginUser.memberno);
				return req.connect("https://app.shop.example/hgjCoupon/queryCount.htm", Urls.setdatas(map,MyYouHuiQuanActivity.this));
			}

			@Override
			public void showData(MyYouHuiQuanNumBean t) {
				
				hideProgressBar();
					// The labels change only on status "1" with data present; otherwise they keep
					// their layout text. For example, available 3, used 1 and expire 0 give "可使用
					// (3)", "已使用  (1)" and "已过期  (0)".
					if(t != null && t.getStatus().equals("1") && t.getData()!=null){
						expire = t.getData().getExpire();
						available = t.getData().getAvailable();
						used = t.getData().getUsed();
						
						if(available == 0 && used == 0 && expire == 0){
							
						}
							
						keshiyong_name.setText("可使用  ("+String.valueOf(available)+")");
						yishiyong_name.setText("已使用  ("+String.valueOf(used)+")");
						yiguoqi_name.setText("已过期  ("+String.valueOf(expire)+")");
					}
					// Runs on every response, successful or not; the panel is still translated
					// off-screen, so it only shows once the rules toggle slides it in.
					tv_alpha_msg.setVisibility(View.VISIBLE);
			}
			
		}, MyYouHuiQuanNumBean.class);
		
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		
	}
	
	/**
	 * 由Activity统一管理各个fragment的hide方法
	 * @param fTransaction
	 */
	public void hideFragment(FragmentTransaction fTransaction) {
		// Only adds hide operations to the caller's transaction and never commits; the caller must
		// commit after adding its own show or add.
		if (keshiyongfragment != null) {
			fTransaction.hide(keshiyongfragment);
		}
		if (yishiyongfragment != null) {
			fTransaction.hide(yishiyongfragment);
		}
		if (yiguoqifragment != null) {
			fTransaction.hide(yiguoqifragment);
		}		
	}

	@Deprecated
	@Override
	public void onClick(View v) {
		// A new transaction is started for every click but committed only in the three tab
		// branches.
		FragmentManager fManager = getFragmentManager();
		FragmentTransaction fTransaction = fManager.beginTransaction();
		switch (v.getId()) {
			case R.id.youhuiquan_back_left:
				finish();
				break;
			case R.id.linear_keshiyong:
				// Each tab branch styles the chosen tab with the color resource and a visible
				// indicator image, and the other two with #585858 and a GONE image.
				keshiyong_name.setTextColor(getResources().getColor(R.color.address_title_layout_bg));
				keshiyong_image.setVisibility(View.VISIBLE);
				yishiyong_name.setTextColor(Color.parseColor("#585858"));
				yishiyong_image.setVisibility(View.GONE);
				yiguoqi_name.setTextColor(Color.parseColor("#585858"));
				yiguoqi_image.setVisibility(View.GONE);
				// Hiding every created fragment before showing the chosen one keeps at most one
				// fragment visible. Reusing an existing instance keeps that tab's state.
				hideFragment(fTransaction);
				if (keshiyongfragment != null) {
					fTransaction.show(keshiyongfragment);
				}else{
					keshiyongfragment = new KeshiyongFragment();
					fTransaction.add(R.id.frame_youhuiquan, keshiyongfragment);
				}
				fTransaction.commit();
				break;
			case R.id.linear_yishiyong:
				keshiyong_name.setTextColor(Color.parseColor("#585858"));
				keshiyong_image.setVisibility(View.GONE);
				yishiyong_name.setTextColor(getResources().getColor(R.color.address_title_layout_bg));
				yishiyong_image.setVisibility(View.VISIBLE);
				yiguoqi_name.setTextColor(Color.parseColor("#585858"));
				yiguoqi_image.setVisibility(View.GONE);
				hideFragment(fTransaction);
				if (yishiyongfragment != null) {
					fTransaction.show(yishiyongfragment);
				}else{
					yishiyongfragment = new YishiyongFragment();
					fTransaction.add(R.id.frame_youhuiquan, yishiyongfragment);
				}
				fTransaction.commit();
				break;
			case R.id.linear_yiguoqi:
				keshiyong_name.setTextColor(Color.parseColor("#585858"));
				keshiyong_image.setVisibility(View.GONE);
				yishiyong_name.setTextColor(Color.parseColor("#585858"));
				yishiyong_image.setVisibility(View.GONE);
				yiguoqi_name.setTextColor(getResources().getColor(R.color.address_title_layout_bg));
				yiguoqi_image.setVisibility(View.VISIBLE);
				hideFragment(fTransaction);
				if (yiguoqifragment != null) {
					fTransaction.show(yiguoqifragment);
				}else{
					yiguoqifragment = new YiguoqiFragment();
					fTransaction.add(R.id.frame_youhuiquan, yiguoqifragment);
				}
				fTransaction.commit();
				break;
			case R.id.youhuiquan_shiyongguize:
				// When the panel is shown, this branch slides it up from 0 to minus its height
				// over 600 ms and removes the overlay. Otherwise it shows the overlay and slides
				// the panel down from minus its height to 0 over 1000 ms. With a height of 400,
				// the show slide runs from -400 to 0.
				if(isShowAlpha){
					//当前为显示状态 将执行隐藏动画
					set.cancel();
					set = new AnimatorSet();
					set.play(ObjectAnimator.ofFloat(tv_alpha_msg, "translationY", 0, 0 - tv_alpha_msg.getHeight()));
					set.setDuration(600).start();
					isShowAlpha = false;
					alphaView.setVisibility(View.GONE);
					// Returning here skips the show code below; the fragment transaction is never
					// committed.
					return;
				}
					//设置透明层显示
					alphaView.setVisibility(View.VISIBLE);
					//初始化动画集
					set.cancel();
					set = new AnimatorSet();
					set.play(ObjectAnimator.ofFloat(tv_alpha_msg, "translationY", -tv_alpha_msg.getHeight(), 0));
					//设置动画执行的时间
					set.setDuration(1000).start();
					isShowAlpha = true;
				
				break;
			// Tapping the overlay runs the same hide slide as the toggle whatever isShowAlpha was,
			// and resets the flag so the next toggle tap shows the panel.
			case R.id.alpha:
				//设置动画执行的时间
				set.cancel();
				set = new AnimatorSet();
				set.play(ObjectAnimator.ofFloat(tv_alpha_msg, "translationY", 0, 0 - tv_alpha_msg.getHeight()));
				set.setDuration(600).start();
				isShowAlpha = false;
				alphaView.setVisibility(View.GONE);
				break;
			// Tapping the rules text itself closes the panel the same way as tapping the overlay.
			case R.id.tv_alpha_msg:
				//设置动画执行的时间
				set.cancel();
				set = new AnimatorSet();
				set.play(ObjectAnimator.ofFloat(tv_alpha_msg, "translationY", 0, 0 - tv_alpha_msg.getHeight()));
				set.setDuration(600).start();
				isShowAlpha = false;
				alphaView.setVisibility(View.GONE);
				break;
			default:
				break;
			}
	
	}
	
	
	
	
}
