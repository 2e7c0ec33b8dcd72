/*
 * Server replacement, cart area: the member's cart grouped by shop, its count, adding, quantities and deleting.
 * Cart lines are the rows of table "cart" (userid = memberno, spxxno, spxxnum, spxxorgid, agentNo, taskNo); prices
 * come from the goods.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class CartApi {

    static void register() {
        // 购物车列表：按门店分组
        StubServer.on("/shoppingcart/getShoppingList.htm", r -> {
            JSONObject m = Db.member(r);
            if (m == null) {
                return Shared.relogin(r);
            }
            return r.ok(groups(m.getString("memberno")));
        });

        // 加入购物车
        StubServer.on("/shoppingcart/joinShoppingCart.htm", CartApi::join);

        // 修改数量
        StubServer.on("/shoppingcart/updateCartNum.htm", CartApi::update);

        // 删除（deleteType=delete），旧版清空（deleteAll）
        StubServer.on("/shoppingcart/deleteShoppingCart.htm", CartApi::delete);

        // 购物车商品件数
        StubServer.on("/shoppingcart/getNum.htm", r -> {
            JSONObject m = Db.member(r);
            if (m == null) {
                return Shared.relogin(r);
            }
            int n = 0;
            for (JSONObject line : Db.all("cart", "userid", m.getString("memberno"))) {
                n += line.getIntValue("spxxnum");
            }
            return r.ok(String.valueOf(n));
        });
    }

    /** Adds to the member's cart: a goods already there gets the quantity added, within the stock. */
    private static Req.Reply join(Req r) {
        JSONObject m = Db.member(r);
        if (m == null) {
            return Shared.relogin(r);
        }
        JSONObject g = Db.one("goods", "spxxno", r.str("spxxno"));
        if (!GoodsApi.onShelf(g)) {
            return r.fail("商品已下架");
        }
        int num = r.integer("spxxnum", 0);
        if (num < 1) {
            return r.fail("请选择商品数量");
        }
        JSONObject line = find(m, g.getString("spxxno"));
        int total = num + (line == null ? 0 : line.getIntValue("spxxnum"));
        if (total > g.getIntValue("amount")) {
            return r.fail("库存不足");
        }
        if (line == null) {
            line = new JSONObject(true);
            line.put("userid", m.getString("memberno"));
            line.put("spxxno", g.getString("spxxno"));
            line.put("spxxorgid", g.getString("orgid"));
            line.put("agentNo", "");
            line.put("taskNo", "");
            Db.insert("cart", line, null);
        }
        line.put("spxxnum", total);
        return r.ok(null);
    }

    /** Sets the quantities of the lines in jsonStr ({"jsonStr":[CartGoods]}); a quantity over the stock fails. */
    private static Req.Reply update(Req r) {
        JSONObject m = Db.member(r);
        if (m == null) {
            return Shared.relogin(r);
        }
        List<JSONObject> lines = sent(r);
        for (JSONObject sent : lines) {
            JSONObject line = find(m, sent.getString("spxxno"));
            if (line == null) {
                return r.fail("购物车中没有该商品");
            }
            JSONObject g = Db.one("goods", "spxxno", line.get("spxxno"));
            int num = sent.getIntValue("spxxnum");
            if (num < 1) {
                return r.fail("商品数量不能小于1");
            }
            if (g == null || num > g.getIntValue("amount")) {
                return r.fail("库存不足");
            }
        }
        for (JSONObject sent : lines) {
            find(m, sent.getString("spxxno")).put("spxxnum", sent.getIntValue("spxxnum"));
        }
        if (Des.KEYS[1].equals(r.key) && lines.size() == 1) {
            // 旧版 JoingwcBean 的 data 为该行的新小计
            return r.ok(line(find(m, lines.get(0).getString("spxxno")), "").getString("totalprice"));
        }
        return r.ok(null);
    }

    /**
     * Removes the lines in jsonStr ({"jsonStr":[CartGoods]}) from the member's cart; deleteType "deleteAll" (the older
     * generation's emptying, jsonStr {"userid"}) removes all of them.
     */
    private static Req.Reply delete(Req r) {
        JSONObject m = Db.member(r);
        if (m == null) {
            return Shared.relogin(r);
        }
        if ("deleteAll".equals(r.str("deleteType"))) {
            Db.table("cart").removeIf(o -> Db.same(((JSONObject) o).get("userid"), m.get("memberno")));
            return r.ok(null);
        }
        for (JSONObject sent : sent(r)) {
            JSONObject line = find(m, sent.getString("spxxno"));
            if (line != null) {
                Db.table("cart").remove(line);
            }
        }
        return r.ok(null);
    }

    /**
     * The lines a request names in jsonStr = {"jsonStr":[...]}; the app's org.json puts each line in as the text of
     * its JSON, so an element is an object or a string holding one.
     */
    private static List<JSONObject> sent(Req r) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : JSON.parseObject(r.str("jsonStr")).getJSONArray("jsonStr")) {
            out.add(o instanceof String ? JSON.parseObject((String) o) : (JSONObject) o);
        }
        return out;
    }

    /** The member's cart line of a goods, or null. */
    static JSONObject find(JSONObject member, String spxxno) {
        for (JSONObject line : Db.all("cart", "userid", member.getString("memberno"))) {
            if (Db.same(line.get("spxxno"), spxxno)) {
                return line;
            }
        }
        return null;
    }

    /** The member's cart as CartItem[]: one group per shop, each line priced from its goods. */
    static List<JSONObject> groups(String memberno) {
        Map<String, JSONObject> byShop = new LinkedHashMap<>();
        for (JSONObject line : Db.all("cart", "userid", memberno)) {
            String orgid = line.getString("spxxorgid");
            JSONObject group = byShop.get(orgid);
            if (group == null) {
                JSONObject shop = Shared.shop(orgid);
                group = new JSONObject(true);
                group.put("userid", memberno);
                group.put("orgid", orgid);
                group.put("orgname", shop == null ? "" : shop.getString("shop_name"));
                group.put("fullgiftstxt", shop == null ? new JSONArray() : ShopApi.fullgifts(shop));
                group.put("spxxList", new JSONArray());
                byShop.put(orgid, group);
            }
            group.getJSONArray("spxxList").add(line(line, group.getString("orgname")));
        }
        return new ArrayList<>(byShop.values());
    }

    /** One cart line as CartGoods at the shelf price: status "1" while the goods is on the shelf and in stock. */
    static JSONObject line(JSONObject line, String orgname) {
        JSONObject g = Db.one("goods", "spxxno", line.get("spxxno"));
        JSONObject o = new JSONObject(true);
        int num = line.getIntValue("spxxnum");
        o.put("userid", line.getString("userid"));
        o.put("spxxno", line.getString("spxxno"));
        o.put("spxxnum", num);
        o.put("spxxorgid", line.getString("spxxorgid"));
        o.put("orgname", orgname);
        o.put("agentNo", line.getString("agentNo"));
        o.put("taskNo", line.getString("taskNo"));
        if (g == null) {
            o.put("spxxname", "商品已下架");
            o.put("spxxprice", "0.00");
            o.put("totalprice", "0.00");
            o.put("status", "0");
            return o;
        }
        double price = Shared.money(g.get("price"));
        o.put("spxxname", g.getString("spxxname"));
        o.put("spxxprice", g.getString("price"));
        o.put("totalprice", Shared.money(price * num));
        o.put("picpath", g.getString("jpgorder"));
        o.put("delivery", g.getString("delivery"));
        o.put("sptag", g.getString("sptag"));
        o.put("status", GoodsApi.onShelf(g) && g.getIntValue("amount") > 0 ? "1" : "0");
        return o;
    }
}
