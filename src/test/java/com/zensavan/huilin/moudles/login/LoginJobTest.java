/*
 * Drives the login screens end to end against the stub server: password login, SMS-code login that
 * registers an unknown phone, LoginHelp's gate that opens login for a visitor and runs the
 * callback after login, and the forgotten-password flow from the find screen through reset to the
 * result screen. The helpers read image and SMS codes straight from the server's Db records, keyed
 * by device id and phone number, and wait for them because they arrive asynchronously. Each test
 * starts from a reset server and with LoginHelp's static callback cleared.
 */
package com.zensavan.huilin.moudles.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.zensavan.huilin.R;
import com.zensavan.huilin.bean.UserModel;
import com.zensavan.huilin.help.UserInfoHelp;
import com.zensavan.huilin.moudles.main.store.AddVipStoreActivity;
import com.zensavan.huilin.moudles.mine.settings.ResultShowActivity;
import com.zensavan.huilin.utils.DeviceInfoUtil;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Db;
import testsupport.Member;
import testsupport.Server;
import testsupport.Ui;

@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    private Context app;

    @Before
    public void setUp() {
        Server.reset();
        app = RuntimeEnvironment.getApplication();
        // CALLBACK is static; the gate test asserts that it is null after login, so a value left
        // over from another test must not carry in.
        LoginHelp.CALLBACK = null;
    }

    /** Opens the login screen the way LoginHelp does from a screen. */
    private LoginActivity openLogin() {
        // startLogin needs a screen to launch from, and a bare Activity serves. Ui.next then picks
        // up the LoginActivity it started.
        LoginHelp.startLogin(Robolectric.setupActivity(Activity.class));
        return Ui.next(LoginActivity.class);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void toast(String text) {
        // Messages that follow a server reply come asynchronously, so this waits for them. Local
        // validation toasts are asserted straight away in the tests.
        Ui.waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The image check code the server issued to this device, as the user reads it off the picture. */
    private String imageCode() {
        // Image codes are stored against the device id, so the same DeviceInfoUtil value is used
        // for the lookup. The code exists only after the screen's request has been answered, hence
        // the wait.
        String imei = DeviceInfoUtil.getDeviceID(app);
        Ui.waitUntil("image code", () -> Db.one("imgCodes", "imei", imei) != null);
        return Db.one("imgCodes", "imei", imei).getString("code");
    }

    /** The SMS code the server sent to the phone. */
    private static String smsCode(String tel, String type) {
        // One phone can hold codes of several types ("login", "findPassword"), so the wait and the
        // lookup both filter by type and return the first match.
        Ui.waitUntil("sms to " + tel, () -> Db.all("smsCodes", "tel", tel).stream()
                .anyMatch(c -> type.equals(c.getString("type"))));
        return Db.all("smsCodes", "tel", tel).stream()
                .filter(c -> type.equals(c.getString("type"))).findFirst().get().getString("code");
    }

    // Log in by password
    @Test
    public void memberLogsInWithPassword() {
        LoginActivity login = openLogin();
        type(login, R.id.input_username, Member.TEL);
        type(login, R.id.input_password, Member.PASSWORD);
        Ui.click(login, "登录");
        Ui.waitUntil("login finished", login::isFinishing);

        UserModel user = UserInfoHelp.getUserInfo(app);
        assertEquals("100001", user.getMemberno());
        // The locally saved token must be the one the server keeps for the member.
        assertEquals(Db.one("members", "tel", Member.TEL).getString("token"), user.getToken());
        assertEquals("819089", user.getShop_id());
        assertTrue(LoginHelp.isLogin(app));
    }

    // Log in by SMS code; an unknown phone is registered and sent to pick its shop
    @Test
    public void smsLoginRegistersUnknownPhone() {
        // The number is not among the server's members, so the SMS login has to register it.
        String tel = "13912345678";
        LoginActivity login = openLogin();
        type(login, R.id.input_username, tel);
        // Switches the screen to SMS mode, which uses the image-code and SMS-code fields.
        Ui.click(login, "短信验证码登录");
        type(login, R.id.input_auth, imageCode());
        Ui.click(login, "获取验证码");
        type(login, R.id.input_code, smsCode(tel, "login"));
        Ui.click(login, "登录");
        Ui.waitUntil("login finished", login::isFinishing);

        JSONObject m = Db.one("members", "tel", tel);
        assertNotNull(m);
        // A member registered by SMS is stored with an empty password.
        assertEquals("", m.getString("password"));
        UserModel user = UserInfoHelp.getUserInfo(app);
        assertEquals(m.getString("memberno"), user.getMemberno());
        assertEquals(m.getString("token"), user.getToken());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AddVipStoreActivity.class.getName(), next.getComponent().getClassName());
        // After registering, the app goes on to pick a shop, marked with FROM_TYPE 1.
        assertEquals(1, next.getIntExtra("FROM_TYPE", 0));
    }

    @Test
    public void wrongPasswordIsRefused() {
        LoginActivity login = openLogin();
        type(login, R.id.input_username, Member.TEL);
        type(login, R.id.input_password, "654321");
        Ui.click(login, "登录");
        toast("手机号或密码错误");
        assertFalse(login.isFinishing());
        assertFalse(LoginHelp.isLogin(app));
    }

    @Test
    public void emptyFieldsAndWrongCodesGetTheirMessages() {
        LoginActivity login = openLogin();
        // Validation order in password mode: the phone first, then the password, each checked
        // locally with no request.
        Ui.click(login, "登录");
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.input_username, Member.TEL);
        Ui.click(login, "登录");
        assertEquals("请输入登录密码", ShadowToast.getTextOfLatestToast());

        Ui.click(login, "短信验证码登录");
        String image = imageCode();
        // In SMS mode the image code is checked first, then the SMS code.
        Ui.click(login, "登录");
        assertEquals("请输入图形验证码", ShadowToast.getTextOfLatestToast());
        // A wrong image code that is not empty gets past the local check, which only tests for
        // emptiness; the server rejects it later.
        type(login, R.id.input_auth, image + "9");
        Ui.click(login, "登录");
        assertEquals("请输入短信验证码", ShadowToast.getTextOfLatestToast());

        // a wrong image code sends no SMS
        Ui.click(login, "获取验证码");
        toast("图形验证码错误");
        // The refused request left no SMS record for the phone.
        assertTrue(Db.all("smsCodes", "tel", Member.TEL).isEmpty());

        type(login, R.id.input_auth, image);
        // After the first request the code button shows this label, so it is clicked by it.
        Ui.click(login, "重新获取");
        String sms = smsCode(Member.TEL, "login");
        // Picks a six-digit code that surely differs from the one sent: 111111 if the real code is
        // 000000, otherwise 000000.
        type(login, R.id.input_code, sms.equals("000000") ? "111111" : "000000");
        Ui.click(login, "登录");
        toast("验证码错误");
        assertFalse(login.isFinishing());
        assertFalse(LoginHelp.isLogin(app));
    }

    @Test
    public void loginHelpSendsVisitorToLoginAndLetsMemberThrough() {
        Activity screen = Robolectric.setupActivity(Activity.class);
        StringBuilder opened = new StringBuilder();

        LoginHelp.checkLogin(screen, () -> opened.append("member screen"));
        // A visitor's callback is not run yet; the gate opens login instead.
        assertEquals("", opened.toString());
        LoginActivity login = Ui.next(LoginActivity.class);
        assertNotNull(login);
        type(login, R.id.input_username, Member.TEL);
        type(login, R.id.input_password, Member.PASSWORD);
        Ui.click(login, "登录");
        Ui.waitUntil("login finished", login::isFinishing);
        assertEquals("member screen", opened.toString());
        // After login the callback has run once and the stored callback has been cleared.
        assertNull(LoginHelp.CALLBACK);

        // now a member: straight through, no login screen
        LoginHelp.checkLogin(screen, () -> opened.append(" again"));
        assertEquals("member screen again", opened.toString());
        // A member goes straight through: the callback runs and no LoginActivity is started.
        assertNull(Ui.next(LoginActivity.class));
    }

    // Forgotten password, from the login screen to the result and back to log in
    @Test
    public void forgottenPasswordIsResetBySmsCode() {
        LoginActivity login = openLogin();
        Ui.click(login, "忘记密码");
        PasswordFindActivity find = Ui.next(PasswordFindActivity.class);
        type(find, R.id.et_tel, Member.TEL);
        type(find, R.id.et_image_auth, imageCode());
        Ui.click(find, "获取验证码");
        type(find, R.id.et_code, smsCode(Member.TEL, "findPassword"));
        Ui.click(find, "下一步");
        Ui.waitUntil("reset screen", find::isFinishing);

        PasswordResetActivity reset = Ui.next(PasswordResetActivity.class);
        // The verified phone number is passed to the reset screen as this extra.
        assertEquals(Member.TEL, reset.getIntent().getStringExtra("KEY_TELPHONE"));
        type(reset, R.id.input_password, "abc12345");
        type(reset, R.id.input_repeat, "abc12345");
        Ui.click(reset, "确定");
        Ui.waitUntil("result screen", reset::isFinishing);
        // The new password is read from the server record, not from the screen.
        assertEquals("abc12345", Db.one("members", "tel", Member.TEL).getString("password"));

        ResultShowActivity result = Ui.next(ResultShowActivity.class);
        assertTrue(Ui.shows(result, "修改密码成功"));
        Ui.click(result, "好的");
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
        // Going back to login carries CLEAR_TOP, so the find, reset and result screens above it
        // are removed.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void resetPasswordMismatchAndWrongCodeAreRefused() {
        Intent intent = new Intent(app, PasswordFindActivity.class);
        // Opened directly, not from the login screen.
        PasswordFindActivity find = Robolectric.buildActivity(PasswordFindActivity.class, intent).setup().get();
        type(find, R.id.et_tel, Member.TEL);
        type(find, R.id.et_image_auth, imageCode());
        Ui.click(find, "获取验证码");
        String sms = smsCode(Member.TEL, "findPassword");
        type(find, R.id.et_code, sms.equals("000000") ? "111111" : "000000");
        Ui.click(find, "下一步");
        toast("验证码错误");
        assertFalse(find.isFinishing());

        // Opened with a phone number but without a passed SMS check, so the server has to refuse
        // the reset.
        Intent resetIntent = new Intent(app, PasswordResetActivity.class).putExtra("KEY_TELPHONE", Member.TEL);
        PasswordResetActivity reset = Robolectric.buildActivity(PasswordResetActivity.class, resetIntent).setup().get();
        type(reset, R.id.input_password, "abc12345");
        type(reset, R.id.input_repeat, "abc12346");
        Ui.click(reset, "确定");
        // The mismatch is caught locally, before any request is sent.
        assertEquals("两次密码输入不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        // not verified by SMS: the server refuses the reset (after the button's 2 s guard)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        type(reset, R.id.input_repeat, "abc12345");
        Ui.click(reset, "确定");
        toast("请先验证手机号");
        // The refused reset left the stored password unchanged.
        assertEquals(Member.PASSWORD, Db.one("members", "tel", Member.TEL).getString("password"));
    }
}
