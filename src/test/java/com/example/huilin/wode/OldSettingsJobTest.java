/*
 * Drives the settings screens against the stub server: changing, resetting and first setting a
 * password, logging out, the about screen and the profile. setUp logs the seeded member in and
 * keeps its row, so a password or name the app saves is read back from that object. The settings
 * screen is waited on until no dialog shows before any tap. The private helpers type into a field,
 * collect every EditText under a view, and read the newest SMS code the server stored.
 */
package com.example.huilin.wode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.example.huilin.HLApplication;
import com.example.huilin.HomeActivity;
import com.example.huilin.LoginActivity;
import com.example.huilin.OldMember;
import com.zensavan.huilin.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.Db;
import testsupport.Server;
import testsupport.Ui;

/** The older generation's settings, password change and reset, about and profile. */
@RunWith(RobolectricTestRunner.class)
public class OldSettingsJobTest {

    /**
     * The logged-in member's row; the password and name saved by the screens are asserted on it.
     */
    private JSONObject member;

    @Before
    public void setUp() {
        Server.reset();
        OldMember.visitor();
        member = OldMember.login(RuntimeEnvironment.getApplication());
    }

    @Test
    public void changeThePasswordThenLogInAgain() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The wait for the password check ends when no dialog is showing; taps made before that
        // could land behind the dialog.
        Ui.waitUntil("the password check", () -> Ui.dialog() == null);
        settings.findViewById(R.id.ll_myset_password).performClick();
        SettingPwdActivity change = Ui.next(SettingPwdActivity.class);
        type(change, R.id.et_mysetpasswd_oldpasswd, OldMember.PASSWORD);
        // The new password holds a double quote, which must reach the stored row unchanged.
        type(change, R.id.et_mysetpasswd_newpasswd, "654\"321");
        type(change, R.id.et_mysetpasswd_resetpasswd, "654\"321");
        Ui.click(change, "保存");
        // waitNext is used because the success screen starts only after the server answers.
        SettingPwdOKActivity ok = Ui.waitNext(SettingPwdOKActivity.class);
        assertEquals("654\"321", member.getString("password"));

        Ui.click(ok, "完成");
        assertTrue(ok.isFinishing());
        // Finishing the success screen logs the member out: the login user and the stored token
        // are gone, and login is the next screen.
        assertNull(HLApplication.loginUser);
        assertNull(ok.getSharedPreferences("user", Context.MODE_PRIVATE).getString("token", null));
        assertTrue(Ui.next(LoginActivity.class) != null);
    }

    @Test
    public void logOutThenBackOnTheHome() {
        // The home screen is set up, left to settle, then paused and stopped so it can be
        // restarted after the logout.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        Ui.settle(500);
        home.pause().stop();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Ui.waitUntil("the password check", () -> Ui.dialog() == null);
        settings.findViewById(R.id.ll_myset_end).performClick();
        // Confirming the logout dialog clears the login user and opens the login screen.
        Ui.dialog().findViewById(R.id.ok_btn_layout).performClick();
        assertNull(HLApplication.loginUser);
        assertTrue(Ui.next(LoginActivity.class) != null);

        // a request thread's exception would end the process on a device
        List<Throwable> crashes = new ArrayList<>();
        // The default handler is swapped to collect any uncaught exception from a background
        // thread, and restored in finally so later tests keep the previous one.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
        try {
            // Restarting home with no one logged in must throw nothing on any thread during the
            // settle; if something does, the assertion message lists the exceptions.
            home.restart().resume();
            Ui.settle(3000);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertTrue(crashes.toString(), crashes.isEmpty());
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() {
        // The reset flow runs logged out.
        OldMember.visitor();
        SettingFindPwdActivity find = Robolectric.buildActivity(SettingFindPwdActivity.class).setup().get();
        type(find, R.id.et_setpwd_tel, OldMember.TEL);
        Ui.click(find, "获取验证码");
        // The code is sent once the server stores it; the test reads it back from the smsCodes
        // table.
        Ui.waitUntil("the code", () -> !Db.all("smsCodes", "tel", OldMember.TEL).isEmpty());
        // The wrong code is 000000, or 111111 when the stored code itself is 000000, so it always
        // differs from the real one.
        type(find, R.id.et_code, "000000".equals(code()) ? "111111" : "000000");
        Ui.click(find, "下一步");
        Ui.waitUntil("the answer", () -> ShadowToast.showedToast("验证码错误"));
        type(find, R.id.et_code, code());
        Ui.click(find, "下一步");

        SettingForgetPwdActivity reset = Ui.waitNext(SettingForgetPwdActivity.class);
        type(reset, R.id.et_set_newpwd, "abc123");
        // Different new and repeat passwords are refused before any request, so the toast is read
        // without a wait.
        type(reset, R.id.et_set_reset_newpwd, "abc124");
        Ui.click(reset, "确定");
        assertEquals("重置密码 与 新密码不同，请重新输入！", ShadowToast.getTextOfLatestToast());
        // The accepted password holds a quote and a backslash, and both must survive into the
        // stored row.
        type(reset, R.id.et_set_newpwd, "abc\"12\\3");
        type(reset, R.id.et_set_reset_newpwd, "abc\"12\\3");
        Ui.click(reset, "确定");
        Ui.waitNext(SettingPwdOKActivity.class);
        assertEquals("abc\"12\\3", member.getString("password"));
    }

    @Test
    public void aboutAndProfile() {
        MyGuanyuActivity about = Robolectric.buildActivity(MyGuanyuActivity.class).setup().get();
        // The version text is present right after setup, without a wait.
        assertTrue(Ui.shows(about, "1.0.0"));

        MyZiliaoActivity profile = Robolectric.buildActivity(MyZiliaoActivity.class).setup().get();
        Ui.waitUntil("the profile", () -> Ui.shows(profile, "张小明") && Ui.shows(profile, "粮油调味"));
        // All visible texts are collected once so the birth date can be found without knowing its
        // view id.
        List<String> before = Ui.texts(profile);
        assertTrue(before.contains("1990-05-20"));
        // The name field is found by its current text among every EditText rather than by id.
        for (EditText e : edits(profile.getWindow().getDecorView())) {
            if (e.getText().toString().equals("张小明")) {
                e.setText("张明");
            }
        }
        Ui.click(profile, "保存");
        // Saving finishes the screen with a success toast and the new name on the member row.
        Ui.waitUntil("the save", profile::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("张明", member.getString("name"));
    }

    @Test
    public void passwordRulesAndTheServersMessages() {
        // passwrodype 0 opens the change form, which has an old-password field; the form built
        // with 1 further down sets a first password.
        SettingPwdActivity change = Robolectric.buildActivity(SettingPwdActivity.class,
                new Intent().putExtra("passwrodype", 0)).setup().get();
        // A 3-character new password is refused on the device as outside 6 to 20 characters,
        // before the empty fields matter.
        type(change, R.id.et_mysetpasswd_newpasswd, "123");
        Ui.click(change, "保存");
        assertEquals("密码长度为6-20个字符", ShadowToast.getTextOfLatestToast());
        // A wrong old password is refused by the server: the stored password stays and the screen
        // stays open.
        type(change, R.id.et_mysetpasswd_oldpasswd, "wrong1");
        type(change, R.id.et_mysetpasswd_newpasswd, "654321");
        type(change, R.id.et_mysetpasswd_resetpasswd, "654321");
        Ui.click(change, "保存");
        Ui.waitUntil("the answer", () -> ShadowToast.showedToast("原密码错误"));
        assertEquals(OldMember.PASSWORD, member.getString("password"));
        assertFalse(change.isFinishing());

        // setting a first password when the member has one: the server's message, not a success
        SettingPwdActivity set = Robolectric.buildActivity(SettingPwdActivity.class,
                new Intent().putExtra("passwrodype", 1)).setup().get();
        type(set, R.id.et_mysetpasswd_newpasswd, "654321");
        type(set, R.id.et_mysetpasswd_resetpasswd, "654321");
        Ui.click(set, "保存");
        Ui.waitUntil("the answer", () -> ShadowToast.showedToast("密码已设置"));
        assertFalse(set.isFinishing());

        // a member registered by SMS code has none yet: the settings offer to set one
        member.put("password", "");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Ui.waitUntil("the password check", () -> Ui.shows(settings, "设置密码"));
        Ui.click(settings, "设置密码");
        SettingPwdActivity first = Ui.next(SettingPwdActivity.class);
        type(first, R.id.et_mysetpasswd_newpasswd, "654321");
        type(first, R.id.et_mysetpasswd_resetpasswd, "654321");
        Ui.click(first, "保存");
        Ui.waitUntil("the answer", first::isFinishing);
        assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("654321", member.getString("password"));
    }

    /**
     * Sets the field's text directly; no key events are sent.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Walks the view tree depth first and returns every EditText in child order; an empty list
     * means the tree holds none.
     */
    private static List<EditText> edits(android.view.View root) {
        List<EditText> out = new java.util.ArrayList<>();
        if (root instanceof EditText) {
            out.add((EditText) root);
        } else if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                out.addAll(edits(g.getChildAt(i)));
            }
        }
        return out;
    }

    /**
     * Returns the newest code stored for the member's tel, taken as the last row. With no row it
     * throws an index error, so callers wait for a code first.
     */
    private static String code() {
        List<JSONObject> codes = Db.all("smsCodes", "tel", OldMember.TEL);
        return codes.get(codes.size() - 1).getString("code");
    }
}
