/*
 * Server replacement, the older generation's account endpoints (com.example.huilin LoginActivity,
 * RegisteredActivity, ResetPwdActivity): registering with an SMS code, and the member's agent.
 *
 * How the older generation is served (the Old*Api classes follow this):
 * - Its requests come through HttpNetRequest.connect with 'param' = hex(DES(JSON)) under the old key
 *   (Des.KEYS[1]); Req decodes it and r.key remembers the key. Replies are r.ok / r.fail / r.envelope (DES under
 *   the same key) shaped as the caller's bean class: {status "1"|"0"|"-2", msg, data}; the old screens toast msg
 *   as it is. The promotion gateway and queue services (connects, loopj) get r.plain(json).
 * - A path a newer-generation handler already serves keeps that handler: where the old callers read another shape,
 *   the handler branches on Des.KEYS[1].equals(r.key) (e.g. /loginByIdentiCode/sendRegisterCode.htm in AccountApi).
 *   Password and SMS-code login (/member/memberLogin.htm, /loginByIdentiCode/memberLogin.htm) are MemberApi's:
 *   their reply is the old LoginDataBean as it is.
 * - State is the same Db tables as the newer generation (members, shops, goods, smsCodes ...), so both
 *   generations see one backend; member-only endpoints answer Shared.relogin(r) ("-2") without userno + token.
 * SMS codes sent here are smsCodes rows of type "register". A member's agent is the memberno in its "agentid".
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

class OldAccountApi {

    static void register() {
        // 注册：发送短信验证码，已注册的手机号不发
        StubServer.on("/member/sendRegisterCode.htm", r -> {
            String tel = r.str("tel");
            if (Db.one("members", "tel", tel) != null) {
                return r.fail("该手机号已注册，请直接登录");
            }
            AccountApi.sendSms(tel, "register");
            return r.envelope("1", "验证码已发送", null);
        });

        // 注册：手机号 + 密码 + 短信验证码
        StubServer.on("/member/memberRegister.htm", r -> {
            String tel = r.str("tel");
            JSONObject code = AccountApi.smsCode(tel, "register");
            if (code == null || !code.getString("code").equals(r.str("identicode").trim())) {
                return r.fail("验证码错误");
            }
            if (Db.one("members", "tel", tel) != null) {
                return r.fail("该手机号已注册，请直接登录");
            }
            Db.table("smsCodes").remove(code);
            JSONObject m = MemberApi.newMember(tel);
            m.put("password", r.str("password").trim());
            Db.insert("members", m, "memberno");
            return r.envelope("1", "注册成功", null);
        });

        // 会员的代理人（memberno 的 agentid）
        StubServer.on("/member/queryAgent.htm", r -> {
            JSONObject m = Db.one("members", "memberno", r.str("memberno"));
            if (m == null) {
                return r.fail("会员不存在");
            }
            JSONObject agent = Db.one("members", "memberno", m.getString("agentid"));
            if (agent == null) {
                return r.fail("您还没有代理人");
            }
            return r.ok(Shared.pick(agent, "memberno", "name", "tel", "headpic", "accountnumber"));
        });
    }
}
