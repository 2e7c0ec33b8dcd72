/*
 * Server replacement, account area: the image check code, the SMS codes (login, forgotten password), and
 * setting, changing and resetting the password. Issued codes are rows the tests read as a user reads the
 * picture or the phone: imgCodes (imei, code, imgUrl) and smsCodes (tel, code, type "login" / "findPassword").
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.Random;

class AccountApi {

    private static final Random RANDOM = new Random();

    static void register() {
        // 图形验证码：按设备号（imei）发一个新码，图片地址指向占位图
        StubServer.on("/front/agentOrgTask/genImgVerificationCode.htm", r -> {
            String imei = r.str("imei");
            Db.remove("imgCodes", "imei", imei);
            JSONObject row = new JSONObject(true);
            row.put("imei", imei);
            row.put("code", digits(4));
            row.put("imgUrl", "https://app.store.example/img/verify/" + System.nanoTime() + ".png");
            Db.insert("imgCodes", row, null);
            return r.ok(Shared.pick(row, "imgUrl"));
        });

        // 登录（注册）短信验证码
        StubServer.on("/loginByIdentiCode/sendRegisterCode.htm", r -> {
            if (!imageCodeOk(r)) {
                return r.fail("图形验证码错误");
            }
            sendSms(r.str("tel"), "login");
            if (Des.KEYS[1].equals(r.key)) {
                // 旧版登录页读 data.success 为 "1" 才开始倒计时
                JSONObject o = new JSONObject(true);
                o.put("success", "1");
                return r.ok(o);
            }
            return r.ok(null);
        });

        // 找回密码短信验证码：只发给已注册的手机号
        StubServer.on("/member/sendFindPassWordCode.htm", r -> {
            if (!imageCodeOk(r)) {
                return r.fail("图形验证码错误");
            }
            if (Db.one("members", "tel", r.str("tel")) == null) {
                return r.fail("该手机号未注册");
            }
            sendSms(r.str("tel"), "findPassword");
            return r.ok(null);
        });

        // 找回密码：核对短信验证码，通过后该手机号可以重设密码一次
        StubServer.on("/member/memberForgetPassWord.htm", r -> {
            String tel = r.str("tel");
            JSONObject code = smsCode(tel, "findPassword");
            if (code == null || !code.getString("code").equals(r.str("identicode"))) {
                return r.fail("验证码错误");
            }
            Db.table("smsCodes").remove(code);
            Db.remove("passwordResets", "tel", tel);
            JSONObject row = new JSONObject(true);
            row.put("tel", tel);
            Db.insert("passwordResets", row, null);
            return r.ok(null);
        });

        // 重设密码（找回密码核对通过之后）
        StubServer.on("/member/memberResetPassWord.htm", r -> {
            String tel = r.str("tel");
            JSONObject m = Db.one("members", "tel", tel);
            if (m == null || Db.one("passwordResets", "tel", tel) == null) {
                return r.fail("请先验证手机号");
            }
            String error = passwordError(r.str("newPassWord"), r.str("confirmNewPwd"));
            if (error != null) {
                return r.fail(error);
            }
            m.put("password", r.str("newPassWord"));
            Db.remove("passwordResets", "tel", tel);
            return r.ok(null);
        });

        // 是否已设置密码（验证码注册的会员没有密码）
        StubServer.on("/member/isSetPassword.htm", r -> {
            JSONObject m = Db.member(r);
            if (m == null) {
                return Shared.relogin(r);
            }
            JSONObject o = new JSONObject(true);
            o.put("isset", m.getString("password").isEmpty() ? "0" : "1");
            return r.ok(o);
        });

        // 设置密码
        StubServer.on("/member/setPassword.htm", r -> {
            JSONObject m = Db.member(r);
            if (m == null) {
                return Shared.relogin(r);
            }
            if (!m.getString("password").isEmpty()) {
                return r.fail("密码已设置");
            }
            String error = passwordError(r.str("password"), r.str("confirmpassword"));
            if (error != null) {
                return r.fail(error);
            }
            m.put("password", r.str("password"));
            return r.ok(null);
        });

        // 修改密码（已登录的会员，凭 token）
        StubServer.on("/member/updateMemberPwd.htm", r -> {
            JSONObject m = Db.member(r);
            if (m == null) {
                return Shared.relogin(r);
            }
            // 修改密码带原密码（password）：须与现在的密码相同
            if (r.params.containsKey("password") && !m.getString("password").equals(r.str("password"))) {
                return r.fail("原密码错误");
            }
            String error = passwordError(r.str("newPassWord"), r.str("confirmNewPwd"));
            if (error != null) {
                return r.fail(error);
            }
            m.put("password", r.str("newPassWord"));
            return r.ok(null);
        });
    }

    /** checkStatus "1": the request's checkCode must be the image code last issued to its imei (used up then). */
    private static boolean imageCodeOk(Req r) {
        if (!"1".equals(r.str("checkStatus"))) {
            return true;
        }
        JSONObject row = Db.one("imgCodes", "imei", r.str("imei"));
        if (row == null || !row.getString("code").equalsIgnoreCase(r.str("checkCode"))) {
            return false;
        }
        Db.table("imgCodes").remove(row);
        return true;
    }

    /** A new SMS code for the phone; it replaces the earlier one of the same use. */
    static void sendSms(String tel, String type) {
        JSONObject old = smsCode(tel, type);
        if (old != null) {
            Db.table("smsCodes").remove(old);
        }
        JSONObject row = new JSONObject(true);
        row.put("tel", tel);
        row.put("code", digits(6));
        row.put("type", type);
        Db.insert("smsCodes", row, null);
    }

    /** The SMS code last issued to the phone for this use; rows without a type are login codes. */
    static JSONObject smsCode(String tel, String type) {
        JSONObject code = null;
        for (JSONObject c : Db.all("smsCodes", "tel", tel)) {
            String t = c.getString("type");
            if (type.equals(t == null ? "login" : t)) {
                code = c;
            }
        }
        return code;
    }

    private static String passwordError(String password, String confirm) {
        if (password.length() < 6 || password.length() > 20) {
            return "密码长度为6-20个字符";
        }
        if (!password.equals(confirm)) {
            return "两次密码输入不一致";
        }
        return null;
    }

    private static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }
}
