/*
 * Server replacement, the member's profile: what the profile screen loads (the member row's profile fields and the
 * choice list of shopping intentions) and saves (a first completed profile earns config.profilePrizeGold gold).
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class ProfileApi {

    private static final String[] TEXT_FIELDS = {"accountnumber", "name", "tel", "birthdate", "address",
            "familycount", "familymoney", "qq", "wxname", "headpic"};

    static void register() {
        // 我的资料
        StubServer.on("/member/memberDataQuery.htm", r -> {
            JSONObject m = Db.member(r);
            if (m == null) {
                return Shared.relogin(r);
            }
            JSONObject o = new JSONObject(true);
            for (String f : TEXT_FIELDS) {
                o.put(f, m.getString(f) == null ? "" : m.getString(f));
            }
            for (String f : new String[]{"appliances", "events", "intentions"}) {
                o.put(f, m.getJSONArray(f) == null ? new JSONArray() : m.getJSONArray(f));
            }
            return r.ok(o);
        });

        // 资料的选项（pid 3：购物意向）
        StubServer.on("/member/queryIntentdicList.htm", r -> {
            JSONArray list = new JSONArray();
            for (JSONObject d : Db.all("intentdics", "pid", r.str("pid"))) {
                JSONObject o = Shared.pick(d, "id", "dicname");
                o.put("ischecked", false);
                list.add(o);
            }
            return r.ok(list);
        });

        // 保存资料：第一次完善（updatestatus "0"）送金币，回答里的 updatestatus 是保存前的
        StubServer.on("/member/memberDataUpdate.htm", r -> {
            JSONObject m = Db.member(r);
            if (m == null) {
                return Shared.relogin(r);
            }
            for (String f : TEXT_FIELDS) {
                if (!"tel".equals(f)) {
                    m.put(f, r.str(f));
                }
            }
            m.put("appliances", ids(r.str("buyappliances")));
            m.put("events", ids(r.str("events")));
            m.put("intentions", ids(r.str("shoppintention")));
            JSONObject o = new JSONObject(true);
            o.put("success", "1");
            o.put("updatestatus", m.getString("updatestatus"));
            o.put("gold", "0");
            if (!"1".equals(m.getString("updatestatus"))) {
                int prize = Db.config().getIntValue("profilePrizeGold");
                m.put("gold", m.getIntValue("gold") + prize);
                m.put("updatestatus", "1");
                o.put("gold", String.valueOf(prize));
            }
            return r.ok(o);
        });
    }

    /** A comma list of numbers ("1,3") as the profile keeps it. */
    private static JSONArray ids(String list) {
        JSONArray out = new JSONArray();
        for (String s : list.split(",")) {
            if (!s.trim().isEmpty()) {
                out.add(Integer.parseInt(s.trim()));
            }
        }
        return out;
    }
}
