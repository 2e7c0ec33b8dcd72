/*
 * Server replacement, shop area: a shop's home information, its full-gift and booking activities, and the visit
 * records the home tab writes.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class ShopApi {

    static void register() {
        // 店铺首页信息
        StubServer.on("/basicOragnization/queryIndexInfoById.htm", r -> {
            JSONObject shop = Shared.shop(Shared.shopId(r, "shop_id", "orgid"));
            if (shop == null) {
                return r.fail("店铺不存在");
            }
            return r.ok(info(shop, Db.member(r)));
        });

        // 满赠活动：type "1" 有活动
        StubServer.on("/fullgifts/isActivity.htm", r -> {
            JSONObject shop = Shared.shop(Shared.shopId(r, "orgid"));
            if (shop == null) {
                return r.fail("店铺不存在");
            }
            JSONArray txt = fullgifts(shop);
            JSONObject o = new JSONObject(true);
            o.put("type", txt.isEmpty() ? "0" : "1");
            o.put("fullgiftstxt", txt);
            return r.ok(o);
        });

        // 预订：bookings "1" 启用
        StubServer.on("/bookings/queryBookings.htm", r -> {
            JSONObject shop = Shared.shop(Shared.shopId(r, "orgid"));
            if (shop == null) {
                return r.fail("店铺不存在");
            }
            return r.ok(Shared.pick(shop, "bookings", "bookingno"));
        });

        // 访问记录
        StubServer.on("/hgjMemberVisit/insertHgjMemberVisit.htm", r -> {
            JSONObject m = Db.member(r);
            JSONObject v = new JSONObject(true);
            v.put("orgid", Shared.shopId(r, "orgid"));
            v.put("memberno", m == null ? "" : m.getString("memberno"));
            v.put("visitequipment", r.str("visitequipment"));
            v.put("visittime", Shared.dateTime(System.currentTimeMillis()));
            Db.insert("visits", v, null);
            return r.ok(null);
        });
    }

    static JSONArray fullgifts(JSONObject shop) {
        JSONArray txt = shop.getJSONArray("fullgiftstxt");
        return txt == null ? new JSONArray() : txt;
    }

    /** The shop as ShopDetailInfo reads it, with its counts and what the member did (praised, followed). */
    static JSONObject info(JSONObject shop, JSONObject member) {
        String orgid = shop.getString("orgid");
        JSONObject o = Shared.pick(shop, "orgid", "shop_name", "headpic", "isVip", "orgaddress", "orgphoto", "representative",
                "representativephone", "description", "spflname", "businestarttime", "businendtime", "orgpiclist",
                "headActivityList");
        JSONArray acts = shop.getJSONArray("headActivityList");
        o.put("flag_activity", acts != null && !acts.isEmpty() ? "1" : "0");
        int sold = 0;
        int count = 0;
        for (JSONObject g : Db.all("goods", "orgid", orgid)) {
            if ("1".equals(g.getString("status"))) {
                count++;
                sold += g.getIntValue("sales");
            }
        }
        o.put("product_number", String.valueOf(count));
        o.put("product_saled_number", String.valueOf(sold));
        int praised = 0;
        boolean mine = false;
        for (JSONObject p : Db.all("praises", "praiseid", orgid)) {
            if ("1".equals(p.getString("praisetype"))) {
                praised++;
                mine |= member != null && Db.same(p.get("memberno"), member.get("memberno"));
            }
        }
        o.put("praised_number", String.valueOf(praised));
        o.put("praised", mine ? "1" : "0");
        boolean followed = false;
        if (member != null) {
            for (JSONObject s : Db.all("memberShops", "memberno", member.getString("memberno"))) {
                followed |= Db.same(s.get("orgid"), orgid);
            }
        }
        o.put("collected", followed ? "1" : "0");
        return o;
    }
}
