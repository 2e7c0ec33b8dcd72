/*
 * Server replacement, goods detail area: one goods as the detail screen reads it (plain, in a seckill or in a group
 * buy), its picture-and-text description, specifications and comments; collecting and liking a goods (tables
 * "collections" and "praises", as CollectApi lists them); the store-seckill gate and the queue service's protect
 * token (handed out tokens go to table "seckillTokens"). Comments are the rows of table "comments" (spxxno, orgid,
 * memberno, goodstar, content, imgList, createtime, anonymous as the comment screen sends it: "1" anonymous, "2"
 * named). A seckill row's "sold" (default 0) is what the detail shows as bought in the seckill.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

class GoodsDetailApi {

    static void register() {
        // 商品详情：promotionId 指明秒杀或团购；没有时按进行中的秒杀或普通商品
        StubServer.on("/shelves/queryDetail.htm", r -> {
            JSONObject g = Db.one("goods", "spxxno", r.str("spxxno"));
            if (g == null || !Db.same(g.get("orgid"), Shared.shopId(r, "orgid"))) {
                return r.fail("商品不存在");
            }
            return r.ok(detail(g, r.str("promotionId"), System.currentTimeMillis()));
        });

        // 图文详情：商品的描述图文，没有时用商品图片和副标题
        StubServer.on("/shelves/queryImgDesList.htm", r -> {
            JSONObject g = Db.one("goods", "spxxno", r.str("spxxno"));
            if (g == null) {
                return r.fail("商品不存在");
            }
            JSONObject d = Db.one("goodsDescriptions", "spxxno", g.get("spxxno"));
            JSONObject o = new JSONObject(true);
            o.put("content", d != null ? d.getString("content") : g.getString("spxxtitle"));
            JSONArray images = d != null ? d.getJSONArray("images") : g.getJSONArray("imglist");
            o.put("images", images == null ? new JSONArray() : images);
            return r.ok(o);
        });

        // 规格参数
        StubServer.on("/shelves/querySxList.htm", r -> {
            JSONObject g = Db.one("goods", "spxxno", r.str("spxxno"));
            if (g == null) {
                return r.fail("商品不存在");
            }
            JSONArray specs = g.getJSONArray("specs");
            return r.ok(specs == null ? new JSONArray() : specs);
        });

        // 商品评论：新的在前，first..last
        StubServer.on("/shelves/commentList.htm", r -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : Db.all("comments", "spxxno", r.str("spxxno"))) {
                if (r.str("orgid").isEmpty() || Db.same(c.get("orgid"), r.str("orgid"))) {
                    rows.add(c);
                }
            }
            rows.sort(Comparator.comparing((JSONObject c) -> c.getString("createtime")).reversed());
            JSONArray list = new JSONArray();
            for (JSONObject c : Shared.range(rows, r)) {
                list.add(comment(c));
            }
            JSONObject o = new JSONObject(true);
            o.put("amount", String.valueOf(rows.size()));
            o.put("list", list);
            return r.ok(o);
        });

        // 是否收藏
        StubServer.on("/collect/query.htm", r -> {
            JSONObject m = Db.member(r);
            if (m == null) {
                return Shared.relogin(r);
            }
            JSONObject o = new JSONObject(true);
            o.put("collected", CollectApi.collection(m, r.str("collectid"), r.str("collecttype")) == null ? 0 : 1);
            return r.ok(o);
        });

        // 收藏（取消收藏在 CollectApi）
        StubServer.on("/collect/collect.htm", r -> {
            JSONObject m = Db.member(r);
            if (m == null) {
                return Shared.relogin(r);
            }
            if ("1".equals(r.str("collecttype")) && Db.one("goods", "spxxno", r.str("collectid")) == null) {
                return r.fail("商品不存在");
            }
            if (CollectApi.collection(m, r.str("collectid"), r.str("collecttype")) != null) {
                return r.fail("您已收藏过该商品");
            }
            JSONObject row = new JSONObject(true);
            row.put("memberno", m.getString("memberno"));
            row.put("collectid", r.str("collectid"));
            row.put("collecttype", r.str("collecttype"));
            row.put("orgid", r.str("orgid"));
            row.put("createtime", Shared.dateTime(System.currentTimeMillis()));
            Db.insert("collections", row, null);
            // 旧版 SuccessBean 读 data.success
            return r.ok(Des.KEYS[1].equals(r.key) ? OldShopApi.success() : null);
        });

        // 商品点赞：每点一次记一条（praisetype "2"）
        StubServer.on("/praise/spPraise.htm", r -> {
            JSONObject m = Db.member(r);
            if (m == null) {
                return Shared.relogin(r);
            }
            JSONObject g = Db.one("goods", "spxxno", r.str("spxxno"));
            if (g == null) {
                return r.fail("商品不存在");
            }
            JSONObject row = new JSONObject(true);
            row.put("praiseid", g.getString("spxxno"));
            row.put("praisetype", "2");
            row.put("memberno", m.getString("memberno"));
            row.put("orgid", g.getString("orgid"));
            row.put("promotionId", r.str("promotionId"));
            row.put("praisetime", Shared.dateTime(System.currentTimeMillis()));
            Db.insert("praises", row, null);
            return r.ok(null);
        });

        // 门店秒杀：是否在秒杀时间内且还有库存
        StubServer.on("/shelves/checkMsDate.htm", r -> {
            long now = System.currentTimeMillis();
            for (JSONObject s : Db.all("seckills", "spxxno", r.str("spxxno"))) {
                if (!Db.same(s.get("orgid"), r.str("orgid"))) {
                    continue;
                }
                if (Shared.at(s, "beginMinutes") <= now && now <= Shared.at(s, "endMinutes")) {
                    return s.getIntValue("limitnum") > 0 ? r.ok(null) : r.fail("商品已抢光");
                }
            }
            return r.fail("秒杀活动未开始或已结束");
        });

        // 排队服务（JSONP）：秒杀进行中且有库存时发放 protectToken；路径末段是详情给的 mstoken
        StubServer.on("/data_sync/rest/token/*", GoodsDetailApi::token);
    }

    /**
     * The queue service's answer (JSONP under the request's callback): a protectToken while the seckill runs and has
     * stock, else successflag 0 with the reason in msg (the older generation toasts it). The older generation asks
     * at /mall_data_sync/rest/token/ (OldOrderBuyApi).
     */
    static Req.Reply token(Req r) {
        String mstoken = r.path.substring(r.path.lastIndexOf('/') + 1);
        JSONObject s = Db.one("seckills", "promotionId", mstoken);
        long now = System.currentTimeMillis();
        JSONObject o = new JSONObject(true);
        if (s != null && Shared.at(s, "beginMinutes") <= now && now <= Shared.at(s, "endMinutes")
                && s.getIntValue("limitnum") > 0) {
            JSONObject t = new JSONObject(true);
            t.put("protectToken", UUID.randomUUID().toString().replace("-", ""));
            t.put("promotionId", s.getString("promotionId"));
            t.put("spxxno", s.getString("spxxno"));
            t.put("orgid", s.getString("orgid"));
            t.put("time", Shared.dateTime(now));
            Db.insert("seckillTokens", t, null);
            o.put("successflag", 1);
            o.put("protectToken", t.getString("protectToken"));
        } else {
            o.put("successflag", 0);
            o.put("protectToken", "0");
            o.put("msg", s != null && Shared.at(s, "beginMinutes") <= now && now <= Shared.at(s, "endMinutes")
                    ? "商品已抢光" : "秒杀活动未开始或已结束");
        }
        String callback = r.str("callback").isEmpty() ? "callback" : r.str("callback");
        return r.plain(callback + "(" + o.toJSONString() + ")");
    }

    /**
     * A goods as GoodsDetailItem reads it. amount is what the screen labels as sold (the goods' sales, in a seckill
     * what the seckill sold), canbebuy the stock left, status "2" off the shelf.
     */
    static JSONObject detail(JSONObject g, String promotionId, long now) {
        JSONObject shop = Shared.shop(g.getString("orgid"));
        JSONObject o = Shared.pick(g, "spxxno", "orgid", "spxxname", "spxxtitle", "sptag", "price", "jpgorder",
                "imglist", "delivery", "saleDescription", "limitbuynum", "limitnum", "remuneration",
                "remunerationType");
        o.put("originalprice", Shared.money(g.get("originalprice")));
        o.put("amount", g.getString("sales"));
        o.put("orgname", shop == null ? "" : shop.getString("shop_name"));
        o.put("regionname", shop == null ? "" : regionName(shop.getString("regionid")));
        o.put("begintime", "");
        o.put("endtime", "");
        boolean onShelf = GoodsApi.onShelf(g);
        o.put("status", onShelf ? "1" : "2");
        o.put("canbebuy", onShelf ? g.getIntValue("amount") : 0);
        o.put("praiseNum", String.valueOf(CollectApi.goodsPraises(g.getString("spxxno"))));

        JSONObject s = null;
        for (JSONObject k : Db.all("seckills", "spxxno", g.get("spxxno"))) {
            if (Db.same(k.get("promotionId"), promotionId)) {
                s = k;
            }
        }
        if (s == null && promotionId.isEmpty()) {
            s = GoodsApi.runningSeckill(g, now);
        }
        if (s != null) {
            o.put("sptag", "6");
            o.put("price", s.getString("price"));
            o.put("originalprice", Shared.money(g.get("price")));
            o.put("limitbuynum", s.getString("limitbuynum"));
            o.put("limitnum", s.getString("limitnum"));
            o.put("amount", String.valueOf(s.getIntValue("sold")));
            o.put("begintime", String.valueOf(Shared.at(s, "beginMinutes")));
            o.put("endtime", String.valueOf(Shared.at(s, "endMinutes")));
            o.put("mstoken", s.getString("promotionId"));
            return o;
        }
        for (JSONObject b : Db.all("groupBuys", "promotionId", promotionId)) {
            if (Db.same(b.get("skuCode"), g.get("spxxno"))) {
                o.put("sptag", "9");
                o.put("spxxname", b.getString("skuName"));
                o.put("price", b.getString("groupBuyingPrice"));
                o.put("originalprice", Shared.money(b.get("skuCostPrice")));
                o.put("saleDescription", b.getString("saleDescription"));
            }
        }
        return o;
    }

    /** The city and district of a region id, e.g. 杭州市西湖区. */
    static String regionName(String regionid) {
        JSONObject area = Db.one("regions", "regionid", regionid);
        if (area == null) {
            return "";
        }
        JSONObject city = Db.one("regions", "regionid", area.get("pid"));
        return (city == null || "1".equals(city.getString("pid")) ? "" : city.getString("regionname"))
                + area.getString("regionname");
    }

    /**
     * A comment as GoodsComments.Comment reads it (anonymous "0" hidden, "1" shown); an anonymous one shows only the
     * first character of its member's name.
     */
    static JSONObject comment(JSONObject c) {
        JSONObject o = Shared.pick(c, "createtime", "goodstar", "content", "imgList");
        JSONObject m = Db.one("members", "memberno", c.get("memberno"));
        // rows of buyers who are not members of this seed carry their own name and picture
        String name = m != null ? m.getString("name") : c.getString("name") == null ? "" : c.getString("name");
        boolean anonymous = "1".equals(c.getString("anonymous"));
        if (anonymous && name.length() > 1) {
            name = name.charAt(0) + "**";
        }
        o.put("anonymous", anonymous ? "0" : "1");
        o.put("name", name);
        o.put("headpic", m != null ? m.getString("headpic") : c.getString("headpic"));
        o.put("memberid", c.getString("memberno"));
        return o;
    }
}
