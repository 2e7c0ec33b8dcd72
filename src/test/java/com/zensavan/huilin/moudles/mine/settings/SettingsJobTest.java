/*
 * Drives the member settings screen end to end under Robolectric against the local Db. The tests
 * cover changing a password, setting a first password, logging out, and the update check, both
 * from settings and as UpdateManager.checkUpdate runs it at start-up. Each test opens
 * SettingsActivity for a logged-in member, clicks labels through the Ui helpers, then checks
 * toasts, dialogs, the next started activity and the Db rows. Versions are steered by rewriting
 * appVersion in Db.config, so an update check made after versions(...) is expected to see those
 * values.
 */
package com.zensavan.huilin.moudles.mine.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.zensavan.huilin.R;
import com.zensavan.huilin.help.UserInfoHelp;
import com.zensavan.huilin.help.update.UpdateManager;
import com.zensavan.huilin.moudles.login.LoginActivity;
import com.zensavan.huilin.moudles.login.LoginHelp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubserver.Db;
import testsupport.Member;
import testsupport.Server;
import testsupport.Ui;

@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {

    /**
     * Application context from Robolectric, set before each test; it is used for login, starting
     * activities, the user store and the download folder.
     */
    private Context app;

    @Before
    public void setUp() {
        // The tests below edit Db rows and the appVersion config in place and undo nothing
        // themselves, so each one relies on starting from Server.reset().
        Server.reset();
        app = RuntimeEnvironment.getApplication();
    }

    /** The settings screen of a logged-in member, as MyFragment opens it. */
    private SettingsActivity openSettings() {
        // Logs in before the activity is built, so SettingsActivity already sees a logged-in user
        // during setup(), which runs create, start and resume.
        Member.login(app);
        return Robolectric.buildActivity(SettingsActivity.class, new Intent(app, SettingsActivity.class)).setup().get();
    }

    /**
     * Sets an input's text directly; the id must name an EditText or the cast throws.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static Dialog dialogShowing(String text) {
        // Polls until a dialog is up and its window shows the text, then fetches Ui.dialog() again
        // for the caller; it searches the dialog's decor view because dialog content is not part
        // of any activity's views.
        Ui.waitUntil("dialog " + text, () -> Ui.dialog() != null && Ui.shows(Ui.dialog().getWindow().getDecorView(), text));
        return Ui.dialog();
    }

    private static void clickIn(Dialog dialog, String text) {
        // If the text is absent, findText returns null, as the forced-update test relies on, and
        // this click then throws a NullPointerException.
        Ui.findText(dialog.getWindow().getDecorView(), text).performClick();
    }

    private static void versions(String min, String max) {
        // Rewrites minVersion and maxVersion inside the config's appVersion object in place;
        // against the app's 1.0.0, for example, (1.0.0, 1.1.0) offers an optional update and a
        // minimum above 1.0.0 forces it.
        JSONObject v = Db.config().getJSONObject("appVersion");
        v.put("minVersion", min);
        v.put("maxVersion", max);
    }

    // Change the password: settings → modify → result
    @Test
    public void memberChangesPassword() {
        SettingsActivity settings = openSettings();
        Ui.waitUntil("password label", () -> Ui.shows(settings, "修改密码"));
        Ui.click(settings, "修改密码");
        PasswordModifyActivity modify = Ui.next(PasswordModifyActivity.class);
        // A member who already has a password arrives with hasSet true, so the form also asks for
        // the old password in input_last.
        assertTrue(modify.getIntent().getBooleanExtra("hasSet", false));
        type(modify, R.id.input_last, "wrong1");
        type(modify, R.id.input_password, "newpass1");
        type(modify, R.id.input_repeat, "newpass1");
        Ui.click(modify, "确定");
        // The refusal comes back as a toast, so the test waits for it; the stored password must
        // still be the seeded Member.PASSWORD afterwards.
        Ui.waitUntil("refused", () -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Member.PASSWORD, Db.one("members", "tel", Member.TEL).getString("password"));

        // Only the old password changes here; the new and repeat fields still hold newpass1 from
        // the refused attempt.
        type(modify, R.id.input_last, Member.PASSWORD);
        Ui.click(modify, "确定");
        // The form finishing marks success; only then are the Db row and the result screen
        // checked.
        Ui.waitUntil("result screen", modify::isFinishing);

        assertEquals("newpass1", Db.one("members", "tel", Member.TEL).getString("password"));
        ResultShowActivity result = Ui.next(ResultShowActivity.class);
        assertTrue(Ui.shows(result, "修改密码成功"));
        Ui.click(result, "好的");
        assertTrue(result.isFinishing());
    }

    // A member registered by SMS code has no password yet and sets one
    @Test
    public void codeMemberSetsPasswordAndMismatchIsRefused() {
        // An empty stored password marks a member without a password; it is cleared before
        // openSettings so the label reads 设置密码 and hasSet comes through false.
        Db.one("members", "tel", Member.TEL).put("password", "");
        SettingsActivity settings = openSettings();
        Ui.waitUntil("password label", () -> Ui.shows(settings, "设置密码"));
        Ui.click(settings, "设置密码");
        PasswordModifyActivity modify = Ui.next(PasswordModifyActivity.class);
        assertFalse(modify.getIntent().getBooleanExtra("hasSet", true));

        type(modify, R.id.input_password, "newpass1");
        type(modify, R.id.input_repeat, "newpass2");
        Ui.click(modify, "确定");
        // The toast is checked straight after the click with no wait, so the mismatch is caught
        // during the click itself; no old password is typed because hasSet is false.
        assertEquals("确认新密码 与 新密码不同，请重新输入！", ShadowToast.getTextOfLatestToast());
        type(modify, R.id.input_repeat, "newpass1");
        Ui.click(modify, "确定");
        Ui.waitUntil("set", modify::isFinishing);
        assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("newpass1", Db.one("members", "tel", Member.TEL).getString("password"));
    }

    // Log out
    @Test
    public void logOutClearsTheUser() {
        SettingsActivity settings = openSettings();
        // Precondition: openSettings left the member logged in, so the later false can only come
        // from logging out.
        assertTrue(LoginHelp.isLogin(app));
        Ui.click(settings, "退出登录");
        // Logging out asks for confirmation first; nothing changes until 确认 is clicked in that
        // dialog.
        clickIn(dialogShowing("确认退出当前帐号吗？"), "确认");

        assertTrue(settings.isFinishing());
        assertFalse(LoginHelp.isLogin(app));
        // UserInfoHelp still returns a user after logout, but with its token set to the empty
        // string.
        assertEquals("", UserInfoHelp.getUserInfo(app).getToken());
        assertNotNull(Ui.next(LoginActivity.class));
    }

    // The server offers a newer version; the download runs to the end
    @Test
    public void updateIsOfferedAndDownloaded() {
        SettingsActivity settings = openSettings();
        Ui.click(settings, "检查更新");
        // Before versions() changes anything, the seeded config reports no newer version.
        clickIn(dialogShowing("当前已是最新版本"), "确定");

        versions("1.0.0", "1.1.0");
        Ui.click(settings, "检查更新");
        Dialog offer = dialogShowing("检测到最新版本 V1.1.0");
        // The offer dialog also shows the release notes from the config.
        assertTrue(Ui.shows(offer.getWindow().getDecorView(), "优化首页加载速度"));
        // The property is set only while the download runs and is cleared in finally, so a failing
        // assertion here cannot leave it set for later tests.
        System.setProperty("robolectric.bindRealServices", "true");
        try {
            clickIn(offer, "更新");
            // not on WIFI: asked once more
            clickIn(dialogShowing("当前不是WIFI环境"), "确定");
            // The download starts once the second dialog is confirmed; a toast announces it, and
            // its end is awaited on the 下载完成 toast.
            assertEquals("正在下载，可在通知栏查看进度", ShadowToast.getTextOfLatestToast());
            Ui.waitUntil("download finished", () -> "下载完成".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.clearProperty("robolectric.bindRealServices");
        }
        // The finished file is update.apk in the app's external Downloads folder and must hold all
        // 64 × 1024 = 65536 bytes.
        File apk = new File(app.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "update.apk");
        assertEquals(64 * 1024, apk.length());
    }

    // The server's versions have fewer parts than the app's 1.0.0: the check still answers, both ways
    @Test
    public void shorterServerVersionsAreCompared() {
        SettingsActivity settings = openSettings();
        // 1.0 must compare as equal to the app's 1.0.0, so the check answers with the
        // latest-version dialog.
        versions("1.0", "1.0");
        Ui.click(settings, "检查更新");
        clickIn(dialogShowing("当前已是最新版本"), "确定");

        versions("1.0", "1.1"); // newer, and above the minimum: offered, not forced
        Ui.click(settings, "检查更新");
        clickIn(dialogShowing("检测到最新版本 V1.1"), "取消");
    }

    // the start-up check (as MainActivity runs it): forced below minVersion, optional below maxVersion, else none
    @Test
    public void updateIsForcedOrOptionalByVersions() {
        // A bare Activity hosts the dialogs in place of MainActivity; no member is logged in for
        // this test.
        Activity main = Robolectric.setupActivity(Activity.class);
        versions("1.1.0", "1.2.0");
        // minVersion 1.1.0 is above the app's 1.0.0, so the update is forced.
        new UpdateManager(main).checkUpdate();
        Dialog forced = dialogShowing("检测到最新版本 V1.2.0");
        // A forced update offers only 更新 and no cancel button.
        assertNull(Ui.findText(forced.getWindow().getDecorView(), "取消"));
        assertNotNull(Ui.findText(forced.getWindow().getDecorView(), "更新"));
        // The test dismisses it directly so that the next check starts with no dialog up.
        forced.dismiss();

        versions("1.0.0", "1.2.0");
        new UpdateManager(main).checkUpdate();
        Dialog optional = dialogShowing("检测到最新版本 V1.2.0");
        clickIn(optional, "取消");
        // Cancelling an optional update closes its dialog.
        assertFalse(optional.isShowing());

        versions("1.0.0", "1.0.0");
        new UpdateManager(main).checkUpdate();
        // maxVersion equals the app's version, so no dialog may appear; settling 500 ms gives the
        // check time to answer before asserting that none is up.
        Ui.settle(500);
        assertNull(Ui.dialog());
    }
}
