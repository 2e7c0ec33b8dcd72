/*
 * Server replacement, home tab content: banners, channels, shop coupons (listed with the member's received
 * state, and received), the special-offer goods, red rain and expand-red activities, the lucky turntable (table
 * "turntables" of data/home.json), the group buy and the bargain (promotion gateway) cards.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class HomeApi {

    private static final long DAY = 24 * 3600_000L;

    static void register() {
        // 轮播广告
        StubServer.on("/hxx/queryHxxByType.htm", r -> {
            String orgid = Shared.shopId(r, "orgid");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject b : Db.all("banners", "orgid", orgid)) {
                if (Db.same(b.get("type"), r.str("type"))) {
                    rows.add(b);
                }
            }
            rows.sort(Comparator.comparingInt(b -> b.getIntValue("sort")));
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject b : rows) {
                out.add(Shared.pick(b, "hxxno", "title", "pictureaddress", "hxxlink"));
            }
            return r.ok(out);
        });

        // 频道
        StubServer.on("/channel/qryChannelList.htm", r -> {
            List<JSONObject> rows = Db.all("channels", "orgid", Shared.shopId(r, "orgid"));
            rows.sort(Comparator.comparingInt(c -> c.getIntValue("channelOrder")));
            JSONArray list = new JSONArray();
            for (JSONObject c : rows) {
                list.add(Shared.pick(c, "channelName", "channelPic", "channelUrl", "channelOrder", "wxChannelUrl"));
            }
            JSONObject o = new JSONObject(true);
            o.put("rows", list);
            o.put("total", list.size());
            return r.ok(o);
        });

        // 店铺优惠券：有效期内的，received 为当前会员是否已领
        StubServer.on("/hgjCoupon/queryReceiveCouponList.htm", r -> {
            String orgid = Shared.shopId(r, "orgid");
            JSONObject m = Db.member(r);
            long now = System.currentTimeMillis();
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject c : Db.all("coupons", "orgid", orgid)) {
                if (validTo(c) < now) {
                    continue;
                }
                JSONObject o = coupon(c);
                o.put("received", m != null && received(m, c) != null ? "1" : "0");
                out.add(o);
            }
            return r.ok(out);
        });

        // 领取店铺优惠券
        StubServer.on("/hgjCoupon/insertHgjMemberReceiecoupon.htm", r -> {
            JSONObject m = Db.member(r);
            if (m == null) {
                return Shared.relogin(r);
            }
            JSONObject c = Db.one("coupons", "couponid", r.str("couponid"));
            if (c == null || validTo(c) < System.currentTimeMillis()) {
                return r.fail("优惠券不存在或已过期");
            }
            if (received(m, c) != null) {
                return r.fail("您已领取过该优惠券");
            }
            JSONObject row = new JSONObject(true);
            row.put("memberno", m.getString("memberno"));
            row.put("couponid", c.getString("couponid"));
            row.put("orgid", c.getString("orgid"));
            row.put("status", "0");
            row.put("receivetime", Shared.dateTime(System.currentTimeMillis()));
            Db.insert("memberCoupons", row, null);
            return r.ok(null);
        });

        // 专属推荐活动：进行中的一个
        StubServer.on("/specialPreference/hasActivity.htm", r -> {
            JSONObject a = special(Shared.shopId(r, "orgId", "orgid"), null);
            return r.ok(a == null ? new JSONObject() : Shared.pick(a, "activityNo", "activityName", "activityDesc"));
        });

        // 专属推荐商品（活动价）
        StubServer.on("/specialPreference/listSpecialSpxx.htm", r -> {
            JSONObject a = special(Shared.shopId(r, "orgId", "orgid"), r.str("activityNo"));
            List<JSONObject> rows = new ArrayList<>();
            if (a != null) {
                for (Object o : a.getJSONArray("goods")) {
                    JSONObject item = (JSONObject) o;
                    JSONObject g = Db.one("goods", "spxxno", item.get("spxxno"));
                    if (!GoodsApi.onShelf(g)) {
                        continue;
                    }
                    JSONObject s = new JSONObject(true);
                    s.put("orgId", g.getString("orgid"));
                    s.put("activityNo", a.getString("activityNo"));
                    s.put("spxxNo", g.getString("spxxno"));
                    s.put("spxxName", g.getString("spxxname"));
                    s.put("spSrc", "1");
                    s.put("desInfo", g.getString("spxxtitle"));
                    s.put("price", item.getString("price"));
                    s.put("originalPrice", g.getString("price"));
                    s.put("spTag", g.getString("sptag"));
                    s.put("limitBuyNum", item.getString("limitBuyNum"));
                    s.put("limitNum", item.getString("limitNum"));
                    s.put("startTime", String.valueOf(Shared.at(a, "beginMinutes")));
                    s.put("endTime", String.valueOf(Shared.at(a, "endMinutes")));
                    s.put("zsjUrl", g.getString("jpgorder"));
                    rows.add(s);
                }
            }
            JSONObject o = new JSONObject(true);
            o.put("rows", Shared.page(rows, r.integer("page", 1), r.integer("rows", Math.max(rows.size(), 1))));
            o.put("total", rows.size());
            return r.ok(o);
        });

        // 红包雨：最近一场未结束的；redRainExist "1" 为进行中
        StubServer.on("/newActivity/queryRedRainExist.htm", r -> {
            long now = System.currentTimeMillis();
            JSONObject next = null;
            for (JSONObject a : Db.all("redRains", "type", r.str("type"))) {
                if (now < Shared.at(a, "endMinutes")
                        && (next == null || Shared.at(a, "beginMinutes") < Shared.at(next, "beginMinutes"))) {
                    next = a;
                }
            }
            JSONObject o = new JSONObject(true);
            o.put("redRainExist", next != null && Shared.at(next, "beginMinutes") <= now ? "1" : "0");
            o.put("activityId", next == null ? "" : next.getString("activityId"));
            return r.ok(o);
        });

        // 膨胀红包
        StubServer.on("/expandActivity/reqExpansiveActivitys.htm", r -> {
            for (JSONObject a : Db.all("expandActivities", "orgId", Shared.shopId(r, "orgId", "orgid"))) {
                if (Db.same(a.get("lowerFrame"), r.str("lowerFrame")) && Db.same(a.get("isDelete"), r.str("isDelete"))) {
                    return r.ok(Shared.pick(a, "expandId"));
                }
            }
            return r.ok(new JSONObject());
        });

        // 首页团购：本店未结束的第一个
        StubServer.on("/groupBuying/homePage.htm", r -> {
            String orgid = Shared.shopId(r, "orgid");
            long now = System.currentTimeMillis();
            JSONObject first = null;
            for (JSONObject g : Db.all("groupBuys", "orgid", orgid)) {
                if (now < Shared.at(g, "endMinutes")
                        && (first == null || Shared.at(g, "effectiveMinutes") < Shared.at(first, "effectiveMinutes"))) {
                    first = g;
                }
            }
            JSONObject o = new JSONObject(true);
            o.put("resDto", first == null ? null : groupBuy(first, Db.member(r), now));
            return r.ok(o);
        });

        // 幸运转盘：本店进行中的转盘活动
        StubServer.on("/promotionTurntable/queryPromotionList.htm", r -> {
            long now = System.currentTimeMillis();
            JSONArray list = new JSONArray();
            for (JSONObject t : Db.all("turntables", "orgid", Shared.shopId(r, "orgid"))) {
                if (Shared.at(t, "beginMinutes") <= now && now < Shared.at(t, "endMinutes")) {
                    list.add(Shared.pick(t, "promotionId", "promotionName"));
                }
            }
            JSONObject o = new JSONObject(true);
            o.put("list", list);
            return r.ok(o);
        });

        // 砍价（促销网关，明文）：本店未结束的砍价活动
        StubServer.on("/promotiongateway-war/bargain/queryBargainSloganBySellerCode", r -> {
            long now = System.currentTimeMillis();
            JSONArray result = new JSONArray();
            for (JSONObject b : Db.all("bargains", "orgid", Shared.shopId(r, "providerSellerCode"))) {
                if (now < Shared.at(b, "invalidMinutes")) {
                    result.add(bargain(b));
                }
            }
            return r.plain(gateway(result));
        });

        StubServer.on("/promotiongateway-war/bargain/getPromotionBargainInfoList", r -> {
            JSONObject b = Db.one("bargains", "promotionId", r.str("promotionId"));
            if (b == null) {
                JSONObject o = new JSONObject(true);
                o.put("code", "10001");
                o.put("errorMessage", "砍价活动不存在");
                return r.plain(o);
            }
            JSONArray result = new JSONArray();
            result.add(bargain(b));
            return r.plain(gateway(result));
        });
    }

    // ---- coupons ----

    static long validFrom(JSONObject c) {
        return startOfDay(Db.loadedAt) + c.getLongValue("validFromDays") * DAY;
    }

    /** The last moment the coupon is valid (end of its last day). */
    static long validTo(JSONObject c) {
        return startOfDay(Db.loadedAt) + (c.getLongValue("validToDays") + 1) * DAY - 1;
    }

    private static long startOfDay(long ms) {
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.setTimeInMillis(ms);
        cal.set(java.util.Calendar.HOUR_OF_DAY, 0);
        cal.set(java.util.Calendar.MINUTE, 0);
        cal.set(java.util.Calendar.SECOND, 0);
        cal.set(java.util.Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /** A shop coupon as the coupon beans read it, its validity as text. */
    static JSONObject coupon(JSONObject c) {
        JSONObject o = Shared.pick(c, "couponid", "orgid", "cpname", "cpfirst", "cplast", "cplastmoney", "scope",
                "couponsource", "coupontype", "couponexplain");
        o.put("validatetime", Shared.date(validFrom(c)).replace('-', '.') + "-" + Shared.date(validTo(c)).replace('-', '.'));
        return o;
    }

    static JSONObject received(JSONObject member, JSONObject coupon) {
        for (JSONObject mc : Db.all("memberCoupons", "memberno", member.getString("memberno"))) {
            if (Db.same(mc.get("couponid"), coupon.get("couponid"))) {
                return mc;
            }
        }
        return null;
    }

    // ---- promotions ----

    /** The special-offer activity of a shop running now (the given one, or any). */
    static JSONObject special(String orgid, String activityNo) {
        long now = System.currentTimeMillis();
        for (JSONObject a : Db.all("specialActivities", "orgId", orgid)) {
            if ((activityNo == null || Db.same(a.get("activityNo"), activityNo))
                    && Shared.at(a, "beginMinutes") <= now && now < Shared.at(a, "endMinutes")) {
                return a;
            }
        }
        return null;
    }

    /**
     * A group buy as GoodsInfoGroupbuy reads it, with its activeState; the member's record gives gbRecordStatus ("1"
     * once joined with the deposit paid) and the final order orderExist ("1" once placed) and orderId.
     */
    static JSONObject groupBuy(JSONObject g, JSONObject member, long now) {
        JSONObject o = Shared.pick(g, "promotionId", "skuCode", "skuName", "skuPicUrl", "skuCostPrice", "groupBuyingPrice",
                "depositType", "groupBuyingMoney", "groupbuyingPriceList", "saleDescription");
        long effective = Shared.at(g, "effectiveMinutes");
        long invalid = Shared.at(g, "invalidMinutes");
        long start = Shared.at(g, "startMinutes");
        long end = Shared.at(g, "endMinutes");
        o.put("effectiveTime", Shared.dateTime(effective));
        o.put("invalidTime", Shared.dateTime(invalid));
        o.put("startTime", Shared.dateTime(start));
        o.put("endTime", Shared.dateTime(end));
        o.put("activeState", activeState(g, now));
        o.put("realActorCount", GroupBuyApi.actors(g));
        JSONObject mine = member == null ? null : GroupBuyApi.record(member, g.getString("promotionId"));
        JSONObject order = mine == null ? null : GroupBuyApi.finalOrder(mine);
        o.put("gbRecordStatus", mine != null && GroupBuyApi.paid(mine) ? "1" : "0");
        o.put("orderExist", order != null && order.getIntValue("status") != OrderApi.TO_PAY ? "1" : "0");
        o.put("orderId", order == null ? "" : order.getString("recordid"));
        return o;
    }

    /** The phase of a group buy at a moment: 1 before sign-up, 2 sign-up, 3 waiting for the order phase, 4 order phase, 5 ended. */
    static String activeState(JSONObject g, long now) {
        return now < Shared.at(g, "effectiveMinutes") ? "1" : now < Shared.at(g, "invalidMinutes") ? "2"
                : now < Shared.at(g, "startMinutes") ? "3" : now < Shared.at(g, "endMinutes") ? "4" : "5";
    }

    static JSONObject bargain(JSONObject b) {
        JSONObject o = Shared.pick(b, "promotionId", "goodsName", "goodsPicture", "goodsFloorPrice", "goodsCostPrice");
        o.put("effectiveTime", String.valueOf(Shared.at(b, "effectiveMinutes")));
        o.put("invalidTime", String.valueOf(Shared.at(b, "invalidMinutes")));
        return o;
    }

    /** The promotion gateway's plain answer: code "00000" and the result. */
    static JSONObject gateway(Object result) {
        JSONObject o = new JSONObject(true);
        o.put("code", "00000");
        o.put("errorMessage", "");
        o.put("result", result);
        return o;
    }
}
