/*
 * Hosts the shop's web pages in a WebView and bridges them to native screens. initView picks the
 * start address from intent extras and registers a broadcast receiver. initData configures the
 * WebView and installs a link-routing client and a chrome client; writeCookie then sets login
 * cookies for shop hosts, and checkurl either loads the page or jumps straight to the native goods
 * detail. Link taps are matched in order against patterns that open native activities, finish with
 * a result, or hand payment links to the system. Two JavaScript bridges, gated on the host
 * recorded in onPageStarted, let shop pages open the share board or change the stored
 * organisation, and file-chooser callbacks wait in fields until onActivityResult answers them.
 */
package com.example.huilin.wode;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.estewardslib.base.BaseActivity;
import com.example.huilin.Defaultcontent;
import com.example.huilin.HLApplication;
import com.example.huilin.LoginActivity;
import com.example.huilin.ShareHZGDialog;
import com.example.huilin.faxian.shoujichongzhi.ShouYeActivity;
import com.example.huilin.gouwu.GoodsDetailActiviy;
import com.example.huilin.url.Urls;
import com.example.huilin.util.ToastUtil;
import com.example.huilin.wode.bean.UserModel;
import com.zensavan.huilin.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the extras "type", "shareType", "urls", "url", "shareName" and "rw_title" from its
 * launching intent.
 */
public class WebViewActivity extends BaseActivity {

    private ImageView iv_share;
    private WebView wv_banner;//轮播图
    private ImageView iv_renwu;
    private TextView tv_title;
    /**
     * Fallback address; initView assigns url in every branch. It is the page that checkurl loads,
     * share() shares and the share button tests.
     */
    private String url = "https://testpos.shop.example/hl_front/user/winningRecord.html", shareType;
    // 当前页面的主机：只有本应用的页面（isShopHost）能调用 androidShare 和 webkit 接口
    private volatile String pageHost;
    /**
     * Last page title from onReceivedTitle; share() prefers it as the share title.
     */
    private String headTitleName;
    /**
     * Share board built on the first share and reused afterwards, so the isShareWeichatOnly value
     * from the page only takes effect on that first build.
     */
    private ShareAction shareAction;
    private String h5loginurl = "login";
    private ProgressBar pb_jindu;

    /**
     * Intent extra "type"; 0 (the default) shows the share button when a title arrives, and any
     * other value hides it.
     */
    private int type;

    @Override
    protected int getLayoutId() {
        return R.layout.webview;
    }
    /**
     * Pre-Lollipop upload callback set by openFileChooser, answered and cleared in
     * onActivityResult.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Request code shared by every chooser, so onActivityResult can tell uploads apart from share
     * results.
     */
    private final static int FCR = 1;

    @Override
    protected void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_renwu = (ImageView) findViewById(R.id.iv_renwu);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        type = getIntent().getIntExtra("type",0);
        shareType = getIntent().getStringExtra("shareType");
        // In test builds the "urls" extra is a path appended to the test host's front-end root,
        // and in production to the production host; without it, that environment's winning-record
        // page is used.
        if( Urls.istest()){
            if( getIntent().getExtras() != null &&getIntent().getExtras().getString("urls") != null){
                url =  "https://testpos.shop.example/hl_front"+ getIntent().getExtras().getString("urls");
                if("https://app.shop.example".contains("prep")){
                    url = "http://preph5.shop.example/hl_front" + getIntent().getExtras().getString("urls");

                }
            }else
            {
                url = "https://testpos.shop.example/hl_front/user/winningRecord.html";
            }

        }else {
            if( getIntent().getExtras() != null &&getIntent().getExtras().getString("urls") != null){
                url =  "https://wsc.shop.example"+ getIntent().getExtras().getString("urls");
            }else
            {
                url = "https://wsc.shop.example/user/winningRecord.html";
            }

        }
        wv_banner = (WebView) findViewById(R.id.wv);
        // A non-empty "url" extra is a full address and replaces whatever was built above.
        if(getIntent().getExtras() != null && getIntent().getExtras().getString("url") != null && !getIntent().getStringExtra("url") .equals("")){
            url = getIntent().getStringExtra("url");
        }
        Log.i("url",url);
        if("https://app.shop.example".contains("prep")){
            url = url.replace("https://testpos.shop.example","http://preph5.shop.example");
        }
        pb_jindu = (ProgressBar) this.findViewById(R.id.pb_jindu);
        // Matches WebChromeClient progress, which runs from 0 to 100.
        pb_jindu.setMax(100);
        // The receiver is registered here and unregistered in onDestroy.
        getbrodcastreceive();
    }

    @Override
    protected void setListener() {
        if (Urls.isTest) {
            h5loginurl = "https://testpos.shop.example/hl_front/login.html";
        }else{
            h5loginurl = "https://wsc.shop.example/login.html";
        }
        iv_renwu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The top-left button walks back through page history before leaving, the same as
                // the back key.
                if (wv_banner.canGoBack()) {
                    wv_banner.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Cache mode is set three times in this method; the last call, LOAD_NO_CACHE, is the one
        // in effect when the page loads.
        wv_banner.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        wv_banner.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wv_banner.getSettings().setSupportMultipleWindows(true);
        // A fixed mobile user agent replaces the WebView default, so pages see the same browser
        // string on every device.
        wv_banner.getSettings().setUserAgentString("Mozilla/5.0 (Linux; U; Android 4.1.1; en-us; MI 2S Build/JRO03L) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30");

        wv_banner.getSettings().setJavaScriptEnabled(true);//是否允许执行js，默认是false。设置true才能支持js交互
        wv_banner.getSettings().setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= 21) {
            // On API 21 and later, an HTTPS page may load some HTTP subresources such as images.
            wv_banner.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        wv_banner.getSettings().setSupportZoom(true);// 设置可以支持缩放
        wv_banner.getSettings().setBuiltInZoomControls(true);
        // 自适应屏幕
        wv_banner.getSettings().setUseWideViewPort(true);
        wv_banner.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        wv_banner.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//设置适应新内容变化
        wv_banner.getSettings().setLoadWithOverviewMode(true);
        wv_banner.getSettings().setAppCacheEnabled(true);
        // 开启DOM
        wv_banner.getSettings().setDomStorageEnabled(true);
        wv_banner.getSettings().setLoadWithOverviewMode(true);
        // Both bridge objects are visible to every page's script, but each bridge method returns
        // early unless pageHost is a shop host.
        wv_banner.addJavascriptInterface(new JsToJava(), "androidShare");
        wv_banner.addJavascriptInterface(new JsToJavasetzhuanshu(), "webkit");
        wv_banner.getSettings().setAllowFileAccess(true);
        wv_banner.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 设置可以访问文件
        wv_banner.getSettings().setAllowFileAccess(true);
        wv_banner.getSettings().setAppCacheEnabled(true);
        wv_banner.getSettings().setDatabaseEnabled(true);
        //拦截电话、支付及页面跳转等特殊链接
        wv_banner.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // true means the WebView does not load the link itself; every matched branch keeps
                // it, including ones that do nothing.
                boolean result = true;
                // Branches are tested in order and the first match wins, so a URL containing both
                // "service/index" and "user/index" finishes with result 11022.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);

                } else if (url.toLowerCase().contains("service/index")) {
                    setResult(11022);
                    finish();
                } else if (url.toLowerCase().equals("htdjsbridgeaction://dismissview") || url.toLowerCase().contains("task/index") || url.toLowerCase().contains("user/index")) {
                    finish();
                }else if(url.toLowerCase().contains("shopping/index")){
                    // The shopping home link closes the native shopping flow through
                    // ActivityCollector and sets Urls.zcgmtype before this page finishes.
                    ActivityCollector.getinstence().finishgouwu();
                    Urls.zcgmtype=1;
                    finish();
                }
                else if ( url.contains("shopping/detail.html")){
                    // Query parsing: a link ending "detail.html?spxxno=12&orgid=3" gives
                    // {spxxno=12, orgid=3}. Pairs without a value, such as "x=", are skipped, and
                    // the native detail screen opens only when both keys exist; the WebView stays
                    // on the current page either way.
                    String[] urlf = url.split("\\?");
                    if(urlf.length >1){
                        String[]urlfs = urlf[1].split("&");
                        if(urlfs.length > 0 ){
                            Map<String,Object> map = new HashMap<>();
                            for( int i = 0 ;i<urlfs.length;i++){
                                String[]urlfss = urlfs[i].split("=");
                                if(urlfss.length>1){
                                    map.put(urlfss[0],urlfss[1]);
                                }

                            }
                            if (map.get("spxxno") != null && map.get("orgid") != null) {
                            Intent intent = new Intent(WebViewActivity.this,GoodsDetailActiviy.class);
                            intent.putExtra("goodsid",map.get("spxxno").toString());
                            intent.putExtra("orgid",map.get("orgid").toString());
                            startActivity(intent);
                            }
                        }

                    }

                } else if( url.contains("tools/recharge.html")){
                    Intent intent = new Intent(WebViewActivity.this, ShouYeActivity.class);
                    startActivity(intent);
                } else if( url.contains("hl_front/shopping/seckillDetail")){
                    // The flash-sale detail needs a non-empty member number; without one the user
                    // is sent to the login screen instead.
                    if( HLApplication.loginUser!=null && HLApplication.loginUser.memberno != null && !HLApplication.loginUser.memberno.equals("")) {
                        String[] urlf = url.split("\\?");
                        if(urlf.length >1){
                            String[]urlfs = urlf[1].split("&");
                            if(urlfs.length > 0 ){
                                Map<String,Object> map = new HashMap<>();
                                for( int i = 0 ;i<urlfs.length;i++){
                                    String[]urlfss = urlfs[i].split("=");
                                    if (urlfss.length>1) map.put(urlfss[0],urlfss[1]);
                                }
                                if (map.get("spxxno") != null && map.get("orgid") != null) {
                                Intent intent = new Intent(WebViewActivity.this,GoodsDetailActiviy.class);
                                intent.putExtra("goodsid",map.get("spxxno").toString());
                                intent.putExtra("orgid",map.get("orgid").toString());
                                startActivity(intent);
                                }
                            }

                        }
                    }else{
                        Intent intent = new Intent(WebViewActivity.this,LoginActivity.class);
                        startActivity(intent);
                        ToastUtil.showShort(HLApplication.getContext(), "请先登录");
                    }
                }  else if (url.contains("shop.example") && url.contains("login.html")) {
                    // Everything after "?returnUrl=" (11 characters) is passed on, e.g.
                    // "...login.html?returnUrl=/a.html" gives "/a.html". If the marker is absent,
                    // indexOf gives -1 and the substring starts at index 10.
                    int weizhi = url.indexOf("?returnUrl=");
                    String shuju = url.substring(weizhi + 11);
                    Intent intent = new Intent(WebViewActivity.this,LoginActivity.class);
                    if(shuju !=null){
                        intent.putExtra("shuju",shuju);
                    }
                    startActivity(intent);
                    ToastUtil.showShort(HLApplication.getContext(), "请先登录");
                }else if (url.startsWith("ctrip:")) {
                    //携程链接直接拦截，不做处理
                }else if (url.startsWith("weixin://wap/pay?")) {  //如果开头是这个weixin://wap/pay?
                    // Hands the payment-scheme link, via ACTION_VIEW, to whichever app registers
                    // that scheme.
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                }else if(url.contains("alipay.com/gateway.do?")){
                    try{
                        // The link is parsed as an intent URI. BROWSABLE plus a null component
                        // limits resolution to activities whose filters accept browsable intents.
                        // A parse failure is only logged, and the link is still consumed.
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        startActivity(intent);
                    }catch (URISyntaxException e){
                        e.printStackTrace();
                    }
                }

                else {
                    // Unmatched links fall through to the default, which lets the WebView load
                    // them.
                    result = super.shouldOverrideUrlLoading(view, url);
                }
                return result;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Recorded before the page runs any script; the bridges read it on the JavaScript
                // thread, which is why the field is volatile.
                pageHost = Uri.parse(url).getHost();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            @Deprecated
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }
        });
        if (url != null && !"".equals(url)) {
            writeCookie(this, url);
        }
        wv_banner.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is hidden when loading reaches 100.
                pb_jindu.setProgress(newProgress);
                if (newProgress == 100) {
                    pb_jindu.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                headTitleName = title;
                tv_title.setText(title);
                // The title is also stored in the global HLApplication.shareinfo.
                HLApplication.shareinfo=title;
                if (    type==0){

                    iv_share.setVisibility(View.VISIBLE);
                        // Each title sets a fresh listener, and the check inside reads the url
                        // field at click time.
                        iv_share.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Shop pages are asked to share through their own
                                // androidCallJSShare function, which can call back into
                                // androidShare.jsMethod with page-specific content; other pages
                                // use the native share().
                                if(url.contains(".shop.example")){
                                    wv_banner.loadUrl("javascript:androidCallJSShare()");
                                }else
                                    share();
                            }
                        });

                }else
                    iv_share.setVisibility(View.GONE);
            }

            @Override
            public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // A still-pending callback is answered with null first, because the WebView
                // expects each callback to be answered once.
                if (uploadMessageAboveL != null) {
                    uploadMessageAboveL.onReceiveValue(null);
                }
                uploadMessageAboveL = filePathCallback;
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera is offered only if an app can handle it. Its output goes to a fresh
                // temp file, and the "file:" path is kept so onActivityResult can return or delete
                // it. If the file cannot be made, the camera option is dropped.
                if (takePictureIntent.resolveActivity(WebViewActivity.this.getPackageManager()) != null) {
                    File photoFile = null;
                    try {
                        photoFile = createImageFile();
                    } catch (IOException ex) {
                        com.umeng.socialize.utils.Log.e(TAG, "Image file creation failed", ex);
                    }
                    if (photoFile != null) {
                        cameraPhotoPath = "file:" + photoFile.getAbsolutePath();
                        takePictureIntent.putExtra("PhotoPath", cameraPhotoPath);
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                    } else {
                        takePictureIntent = null;
                    }
                }
                // The chooser's main intent picks an existing image; the camera intent, if any,
                // appears as an extra choice.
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
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
                startActivityForResult(chooserIntent, FCR);
                // true tells the WebView that uploadMessageAboveL will be answered later.
                return true;
            }

            // Legacy hooks without @Override, which older WebViews call by name, so these
            // signatures must stay exactly as they are. All of them use FCR and the single-Uri
            // callback.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                uploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"), FCR);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                uploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                // This variant ignores acceptType and allows any file type.
                i.setType("*/*");
                startActivityForResult(Intent.createChooser(i, "File Browser"), FCR);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                uploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"), WebViewActivity.FCR);
            }

        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // After a fresh login elsewhere, initData reruns to rewrite the cookies for the new user
        // and reload the page; the flag is cleared so this happens once per login.
        if(Urls.isReLogin){
            initData();
            Urls.isReLogin = false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through WebView history first; with no history the activity finishes, and the
        // event still reaches super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (wv_banner.canGoBack()) {
                wv_banner.goBack();//返回上一页面
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 保存cookie到本地
     *
     * @param context
     * @param url
     */
    @Deprecated
    public void writeCookie(Context context, String url) {
        // A placeholder user means the dereferences below never meet null. A logged-out user still
        // gets cookies, with null fields written as the text "null".
        if( HLApplication.loginUser== null){
            HLApplication.loginUser= new UserModel();
        }
        if (HLApplication.loginUser != null) {
            // A missing shop falls back to the last organisation chosen, which the webkit bridge
            // updates.
            if (HLApplication.loginUser.shop_id == null) {
                HLApplication.loginUser.shop_id = HLApplication.lastORGID;
                HLApplication.loginUser.shop_name = HLApplication.lastORGNAME;
            }
        }
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        //首先是清除session
        cookieManager.removeSessionCookie();

        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        // Cookies are set only for shop hosts; any other host gets none, though checkurl still
        // loads its page.
        if (host != null && isShopHost(host)) {
            if (HLApplication.loginUser != null) {
                if (HLApplication.loginUser.userno != null) {
                    cookieManager.setCookie(host, "__USERNO__=" + HLApplication.loginUser.userno);
                }
            }
            cookieManager.setCookie(host, "__ORGID__=" + HLApplication.loginUser.shop_id);
            cookieManager.setCookie(host, "__TOKEN__=" + HLApplication.loginUser.token);
            HLApplication.getinstence();
            cookieManager.setCookie(host, "__LONGITUDE__=" + HLApplication.longitude);
            HLApplication.getinstence();
            cookieManager.setCookie(host, "__LATITUDE__=" + HLApplication.latitude);
            cookieManager.setCookie(host, "__ISNATIVE__=" + 1);
        }
        com.umeng.socialize.utils.Log.i("webview url", "userno:" + HLApplication.loginUser.userno + "orgid:" + HLApplication.loginUser.shop_id);
        // Cookies are flushed before checkurl loads the page, so the first request carries them.
        CookieSyncManager.getInstance().sync();
        checkurl();


    }

    /**
     * Accepts the exact domain or any subdomain, ignoring case; the required leading dot keeps
     * names such as "myshop.example" out.
     */
    private static boolean isShopHost(String host) {
        String h = host.toLowerCase();
        return h.equals("shop.example") || h.endsWith(".shop.example");
    }
    public  void  checkurl(){
        // A goods-detail address opens the native screen and finishes this activity without
        // loading the page; a detail link lacking spxxno or orgid loads nothing.
        if ( url.contains("shopping/detail.html")){
            String[] urlf = url.split("\\?");
            if(urlf.length >1){
                String[]urlfs = urlf[1].split("&");
                if(urlfs.length > 0 ){
                    Map<String,Object> map = new HashMap<>();
                    for( int i = 0 ;i<urlfs.length;i++){
                        String[]urlfss = urlfs[i].split("=");
                        if (urlfss.length>1) map.put(urlfss[0],urlfss[1]);
                    }
                    if (map.get("spxxno") != null && map.get("orgid") != null) {
                    Intent intent = new Intent(WebViewActivity.this,GoodsDetailActiviy.class);
                    intent.putExtra("goodsid",map.get("spxxno").toString());
                    intent.putExtra("orgid",map.get("orgid").toString());
                    startActivity(intent);
                    finish();
                    }
                }

            }

        } else    if(url.contains("?")){
            // A url with a query loads unchanged; one without gets orderNo appended, e.g. "a.html"
            // becomes "a.html?orderNo=" followed by Urls.logbfpayid.
            wv_banner.loadUrl(url);
        }else{
            wv_banner.loadUrl(url+"?orderNo="+ Urls.logbfpayid);
        }

    }

    /**
     * 同步一下cookie
     */
    @Deprecated
    public static void synCookies(Context context, String url) {
        // Stores one cookie whose whole text is a JSON object, e.g. {"UserNo":"u1","Token":"t1"}.
        // Unlike writeCookie, it sets the cookie on the given url with no host check, and it needs
        // HLApplication.loginUser to be non-null.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();

        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();//移除
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("UserNo", HLApplication.loginUser.userno);
            jsonObject.put("Token", HLApplication.loginUser.token);
            cookieManager.setCookie(url, jsonObject.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        CookieSyncManager.getInstance().sync();

    }

    /**
     * 分享
     */
    public void share() {
        // The dialog is built once and reused for later shares.
        if (shareAction == null) {
            shareAction = new ShareHZGDialog(WebViewActivity.this).showDialog();
        }
        // Content must be set on Defaultcontent before open() shows the board. A null or
        // unrecognised shareType uses the generic banner text with the page title.
        if(shareType == null ){
            Defaultcontent.shareBanner(headTitleName, "我刚在优选商城上剁手成功，价格实惠，活动任性，快去看看您需要买点啥？", url, null);
        }else if(shareType.equals("zhaogong")){
            Defaultcontent.shareZhaogong(url);
        }else if(shareType.equals("baoxian")){
            Defaultcontent.shareBaoxian(url);
        }else if(shareType.equals("other")){
            Defaultcontent.shareOther(url);
        }else  if(shareType.equals("lvyou")){
            // Travel shares prefer the live page title and fall back to the "shareName" extra.
            String lyName = getIntent().getStringExtra("shareName");
            if( headTitleName != null && !headTitleName.equals("")){
                Defaultcontent.shareLvyou(headTitleName,url);
            }else{
                Defaultcontent.shareLvyou(lyName,url);
            }
        }else  if(shareType.equals("shareBanner")){
            // Banner shares take their title from the "rw_title" extra and use an empty
            // description.
            String rewebtitle = getIntent().getStringExtra("rw_title");
            Defaultcontent.shareBanner(rewebtitle, "", url, null);
        }else  if(shareType.equals("shareRenwu")){
            Defaultcontent.shareRenwu("renwu",url);
        }else  if(shareType.equals("shareHxx")){
            Defaultcontent.shareBanner(headTitleName, "我刚在优选商城上剁手成功，价格实惠，活动任性，快去看看您需要买点啥？", url, null);
        }else{
            Defaultcontent.shareBanner(headTitleName, "我刚在优选商城上剁手成功，价格实惠，活动任性，快去看看您需要买点啥？", url, null);
        }
        shareAction.open();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult( requestCode, resultCode, intent);
        // API 21 and later answer the array callback from onShowFileChooser; older versions answer
        // the single-Uri callback from openFileChooser.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Uri[] results = null;
            // No photo was taken: the empty file made for the camera goes.
            if (requestCode == FCR && cameraPhotoPath != null && (resultCode != RESULT_OK || intent != null)) {
                new File(Uri.parse(cameraPhotoPath).getPath()).delete();
            }
            if (resultCode == RESULT_OK) {
                // A result with no data means the camera wrote to the temp file, so that path is
                // returned; otherwise the picked content URI is returned.
                if (requestCode == FCR) {
                    if (null == uploadMessageAboveL) return;
                    if (intent == null) {
                        if (cameraPhotoPath != null) {
                            results = new Uri[]{Uri.parse(cameraPhotoPath)};
                        }
                    } else {
                        String dataString = intent.getDataString();
                        if (dataString != null) {
                            results = new Uri[]{Uri.parse(dataString)};
                        }
                    }
                }
            }
            // A cancelled or empty choice answers null, so the page can open the chooser again.
            if (uploadMessageAboveL != null) {
                uploadMessageAboveL.onReceiveValue(results);
            }
            uploadMessageAboveL = null;
        }else {
            if (requestCode == FCR) {
                if (null == uploadMessage) return;
                // A cancelled or empty pick answers null.
                Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }

       // Share results go to the share library so that its callbacks fire.
       UMShareAPI.get(this).onActivityResult(requestCode,resultCode,intent);
    }

    /**
     * 配置变化时关闭分享面板
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //关闭分享
        if (shareAction != null) {
            shareAction.close();
        }
    }

    /**
     * 内部类，jS调用Android
     */
    private class JsToJava {
        @JavascriptInterface
        public void jsMethod(String js) {
            // Only pages whose recorded host is a shop host can trigger sharing; calls from any
            // other page return silently.
            if (pageHost == null || !isShopHost(pageHost)) {
                return;
            }
            // 此处为 js 返回的结果
            System.out.println("js返回结果:" + js.toString());
            try {
                // All five keys are required, and a missing one throws JSONException so nothing is
                // shared, e.g.
                // {"shareLink":"l","shareTitle":"t","shareDesc":"d","shareImg":"i","isShareWeichatOnly":1}.
                JSONObject jsonObject = new JSONObject(js.toString());
                String shareLink = jsonObject.getString("shareLink");
                String shareTitle = jsonObject.getString("shareTitle");
                String shareDesc = jsonObject.getString("shareDesc");
                String shareImg = jsonObject.getString("shareImg");
                int isShareWeichatOnly = jsonObject.getInt("isShareWeichatOnly");
                // The bridge runs on the WebView's JavaScript thread; the share board is a dialog,
                // so it is built and opened on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (shareAction == null) {
                            shareAction = new ShareHZGDialog(WebViewActivity.this, isShareWeichatOnly).showDialog();
                        }
                        Defaultcontent.shareBanner(shareTitle,shareDesc,shareLink, shareImg);
                        shareAction.open();
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    //切换机构修改缓存中的机构号
    private class JsToJavasetzhuanshu {
        @JavascriptInterface
        public void jsCallAndroidChangeOrgid(String js) {
            // Only shop-host pages may change the stored organisation.
            if (pageHost == null || !isShopHost(pageHost)) {
                return;
            }
            // 此处为 js 返回的结果
            Log.e("js返回结果:" ,js.toString());
            try {
                // Keys are read in order, and a missing one throws after the earlier fields are
                // set; e.g. without "isVip", lastORGID and lastORGNAME change but loginUser keeps
                // its old shop.
                JSONObject jsonObject = new JSONObject(js);
                HLApplication.lastORGID = jsonObject.getString("orgid");
                HLApplication.lastORGNAME = jsonObject.getString("name");
                HLApplication.lastvip = jsonObject.getString("isVip");
                HLApplication.last_flagactivity = jsonObject.getString("flag_activity");
                // Also written to the user, so the next __ORGID__ cookie from writeCookie uses the
                // new shop. This relies on loginUser being non-null, which writeCookie ensures
                // before any page loads.
                HLApplication.loginUser.shop_id = HLApplication.lastORGID;
                HLApplication.loginUser.shop_name =HLApplication.lastORGNAME;
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    }



    private File createImageFile() throws IOException {
        // Names follow "img_yyyyMMdd_HHmmss_" plus a random suffix and ".jpg". createTempFile
        // creates the empty file right away, and onActivityResult deletes it if no photo was
        // taken.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "img_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);
        return File.createTempFile(imageFileName, ".jpg", storageDir);
    }

    /**
     * Camera output as a "file:" URI string, set in onShowFileChooser.
     */
    private String cameraPhotoPath;
    private static final String TAG = WebViewActivity.class.getSimpleName();

    /**
     * API 21+ upload callback; onShowFileChooser answers any older one before storing a new one.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;
    MyBroadcastReceiver receiver;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // receiver is non-null only after initView has registered it.
        if (receiver!=null)
            unregisterReceiver(receiver);
    }

    public void getbrodcastreceive(){
        receiver = new MyBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        // Custom action string; any broadcast with this action triggers the page callback.
        filter.addAction("android.intent.action.MyBroadcastReceiver");
        registerReceiver(receiver, filter);

    }
    class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The "msg" extra is only printed; the page always gets shareSuccessCallback('1','1'),
            // because str supplies the inner quotes.
            String msg = intent.getExtras().get("msg").toString();
            System.out.println("msg:"+msg);
            String str="1','1";
            String tests="javascript:shareSuccessCallback('"+str+"')";
            wv_banner.loadUrl(tests);
        }

    }
}
