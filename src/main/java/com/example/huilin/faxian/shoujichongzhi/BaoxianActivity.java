/*
 * Shows a web page in a WebView with JavaScript enabled. The host is chosen by Urls.isTest, and
 * HLApplication.lastORGID is passed as the orgid query value. Whenever the WebView reports the
 * page title, that title is put into the Header bar. The back key steps back through the WebView
 * history before it closes the screen.
 */
package com.example.huilin.faxian.shoujichongzhi;

import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.example.estewardslib.base.BaseActivity;
import com.example.estewardslib.util.Header;
import com.example.huilin.HLApplication;
import com.example.huilin.url.Urls;
import com.zensavan.huilin.R;

public class BaoxianActivity extends BaseActivity {
    /**
     * This field has the same name as the WebView class; in expressions the name refers to the
     * field.
     */
    private WebView WebView;
    private Header header;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_baoxian;
    }

    @Override
    protected void initView() {
        header=new Header(this,this);
        WebView = (WebView) findViewById(R.id.WebView);
        WebView.getSettings().setJavaScriptEnabled(true);
        WebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                header.initNaviBar(title);
            }
        });
        // Both branches append the same orgid value; only the host and the path prefix differ.
        if (Urls.isTest){
            WebView.loadUrl("https://testpos.shop.example/hl_front/service/insurance/umbrella.html?orgid=" + HLApplication.lastORGID);

        }else {
            WebView.loadUrl("https://app.shop.example/service/insurance/umbrella.html?orgid=" + HLApplication.lastORGID);
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }
    // WebView
    // 调用h5
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the WebView has history, back is consumed by returning true; with no history,
        // finish() runs and the key still goes on to the superclass handler.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // 让WebView能够后退
            if (WebView.canGoBack()) {
                WebView.goBack();
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);

    }
}
