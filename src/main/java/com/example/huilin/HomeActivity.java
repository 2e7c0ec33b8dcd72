/*
 * Runs the app's main screen: a five-tab bottom bar switches fragments that all live in one
 * container and are only shown or hidden, so each keeps its state. onCreate registers a login
 * broadcast receiver, requests missing runtime permissions and restores the signed-in user from
 * preferences. It then either sends a member without a shop to pick one, or runs initView,
 * initListener, initHomeView and initData in that order. Static state in HLApplication (loginUser,
 * REGIONID, lastORGID, submitFlag) and Urls.zcgmtype is read and written here and by other
 * screens. Other steps resolve a region id from the device location, fetch a once-a-day banner,
 * route scanned codes to detail, web or shop screens, and exit to the launcher on a double back
 * press.
 */
package com.example.huilin;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.estewardslib.base.Base1Activity;
import com.example.estewardslib.util.HttpNetRequest;
import com.example.estewardslib.util.ImageloadUtil;
import com.example.estewardslib.util.OptData;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.example.huilin.bean.RegionBean;
import com.example.huilin.bean.ShowTopWindow;
import com.example.huilin.gouwu.GoodsDetailActiviy;
import com.example.huilin.gouwu.GouwuHomeFragment;
import com.example.huilin.gouwu.GouwuSearchShopFragment;
import com.example.huilin.gouwu.GouwuVipDianNameActivity;
import com.example.huilin.shouye.SetVipShopIndex;
import com.example.huilin.shouye.WebViewPopWindowActivity;
import com.example.huilin.url.Urls;
import com.example.huilin.wode.WebViewActivity;
import com.example.huilin.wode.bean.UserModel;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringListener;
import com.facebook.rebound.SpringUtil;
import com.facebook.rebound.ui.Util;
import com.google.gson.Gson;
import com.zensavan.huilin.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.utils.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

@SuppressLint({ "NewApi", "ResourceAsColor", "SimpleDateFormat" })
public class HomeActivity extends Base1Activity implements View.OnClickListener {

	private static final long DELAY_TIME = 100;
	private Spring ivSpring;
	// Task that handler posts once getFragmentSubmit has seen tabs 1, 2 and 4 report within the
	// date window.
	private SpringRunnable runnable;
	/** 底部导航栏 开始 */
	/** 导航栏 */
	private LinearLayout activity_home_shouye, activity_home_gouwu,
			activity_home_linliquan, activity_home_faxian, activity_home_wode;
	/** 上半部分imagview */
	private ImageView activity_home_shouye_image, activity_home_gouwu_image,
			activity_home_linliquan_image, activity_home_faxian_image,
			activity_home_wode_image;
	/** 下半部分中间的textview */
	private TextView shouye_textView, gouwu_textView, linliquan_textView,
			faxian_textView, wode_textView;
	/** 底部导航栏 结束 */

	/** 内容布局替换 */
	private FragmentManager fragmentManager;
	// The four tab fragments and the search fragment are all created and added in initHomeView;
	// showfragment recreates any of them that is null.
	private FaxianFragment faxianFM;
	private WodeFragment wodeFM;
	private GouwuHomeFragment gouwuFM;
	private RenwuFragment renwuFM;

	private GouwuSearchShopFragment searchShopFragment;
	/** 跳转后上次显示的fragment位置 */
	private int oldClickFragment;

	private int ischoose;

	// Bounds for showS12Page, both in the pattern yyyy-MM-dd HH:mm:ss; the spring task is
	// scheduled only while the current time lies strictly between them.
	private String starttimeStr = "2016-11-1 00:00:00";

	private String endtimeStr = "2016-12-13 00:00:00";

	// Copied from the in-memory user in onCreate only when that user already existed and the value
	// is non-empty; after a restore from preferences it stays null.
	private String memberno;

	private String shop_id;

	private RelativeLayout rl_home;

	public LinearLayout ll_home_bottom;
	// Application instance, read for latitude and longitude when deciding whether to look up the
	// region.
	private HLApplication location;

	// Request code matched in onActivityResult, where the scanned text arrives in the extra
	// scan_result.
	public static final int SCAN_CODE = 20000;

	/** 扫一扫结果 */
	private String result;
	/** 上一次点击返回键的时间 */
	private long lasttime;
	
	/** 对话框 */
	private AlertDialog dialog;
	
	/** 首页(主页)  */
	public static final int HOMEPAGE = 1;
	
	/** 购物 */
	public static final int GOUWU = 2;
	
	/** 邻粒圈(活动) */
	public static final int LINLIQUAN = 3;
	
	/** 发现 */
	public static final int FAXIAN = 4;
	
	/** 我的  */
	public static final int MY = 5;
	

	// Equals the literal 1 passed to requestPermissions in onCreate, so that batch is answered by
	// the first case below.
	public final int REQUEST_CODE_SOME_FEATURES_PERMISSIONS = 1;
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Results for code 1 are only logged, one line per permission; any other code goes to the
		// superclass.
		switch (requestCode){
			case REQUEST_CODE_SOME_FEATURES_PERMISSIONS:
				// permissions and grantResults are parallel arrays, so index i pairs a permission
				// name with its outcome.
				for (int i =0; i<permissions.length; i++){
					if(grantResults[i] == PackageManager.PERMISSION_GRANTED){
						Log.e("TTT","Permissions --> Permission Granted: "+permissions[i]);
					}else if (grantResults[i] == PackageManager.PERMISSION_DENIED){
						Log.e("TTT","Permissions --> Permission Denied: "+permissions[i]);
					}
				}
				break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The layout must be set before views are looked up, and the receiver registered next is
		// unregistered in onDestroy.
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_home);

		//注册自定义动态广播消息
		getbrodcastreceive();
		
		//如果当前账号有店
		if(HLApplication.loginUser!=null&&HLApplication.loginUser.shop_id!=null){
			// A user who already has a shop becomes the last selected organization, so shop-scoped
			// screens start from it.
			HLApplication.lastORGID = HLApplication.loginUser.shop_id;
		}
		
		//服务器地址不是正式地址时提示测试库
		if(!"https://app.shop.example".equals("https://app.shop.example")){
			new AlertDialog.Builder(this).setTitle("提示")
				.setMessage("该版本测试库，请您确认是否还要使用！").setPositiveButton("确定", null).show();
		}

		// Runtime permissions exist only from API 23; on older devices they are granted at install
		// and this block is skipped.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

			int hasCameraPermission = checkSelfPermission(Manifest.permission.CAMERA);
			int hasWriteContactsPermission = checkSelfPermission(Manifest.permission.READ_CONTACTS);
			int hasCallPhonePermission = checkSelfPermission(Manifest.permission.CALL_PHONE);
			int hasReadExternalStoragePermission = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
			int hasAccessCoarseLocationPermission = checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
			int hasAccessFineLocationPermission = checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
			int hasWriteExternalStoragePermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			int hasWriteMOUNTUNMOUNTFILESYSTEMSPermission = checkSelfPermission(Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS);
			// Collects only the permissions not yet granted; if all eight are granted the list
			// stays empty and no request dialog appears.
			List<String> permissions = new ArrayList<String>();
			if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
				permissions.add(Manifest.permission.CAMERA);
			}
			if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {
				permissions.add(Manifest.permission.READ_CONTACTS);
			}
			if (hasCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
				permissions.add(Manifest.permission.CALL_PHONE);
			}
			if (hasReadExternalStoragePermission != PackageManager.PERMISSION_GRANTED) {
				permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
			}
			if (hasAccessCoarseLocationPermission != PackageManager.PERMISSION_GRANTED) {
				permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
			}
			if (hasAccessFineLocationPermission != PackageManager.PERMISSION_GRANTED) {
				permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
			}
			if (hasWriteExternalStoragePermission != PackageManager.PERMISSION_GRANTED) {
				permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			}
			if (hasWriteMOUNTUNMOUNTFILESYSTEMSPermission != PackageManager.PERMISSION_GRANTED) {
				permissions.add(Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS);
			}
			if (!permissions.isEmpty()) {
				// Request code 1 sends the answer to the first case of onRequestPermissionsResult.
				requestPermissions(permissions.toArray(new String[permissions.size()]), 1);
			}
		}

		Log.i("homeActivity oncreate", HLApplication.loginUser + "");

		// When the process has lost the static user, it is rebuilt from the private user
		// preferences. shop_id and shop_name fall back to a default shop if they were never saved,
		// so a fresh install still has a shop.
		if (null == HLApplication.loginUser) {
			SharedPreferences preferences = getSharedPreferences("user",
					Context.MODE_PRIVATE);
			HLApplication.loginUser = new UserModel();
			HLApplication.loginUser.accountnumber = preferences.getString(
					"accountnumber", null);
			HLApplication.loginUser.headpic = preferences.getString("headpic",
					null);
			HLApplication.loginUser.memberno = preferences.getString("memberno",
					null);
			HLApplication.loginUser.password = preferences.getString("password",
					null);
			HLApplication.loginUser.shop_id = preferences.getString("shop_id",
					"819089");
			HLApplication.loginUser.shop_name = preferences.getString(
					"shop_name", "示例O2O旗舰店");
			HLApplication.loginUser.tel = preferences.getString("tel", null);
			HLApplication.loginUser.typemark = preferences.getInt("typemark", 0);
			HLApplication.loginUser.token = preferences.getString("token", null);
			HLApplication.loginUser.userno = preferences
					.getString("userno", null);

			// Restores the region id that saveSharedPreferences wrote under the same key in the
			// shop preferences.
			SharedPreferences pre = getSharedPreferences("shop",
					Context.MODE_PRIVATE);
			HLApplication.REGIONID = pre.getString("regionid", null);

		}else {
			// Only non-empty values reach the instance fields; an empty string leaves them null.
			if (null != HLApplication.loginUser
					&& null != HLApplication.loginUser.memberno
					&& !"".equals(HLApplication.loginUser.memberno)) {
				memberno = HLApplication.loginUser.memberno;
			}
			if (null != HLApplication.loginUser
					&& null != HLApplication.loginUser.shop_id
					&& !"".equals(HLApplication.loginUser.shop_id)) {
				shop_id = HLApplication.loginUser.shop_id;
			}
		}
		location = (HLApplication) getApplication();
		Log.i("经纬度", location.latitude + " --------- " + location.longitude);
		// A signed-in member with no shop goes to SetVipShopIndex, and the tab views are not bound
		// in this pass. Otherwise setup runs in a fixed order: views first, then listeners that
		// need them, then fragments, then colors and the daily banner.
		if (null != HLApplication.loginUser
				&& HLApplication.loginUser.memberno != null
				&& (HLApplication.loginUser.shop_id == null || HLApplication.loginUser.shop_id.equals(""))) {
			Intent intent = new Intent(HomeActivity.this,
					SetVipShopIndex.class);
			startActivity(intent);
		} else {
			initView();
			initListener();
			initHomeView();
			initData();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Analytics page tracking, paired with the onPause call below.
		MobclickAgent.onResume(context);
		MobclickAgent.onEvent(context,"主页");

		if (null != HLApplication.loginUser) {
		}

		// A value of 1 is a one-shot request to land on the shopping tab. It is reset to 0 before
		// switching, so later resumes keep the current tab.
		if (Urls.zcgmtype == 1) {
			Urls.zcgmtype = 0;

			showfragment(GOUWU);
			// Same icon set as screenChange(GOUWU): the shopping icon uses its selected drawable
			// and the others their idle ones.
			activity_home_shouye_image
					.setBackgroundResource(R.drawable.shouyehui);
			activity_home_gouwu_image.setBackgroundResource(R.drawable.nav21);
			activity_home_linliquan_image
					.setBackgroundResource(R.drawable.huodongcancle);
			activity_home_faxian_image
					.setBackgroundResource(R.drawable.service_nochecked);
			activity_home_wode_image.setBackgroundResource(R.drawable.nav40);
			shouye_textView.setTextColor(color_no_pressed);
			gouwu_textView.setTextColor(color_no_pressed);
			linliquan_textView.setTextColor(color_no_pressed);
			faxian_textView.setTextColor(color_no_pressed);
			wode_textView.setTextColor(color_no_pressed);

		}

	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		MobclickAgent.onPause(context);
	}

	/** 上方布局的颜色是否按下 */
	private int color_pressed, color_no_pressed;

	/**
	 * @Title: initHomeView
	 * @Description: 初始化fragment
	 * @return void 返回类型
	 */
	public void initHomeView() {

		// The platform fragment manager, matching the android.app FragmentTransaction used
		// throughout.
		fragmentManager = this.getFragmentManager();

		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();

		faxianFM = new FaxianFragment();

		wodeFM = new WodeFragment();

		renwuFM = new RenwuFragment();

		gouwuFM = new GouwuHomeFragment();

		searchShopFragment = new GouwuSearchShopFragment();

		// All five fragments are added to the same container in one transaction and all but
		// shopping are hidden. Later tab switches then only toggle visibility.
		// commitAllowingStateLoss lets the commit proceed even after state has been saved.
		fragmentTransaction.add(R.id.content_view, gouwuFM).add(R.id.content_view, searchShopFragment)
				.add(R.id.content_view, faxianFM).add(R.id.content_view, renwuFM).add(R.id.content_view, wodeFM)
				.hide(searchShopFragment).hide(faxianFM).hide(wodeFM).hide(renwuFM).show(gouwuFM).commitAllowingStateLoss();

		Log.i("经纬度", location.latitude + "++++++++" + location.longitude);
		
		// Only a fix of exactly 0,0 counts as no location; latitude 0 with longitude 12 still
		// queries the region. Without a fix, a cached region id shows the shopping tab through
		// handler2; with neither, the message goes to handler3.
		if (location.latitude!=0||location.longitude!=0) {
			getData();
		}else{
			if (HLApplication.REGIONID!=null&&!"".equals(HLApplication.REGIONID)) {
				handler2.sendEmptyMessage(0);
			}else{
				handler3.sendEmptyMessage(0);
			}
		}
	}
	
	private void initListener() {
		activity_home_shouye.setOnClickListener(this);
		activity_home_gouwu.setOnClickListener(this);
		activity_home_linliquan.setOnClickListener(this);
		activity_home_faxian.setOnClickListener(this);
		activity_home_wode.setOnClickListener(this);
		// The banner link opens in a web view and the banner is then hidden. An empty link or the
		// literal NIAN makes the tap do nothing.
		ll_main_topwindow_head.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(topWindow!=null&&topWindow.result!=null&&topWindow.result.linkUrl!=null&&!topWindow.result.linkUrl.equals("")&&!topWindow.result.linkUrl.equals("NIAN")){
					Intent intent = new Intent(HomeActivity.this, WebViewPopWindowActivity.class);
					intent.putExtra("linkUrl", topWindow.result.linkUrl);
					startActivity(intent);
					ll_main_topwindow.setVisibility(View.GONE);
				}
			}
		});
		// The bottom image closes the banner without following its link.
		iv_main_topwindow_bottom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ll_main_topwindow.setVisibility(View.GONE);
			}
		});
	}

	@Override
	public void onClick(View v) {
		// oldClickFragment starts at 0, which matches no tab constant, so the first tap on any tab
		// always switches. A repeat tap on the current tab runs screenChange again only while
		// HLApplication.submitFlag is set.
		switch (v.getId()) {
		/** 首页 */

		case R.id.activity_home_shouye:
			//重复点击同一个按钮无效，如果该fragment内容有变化需要刷新fragment，此时重复点击按钮有效
			//此处标志位是被点击按钮的位置
			//此处标志位可能由Activity跳转到按钮指向的fragment，依旧满足重复点击逻辑
			if(oldClickFragment == HOMEPAGE && !HLApplication.submitFlag){
				break;
			}
			oldClickFragment = HOMEPAGE;
			screenChange(HOMEPAGE);
			break;

		/** 购物 */
		case R.id.activity_home_gouwu:
			if(oldClickFragment == GOUWU && !HLApplication.submitFlag){
				break;
			}
			//此处标志位可能由Activity跳转，依旧满足逻辑
			oldClickFragment = GOUWU;
			screenChange(GOUWU);
			break;

		/** 邻粒圈 */
		case R.id.activity_home_linliquan:
			if (oldClickFragment == LINLIQUAN && !HLApplication.submitFlag) {
				break;
			}
			// 此处标志位可能由Activity跳转，依旧满足重复点击逻辑
			oldClickFragment = LINLIQUAN;
			screenChange(LINLIQUAN);

			break;
		/** 发现 */
		case R.id.activity_home_find:
			if(oldClickFragment == FAXIAN && !HLApplication.submitFlag){
				break;
			}
			//此处标志位可能由Activity跳转，依旧满足逻辑
			oldClickFragment = FAXIAN;
			screenChange(FAXIAN);
			break;

		/** 我的 */
		case R.id.activity_home_my:
			if (oldClickFragment == MY && !HLApplication.submitFlag) {
				break;
			}
			// 此处标志位可能由Activity跳转，依旧满足重复点击逻辑
			oldClickFragment = MY;
			screenChange(MY);

			// After the personal tab is shown, a member whose shop_id is an empty string is also
			// sent to SetVipShopIndex.
			if (null != HLApplication.loginUser
					&& HLApplication.loginUser.memberno != null
					&& HLApplication.loginUser.shop_id.equals("")) {
				Intent intent1 = new Intent(HomeActivity.this,
						SetVipShopIndex.class);
				startActivity(intent1);
			}

			break;

		default:
			break;
		}

	}

	/**
	 * @Title: hideFragment
	 * @Description: (隐藏所有fragment)
	 * @return void 返回类型
	 */
	public void hideFragment() {
		// Hides all five in one transaction without null checks, so it relies on initHomeView
		// having created them.
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();

		fragmentTransaction.hide(wodeFM);
		fragmentTransaction.hide(faxianFM);
		fragmentTransaction.hide(gouwuFM);
		fragmentTransaction.hide(renwuFM);
		fragmentTransaction.hide(searchShopFragment);
		fragmentTransaction.commitAllowingStateLoss();
	}

	/**
	 * @Title: showfragment
	 * @Description: （根据按钮显示响应的fragment）
	 * @param @param fragment
	 * @return void 返回类型
	 */
	public void showfragment(int fragment) {
		// Every existing fragment is hidden in the same transaction first, so only the fragment
		// chosen below becomes visible on commit.
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();

		if (wodeFM != null)
			fragmentTransaction.hide(wodeFM);
		if (faxianFM != null)
			fragmentTransaction.hide(faxianFM);
		if (gouwuFM != null)
			fragmentTransaction.hide(gouwuFM);
		if (renwuFM != null)
			fragmentTransaction.hide(renwuFM);
		if (searchShopFragment != null)
			fragmentTransaction.hide(searchShopFragment);
		switch (fragment) {
		case 2:
			//购物
			Log.i("homeACtivity fragment2 购物", HLApplication.loginUser + "");
			// The shopping tab needs a shop. A missing user is created empty, and a missing
			// shop_id gets the default shop, which is also stored as the last organization.
			if(HLApplication.loginUser == null){
				HLApplication.loginUser = new UserModel();
			}
			if(HLApplication.loginUser.shop_id  == null){
				HLApplication.loginUser.shop_id = "819089";
				HLApplication.loginUser.shop_name = "示例O2O旗舰店";
				HLApplication.lastORGID = "819089";
				HLApplication.lastORGNAME = "示例O2O旗舰店";
			}
			if (null != HLApplication.loginUser
					&& HLApplication.loginUser.shop_id != null) {
				// A missing fragment is created and added instead of shown. resetData then runs on
				// whichever instance is current, so each visit reloads shopping content.
				if (gouwuFM != null)
					fragmentTransaction.show(gouwuFM);
				else {
					gouwuFM = new GouwuHomeFragment();
					fragmentTransaction.add(R.id.content_view, gouwuFM);
				}
				gouwuFM.resetData();
			}
			fragmentTransaction.commitAllowingStateLoss();
			break;

		case 3:
			// Same show-or-create pattern as shopping, but without a reset, so the tab keeps its
			// earlier content.
			if (renwuFM != null)
				fragmentTransaction.show(renwuFM);
			else {
				renwuFM = new RenwuFragment();
				fragmentTransaction.add(R.id.content_view, renwuFM);
			}
			fragmentTransaction.commitAllowingStateLoss();
			break;

		case 4:
			if (faxianFM != null)
				fragmentTransaction.show(faxianFM);
			else {
				faxianFM = new FaxianFragment();
				fragmentTransaction.add(R.id.content_view, faxianFM);
			}
			fragmentTransaction.commitAllowingStateLoss();
			break;

		case 5:
			if (wodeFM != null)
				fragmentTransaction.show(wodeFM);
			else {
				wodeFM = new WodeFragment();
				fragmentTransaction.add(R.id.content_view, wodeFM);
			}
			fragmentTransaction.commitAllowingStateLoss();
			break;

		default:
			break;
		}
	}

	/**
	 * @Title: screenChange
	 * @param @param num
	 * @return void 返回类型
	 */
	public void screenChange(int num) {
		// Each case shows the tab's fragment, then sets all five icons so that only the chosen tab
		// uses its selected drawable.
		switch (num) {
		case HOMEPAGE:
			showfragment(HOMEPAGE);
			activity_home_shouye_image.setBackgroundResource(R.drawable.shouye);
			activity_home_gouwu_image.setBackgroundResource(R.drawable.nav20);
			activity_home_linliquan_image
					.setBackgroundResource(R.drawable.huodongcancle);
			activity_home_faxian_image
					.setBackgroundResource(R.drawable.service_nochecked);
			activity_home_wode_image.setBackgroundResource(R.drawable.nav40);
			shouye_textView.setTextColor(color_no_pressed);
			gouwu_textView.setTextColor(color_no_pressed);
			linliquan_textView.setTextColor(color_no_pressed);
			faxian_textView.setTextColor(color_no_pressed);
			wode_textView.setTextColor(color_no_pressed);
			break;
		case GOUWU:
			showfragment(GOUWU);
			activity_home_shouye_image
					.setBackgroundResource(R.drawable.shouyehui);
			activity_home_gouwu_image.setBackgroundResource(R.drawable.nav21);
			activity_home_linliquan_image
					.setBackgroundResource(R.drawable.huodongcancle);
			activity_home_faxian_image
					.setBackgroundResource(R.drawable.service_nochecked);
			activity_home_wode_image.setBackgroundResource(R.drawable.nav40);
			shouye_textView.setTextColor(color_no_pressed);
			gouwu_textView.setTextColor(color_no_pressed);
			linliquan_textView.setTextColor(color_no_pressed);
			faxian_textView.setTextColor(color_no_pressed);
			wode_textView.setTextColor(color_no_pressed);
			break;

		case LINLIQUAN:
			showfragment(LINLIQUAN);
			activity_home_shouye_image
					.setBackgroundResource(R.drawable.shouyehui);
			activity_home_gouwu_image.setBackgroundResource(R.drawable.nav20);
			activity_home_linliquan_image
					.setBackgroundResource(R.drawable.huodongconfirm);
			activity_home_faxian_image
					.setBackgroundResource(R.drawable.service_nochecked);
			activity_home_wode_image.setBackgroundResource(R.drawable.nav40);
			shouye_textView.setTextColor(color_no_pressed);
			gouwu_textView.setTextColor(color_no_pressed);
			linliquan_textView.setTextColor(color_no_pressed);
			faxian_textView.setTextColor(color_no_pressed);
			wode_textView.setTextColor(color_no_pressed);
			break;

		case FAXIAN:
			showfragment(FAXIAN);
			activity_home_shouye_image
					.setBackgroundResource(R.drawable.shouyehui);
			activity_home_gouwu_image.setBackgroundResource(R.drawable.nav20);
			activity_home_linliquan_image
					.setBackgroundResource(R.drawable.huodongcancle);
			activity_home_faxian_image
					.setBackgroundResource(R.drawable.service_checked);
			activity_home_wode_image.setBackgroundResource(R.drawable.nav40);
			shouye_textView.setTextColor(color_no_pressed);
			gouwu_textView.setTextColor(color_no_pressed);
			linliquan_textView.setTextColor(color_no_pressed);
			faxian_textView.setTextColor(color_no_pressed);
			wode_textView.setTextColor(color_no_pressed);
			break;

		case MY:
			showfragment(MY);
			activity_home_shouye_image
					.setBackgroundResource(R.drawable.shouyehui);
			activity_home_gouwu_image.setBackgroundResource(R.drawable.nav20);
			activity_home_linliquan_image
					.setBackgroundResource(R.drawable.huodongcancle);
			activity_home_faxian_image
					.setBackgroundResource(R.drawable.service_nochecked);
			activity_home_wode_image.setBackgroundResource(R.drawable.nav41);
			shouye_textView.setTextColor(color_no_pressed);
			gouwu_textView.setTextColor(color_no_pressed);
			linliquan_textView.setTextColor(color_no_pressed);
			faxian_textView.setTextColor(color_no_pressed);
			wode_textView.setTextColor(color_no_pressed);

			// The personal tab reloads its data only for a member with a non-empty memberno.
			// Anyone else is sent to LoginActivity, with the tab already shown behind it.
			if (null != HLApplication.loginUser
					&& HLApplication.loginUser.memberno != null
					&& !HLApplication.loginUser.memberno.equals("")) {
				wodeFM.initData();
			} else {
				Intent intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
			}
			break;

		default:
			break;
		}

	}

	// Any broadcast carrying the custom action opens LoginActivity; the intent's contents are not
	// read.
	class ITBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			Intent intent2 = new Intent(HomeActivity.this,LoginActivity.class);
			startActivity(intent2);
		}
	}

	/**动态注册广播消息*/
	ITBroadcastReceiver receiver;
	// Called at the start of onCreate so the login redirect works at once; onDestroy holds the
	// matching unregisterReceiver.
	public void getbrodcastreceive(){
		receiver = new ITBroadcastReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.ITBroadcastReceiver");
		registerReceiver(receiver, filter);
	}
	
	@Override
	protected void initView() {

		// Binds the bottom bar and banner views. initListener, screenChange and the banner
		// callbacks use these fields, so this must run first.
		rl_home = (RelativeLayout) findViewById(R.id.rl_home);
		ll_home_bottom = (LinearLayout) findViewById(R.id.ll_home_bottom);
		/** imageview */
		activity_home_shouye_image = (ImageView) findViewById(R.id.activity_home_shouye_image);
		activity_home_gouwu_image = (ImageView) findViewById(R.id.activity_home_gouwu_image);
		activity_home_linliquan_image = (ImageView) findViewById(R.id.activity_home_linliqua_image);
		activity_home_faxian_image = (ImageView) findViewById(R.id.activity_home_find_image);
		activity_home_wode_image = (ImageView) findViewById(R.id.activity_home_my_image);

		/** textview */
		shouye_textView = (TextView) findViewById(R.id.shouye_textview);
		gouwu_textView = (TextView) findViewById(R.id.gouwu_textview);
		linliquan_textView = (TextView) findViewById(R.id.linliquan_image);
		faxian_textView = (TextView) findViewById(R.id.find_textview);
		wode_textView = (TextView) findViewById(R.id.my_textview);

		/** LinearLayout */
		activity_home_shouye = (LinearLayout) findViewById(R.id.activity_home_shouye);
		activity_home_gouwu = (LinearLayout) findViewById(R.id.activity_home_gouwu);
		activity_home_linliquan = (LinearLayout) findViewById(R.id.activity_home_linliquan);
		activity_home_faxian = (LinearLayout) findViewById(R.id.activity_home_find);
		activity_home_wode = (LinearLayout) findViewById(R.id.activity_home_my);
		
		//首页顶部弹框
		ll_main_topwindow = (LinearLayout)findViewById(R.id.ll_main_topwindow);
		ll_main_topwindow_head = (LinearLayout)findViewById(R.id.ll_main_topwindow_head);
		iv_main_topwindow_bottom = (ImageView)findViewById(R.id.iv_main_topwindow_bottom);
		iv_main_topwindow_head = (ImageView)findViewById(R.id.iv_main_topwindow_head);
	}

	// Shows the shopping tab when a message arrives. It is created as a field on the main thread,
	// so calls from saveSharedPreferences and initHomeView run there.
	public Handler handler2 = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			showfragment(GOUWU);
		}
	};
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_home;
	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void initData() {
		// screenChange and onResume read color_no_pressed when they reset the tab text colors.
		color_pressed = Color.parseColor("#57a3f1");
		color_no_pressed = Color.parseColor("#333333");
		
		// Marks the welcome screen as seen; commit writes synchronously before firstTanpin runs.
		SharedPreferences sh = getSharedPreferences("welcome", MODE_PRIVATE);
        SharedPreferences.Editor editor=sh.edit();
        editor.putBoolean("flag", true);
        editor.commit();

        // Runs last, after initView, so the banner views exist when the network reply arrives.
        firstTanpin();

	}

	List<Integer> listMove = new LinkedList<Integer>();
	private Handler handler3 = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			// The dialog is built once and reused. Each menu press shows it again, resets its
			// content view and rebinds both buttons.
			LinearLayout dialogView = (LinearLayout) getLayoutInflater()
					.inflate(R.layout.dialog_demo, null);
			if (dialog == null) {
				dialog = new AlertDialog.Builder(HomeActivity.this)
						.setCancelable(false).create();
				dialog.setView(dialogView);
			}
			dialog.show();
			final Window window = dialog.getWindow();
			dialog.setContentView(R.layout.dialog_demo);
			LinearLayout ok_btn_layout = (LinearLayout) window
					.findViewById(R.id.ok_btn_layout);

			ok_btn_layout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Exit path: flush analytics, finish, bring the launcher to the front, then
					// kill the process so static state such as HLApplication.loginUser is gone
					// too.
					MobclickAgent.onKillProcess(context);
					
					finish();

					Intent intent = new Intent(Intent.ACTION_MAIN);
					intent.addCategory(Intent.CATEGORY_HOME);

					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

					startActivity(intent);

					android.os.Process.killProcess(android.os.Process.myPid());
				}
			});
			LinearLayout cancle_btn_layout = (LinearLayout) window
					.findViewById(R.id.cancle_btn_layout);
			cancle_btn_layout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			break;

		case KeyEvent.KEYCODE_BACK:
			long nowtime = System.currentTimeMillis();
			// lasttime starts at 0, so the first press always shows the toast and returns true to
			// consume the key. A second press within 2000 ms, for example 1200 ms later, brings
			// the launcher forward and then falls through to the default back handling.
			if (nowtime - lasttime < 2000) {
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_HOME);
				startActivity(intent);
			} else {
				lasttime = nowtime;
				ShowUtil.showToast(this, "再点一次返回桌面");
				return true;
			}
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 根据经纬度查询区域id
	 */
	public void getData() {
		// callData puts longitude and latitude as strings, posts them to the region service and
		// returns the raw reply. OptData parses it into the RegionBean class passed last and hands
		// the result to showData.
		new OptData<RegionBean>(HomeActivity.this).readDataf(
				new QueryData<RegionBean>() {
					@Override
					public String callData() {
						Map<String, Object> paramsMap = new HashMap<String, Object>();
						paramsMap.put("user_lng", location.longitude+"");
						paramsMap.put("user_lat", location.latitude + "");

						HttpNetRequest http = new HttpNetRequest();
						String str = http.connect("https://app.shop.example/basicOragnization/queryRegionId.htm", Urls.setdatas(
								paramsMap, HomeActivity.this));

						return str;
					}

					@Override
					public void showData(RegionBean t) {
						// A null bean is ignored and a failed reply shows the server message. A
						// successful reply with data saves the region id, which then shows the
						// shopping tab.
						if (t != null) {
							if (t.isok()) {
								if (t.getData() != null) {
									saveSharedPreferences(t.getData().getRegionid());

								}
							} else {
								ShowUtil.showToast(HomeActivity.this,t.getMsg());
							}

						}
					}
				}, RegionBean.class);
	}

	/**
	 * 保存
	 */
	public void saveSharedPreferences(String regionid) {
		
		Log.e("regionid", "regionid "+regionid);
		// The static copy serves this run; the regionid key in the shop preferences is what
		// onCreate restores on the next start.
		HLApplication.REGIONID = regionid;
		HLApplication.REGIONID = regionid;
		SharedPreferences pre = getSharedPreferences("shop",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pre.edit();
		editor.putString("regionid", regionid);
		editor.commit();
		// Switches to the shopping tab through handler2 rather than calling showfragment directly.
		handler2.sendEmptyMessage(0);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The share library receives every result first so its callbacks complete, whatever the
		// request or result code.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
		
		// A result code of 11022 from any child screen lands on the discovery tab with its
		// selected icon; the request code is checked separately below.
		switch (resultCode) {
		case 11022:		
			showfragment(FAXIAN);
			activity_home_shouye_image
					.setBackgroundResource(R.drawable.shouyehui);
			activity_home_gouwu_image.setBackgroundResource(R.drawable.nav20);
			activity_home_linliquan_image
					.setBackgroundResource(R.drawable.huodongcancle);
			activity_home_faxian_image
					.setBackgroundResource(R.drawable.service_checked);
			activity_home_wode_image.setBackgroundResource(R.drawable.nav40);
			shouye_textView.setTextColor(color_no_pressed);
			gouwu_textView.setTextColor(color_no_pressed);
			linliquan_textView.setTextColor(color_no_pressed);
			faxian_textView.setTextColor(color_no_pressed);
			wode_textView.setTextColor(color_no_pressed);
			break;
		default:
			break;
		}
		
		switch (requestCode) {
		case SCAN_CODE:
			// 处理扫描结果
			if (RESULT_OK == resultCode) {
				// Example: a scan of abc?optTypeCode=1&productid=0&orgid=7 is cut at optTypeCode,
				// then split on & and = into optTypeCode=1, productid=0 and orgid=7.
				result = data.getStringExtra("scan_result");

				if (result.contains("optTypeCode")) {
					int weizhi = result.indexOf("optTypeCode");
					String c = result.substring(weizhi);
					String[] spxxnoweizhi1 = c.split("&");
					Map<String, String> map = new HashMap<String, String>();
					for (int i = 0; i < spxxnoweizhi1.length; i++) {
						String[] spxxnoweizhi2 = spxxnoweizhi1[i].split("=");
						// A pair without = maps to an empty string; for a=b=c only b is kept.
						map.put(spxxnoweizhi2[0], spxxnoweizhi2.length > 1 ? spxxnoweizhi2[1] : "");
					}
					// Routing applies only when productid is exactly 0. optTypeCode 0 opens the
					// goods detail with spxxno and orgid, 1 opens the whole scanned text in
					// WebViewActivity, and 2 opens the shop for orgid. Any other code, or any
					// other productid, views the text as a URI.
					if (map.get("optTypeCode") != null
							&& map.get("productid") != null
							&& map.get("productid").equals("0")) {
						if (map.get("optTypeCode").equals("0")) {
							String s = map.get("optTypeCode");
							String spxxno = map.get("spxxno");
							String orgid = map.get("orgid");
							Intent intent = new Intent(HomeActivity.this,
									GoodsDetailActiviy.class);
							intent.putExtra("goodsid", spxxno);
							intent.putExtra("orgid", orgid);

							startActivity(intent);
						} else if (map.get("optTypeCode").equals("1")) {
							String s = map.get("optTypeCode");
							String s1 = map.get("orgidname");
							String s2 = map.get("orgid");
							String s3 = map.get("memberno");
							Intent intent = new Intent(HomeActivity.this,
									WebViewActivity.class);
							intent.putExtra("url", result);
							startActivity(intent);
						} else if (map.get("optTypeCode").equals("2")) {
							String s = map.get("optTypeCode");
							String s1 = map.get("memberno");

							String orgid = map.get("orgid");
							Intent intent = new Intent(HomeActivity.this,
									GouwuVipDianNameActivity.class);

							intent.putExtra("orgid", orgid);
							startActivity(intent);
						} else {
							Intent intent = new Intent();
							intent.setAction(Intent.ACTION_VIEW);
							Uri content_url = Uri.parse(result);
							intent.setData(content_url);
							// If no app handles the URI, the raw scan text is shown as a toast
							// instead.
							try {
								startActivity(intent);
							} catch (ActivityNotFoundException e) {
								ShowUtil.showToast(HomeActivity.this, result);
							}
						}
					} else {
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						Uri content_url = Uri.parse(result);
						intent.setData(content_url);
						try {
							startActivity(intent);
						} catch (ActivityNotFoundException e) {
							ShowUtil.showToast(HomeActivity.this, result);
						}
					}
				} else {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					Uri content_url = Uri.parse(result);
					intent.setData(content_url);
					try {
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
						ShowUtil.showToast(HomeActivity.this, result);
					}
				}
			}
			break;
		}
	}

	public class SpringRunnable implements Runnable {
		Spring _spring;

		SpringRunnable(Spring spring) {
			_spring = spring;
		}

		@Override
		public void run() {
			// Flips the target: 0 becomes 1 and any other value becomes 0, so each run sends the
			// animation the other way.
			if (_spring.getEndValue() == 0) {
				_spring.setEndValue(1);
			} else {
				_spring.setEndValue(0);
			}
		}
	}

	// The friction of 3 is small next to the tension of 40, so the spring bounces before it
	// settles.
	private static final SpringConfig SPRING_CONFIG = SpringConfig
			.fromOrigamiTensionAndFriction(40, 3);

	/**
	 * 
	 * 一个简单的ViewSpringListener
	 * 
	 */

	public class ViewSpringListener implements SpringListener {
		View _view;

		ViewSpringListener(View view) {
			_view = view;
		}

		@Override
		public void onSpringUpdate(Spring spring) {
			// Each spring update redraws the view; the other callbacks need no work.
			render(_view, spring);
		}

		@Override
		public void onSpringAtRest(Spring spring) {

		}

		@Override
		public void onSpringActivate(Spring spring) {

		}

		@Override
		public void onSpringEndStateChange(Spring spring) {

		}
	}

	private void render(View v, Spring spring) {
		Resources res = getResources();

		// Both mappings run from 1 down to 0. A value of 1 gives yScale 0 and a lift of 80 dp, 0
		// gives yScale 1 and a lift of 1 px, and 0.25 gives yScale 0.75. An overshoot above 1
		// would make the scale negative, so it is clamped at 0.
		double mappedValue = spring.getCurrentValue();

		// 垂直减小视图的 yscale .

		float yScale = (float) SpringUtil.mapValueFromRangeToRange(mappedValue,
				1, 0, 0F, 1F);

		yScale = Math.max(yScale, 0f);
		v.setScaleY(yScale);

		//y轴方向的距离

		float translateY = (float) SpringUtil.mapValueFromRangeToRange(
				mappedValue, 1, 0, Util.dpToPx(80, res), 1);

		// Negated so the view moves up as the spring approaches 1.
		v.setTranslationY(-translateY);

	}

	// Comparisons are strict, so a current time equal to either bound returns false. An
	// unparseable string is caught and also gives false.
	public boolean showS12Page(String firstDateString, String lastDateString) {

		try {

			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

			long firstDate = sdf.parse(firstDateString).getTime();

			long lastDate = sdf.parse(lastDateString).getTime();

			long nowDate = new Date().getTime();

			if(firstDate<nowDate && lastDate>nowDate)

			return true;

			} catch (Exception e) {

			e.printStackTrace();

		}

		return false;

	}

	boolean homeSubmitted = false;
	boolean gouwuSubmitted = false;
	boolean linliquanSubmitted = false;
	boolean faxianSubmitted = false;
	// Starts true and is cleared when the spring task is scheduled, so that happens at most once
	// per activity instance.
	boolean submitPending = true;

	// Fragments report by tab number. Only 1, 2 and 4 set a flag, and other numbers change
	// nothing. Once all three are set inside the date window, the message is sent once.
	public void getFragmentSubmit(int frgmentNum) {
		switch (frgmentNum) {
		case 1:
			homeSubmitted = true;
			break;
		case 2:
			gouwuSubmitted = true;
			break;
		case 4:
			faxianSubmitted = true;
			break;
		}

		if(homeSubmitted && gouwuSubmitted && faxianSubmitted && submitPending && showS12Page(starttimeStr, endtimeStr)){
			submitPending = false;
			handler.sendMessage(new Message());
		}
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Posts the spring toggle to this same handler's thread after 100 ms.
			handler.postDelayed(runnable, 100);
		}
	};

	/**
	 * 获取图片的宽高
	 */
	public int[] getImageWidthHeight(int id) {
		// The decode fills outWidth and outHeight; the result is {width, height} in pixels of the
		// decoded resource.
		BitmapFactory.Options options = new BitmapFactory.Options();
		BitmapFactory.decodeResource(getResources(), id, options);
		return new int[] { options.outWidth, options.outHeight };
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Closes an open share panel when the configuration changes while the activity stays
		// alive.
		if (shareAction != null) {
			shareAction.close();
		}
	}

	/** 分享 */
	public ShareAction shareAction;

	@Override
	protected void onDestroy() {
		// unregisterReceiver pairs with getbrodcastreceive at the start of onCreate.
		super.onDestroy();
		//取消注册的自定义广播消息
		unregisterReceiver(receiver);
	}
	
	// One client is kept for the banner request.
	private AsyncHttpClient client = new AsyncHttpClient();
	private AsyncHttpResponseHandler topWindowHandler;
	
	/**首页顶部弹框*/
	public void initShowTopwindow(){
		String datapath = "";
		// Urls.isTest picks the test or the production gateway; both request the same type code.
		if(Urls.isTest){
			datapath = "http://10.20.4.72:8080/promotiongateway-war/popupActivity/getActivityInfo?typeCode=" + "hzg";
		}else{
			datapath = "https://sdkserver.shop.example/promotiongateway-war/popupActivity/getActivityInfo?typeCode=" + "hzg";
		}
		// loopj 只弱引用回调，存在字段里，回复到达前不被回收
		client.get(HomeActivity.this, datapath, null, topWindowHandler = new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int i, String s) {
				super.onSuccess(i, s);
				Gson gson = new Gson();
				// Gson parses the reply. A body with a result loads its picture and shows the
				// banner, anything else hides it. On failure the failure text is shown as a toast.
				topWindow = gson.fromJson(s, ShowTopWindow.class);
				if(topWindow!=null&&topWindow.result!=null){
					ImageLoader.getInstance().displayImage(topWindow.result.picUrl, iv_main_topwindow_head, ImageloadUtil.indexOptions);
					ll_main_topwindow.setVisibility(View.VISIBLE);
				}else{
					ll_main_topwindow.setVisibility(View.GONE);
				}
			}
			@Override
			public void onFailure(Throwable throwable, String s) {
				super.onFailure(throwable, s);
				ShowUtil.showToast(HomeActivity.this, s);
			}
		});
	}
	
	private ShowTopWindow topWindow;
	private LinearLayout ll_main_topwindow;
	private ImageView iv_main_topwindow_head;
	private LinearLayout ll_main_topwindow_head;
	private ImageView iv_main_topwindow_bottom;
	
	/**每天第一次进入显示首页顶部推屏界面*/
	@SuppressLint("SimpleDateFormat") public void firstTanpin(){
		// Today's date as yyyy-MM-dd is compared with the stored one, so the banner is requested
		// at most once per calendar day, the very first run included. The date is saved before the
		// request, so a failed request is not retried that day.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String nowDateStr = sdf.format(new Date());
		SharedPreferences getEditor = getSharedPreferences("tanpin", Context.MODE_PRIVATE);
		String dateStr = getEditor.getString("date", null);
		SharedPreferences.Editor editor1=getEditor.edit();
		if(dateStr==null){
			editor1.putString("date", nowDateStr);
			editor1.commit();
			initShowTopwindow();
		}else if(!dateStr.equals(nowDateStr)){
			editor1.putString("date", nowDateStr);
			editor1.commit();
			initShowTopwindow();
		}
	}
	
}
