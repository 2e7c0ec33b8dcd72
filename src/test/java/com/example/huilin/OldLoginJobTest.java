/*
 * Walks LoginActivity, RegisteredActivity and ResetPwdActivity against the stub server under
 * Robolectric. It types into fields by id, clicks by visible text and waits on toasts or on the
 * activity finishing, and each test resets the server and starts as a visitor. The success paths
 * check what a login leaves in the "user" SharedPreferences and in HLApplication.loginUser, that
 * an SMS login of an unknown phone creates the member and asks for an exclusive shop, and that
 * registering stores the chosen password. The message tests check each input rule in order, then
 * the server's refusals. SMS codes are read back from the server's smsCodes table as if from the
 * phone.
 */
package com.example.huilin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.huilin.shouye.SetVipShopIndex;
import com.zensavan.huilin.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Db;
import testsupport.Server;
import testsupport.Ui;

/** The older generation's login by password and by SMS code, registering, and ResetPwdActivity. */
@RunWith(RobolectricTestRunner.class)
public class OldLoginJobTest {

    /**
     * No member has this phone at the start, so the SMS login and the registration each create
     * one.
     */
    private static final String NEW_TEL = "13912345678";

    @Before
    public void setUp() {
        Server.reset();
        OldMember.visitor();
    }

    @Test
    public void passwordLoginSavesTheOldUserPrefs() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Ui.click(login, "密码登录");
        type(login, R.id.et_login_tel, OldMember.TEL);
        type(login, R.id.et_login_pwd, OldMember.PASSWORD);
        Ui.click(login, "登录");
        // The activity finishing is the sign that the login answer was handled.
        Ui.waitUntil("the login", login::isFinishing);

        JSONObject m = Db.one("members", "tel", OldMember.TEL);
        SharedPreferences user = login.getSharedPreferences("user", Context.MODE_PRIVATE);
        assertEquals(m.getString("memberno"), user.getString("memberno", null));
        // Both memberno and userno are expected to hold the member number.
        assertEquals(m.getString("memberno"), user.getString("userno", null));
        assertEquals(m.getString("token"), user.getString("token", null));
        assertEquals(m.getString("shop_id"), user.getString("shop_id", null));
        assertEquals(m.getString("memberno"), HLApplication.loginUser.memberno);
    }

    @Test
    public void smsLoginWithTheIssuedCodeRegistersANewPhone() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_yanzhengmalogin_tel, NEW_TEL);
        Ui.click(login, "获取验证码");
        TextView send = login.findViewById(R.id.tv_yanzhengmaicon);
        // Waits for the send button's countdown text, which begins with 已发送 once the code request
        // is answered, before reading the code.
        Ui.waitUntil("the countdown", () -> send.getText().toString().startsWith("已发送"));
        type(login, R.id.et_yanzhengmalogin_yanzhengma, issuedCode(NEW_TEL));
        Ui.click(login, "登录");
        Ui.waitUntil("the login", login::isFinishing);

        JSONObject m = Db.one("members", "tel", NEW_TEL);
        assertNotNull(m);
        assertEquals(m.getString("memberno"), login.getSharedPreferences("user", Context.MODE_PRIVATE).getString("memberno", null));
        // a new member has no exclusive shop yet: it is asked for one
        assertEquals(SetVipShopIndex.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registerWithTheIssuedCode() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Ui.click(login, "注册");
        // Ui.next is expected to return the RegisteredActivity that the 注册 click started.
        RegisteredActivity reg = Ui.next(RegisteredActivity.class);
        type(reg, R.id.et_registered_tel, NEW_TEL);
        Ui.click(reg, "获取验证码");
        Ui.waitUntil("the code", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        type(reg, R.id.et_registered_id, issuedCode(NEW_TEL));
        type(reg, R.id.et_registered_setpwd, "abc123");
        Ui.click(reg, "注册");
        Ui.waitUntil("the registration", reg::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // The stored password must match the typed text exactly.
        assertEquals("abc123", Db.one("members", "tel", NEW_TEL).getString("password"));
    }

    @Test
    public void resetPwdActivityGetsTheServersAnswer() {
        // the screen only asks the server for member 53's agent and hides its loading dialog on the answer
        Robolectric.buildActivity(ResetPwdActivity.class).setup();
        Ui.waitUntil("the answer", () -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void passwordLoginMessages() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Ui.click(login, "密码登录");
        // Each click stops at the first rule broken: an empty phone, then a phone in the wrong
        // form, then an empty password. The form is filled one field at a time to reach the next
        // rule.
        Ui.click(login, "登录");
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_login_tel, "12345");
        Ui.click(login, "登录");
        assertEquals("请输入正确手机号码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_login_tel, OldMember.TEL);
        Ui.click(login, "登录");
        assertEquals("请输入登录密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_login_pwd, "wrong1");
        Ui.click(login, "登录");
        Ui.waitUntil("the answer", () -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        // A refused login must leave no token saved.
        assertNull(login.getSharedPreferences("user", Context.MODE_PRIVATE).getString("token", null));
    }

    @Test
    public void smsCodeMessages() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Ui.click(login, "获取验证码");
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_yanzhengmalogin_tel, OldMember.TEL);
        // Clicking login before asking for a code reports the missing code first.
        Ui.click(login, "登录");
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        Ui.click(login, "获取验证码");
        Ui.waitUntil("the code", () -> !Db.all("smsCodes", "tel", OldMember.TEL).isEmpty());
        // Types a code sure to differ from the issued one: 000000, or 111111 if 000000 was the
        // code issued.
        type(login, R.id.et_yanzhengmalogin_yanzhengma, "000000".equals(issuedCode(OldMember.TEL)) ? "111111" : "000000");
        Ui.click(login, "登录");
        Ui.waitUntil("the answer", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());

        RegisteredActivity reg = Robolectric.buildActivity(RegisteredActivity.class).setup().get();
        type(reg, R.id.et_registered_tel, OldMember.TEL);
        Ui.click(reg, "获取验证码");
        // An already registered phone is refused at the code step; the registration below uses the
        // new phone with a code that was never issued to it.
        Ui.waitUntil("the answer", () -> "该手机号已注册，请直接登录".equals(ShadowToast.getTextOfLatestToast()));
        type(reg, R.id.et_registered_tel, NEW_TEL);
        type(reg, R.id.et_registered_id, "000000");
        type(reg, R.id.et_registered_setpwd, "abc123");
        Ui.click(reg, "注册");
        Ui.waitUntil("the answer", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The wrong code must leave no member row for the new phone.
        assertNull(Db.one("members", "tel", NEW_TEL));
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The SMS code the server sent to the phone, as its owner reads it. */
    private static String issuedCode(String tel) {
        List<JSONObject> codes = Db.all("smsCodes", "tel", tel);
        // Takes the last row, so after several requests the newest code is used; with no code
        // sent, the get throws.
        return codes.get(codes.size() - 1).getString("code");
    }
}
