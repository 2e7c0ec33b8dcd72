/*
 * Server replacement, what a member collected and liked, as the "mine" screens list them: collected goods (table
 * "collections": memberno, collectid = spxxno, collecttype "1", orgid) and liked shops and goods (table "praises":
 * memberno, praiseid, praisetype "1" shop (praiseid = orgid) / "2" goods (praiseid = spxxno, orgid, promotionId; one
 * row a like)). Collecting and liking are done by the goods and shop screens' endpoints (GoodsDetailApi, StoreApi).
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

class CollectApi {

    static void register() {
        // 收藏的商品
        StubServer.on("/collect/queryList.htm", r -> {
            JSONObject m = Db.member(r);
            if (m == null) {
                return Shared.relogin(r);
            }
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject c : Db.all("collections", "memberno", m.getString("memberno"))) {
                JSONObject g = Db.one("goods", "spxxno", c.get("collectid"));
                if (!Db.same(c.get("collecttype"), r.str("collecttype")) || g == null) {
                    continue;
                }
                JSONObject shop = Shared.shop(g.getString("orgid"));
                JSONObject o = new JSONObject(true);
                o.put("id", g.getString("spxxno"));
                o.put("title", g.getString("spxxname"));
                o.put("price", g.getString("price"));
                o.put("img", g.getString("jpgorder"));
                o.put("orgid", g.getString("orgid"));
                o.put("orgname", shop == null ? "" : shop.getString("shop_name"));
                out.add(o);
            }
            return r.ok(out);
        });

        // 取消收藏
        StubServer.on("/collect/cancle.htm", r -> {
            JSONObject m = Db.member(r);
            if (m == null) {
                return Shared.relogin(r);
            }
            JSONObject c = collection(m, r.str("collectid"), r.str("collecttype"));
            if (c == null) {
                return r.fail("您还没有收藏该商品");
            }
            Db.table("collections").remove(c);
            // 旧版 SuccessBean 读 data.success
            return r.ok(Des.KEYS[1].equals(r.key) ? OldShopApi.success() : null);
        });

        // 点赞的店铺
        StubServer.on("/praise/queryList.htm", r -> {
            JSONObject m = Db.member(r);
            if (m == null) {
                return Shared.relogin(r);
            }
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject p : Db.all("praises", "memberno", m.getString("memberno"))) {
                JSONObject shop = Shared.shop(p.getString("praiseid"));
                if (!Db.same(p.get("praisetype"), r.str("praisetype")) || shop == null) {
                    continue;
                }
                JSONObject info = ShopApi.info(shop, m);
                JSONObject o = new JSONObject(true);
                o.put("id", shop.getString("orgid"));
                o.put("title", shop.getString("shop_name"));
                o.put("img", shop.getString("headpic"));
                o.put("praisednumber", info.getString("praised_number"));
                o.put("orgaddress", shop.getString("orgaddress"));
                o.put("amount", info.getString("product_saled_number"));
                out.add(o);
            }
            return r.ok(out);
        });

        // 点赞的商品：每件商品一条
        StubServer.on("/praise/querySpPraiseList.htm", r -> {
            JSONObject m = Db.member(r);
            if (m == null) {
                return Shared.relogin(r);
            }
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject p : Db.all("praises", "memberno", m.getString("memberno"))) {
                JSONObject g = Db.one("goods", "spxxno", p.get("praiseid"));
                if (!"2".equals(p.getString("praisetype")) || g == null) {
                    continue;
                }
                if (!Db.same(g.get("orgid"), r.str("orgId"))) {
                    continue;
                }
                boolean listed = false;
                for (JSONObject o : list) {
                    listed |= Db.same(o.get("praiseid"), g.get("spxxno"));
                }
                if (listed) {
                    continue;
                }
                JSONObject shop = Shared.shop(g.getString("orgid"));
                JSONObject o = new JSONObject(true);
                o.put("promotionId", p.getString("promotionId") == null ? "" : p.getString("promotionId"));
                o.put("praiseid", g.getString("spxxno"));
                o.put("spxxname", g.getString("spxxname"));
                o.put("sppic", g.getString("jpgorder"));
                o.put("orgid", g.getString("orgid"));
                o.put("orgname", shop == null ? "" : shop.getString("shop_name"));
                o.put("orgfactname", shop == null ? "" : shop.getString("shop_name"));
                o.put("praisenum", goodsPraises(g.getString("spxxno")));
                o.put("cxnum", g.getIntValue("sales"));
                list.add(o);
            }
            JSONObject o = new JSONObject(true);
            o.put("totalPraise", list.size());
            o.put("praiseList", list);
            return r.ok(o);
        });
    }

    /** The member's collection row of the given id and type, or null. */
    static JSONObject collection(JSONObject member, String collectid, String collecttype) {
        for (JSONObject c : Db.all("collections", "memberno", member.getString("memberno"))) {
            if (Db.same(c.get("collectid"), collectid) && Db.same(c.get("collecttype"), collecttype)) {
                return c;
            }
        }
        return null;
    }

    /** How many likes a goods has (praises of type "2"). */
    static int goodsPraises(String spxxno) {
        int n = 0;
        for (JSONObject p : Db.all("praises", "praiseid", spxxno)) {
            if ("2".equals(p.getString("praisetype"))) {
                n++;
            }
        }
        return n;
    }
}
