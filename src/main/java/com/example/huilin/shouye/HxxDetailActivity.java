/*
 * Shows one information item in a WebView and lets the user switch to a list of other items.
 * initView reads hxxno, title_name and type from the launching Intent, sets up the WebView and
 * calls getInfo. getInfo fetches the item by hxxno; its callback stores iteminfo and posts to
 * infohandler, which builds the page URL from the item's link and loads it. The popup built in
 * initData offers share, list and cancel. The list option shows the menu layout and calls getData,
 * whose callback refills viewPagermsgs and posts to datahandler to refresh the adapter, and
 * picking a row reruns getInfo for that item.
 */
package com.example.huilin.shouye;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.estewardslib.base.BaseActivity;
import com.example.estewardslib.util.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.example.huilin.HLApplication;
import com.example.huilin.LoginActivity;
import com.example.huilin.faxian.shoujichongzhi.ShouYeActivity;
import com.example.huilin.gouwu.bean.HtdMsgBean;
import com.example.huilin.gouwu.bean.HtdMsgItem;
import com.example.huilin.shouye.adapter.HxxMenuAdapter;
import com.example.huilin.shouye.bean.HxxBean;
import com.example.huilin.shouye.bean.HxxItem;
import com.example.huilin.url.Urls;
import com.example.huilin.util.ShareSDKUtil;
import com.example.huilin.util.ToastUtil;
import com.zensavan.huilin.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HxxDetailActivity extends BaseActivity {

	
	private WebView webview;
	private LinearLayout hxx_detail_clock;
	private LinearLayout hxx_linearlayout;

	private ListView hxx_detail_menu_list;

	private PopupWindow pop;
	private View parentView;
	private TextView hxx_detail_name;
	/**
	 * These defaults are replaced by the Intent extras in initView, and a missing extra makes the
	 * field null.
	 */
	private String hxxno = "315";
	private String title_name = "315";
	/**
	 * Set in setListener from Urls.isTest; shouldOverrideUrlLoading opens the native login screen
	 * for any URL that contains it.
	 */
	private String h5loginurl = ""; // H5登录页地址

	private ImageView hxx_detail_search;

	private HxxMenuAdapter adapter;

	private LinearLayout hxx_detail_web_ayout;
	private LinearLayout hxx_detail_menu_ayout;

	/**
	 * Backing list shared with HxxMenuAdapter; getData clears and refills it in place, so the
	 * adapter shows new rows once notifyDataSetChanged runs.
	 */
	private List<HtdMsgItem> viewPagermsgs;

	private ProgressBar pb_jindu;

	private HxxItem iteminfo;
	private String type;
	/**
	 * Static so other classes can read the current share link and text; infohandler rewrites both
	 * each time an item loads.
	 */
	public static String urls; //分享的url
	public static String hxxInfo; //分享的内容
	
	@Override
	@Deprecated
	protected void initView() {
		pb_jindu = (ProgressBar) findViewById(R.id.pb_jindu);
		pb_jindu.setMax(100);
		viewPagermsgs = new ArrayList<HtdMsgItem>();
		// These values are what getInfo sends and what infohandler shows as the header title.
		hxxno = getIntent().getStringExtra("hxxno");
		title_name = getIntent().getStringExtra("title_name");
		type = getIntent().getStringExtra("type");
		hxx_detail_name = (TextView) findViewById(R.id.hxx_detail_name);
		webview = (WebView) findViewById(R.id.hxx_detail_web);
		hxx_detail_clock = (LinearLayout) findViewById(R.id.hxx_detail_clock);
		hxx_detail_search = (ImageView) findViewById(R.id.hxx_detail_search);
		hxx_detail_menu_list = (ListView) findViewById(R.id.hxx_detail_menu_list);

		hxx_detail_web_ayout = (LinearLayout) findViewById(R.id.hxx_detail_web_ayout);
		hxx_detail_menu_ayout = (LinearLayout) findViewById(R.id.hxx_detail_menu_ayout);

		webview.getSettings().setJavaScriptEnabled(true);
		// Progress drives the bar up to its max of 100 and hides it at 100. A received page title
		// replaces the header text, so it can override the title_name that infohandler set.
		webview.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				pb_jindu.setProgress(newProgress);
				if (newProgress == 100) {
					pb_jindu.setVisibility(View.GONE);
				}
				super.onProgressChanged(view, newProgress);
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title); // 设置网页标题
				hxx_detail_name.setText(title);
			}
		});
		webview.getSettings().setLoadWithOverviewMode(true);
		webview.getSettings().setSupportZoom(true);
		webview.getSettings().setBuiltInZoomControls(true);
		webview.getSettings().setDefaultTextEncodingName("utf-8");
		webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); // 不加载缓存内容
		// 设置
		final WebSettings s = webview.getSettings();
		s.setBuiltInZoomControls(true); // 设置缩放工具
		s.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		s.setUseWideViewPort(true); // 自适应屏幕
		s.setLoadWithOverviewMode(true); // 自适应屏幕
		s.setSavePassword(true);
		s.setSaveFormData(true);
		s.setJavaScriptEnabled(true);
		// enable navigator.geolocation
		s.setGeolocationEnabled(true); // 启动地理定位
		// enable Web Storage: localStorage, sessionStorage
		s.setDomStorageEnabled(true); // HTML5的本地存储功能


		webview.requestFocus();
		webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url != null) {
					// Shop links carrying optTypeCode are always consumed here by returning true,
					// so they never load in the WebView; only codes ending in 4 lead to another
					// screen.
					if (url.contains("http://hl.shop.example") && url.contains("optTypeCode")) {
						// Parses the query string into a map. For 'a?x=1&optTypeCode=14&y' the
						// pairs are x=1 and optTypeCode=14, and 'y' has no '=' so it is dropped.
						// With no '?', indexOf gives -1 and parsing starts at index 0.
						int weizhi = url.indexOf("?") + 1;
						String[] pair = url.substring(weizhi).split("&");
						Map<String, String> map = new HashMap<String, String>();
						for (int i = 0; i < pair.length; i++) {
							String[] pa = pair[i].split("=");
							if (pa.length > 1) {
								map.put(pa[0], pa[1]);
							}
						}
						// A code such as 14 ends in 4: a user with no memberno goes to the login
						// screen with a toast, otherwise ShouYeActivity opens.
						if (map.get("optTypeCode") != null && map.get("optTypeCode").endsWith("4")) {
							if (HLApplication.loginUser == null
									|| HLApplication.loginUser.memberno == null
									|| HLApplication.loginUser.memberno
											.equals("")) {
								Intent intent = new Intent(
										HxxDetailActivity.this,
										LoginActivity.class);
								startActivity(intent);
								ToastUtil.showShort(HLApplication.getContext(),
										"请先登录");
							} else {
								Intent intent = new Intent(
										HxxDetailActivity.this,
										ShouYeActivity.class);
								startActivity(intent);
							}
						}

						return true;
					}
					// Login page URLs open the native login screen, but the method still falls
					// through to the default handling at the end.
					if (url.contains(h5loginurl)) {
						Intent intent = new Intent(HxxDetailActivity.this,
								LoginActivity.class);
						startActivity(intent);
						ToastUtil.showShort(HLApplication.getContext(), "请先登录");
					}
					// A bridge URL sent by page script closes this screen.
					if (url.contains("HTDJSBridgeAction://dismissView")) {
						HxxDetailActivity.this.finish();
					}
				}
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
			}
		});
		adapter = new HxxMenuAdapter(this, viewPagermsgs);
		hxx_detail_menu_list.setAdapter(adapter);

		// Loads the item named by the Intent extras as soon as the views are ready.
		getInfo();
		
		// From the web view the close button leaves the screen; from the list it only switches
		// back to the web view.
		hxx_detail_clock.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (hxx_detail_menu_ayout.getVisibility() == View.GONE) {
					HxxDetailActivity.this.finish();
				} else {

					hxx_detail_menu_ayout.setVisibility(View.GONE);
					hxx_detail_web_ayout.setVisibility(View.VISIBLE);
				}
			}
		});

		hxx_detail_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// From the web view this button shares the current urls; from the list it restores
				// title_name and returns to the web view.
				if (hxx_detail_menu_ayout.getVisibility() == View.GONE) {
					ShareSDKUtil.setshare(HxxDetailActivity.this, 3, urls);

				} else {
					hxx_detail_name.setText(title_name);
					hxx_detail_menu_ayout.setVisibility(View.GONE);
					hxx_detail_web_ayout.setVisibility(View.VISIBLE);
				}

			}
		});

		hxx_detail_menu_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// hxxno and title_name are updated before getInfo so the request targets the
				// chosen row and infohandler shows its title.
				HtdMsgItem item = (HtdMsgItem) adapter.getItem(position);
				hxxno = item.getHxxno();
				title_name = item.getTitle();
				getInfo();
				hxx_detail_menu_ayout.setVisibility(View.GONE);
				hxx_detail_web_ayout.setVisibility(View.VISIBLE);
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Back works like the close button: finish from the web view, otherwise return from the
		// list to the web view.
		if (hxx_detail_menu_ayout.getVisibility() == View.GONE) {
			HxxDetailActivity.this.finish();
		} else {
			hxx_detail_menu_ayout.setVisibility(View.GONE);
			hxx_detail_web_ayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected int getLayoutId() {
		// parentView holds its own inflated copy of the layout; the method's result is only the
		// layout id.
		parentView = getLayoutInflater().inflate(R.layout.hxx_detail, null);
		return R.layout.hxx_detail;
	}

	@Override
	protected void setListener() {

		// Picks the login page URL for the test or live server; shouldOverrideUrlLoading matches
		// links against it.
		if (Urls.isTest) {
			h5loginurl = "https://testpos.shop.example/hl_front/login.html";
		} else {
			h5loginurl = "https://wsc.shop.example/login.html";
		}
	}

	@Deprecated
	@Override
	protected void initData() {
		// A background drawable together with focusable and outside-touchable lets a touch outside
		// the popup dismiss it.
		pop = new PopupWindow(this);
		View view = HxxDetailActivity.this.getLayoutInflater().inflate(
				R.layout.hxx_item_popupwindows, null);
		pop.setWidth(LayoutParams.MATCH_PARENT);
		pop.setHeight(LayoutParams.WRAP_CONTENT);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setContentView(view);

		hxx_linearlayout = (LinearLayout) view
				.findViewById(R.id.hxx_linearlayout);
		RelativeLayout parent = (RelativeLayout) view
				.findViewById(R.id.hxx_parent);
		Button bt1 = (Button) view.findViewById(R.id.hxx_item_popupwindows_share);
		Button bt2 = (Button) view.findViewById(R.id.hxx_item_popupwindows_hxxList);
		Button bt3 = (Button) view.findViewById(R.id.hxx_item_popupwindows_hxxcancel);
		// Every option dismisses the popup and clears any animation on its content layout.
		parent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pop.dismiss();
				hxx_linearlayout.clearAnimation();
			}
		});

		bt1.setOnClickListener(new View.OnClickListener() {   //分享
			@Override
			public void onClick(View v) {
				ShareSDKUtil.setshare(HxxDetailActivity.this, 3, urls);
				pop.dismiss();
				hxx_linearlayout.clearAnimation();
			}
		});

		bt2.setOnClickListener(new View.OnClickListener() {// 其他汇信息列表

			@Override
			public void onClick(View v) {
				// The list is shown before fetching, so it appears at once and fills in when
				// getData's callback refreshes the adapter.
				hxx_detail_menu_ayout.setVisibility(View.VISIBLE);
				hxx_detail_web_ayout.setVisibility(View.GONE);
				getData();
				pop.dismiss();
				hxx_linearlayout.clearAnimation();
			}
		});
		bt3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pop.dismiss();
				hxx_linearlayout.clearAnimation();
			}
		});

	}

	/**
	 * 获取详情信息
	 */
	public void getInfo() {
		// The progress dialog is hidden in showData. callData sends hxxno and returns the response
		// string, which readData is given HxxBean.class to read into.
		ShowUtil.getinstence().showProgressBar(this);
		new OptData<HxxBean>(HxxDetailActivity.this).readData(
				new QueryData<HxxBean>() {

					@Override
					public String callData() {
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("hxxno", hxxno);
						HttpNetRequest httpNetRequest = new HttpNetRequest();
						Log.i("获取汇信息的详情",
								"https://app.shop.example/hxx/queryHxxByNo.htm" + map);
						return httpNetRequest.connect("https://app.shop.example/hxx/queryHxxByNo.htm",
								Urls.setdatas(map, HxxDetailActivity.this));
					}

					@Override
					public void showData(HxxBean t) {
						ShowUtil.getinstence().hideProgressBar();
						// A null result leaves the page as it was; otherwise the item is stored
						// and rendering is handed to infohandler.
						if (t != null) {
							iteminfo = t.getData();
							infohandler.sendEmptyMessage(0);
						}
					}
				}, HxxBean.class);
	}

	/**
	 * 获取汇信息全部列表
	 */
	public void getData() {
		// Requests the items of type 0.
		showProgressBar();
		new OptData<HtdMsgBean>(HxxDetailActivity.this).readData(
				new QueryData<HtdMsgBean>() {

					@Override
					public String callData() {
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("type", 0);
						HttpNetRequest httpNetRequest = new HttpNetRequest();
						Log.i("获取汇信息的全部列表", "https://app.shop.example/hxx/queryHxxByNo.htm"
								+ map);
						return httpNetRequest.connect("https://app.shop.example/hxx/queryHxxByType.htm",
								Urls.setdatas(map, HxxDetailActivity.this));
					}

					@Override
					public void showData(HtdMsgBean t) {
						hideProgressBar();
						// The list is cleared before the result is checked, so a null or failed
						// reply leaves it empty; a failed reply also shows its message, and
						// datahandler is posted in every case.
						viewPagermsgs.clear();
						if (t != null) {
							if (t.isok()) {
								if (t.getData() != null && t.getData().size() > 0) {
									for (HtdMsgItem item : t.getData()) {
										viewPagermsgs.add(item);
									}
								}
							} else {
								ShowUtil.showToast(context, t.getMsg());
							}
						}
						datahandler.sendEmptyMessage(0);
					}
				}, HtdMsgBean.class);
	}

	/**
	 * 修改列表信息
	 */
	private Handler datahandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			adapter.notifyDataSetChanged();
		};
	};

	/**
	 * 设置详情的字段
	 */
	private Handler infohandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			hxx_detail_name.setText(title_name);
			if (iteminfo == null) {
				return;
			}
			System.out.println(iteminfo.getHxxlink());
			if (iteminfo.getHxxlink() != null) {
				// end covers the whole link unless a '<br' appears, in which case the link is cut
				// at its first one.
				int end = iteminfo.getHxxlink().length();
				if (iteminfo.getHxxlink().contains("<br")){
					end = iteminfo.getHxxlink().indexOf("<br");
				}
				if (null != HLApplication.loginUser) {
					Log.i("汇信息详情", iteminfo.getHxxlink().substring(0,end)
							+ "hluserid="
							+ HLApplication.loginUser.memberno
							+ "&devicetype=2");
					webview.loadUrl(iteminfo.getHxxlink().substring(0,end)
							+ "&hluserid="
							+ HLApplication.loginUser.memberno
							+ "&devicetype=2");
				} else {
					Log.i("汇信息详情", iteminfo.getHxxlink().substring(0,end)
							+ "hluserid="
							+ ""
							+ "&devicetype=2");
					webview.loadUrl(iteminfo.getHxxlink().substring(0,end)
							+ "&hluserid="
							+ ""
							+ "&devicetype=2");
				}
				// The share values take the uncut link and the item's text.
				urls = iteminfo.getHxxlink();
				hxxInfo = iteminfo.getHxxinfo();
			}
		};
	};


	
	@Override
	protected void onResume() {
		super.onResume();
		// Records an analytics event each time the screen resumes.
		MobclickAgent.onEvent(context, "汇信息");
	}
}
