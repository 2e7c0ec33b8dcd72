/*
 * Server replacement, goods area: a shop's shelf (recommended goods, category and name search, seckill goods, the
 * older generation's lists by goods type) and its category tree.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

class GoodsApi {

    static void register() {
        // 商品列表：sptag=6 为秒杀；spxxflname 为分类编号，spxxname 为搜索词；sort=price + order asc|desc，默认按销量
        StubServer.on("/shelves/queryList.htm", r -> {
            String orgid = Shared.shopId(r, "orgid");
            long now = System.currentTimeMillis();
            List<JSONObject> out = new ArrayList<>();
            if ("6".equals(r.str("sptag"))) {
                List<JSONObject> kills = new ArrayList<>();
                for (JSONObject s : Db.all("seckills", "orgid", orgid)) {
                    if (now <= Shared.at(s, "endMinutes") && onShelf(Db.one("goods", "spxxno", s.get("spxxno")))) {
                        kills.add(s);
                    }
                }
                kills.sort(Comparator.comparingLong(s -> Shared.at(s, "beginMinutes")));
                for (JSONObject s : kills) {
                    out.add(seckillCard(Db.one("goods", "spxxno", s.get("spxxno")), s));
                }
                return r.ok(Shared.range(out, r));
            }
            String category = r.str("spxxflname");
            String name = r.str("spxxname").trim().toLowerCase();
            List<JSONObject> goods = new ArrayList<>();
            for (JSONObject g : Db.all("goods", "orgid", orgid)) {
                if (!onShelf(g)) {
                    continue;
                }
                if (!category.isEmpty() && !inCategory(g, category)) {
                    continue;
                }
                if (!name.isEmpty() && !g.getString("spxxname").toLowerCase().contains(name)) {
                    continue;
                }
                // 旧版按商品类型取列表：3 火爆热销，2 特价优惠，4 店长推荐
                if (!r.str("sptag").isEmpty() && !r.str("sptag").equals(g.getString("sptag"))) {
                    continue;
                }
                goods.add(g);
            }
            if ("price".equals(r.str("sort"))) {
                Comparator<JSONObject> byPrice = Comparator.comparingDouble(g -> Shared.money(card(g, now).get("price")));
                goods.sort("desc".equals(r.str("order")) ? byPrice.reversed() : byPrice);
            } else {
                goods.sort(Comparator.comparingInt((JSONObject g) -> g.getIntValue("sales")).reversed());
            }
            for (JSONObject g : Shared.range(goods, r)) {
                JSONObject o = card(g, now);
                if (Des.KEYS[1].equals(r.key)) {
                    // 旧版列表（TodayItem）：amount 为已售数量，另有店名和售价
                    JSONObject shop = Shared.shop(g.getString("orgid"));
                    o.put("amount", g.getString("sales"));
                    o.put("orgname", shop == null ? "" : shop.getString("shop_name"));
                    o.put("salesprice", g.getString("originalprice"));
                }
                out.add(o);
            }
            return r.ok(out);
        });

        // 分类：本店商品所在的二级分类，各带其下的三级分类
        StubServer.on("/channel/queryGoodsCategoryByOrgId.htm", r -> {
            String orgid = Shared.shopId(r, "orgId", "orgid");
            Set<String> used = new LinkedHashSet<>();
            for (JSONObject g : Db.all("goods", "orgid", orgid)) {
                if (onShelf(g)) {
                    used.add(g.getString("spflcode"));
                }
            }
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject second : sorted(Db.all("categories", "spflleval", "2"))) {
                JSONArray list = new JSONArray();
                for (JSONObject third : sorted(Db.all("categories", "pspflcode", second.get("spflcode")))) {
                    if (used.contains(third.getString("spflcode"))) {
                        list.add(level(third));
                    }
                }
                if (!list.isEmpty()) {
                    JSONObject o = level(second);
                    o.put("list", list);
                    out.add(o);
                }
            }
            return r.ok(out);
        });
    }

    static boolean onShelf(JSONObject g) {
        return g != null && "1".equals(g.getString("status"));
    }

    /** Whether a goods is of the category: its own level-3 code or that code's level-2 parent. */
    static boolean inCategory(JSONObject g, String code) {
        String own = g.getString("spflcode");
        if (code.equals(own)) {
            return true;
        }
        JSONObject c = Db.one("categories", "spflcode", own);
        return c != null && code.equals(c.getString("pspflcode"));
    }

    /** The running seckill of a goods at the given moment, or null. */
    static JSONObject runningSeckill(JSONObject g, long now) {
        for (JSONObject s : Db.all("seckills", "spxxno", g.get("spxxno"))) {
            if (Shared.at(s, "beginMinutes") <= now && now <= Shared.at(s, "endMinutes")) {
                return s;
            }
        }
        return null;
    }

    /** A goods as the goods cards read it (GoodsInfoNormal); a goods in a running seckill shows as seckill. */
    static JSONObject card(JSONObject g, long now) {
        JSONObject s = runningSeckill(g, now);
        if (s != null) {
            return seckillCard(g, s);
        }
        JSONObject o = Shared.pick(g, "orgid", "spxxno", "spxxname", "sptag", "price", "originalprice", "limitbuynum",
                "limitnum", "jpgorder", "amount", "sales");
        o.put("begintime", "");
        o.put("endtime", "");
        o.put("promotionId", "");
        return o;
    }

    /** A seckill goods (GoodsInfoSeckill): the seckill price against the shelf price, times in ms, stock left. */
    static JSONObject seckillCard(JSONObject g, JSONObject s) {
        JSONObject o = Shared.pick(g, "orgid", "spxxno", "spxxname", "jpgorder", "amount", "sales");
        o.put("sptag", "6");
        o.put("price", s.getString("price"));
        o.put("originalprice", g.getString("price"));
        o.put("limitbuynum", s.getString("limitbuynum"));
        o.put("limitnum", s.getString("limitnum"));
        o.put("begintime", String.valueOf(Shared.at(s, "beginMinutes")));
        o.put("endtime", String.valueOf(Shared.at(s, "endMinutes")));
        o.put("promotionId", s.getString("promotionId"));
        return o;
    }

    private static List<JSONObject> sorted(List<JSONObject> rows) {
        rows.sort(Comparator.comparingInt(c -> c.getIntValue("spflsort")));
        return rows;
    }

    private static JSONObject level(JSONObject c) {
        return Shared.pick(c, "pspflcode", "spflcode", "spflname", "spflleval", "spflurl", "spflsort");
    }
}
