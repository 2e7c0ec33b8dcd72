/*
 * Runs the home tab of MainActivity against the stub server: shop details, pictures, banners,
 * promotion channels, coupons, red-rain activity, seckill countdowns and QR-code scanning. Each
 * test starts as a visitor with a reset server, granted storage and camera permissions, and
 * today's popup ad already seen, and calls Member.login when it needs a member. The tests check
 * results in two places: on screen through Ui, and in the intents the app starts, read from the
 * application's started-activity queue by started(). Scanning goes through CaptureActivity, whose
 * result text comes from the "huilin.scan.text" system property, which tearDown clears.
 */
package com.zensavan.huilin.moudles.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.dranotia.refreshrecycler.RefreshRecyclerView;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.zensavan.huilin.R;
import com.zensavan.huilin.application.HuiApplication;
import com.zensavan.huilin.bean.event.LoginEvent;
import com.zensavan.huilin.bean.event.SwitchShopEvent;
import com.zensavan.huilin.help.ActivityHelp;
import com.zensavan.huilin.help.UserInfoHelp;
import com.zensavan.huilin.moudles.main.home.SeckillListActivity;
import com.zensavan.huilin.moudles.main.store.FocusStoreActivity;
import com.zensavan.huilin.moudles.mine.WebViewActivity;
import com.zensavan.huilin.moudles.shopping.GoodsDetailActivity;
import com.zensavan.huilin.utils.SharedPrefUtils;
import com.zensavan.huilin.widget.image_watcher.PictureWatcherActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.Db;
import testsupport.Member;
import testsupport.Server;
import testsupport.Ui;

/** The home tab, seckill, scanning a QR code. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Server.reset();
        // Each test starts as a visitor, and tests that need a member log in themselves.
        HuiApplication.clearUseInfo();
        // today's popup ad was seen already
        SharedPrefUtils.putLong(app, "main_popup", System.currentTimeMillis());
        // Granted up front so the screens never have to ask for storage or camera at runtime while
        // a test runs.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        // The property is global to the JVM; if it were left set, the next scan in another test
        // would read the old text.
        System.clearProperty("huilin.scan.text");
    }

    /** MainActivity as the guide starts it, its home tab loaded. */
    private MainActivity home() {
        // Starts the main screen the way the guide does. Ui.next returns the MainActivity that was
        // started, and the wait makes sure both home sections have loaded before the test uses
        // them.
        ActivityHelp.startMain(app);
        MainActivity main = Ui.next(MainActivity.class);
        Ui.waitUntil("home tab", () -> Ui.shows(main, "推荐商品") && Ui.shows(main, "营业时间"));
        return main;
    }

    /** The next screen started of that class (Intent: one started by action, e.g. the dialer). */
    private Intent started(Class<?> screen) {
        // Skips queued intents until one for the class is found, and consumes the ones skipped. An
        // implicit intent without a component counts as class Intent, so started(Intent.class)
        // finds the dialer intent. The test fails if the queue runs out first.
        Intent i = shadowOf(app).getNextStartedActivity();
        while (i != null && !screen.getName().equals(i.getComponent() == null ? Intent.class.getName() : i.getComponent().getClassName())) {
            i = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("not started: " + screen.getSimpleName(), i);
        return i;
    }

    private static View row(MainActivity main, int list, int position) {
        // A RecyclerView has holders only for rows that are laid out, so off-screen positions give
        // null; the coupon test scrolls and waits for that reason.
        RecyclerView.ViewHolder h = ((RecyclerView) main.findViewById(list)).findViewHolderForAdapterPosition(position);
        return h == null ? null : h.itemView;
    }

    @Test
    public void homeTabShowsTheShopAndOpensItsParts() {
        Member.login(app);
        MainActivity main = home();
        Ui.waitUntil("sections", () -> Ui.shows(main, "满100使用") && Ui.shows(main, "幸运转盘")
                && Ui.shows(main, "红富士苹果 5 斤装") && Ui.shows(main, "生鲜果蔬、粮油副食"));
        // Loading the home tab records a visit for the member, with the shop's id and this
        // equipment label.
        JSONObject visit = Db.one("visits", "memberno", "100001");
        assertEquals("819089", visit.getString("orgid"));
        assertEquals("android-home", visit.getString("visitequipment"));

        // six shop pictures on the server, five shown; the third opens the viewer on it
        assertEquals(5, ((RecyclerView) main.findViewById(R.id.rv_shop_pics)).getAdapter().getItemCount());
        // Position 2 is the third picture, so the viewer opens at "3/5".
        row(main, R.id.rv_shop_pics, 2).findViewById(R.id.iv_shop_pic).performClick();
        PictureWatcherActivity viewer = Ui.next(PictureWatcherActivity.class);
        Ui.waitUntil("picture 3 of 5", () -> Ui.shows(viewer, "3/5"));

        // a banner with a link opens it, one without shows its picture
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        Ui.waitUntil("banners", () -> pager.getChildCount() == 2);
        pager.getChildAt(0).performClick();
        assertEquals("https://h5.example/activity/fruit.html", started(WebViewActivity.class).getStringExtra("urls"));
        pager.getChildAt(1).performClick();
        // The picture viewer is given the banner count, which is 2, as its total.
        assertEquals("2", started(PictureWatcherActivity.class).getStringExtra("total"));

        // the full-gift dialog lists the shop's gifts
        main.findViewById(R.id.iv_fullgifts).performClick();
        assertTrue(Ui.shows(Ui.dialog().getWindow().getDecorView(), "单笔满 199 元赠送压榨花生油 1.8L 一桶"));
        Ui.dialog().dismiss();

        // the shop's phone; the channels open their pages with the shop's running promotions
        main.findViewById(R.id.iv_shop_call).performClick();
        // The shop's call button starts an implicit dial intent with a tel: URI.
        assertEquals("tel:0571-88000001", started(Intent.class).getDataString());
        Ui.click(main, "幸运转盘");
        // These two pages start only after asynchronous work, so the test waits before reading
        // them; the next channel is asserted at once.
        Ui.waitUntil("turntable", () -> Ui.started(WebViewActivity.class));
        // Each channel URL carries the shop id and the id of the shop's running promotion for that
        // channel.
        assertEquals("/activity/luckrotate.html?orgid=819089&promotionId=ZP001", started(WebViewActivity.class).getStringExtra("urls"));
        Ui.click(main, "砍价");
        Ui.waitUntil("bargain", () -> Ui.started(WebViewActivity.class));
        assertEquals("/activity/bargain/bargain.html?orgid=819089&promotionId=KJ001", started(WebViewActivity.class).getStringExtra("urls"));
        Ui.click(main, "扭蛋机");
        assertEquals("/activity/hoodleGame.html?orgid=819089&promotionId=ND819089", started(WebViewActivity.class).getStringExtra("urls"));
        main.findViewById(R.id.iv_expand_red).performClick();
        assertEquals("/activity/expandRed/expand.html?orgid=819089&&expandId=PZ001", started(WebViewActivity.class).getStringExtra("urls"));

        // a recommended goods opens its detail (the apple is in a running seckill)
        Ui.click(main, "红富士苹果 5 斤装");
        Intent detail = started(GoodsDetailActivity.class);
        assertEquals("2001001", detail.getStringExtra("goodsid"));
        assertEquals("819089", detail.getStringExtra("orgid"));
        // The goods detail gets the seckill promotion id because the apple is in a running
        // seckill.
        assertEquals("MS001", detail.getStringExtra("promotionId"));

        // pulling the page down shows the server's new state
        Db.one("shops", "orgid", "819089").put("spflname", "新到智利车厘子");
        Ui.pull(main.findViewById(R.id.refresh_layout));
        Ui.waitUntil("refreshed", () -> Ui.shows(main, "新到智利车厘子"));
        // The refresh records a second visit.
        assertEquals(2, Db.all("visits", "memberno", "100001").size());
    }

    @Test
    public void aCouponIsReceivedOnce() {
        Member.login(app);
        MainActivity main = home();
        Ui.waitUntil("coupons", () -> Ui.shows(main, "满100使用"));
        // 502 was received before: shown so, and not tappable
        assertTrue(Ui.shows(row(main, R.id.rv_coupon, 1), "已经领取"));
        // The received coupon's tap target is disabled, not just relabelled.
        assertFalse(row(main, R.id.rv_coupon, 1).findViewById(R.id.fl_coupon).isEnabled());

        row(main, R.id.rv_coupon, 0).findViewById(R.id.fl_coupon).performClick();
        Ui.waitUntil("received", () -> "领取优惠券成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Ui.shows(row(main, R.id.rv_coupon, 0), "已经领取"));
        // Exactly one record for coupon 501, created by the tap.
        assertEquals(1, Db.all("memberCoupons", "couponid", "501").size());

        // 503 was received elsewhere meanwhile: the second try is refused and the list reloads
        JSONObject elsewhere = new JSONObject();
        elsewhere.put("memberno", "100001");
        elsewhere.put("couponid", "503");
        // Written straight into the server data, so the app still shows coupon 503 as not
        // received.
        Db.insert("memberCoupons", elsewhere, null);
        ((RecyclerView) main.findViewById(R.id.rv_coupon)).scrollToPosition(2);
        Ui.waitUntil("third coupon", () -> row(main, R.id.rv_coupon, 2) != null);
        row(main, R.id.rv_coupon, 2).findViewById(R.id.fl_coupon).performClick();
        Ui.waitUntil("refused", () -> "您已领取过该优惠券".equals(ShadowToast.getTextOfLatestToast()));
        Ui.waitUntil("reloaded", () -> row(main, R.id.rv_coupon, 2) != null && Ui.shows(row(main, R.id.rv_coupon, 2), "已经领取"));
        // The refused try added no second record.
        assertEquals(1, Db.all("memberCoupons", "couponid", "503").size());
    }

    @Test
    public void loginAndShopSwitchReloadTheHomeTab() {
        MainActivity main = home();
        Ui.waitUntil("visitor's coupons", () -> Ui.shows(main, "满100使用"));
        // As a visitor, coupon 502 is offered for receiving.
        assertTrue(Ui.shows(row(main, R.id.rv_coupon, 1), "点击领取"));
        Member.login(app);
        // The home tab reloads on LoginEvent and then shows the member's received coupon.
        EventBus.getDefault().post(new LoginEvent());
        Ui.waitUntil("member's coupons", () -> Ui.shows(row(main, R.id.rv_coupon, 1), "已经领取"));

        UserInfoHelp.saveShopInfo(app, "819090", "西湖生活超市");
        // Saving the other shop and posting SwitchShopEvent reloads the tab for shop 819090.
        EventBus.getDefault().post(new SwitchShopEvent());
        Ui.waitUntil("the other shop", () -> Ui.shows(main, "满50使用"));
        assertTrue(Ui.shows(main, "西湖生活超市") && !Ui.shows(main, "示例O2O旗舰店"));
    }

    @Test
    public void redRainShowsOnlyWhileRunning() {
        Member.login(app);
        // announced for tomorrow: the icon, no dialog
        MainActivity main = home();
        // The icon shows for an announced rain; the settle below lets any dialog appear before the
        // test checks that none did.
        Ui.waitUntil("red rain icon", () -> main.findViewById(R.id.iv_redrain).getVisibility() == View.VISIBLE);
        Ui.settle(200);
        assertNull(Ui.dialog());
        main.findViewById(R.id.iv_redrain).performClick();
        assertEquals("/activity/redRain/index.html?orgid=819089&&activityId=HBY001",
                started(WebViewActivity.class).getStringExtra("urls"));

        // running: the dialog, once a day
        Db.one("redRains", "activityId", "HBY001").put("beginMinutes", -10);
        MainActivity running = home();
        Ui.waitUntil("red rain dialog", () -> Ui.dialog() != null);
        Ui.dialog().findViewById(R.id.iv_red_rain).performClick();
        assertTrue(started(WebViewActivity.class).getStringExtra("urls").endsWith("activityId=HBY001"));
        // Tapping the dialog's picture opens the page and closes the dialog, while the icon stays.
        assertNull(Ui.dialog());
        assertEquals(View.VISIBLE, running.findViewById(R.id.iv_redrain).getVisibility());
        // A second home screen on the same day shows no dialog.
        home();
        Ui.settle(300);
        assertNull(Ui.dialog());

        // none: no icon
        Db.table("redRains").clear();
        // Refreshes the running screen, not a new one, so the icon is hidden by the reload itself.
        Ui.pull(running.findViewById(R.id.refresh_layout));
        Ui.waitUntil("no red rain", () -> running.findViewById(R.id.iv_redrain).getVisibility() == View.GONE);
    }

    @Test
    public void seckillCountdownsRunOnTheServerClock() {
        // the phone's clock is three hours behind until the seckill asks the server's time
        HuiApplication.ResponseServerTime = System.currentTimeMillis() - 3 * 3600_000L;
        MainActivity main = home();
        Ui.waitUntil("seckill goods", () -> Ui.shows(main, "该商品已抢光～"));
        View running = row(main, R.id.rv_seckill, 0);
        View soldOut = row(main, R.id.rv_seckill, 1);
        View coming = row(main, R.id.rv_seckill, 2);
        // Only a prefix of each countdown is matched, because the time keeps ticking while the
        // test waits.
        assertTrue(Ui.shows(running, "距结束") && Ui.shows(running, "¥19.90") && Ui.shows(running, "02:5"));
        // A sold-out seckill shows no countdown at all.
        assertFalse(Ui.shows(soldOut, "距"));
        assertTrue(Ui.shows(coming, "距开始") && Ui.shows(coming, "¥29.90") && Ui.shows(coming, "00:5"));

        // The full list, then a goods' detail
        main.findViewById(R.id.tv_seckill_more).performClick();
        SeckillListActivity list = Ui.next(SeckillListActivity.class);
        Ui.waitUntil("seckill list", () -> Ui.shows(list, "该秒杀商品已抢光～"));
        // The full list holds the same three goods: running, sold out and coming.
        assertEquals(3, ((RefreshRecyclerView) list.findViewById(R.id.refresh_rv)).getRecyclerView().getAdapter().getItemCount());
        assertTrue(Ui.shows(list, "距结束：") && Ui.shows(list, "每人限购2件"));
        Ui.click(list, "红富士苹果 5 斤装");
        Intent detail = started(GoodsDetailActivity.class);
        assertEquals("2001001", detail.getStringExtra("goodsid"));
        assertEquals("819089", detail.getStringExtra("orgid"));
        assertEquals("MS001", detail.getStringExtra("promotionId"));
    }

    /** Taps the scan icon, lets the camera stand-in answer, and returns the screen the result was routed to. */
    private Intent scan(MainActivity main) {
        // The scan icon starts CaptureActivity for a result, which is popped here to check its
        // class.
        main.findViewById(R.id.iv_scale_qcode).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), camera.intent.getComponent().getClassName());
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, camera.intent).setup().get();
        // Hands the capture screen's result code and intent back to main, as the system would on
        // return.
        shadowOf(main).receiveResult(camera.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        // Lets three seconds of delayed main-thread work run, so routing that was posted later has
        // started its screen.
        shadowOf(main.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent i = shadowOf(app).getNextStartedActivity();
        // Skips leftover capture intents and returns the first other one, or null when nothing was
        // routed.
        while (i != null && i.getComponent() != null && CaptureActivity.class.getName().equals(i.getComponent().getClassName())) {
            i = shadowOf(app).getNextStartedActivity();
        }
        return i;
    }

    @Test
    public void scanRoutesTheCode() {
        MainActivity main = home();
        // With no text set nothing is routed and no message is shown.
        assertNull(scan(main));
        ShadowLooper.idleMainLooper();
        assertNull(ShadowToast.getTextOfLatestToast());

        // optTypeCode 0 opens a goods detail: spxxno becomes goodsid, and orgid is passed on.
        System.setProperty("huilin.scan.text",
                "https://h5.example/shopping/detail.html?optTypeCode=0&productid=0&spxxno=2001002&orgid=819089");
        Intent goods = scan(main);
        assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("2001002", goods.getStringExtra("goodsid"));
        assertEquals("819089", goods.getStringExtra("orgid"));

        String page = "https://h5.example/activity/fruit.html?optTypeCode=1&productid=0";
        // optTypeCode 1 opens the whole scanned URL in the in-app web view.
        System.setProperty("huilin.scan.text", page);
        Intent web = scan(main);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(page, web.getStringExtra("urls"));

        // optTypeCode 2 opens the shop given by orgid.
        System.setProperty("huilin.scan.text", "https://h5.example/store.html?optTypeCode=2&productid=0&orgid=819090");
        Intent shop = scan(main);
        assertEquals(FocusStoreActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("819090", shop.getStringExtra("KEY_ORGID"));

        // A URL without these parameters goes to an ACTION_VIEW intent for the browser.
        System.setProperty("huilin.scan.text", "https://www.example.com/about");
        Intent browser = scan(main);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.example.com/about", browser.getDataString());

        // With this check on, Robolectric throws ActivityNotFoundException for an intent that no
        // activity resolves.
        shadowOf(app).checkActivities(true); // nothing on the device opens plain text
        System.setProperty("huilin.scan.text", "hello 12345");
        assertNull(scan(main));
        // The plain text starts nothing, and the exception does not take main down.
        assertFalse(main.isFinishing());
    }
}
