/*
 * Server replacement, cart area: the member's cart grouped by shop, and its count. Cart lines are the rows of
 * table "cart" (userid = memberno, spxxno, spxxnum, spxxorgid, agentNo, taskNo); prices come from the goods.
 */
package stubserver;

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
