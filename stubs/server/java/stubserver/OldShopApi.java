/*
 * Server replacement, the older generation's member shop and shop home (com.example.huilin SetVipShopIndex,
 * MyVipShopActivity, GouwuHomeFragment, Miaoshactivity, XsmsActivity, GoodsDetailActiviy): the member's exclusive
 * shop and a shop's goods menu. Picking the shop (/member/updateOrgid.htm) is MainApi's, the shop lists StoreApi's,
 * the goods lists GoodsApi's. Conventions: OldAccountApi.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

class OldShopApi {

    static void register() {
        // 会员当前的专属会员店（没有时 orgid 为空）；我的专属会员店页只带 memberno 查询
        StubServer.on("/member/queryMemberOrgid.htm", r -> {
            JSONObject m = r.str("token").isEmpty() ? Db.one("members", "memberno", r.str("memberno")) : Db.member(r);
            if (m == null) {
                return Shared.relogin(r);
            }
            JSONObject shop = Shared.shop(m.getString("shop_id"));
            JSONObject o = new JSONObject(true);
            o.put("orgid", shop == null ? "" : shop.getString("orgid"));
            o.put("orgname", shop == null ? "" : shop.getString("shop_name"));
            o.put("isVip", shop == null ? "" : shop.getString("isVip"));
            JSONArray acts = shop == null ? null : shop.getJSONArray("headActivityList");
            o.put("flag_activity", acts != null && !acts.isEmpty() ? "1" : "0");
            return r.ok(o);
        });

        // 店铺的商品菜单：本店在售商品所属的二级分类；spxxflno 即商品列表查询的 spxxflname
        StubServer.on("/shelves/queryTypeList.htm", r -> {
            String orgid = Shared.shopId(r, "orgid");
            Set<String> used = new LinkedHashSet<>();
            for (JSONObject g : Db.all("goods", "orgid", orgid)) {
                JSONObject c = Db.one("categories", "spflcode", g.get("spflcode"));
                if (GoodsApi.onShelf(g) && c != null) {
                    used.add(c.getString("pspflcode"));
                }
            }
            List<JSONObject> menu = new ArrayList<>();
            for (JSONObject c : Db.all("categories", "spflleval", "2")) {
                if (used.contains(c.getString("spflcode"))) {
                    menu.add(c);
                }
            }
            menu.sort(Comparator.comparingInt(c -> c.getIntValue("spflsort")));
            JSONArray out = new JSONArray();
            for (JSONObject c : menu) {
                JSONObject o = new JSONObject(true);
                o.put("spxxflno", c.getString("spflcode"));
                o.put("spxxflname", c.getString("spflname"));
                out.add(o);
            }
            return r.ok(out);
        });
    }

    /** The data of the older generation's SuccessBean (H/BaseItem) for a done collect or cancel. */
    static JSONObject success() {
        JSONObject o = new JSONObject(true);
        o.put("success", "1");
        return o;
    }
}
