/*
 * A fragment that shows the logged-in member's gold count and a task list, fetched asynchronously
 * through OptData, plus an embedded WebView that loads an activity page. onCreateView binds the
 * views and starts the first data load, which runs only when logged in. It then wires the
 * pull-to-refresh and click listeners and calls intweb with a base address picked by Urls.isTest.
 * intweb configures the WebView and installs a client that sends matching links to native screens,
 * and writeCookie writes cookies for that base and loads its activity page. The static
 * HLApplication login user and last chosen store are shared state: cookies read them, and the
 * JavaScript bridge overwrites the store fields.
 */
package com.example.huilin;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.example.estewardslib.base.BaseFragment;
import com.example.estewardslib.util.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.example.huilin.adapter.RenwuListAdapter;
import com.example.huilin.bean.RenwuListTotalBean;
import com.example.huilin.faxian.shoujichongzhi.ShouYeActivity;
import com.example.huilin.gouwu.GoodsDetailActiviy;
import com.example.huilin.url.Urls;
import com.example.huilin.util.ToastUtil;
import com.example.huilin.util.ViewParams;
import com.example.huilin.util.WindowParamBean;
import com.example.huilin.wode.WebViewActivity;
import com.example.huilin.wode.bean.MyJinbiNumberBean;
import com.example.huilin.wode.bean.UserModel;
import com.example.huilin.wode.util.LinearLayoutLikeListView;
import com.zensavan.huilin.R;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener so the two entry rows share one onClick. Views are bound once in
 * onCreateView and reused by every later reload.
 */
public class RenwuFragment extends BaseFragment implements OnClickListener {
	
	private AbPullToRefreshView renwuAbPullToRefreshView;
	private ImageView iv_renwu_guize_msg;
	private TextView tv_renwu_jinbi;
	private LinearLayoutLikeListView listview;
	/**
	 * Replaced by a new adapter on each successful list load rather than updated in place.
	 */
	private RenwuListAdapter adapter;
	private TextView more;
	private LinearLayout ll_zhuanjinbi;
	private LinearLayout ll_chaozhiduihuan;
	/**
	 * Reused by onClick and login, so it only ever holds the most recently launched intent.
	 */
	private Intent intent;
	private TextView tv_nodata;
	private ProgressBar pb_jindu;
	/**
	 * Reconfigured and reloaded by intweb on creation, on resume while logged in, and each time
	 * the fragment is shown again.
	 */
	private WebView wv_webview;
	
	@Override
	@Deprecated
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.fragment_renwu, null);
		
		pb_jindu=(ProgressBar) contentView.findViewById(R.id.pb_jindu);
		wv_webview=(WebView) contentView.findViewById(R.id.wv_webview);
		// An empty listener makes the root view clickable, so taps on blank areas are consumed by
		// this fragment instead of reaching views behind it.
		contentView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		// initView must run first because initData and initListener both use the fields it
		// assigns.
		initView(contentView);
		initData();
		initListener();
		
		
		// Only a base address is chosen here. writeCookie appends the activity page path and the
		// store id before loading.
		if(Urls.isTest)
		{
			if ("https://app.shop.example".contains("prep")) {
				intweb("http://preph5.shop.example/hl_front");
			} else {
				intweb("https://testpos.shop.example/hl_front");
			}
		}
		else {
			intweb("https://wsc.shop.example");
		}
		return contentView;
	}

	
	/**
	 * The header and the footer both just rerun initData, so pulling up reloads the same full list
	 * rather than a next page.
	 */
	private void initListener()
	{
		 // 设置下拉刷新和上拉加载监听
        // 顶部刷新
		renwuAbPullToRefreshView
                .setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {

                    @Override
                    public void onHeaderRefresh(
                            AbPullToRefreshView view) {
                    	initData();
                    	// Finish is signalled right after the async requests are started, so the
                    	// refresh indicator closes before their results arrive.
                    	renwuAbPullToRefreshView.onHeaderRefreshFinish();
                	}
                });
        // 底部加载
		renwuAbPullToRefreshView
                .setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {

                    @Override
                    public void onFooterLoad(AbPullToRefreshView view) {
                    	initData();
                    	renwuAbPullToRefreshView.onFooterLoadFinish();
                    }
                });     // 点击查看详情说明
		
		iv_renwu_guize_msg.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The dialog is created once and reused, and its content view and close listener
				// are set again on every show.
				if(dialog==null)
				{
					dialog=new AlertDialog.Builder(getActivity()).create();
					
				}
				dialog.show();
				// The content is set after show because an AlertDialog installs its own layout on
				// first show, which would replace a view set earlier.
				dialog.setContentView(R.layout.renwu_shuoming);
				 WindowParamBean b=new ViewParams().
	                        getWindowWidthAndHeight(getActivity());
				 // Integer division sizes the dialog; on a 1080x1920 screen it becomes 1080/4*3 =
				 // 810 wide and 1920/3*2 = 1280 high.
				 dialog.getWindow().setLayout(b.width/4*3,b.height/3*2);
				TextView tv_renwu_msg=(TextView) dialog.findViewById(R.id.tv_renwu_msg);
				String msg="一、什么是汇金币？<br> <br>汇金币是汇掌柜用户在汇掌柜微商城和汇掌柜APP上参与签到、做任务、购物、推荐好友等相关活动情况给予的奖励，汇金币仅可在汇掌柜上使用，如汇掌柜用户账号暂停使用，则汇掌柜将取消该用户账号内汇金币的相关使用权益。<br><br> 二、如何赚取汇金币？<br><br> 1、新手完善资料：<br><br> 汇掌柜用户在汇掌柜上完善个人信息，每个用户在个人中心页面第一次完善个人信息可以获得100汇金币，后期也可更改配置；每个独立用户仅可参与一次。<br><br>2、签到：<br> <br>① 连续签到： <br>一个汇掌柜用户连续签到5日，即从第1天到第5天分别依次获得1、2、3、4、5个汇金币；从第6天开始，连续签到，每日获得的汇金币数量为5个；<br> 备注：若中途中断签到，则汇金币数量将从每日1个开始重新累计；<br><br>② 月度全勤签到： <br>每个汇掌柜用户1个自然月（30天）连续签到，额外奖励100个汇金币；<br><br>3、做任务：<br><br>在汇掌柜任务大厅，每个任务有不同数量的汇金币奖励，每个汇掌柜用户可通过点击做任务获得相对应的汇金币；每个用户每个任务仅可做一次；<br><br>4、推荐好友：<br><br>汇掌柜用户可通过推荐好友的二维码或者链接推荐好友注册，每成功邀请一位新用户注册登录获得相应的汇金币，具体的数量根据每个月的推荐好友活动决定。<br><br>三、如何使用汇金币？<br><br>1、汇金币兑换：<br><br>汇掌柜用户可在汇掌柜微商城/汇掌柜APP的礼品兑换频道进行兑换（可进行兑换商品兑换、优惠券兑换、话费/流量兑换等）；<br><br>2、汇金币抽奖：<br><br>汇掌柜微商城/汇掌柜APP定时会有促销活动，例如大转盘抽奖等；汇掌柜用户可通过使用汇金币进行抽奖；具体的使用规则请参考相对应的活动规则；";
				// Html.fromHtml turns the <br> tags in the text into line breaks.
				tv_renwu_msg.setText(Html.fromHtml(msg));
				ImageView iv_close=(ImageView) dialog.findViewById(R.id.iv_close);
				iv_close.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
			}
		});
		ll_zhuanjinbi.setOnClickListener(this);
		ll_chaozhiduihuan.setOnClickListener(this);
	
	}
    
	
	/**
	 * Both requests send HLApplication.loginUser.memberno, so when logged out nothing is fetched
	 * and the count and list keep what they last showed.
	 */
	private void initData() {
        	if (isLogin())
        	{
        	findJinbi();
        	getListData();
        	}
	}

	private void initView(View view) {
		renwuAbPullToRefreshView=(AbPullToRefreshView) view.findViewById(R.id.renwuAbPullToRefreshView);
		iv_renwu_guize_msg=(ImageView) view.findViewById(R.id.iv_renwu_guize_msg);
		tv_renwu_jinbi=(TextView) view.findViewById(R.id.tv_renwu_jinbi);
		listview=(LinearLayoutLikeListView) view.findViewById(R.id.renwu_list);
		ll_zhuanjinbi=(LinearLayout) view.findViewById(R.id.ll_zhuanjinbi);
		ll_chaozhiduihuan=(LinearLayout) view.findViewById(R.id.ll_chaozhiduihuan);
		tv_nodata=(TextView) view.findViewById(R.id.tv_nodata);
		
	}
	
	/**
	 * OptData calls callData to fetch the response, parses it into RenwuListTotalBean and hands
	 * the result to showData.
	 */
	private void getListData() {
		new OptData<>(getActivity()).readDataf(new QueryData<RenwuListTotalBean>() {

			@Override
			public void showData(RenwuListTotalBean t) {
				
				hideProgressBar();
				// A null bean changes nothing. A non-ok status shows the server message as a
				// toast. An ok response with a null or empty list hides the list and shows the
				// no-data text.
				if (t != null) {
					if (t.isok() && t.getData() != null) {
						if (t.getData().getList() != null
								&& t.getData().getList().size() > 0) {

							listview.setVisibility(View.VISIBLE);
							tv_nodata.setVisibility(View.GONE);
							
							adapter = new RenwuListAdapter(
									getActivity(), RenwuFragment.this,t.getData().getList());
							listview.setAdapter(adapter);
							adapter.notifyDataSetChanged();
							((HomeActivity)getActivity()).getFragmentSubmit(2);
						}  
						else {
							listview.setVisibility(View.GONE);
							tv_nodata.setVisibility(View.VISIBLE);
						}

					} else {
						ShowUtil.showToast(getActivity(), t.getMsg());
					}
				} 
			}

			@Override
			public String callData() {

				Map<String, Object> params = new HashMap<String, Object>();
				// memberno is set here because initData calls this only after isLogin passes.
				params.put("memberno", HLApplication.loginUser.memberno);

				HttpNetRequest httpNetRequest = new HttpNetRequest();
				return httpNetRequest.connect(
						"https://app.shop.example/wscTask/queryTaskList.htm",
						Urls.setdatas(params, getActivity()));
			}
		}, RenwuListTotalBean.class);
	}

	/**
	 * Both rows open WebViewActivity with a relative page path under the "urls" extra, and
	 * logged-out users are sent to login instead.
	 */
	@Override
	public void onClick(View v) {
		String url;
		switch (v.getId()) {
		case R.id.ll_zhuanjinbi:
			
			//赚金币
			if(isLogin())
			{
				url="/user/gold.html" ;
				intent=new Intent(getActivity(), WebViewActivity.class);
				intent.putExtra("urls", url);
				intent.putExtra("shareType", "other");
				startActivity(intent);
			}
			else {
				login();
			}
			break;
		case R.id.ll_chaozhiduihuan:
			//超值兑换
			if(isLogin())
			{
				url="/task/exchange.html" ;
				
				intent=new Intent(getActivity(), WebViewActivity.class);
				intent.putExtra("urls", url);
				intent.putExtra("shareType", "other");
				startActivity(intent);
			}
			else {
				login();
			}
			
			break;

		default:
			break;
		}
	}
	/***
	 * 查询金币数量
	 */
	public void findJinbi( ) {
		
		// The gold text is updated only when the status is ok and data.success is 1. Any other
		// response, including null, leaves the previous value on screen.
		new OptData<MyJinbiNumberBean>(getActivity()).readDataf(
				new QueryData<MyJinbiNumberBean>() {
					
					@Override
					public String callData() {
						HttpNetRequest httpNetRequest=new HttpNetRequest(); 
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("memberno", HLApplication.loginUser.memberno);
						Log.i("获取金币数量", "https://app.shop.example/home/queryMemberGold.htm"+"?params={memberno="+HLApplication.loginUser.memberno);
						return httpNetRequest.
								connect("https://app.shop.example/home/queryMemberGold.htm", Urls.setdatas(map, getActivity()));
					}
					@Override
					public void showData(MyJinbiNumberBean t) {
						if (t != null && t.getStatus() != null && t.isok()) {
							if(t.data.success==1)
							{
								tv_renwu_jinbi.setText(""+t.data.gold);
							}
							
						} 
					}
				}, MyJinbiNumberBean.class);
	}

	/**
	 * On resume the page is reloaded only when logged in, whereas onHiddenChanged reloads whenever
	 * the fragment becomes visible.
	 */
	@Override
	public void onResume() {

		super.onResume();
		
		if (isLogin())
		{
			if(Urls.isTest)
			{
				if ("https://app.shop.example".contains("prep")) {
					intweb("http://preph5.shop.example/hl_front");
				} else {
					intweb("https://testpos.shop.example/hl_front");
				}
			}
			else {
				intweb("https://wsc.shop.example");
			}
		}

			}

	/**
	 * A member counts as logged in only with a non-null loginUser whose memberno is neither null
	 * nor empty.
	 */
	public boolean isLogin() {
		if (HLApplication.loginUser == null || HLApplication.loginUser.memberno == null || "".equals(HLApplication.loginUser.memberno))
			return false;
		else
			return true;
	}
	private AlertDialog dialog;
	public void login() {
		ShowUtil.showToast(getActivity(), "请先登录");
		intent = new Intent(getActivity(), LoginActivity.class);
		startActivity(intent);
	}

	
	/**
	 * Showing the fragment again rebuilds the WebView clients and cookies and reloads the page.
	 * Becoming hidden does nothing beyond the superclass call.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {

		super.onHiddenChanged(hidden);
		if (!hidden)

		{
			if(Urls.isTest)
			{
				if ("https://app.shop.example".contains("prep")) {
					intweb("http://preph5.shop.example/hl_front");
				} else {
					intweb("https://testpos.shop.example/hl_front");
				}
			}
			else {
				intweb("https://wsc.shop.example");
			}
		}

	}

	/**
	 * The url passed in is a base address, not the page that gets loaded. This method applies the
	 * settings and installs the routing and progress clients, then leaves the actual load to
	 * writeCookie.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public void intweb(String url) {

		wv_webview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		wv_webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		wv_webview.getSettings().setSupportMultipleWindows(true);
		wv_webview
				.getSettings()
				.setUserAgentString(
						"Mozilla/5.0 (Linux; U; Android 4.1.1; en-us; MI 2S Build/JRO03L) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30");



		wv_webview.getSettings().setJavaScriptEnabled(true);
		wv_webview.getSettings().setBlockNetworkImage(false);

		// 适配 Android 5 开启https与http共存
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

			// Compatibility mode lets an HTTPS page load some HTTP subresources, such as images,
			// on Android 5 and later.
			wv_webview.getSettings().setMixedContentMode(
					WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}

		// 设置支持缩放
		wv_webview.getSettings().setSupportZoom(true);
		wv_webview.getSettings().setBuiltInZoomControls(true);
		wv_webview.getSettings().setUseWideViewPort(true);
		
		wv_webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT );
		wv_webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		wv_webview.getSettings().setLoadWithOverviewMode(true);
        wv_webview.getSettings().setAppCacheEnabled(true);
        wv_webview.getSettings().setDomStorageEnabled(true);

		// 防止webview加载页面超过屏幕
		wv_webview.getSettings().setLoadWithOverviewMode(true);
		// Page scripts can call JsToJava as the JavaScript object "webkit", but only through its
		// @JavascriptInterface method.
		wv_webview.addJavascriptInterface(new JsToJava(), "webkit");
		wv_webview.getSettings().setAllowFileAccess(true);
		// This is the last cache-mode call before loading, so it overrides the
		// LOAD_CACHE_ELSE_NETWORK and LOAD_DEFAULT values set above.
		wv_webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		wv_webview.getSettings().setAllowFileAccess(true);
		wv_webview.getSettings().setAppCacheEnabled(true);
		wv_webview.getSettings().setDatabaseEnabled(true);

		// 拦截页面内跳转，按地址分发到对应页面
		wv_webview.setWebViewClient(new WebViewClient() {
			
			@Override
			@Deprecated
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
			}
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Starting at true tells the WebView not to load the link itself; only the
				// activity/index branch lets it navigate in place.
				boolean is=true;
				// tel: links are handed to the system with ACTION_VIEW, which opens the dialer.
				if (url.startsWith("tel:")) {
					Intent i= new Intent("android.intent.action.VIEW", Uri
							.parse(url));
					startActivity(i);
				}
				else if (url.toLowerCase().contains("activity/index")) {
				    
					
					 // The superclass returns false here, so activity pages keep loading inside
					 // this WebView.
					 is=super.shouldOverrideUrlLoading(view, url);
				}
				else if (url.contains("shopping/detail.html")) {
			
					// The query is split by hand. For example, "detail.html?spxxno=12&orgid=3"
					// yields spxxno=12 and orgid=3, which become the goodsid and orgid extras.
					// Pairs without '=' are dropped, and if either key is missing nothing opens.
					String[] urlf=url.split("\\?");
					if (urlf.length>1) {
						String[] urlfs=urlf[1].split("&");
						if (urlfs.length>0) {
							
							Map<String, Object> map=new HashMap<>();
							for (int i = 0; i < urlfs.length; i++) {
								String[] urlfss=urlfs[i].split("=");
								if (urlfss.length>1) map.put(urlfss[0], urlfss[1]);	
							}
							if (map.get("spxxno") != null && map.get("orgid") != null) {
							Intent intent = new Intent(getActivity(),
									GoodsDetailActiviy.class);
							intent.putExtra("goodsid", map.get("spxxno").toString());
							intent.putExtra("orgid", map.get("orgid").toString());
							startActivity(intent);
							}
						}
						
					}
			        }
				else if (url.contains("tools/recharge.html")) {
					 // Recharge links open the native ShouYeActivity instead of the web page.
					 Intent intent = new Intent(getActivity(),
								ShouYeActivity.class);
						startActivity(intent);
						
				        }
				else if (url.contains("hl_front/shopping/seckillDetail")) {
				// Seckill details need a login. Logged-out users get the login screen, and
				// logged-in ones get the same query parsing as the product-detail branch.
				if (HLApplication.loginUser == null
						|| HLApplication.loginUser.memberno == null
						|| HLApplication.loginUser.memberno.equals("")) {
					Intent intent = new Intent(getActivity(),LoginActivity.class);
					startActivity(intent);
					ToastUtil.showShort(HLApplication.getContext(), "请先登录");
				} else {
					String[] urlf=url.split("\\?");
					if (urlf.length>1) {
						String[] urlfs=urlf[1].split("&");
						if (urlfs.length>0) {
							
							Map<String, Object> map=new HashMap<>();
							for (int i = 0; i < urlfs.length; i++) {
								String[] urlfss=urlfs[i].split("=");
								if (urlfss.length>1) map.put(urlfss[0], urlfss[1]);	
							}
							if (map.get("spxxno") != null && map.get("orgid") != null) {
							Intent intent = new Intent(getActivity(),
									GoodsDetailActiviy.class);
							intent.putExtra("goodsid", map.get("spxxno").toString());
							intent.putExtra("orgid", map.get("orgid").toString());
							startActivity(intent);
							}
						}
						
					}
				}
			}
				else {

				// Every other link opens in WebViewActivity under the "url" extra as a full
				// address, unlike onClick, which passes a relative path under "urls".
				Intent intentwebactivity = new Intent(getActivity(),
						WebViewActivity.class);

				intentwebactivity.putExtra("url", url);
				startActivity(intentwebactivity);
				}
				
				return is;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
			}
		});

		// 写cookie
		if (url != null && !"".equals(url)) {
		   writeCookie(getActivity(), url);
		}

		wv_webview.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The bar is hidden once a load reaches 100.
				pb_jindu.setProgress(newProgress);
				if (newProgress == 100) {
					pb_jindu.setVisibility(View.GONE);
				}
				super.onProgressChanged(view, newProgress);
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
			}
		});
	}

	/**
	 * Makes sure a login user object exists and copies the last chosen store into it. It then
	 * clears session cookies, writes the cookies for the url's host, syncs them and loads the
	 * activity page.
	 */
	@Deprecated
	@SuppressWarnings("deprecation")
	public void writeCookie(Context context, String url) {
		if (HLApplication.loginUser == null) {
			HLApplication.loginUser = new UserModel();
		}
		if (HLApplication.loginUser != null) {
			// The store fields come from lastORGID and lastORGNAME, which the JavaScript bridge
			// also updates, so the __ORGID__ cookie follows the last store picked in the page.
			HLApplication.loginUser.shop_id = HLApplication.lastORGID;
			HLApplication.loginUser.shop_name = HLApplication.lastORGNAME;

		}
		
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		
		if(android.os.Build.VERSION.SDK_INT<21){
			
			CookieSyncManager.createInstance(getActivity());
		}
			
		// Cookies without an expiry are cleared first, so session values from an earlier user or
		// store are not sent with the new ones.
		cookieManager.removeSessionCookie();
		

		try {
				 URL myurl = new URL(url);
	
				
				 // Cookies are keyed by host alone. "; Secure" is added only for https, and only
				 // to __USERNO__ and __TOKEN__.
				 String domain = myurl.getHost();
				 String secureAttr = "https".equalsIgnoreCase(myurl.getProtocol()) ? "; Secure" : "";

			

			// __USERNO__ is skipped when userno is null, but the other cookies are still written;
			// string concatenation turns a null field into the text "null".
			if (HLApplication.loginUser != null && HLApplication.loginUser.userno != null)
				cookieManager.setCookie(domain, "__USERNO__="
						+ HLApplication.loginUser.userno + secureAttr);
			cookieManager.setCookie(domain, "__ORGID__="
					+ HLApplication.loginUser.shop_id);
			cookieManager.setCookie(domain, "__TOKEN__="
					+ HLApplication.loginUser.token + secureAttr);
			
			HLApplication.getinstence();
			cookieManager.setCookie(domain, "__LONGITUDE__="+ HLApplication.longitude);
			HLApplication.getinstence();
			cookieManager.setCookie(domain, "__LATITUDE__="+ HLApplication.latitude);
			
			cookieManager.setCookie(domain, "__ISNATIVE__="+1);
		
			Log.i("webview url", "userno:"+HLApplication.loginUser.userno+"orgid:"
					+ HLApplication.loginUser.shop_id);
			// The sync flushes the cookies before loadUrl, so the page's first request carries
			// them.
			CookieSyncManager.getInstance().sync();
			
			String urlact=url+"/activity/index.html"+"?orgid="+HLApplication.lastORGID;
			wv_webview.loadUrl(urlact);

		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Registered by intweb as the page-facing bridge that carries the page's store choice back
	 * into the app.
	 */
	@SuppressWarnings("unused")
	private class JsToJava{
		
		
		@SuppressLint("JavascriptInterface")
		@JavascriptInterface
		public void jsCallAndroidChangeOrgid(final String js)
		{
			
			Log.e("js返回结果:", js.toString());
			try {
				JSONObject jsonObject=new JSONObject(js);
				HLApplication.lastORGID=jsonObject.getString("orgid");
				HLApplication.lastORGNAME=jsonObject.getString("name");
				HLApplication.lastvip=jsonObject.getString("isVip");
				HLApplication.last_flagactivity=jsonObject.getString("flag_activity");
				

				HLApplication.loginUser.shop_id=HLApplication.lastORGID;
				HLApplication.loginUser.shop_name=HLApplication.lastORGNAME;
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			
		}
		
		
	}
}
