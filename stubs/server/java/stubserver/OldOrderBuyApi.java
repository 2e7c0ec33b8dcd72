/*
 * Server replacement, the older generation's buying (com.example.huilin gouwu GoodsDetailActiviy, QuerenActivity,
 * GouWuZhiFuActivity): the activity price of a buy-now line, the payment channel an order waiting for payment is
 * paid through, and the queue service at the old path. The cart, placing the order, coupons, the seckill checks and
 * group buys are the newer generation's handlers (CartApi, OrderApi, GoodsDetailApi, GroupBuyApi) on the same
 * tables. Conventions: OldAccountApi.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

class OldOrderBuyApi {

    static void register() {
        // 立即购买：该商品此刻的活动价小计（进行中的秒杀价、会员已参团且在下单期的团购价，否则货架价）
        StubServer.on("/shoppingcart/qryActsPrice.htm", r -> {
            JSONObject m = Db.member(r);
            if (m == null) {
                return Shared.relogin(r);
            }
            Object first = JSON.parseObject(r.str("jsonStr")).getJSONArray("jsonStr").get(0);
            JSONObject line = first instanceof String ? JSON.parseObject((String) first) : (JSONObject) first;
            JSONObject g = Db.one("goods", "spxxno", line.get("spxxno"));
            if (!GoodsApi.onShelf(g)) {
                return r.fail("商品已下架");
            }
            int num = line.getIntValue("spxxnum");
            if (num < 1) {
                return r.fail("请选择商品数量");
            }
            if (num > g.getIntValue("amount")) {
                return r.fail("库存不足");
            }
            double price = Shared.money(g.get("price"));
            JSONObject kill = GoodsApi.runningSeckill(g, System.currentTimeMillis());
            JSONObject group = joinedGroupBuy(m, g);
            if (kill != null) {
                if (kill.getIntValue("limitnum") < num) {
                    return r.fail("商品已抢光");
                }
                if (!kill.getString("limitbuynum").isEmpty() && num > kill.getIntValue("limitbuynum")) {
                    return r.fail("每人限购" + kill.getString("limitbuynum") + "件");
                }
                price = Shared.money(kill.get("price"));
            } else if (group != null) {
                price = GroupBuyApi.price(group);
            }
            return r.ok(Shared.money(price * num));
        });

        // 在线支付前记下支付方式（payfrom 1 微信、2 支付宝）；只有待付款的单。orderid is the order's record id
        // (a new order) or its payWait serial lsid (an order paid from its detail)
        StubServer.on("/shoppingcart/updateServicetype.htm", r -> {
            JSONObject m = Db.member(r);
            if (m == null) {
                return Shared.relogin(r);
            }
            JSONObject order = OrderApi.own(m, r.str("orderid"));
            JSONObject paying = Db.one("orders", "lsid", r.str("orderid"));
            if (order == null && paying != null) {
                order = OrderApi.own(m, paying.getString("recordid"));
            }
            if (order == null || !OrderApi.open(order) || order.getIntValue("status") != OrderApi.TO_PAY) {
                return r.fail("订单不存在或无需支付");
            }
            order.put("payfrom", r.str("payfrom"));
            order.put("equipment", r.str("equipment"));
            return r.ok(null);
        });

        // 排队服务的旧路径（JSONP android(...)），同新版的 /data_sync/rest/token/
        StubServer.on("/mall_data_sync/rest/token/*", GoodsDetailApi::token);
    }

    /** The group buy of a goods in its order phase that the member joined (and holds), or null. */
    private static JSONObject joinedGroupBuy(JSONObject m, JSONObject g) {
        long now = System.currentTimeMillis();
        for (JSONObject b : Db.all("groupBuys", "skuCode", g.get("spxxno"))) {
            JSONObject join = GroupBuyApi.record(m, b.getString("promotionId"));
            if ("4".equals(HomeApi.activeState(b, now)) && join != null && GroupBuyApi.paid(join)) {
                return b;
            }
        }
        return null;
    }
}
