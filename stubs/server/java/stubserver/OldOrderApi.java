/*
 * Server replacement, the older generation's orders (com.example.huilin wode MyDingdanActivity, MyDdxqActivity,
 * gouwu DingdanXQActivity): the same rows of table "orders" as OrderApi, shaped as the old beans read them.
 * The old screens read an order's state from "ddstatus" (OrderApi's "status": 3 to pay, 1 to ship, 4 to confirm,
 * 0 received, 2 commented, 5 cancellation to review); their tabs are 1 all, 2 to confirm (shipped), 3 to pay,
 * 4 done. ifmyself 1 lists the orders a member placed for himself, 0 those placed for others (the order's
 * "friendno", the owner of the address it goes to, is another member). OrderApi's list, count and detail
 * handlers answer old requests (Des.KEYS[1]) through here. Conventions: OldAccountApi.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

class OldOrderApi {

    static void register() {
        // 订单详情（旧版 DingdanXQActivity）：该单作为 recordlist 的一条
        StubServer.on("/memberBuyRecord/queryRecordDetailInfo.htm", r -> {
            JSONObject m = Db.member(r);
            if (m == null) {
                return Shared.relogin(r);
            }
            JSONObject order = OrderApi.own(m, r.str("recordid"));
            if (order == null) {
                return r.fail("订单不存在");
            }
            JSONArray list = new JSONArray();
            list.add(record(order));
            JSONObject o = new JSONObject(true);
            o.put("recordlist", list);
            return r.ok(o);
        });
    }

    /** Whether the request comes from the older generation (its DES key). */
    static boolean old(Req r) {
        return Des.KEYS[1].equals(r.key);
    }

    /** 各页签订单数：1 全部、2 待确认、3 待支付、4 已完成 */
    static Req.Reply counts(Req r, JSONObject m) {
        JSONArray list = new JSONArray();
        for (int tab = 1; tab <= 4; tab++) {
            JSONObject c = new JSONObject(true);
            c.put("recordstatus", tab);
            c.put("statuscount", ordersOf(m, r.integer("ifmyself", 1), tab).size());
            list.add(c);
        }
        JSONObject o = new JSONObject(true);
        o.put("statuslist", list);
        return r.ok(o);
    }

    /** 订单列表：start..end 从 1 起 */
    static Req.Reply list(Req r, JSONObject m) {
        List<JSONObject> rows = ordersOf(m, r.integer("ifmyself", 1), r.integer("recordstatus", 1));
        JSONArray list = new JSONArray();
        int last = Math.min(r.integer("end", rows.size()), rows.size());
        for (int i = Math.max(r.integer("start", 1), 1); i <= last; i++) {
            list.add(record(rows.get(i - 1)));
        }
        JSONObject o = new JSONObject(true);
        o.put("recordlist", list);
        return r.ok(o);
    }

    /** The member's orders of an owner (ifmyself) and a tab, newest first. */
    private static List<JSONObject> ordersOf(JSONObject m, int ifmyself, int tab) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : OrderApi.ordersOf(m, 1)) {
            String friend = o.getString("friendno");
            boolean forMe = friend == null || friend.isEmpty() || Db.same(friend, m.get("memberno"));
            if (forMe != (ifmyself == 1) || (tab != 1 && !OrderApi.open(o))) {
                continue;
            }
            int status = o.getIntValue("status");
            if (tab == 1 || tab == 2 && status == OrderApi.SHIPPED || tab == 3 && status == OrderApi.TO_PAY
                    || tab == 4 && (status == OrderApi.RECEIVED || status == OrderApi.COMMENTED)) {
                out.add(o);
            }
        }
        return out;
    }

    /** An order as MyDingdanRecordDataBean reads it: its one shop as orglist. */
    static JSONObject record(JSONObject row) {
        JSONObject o = new JSONObject(true);
        o.put("recordid", row.getIntValue("recordid"));
        o.put("status", row.getIntValue("status"));
        o.put("ddstatus", row.getIntValue("status"));
        o.put("recordstatus", row.getIntValue("recordstatus"));
        o.put("paytype", row.getIntValue("paytype"));
        o.put("tel", row.getString("tel"));
        JSONArray orgs = new JSONArray();
        orgs.add(org(row));
        o.put("orglist", orgs);
        return o;
    }

    /** One shop's order as MyDingdanOrgDataBean reads it (the state in ddstatus); the detail screen's answer. */
    static JSONObject org(JSONObject row) {
        JSONObject o = OrderApi.orderOrg(row);
        o.put("ddstatus", row.getIntValue("status"));
        return o;
    }
}
