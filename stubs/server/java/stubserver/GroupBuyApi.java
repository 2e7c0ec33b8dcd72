/*
 * Server replacement, group buys: a shop's group-buy list, one group buy as the goods detail reads it, joining, and
 * the member's own group buys. A join is a row of table "groupBuyRecords" (id, promotionId, orgid, buyerCode,
 * gbRecordTime, depositPaid "1" when no deposit is due, once it is paid, or for a join of the older generation);
 * every join counts in realActorCount.
 * The final payment is an order of OrderApi with the group buy's promotionid.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class GroupBuyApi {

    static void register() {
        // 团购列表：本店未结束的团购，按报名开始时间，分页
        StubServer.on("/groupBuying/queryList.htm", r -> {
            long now = System.currentTimeMillis();
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject g : Db.all("groupBuys", "orgid", Shared.shopId(r, "orgid"))) {
                if (now < Shared.at(g, "endMinutes")) {
                    rows.add(g);
                }
            }
            rows.sort(Comparator.comparingLong(g -> Shared.at(g, "effectiveMinutes")));
            JSONObject m = Db.member(r);
            JSONArray list = new JSONArray();
            for (JSONObject g : Shared.page(rows, r.integer("page", 1), r.integer("rows", 10))) {
                list.add(HomeApi.groupBuy(g, m, now));
            }
            JSONObject o = new JSONObject(true);
            o.put("groupList", list);
            o.put("total", rows.size());
            return r.ok(o);
        });

        // 团购详情（商品详情页）：阶梯价、人数、阶段和会员的参团状态
        StubServer.on("/groupBuying/queryDetail.htm", r -> {
            JSONObject g = Db.one("groupBuys", "promotionId", r.str("promotionId"));
            if (g == null) {
                return r.fail("团购活动不存在");
            }
            JSONObject m = Db.member(r);
            JSONObject o = HomeApi.groupBuy(g, m, System.currentTimeMillis());
            JSONObject shop = Shared.shop(g.getString("orgid"));
            o.put("orgname", shop == null ? "" : shop.getString("shop_name"));
            o.put("orgPicList", shop == null ? new JSONArray() : shop.getJSONArray("orgpiclist"));
            o.put("showStatus", GoodsApi.onShelf(Db.one("goods", "spxxno", g.get("skuCode"))) ? "1" : "4");
            JSONObject mine = m == null ? null : record(m, g.getString("promotionId"));
            o.put("queryDetailStatus", mine != null && !paid(mine) ? "1" : "0");
            o.put("cancelStatus", "1");
            return r.ok(o);
        });

        // 参团：报名阶段记下会员的参团；要付定金时回定金额，未付定金的再次参团回同一条记录
        StubServer.on("/groupBuying/addGroupbuyingRecord.htm", r -> {
            JSONObject m = Db.member(r);
            if (m == null) {
                return Shared.relogin(r);
            }
            JSONObject g = Db.one("groupBuys", "promotionId", r.str("promotionId"));
            if (g == null) {
                return r.fail("团购活动不存在");
            }
            if (!"2".equals(HomeApi.activeState(g, System.currentTimeMillis()))) {
                return r.fail("不在团购报名时间内");
            }
            JSONObject rec = record(m, g.getString("promotionId"));
            if (rec != null && paid(rec)) {
                return r.fail("您已参加该团购");
            }
            double deposit = deposit(g);
            if (rec == null) {
                rec = new JSONObject(true);
                rec.put("promotionId", g.getString("promotionId"));
                rec.put("orgid", g.getString("orgid"));
                rec.put("buyerCode", m.getString("memberno"));
                rec.put("gbRecordTime", Shared.dateTime(System.currentTimeMillis()));
                rec.put("depositPaid", deposit > 0 ? "0" : "1");
                Db.insert("groupBuyRecords", rec, "id");
            }
            if (OldOrderApi.old(r)) {
                rec.put("depositPaid", "1"); // the older generation has no deposit step: its join holds at once
            }
            JSONObject o = new JSONObject(true);
            o.put("id", rec.getString("id"));
            o.put("status", "1");
            o.put("depositType", deposit > 0 ? g.getString("depositType") : "0");
            o.put("groupBuyingMoney", Shared.money(deposit));
            return r.ok(o);
        });

        // 我的团购：activeState 1 全部、2 进行中、3 已结束；haveRunning "1" 为有进行中的
        StubServer.on("/groupBuying/myGroupBuyList.htm", r -> {
            JSONObject m = Db.member(r);
            if (m == null) {
                return Shared.relogin(r);
            }
            long now = System.currentTimeMillis();
            String filter = r.str("activeState");
            boolean running = false;
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject rec : Db.all("groupBuyRecords", "buyerCode", m.getString("memberno"))) {
                JSONObject g = Db.one("groupBuys", "promotionId", rec.get("promotionId"));
                if (g == null) {
                    continue;
                }
                boolean ended = "5".equals(HomeApi.activeState(g, now));
                running |= !ended;
                if ("1".equals(filter) || ("2".equals(filter) && !ended) || ("3".equals(filter) && ended)) {
                    rows.add(mine(rec, g, now));
                }
            }
            rows.sort(Comparator.comparing((JSONObject o) -> o.getString("gbRecordTime")).reversed());
            JSONObject o = new JSONObject(true);
            o.put("haveRunning", running ? "1" : "0");
            o.put("groupList", Shared.page(rows, r.integer("page", 1), r.integer("rows", 20)));
            return r.ok(o);
        });
    }

    /** The member's join of a group buy, or null. */
    static JSONObject record(JSONObject member, String promotionId) {
        for (JSONObject rec : Db.all("groupBuyRecords", "promotionId", promotionId)) {
            if (Db.same(rec.get("buyerCode"), member.get("memberno"))) {
                return rec;
            }
        }
        return null;
    }

    /** Whether the join holds: its deposit is paid (or none was due), or an order of the group buy exists. */
    static boolean paid(JSONObject rec) {
        return "1".equals(rec.getString("depositPaid")) || !orders(rec).isEmpty();
    }

    /** The final order of a join (not the deposit's), or null. */
    static JSONObject finalOrder(JSONObject rec) {
        for (JSONObject o : orders(rec)) {
            if (o.getIntValue("status") != OrderApi.DEPOSIT_PAID) {
                return o;
            }
        }
        return null;
    }

    private static List<JSONObject> orders(JSONObject rec) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : Db.all("orders", "memberno", rec.get("buyerCode"))) {
            if (o.getIntValue("recordstatus") != 0 && Db.same(o.get("promotionid"), rec.get("promotionId"))) {
                out.add(o);
            }
        }
        return out;
    }

    /** Everybody who joined: the seed's count plus the joins made here. */
    static int actors(JSONObject g) {
        return g.getIntValue("realActorCount") + Db.all("groupBuyRecords", "promotionId", g.get("promotionId")).size();
    }

    /** The deposit a join pays: depositType 1 the amount groupBuyingMoney, 2 that percentage of the group-buy price. */
    static double deposit(JSONObject g) {
        double money = Shared.money(g.get("groupBuyingMoney"));
        if ("1".equals(g.getString("depositType"))) {
            return money;
        }
        if ("2".equals(g.getString("depositType"))) {
            return Math.round(Shared.money(g.get("groupBuyingPrice")) * money) / 100.0;
        }
        return 0;
    }

    /** The price the head count has reached: the last tier whose actorCount it meets, else the first tier. */
    static double price(JSONObject g) {
        JSONArray tiers = g.getJSONArray("groupbuyingPriceList");
        if (tiers == null || tiers.isEmpty()) {
            return Shared.money(g.get("groupBuyingPrice"));
        }
        int actors = actors(g);
        double price = Shared.money(tiers.getJSONObject(0).get("groupbuyingPrice"));
        for (Object t : tiers) {
            if (actors >= ((JSONObject) t).getIntValue("actorCount")) {
                price = Shared.money(((JSONObject) t).get("groupbuyingPrice"));
            }
        }
        return price;
    }

    /**
     * A join as GroupPurchase reads it. status "6" when the deposit is paid and the order phase runs without a final
     * order, "7" when the final order waits for payment, else "1" running or "0" ended.
     */
    private static JSONObject mine(JSONObject rec, JSONObject g, long now) {
        JSONObject o = Shared.pick(g, "promotionId", "skuCode", "skuName", "skuPicUrl", "orgid");
        String state = HomeApi.activeState(g, now);
        JSONObject order = finalOrder(rec);
        boolean paid = paid(rec);
        boolean placed = order != null && order.getIntValue("status") != OrderApi.TO_PAY;
        JSONObject shop = Shared.shop(g.getString("orgid"));
        o.put("orgName", shop == null ? "" : shop.getString("shop_name"));
        o.put("groupBuyingPrice", price(g));
        o.put("groupBuyingMoney", Shared.money(deposit(g)));
        o.put("realActorCount", String.valueOf(actors(g)));
        o.put("gbRecordTime", rec.getString("gbRecordTime"));
        o.put("gbRecordStatus", paid ? "1" : "0");
        o.put("activeState", state);
        o.put("orderExist", placed ? "1" : "0");
        o.put("haveAnOrder", order != null ? "1" : "0");
        o.put("orderId", order == null ? "" : order.getString("recordid"));
        o.put("status", order != null && !placed ? "7" : paid && order == null && "4".equals(state) ? "6"
                : "5".equals(state) ? "0" : "1");
        o.put("effectiveTime", Shared.dateTime(Shared.at(g, "effectiveMinutes")));
        o.put("invalidTime", Shared.dateTime(Shared.at(g, "invalidMinutes")));
        o.put("startTime", Shared.dateTime(Shared.at(g, "startMinutes")));
        o.put("endTime", Shared.dateTime(Shared.at(g, "endMinutes")));
        return o;
    }
}
