/*
 * Runs the test-build settings under Robolectric: once the application is flagged debuggable, the
 * main screen records its requests in the static HuiApplication.logBeans list and shows a
 * draggable window overlay that opens AppSettingActivity, where the server environment can be
 * switched and the request log browsed. The chosen environment is checked in Urls.ENVIRONMENT, in
 * shared preferences, and again after the application's onCreate runs a second time. The tests
 * share static state (Urls.ENVIRONMENT, logBeans, the stub server), so setUp resets the server and
 * tearDown puts the statics back. The release test runs with the default application, which never
 * gets the debuggable flag.
 */
package com.zensavan.huilin.moudles.fortest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;

import com.zensavan.huilin.R;
import com.zensavan.huilin.application.HuiApplication;
import com.zensavan.huilin.bean.LogBean;
import com.zensavan.huilin.constant.Urls;
import com.zensavan.huilin.moudles.main.MainActivity;
import com.zensavan.huilin.utils.SharedPrefUtils;
import com.zensavan.huilin.widget.WindowDragImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import testsupport.Server;
import testsupport.Ui;

/** The test settings of a test (debuggable) build: server environment and the request log. */
@RunWith(RobolectricTestRunner.class)
public class TestSettingsJobTest {

    /** The app as a test build: debuggable, as a debug build's manifest says, before HuiApplication starts. */
    public static class TestApk extends HuiApplication {
        @Override
        public void onCreate() {
            // The flag is set before super.onCreate, so anything the startup reads from the
            // application info already sees a debuggable build. releaseBuildOffersNoTestSettings
            // runs without this class and expects Urls.isTestapk to be false.
            getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
            super.onCreate();
        }
    }

    private Context app;

    @Before
    public void setUp() {
        Server.reset();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Static state outlives the test: the next start of a release build has these defaults.
        Urls.ENVIRONMENT = 2;
        // releaseBuildOffersNoTestSettings asserts that this list is empty, and
        // requestLogKeepsTheLatest99 counts on exactly 99 entries, so leftover entries would break
        // both tests.
        HuiApplication.logBeans.clear();
    }

    /** The next screen started, skipping intents to the system (permission requests). */
    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        // Drains the started-activity queue of from in order. Intents with no component (implicit
        // ones, such as permission requests) and intents for other classes are used up and
        // skipped, so a later call never sees them. Returns null once the queue is empty.
        for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
            if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
                // The found screen is built with the very intent the app sent, so its extras
                // arrive, and setup takes it through create, start and resume.
                return Robolectric.buildActivity(cls, i).setup().get();
            }
        }
        return null;
    }

    private static WindowDragImageView overlay(Context app) {
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        // The overlay is added to the WindowManager directly, not to an activity's layout, so it
        // is looked for among the views the shadow window manager has recorded; with none found
        // the method returns null, which the release test relies on.
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (v instanceof WindowDragImageView) {
                return (WindowDragImageView) v;
            }
        }
        return null;
    }

    @Test
    @Config(application = TestApk.class)
    public void testBuildSwitchesEnvironmentAndListsRequests() {
        // Makes Settings.canDrawOverlays answer true, so any permission check made before the
        // overlay is added passes.
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(Urls.isTestapk);
        // Waits for the home screen's first requests to be logged, so the request log opened later
        // has entries to list.
        Ui.waitUntil("home requests logged", () -> HuiApplication.logBeans.size() >= 3 && Ui.answered());
        overlay(app).performClick();
        AppSettingActivity settings = next(main, AppSettingActivity.class);
        // The settings screen starts on the default environment's label; tearDown resets the
        // static to 2 after each test.
        assertTrue(Ui.shows(settings, "docker"));

        Ui.click(settings, "切换环境");
        Ui.findText(Ui.dialog().getWindow().getDecorView(), "test").performClick();
        // Picking "test" gives ENVIRONMENT 0; environmentRestoredAtTheNextStart shows that "prep"
        // gives 1.
        assertEquals(0, Urls.ENVIRONMENT);
        assertTrue(Ui.shows(settings, "test"));
        // The choice is also saved in preferences; environmentRestoredAtTheNextStart depends on
        // that saved value.
        assertEquals(0, SharedPrefUtils.getInt(app, SharedPrefUtils.SP_KEY_CURRENT_ENVIRONMENT));

        Ui.click(settings, "请求日志");
        LoglistActivity log = next(settings, LoglistActivity.class);
        // Index 0 holds the newest request, as requestLogKeepsTheLatest99 shows, so this is the
        // top row of the list.
        LogBean first = HuiApplication.logBeans.get(0);
        ListView list = log.findViewById(R.id.lv_logs);
        // Lets pending UI work run so the adapter is filled before its count is compared.
        Ui.settle(0);
        assertEquals(HuiApplication.logBeans.size(), list.getAdapter().getCount());
        assertTrue(Ui.shows(log, first.linkurl));
        // Tapping a row hides the list and fills the detail fields from that entry.
        list.getChildAt(0).performClick();
        assertFalse(list.isShown());
        assertEquals(first.linkurl, ((EditText) log.findViewById(R.id.et_linkurl)).getText().toString());
        assertEquals("200", first.requestcode);
        // Back from the detail goes back to the list, not out of the screen.
        log.onBackPressed();
        assertTrue(list.isShown() && !log.isFinishing());
    }

    @Test
    @Config(application = TestApk.class)
    public void environmentRestoredAtTheNextStart() {
        AppSettingActivity settings = Robolectric.buildActivity(AppSettingActivity.class).setup().get();
        Ui.click(settings, "切换环境");
        Ui.findText(Ui.dialog().getWindow().getDecorView(), "prep").performClick();

        Urls.ENVIRONMENT = 2; // a new process starts with the default
        ((HuiApplication) app).onCreate();
        assertEquals(1, Urls.ENVIRONMENT);
        // H5 URLs are built on the base of the restored environment.
        assertTrue(Urls.getFullUrl_H5("/user/gold.html").startsWith("http://h5-prep.example/"));
        assertTrue(Ui.shows(Robolectric.buildActivity(AppSettingActivity.class).setup().get(), "prep"));
    }

    @Test
    @Config(application = TestApk.class)
    public void requestLogKeepsTheLatest99() {
        // Fills the log up to the limit: old0 ends up at index 0 and old98 at index 98. Because
        // entries count newest-first, old98 is the oldest.
        for (int i = 0; i < 99; i++) {
            LogBean old = new LogBean();
            old.linkurl = "old" + i;
            HuiApplication.logBeans.add(old);
        }
        Robolectric.buildActivity(MainActivity.class).setup();
        // Waits until a real request has been put at index 0, in front of the old entries.
        Ui.waitUntil("new request logged", () -> HuiApplication.logBeans.get(0).linkurl.startsWith("http"));
        assertEquals(99, HuiApplication.logBeans.size());
        // The size stays at 99 and old98 has been pushed off the end. For example, after one new
        // request, index 98 holds old97.
        assertFalse(HuiApplication.logBeans.get(98).linkurl.equals("old98"));
    }

    @Test
    public void releaseBuildOffersNoTestSettings() {
        ShadowSettings.setCanDrawOverlays(true);
        Robolectric.buildActivity(MainActivity.class).setup();
        // Gives the startup time to add an overlay or log requests, so the null and empty checks
        // below don't pass only because nothing has run yet.
        Ui.settle(500);
        assertFalse(Urls.isTestapk);
        assertNull(overlay(app));
        assertTrue(HuiApplication.logBeans.isEmpty());
        AppSettingActivity settings = Robolectric.buildActivity(AppSettingActivity.class).setup().get();
        // The environment row is in the layout but hidden; for the log row, only its presence is
        // checked.
        assertFalse(settings.findViewById(R.id.action_switch_environment).isShown());
        assertNotNull(settings.findViewById(R.id.action_switch_log));
    }
}
