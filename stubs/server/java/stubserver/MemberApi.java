/*
 * Server replacement, member area: log in (password, SMS code) and what the "mine" tab reads about the member.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.UUID;

class MemberApi {

    static void register() {
        // 密码登录
        StubServer.on("/member/memberLogin.htm", r -> {
            JSONObject m = Db.one("members", "tel", r.str("tel"));
            if (m == null || m.getString("password").isEmpty() || !m.getString("password").equals(r.str("password"))) {
                return r.fail("手机号或密码错误");
            }
            return r.ok(login(m));
        });

        // 验证码登录，手机号未注册时自动注册（验证码是 sendRegisterCode 发出的 smsCodes 行：tel, code）
        StubServer.on("/loginByIdentiCode/memberLogin.htm", r -> {
            String tel = r.str("tel");
            JSONObject code = AccountApi.smsCode(tel, "login");
            if (code == null || !code.getString("code").equals(r.str("identicode"))) {
                return r.fail("验证码错误");
            }
            Db.table("smsCodes").remove(code);
            JSONObject m = Db.one("members", "tel", tel);
            if (m == null) {
                m = newMember(tel);
                // 注册来源（H5 带来的 registerSource 参数）
                for (String k : r.params.keySet()) {
                    if (!MemberApi.isPublic(k) && !"tel".equals(k) && !"identicode".equals(k)) {
                        m.put("source_" + k, r.params.get(k));
                    }
                }
                Db.insert("members", m, "memberno");
            }
            return r.ok(login(m));
        });

        // 我的：会员主页
        StubServer.on("/member/memberMainPage.htm", r -> {
            JSONObject m = Db.member(r);
            if (m == null) {
                return Shared.relogin(r);
            }
            String no = m.getString("memberno");
            JSONObject o = Shared.pick(m, "memberno", "accountnumber", "name", "headpic", "isvip", "updatestatus");
            o.put("recordCount", String.valueOf(Db.all("orders", "memberno", no).size()));
            o.put("collectCount", String.valueOf(Db.all("collections", "memberno", no).size()));
            o.put("praiseCount", String.valueOf(Db.all("praises", "memberno", no).size()));
            return r.ok(o);
        });

        // 我的：金币
        StubServer.on("/home/queryMemberGold.htm", r -> {
            JSONObject m = Db.member(r);
            if (m == null) {
                return Shared.relogin(r);
            }
            JSONObject o = new JSONObject(true);
            o.put("success", 1);
            o.put("gold", m.getIntValue("gold"));
            return r.ok(o);
        });

        // 我的：会员卡（积分）
        StubServer.on("/member/queryVipCard.htm", r -> {
            JSONObject m = Db.member(r);
            if (m == null) {
                return Shared.relogin(r);
            }
            return r.ok(Shared.pick(m, "membervipcardno", "integral"));
        });

        // 我的：关注的门店数
        StubServer.on("/basicOragnization/queryPayAttention2OrgByMemberno.htm", r -> {
            JSONObject m = Db.member(r);
            if (m == null) {
                return Shared.relogin(r);
            }
            return r.ok(String.valueOf(Db.all("memberShops", "memberno", m.getString("memberno")).size()));
        });
    }

    /** A new member row as registering makes it: no password, no exclusive shop yet (not inserted). */
    static JSONObject newMember(String tel) {
        JSONObject m = new JSONObject(true);
        m.put("tel", tel);
        m.put("password", "");
        m.put("name", "");
        m.put("accountnumber", tel);
        m.put("headpic", "");
        m.put("agentStatus", "1");
        m.put("isvip", "1");
        m.put("membervipcardno", "");
        m.put("integral", "0");
        m.put("gold", 0);
        m.put("shop_id", "");
        m.put("updatestatus", "0");
        m.put("prize", "0");
        m.put("isprize", 0);
        m.put("prizeUrl", "");
        return m;
    }

    /** A new token for the member, and the LoginInfo the app saves. */
    static JSONObject login(JSONObject m) {
        m.put("token", UUID.randomUUID().toString().replace("-", ""));
        String shopId = m.getString("shop_id");
        JSONObject shop = shopId == null || shopId.isEmpty() ? null : Shared.shop(shopId);
        JSONObject o = new JSONObject(true);
        o.put("success", "1");
        o.put("memberno", m.getString("memberno"));
        o.put("token", m.getString("token"));
        o.put("shop_id", shop == null ? "" : shopId);
        o.put("shop_name", shop == null ? "" : shop.getString("shop_name"));
        o.put("typemark", typemark(m));
        o.put("accountnumber", m.getString("accountnumber"));
        o.put("updatestatus", m.getString("updatestatus"));
        return o;
    }

    /** 代理人（agentStatus 2、3）为 2，其余为 1 */
    static String typemark(JSONObject m) {
        String s = m.getString("agentStatus");
        return "2".equals(s) || "3".equals(s) ? "2" : "1";
    }

    private static final List<String> PUBLIC = List.of("userno", "token", "version", "platform", "param");

    static boolean isPublic(String key) {
        return PUBLIC.contains(key);
    }
}
