/*
 * Server replacement, payment area: what an order waiting for payment asks before the payment screen (its payment
 * serial and amount, the store seckill's time check) and the scratch card an order earns. The payment itself is the
 * app's payment stand-in: nothing here marks an order paid. Scratch-card promotions are the rows of table
 * "scratchCards" (promotionId, orgId, minAmount, begin/endMinutes, activityRuleContent).
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;

class PayApi {

    static void register() {
        // 待支付单的支付流水号和金额
        StubServer.on("/shoppingcart/payWait.htm", r -> {
            JSONObject m = Db.member(r);
            if (m == null) {
                return Shared.relogin(r);
            }
            JSONObject order = OrderApi.own(m, r.str("recordid"));
            if (order == null || !OrderApi.open(order) || order.getIntValue("status") != OrderApi.TO_PAY) {
                return r.fail("订单无需支付");
            }
            int tries = order.getIntValue("payTries") + 1;
            order.put("payTries", tries);
            order.put("lsid", order.getString("outtradno") + String.format("%02d", tries));
            JSONObject o = new JSONObject(true);
            o.put("result", "0");
            o.put("lsid", order.getString("lsid"));
            o.put("fee", order.getString("sptotalmomey"));
            o.put("title", "汇掌柜购物");
            o.put("detail", order.getString("orgname"));
            return r.ok(o);
        });

        // 门店秒杀单付款前：还在付款时限内
        StubServer.on("/aliPay/validate.htm", r -> {
            JSONObject m = Db.member(r);
            if (m == null) {
                return Shared.relogin(r);
            }
            JSONObject order = OrderApi.own(m, r.str("recordid"));
            if (order == null || !OrderApi.open(order) || order.getIntValue("status") != OrderApi.TO_PAY) {
                return r.fail("订单不存在或无需支付");
            }
            if (System.currentTimeMillis() > time(order.getString("endpaydate"))) {
                return r.fail("订单已超过付款时间");
            }
            return r.ok(null);
        });

        // 订单详情：是否有刮刮卡（result "0" 有）
        StubServer.on("/groupBuying/showGuagual.htm", r -> {
            JSONObject m = Db.member(r);
            if (m == null) {
                return Shared.relogin(r);
            }
            JSONObject order = OrderApi.own(m, r.str("recordid"));
            JSONObject o = new JSONObject(true);
            boolean has = order != null && card(order) != null;
            o.put("result", has ? "0" : "-1");
            o.put("resultMessage", has ? "" : "该订单没有刮刮卡");
            return r.ok(o);
        });

        // 促销网关：订单（单据 id 或订单号）可刮奖时给出活动
        StubServer.on("/promotiongateway-war/lottery/validateScratchCard", r -> {
            JSONObject order = null;
            for (JSONObject o : Db.all("orders", "memberno", r.str("memberNo"))) {
                if (Db.same(o.get("recordid"), r.str("orderNo")) || Db.same(o.get("outtradno"), r.str("orderNo"))) {
                    order = o;
                }
            }
            JSONObject c = order == null ? null : card(order);
            JSONObject o = new JSONObject(true);
            if (c == null) {
                o.put("code", "10001");
                o.put("errorMessage", "该订单不能参与刮奖");
                return r.plain(o);
            }
            JSONObject result = new JSONObject(true);
            result.put("orgId", c.getString("orgId"));
            result.put("promotionId", c.getString("promotionId"));
            result.put("canScrapeAward", "1");
            o.put("code", "00000");
            o.put("result", result);
            return r.plain(o);
        });

        // 促销网关：刮刮卡活动规则
        StubServer.on("/promotiongateway-war/lottery/lotteryActivityRulePage", r -> {
            JSONObject c = Db.one("scratchCards", "promotionId", r.str("promotionId"));
            JSONObject o = new JSONObject(true);
            if (c == null) {
                o.put("code", "10002");
                o.put("errorMessage", "活动不存在");
                return r.plain(o);
            }
            JSONObject result = new JSONObject(true);
            result.put("activityRuleContent", c.getString("activityRuleContent"));
            o.put("code", "00000");
            o.put("result", result);
            return r.plain(o);
        });
    }

    /**
     * The scratch card an order earns, or null: a placed (not waiting for payment), open, non-group-buy order of a
     * shop whose card runs now, paying at least the card's minimum.
     */
    static JSONObject card(JSONObject order) {
        int status = order.getIntValue("status");
        if (!OrderApi.open(order) || status == OrderApi.TO_PAY || status == OrderApi.DEPOSIT_PAID
                || "9".equals(order.getString("sptag"))) {
            return null;
        }
        long now = System.currentTimeMillis();
        for (JSONObject c : Db.all("scratchCards", "orgId", order.get("orgid"))) {
            if (Shared.at(c, "beginMinutes") <= now && now <= Shared.at(c, "endMinutes")
                    && Shared.money(order.get("sptotalmomey")) >= Shared.money(c.get("minAmount"))) {
                return c;
            }
        }
        return null;
    }

    private static long time(String dateTime) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateTime).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }
}
