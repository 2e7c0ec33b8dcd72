/*
 * Server replacement, what the main screen asks at start: the update check, the daily popup (promotion gateway),
 * the member's agent role and prize, and setting the member's exclusive shop.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

class MainApi {

    static void register() {
        // 升级检查：明文返回 {status, msg, data}
        StubServer.on("/basicOragnization/getRedisAppDownloadUrl.htm", r -> {
            JSONObject o = new JSONObject(true);
            o.put("status", "1");
            o.put("msg", "成功");
            o.put("data", Db.config().getJSONObject("appVersion"));
            return r.plain(o);
        });

        // 首页弹窗（促销网关，明文）：当前有效的一条
        StubServer.on("/promotiongateway-war/popupActivity/getActivityInfo", r -> {
            long now = System.currentTimeMillis();
            JSONObject result = null;
            for (JSONObject p : Db.all("popups", "typeCode", r.str("typeCode"))) {
                if (Shared.at(p, "beginMinutes") <= now && now < Shared.at(p, "endMinutes")) {
                    result = Shared.pick(p, "picUrl", "linkUrl");
                    break;
                }
            }
            JSONObject o = new JSONObject(true);
            o.put("code", "00000");
            o.put("errorMessage", "");
            o.put("result", result);
            return r.plain(o);
        });

        // 代理人状态：data 为 agentStatus，"2"、"3" 为代理人
        StubServer.on("/front/hgjMemberAgent/queryAgentStatusByMemberno.htm", r -> {
            JSONObject m = Db.member(r);
            if (m == null) {
                return Shared.relogin(r);
            }
            return r.ok(m.getString("agentStatus"));
        });

        // 活动奖品：prize "3" 时首页弹出抽奖；登录页读 isprize、url
        StubServer.on("/member/queryPrize.htm", r -> {
            JSONObject m = Db.member(r);
            if (m == null) {
                return Shared.relogin(r);
            }
            return r.ok(prize(m));
        });

        // 设置专属门店
        StubServer.on("/member/updateOrgid.htm", r -> {
            JSONObject m = Db.member(r);
            if (m == null) {
                return Shared.relogin(r);
            }
            String orgid = r.str("orgid");
            if (Shared.shop(orgid) == null) {
                return r.fail("门店不存在");
            }
            m.put("shop_id", orgid);
            boolean followed = false;
            for (JSONObject s : Db.all("memberShops", "memberno", m.getString("memberno"))) {
                if (Db.same(s.get("orgid"), orgid)) {
                    s.put("ishidden", "0");
                    followed = true;
                }
            }
            if (!followed) {
                JSONObject s = new JSONObject(true);
                s.put("memberno", m.getString("memberno"));
                s.put("orgid", orgid);
                s.put("ishidden", "0");
                Db.insert("memberShops", s, null);
            }
            return r.ok(prize(m));
        });
    }

    private static JSONObject prize(JSONObject m) {
        JSONObject o = new JSONObject(true);
        o.put("prize", m.getString("prize"));
        o.put("isprize", m.getIntValue("isprize"));
        o.put("url", m.getString("prizeUrl"));
        return o;
    }
}
