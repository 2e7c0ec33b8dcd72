/*
 * Shows a web page whose address arrives in the "linkUrl" intent extra, after writing the
 * logged-in user's cookies for that address. initData passes the address to writeCookie, which
 * clears session cookies, sets the user cookies when someone is logged in, syncs, and only then
 * loads the page. When the page asks to upload a file, the chrome client stores the page's
 * callback in a field and opens a system picker. onActivityResult matches the request code, hands
 * the chosen Uri(s) back through that callback and clears the field. Both the header back arrow
 * and the system back key step back through WebView history before closing.
 */
package com.example.huilin.shouye;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.estewardslib.base.BaseActivity;
import com.example.huilin.HLApplication;
import com.zensavan.huilin.R;

public class WebViewPopWindowActivity extends BaseActivity {
	private ImageView iv_return_back;
	private TextView tv_head_title;
	public ProgressBar mWebLoadingProgressBar;
	private WebView wv_main;
	private String urlMain = "";
	private String cs_url = "http://tboss.vendor.example";
	private String zs_url = "http://boss.vendor.example";
	private boolean dxczIsSuccess = true;
	/**
	 * Holds the single-Uri callback from the openFileChooser variants until onActivityResult
	 * answers it under FILECHOOSER_RESULTCODE.
	 */
	public ValueCallback<Uri> mUploadMessage;
	public final static int FILECHOOSER_RESULTCODE = 1;
	public final static int REQUEST_SELECT_FILE = 100;
	/**
	 * Holds the Uri[] callback from onShowFileChooser until onActivityResult answers it under
	 * REQUEST_SELECT_FILE.
	 */
	public ValueCallback<Uri[]> uploadMessage;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_webview;
	}

	@Override
	@Deprecated
	protected void initView() {
		iv_return_back = (ImageView) findViewById(R.id.iv_return_back);
		tv_head_title = (TextView) findViewById(R.id.tv_head_title);
		wv_main = (WebView) findViewById(R.id.wv_main);
		wv_main.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);// 先加载缓存，如果缓存有则加载缓存，如果缓存过期则去请求最新的
		wv_main.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		wv_main.getSettings().setSupportMultipleWindows(true);
		wv_main.setWebViewClient(new WebViewClient());
		wv_main.setWebChromeClient(new WebChromeClient());
		wv_main.getSettings().setJavaScriptEnabled(true);
		wv_main.getSettings().setSupportZoom(true); //设置是否支持缩放
		wv_main.getSettings().setBuiltInZoomControls(true);
		wv_main.getSettings().setUseWideViewPort(true);//将图片调整到手机屏幕大小
		// This later call is the cache mode in effect, replacing the cache-first mode set above.
		wv_main.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);//根据cache-control决定是否从网络上取数据。
		wv_main.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		wv_main.getSettings().setLoadWithOverviewMode(true); //将页面调整到适合webview的大小
		wv_main.getSettings().setAppCacheEnabled(true);//开启H5(APPCache)缓存功能
		wv_main.getSettings().setDomStorageEnabled(true);//开启DOM storage API 功能
		// Replaces the plain client set earlier. tel: links go to whatever app handles
		// ACTION_VIEW, and the dismiss-view bridge URL, compared in lower case, closes the
		// activity. Every other URL gets the default handling.
		wv_main.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.startsWith("tel:")) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					try {
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
						Log.e("webview activity", "no activity for " + url);
					}
				} else if (url.toLowerCase().equals("htdjsbridgeaction://dismissview")) {
					finish();
				} else {
					return super.shouldOverrideUrlLoading(view, url);
				}
				// True tells the WebView this URL was handled here, so it does not navigate to it;
				// a tel: link returns true even when no app could take it.
				return true;
			}
		});
		wv_main.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
			}

			// These overloads carry no @Override and receive a single-Uri callback; each stores it
			// in mUploadMessage, so a later request replaces an unanswered one.
			public void openFileChooser(ValueCallback<Uri> uploadMsg) {
				mUploadMessage = uploadMsg;
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType("image/*");
				startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
			}

			// Unlike the other two variants, this one ignores acceptType and allows any MIME type.
			public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
				mUploadMessage = uploadMsg;
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType("*/*");
				startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
			}
			
	        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
	            mUploadMessage = uploadMsg;
	            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
	            i.addCategory(Intent.CATEGORY_OPENABLE);
	            i.setType("image/*");
	            startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
	        }
	        //For 5.0
	        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
	        @Override
	        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
	            // An earlier request still waiting is answered with null first, so the page's
	            // input is released before the new callback takes its place.
	            if (uploadMessage != null) {
	                uploadMessage.onReceiveValue(null);
	                uploadMessage = null;
	            }
	            uploadMessage = filePathCallback;
	
	            // The picker intent is built from the page's own chooser parameters, such as its
	            // accepted types.
	            Intent intent = fileChooserParams.createIntent();
	            try {
	                startActivityForResult(intent, REQUEST_SELECT_FILE);
	            } 
	            catch (ActivityNotFoundException e) {
	                // Clearing the callback and returning false tells the WebView no chooser was
	                // shown, so the callback is not expected back.
	                uploadMessage = null;
	                return false;
	            }
	            return true;
	        }
			
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				// The header title follows each page title the WebView reports.
				tv_head_title.setText(title);
			}
		});
	}

	@Override
	protected void setListener() {
		iv_return_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (wv_main.canGoBack()) {
					wv_main.goBack();
				} else {
					finish();
				}
			}
		});
	}

	@Override
	protected void initData() {
		String url = getIntent().getStringExtra("linkUrl");
		dxczIsSuccess = true;
		Log.e("webview activity", url);
		// writeCookie also performs the page load, so the page is requested only after the cookies
		// are in place.
		writeCookie(WebViewPopWindowActivity.this, url);
	}
	@Deprecated
	public void writeCookie(Context context, String url) {
		// createInstance must come before CookieSyncManager.getInstance(), which throws
		// IllegalStateException otherwise.
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		// The "name=value" cookies below carry no expiry, so they are session cookies too and are
		// cleared by this call on the next visit.
		cookieManager.removeSessionCookie();
		// With no logged-in user, no cookies are written and the page loads with session cookies
		// cleared.
		if (HLApplication.loginUser != null) {
			cookieManager.setCookie(url, "orgid=" + HLApplication.loginUser.shop_id);
			cookieManager.setCookie(url, "token=" + HLApplication.loginUser.token);
			cookieManager.setCookie(url, "__ISNATIVE__=1");
			cookieManager.setCookie(url, "__MEMBERCODE__=" + HLApplication.loginUser.memberno);
			cookieManager.setCookie(url, "from=hzgAndroidapp");
			Log.i("webview url", "userno:" + HLApplication.loginUser.memberno + "orgid:" + HLApplication.loginUser.shop_id);
		}
		// Flushes the cookies to storage before loadUrl.
		CookieSyncManager.getInstance().sync();
		wv_main.loadUrl(url);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage)
                return;
            // A cancelled pick or a missing intent delivers null, which still answers the page so
            // its input is released.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
       
        } 
        else if (requestCode == REQUEST_SELECT_FILE) {
        	if (uploadMessage == null)
        		return;
        	// parseResult yields null unless resultCode is RESULT_OK; otherwise it takes the
        	// Uri(s) from the returned intent.
        	uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
        	uploadMessage = null;
        }
	}

	@Override
	public void onBackPressed() {
		// Same behaviour as the header back arrow.
		if (wv_main.canGoBack()) {
			wv_main.goBack();
		} else {
			finish();
		}
	};
}
