/*
 * Server replacement, phone recharge: the carrier and area of a number (from its prefix and segment), the packages
 * it can take (rechargePackages), the member's recharge vouchers (huafeiVouchers: usable for a package whose price
 * reaches the voucher's cpfirst), recharge orders (rechargeRecords), their list, detail and cancelling. Paying is
 * the app's payment stand-in: nothing here marks an order paid.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class RechargeApi {

    static void register() {
        // 手机号对应的运营商、归属地和充值包：type 1 话费，2 流量
        StubServer.on("/rechargeService/queryPackageInfo.htm", r -> {
            JSONObject info = numberInfo(r.str("tel"));
            if (info == null) {
                return r.fail("无法识别的手机号");
            }
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject p : Db.all("rechargePackages", "packageType", r.str("type"))) {
                if (serves(p, info.getString("ownoperatorname"))) {
                    list.add(Shared.pick(p, "packageId", "packageName", "packageUnit", "packagePrice", "packageType", "sort"));
                }
            }
            list.sort(Comparator.comparingInt(p -> p.getIntValue("sort")));
            info.put("packageList", list);
            return r.ok(info);
        });

        // 充值包可用（effectList）与不可用（invalidList，未达最低金额）的话费券
        StubServer.on("/shoppingcart/queryRechageHgjcouponList.htm", r -> {
            JSONObject m = Db.member(r);
            if (m == null) {
                return Shared.relogin(r);
            }
            JSONObject p = Db.one("rechargePackages", "packageId", r.str("packageId"));
            double price = p == null ? 0 : Shared.money(p.get("packagePrice"));
            List<JSONObject> effect = new ArrayList<>();
            List<JSONObject> invalid = new ArrayList<>();
            for (JSONObject v : Db.all("huafeiVouchers", "memberno", m.getString("memberno"))) {
                if (!CouponApi.USABLE.equals(state(v))) {
                    continue;
                }
                JSONObject o = HomeApi.coupon(v);
                if (p != null && price >= Shared.money(v.get("cpfirst"))) {
                    o.put("realmoney", Shared.money(Math.max(0, price - Shared.money(v.get("cplastmoney")))));
                    effect.add(o);
                } else {
                    invalid.add(o);
                }
            }
            // 优惠最多的排在前面（页面默认选第一张）
            effect.sort(Comparator.comparingDouble((JSONObject o) -> Shared.money(o.get("cplastmoney"))).reversed());
            JSONObject o = new JSONObject(true);
            o.put("effectList", effect);
            o.put("invalidList", invalid);
            return r.ok(o);
        });

        // 我的话费券：type 1 未使用，2 已使用，3 已过期
        StubServer.on("/hgjCoupon/queryVoucherList.htm", r -> {
            JSONObject m = Db.member(r);
            if (m == null) {
                return Shared.relogin(r);
            }
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject v : Db.all("huafeiVouchers", "memberno", m.getString("memberno"))) {
                if (state(v).equals(r.str("type"))) {
                    out.add(HomeApi.coupon(v));
                }
            }
            return r.ok(out);
        });

        // 下充值单：金额由套餐价和话费券算出，须与页面的 realmoney 相符；所用的券随单占用
        StubServer.on("/rechargeService/rechargeRecord.htm", r -> {
            JSONObject m = Db.member(r);
            if (m == null) {
                return Shared.relogin(r);
            }
            JSONObject info = numberInfo(r.str("tel"));
            if (info == null) {
                return r.fail("无法识别的手机号");
            }
            JSONObject p = Db.one("rechargePackages", "packageId", r.str("packageId"));
            if (p == null || !serves(p, info.getString("ownoperatorname"))) {
                return r.fail("该号码暂不支持此充值业务");
            }
            double price = Shared.money(p.get("packagePrice"));
            double sales = 0;
            JSONObject v = null;
            if (!r.str("couponid").isEmpty()) {
                v = Db.one("huafeiVouchers", "couponid", r.str("couponid"));
                if (v == null || !Db.same(v.get("memberno"), m.get("memberno")) || !CouponApi.USABLE.equals(state(v))
                        || price < Shared.money(v.get("cpfirst"))) {
                    return r.fail("该话费券不可用");
                }
                sales = Shared.money(v.get("cplastmoney"));
                if (Math.abs(Math.max(0, price - sales) - Shared.money(r.str("realmoney"))) > 0.001) {
                    return r.fail("支付金额有误，请重新下单");
                }
            }
            long now = System.currentTimeMillis();
            JSONObject rec = new JSONObject(true);
            rec.put("recordId", Shared.date(now).replace("-", "") + String.format("%06d", Db.table("rechargeRecords").size() + 1));
            rec.put("memberno", m.getString("memberno"));
            rec.put("orgid", Shared.shopId(r, "orgid"));
            rec.put("phonenNum", r.str("tel"));
            rec.put("attribution", info.getString("ownprovincename") + "," + info.getString("owncityname") + ","
                    + info.getString("ownoperatorname"));
            rec.put("packageId", p.getString("packageId"));
            rec.put("rechareName", p.getString("packageName"));
            rec.put("rechargeUnit", p.getString("packageUnit"));
            rec.put("type", p.getString("packageType"));
            rec.put("packagePrice", Shared.money(price));
            rec.put("sales", Shared.money(sales));
            rec.put("realPrice", Shared.money(Math.max(0, price - sales)));
            rec.put("couponid", v == null ? "" : v.getString("couponid"));
            rec.put("isExistCoupon", v == null ? "0" : "1");
            rec.put("payStatus", "0");
            rec.put("rechargeStatus", "0");
            rec.put("status", "1");
            rec.put("createTime", Shared.dateTime(now));
            rec.put("endPayTime", Shared.dateTime(now + 30 * 60_000L));
            Db.insert("rechargeRecords", rec, null);
            if (v != null) {
                v.put("status", "1");
                v.put("recordId", rec.getString("recordId"));
            }
            JSONObject o = new JSONObject(true);
            o.put("recordid", rec.getString("recordId"));
            return r.ok(o);
        });

        // 充值记录：会员未取消的充值单，新的在前
        StubServer.on("/rechargeService/queryRecordList.htm", r -> {
            JSONObject m = Db.member(r);
            if (m == null) {
                return Shared.relogin(r);
            }
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject rec : Db.all("rechargeRecords", "memberno", m.getString("memberno"))) {
                if ("1".equals(rec.getString("status"))) {
                    list.add(0, item(rec));
                }
            }
            JSONObject o = new JSONObject(true);
            o.put("recordList", list);
            return r.ok(o);
        });

        // 充值详情
        StubServer.on("/rechargeService/queryRecordDetail.htm", r -> {
            JSONObject m = Db.member(r);
            if (m == null) {
                return Shared.relogin(r);
            }
            JSONObject rec = own(m, r.str("recordid"));
            return rec == null ? r.fail("充值记录不存在") : r.ok(item(rec));
        });

        // 取消未支付的充值单，所用的话费券退回
        StubServer.on("/rechargeService/cancelRecord.htm", r -> {
            JSONObject m = Db.member(r);
            if (m == null) {
                return Shared.relogin(r);
            }
            JSONObject rec = own(m, r.str("recordid"));
            if (rec == null || !"0".equals(rec.getString("payStatus"))) {
                return r.fail("该订单不能取消");
            }
            rec.put("status", "0");
            JSONObject v = Db.one("huafeiVouchers", "recordId", rec.getString("recordId"));
            if (v != null) {
                v.put("status", "0");
                v.put("recordId", "");
            }
            return r.ok(null);
        });
    }

    /**
     * The carrier and area of an 11-digit number as PhonePackageInfo reads them, or null for a number of no known
     * carrier.
     */
    static JSONObject numberInfo(String tel) {
        if (!tel.matches("1\\d{10}")) {
            return null;
        }
        JSONObject info = new JSONObject(true);
        for (JSONObject op : Db.all("phoneOperators", null, null)) {
            if (("," + op.getString("prefixes") + ",").contains("," + tel.substring(0, 3) + ",")) {
                info.put("ownoperatorname", op.getString("ownoperatorname"));
            }
        }
        if (info.isEmpty()) {
            return null;
        }
        info.put("telphone", tel);
        JSONObject area = Db.one("phoneAreas", "segment", tel.substring(0, 7));
        JSONObject city = area == null ? null : Db.one("regions", "regionid", area.get("regionid"));
        JSONObject province = city == null ? null : Db.one("regions", "regionid", city.get("pid"));
        info.put("ownprovince", province == null ? "" : province.getString("regionid"));
        info.put("ownprovincename", province == null ? "" : province.getString("regionname"));
        info.put("owncityname", city == null ? "" : city.getString("regionname"));
        return info;
    }

    /** Whether a package serves a carrier: rows without 'operators' serve all. */
    private static boolean serves(JSONObject p, String operator) {
        String ops = p.getString("operators");
        return ops == null || ("," + ops + ",").contains("," + operator + ",");
    }

    /** The tab of a voucher, as CouponApi's states: used, expired, else usable. */
    private static String state(JSONObject v) {
        if ("1".equals(v.getString("status"))) {
            return CouponApi.USED;
        }
        return HomeApi.validTo(v) < System.currentTimeMillis() ? CouponApi.EXPIRED : CouponApi.USABLE;
    }

    private static JSONObject own(JSONObject m, String recordId) {
        JSONObject rec = Db.one("rechargeRecords", "recordId", recordId);
        return rec != null && Db.same(rec.get("memberno"), m.get("memberno")) && "1".equals(rec.getString("status"))
                ? rec : null;
    }

    /** A recharge order as RechargeRecordItem reads it. */
    private static JSONObject item(JSONObject rec) {
        return Shared.pick(rec, "recordId", "phonenNum", "attribution", "rechareName", "rechargeUnit", "type",
                "realPrice", "sales", "payStatus", "rechargeStatus", "createTime", "isExistCoupon", "status",
                "endPayTime");
    }
}
