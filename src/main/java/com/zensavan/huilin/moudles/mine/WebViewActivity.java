/*
 * Hosts an H5 page in a WebView and routes the page's links and script calls to native screens,
 * the system browser, payment apps or the share board. At start, init reads the URL, type and
 * share type from the Intent, turns a relative path into a full H5 address, writes user and
 * location cookies, and then either loads the page or hands the URL to a native screen or the
 * browser. While the page runs, the WebViewClient sends each navigation through handleLoadingUrl,
 * and the WebChromeClient updates progress, the title bar and the share button and opens file
 * choosers whose answers return in onActivityResult. Two JavaScript bridges let the page open a
 * share board and switch the current shop, and two broadcast receivers, registered in init and
 * removed in onDestroy, reload after login and report share success back to the page. The fields
 * url, shareType, headTitleName and shareAction are shared by these callbacks.
 */
package com.zensavan.huilin.moudles.mine;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.zensavan.huilin.R;
import com.zensavan.huilin.application.HuiApplication;
import com.zensavan.huilin.base.BaseActivity;
import com.zensavan.huilin.bean.UserModel;
import com.zensavan.huilin.bean.event.SwitchShopEvent;
import com.zensavan.huilin.constant.Urls;
import com.zensavan.huilin.help.ActivityHelp;
import com.zensavan.huilin.help.UserInfoHelp;
import com.zensavan.huilin.moudles.login.LoginActivity;
import com.zensavan.huilin.moudles.login.LoginHelp;
import com.zensavan.huilin.moudles.main.home.GroupBuyListActivity;
import com.zensavan.huilin.moudles.main.home.SeckillListActivity;
import com.zensavan.huilin.moudles.main.huafei.TelphoneRechargeActivity;
import com.zensavan.huilin.moudles.main.store.StoreDetailActivity;
import com.zensavan.huilin.moudles.pay.PayAliActivity;
import com.zensavan.huilin.moudles.share.DefaultContent;
import com.zensavan.huilin.moudles.share.ShareHZGDialog;
import com.zensavan.huilin.moudles.share.TuwenShareActivity;
import com.zensavan.huilin.moudles.shopping.GoodsDetailActivity;
import com.zensavan.huilin.utils.LogUtil;
import com.zensavan.huilin.utils.StringUtils;
import com.zensavan.huilin.utils.SystemUtils;
import com.zensavan.huilin.utils.ToastUtils;
import com.zensavan.huilin.utils.URLUtil;
import com.zensavan.huilin.utils.cache.LocationCache;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

//h5网页容器
public class WebViewActivity extends BaseActivity {

    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.progress)
    ProgressBar progressBar;

    /**
     * Replaced by the WebView's current URL on every received title, so share() and the title bar
     * button act on the page now shown, not the one passed in.
     */
    private String url; // 要加载网页的URL
    /**
     * 0 is also the value used when the extra is absent, so callers must pass a non-zero type to
     * hide the share icon.
     */
    private int type;  //网页的类型，有的网页不需要右上角分享
    /**
     * Null when the Intent has no SHARE_TYPE extra. configShareEnabled and handleLoadingUrl
     * overwrite it for certain pages, and share() treats null as a plain banner share.
     */
    private String shareType = ""; //要分享的是任务，不是网页，再者分享的类型是旅游还是求职
    private String headTitleName;
    /**
     * Time in milliseconds of the last jsMethod call that was accepted. Calls that arrive within
     * 300 ms of it are dropped.
     */
    private long time;

    /**
     * Action of the share-result broadcast that callbackReceiver passes on to the page's
     * shareSuccessCallback.
     */
    public static final String BROADCAST_SHARE_CALLBACK = "android.intent.action.MyBroadcastReceiver";
    /**
     * A "file:" URI of the empty photo file made for the camera in onShowFileChooser.
     * onActivityResult either returns it to the page or deletes the file.
     */
    private String cameraPhotoPath;
    /**
     * Pending upload callback from the older openFileChooser overloads. It is answered and cleared
     * in the pre-API-21 branch of onActivityResult.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Pending upload callback from onShowFileChooser. At most one is held at a time: a new request
     * first answers the old one with null.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * Request code shared by every file chooser launch, so onActivityResult can tell these results
     * apart from share SDK results.
     */
    private final static int FCR = 1;
    /**
     * The share board built last, either by share() or by jsMethod. share() reuses it, and it is
     * closed on configuration changes.
     */
    private ShareAction shareAction;


    /**
     * Extra keys callers use when starting this activity. getParams reads them.
     */
    public static class IntentKey {
        public static final String URL = "urls"; //访问的url
        public static final String TYPE = "type"; //为0显示分享，不为0不显示
        public static final String SHARE_TYPE = "shareType"; //分享的类型，只有是旅游和求职才要填
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_web_view;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // getParams must run first so that url is set before launch uses it. Both receivers are
        // registered before the first load, so a login or share broadcast during loading is not
        // missed.
        getParams(getIntent());
        initViews();
        registerReceiver(callbackReceiver, new IntentFilter(BROADCAST_SHARE_CALLBACK));
        registerReceiver(loginReceiver, new IntentFilter("huilin_broadcast_login"));
        launch();
    }

    private boolean getParams(Intent it) {
        type = it.getIntExtra(IntentKey.TYPE, 0);
        shareType = it.getStringExtra(IntentKey.SHARE_TYPE);

        String urlTemp = it.getStringExtra(IntentKey.URL);
        if (!TextUtils.isEmpty(urlTemp) && !urlTemp.startsWith("http")) {
            this.url = Urls.getFullUrl_H5(urlTemp);
        } else {
            this.url = urlTemp;
        }
        Log.d("WebViewActivity", "跳转url：" + url);
        return !TextUtils.isEmpty(url);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initViews() {
        WebSettings webSettings = webView.getSettings();
        // Cache mode is set three times in this method. Only the last call, LOAD_NO_CACHE, is in
        // effect once the method ends.
        webSettings.setCacheMode(1);
        //设置js能打开新的页面
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportMultipleWindows(true);
        //设置user-agent设置手机型号为小米2S
        webSettings.setUserAgentString("Mozilla/5.0 (Linux; U; Android 4.1.1; en-us; MI 2S Build/JRO03L) " +
                "AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30");
        webSettings.setJavaScriptEnabled(true);
        //支持自动加载图片
        webSettings.setBlockNetworkImage(false);
        // setMixedContentMode exists only from API 21. Compatibility mode lets some http resources
        // load inside https pages.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setSupportZoom(true); //支持缩放
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true); //缩放至屏幕的大小
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(true);
        //不使用缓存，始终从网络加载
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);

        // Pages reach these bridges as window.androidShare.jsMethod(json) and
        // window.webkit.jsCallAndroidChangeOrgid(json).
        webView.addJavascriptInterface(new JsToJava(), "androidShare");//h5页面分享接口
        webView.addJavascriptInterface(new JsToJavasetzhuanshu(), "webkit");//h5页面设置专属组织


        webView.setWebViewClient(new WebViewClient() {
            @Deprecated
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("WebView", "shouldOverrideUrlLoading url = " + url);
                // Returning true stops the WebView from loading the URL; handleLoadingUrl returns
                // true only when it has sent the URL elsewhere.
                return handleLoadingUrl(url) || super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The title is set both here and in onReceivedTitle, so pages whose title arrives
                // late still end with the right text.
                mTabTitleBar.setCenterText(view.getTitle());
                Log.d("WebView", "onPageFinished url = " + url);
                //分享暂时只有几个页面支持
                configShareEnabled(url);
            }

        });

        webView.setWebChromeClient(new WebChromeClient() {

            // The bar is hidden when progress reaches 100. Nothing in this class makes it visible
            // again for later pages.
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }

            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                headTitleName = title;
                url = view.getUrl();
                mTabTitleBar.setCenterText(title);
                // Only the icon depends on type. The click listener is installed on every title.
                if (type == 0)
                    mTabTitleBar.setRightImage(R.mipmap.ic_share);
                mTabTitleBar.setRightClickLisenter(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Pages on the shop domain are asked to build their own share data through
                        // androidCallJSShare, which is expected to answer through
                        // androidShare.jsMethod. Other pages use share() with the current url and
                        // title.
                        if (url.contains(".shop.example")) {
                            webView.loadUrl("javascript:androidCallJSShare()");
                        } else {
                            share();
                        }
                    }
                });
            }

            /**
             * 兼容Android较早版本的文件上传
             *
             */
            public void openFileChooser(ValueCallback<Uri> uploadFile) {
                uploadMessage = uploadFile;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"), FCR);
            }

            /**
             * 兼容Android 3.0以上的文件上传
             *
             */
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                uploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                // Unlike the other two overloads, this one accepts any file type, not only images.
                i.setType("*/*");
                startActivityForResult(Intent.createChooser(i,"File Browser"), FCR);
            }

            /**
             * 兼容Android 4.1的文件上传
             *
             */
            public void openFileChooser(ValueCallback<Uri> uploadFile,
                                        String acceptType, String capture) {
                uploadMessage = uploadFile;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"), FCR);
            }

            /**
             * 兼容Android 5.0以上的文件上传
             *
             */
            @Override
            public boolean onShowFileChooser(WebView webView,
                                             ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // Double check that we don't have any existing callbacks
                if (uploadMessageAboveL != null) {
                    // The earlier request is ended with null so the WebView is not left waiting on
                    // two callbacks.
                    uploadMessageAboveL.onReceiveValue(null);
                }
                uploadMessageAboveL = filePathCallback;
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (takePictureIntent.resolveActivity(getPackageManager()) != null) {

                    // Create the File where the photo should go
                    File photoFile = null;
                    try {
                        photoFile = createImageFile();
                    } catch (IOException ex) {
                        // Error occurred while creating the File
                        LogUtil.e("WebViewActivity", "Image file creation failed: " + ex);
                    }
                    // Continue only if the File was successfully created
                    if (photoFile != null) {
                        // The "file:" prefix lets onActivityResult recover the absolute path with
                        // Uri.parse(...).getPath() and hand the same URI back to the page.
                        cameraPhotoPath = "file:" + photoFile.getAbsolutePath();
                        takePictureIntent.putExtra("PhotoPath", cameraPhotoPath);
                        // "output" is the key value of MediaStore.EXTRA_OUTPUT. The camera writes
                        // the full image to this file and usually returns no data Intent.
                        takePictureIntent.putExtra("output",
                                Uri.fromFile(photoFile));
                    } else {
                        // Setting this to null removes the camera option from the chooser when no
                        // file could be made.
                        takePictureIntent = null;
                    }
                }
                Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
                contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
                contentSelectionIntent.setType("image/*");
                Intent[] intentArray;
                if (takePictureIntent != null) {
                    intentArray = new Intent[]{takePictureIntent};
                } else {
                    intentArray = new Intent[0];
                }
                Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
                chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
                // The camera Intent is added as an extra choice beside the gallery picker; an
                // empty array leaves only the gallery.
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
                startActivityForResult(chooserIntent, FCR);
                return true;
            }
        });
    }

    /**
     * 根据页面URL配置分享类型和右上角分享按钮
     */
    private void configShareEnabled(String url) {
        // The first matching pattern wins. URLs that match none leave shareType and the share
        // button's visibility as they were.
        if (url.contains("shopping/channelsquare.html")) {
            shareType = "";
            mTabTitleBar.getRightView().setVisibility(View.GONE);
        } else if (url.contains("service/insurance/umbrella.html")) {
            shareType = "baoxian";
            mTabTitleBar.getRightView().setVisibility(View.VISIBLE);
        } else if (url.contains("jobs.example")) {
            shareType = "jiuye";
            mTabTitleBar.getRightView().setVisibility(View.VISIBLE);
        } else if (url.contains("service/carinsurance/index.html")) {
            shareType = "";
            mTabTitleBar.getRightView().setVisibility(View.GONE);
        }
    }

    /**
     * Called from init and again on each login broadcast. Cookies are rewritten before every load,
     * so a fresh login sends the new user number and token.
     */
    private void launch() {
        if (TextUtils.isEmpty(url))
            return;
        writeCookie(this, url);
        // If checkUrl returns true, the URL has been handed to another screen or the browser, and
        // nothing loads here.
        if (!checkUrl(url)) {
            webView.loadUrl(url);
        }
    }

    /**
     * 如果发现是特定的几个连接就直接打开特定页面
     */
    private boolean checkUrl(String url) {
        // Applies only to the URL this activity was started with. The native branches finish this
        // activity, except the recharge branch, which finishes only inside the login callback. The
        // browser branch leaves this activity open with nothing loaded.
        if (url.contains("shopping/detail.html")) {
            Uri uri = Uri.parse(url);
            String goodsId = uri.getQueryParameter("spxxno");
            String orgId = uri.getQueryParameter("orgid");
            String agentNo = uri.getQueryParameter("agentNo");
            String isTaskCenter = uri.getQueryParameter("isTaskCenter");
            Intent it = new Intent(mContext, GoodsDetailActivity.class);
            it.putExtra("goodsid", goodsId);
            it.putExtra("orgid", orgId);
            // agentNo is forwarded only when isTaskCenter is also present, but isTaskCenter itself
            // is not passed here, unlike in handleLoadingUrl.
            if (!TextUtils.isEmpty(agentNo) && !TextUtils.isEmpty(isTaskCenter)) {
                it.putExtra("agentNo", agentNo);
            }
            startActivity(it);
            finish();
            return true;
        } else if (url.contains("/service/recharge/index.html")) {
            LoginHelp.checkLogin(mContext, new LoginHelp.LoginForCallBack() {
                @Override
                public void callBack() {
                    Intent intent = new Intent(mContext, TelphoneRechargeActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
            return true;
        } else if (url.contains("/shopping/goodsList.html")) {
            Intent it = new Intent(mContext, SeckillListActivity.class);
            startActivity(it);
            finish();
            return true;
        } else if (url.contains("/activity/stepBuy/list.html")) {
            Intent it = new Intent(mContext, GroupBuyListActivity.class);
            startActivity(it);
            finish();
            return true;
        } else if (isAppHost(url)) {
            return false;
        } else {
            SystemUtils.startSystemBrowser(mContext, url);
            return true;
        }
    }

    /**
     * 拦截URL做出相应的处理
     */
    private boolean handleLoadingUrl(String url) {
        // Checks run in order and the first match wins. Some patterns are matched on lowUrl and so
        // ignore case, while the rest are case-sensitive on url. Most branches return true; the
        // three share-page branches and own-host URLs reach the final return false and load in the
        // WebView.
        if (TextUtils.isEmpty(url))
            return false;
        String lowUrl = url.toLowerCase();
        if (url.startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
            return true;
        } else if (TextUtils.equals("htdjsbridgeaction://dismissview", lowUrl)) {
            finish();
            return true;
        } else if (lowUrl.contains("user/index")) {
            ActivityHelp.startMain(mContext, "TO_MINE");
            finish();
            return true;
        } else if (lowUrl.contains("shopping/index")) {
            ActivityHelp.startMain(mContext, "TO_MAIN");
            finish();
            return true;
        } else if (lowUrl.contains("shopping/shoppingitem.html")) {
            ActivityHelp.startMain(mContext, "TO_SHOPING");
            finish();
            return true;
        } else if (url.contains("shopping/detail.html")) {
            Uri uri = Uri.parse(url);
            String goodsId = uri.getQueryParameter("spxxno");
            String orgId = uri.getQueryParameter("orgid");
            String agentNo = uri.getQueryParameter("agentNo");
            String isTaskCenter = uri.getQueryParameter("isTaskCenter");
            String taskNo = uri.getQueryParameter("taskNo");
            Intent it = new Intent(mContext, GoodsDetailActivity.class);
            it.putExtra("goodsid", goodsId);
            it.putExtra("orgid", orgId);
            it.putExtra("shareurl", url);
            if (!TextUtils.isEmpty(isTaskCenter) && !TextUtils.isEmpty(agentNo)) {
                it.putExtra("isTaskCenter", isTaskCenter);
                it.putExtra("agentNo", agentNo);
                it.putExtra("taskNo", taskNo);
            }
            startActivity(it);
            return true;
        } else if (url.contains("tools/recharge.html")) {
            Intent it = new Intent(mContext, TelphoneRechargeActivity.class);
            startActivity(it);
            return true;
        } else if (url.contains("shopping/store")) {   // 店铺页面
            Intent intent = new Intent(mContext, StoreDetailActivity.class);
            Uri uri = Uri.parse(url);
            String orgid = uri.getQueryParameter("orgid");
            intent.putExtra("KEY_ORGID", orgid);
            startActivity(intent);
            return true;
        } else if (url.contains("hl_front/shopping/seckillDetail")) {   // 秒杀商品详情
            Uri uri = Uri.parse(url);
            String goodsId = uri.getQueryParameter("spxxno");
            String orgId = uri.getQueryParameter("orgid");
            LogUtil.i("WebViewActivity", "goodsId: " + goodsId + ", orgId: " + orgId);
            Intent it = new Intent(mContext, GoodsDetailActivity.class);
            it.putExtra("goodsid", goodsId);
            it.putExtra("orgid", orgId);
            startActivity(it);
            return true;
        } else if (url.contains("shop.example") && url.contains("login.html")) {
            int pos = url.indexOf("?returnUrl=");
            Intent intent = new Intent(mContext, LoginActivity.class);
            String source = pos >= 0 ? url.substring(pos + 11) : "";
            if (!TextUtils.isEmpty(source)) {
                intent.putExtra("registerSource", source);
            }
            startActivity(intent);
            ToastUtils.showToast(mContext, "请先登录");
            return true;
        } else if (url.startsWith("weixin://wap/pay?")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
            return true;
        } else if (url.contains("alipay.com/gateway.do?")) {
            try {
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                startActivity(intent);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            return true;
            //调用直接支付接口，传递out_trade_no,price,body
        } else if (url.contains("htdjsbridgeaction://TunedUpPayPage")) {
            Intent it = new Intent(mContext, PayAliActivity.class);
            String outTradeNo = url.split("\\?")[1];
            String[] out = outTradeNo.split("&");
            String[] out_trade_no = out[0].split("=");
            String[] price = out[1].split("=");
            String[] body = out[2].split("=");
            it.putExtra("KEY_OUT_TRADE_ID", out_trade_no[1]);
            it.putExtra("KEY_PAY_MONEY", price[1]);
            it.putExtra("KEY_PAY_DESCRIP", body[1]);
            it.putExtra("KEY_PAY_TYPE", "JINBI");
            startActivity(it);
            finish();
            return true;
        } else if (url.contains("service/insurance/umbrella.html")) {
            shareType = "baoxian";
            mTabTitleBar.getRightView().setVisibility(View.VISIBLE);
        } else if (url.contains("jobs.example")) {
            shareType = "jiuye";
            mTabTitleBar.getRightView().setVisibility(View.VISIBLE);
        } else if(url.contains("service/carinsurance/index.html")){
            mTabTitleBar.getRightView().setVisibility(View.GONE);
        } else {
            // Own-host URLs fall through to return false and load here. Any other host opens in
            // the system browser.
            if (isAppHost(url)) {
            } else {
                SystemUtils.startSystemBrowser(mContext, url);
                return true;
            }
        }

        return false;
    }

    /**
     * The host is lowercased with Locale.US so the match does not depend on the device language. A
     * URL without a host, such as a "tel:" or relative one, returns false. The shop check is a
     * suffix match, so any subdomain matches but the bare domain does not.
     */
    private static boolean isAppHost(String url) {
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.US);
        // 本应用的 h5 服务（Urls.getFullUrl_H5 拼出的页面）也在 web view 里打开
        return host.endsWith(".shop.example") || host.equals("203.0.113.10")
                || host.equals(Uri.parse(Urls.getFullUrl_H5("/")).getHost());
    }

    private class JsToJava {
        @JavascriptInterface
        public void jsMethod(String s) {
            // For example, with accepted calls at 1000 and 1400 ms, a call at 1200 is dropped.
            // time changes only when a call is accepted.
            if (System.currentTimeMillis() - time < 300) {
                return;
            }
            time = System.currentTimeMillis();
            System.out.println("js返回结果:" + s);
            try {
                // All seven keys, and isShareWeichatOnly below, are required. getString and getInt
                // throw JSONException if any is missing, and that is only logged, so no share
                // board appears.
                JSONObject json = new JSONObject(s);
                String shareLink = json.getString("shareLink");
                String shareTitle = json.getString("shareTitle");
                String shareDesc = json.getString("shareDesc");
                String shareImg = json.getString("shareImg");
                String shareType = json.getString("shareType");
                String shareIsimg = json.getString("shareIsimg");
                String chushanghua = json.getString("shareShowimg");

                Uri chaochu = Uri.parse(shareLink);
                System.out.println("sharelink返回结果:" + chaochu.getPath());
                // If the link path ends in an image extension, or the title or description
                // contains one, the share is refused: the user sees an error toast and the page
                // reloads.
                if (chaochu.getPath().endsWith(".png") || chaochu.getPath().endsWith(".jpg") || chaochu.getPath().endsWith(".jpeg")
                        || shareTitle.contains(".png") || shareTitle.contains(".jpg") || shareTitle.contains(".jpeg")
                        || shareDesc.contains(".png") || shareDesc.contains(".jpg") || shareDesc.contains(".jpeg")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(mContext, "分享出错，请重试！");
                            webView.reload();
                        }
                    });
                } else {
                    // Every case label falls into default, so all share types take the same path.
                    switch (shareType) {
                        case "101":
                        case "102":
                        case "103":
                        default:

                            //判断是否为微信分享，微信则屏蔽其他的
                            int isShareWeichatOnly = json.getInt("isShareWeichatOnly");

                            Intent intent = null;
                            // When shareIsimg is "1", the whole JSON goes to the image-and-text
                            // share screen instead of the board.
                            if (shareIsimg.equals("1")) {
                                intent = new Intent(mContext, TuwenShareActivity.class);
                                intent.putExtra("jsonObject", json.toString());
                                startActivity(intent);
                            } else {
                                // The share board is a dialog, so it is built and opened on the UI
                                // thread, not on the bridge's JavaScript thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // When shareShowimg is "1", the board gets the raw JSON
                                        // string through showDialogtuwen; otherwise the plain
                                        // dialog is used.
                                        if (chushanghua.equals("1")) {
                                            shareAction = new ShareHZGDialog(WebViewActivity.this, isShareWeichatOnly).showDialogtuwen(s);
                                        } else {
                                            shareAction = new ShareHZGDialog(WebViewActivity.this, isShareWeichatOnly).showDialog();
                                        }
                                        // The banner content is set from the page's fields just
                                        // before the board opens.
                                        DefaultContent.shareBanner(shareTitle, shareDesc, shareLink, shareImg);
                                        shareAction.open();
                                    }
                                });
                            }
                            break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


    }


    /**
     * The board is built with the default dialog only when none exists yet, so it may reuse one
     * that jsMethod made with isShareWeichatOnly. When shareType is null, a banner share with the
     * page title and url is used. Unknown types also fall to the banner case.
     */
    public void share() {
        if (shareAction == null) {
            shareAction = new ShareHZGDialog(this).showDialog();
        }
        if (this.shareType == null) {
            DefaultContent.shareBanner(headTitleName, "我刚在汇掌柜上剁手成功，价格实惠，活动任性，快去看看您需要买点啥？", url, null);
            shareAction.open();
            return;
        }
        // The "shareName" extra is used only for "lvyou", as a fallback when the page has no
        // title.
        String shareName = getIntent().getStringExtra("shareName");
        switch (shareType) {
            case "jiuye":
                DefaultContent.shareZhaogong(url);
                break;
            case "lvyou":
                if (headTitleName == null || headTitleName.equals("")) {
                    DefaultContent.shareLvyou(shareName, url);
                } else {
                    DefaultContent.shareLvyou(headTitleName, url);
                }
                break;
            case "baoxian":
                DefaultContent.shareBaoxian(url);
                break;
            case "shareRenwu":
                DefaultContent.shareRenwu("renwu",url);
                break;
            default:
                DefaultContent.shareBanner(headTitleName, "我刚在汇掌柜上剁手成功，价格实惠，活动任性，快去看看您需要买点啥？", url, null);
                break;
        }
        shareAction.open();
    }

    /**
     * The name is "img_", then a yyyyMMdd_HHmmss timestamp, then "_", then random digits added by
     * createTempFile, then ".jpg". The random part keeps two photos taken in the same second
     * apart. An unwritable Pictures folder throws IOException, and the caller then drops the
     * camera option.
     */
    private static File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "img_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File imageFile = File.createTempFile(imageFileName, ".jpg", storageDir);
        return imageFile;
    }

    /**
     * Session cookies are removed first, and the app cookies are written only when
     * URLUtil.getDomainName finds a domain. They are always set on the shop domain, whatever
     * domain url has. The user number is written only when non-empty. The shop id, token and
     * location are written as they are, so a null value is sent as the text "null".
     */
    public static void writeCookie(Context context, String url) {
        UserModel memberInfo = HuiApplication.getUserInfo();
        // CookieSyncManager.getInstance() throws unless createInstance has run, so this call must
        // stay before the sync() below.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeSessionCookie();

        try {
            //域名有效时写入用户、位置等cookie
            String domian = URLUtil.getDomainName(url);
            if (!TextUtils.isEmpty(domian)) {
                if (!TextUtils.isEmpty(memberInfo.getUserno())) {
                    cookieManager.setCookie(".shop.example", "__USERNO__=" + memberInfo.getUserno());
                }
                LocationCache locationCache = HuiApplication.getLocationCache();
                cookieManager.setCookie(".shop.example", "__ORGID__=" + memberInfo.getShop_id());
                cookieManager.setCookie(".shop.example", "__TOKEN__=" + memberInfo.getToken());
                cookieManager.setCookie(".shop.example", "__LONGITUDE__=" + locationCache.longitude());
                cookieManager.setCookie(".shop.example", "__LATITUDE__=" + locationCache.latitude());
                cookieManager.setCookie(".shop.example", "__ISNATIVE__=" + 1);
                cookieManager.setCookie(".shop.example", "__ISHIDDENACTIVITYNAV__=" + 1);
                cookieManager.setCookie(".shop.example", "__GETAGENT__=" + 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.i("webView url", "userno:" + memberInfo.getUserno() + "orgid:" + memberInfo.getShop_id());
        CookieSyncManager.getInstance().sync();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (shareAction != null) {
            shareAction.close();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (Build.VERSION.SDK_INT >= 21) {
            Uri[] results = null;
            // No photo was taken: the empty file made for the camera goes.
            if (requestCode == FCR && cameraPhotoPath != null && (resultCode != RESULT_OK || intent != null)) {
                new File(Uri.parse(cameraPhotoPath).getPath()).delete();
            }
            //在这处理文件选择的回调
            if (resultCode == RESULT_OK && requestCode == FCR) {
                if (uploadMessageAboveL == null) {
                    return;
                }
                // A camera capture that writes to EXTRA_OUTPUT returns RESULT_OK with no data
                // Intent, so the prepared photo URI is the result.
                if (intent == null) {
                    if (cameraPhotoPath != null) {
                        results = new Uri[]{Uri.parse(cameraPhotoPath)};
                    }
                } else {
                    /* Response is from File Chooser */
                    String dataString = intent.getDataString();
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                }
            }
            // A cancelled or empty choice answers null, so the page can open the chooser again.
            if (uploadMessageAboveL != null) {
                uploadMessageAboveL.onReceiveValue(results);
            }
            // Cleared so the next onShowFileChooser does not answer an already finished callback
            // with null.
            uploadMessageAboveL = null;
        } else if (requestCode == FCR) {
            //低于android5.0版本的回调处理
            if (null == uploadMessage) return;
            Uri result = intent == null || resultCode != RESULT_OK ? null
                    : intent.getData();
            uploadMessage.onReceiveValue(result);
            uploadMessage = null;
        }

        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onBackPressed() {
        // Back first steps back through the page history, and leaves the activity only when there
        // is no earlier page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // These unregister calls pair with the two registerReceiver calls in init.
        unregisterReceiver(callbackReceiver);
        unregisterReceiver(loginReceiver);
    }

    //免登
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("WebView", "loginReceiver--收到登录广播");
            launch();
        }
    };


    private BroadcastReceiver callbackReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.i("WebViewActivity", intent.getStringExtra("msg"));
            // JSONObject.quote wraps the value in double quotes and escapes it, so quotes in the
            // task number cannot break the script. For example, "abc" gives
            // javascript:shareSuccessCallback('1','1',"abc").
            String js = "javascript:shareSuccessCallback('1'" + "," + "'1'" + ","
                    + JSONObject.quote(StringUtils.checkString(intent.getStringExtra("tastnub"))) + ")";
            webView.loadUrl(js);
        }

    };

    /**
     * The page calls webkit.jsCallAndroidChangeOrgid('{"orgid":…,"name":…}'). Both keys are
     * required; if either is missing, the JSONException is only logged and nothing is saved.
     */
    private class JsToJavasetzhuanshu {
        @JavascriptInterface
        public void jsCallAndroidChangeOrgid(String js) {
            LogUtil.d("js返回结果:", js);
            try {
                JSONObject item = new JSONObject(js);
                String orgid = item.getString("orgid");
                String orgName = item.getString("name");

                // The shop is saved first, and then SwitchShopEvent tells EventBus subscribers to
                // switch to it.
                UserInfoHelp.saveShopInfo(mContext, orgid, orgName);
                //发通知 切换门店
                EventBus.getDefault().post(new SwitchShopEvent());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
