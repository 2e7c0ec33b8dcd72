/*
 * Server replacement, order area: placing an order (from the cart or buy-now, with the order's coupons, full gift and
 * default address), the member's orders by state, cancel, confirm receipt, the group buy's final payment, logistics
 * and comments. Orders are the rows of table "orders" (one per shop: recordid, memberno, friendno (the member an
 * order placed by the older generation is for), orgid, outtradno, status,
 * recordstatus, ddstatus, paytype, delivery, sptag, promotionid, total, cplastmoney, sptotalmomey, coupon, receiver,
 * message, dates, express, lines[itemid, spxxno, buynum, spprice, totalprice ...]).
 * States as the app reads them: recordstatus 0 closed; status 3 waits for payment, 1 placed (to ship), 4 shipped (to
 * confirm), 0 received (to comment), 2 commented, 5 cancellation to review, 6 group-buy deposit paid.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class OrderApi {

    static final int TO_PAY = 3;
    static final int PLACED = 1;
    static final int SHIPPED = 4;
    static final int RECEIVED = 0;
    static final int COMMENTED = 2;
    static final int TO_REVIEW = 5;
    static final int DEPOSIT_PAID = 6;

    /** An order waits this long for its online payment. */
    private static final long PAY_WITHIN = 30 * 60_000L;
    /** Logistics steps after shipping: collected at once, in transit after an hour, out for delivery after a day. */
    private static final long HOUR = 60 * 60_000L;
    private static final long DAY = 24 * HOUR;

    static void register() {
        // 默认收货地址：没有地址时是空对象
        StubServer.on("/memberAddressApp/memberAddress.htm", r -> {
            JSONObject m = Db.member(r);
            if (m == null) {
                return Shared.relogin(r);
            }
            JSONObject chosen = null;
            for (JSONObject a : Db.all("addresses", "memberno", m.getString("memberno"))) {
                if (chosen == null || "1".equals(a.getString("flag"))) {
                    chosen = a;
                }
            }
            return r.ok(chosen == null ? new JSONObject() : AddressApi.address(chosen));
        });

        // 下单可用 / 不可用的优惠券：本店已领、未用、未过期且满足门槛的可用，面额大的在前
        StubServer.on("/shoppingcart/queryShopingHgjcouponList.htm", r -> {
            JSONObject m = Db.member(r);
            if (m == null) {
                return Shared.relogin(r);
            }
            double total = Shared.money(r.str("total"));
            List<JSONObject> effect = new ArrayList<>();
            List<JSONObject> invalid = new ArrayList<>();
            for (JSONObject mc : Db.all("memberCoupons", "memberno", m.getString("memberno"))) {
                JSONObject c = Db.one("coupons", "couponid", mc.get("couponid"));
                if (c == null || !CouponApi.USABLE.equals(CouponApi.state(mc, c))) {
                    continue;
                }
                boolean fits = Db.same(c.get("orgid"), r.str("orgid")) && total >= Shared.money(c.get("cpfirst"));
                JSONObject oc = orderCoupon(c);
                // 旧版读 realmoney：用券后实付
                oc.put("realmoney", Shared.money(Math.max(0, total - c.getDoubleValue("cplastmoney"))));
                (fits ? effect : invalid).add(oc);
            }
            effect.sort(Comparator.comparingDouble((JSONObject c) -> c.getDoubleValue("cplastmoney")).reversed());
            JSONObject o = new JSONObject(true);
            o.put("effectCount", effect.size());
            o.put("effectList", effect);
            o.put("invalidCount", invalid.size());
            o.put("invalidList", invalid);
            return r.ok(o);
        });

        // 满赠：金额达到的最高一档
        StubServer.on("/fullgifts/activityAward.htm", r -> {
            JSONObject shop = Shared.shop(r.str("orgid"));
            String gift = shop == null ? null : fullGift(shop, Shared.money(r.str("totalprice")));
            JSONObject o = new JSONObject(true);
            o.put("type", gift == null ? 0 : 1);
            o.put("fullgiftsid", gift == null ? "" : r.str("orgid"));
            o.put("fullgiftstxt", gift == null ? "" : gift);
            return r.ok(o);
        });

        // 下单：每个门店一单，返回单据 id；下单的商品离开购物车。团购（sptag 9）是为付过定金的单付尾款
        StubServer.on("/shoppingcart/buyNowVN.htm", r -> {
            JSONObject m = Db.member(r);
            if (m == null) {
                return Shared.relogin(r);
            }
            JSONArray entities = r.params.getJSONArray("jsonStrEntity");
            JSONArray lines = r.params.getJSONArray("jsonStrSpxx");
            if (entities == null || entities.isEmpty() || lines == null || lines.isEmpty()) {
                return r.fail("商品信息为空");
            }
            JSONObject depositOrder = "9".equals(lines.getJSONObject(0).getString("sptag"))
                    ? depositOrder(m, r.str("promotionId")) : null;
            if (depositOrder != null) {
                return payRestOfGroupBuy(r, m, entities.getJSONObject(0), depositOrder);
            }
            // 先全部检查，再落单
            for (Object o : entities) {
                String error = check(m, (JSONObject) o, linesOf(lines, ((JSONObject) o).getString("spxxorgid")),
                        r.str("promotionId"));
                if (error != null) {
                    return r.fail(error);
                }
            }
            JSONArray ids = new JSONArray();
            for (Object o : entities) {
                JSONObject entity = (JSONObject) o;
                JSONObject order = place(m, entity, linesOf(lines, entity.getString("spxxorgid")), r.str("promotionId"));
                ids.add(order.getString("recordid"));
            }
            return r.ok(ids);
        });

        // 卖场秒杀下单前：活动进行中、库存够、不超过限购
        StubServer.on("/shoppingcart/checkSeckillAuthority.htm", r -> {
            JSONObject s = Db.one("seckills", "promotionId", r.str("promotionId"));
            long now = System.currentTimeMillis();
            int count = r.integer("buyCount", 1);
            if (s == null || now < Shared.at(s, "beginMinutes") || now > Shared.at(s, "endMinutes")) {
                return r.fail("秒杀活动未开始或已结束");
            }
            if (s.getIntValue("limitnum") < count) {
                return r.fail("商品已抢光");
            }
            if (!s.getString("limitbuynum").isEmpty() && count > s.getIntValue("limitbuynum")) {
                return r.fail("每人限购" + s.getString("limitbuynum") + "件");
            }
            return r.ok(null);
        });

        // 各状态订单数：1 全部、2 进行中、3 已完成、4 已关闭
        StubServer.on("/memberBuyRecord/queryCountByStatusVN.htm", r -> {
            JSONObject m = Db.member(r);
            if (m == null) {
                return Shared.relogin(r);
            }
            if (OldOrderApi.old(r)) {
                return OldOrderApi.counts(r, m);
            }
            JSONArray list = new JSONArray();
            for (int tab = 1; tab <= 4; tab++) {
                JSONObject c = new JSONObject(true);
                c.put("recordstatus", tab);
                c.put("statuscount", ordersOf(m, tab).size());
                list.add(c);
            }
            JSONObject o = new JSONObject(true);
            o.put("statuslist", list);
            return r.ok(o);
        });

        // 订单列表：recordstatus 为页签，start..end 从 1 起
        StubServer.on("/memberBuyRecord/queryBuyRecordByMemberList.htm", r -> {
            JSONObject m = Db.member(r);
            if (m == null) {
                return Shared.relogin(r);
            }
            if (OldOrderApi.old(r)) {
                return OldOrderApi.list(r, m);
            }
            List<JSONObject> rows = ordersOf(m, r.integer("recordstatus", 1));
            int first = r.integer("start", 1);
            int last = r.integer("end", rows.size());
            JSONArray list = new JSONArray();
            for (int i = Math.max(first, 1); i <= Math.min(last, rows.size()); i++) {
                list.add(order(rows.get(i - 1)));
            }
            JSONObject o = new JSONObject(true);
            o.put("recordlist", list);
            return r.ok(o);
        });

        // 订单详情
        StubServer.on("/memberBuyRecord/queryRecordDetailInfoVN.htm", r -> {
            JSONObject m = Db.member(r);
            if (m == null) {
                return Shared.relogin(r);
            }
            JSONObject order = own(m, r.str("recordid"));
            if (order == null) {
                return r.fail("订单不存在");
            }
            return r.ok(OldOrderApi.old(r) ? OldOrderApi.org(order) : orderOrg(order));
        });

        // 确认收货：只有已发货的单
        StubServer.on("/memberBuyRecord/updateRecord.htm", r -> {
            JSONObject m = Db.member(r);
            if (m == null) {
                return Shared.relogin(r);
            }
            JSONObject order = own(m, r.str("recordid"));
            boolean ok = order != null && open(order) && order.getIntValue("status") == SHIPPED;
            if (ok) {
                order.put("status", RECEIVED);
                order.put("receivedAt", System.currentTimeMillis());
            }
            return r.ok(success(ok));
        });

        // 申请取消：在线支付且已付款、未发货的单，取消后退款由门店审核
        StubServer.on("/cancellationOrder/applyCancellationOrder.htm", r -> {
            JSONObject m = Db.member(r);
            if (m == null) {
                return Shared.relogin(r);
            }
            JSONObject order = own(m, r.str("orderno"));
            boolean ok = order != null && open(order) && order.getIntValue("status") == PLACED
                    && order.getIntValue("paytype") == 2 && order.getIntValue("ddstatus") == 1;
            if (ok) {
                order.put("status", TO_REVIEW);
            }
            return r.ok(success(ok));
        });

        // 取消订单：未付款或未发货的单关闭，优惠券和库存退回
        StubServer.on("/memberBuyRecord/deleteRecord.htm", r -> {
            JSONObject m = Db.member(r);
            if (m == null) {
                return Shared.relogin(r);
            }
            JSONObject order = own(m, r.str("recordid"));
            int status = order == null ? -1 : order.getIntValue("status");
            boolean ok = order != null && open(order) && (status == TO_PAY || status == PLACED);
            if (ok) {
                close(order);
            }
            return r.ok(success(ok));
        });

        // 团购单的定金 / 尾款
        StubServer.on("/memberBuyRecord/queryBelongInfo.htm", r -> {
            JSONObject b = Db.one("groupBuys", "promotionId", r.str("promotionId"));
            if (b == null || !Db.same(b.get("orgid"), r.str("orgid"))) {
                return r.fail("活动不存在");
            }
            JSONObject g = Db.one("goods", "spxxno", b.get("skuCode"));
            double price = GroupBuyApi.price(b);
            double deposit = GroupBuyApi.deposit(b);
            JSONObject o = new JSONObject(true);
            o.put("depositType", b.getString("depositType"));
            o.put("deliveryType", g == null ? "" : g.getString("delivery"));
            o.put("payType", "2");
            o.put("total", Shared.money(price));
            o.put("groupBuyingMoney", Shared.money(deposit));
            o.put("sptotalmomey", Shared.money(price - deposit));
            o.put("originalprice", b.getString("skuCostPrice"));
            return r.ok(o);
        });

        // 物流：由订单的发货、签收时间推出
        StubServer.on("/memberBuyRecord/selectLogisticDetail.htm", r -> {
            JSONObject m = Db.member(r);
            if (m == null) {
                return Shared.relogin(r);
            }
            JSONObject order = null;
            for (JSONObject o : Db.all("orders", "outtradno", r.str("orderNo"))) {
                if (Db.same(o.get("memberno"), m.get("memberno"))) {
                    order = o;
                }
            }
            JSONArray out = new JSONArray();
            if (order != null && order.getLongValue("shippedAt") > 0) {
                JSONObject item = new JSONObject(true);
                item.put("com", order.getString("expressDeliveryCompany"));
                item.put("nu", order.getString("expressDeliveryOrderNo"));
                item.put("state", logisticsState(order));
                item.put("data", trace(order));
                item.put("spxxNo", r.str("spxxNo"));
                item.put("orderNo", order.getString("outtradno"));
                out.add(item);
            }
            return r.ok(out);
        });

        // 评价：已收货的单，每件商品一条评论（按 spxxno 存，商品详情的评论页列出），之后订单为已评价
        StubServer.on("/memberBuyRecord/addCommentForItem.htm", r -> {
            JSONObject m = Db.member(r);
            if (m == null) {
                return Shared.relogin(r);
            }
            JSONObject json = JSON.parseObject(r.str("json"));
            JSONObject order = json == null ? null : own(m, json.getString("recordid"));
            if (order == null || !open(order) || order.getIntValue("status") != RECEIVED) {
                return r.fail("该订单不能评价");
            }
            String now = Shared.dateTime(System.currentTimeMillis());
            for (Object o : json.getJSONArray("commentlist")) {
                JSONObject c = (JSONObject) o;
                JSONObject line = null;
                for (Object l : order.getJSONArray("lines")) {
                    if (Db.same(((JSONObject) l).get("itemid"), c.get("itemid"))) {
                        line = (JSONObject) l;
                    }
                }
                if (line == null) {
                    continue;
                }
                JSONObject row = new JSONObject(true);
                row.put("spxxno", line.getString("spxxno"));
                row.put("orgid", order.getString("orgid"));
                row.put("memberno", m.getString("memberno"));
                row.put("goodstar", c.getString("goodstar"));
                row.put("content", c.getString("content"));
                JSONArray imgs = c.getJSONArray("imgaddress");
                row.put("imgList", imgs == null ? new JSONArray() : imgs);
                row.put("createtime", now);
                row.put("anonymous", json.getString("anonymous"));
                row.put("recordid", order.getString("recordid"));
                row.put("itemid", line.getString("itemid"));
                Db.insert("comments", row, null);
            }
            order.put("descstar", json.getString("descstar"));
            order.put("servstar", json.getString("servstar"));
            order.put("status", COMMENTED);
            return r.envelope("1", "评价成功", null);
        });
    }

    // ---- placing ----

    private static List<JSONObject> linesOf(JSONArray lines, String orgid) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : lines) {
            if (Db.same(((JSONObject) o).get("spxxorgid"), orgid)) {
                out.add((JSONObject) o);
            }
        }
        return out;
    }

    /** Why one shop's order cannot be placed, or null. */
    private static String check(JSONObject m, JSONObject entity, List<JSONObject> lines, String promotionId) {
        if (lines.isEmpty()) {
            return "商品信息为空";
        }
        if ("9".equals(lines.get(0).getString("sptag")) && (Db.one("groupBuys", "promotionId", promotionId) == null
                || GroupBuyApi.record(m, promotionId) == null)) {
            return "请先参团";
        }
        for (JSONObject line : lines) {
            JSONObject g = Db.one("goods", "spxxno", line.get("spxxno"));
            if (!GoodsApi.onShelf(g)) {
                return "商品已下架";
            }
            if (g.getIntValue("amount") < line.getIntValue("spxxnum")) {
                return g.getString("spxxname") + "库存不足";
            }
        }
        if ("2".equals(entity.getString("delivery"))
                && AddressApi.own(m, entity.getString("receiveid")) == null) {
            return "请选择收货地址";
        }
        return null;
    }

    /**
     * Makes one shop's order: lines priced from the shelf (or the running seckill, or the group buy's reached price
     * less the deposit paid), the coupon taken off.
     */
    private static JSONObject place(JSONObject m, JSONObject entity, List<JSONObject> lines, String promotionId) {
        long now = System.currentTimeMillis();
        String memberno = m.getString("memberno");
        JSONObject shop = Shared.shop(entity.getString("spxxorgid"));
        JSONObject order = new JSONObject(true);
        order.put("memberno", memberno);
        order.put("orgid", entity.getString("spxxorgid"));
        order.put("orgname", shop == null ? "" : shop.getString("shop_name"));
        order.put("tel", shop == null ? "" : shop.getString("representativephone"));
        String sptag = lines.get(0).getString("sptag");
        order.put("sptag", sptag == null || sptag.isEmpty() ? "0" : sptag);
        order.put("promotionid", promotionId);
        order.put("friendno", entity.getString("friendno"));
        JSONArray items = new JSONArray();
        double total = 0;
        double deposit = 0;
        int itemid = nextItemId();
        JSONObject group = "9".equals(lines.get(0).getString("sptag")) ? Db.one("groupBuys", "promotionId", promotionId) : null;
        for (JSONObject line : lines) {
            JSONObject g = Db.one("goods", "spxxno", line.get("spxxno"));
            JSONObject kill = "6".equals(line.getString("sptag")) ? GoodsApi.runningSeckill(g, now) : null;
            double price = group != null ? GroupBuyApi.price(group)
                    : Shared.money(kill != null ? kill.get("price") : g.get("price"));
            int num = line.getIntValue("spxxnum");
            JSONObject item = new JSONObject(true);
            item.put("itemid", String.valueOf(itemid++));
            item.put("spxxno", g.getString("spxxno"));
            item.put("spxxname", g.getString("spxxname"));
            item.put("imgaddress", g.getString("jpgorder"));
            item.put("buynum", num);
            item.put("spprice", Shared.money(price));
            item.put("totalprice", Shared.money(price * num));
            item.put("sptag", group != null ? "9" : kill != null ? "6" : g.getString("sptag"));
            item.put("promotionid", group != null ? promotionId : kill != null ? kill.getString("promotionId") : "");
            if (group != null) {
                JSONObject join = GroupBuyApi.record(m, promotionId);
                deposit = "1".equals(join.getString("depositPaid")) ? GroupBuyApi.deposit(group) : 0;
                item.put("promotiontype", "1");
                item.put("groupBuyingMoney", Shared.money(deposit));
                item.put("grouppaydate", Shared.dateTime(Shared.at(group, "endMinutes")));
            }
            item.put("agentNo", line.getString("agentNo"));
            item.put("taskNo", line.getString("taskNo"));
            items.add(item);
            total += price * num;
            g.put("amount", String.valueOf(g.getIntValue("amount") - num));
            g.put("sales", String.valueOf(g.getIntValue("sales") + num));
            if (kill != null) {
                kill.put("limitnum", String.valueOf(kill.getIntValue("limitnum") - num));
                kill.put("sold", kill.getIntValue("sold") + num);
            }
            Db.table("cart").removeIf(o -> Db.same(((JSONObject) o).get("userid"), memberno)
                    && Db.same(((JSONObject) o).get("spxxno"), g.get("spxxno")));
        }
        order.put("lines", items);

        double discount = 0;
        JSONObject mc = usableCoupon(m, entity.getString("couponid"), order.getString("orgid"), total);
        if (mc != null) {
            discount = Shared.money(Db.one("coupons", "couponid", mc.get("couponid")).get("cplastmoney"));
            mc.put("status", "1");
            order.put("couponid", mc.getString("couponid"));
        }
        double pay = Math.max(0, total - discount - deposit);
        order.put("total", Shared.money(total));
        order.put("cplastmoney", Shared.money(discount));
        order.put("sptotalmomey", Shared.money(pay));
        order.put("fullgiftstxt", shop == null ? null : fullGift(shop, pay));
        order.put("message", entity.getString("message"));
        receiver(order, AddressApi.own(m, entity.getString("receiveid")));
        order.put("delivery", entity.getIntValue("delivery"));
        order.put("paytype", entity.getIntValue("paytype"));
        // 货到付款（及不用付钱的单）直接下单成功，在线支付的等付款
        boolean online = entity.getIntValue("paytype") == 2 && pay > 0;
        order.put("status", online ? TO_PAY : PLACED);
        order.put("recordstatus", 1);
        order.put("ddstatus", 0);
        order.put("createdate", Shared.dateTime(now));
        order.put("endpaydate", online ? Shared.dateTime(now + PAY_WITHIN) : "");
        order.put("paydate", "");
        Db.insert("orders", order, "recordid");
        order.put("outtradno", Shared.date(now).replace("-", "") + String.format("%06d", order.getIntValue("recordid")));
        return order;
    }

    /** The member's open group-buy order whose deposit is paid and whose rest is still due, or null. */
    private static JSONObject depositOrder(JSONObject m, String promotionId) {
        for (JSONObject o : Db.all("orders", "memberno", m.getString("memberno"))) {
            if (open(o) && o.getIntValue("status") == DEPOSIT_PAID && Db.same(o.get("promotionid"), promotionId)) {
                return o;
            }
        }
        return null;
    }

    /** The final payment of a group-buy order whose deposit is paid: it gets delivery, payment and receiver now. */
    private static Req.Reply payRestOfGroupBuy(Req r, JSONObject m, JSONObject entity, JSONObject order) {
        JSONObject address = AddressApi.own(m, entity.getString("receiveid"));
        if ("2".equals(entity.getString("delivery")) && address == null) {
            return r.fail("请选择收货地址");
        }
        receiver(order, address);
        order.put("delivery", entity.getIntValue("delivery"));
        order.put("paytype", entity.getIntValue("paytype"));
        order.put("message", entity.getString("message"));
        boolean online = entity.getIntValue("paytype") == 2;
        order.put("status", online ? TO_PAY : PLACED);
        order.put("endpaydate", online ? Shared.dateTime(System.currentTimeMillis() + PAY_WITHIN) : "");
        JSONArray ids = new JSONArray();
        ids.add(order.getString("recordid"));
        return r.ok(ids);
    }

    private static void receiver(JSONObject order, JSONObject address) {
        JSONObject a = address == null ? null : AddressApi.address(address);
        order.put("receiveid", a == null ? "" : a.getString("addressid"));
        order.put("receivename", a == null ? "" : a.getString("name"));
        order.put("receivetel", a == null ? "" : a.getString("tel"));
        order.put("receiveaddress", a == null ? "" : a.getString("detailAddress"));
    }

    private static int nextItemId() {
        int max = 0;
        for (JSONObject o : Db.all("orders", null, null)) {
            for (Object l : o.getJSONArray("lines")) {
                max = Math.max(max, ((JSONObject) l).getIntValue("itemid"));
            }
        }
        return max + 1;
    }

    /** The member's unused coupon of this shop when the amount reaches its threshold, or null. */
    private static JSONObject usableCoupon(JSONObject m, String couponid, String orgid, double total) {
        if (couponid == null || couponid.isEmpty()) {
            return null;
        }
        for (JSONObject mc : Db.all("memberCoupons", "memberno", m.getString("memberno"))) {
            JSONObject c = Db.one("coupons", "couponid", mc.get("couponid"));
            if (Db.same(mc.get("couponid"), couponid) && c != null && Db.same(c.get("orgid"), orgid)
                    && CouponApi.USABLE.equals(CouponApi.state(mc, c)) && total >= Shared.money(c.get("cpfirst"))) {
                return mc;
            }
        }
        return null;
    }

    /** A coupon as GouWuYouHuiQuanEntity reads it: a number id and amount. */
    private static JSONObject orderCoupon(JSONObject c) {
        JSONObject o = HomeApi.coupon(c);
        o.put("couponid", c.getIntValue("couponid"));
        o.put("cplastmoney", c.getDoubleValue("cplastmoney"));
        JSONObject shop = Shared.shop(c.getString("orgid"));
        o.put("identityname", shop == null ? "" : shop.getString("shop_name"));
        o.put("cpcope", c.getString("scope"));
        return o;
    }

    private static final Pattern THRESHOLD = Pattern.compile("满\\s*(\\d+(\\.\\d+)?)");

    /** The shop's full-gift text of the highest threshold the amount reaches ("单笔满 99 元赠送..."), or null. */
    static String fullGift(JSONObject shop, double amount) {
        String best = null;
        double bestAt = -1;
        for (Object o : ShopApi.fullgifts(shop)) {
            Matcher mt = THRESHOLD.matcher(String.valueOf(o));
            if (mt.find()) {
                double at = Double.parseDouble(mt.group(1));
                if (amount >= at && at > bestAt) {
                    best = String.valueOf(o);
                    bestAt = at;
                }
            }
        }
        return best;
    }

    // ---- states ----

    static boolean open(JSONObject order) {
        return order.getIntValue("recordstatus") != 0;
    }

    /** The member's order with this record id, or null. */
    static JSONObject own(JSONObject m, String recordid) {
        JSONObject o = Db.one("orders", "recordid", recordid);
        return o != null && Db.same(o.get("memberno"), m.get("memberno")) ? o : null;
    }

    /** The member's orders of a tab (1 all, 2 running, 3 done, 4 closed), newest first. */
    static List<JSONObject> ordersOf(JSONObject m, int tab) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : Db.all("orders", "memberno", m.getString("memberno"))) {
            int status = o.getIntValue("status");
            boolean done = open(o) && (status == RECEIVED || status == COMMENTED);
            if (tab == 1 || tab == 2 && open(o) && !done || tab == 3 && done || tab == 4 && !open(o)) {
                out.add(o);
            }
        }
        out.sort(Comparator.comparingInt((JSONObject o) -> o.getIntValue("recordid")).reversed());
        return out;
    }

    /** Closes an order: its coupon back to unused, its goods back on stock. */
    private static void close(JSONObject order) {
        order.put("recordstatus", 0);
        for (JSONObject mc : Db.all("memberCoupons", "memberno", order.get("memberno"))) {
            if (Db.same(mc.get("couponid"), order.get("couponid"))) {
                mc.put("status", "0");
            }
        }
        for (Object l : order.getJSONArray("lines")) {
            JSONObject line = (JSONObject) l;
            JSONObject g = Db.one("goods", "spxxno", line.get("spxxno"));
            if (g != null) {
                g.put("amount", String.valueOf(g.getIntValue("amount") + line.getIntValue("buynum")));
            }
        }
    }

    private static JSONObject success(boolean ok) {
        JSONObject o = new JSONObject(true);
        o.put("success", ok ? "1" : "0");
        return o;
    }

    /** Logistics state of a shipped order: "1" collected, "0" in transit, "5" out for delivery, "3" signed. */
    static String logisticsState(JSONObject order) {
        if (order.getLongValue("shippedAt") <= 0) {
            return "";
        }
        if (order.getLongValue("receivedAt") > 0) {
            return "3";
        }
        long since = System.currentTimeMillis() - order.getLongValue("shippedAt");
        return since < HOUR ? "1" : since < DAY ? "0" : "5";
    }

    /** The trace of a shipped order, newest first. */
    private static JSONArray trace(JSONObject order) {
        long shipped = order.getLongValue("shippedAt");
        long now = System.currentTimeMillis();
        String company = order.getString("expressDeliveryCompany");
        JSONArray steps = new JSONArray();
        steps.add(step(shipped, company + "已揽收，" + order.getString("orgname") + "已发货"));
        if (now - shipped >= HOUR) {
            steps.add(step(shipped + HOUR, "快件运送中"));
        }
        if (now - shipped >= DAY) {
            steps.add(step(shipped + DAY, "快件派送中，收货人：" + order.getString("receivename")));
        }
        if (order.getLongValue("receivedAt") > 0) {
            steps.add(step(order.getLongValue("receivedAt"), "已签收"));
        }
        JSONArray newestFirst = new JSONArray();
        for (int i = steps.size() - 1; i >= 0; i--) {
            newestFirst.add(steps.get(i));
        }
        return newestFirst;
    }

    private static JSONObject step(long at, String context) {
        JSONObject o = new JSONObject(true);
        o.put("context", context);
        o.put("ftime", Shared.dateTime(at));
        return o;
    }

    // ---- as the app reads them ----

    /** An order of the list (Order): its one shop as orglist. */
    static JSONObject order(JSONObject row) {
        JSONObject o = new JSONObject(true);
        o.put("recordid", row.getIntValue("recordid"));
        o.put("status", row.getIntValue("status"));
        o.put("recordstatus", row.getIntValue("recordstatus"));
        o.put("ddstatus", row.getIntValue("ddstatus"));
        o.put("paytype", row.getIntValue("paytype"));
        o.put("tel", row.getString("tel"));
        o.put("total", row.getString("total"));
        o.put("sptotalmomey", row.getString("sptotalmomey"));
        o.put("orderExist", "1");
        o.put("isseckilled", "6".equals(row.getString("sptag")) ? "1" : "0");
        JSONArray orgs = new JSONArray();
        orgs.add(orderOrg(row));
        o.put("orglist", orgs);
        return o;
    }

    /** One shop's order (OrderOrg), also the detail screen's answer. */
    static JSONObject orderOrg(JSONObject row) {
        JSONObject o = Shared.pick(row, "orgname", "tel", "sptotalmomey", "fullgiftstxt", "paydate", "receiveaddress",
                "receivename", "recordid", "receivetel", "cplastmoney", "total", "createdate", "endpaydate", "message",
                "sptag", "outtradno", "promotionid", "expressDeliveryOrderNo", "expressDeliveryCompany");
        for (String f : new String[]{"ddstatus", "status", "recordstatus", "orgid", "paytype", "delivery"}) {
            o.put(f, row.getIntValue(f));
        }
        JSONArray goods = new JSONArray();
        int count = 0;
        for (Object l : row.getJSONArray("lines")) {
            goods.add(orderGoods(row, (JSONObject) l));
            count += ((JSONObject) l).getIntValue("buynum");
        }
        o.put("sptotalnum", count);
        o.put("spxxlist", goods);
        return o;
    }

    private static JSONObject orderGoods(JSONObject row, JSONObject line) {
        JSONObject o = Shared.pick(line, "spxxno", "spxxname", "imgaddress", "totalprice", "spprice", "sptag",
                "promotionid", "promotiontype", "groupBuyingMoney", "grouppaydate");
        o.put("itemid", line.getIntValue("itemid"));
        o.put("buynum", line.getIntValue("buynum"));
        o.put("sptotalnum", line.getIntValue("buynum"));
        o.put("sptotalmomey", row.getString("sptotalmomey"));
        o.put("state", logisticsState(row));
        o.put("recordstatus", row.getIntValue("recordstatus"));
        o.put("orgid", row.getIntValue("orgid"));
        o.put("orgname", row.getString("orgname"));
        o.put("recordid", row.getIntValue("recordid"));
        o.put("orderno", row.getString("outtradno"));
        o.put("paytype", row.getString("paytype"));
        o.put("delivery", row.getString("delivery"));
        o.put("tel", row.getString("tel"));
        return o;
    }
}
