/*
 * Covers first and later starts through the splash, guide and home screens, the tabs filled from
 * server data, the region lookup from a position, the once-a-day popup and HomeActivity's menu and
 * back keys. Each test begins from Server.reset() and OldMember.visitor(), so only tests that call
 * login() have a member; the others run as a visitor on shop 819089. Activities are built one at a
 * time, and what they start is read from the application's queue of started intents, which tests
 * drain before checking the next one.
 */
package com.example.huilin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.zensavan.huilin.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Db;
import testsupport.Server;
import testsupport.Ui;

/** The older generation's start (splash, guide, HomeActivity), its tabs, region, daily popup, exit. */
@RunWith(RobolectricTestRunner.class)
public class OldStartJobTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Server.reset();
        OldMember.visitor();
    }

    @Test
    public void firstStartShowsTheGuideThenHomeLaterStartsGoStraightHome() {
        WelComeBeforeActivity splash = Robolectric.buildActivity(WelComeBeforeActivity.class).setup().get();
        // The splash finishes by itself after a delay, so the test polls until it does.
        Ui.waitUntil("the splash to end", splash::isFinishing);
        WelComeActivity guide = Ui.next(WelComeActivity.class);
        assertNotNull(guide);
        ViewPager pager = guide.findViewById(R.id.viewpager);
        // Jumps without animation to index 2, the third guide page.
        pager.setCurrentItem(2, false);
        Ui.settle(100);
        // Clicks every pager child that has a click listener; one of them starts HomeActivity,
        // which Ui.next then builds.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).hasOnClickListeners()) {
                pager.getChildAt(i).performClick();
            }
        }
        HomeActivity home = Ui.next(HomeActivity.class);
        assertNotNull(home);
        // The goods name comes from the seeded table, so the check follows the data instead of a
        // fixed string.
        String goods = Db.one("goods", "spxxno", "2001001").getString("spxxname");
        Ui.waitUntil("the shop's goods", () -> Ui.shows(home, goods));

        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop what the home screen started
        }
        // With the guide already seen, a second splash must go straight to HomeActivity.
        WelComeBeforeActivity again = Robolectric.buildActivity(WelComeBeforeActivity.class).setup().get();
        Ui.waitUntil("the splash to end", again::isFinishing);
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        WelComeBeforeActivity left = Robolectric.buildActivity(WelComeBeforeActivity.class).setup().get();
        // Back during the splash; even 2.5 s later nothing may have been started.
        left.onBackPressed(); // Back during the splash
        Ui.settle(2500);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void eachTabShowsTheServersData() {
        JSONObject m = OldMember.login(app);
        // These values are changed on the server record after login, so the tabs pass only by
        // showing freshly fetched data; gold is a number and integral a string.
        m.put("gold", 4321);
        m.put("integral", "8765");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        String goods = Db.one("goods", "spxxno", "2001001").getString("spxxname");
        Ui.waitUntil("the shop's goods", () -> Ui.shows(home, goods));

        Ui.click(home, "邻里圈");
        // The gold is looked for anywhere in the decor view and is matched as text.
        Ui.waitUntil("the gold", () -> Ui.findText(home.getWindow().getDecorView(), "4321") != null);
        Ui.click(home, "发现");
        assertTrue(Ui.shows(home, "跟团游"));
        Ui.click(home, "我的");
        Ui.waitUntil("the member", () -> Ui.shows(home, m.getString("name")) && Ui.shows(home, "8765"));
    }

    @Test
    public void theRegionOfThePositionIsLookedUpAndKept() {
        // The position is set to shop 819091's coordinates before home starts, so the region
        // lookup should return that shop's regionid.
        JSONObject shop = Db.one("shops", "orgid", "819091");
        HLApplication.latitude = shop.getDoubleValue("latitude");
        HLApplication.longitude = shop.getDoubleValue("longitude");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The region must be both saved under regionid in the shop prefs and set in
        // HLApplication.REGIONID.
        Ui.waitUntil("the region", () -> shop.getString("regionid").equals(
                home.getSharedPreferences("shop", Context.MODE_PRIVATE).getString("regionid", null)));
        assertEquals(shop.getString("regionid"), HLApplication.REGIONID);
    }

    @Test
    public void theDailyPopupShowsOnceADay() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View popup = home.findViewById(R.id.ll_main_topwindow);
        Ui.waitUntil("the popup", () -> popup.getVisibility() == View.VISIBLE);
        // Tapping the popup's head opens a web screen with the first seeded popup's linkUrl and
        // hides the popup.
        home.findViewById(R.id.ll_main_topwindow_head).performClick();
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(Db.table("popups").getJSONObject(0).getString("linkUrl"), web.getStringExtra("linkUrl"));
        assertEquals(View.GONE, popup.getVisibility());

        HomeActivity sameDay = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // A second start on the same day keeps the popup hidden; the 1.5 s settle gives it time to
        // appear if it were going to.
        Ui.settle(1500);
        assertEquals(View.GONE, sameDay.findViewById(R.id.ll_main_topwindow).getVisibility());

        // Writing an earlier date under date in the tanpin prefs makes the next start count as a
        // new day, so the popup shows again.
        app.getSharedPreferences("tanpin", Context.MODE_PRIVATE).edit().putString("date", "2000-01-01").commit();
        HomeActivity nextDay = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Ui.waitUntil("the popup", () -> nextDay.findViewById(R.id.ll_main_topwindow).getVisibility() == View.VISIBLE);
    }

    @Test
    public void menuOpensTheExitDialogAndBackTwiceGoesToTheLauncher() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The menu key opens the exit dialog; cancelling closes it and leaves home open.
        home.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        Dialog exit = Ui.dialog();
        assertNotNull(exit);
        assertTrue(Ui.shows(exit.getWindow().getDecorView(), "确定"));
        exit.findViewById(R.id.cancle_btn_layout).performClick();
        assertFalse(exit.isShowing());
        assertFalse(home.isFinishing());

        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop what the home screen started
        }
        // The first back only toasts and starts nothing; the second, within the window this test
        // leaves, starts an intent in the HOME category.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再点一次返回桌面", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }
}
