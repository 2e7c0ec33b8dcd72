/*
 * Drives the app's start and main screen under Robolectric: the guide screen hands over to
 * MainActivity, whose tab bar shows one fragment and hides the others. Each test builds
 * activities, runs queued work through Ui.settle or Ui.waitUntil, then checks the screen, the next
 * started activity, the dialogs shown or the latest toast. The private helpers at the end press
 * back, refuse a permission, tap dialog text, and read whether a fragment or dialog is showing.
 * Tests edit Db rows and the logged-in member for their own case after setUp's Server.reset.
 */
package com.zensavan.huilin.moudles.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.zensavan.huilin.R;
import com.zensavan.huilin.help.ActivityHelp;
import com.zensavan.huilin.moudles.GuideWelcomeActivity;
import com.zensavan.huilin.moudles.mine.WebViewActivity;
import com.zensavan.huilin.utils.SharedPrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Date;

import stubserver.Db;
import testsupport.Member;
import testsupport.Server;
import testsupport.Ui;

/** The start (guide → main screen) and the main screen's tab shell. */
@RunWith(RobolectricTestRunner.class)
public class MainJobTest {

    @Before
    public void setUp() {
        Server.reset();
    }

    @Test
    public void guideOnFirstUseLeadsToHomeTabThenStartsGoStraightThere() {
        // The shop and first goods rows get distinctive names so the home tab can be checked for
        // exactly these strings, showing it renders server data.
        Db.one("shops", "orgid", "819089").put("shop_name", "文三路社区店");
        Db.table("goods").getJSONObject(0).put("spxxname", "头茬红富士");
        GuideWelcomeActivity guide = Robolectric.buildActivity(GuideWelcomeActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.viewpager);
        // Index 2 is the page the loop below taps through; only showing it must not start
        // MainActivity yet.
        pager.setCurrentItem(2);
        Ui.settle(100);
        assertNull("only the last page leads on", Ui.next(MainActivity.class));
        // Every page child with a click listener is tapped instead of a button looked up by id, so
        // whichever view carries the listener triggers the hand-over.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).hasOnClickListeners()) {
                pager.getChildAt(i).performClick();
            }
        }
        MainActivity main = Ui.next(MainActivity.class);
        assertNotNull(main);
        assertTrue("the guide is not left under the main screen", guide.isFinishing());
        Ui.waitUntil("home tab", () -> Ui.shows(main, "文三路社区店") && Ui.shows(main, "头茬红富士"));
        // The price is asserted only after the wait has seen the shop and goods names, so the home
        // data is loaded by then.
        assertTrue(Ui.shows(main, "¥19.90"));

        // the next start, after the first use: straight to the main screen
        GuideWelcomeActivity again = Robolectric.buildActivity(GuideWelcomeActivity.class).setup().get();
        // A second guide finishes during setup and starts MainActivity at once, so the guide is
        // skipped after the first use.
        assertTrue(again.isFinishing());
        assertNotNull(Ui.next(MainActivity.class));
    }

    @Test
    public void tabsSwitchAndTheAgentTabIsForAgentsOnly() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.settle(300);
        // Without Member.login the activity runs as a visitor; a null from findText means no view
        // in the whole decor carries the agent tab's text.
        assertNull("a visitor has no 汇赚钱 tab", Ui.findText(main.getWindow().getDecorView(), "汇赚钱"));
        Ui.click(main, "购物");
        // shown() reads the fragment's hidden flag, so each pair checks that the tapped tab is
        // visible and the previous one is hidden.
        assertTrue(shown(main, ShoppingFragment.class) && !shown(main, HomeFragment.class));
        Ui.click(main, "购物车");
        assertTrue(shown(main, ShopCarFragment.class) && !shown(main, ShoppingFragment.class));
        Ui.click(main, "我的");
        assertTrue(shown(main, MyFragment.class) && !shown(main, ShopCarFragment.class));
        Ui.click(main, "首页");
        assertTrue(shown(main, HomeFragment.class) && !shown(main, MyFragment.class));

        // An agent (agentStatus 2) gets the tab; it opens the agent page and the home tab stays.
        Member.login(RuntimeEnvironment.getApplication()).put("agentStatus", "2");
        // Built after the login so it starts with the agent member; the tab may appear only after
        // queued work, hence the wait.
        MainActivity agent = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.waitUntil("agent tab", () -> Ui.findText(agent.getWindow().getDecorView(), "汇赚钱") != null);
        Ui.click(agent, "汇赚钱");
        // The agent tab starts a WebViewActivity with a relative path in "urls" and type 1 instead
        // of switching fragments, and the home fragment stays visible.
        Intent web = shadowOf(agent).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("/activity/newagent/distribution.html", web.getStringExtra("urls"));
        assertEquals(1, web.getIntExtra("type", 0));
        assertTrue(shown(agent, HomeFragment.class));
    }

    @Test
    public void popupOnceADay() {
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The daily popup is recognised by its iv_cancel view; tapping that must dismiss it so
        // Ui.dialog returns null.
        Ui.waitUntil("daily popup", () -> popup() != null);
        popup().findViewById(R.id.iv_cancel).performClick();
        assertNull(Ui.dialog());

        // Clears Robolectric's record of shown dialogs so the first start's popup cannot be found
        // while checking the second start.
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        // Gives the second start 1.5 s of looper time, ample for a popup to appear, and then
        // expects none.
        Ui.settle(1500);
        assertNull("second start the same day: no popup", popup());

        // A popup shown yesterday does not count.
        SharedPrefUtils.putLong(first, "main_popup", new Date().getTime() - 86400000L);
        // With the stored time moved back 86,400,000 ms, one day, this start shows the popup
        // again; first serves only as the Context for SharedPrefUtils.
        Robolectric.buildActivity(MainActivity.class).setup();
        Ui.waitUntil("popup on a new day", () -> popup() != null);
    }

    @Test
    public void prizeDialogOpensTheTurntable() {
        JSONObject m = Member.login(RuntimeEnvironment.getApplication());
        // A logged-in member with a "prize" value gets a dialog, found by its iv_close view, whose
        // iv_pic picture opens the turntable page.
        m.put("prize", "3");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.waitUntil("prize dialog", () -> dialogWith(R.id.iv_close) != null);
        dialogWith(R.id.iv_close).findViewById(R.id.iv_pic).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        // Only the end of the URL is compared, so any prefix before the page path passes.
        assertTrue(web.getStringExtra("urls").endsWith("/hl_front/activity/rotate.html"));
        assertTrue(main.isFinishing());
    }

    @Test
    public void backTwiceExits() {
        // The guide is kept alive so the final exit can be seen to finish it as well as the main
        // screen.
        ActivityController<GuideWelcomeActivity> guide = Robolectric.buildActivity(GuideWelcomeActivity.class).setup();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        back(main);
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // After 2 s the first back counts no more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        // After 2.5 s of looper time the earlier press has expired, so this one counts as a new
        // first press and the screen stays open.
        back(main);
        assertFalse(main.isFinishing());
        // 500 ms more, plus the 150 ms settle, keeps the next press within 2 s of the previous
        // one, so it exits.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Ui.settle(150);
        back(main);
        assertTrue(main.isFinishing() && guide.get().isFinishing());
    }

    @Test
    public void showTypeSwitchesTabsThroughOnNewIntent() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // types[i] and tabs[i] pair up by index: each show type must bring its fragment to the
        // front.
        String[] types = {"TO_SHOPINGCAR", "TO_MINE", "TO_SHOPING", "TO_MAIN"};
        Class<?>[] tabs = {ShopCarFragment.class, MyFragment.class, ShoppingFragment.class, HomeFragment.class};
        for (int i = 0; i < types.length; i++) {
            // Under Robolectric the start is only recorded; the test delivers the recorded intent
            // to the running activity through newIntent.
            ActivityHelp.startMain(c.get(), types[i]);
            Intent intent = shadowOf(c.get()).getNextStartedActivity();
            // FLAG_ACTIVITY_SINGLE_TOP makes a real launch reuse the running MainActivity through
            // onNewIntent, the path c.newIntent exercises.
            assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);
            c.newIntent(intent);
            Ui.settle(0);
            assertTrue(types[i], shown(c.get(), tabs[i]));
        }
    }

    @Test
    public void refusedStoragePermissionAsksAgainOrExits() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.waitUntil("the start's replies", Ui::answered); // their dialogs come before the permission's
        // A refusal shows a dialog asking for the permission again.
        refuseStorage(main);
        Dialog d = Ui.dialog();
        assertTrue(Ui.shows(d.getWindow().getDecorView(), "请打开文件读写权限，否则APP将退出"));
        // Confirming requests the permission anew, so the next refuseStorage finds a fresh
        // request.
        click(d, "确定");
        refuseStorage(main);
        // Cancelling the second prompt closes the app.
        click(Ui.dialog(), "取消");
        assertTrue(main.isFinishing());
    }

    /**
     * Takes the activity's last permission request, checks that its first permission is
     * WRITE_EXTERNAL_STORAGE, and answers it with two denied results, then settles.
     */
    private static void refuseStorage(MainActivity main) {
        ShadowActivity.PermissionsRequest r = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, r.requestedPermissions[0]);
        main.onRequestPermissionsResult(r.requestCode, r.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        Ui.settle(100);
    }

    /**
     * The text may sit inside a clickable layout, so the search climbs from the text view to the
     * nearest clickable ancestor before tapping.
     */
    private static void click(Dialog d, String text) {
        View v = Ui.findText(d.getWindow().getDecorView(), text);
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
        Ui.settle(0);
    }

    /**
     * A full key press, down then up, dispatched as a real key so the activity's own key handling
     * sees it.
     */
    private static void back(MainActivity main) {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Ui.settle(0);
    }

    /**
     * Returns whether the first fragment of the given class is not hidden, or false if the
     * fragment manager holds none.
     */
    private static boolean shown(MainActivity main, Class<?> tab) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return !f.isHidden();
            }
        }
        return false;
    }

    private static View popup() {
        return dialogWith(R.id.iv_cancel);
    }

    /** The content of a showing dialog that holds the given view. */
    private static View dialogWith(int id) {
        // Walks every dialog Robolectric has recorded, skips dismissed ones, and returns the decor
        // of the first showing dialog that contains the view; null if there is none.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) {
                return d.getWindow().getDecorView();
            }
        }
        return null;
    }
}
