/*
 * Drives the discovery tab, the hot-news search, info-article pages, promotion pages, the
 * JavaScript bridges and the weather screen under Robolectric against the test server, judging
 * each by the intents it starts and the URL its WebView last loaded. Each test starts from
 * Server.reset() and OldMember.visitor(), so server data and HLApplication's static login and shop
 * fields don't carry over between tests. The call helper fires onPageStarted with a chosen URL
 * before invoking a bridge method, so the bridge judges that URL as the current page. drop()
 * drains the application's queue of started intents, so a later read sees only what the next click
 * starts.
 */
package com.example.huilin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.huilin.faxian.shoujichongzhi.BaoxianActivity;
import com.example.huilin.shouye.HxxDetailActivity;
import com.example.huilin.shouye.WeatherActivity;
import com.example.huilin.shouye.WebViewPopWindowActivity;
import com.example.huilin.wode.WebViewActivity;
import com.zensavan.huilin.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.util.Arrays;

import testsupport.Server;
import testsupport.Ui;

/** Services (the 发现 tab), hot news, info articles, weather and the promotion pages. */
@RunWith(RobolectricTestRunner.class)
public class OldServicesJobTest {

    /**
     * One application for every activity the tests build; its shadow queues each started intent,
     * which the tests read and drop() drains.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Reset comes before visitor(), so a login() later in the test reads the freshly seeded
        // member, and the shop id falls back to 819089.
        Server.reset();
        OldMember.visitor();
    }

    @After
    public void noPosition() {
        // Only the weather test sets these three properties; clearing them after every test keeps
        // its position out of later tests in the same JVM.
        System.clearProperty("huilin.location.lat");
        System.clearProperty("huilin.location.lng");
        System.clearProperty("huilin.location.city");
    }

    @Test
    public void servicesNewsAndPromotionPages() {
        OldMember.login(app);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // the shopping tab takes over 3 s after the start (GouwuHomeFragment's timer): let it, then switch
        Ui.settle(3300);
        Ui.click(home, "发现");
        // Throws away the intents that the home screen and its tabs started, so the next intent
        // read is the one the tour entry opened.
        drop();
        Ui.click(home, "跟团游");
        Intent tour = shadowOf(app).getNextStartedActivity();
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, tour).setup().get();
        // WebViewActivity loads the url extra unchanged, and that link must end with the current
        // shop's id passed as ouid.
        assertEquals(tour.getStringExtra("url"), shadowOf((WebView) web.findViewById(R.id.wv)).getLastLoadedUrl());
        assertTrue(tour.getStringExtra("url").endsWith("&ouid=819089"));

        HotNewsActivity news = Robolectric.buildActivity(HotNewsActivity.class).setup().get();
        // The list arrives from the server, so the test polls until a seeded title shows before it
        // searches.
        Ui.waitUntil("the news", () -> Ui.shows(news, "社区便民服务点本周末开放"));
        // Opens the search panel, types the keyword and submits it; the results go to a separate
        // ListView.
        news.findViewById(R.id.shouye_hotnews_search).performClick();
        ((EditText) news.findViewById(R.id.shouye_hotnews_search_edittext)).setText("水果");
        news.findViewById(R.id.shouye_hotnews_search_bt).performClick();
        ListView found = news.findViewById(R.id.shouye_hotnews_search_showgridView);
        // Exactly one seeded article matches the keyword; checking the count as well as the title
        // catches an unfiltered list that merely contains it.
        Ui.waitUntil("the search", () -> found.getAdapter().getCount() == 1 && Ui.shows(found, "秋季水果上市，价格回落"));
        // Clicking the only row must open NewsDetailActivity with that article's id, 302, passed
        // as a string extra.
        found.performItemClick(found.getChildAt(0), 0, 0);
        NewsDetailActivity detail = Ui.next(NewsDetailActivity.class);
        assertEquals("302", detail.getIntent().getStringExtra("id"));

        HxxDetailActivity hxx = Robolectric.buildActivity(HxxDetailActivity.class,
                new Intent().putExtra("hxxno", "101").putExtra("title_name", "停水通知")).setup().get();
        WebView page = hxx.findViewById(R.id.hxx_detail_web);
        // The page loads only after the article is fetched, so the test waits for any load before
        // comparing the full URL, which carries hxxno, the member number 100001 as hluserid and
        // devicetype 2.
        Ui.waitUntil("the article", () -> shadowOf(page).getLastLoadedUrl() != null);
        assertEquals("https://h5.example/hxx/info.html?hxxno=101&hluserid=100001&devicetype=2", shadowOf(page).getLastLoadedUrl());
        assertTrue(Ui.shows(hxx, "停水通知"));

        ZhuanpanActivity wheel = Robolectric.buildActivity(ZhuanpanActivity.class).setup().get();
        // Entering the wheel opens a web page ending in the rotate path and finishes the wheel
        // screen; the welfare entry below leaves its screen open and passes the shop id as orgid.
        wheel.findViewById(R.id.iv_jinru).performClick();
        assertTrue(shadowOf(wheel).getNextStartedActivity().getStringExtra("url").endsWith("/activity/rotate.html"));
        assertTrue(wheel.isFinishing());
        HuodongActivity welfare = Robolectric.buildActivity(HuodongActivity.class).setup().get();
        welfare.findViewById(R.id.iv_jinru).performClick();
        assertTrue(shadowOf(welfare).getNextStartedActivity().getStringExtra("url").endsWith("/task/welfare.html?orgid=819089"));

        String link = "https://h5.example/activity/fruit.html";
        // The popup loads the linkUrl extra exactly as given.
        WebViewPopWindowActivity popup = Robolectric.buildActivity(WebViewPopWindowActivity.class,
                new Intent().putExtra("linkUrl", link)).setup().get();
        assertEquals(link, shadowOf((WebView) popup.findViewById(R.id.wv_main)).getLastLoadedUrl());
        // The insurance page is built with the current shop id 819089 as orgid.
        BaoxianActivity insurance = Robolectric.buildActivity(BaoxianActivity.class).setup().get();
        assertEquals("https://app.shop.example/service/insurance/umbrella.html?orgid=819089",
                shadowOf((WebView) insurance.findViewById(R.id.WebView)).getLastLoadedUrl());
        // Here the urls extra is only a path: the loaded URL must start with the shop host plus
        // that path and a '?', and whatever follows it is left unchecked.
        WebViewActivity gold = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("urls", "/user/gold.html")).setup().get();
        assertTrue(shadowOf((WebView) gold.findViewById(R.id.wv)).getLastLoadedUrl().startsWith("https://wsc.shop.example/user/gold.html?"));
    }

    /** A page's call of a @JavascriptInterface method of the bridge object it knows by name, after that page started. */
    private static Object call(WebView view, String page, String name, String method, Object... args) throws Exception {
        WebViewClient client = shadowOf(view).getWebViewClient();
        // Starting the page first is what lets the bridge judge the caller by this URL rather than
        // by whatever the WebView really loaded.
        client.onPageStarted(view, page, null);
        // The bridge object registered under the JavaScript name name; each method called through
        // here takes String parameters only.
        Object bridge = shadowOf(view).getJavascriptInterface(name);
        // Builds a signature of args.length String parameters: one JSON argument gives
        // getMethod(method, String.class), and no arguments give getMethod(method).
        Class<?>[] types = new Class<?>[args.length];
        Arrays.fill(types, String.class);
        Method m = bridge.getClass().getMethod(method, types);
        // The method is public, but its class may not be, so reflection needs access turned on
        // before the invoke.
        m.setAccessible(true);
        // Returns the bridge method's result, so callers can compare getUserid's answer directly.
        return m.invoke(bridge, args);
    }

    // Only the app's own pages reach the bridges; a visitor who backs out of login is not asked again
    @Test
    public void outsidePagesDoNotReachTheBridges() throws Exception {
        JSONObject member = OldMember.login(app);
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("urls", "/user/gold.html")).setup().get();
        WebView page = web.findViewById(R.id.wv);
        // The gold page's WebView is set to mixed-content compatibility mode.
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, page.getSettings().getMixedContentMode());
        // The JSON a page sends to switch the member to shop 819090.
        String shop = "{\"orgid\":\"819090\",\"name\":\"西湖生活超市\",\"isVip\":\"1\",\"flag_activity\":\"0\"}";
        String before = HLApplication.loginUser.shop_id;
        // Called from a page outside the app's hosts, the shop switch must leave the logged-in
        // shop as it was.
        call(page, "https://m.ctrip.com/webapp/tour/", "webkit", "jsCallAndroidChangeOrgid", shop);
        assertEquals(before, HLApplication.loginUser.shop_id);
        // The same call from the app's own host does switch the member to 819090.
        call(page, "https://wsc.shop.example/user/gold.html", "webkit", "jsCallAndroidChangeOrgid", shop);
        assertEquals("819090", HLApplication.loginUser.shop_id);
        // The share bridge is called from a separate thread, as WebView calls bridge methods off
        // the UI thread; join waits for the call, and settle then runs what it posted to the UI
        // thread.
        Thread javaBridge = new Thread(() -> {
            try {
                call(page, "https://wsc.shop.example/user/gold.html", "androidShare", "jsMethod", "{\"shareLink\":"
                        + "\"https://wsc.shop.example/a.html\",\"shareTitle\":\"t\",\"shareDesc\":\"d\",\"shareImg\":\"\",\"isShareWeichatOnly\":0}");
            } catch (Exception e) {
                // Runnable can't throw checked exceptions; a failure here ends the thread, and the
                // dialog check below then fails.
                throw new RuntimeException(e);
            }
        });
        javaBridge.start();
        javaBridge.join();
        Ui.settle(50);
        assertNotNull(Ui.dialog()); // the share board, opened on the UI thread

        ActivityController<NewsDetailActivity> news = Robolectric.buildActivity(NewsDetailActivity.class,
                new Intent().putExtra("id", "302")).setup();
        WebView detail = news.get().findViewById(R.id.news_detail_web);
        String newsPage = "https://api.service.example/hl_consumer/hl/business/hotnews/hotnewsinfo.jsp";
        // getUserid answers an empty string to a page outside the hot-news address and gives the
        // member number to the app's own news page.
        assertEquals("", call(detail, "https://outside.example/", "android", "getUserid"));
        assertEquals(member.getString("memberno"), call(detail, newsPage, "android", "getUserid"));

        // With no login, getUserid answers empty and opens LoginActivity a little later, hence the
        // settle before the check.
        HLApplication.loginUser = null;
        assertEquals("", call(detail, newsPage, "android", "getUserid"));
        Ui.settle(100);
        assertTrue(Ui.started(LoginActivity.class));
        // After the visitor backs out, pausing and resuming must not reload the page, so
        // about:blank stays the last URL loaded.
        detail.loadUrl("about:blank");
        news.pause().resume();
        assertEquals("about:blank", shadowOf(detail).getLastLoadedUrl());
    }

    @Test
    public void aCancelledFileChoiceAnswersThePage() {
        OldMember.login(app);
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("urls", "/user/gold.html")).setup().get();
        // Ui.cancelFileChoice makes the page's file choice end in a cancel and runs whatever
        // checks this test has.
        Ui.cancelFileChoice(web, web.findViewById(R.id.wv));
    }

    @Test
    public void anUnknownInfoArticleShowsItsTitleWithoutCrashing() {
        // An hxxno the server doesn't know: the title from the extra still shows, no URL is loaded
        // within 200 ms, and the screen stays open.
        HxxDetailActivity hxx = Robolectric.buildActivity(HxxDetailActivity.class,
                new Intent().putExtra("hxxno", "nosuch").putExtra("title_name", "停水通知")).setup().get();
        Ui.waitUntil("the title", () -> Ui.shows(hxx, "停水通知"));
        Ui.settle(200);
        assertNull(shadowOf((WebView) hxx.findViewById(R.id.hxx_detail_web)).getLastLoadedUrl());
        assertFalse(hxx.isFinishing());
    }

    @Test
    public void weatherOfTheLocatedCityHasNoResultFromTheStandIn() {
        // These properties give a position and a city name, and BaiduMap, built with the
        // application, fills HLApplication.city from them after a short settle.
        System.setProperty("huilin.location.lat", "30.27");
        System.setProperty("huilin.location.lng", "120.15");
        System.setProperty("huilin.location.city", "杭州市");
        new BaiduMap(app);
        Ui.settle(50);
        assertEquals("杭州市", HLApplication.city);
        WeatherActivity weather = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        Ui.settle(200);
        // With no weather found for the city, the fields stay empty, the temperature shows only
        // its unit, no forecast rows are added and the screen stays open.
        assertEquals("", text(weather, R.id.city));
        assertEquals("", text(weather, R.id.weather));
        assertEquals("℃", text(weather, R.id.temperature));
        assertEquals(0, ((LinearLayout) weather.findViewById(R.id.weather_list)).getChildCount());
        assertFalse(weather.isFinishing());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private void drop() {
        // Each getNextStartedActivity call removes one intent, so the loop ends only when the
        // queue is empty.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // nothing
        }
    }
}
