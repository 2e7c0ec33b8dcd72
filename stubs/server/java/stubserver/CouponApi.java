/*
 * Server replacement, the member's coupons ("mine"): the coupons received (table memberCoupons, written by the home
 * tab) by state, their counts, and one coupon's detail. State: status "1" used; status "2", or unused past the
 * coupon's last day, expired; otherwise usable.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

class CouponApi {

    static final String USABLE = "1";
    static final String USED = "2";
    static final String EXPIRED = "3";

    static void register() {
        // 我的优惠券：type 1 可使用，2 已使用，3 已过期
        StubServer.on("/hgjCoupon/queryCouponListVN.htm", r -> {
            JSONObject m = Db.member(r);
            if (m == null) {
                return Shared.relogin(r);
            }
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject mc : Db.all("memberCoupons", "memberno", m.getString("memberno"))) {
                JSONObject c = Db.one("coupons", "couponid", mc.get("couponid"));
                if (c != null && state(mc, c).equals(r.str("type"))) {
                    out.add(item(c));
                }
            }
            return r.ok(out);
        });

        // 各状态的张数
        StubServer.on("/hgjCoupon/queryCount.htm", r -> {
            JSONObject m = Db.member(r);
            if (m == null) {
                return Shared.relogin(r);
            }
            int[] n = new int[4];
            for (JSONObject mc : Db.all("memberCoupons", "memberno", m.getString("memberno"))) {
                JSONObject c = Db.one("coupons", "couponid", mc.get("couponid"));
                if (c != null) {
                    n[Integer.parseInt(state(mc, c))]++;
                }
            }
            JSONObject o = new JSONObject(true);
            o.put("available", String.valueOf(n[1]));
            o.put("used", String.valueOf(n[2]));
            o.put("expire", String.valueOf(n[3]));
            return r.ok(o);
        });

        // 优惠券详情
        StubServer.on("/hgjCoupon/queryCouponDetailVN.htm", r -> {
            JSONObject c = Db.one("coupons", "couponid", r.str("couponid"));
            if (c == null || !Db.same(c.get("orgid"), r.str("orgid"))) {
                return r.fail("优惠券不存在");
            }
            JSONObject o = HomeApi.coupon(c);
            JSONObject shop = Shared.shop(c.getString("orgid"));
            o.put("orgname", shop == null ? "" : shop.getString("shop_name"));
            return r.ok(o);
        });
    }

    /** The tab a received coupon belongs to. */
    static String state(JSONObject memberCoupon, JSONObject coupon) {
        String status = memberCoupon.getString("status");
        if ("1".equals(status)) {
            return USED;
        }
        if ("2".equals(status) || HomeApi.validTo(coupon) < System.currentTimeMillis()) {
            return EXPIRED;
        }
        return USABLE;
    }

    /** A coupon as MyCouponItem reads it in the list: its shop as the source, its scope as cpcope. */
    private static JSONObject item(JSONObject c) {
        JSONObject o = HomeApi.coupon(c);
        JSONObject shop = Shared.shop(c.getString("orgid"));
        o.put("identityname", shop == null ? "" : shop.getString("shop_name"));
        o.put("cpcope", c.getString("scope"));
        return o;
    }
}
