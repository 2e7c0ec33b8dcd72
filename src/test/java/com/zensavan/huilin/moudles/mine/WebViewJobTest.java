/*
 * Opens the app's web screen and drives it from the page's side under Robolectric. The tests read
 * what the shadow WebView loaded, call the JS bridge objects by reflection, and hand links to the
 * screen's WebViewClient. setUp resets the stub server, and only some tests log a member in, so
 * the others run as a visitor. Share bridge calls are made off the main thread, and the main
 * looper is then idled so that work posted back to it runs before the asserts.
 */
package com.zensavan.huilin.moudles.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zensavan.huilin.R;
import com.zensavan.huilin.application.HuiApplication;
import com.zensavan.huilin.constant.Urls;
import com.zensavan.huilin.moudles.login.LoginActivity;
import com.zensavan.huilin.moudles.main.MainActivity;
import com.zensavan.huilin.moudles.pay.PayAliActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import testsupport.Member;
import testsupport.Server;
import testsupport.Ui;

/** The web pages the app builds and what their JS bridge and bridge links reach. */
@RunWith(RobolectricTestRunner.class)
public class WebViewJobTest {

    private Context app;

    @Before
    public void setUp() {
        Server.reset();
        app = RuntimeEnvironment.getApplication();
    }

    private static WebView web(WebViewActivity a) {
        return a.findViewById(R.id.web_view);
    }

    /** A page's call of a @JavascriptInterface method of the bridge object it knows by name. */
    static void bridge(WebViewActivity a, String name, String method, String json) throws Exception {
        Object bridge = shadowOf(web(a)).getJavascriptInterface(name);
        Method m = bridge.getClass().getMethod(method, String.class);
        m.setAccessible(true);
        m.invoke(bridge, json);
    }

    /** The web screen as the app opens it for one of its pages. */
    private WebViewActivity open(String urls) {
        // The screen gets the page path in the urls extra and loads the full H5 address built from
        // it.
        Intent intent = new Intent(app, WebViewActivity.class).putExtra("urls", urls);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    /** A link the page follows. */
    private static boolean follow(WebViewActivity a, String url) {
        return shadowOf(web(a)).getWebViewClient().shouldOverrideUrlLoading(web(a), url);
    }

    @Test
    public void goldPageOpensAndItsBridgeChangesTheShop() throws Exception {
        Member.login(app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.waitUntil("home shop", () -> Ui.shows(main, "示例O2O旗舰店"));
        Ui.click(main, "我的");
        Ui.waitUntil("mine tab", () -> Ui.shows(main, "张小明"));
        Ui.click(main, "我的金币");
        WebViewActivity page = Ui.next(WebViewActivity.class);
        // The gold entry opens the web screen on the gold page's full H5 address, and the stub
        // serves a page for that path.
        String url = shadowOf(web(page)).getLastLoadedUrl();
        assertEquals(Urls.getFullUrl_H5("/user/gold.html"), url);
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("/user/gold.html"));
        }

        Ui.waitUntil("the tabs' replies", Ui::answered); // a late reply for the first shop would come after the switch
        bridge(page, "webkit", "jsCallAndroidChangeOrgid", "{\"orgid\":\"819090\",\"name\":\"西湖生活超市\"}");
        // The bridge call switches the app's current shop to 819090. The home tab then shows the
        // new shop's name and no longer the old one.
        assertEquals("819090", HuiApplication.getUserInfo().getShop_id());
        Ui.click(main, "首页");
        Ui.waitUntil("home follows the shop", () -> Ui.shows(main, "西湖生活超市") && !Ui.shows(main, "示例O2O旗舰店"));
    }

    @Test
    public void releaseBuildLoadsTheProductionH5Host() {
        Member.login(app);
        WebViewActivity page = open("/user/gold.html");
        // Expects the fixed H5 host with the same page path joined to it.
        assertEquals("https://h5.example/user/gold.html", shadowOf(web(page)).getLastLoadedUrl());
    }

    @Test
    public void loginLinkOfAVisitorOpensLogin() {
        // No member is logged in for this test.
        WebViewActivity page = open("/activity/order.html");
        assertEquals(Urls.getFullUrl_H5("/activity/order.html"), shadowOf(web(page)).getLastLoadedUrl());

        // The screen handles the login link itself: it starts the login screen, passes the
        // returnUrl value as registerSource and shows a toast.
        assertTrue(follow(page, "https://m.shop.example/user/login.html?returnUrl=booking"));
        Intent login = shadowOf(page).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("booking", login.getStringExtra("registerSource"));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payLinkOpensGoldPayment() {
        Member.login(app);
        WebViewActivity page = open("/user/goldExchangeList.html");
        // The pay link's query maps out_trade_no to the trade id and price to the amount, with a
        // fixed pay type. The web screen finishes after starting the payment.
        assertTrue(follow(page, "htdjsbridgeaction://TunedUpPayPage?out_trade_no=G20240001&price=9.90&body=gold"));
        Intent pay = shadowOf(page).getNextStartedActivity();
        assertEquals(PayAliActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("G20240001", pay.getStringExtra("KEY_OUT_TRADE_ID"));
        assertEquals("9.90", pay.getStringExtra("KEY_PAY_MONEY"));
        assertEquals("JINBI", pay.getStringExtra("KEY_PAY_TYPE"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void shoppingItemLinkOpensTheShoppingTab() {
        WebViewActivity page = open("/user/gold.html");
        // A shopping item link starts the main screen with the TO_SHOPING show type, and the web
        // screen closes.
        assertTrue(follow(page, "https://m.shop.example/shopping/shoppingItem.html?orgid=819089"));
        Intent main = shadowOf(page).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("TO_SHOPING", main.getStringExtra("SHOW_TYPE"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void aCancelledFileChoiceAnswersThePage() {
        WebViewActivity page = open("/user/gold.html");
        // The cancel and its answer to the page are checked inside Ui.cancelFileChoice.
        Ui.cancelFileChoice(page, web(page));
    }

    // A page's share calls (an image link, then a page link), from the bridge's own thread, and the share callback
    @Test
    public void shareBridgeAndCallbackReachThePage() throws Exception {
        Member.login(app);
        WebViewActivity page = open("/user/gold.html");
        // Compatibility mode lets an https page still load some http content.
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, web(page).getSettings().getMixedContentMode());

        // The first call shares an image link with an empty shareImg, which must end in an error
        // toast.
        String json = "{\"shareLink\":\"https://h5.example/a.png\",\"shareTitle\":\"t\",\"shareDesc\":\"d\",\"shareImg\":\"\","
                + "\"shareType\":\"101\",\"shareIsimg\":\"0\",\"shareShowimg\":\"0\"}";
        // JavascriptInterface methods are called on a thread other than the main one, so the test
        // calls from its own thread. Joining it and then idling the main looper runs whatever the
        // call posted.
        Thread javaBridge = new Thread(() -> {
            try {
                bridge(page, "androidShare", "jsMethod", json);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        javaBridge.start();
        javaBridge.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("分享出错，请重试！", ShadowToast.getTextOfLatestToast());
        Ui.settle(350); // the bridge takes one call in 300 ms
        Thread shareBoard = new Thread(() -> {
            try {
                // The second call shares a page link with isShareWeichatOnly set to 0, which must
                // show the share dialog.
                bridge(page, "androidShare", "jsMethod", json.replace("a.png", "a.html")
                        .replace("}", ",\"isShareWeichatOnly\":0}"));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        shareBoard.start();
        shareBoard.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(Ui.dialog());

        // The share callback broadcast carries the task value 7'8, which holds an apostrophe. The
        // page call must wrap it in double quotes so it stays one JS string argument; the first
        // two arguments are '1'.
        app.sendBroadcast(new Intent(WebViewActivity.BROADCAST_SHARE_CALLBACK).putExtra("tastnub", "7'8"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:shareSuccessCallback('1','1',\"7'8\")", shadowOf(web(page)).getLastLoadedUrl());
    }
}
