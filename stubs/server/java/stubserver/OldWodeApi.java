/*
 * Server replacement, what the older generation's "mine" screens ask beyond the newer generation's endpoints
 * (com.example.huilin wode MyShoucangActivity, MyMessageActivity, MyFensiActivity): how many goods, shops and posts
 * a member collected (table "collections", collecttype 1 / 2 / 3), the notices of a shop (table "shopNotices":
 * msgno, orgid, title, msginfo, pictureaddress, top "1" first, createMinutes = minutes from the seed's load) and a
 * member's fans (members whose "agentid" is the member). Conventions: OldAccountApi.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;
import java.util.List;

class OldWodeApi {

    static void register() {
        // 收藏数：商品、店铺、帖子
        StubServer.on("/collect/queryCountList.htm", r -> {
            JSONObject m = Db.member(r);
            if (m == null) {
                return Shared.relogin(r);
            }
            int[] n = new int[4];
            for (JSONObject c : Db.all("collections", "memberno", m.getString("memberno"))) {
                int type = c.getIntValue("collecttype");
                if (type >= 1 && type <= 3) {
                    n[type]++;
                }
            }
            JSONObject o = new JSONObject(true);
            o.put("spCount", String.valueOf(n[1]));
            o.put("dpCount", String.valueOf(n[2]));
            o.put("tzCount", String.valueOf(n[3]));
            return r.ok(o);
        });

        // 会员店的消息：置顶的在前，其余新的在前
        StubServer.on("/msg/qryMsg.htm", r -> {
            JSONObject m = Db.member(r);
            if (m == null) {
                return Shared.relogin(r);
            }
            List<JSONObject> rows = Db.all("shopNotices", "orgid", r.str("orgid"));
            rows.sort(Comparator.comparing((JSONObject n) -> !"1".equals(n.getString("top")))
                    .thenComparing(Comparator.comparingLong((JSONObject n) -> n.getLongValue("createMinutes")).reversed()));
            JSONArray out = new JSONArray();
            for (JSONObject n : Shared.range(rows, r)) {
                JSONObject o = Shared.pick(n, "orgid", "title", "msginfo", "pictureaddress", "top");
                o.put("msgno", n.getIntValue("msgno"));
                JSONObject shop = Shared.shop(n.getString("orgid"));
                o.put("regionid", shop == null ? "" : shop.getString("regionid"));
                o.put("createtime", Shared.dateTime(Shared.at(n, "createMinutes")));
                out.add(o);
            }
            return r.ok(out);
        });

        // 我的粉丝：代理人是我的会员
        StubServer.on("/member/queryMyMemberList.htm", r -> {
            JSONObject m = Db.member(r);
            if (m == null) {
                return Shared.relogin(r);
            }
            JSONArray out = new JSONArray();
            for (JSONObject fan : Db.all("members", "agentid", m.getString("memberno"))) {
                JSONObject o = Shared.pick(fan, "memberno", "name", "tel", "headpic", "accountnumber");
                o.put("bossUser", m.getString("memberno"));
                out.add(o);
            }
            return r.ok(out);
        });
    }
}
