package com.example.huilin;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.estewardslib.base.BaseActivity;
import com.zensavan.huilin.R;
import com.umeng.analytics.MobclickAgent;

/**热点资讯
 */
public class NewsDetailActivity extends BaseActivity{
	 private WebView webview;
	 private LinearLayout news_detail_clock;
	 private String newsid;
	 // 当前页面的主机：只有资讯页面能通过 android 接口读取会员号
	 private volatile String pageHost;
	@Override
	protected int getLayoutId() {
		return R.layout.news_detail;
	}

	@Deprecated
	@Override
	protected void initView() {
		// Passed unchanged to the page through getNewsid, and may be null if the extra is absent.
		newsid = getIntent().getStringExtra("id");
		webview = (WebView) findViewById(R.id.news_detail_web);
		news_detail_clock = (LinearLayout) findViewById(R.id.news_detail_clock);

		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setLoadWithOverviewMode(true);
		webview.getSettings().setSupportZoom(true);
		webview.getSettings().setBuiltInZoomControls(true);
		webview.getSettings().setDefaultTextEncodingName("utf-8");

		// Every load goes to the network instead of the cache.
		webview.getSettings().setCacheMode(webview.getSettings().LOAD_NO_CACHE);// 不使用缓存，只从网络获取数据.
		webview.getSettings().setLayoutAlgorithm( WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webview.getSettings().setLoadWithOverviewMode(true);
		// Maps the text-size setting to a default font size: SMALLEST 12, SMALLER 14, NORMAL 15,
		// LARGER 16, LARGEST 18.
		if (webview.getSettings().getTextSize() == WebSettings.TextSize.SMALLEST) {//极小
			webview.getSettings().setDefaultFontSize(12);
		} else if (webview.getSettings().getTextSize() == WebSettings.TextSize.SMALLER) {//较小
			webview.getSettings().setDefaultFontSize(14);
		} else if (webview.getSettings().getTextSize() == WebSettings.TextSize.NORMAL) {//正常
			webview.getSettings().setDefaultFontSize(15);
		} else if (webview.getSettings().getTextSize() == WebSettings.TextSize.LARGER){//较大
			webview.getSettings().setDefaultFontSize(16);
		} else if (webview.getSettings().getTextSize() == WebSettings.TextSize.LARGEST){//极大
			webview.getSettings().setDefaultFontSize(18);
		}
		webview.loadUrl("https://api.service.example/hl_consumer/hl/business/hotnews/hotnewsinfo.jsp");
		webview.setWebViewClient(new WebViewClient(){
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				pageHost = Uri.parse(url).getHost();
			}
		});
		
		// 添加js调用本地代码的接口
		webview.addJavascriptInterface(new Object(){
			// Exposed to page script under the name "android". Only methods annotated
			// @JavascriptInterface are callable from JavaScript.
			@JavascriptInterface
			public String getUserid()
			{
				// A page from another host gets an empty string. When nobody is logged in this
				// returns an empty string and posts to handler.
				// JavaScript interface calls arrive off the UI thread, so the toast and the login
				// screen are started from handler instead.
				String userid = "";
				if (!"api.service.example".equals(pageHost)) {
					return userid;
				}
				if(HLApplication.loginUser != null && HLApplication.loginUser.memberno != null){
					userid = HLApplication.loginUser.memberno;
				}else {
					handler.sendEmptyMessage(0);
				}
				return userid;
			}

			@JavascriptInterface
			public String getNewsid()
			{
				return newsid;
			}
		}, "android");
		
		news_detail_clock.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		
	}
	/**
	 * Runs on the UI thread: shows a login prompt and opens LoginActivity with request code 1.
	 */
	public Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Toast.makeText(NewsDetailActivity.this, "请先登录", Toast.LENGTH_LONG).show();
			Intent intent = new Intent(NewsDetailActivity.this, LoginActivity.class);
			startActivityForResult(intent, 1);
		}
	};
	@Override
	protected void initData() {	
	}
	@Override
	protected void setListener() {
	
	}
	/* 点击回退键盘后返回上一个页面 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through the web history first. The activity handles back only when no earlier
		// page remains.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
			webview.goBack(); // goBack()表示返回webView的上一页面
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}
	@Override
	protected void onResume() {
		super.onResume();
		// 友盟统计
		MobclickAgent.onEvent(context, "新闻详情");

		// Reloads on resume only with a logged-in user, so after returning from login the page runs
		// again with the user id; backing out of login leaves the page as it is.
		if (HLApplication.loginUser != null && HLApplication.loginUser.memberno != null) {
			webview.loadUrl("https://api.service.example/hl_consumer/hl/business/hotnews/hotnewsinfo.jsp");
		}
	}

}
