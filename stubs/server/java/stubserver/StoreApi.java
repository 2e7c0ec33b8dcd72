/*
 * Server replacement, the member's shops: the shop detail, praising a shop, messages left to a shop, the shops a
 * member follows (hide / show), the nearby and all-shops lists to pick an exclusive shop from, and the regions.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class StoreApi {

    /** How far (km) a shop may be from the member's position to count as nearby. */
    static final double NEAR_KM = 20;

    static void register() {
        // 会员店详情（含点赞数、是否已赞）
        StubServer.on("/basicOragnization/queryById.htm", r -> {
            JSONObject shop = Shared.shop(r.str("shop_id"));
            if (shop == null) {
                return r.fail("会员店不存在");
            }
            JSONObject member = Db.one("members", "memberno", r.str("user_id"));
            JSONObject info = ShopApi.info(shop, member);
            if (Des.KEYS[1].equals(r.key)) {
                // 旧版的"关注"是收藏店铺（collecttype 2）
                boolean collected = member != null && CollectApi.collection(member, shop.getString("orgid"), "2") != null;
                info.put("collected", collected ? "1" : "0");
            }
            return r.ok(info);
        });

        // 点赞会员店（praisetype 1）
        StubServer.on("/praise/praise.htm", r -> {
            JSONObject m = Db.member(r);
            if (m == null) {
                return Shared.relogin(r);
            }
            if (praise(r, m) != null) {
                return r.envelope("1", "您已经点过赞了", success("0"));
            }
            JSONObject p = new JSONObject(true);
            p.put("praiseid", r.str("praiseid"));
            p.put("praisetype", r.str("praisetype"));
            p.put("memberno", m.getString("memberno"));
            p.put("praisetime", Shared.dateTime(System.currentTimeMillis()));
            Db.insert("praises", p, null);
            return r.ok(success("1"));
        });

        // 取消点赞
        StubServer.on("/praise/cancle.htm", r -> {
            JSONObject m = Db.member(r);
            if (m == null) {
                return Shared.relogin(r);
            }
            JSONObject p = praise(r, m);
            if (p == null) {
                return r.envelope("1", "您还没有点赞", success("0"));
            }
            Db.table("praises").remove(p);
            return r.ok(success("1"));
        });

        // 给会员店留言
        StubServer.on("/memberMessage/addMessage.htm", r -> {
            JSONObject m = Db.member(r);
            if (m == null) {
                return Shared.relogin(r);
            }
            if (Shared.shop(r.str("orgid")) == null) {
                return r.fail("会员店不存在");
            }
            if (r.str("message").trim().isEmpty()) {
                return r.fail("请输入留言内容");
            }
            JSONObject msg = new JSONObject(true);
            msg.put("memberno", m.getString("memberno"));
            msg.put("orgid", r.str("orgid"));
            msg.put("message", r.str("message"));
            msg.put("createtime", Shared.dateTime(System.currentTimeMillis()));
            Db.insert("shopMessages", msg, "messageid");
            return r.ok(null);
        });

        // 我的留言（新的在前）
        StubServer.on("/memberMessage/queryMessageAll.htm", r -> {
            JSONObject m = Db.member(r);
            if (m == null) {
                return Shared.relogin(r);
            }
            List<JSONObject> mine = Db.all("shopMessages", "memberno", m.getString("memberno"));
            Collections.reverse(mine);
            JSONArray out = new JSONArray();
            for (JSONObject msg : Shared.range(mine, r)) {
                JSONObject shop = Shared.shop(msg.getString("orgid"));
                JSONObject o = Shared.pick(msg, "orgid", "createtime", "message");
                o.put("memberno", msg.getIntValue("memberno"));
                o.put("orgname", shop == null ? "" : shop.getString("shop_name"));
                o.put("orgphoto", shop == null ? "" : shop.getString("orgphoto"));
                out.add(o);
            }
            return r.ok(out);
        });

        // 我关注的会员店：当前专属店在前
        StubServer.on("/basicOragnization/queryByMebernoList.htm", r -> {
            JSONObject m = Db.member(r);
            if (m == null) {
                return Shared.relogin(r);
            }
            String current = m.getString("shop_id");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject s : Db.all("memberShops", "memberno", m.getString("memberno"))) {
                if (Db.same(s.get("orgid"), current)) {
                    rows.add(0, s);
                } else {
                    rows.add(s);
                }
            }
            JSONArray out = new JSONArray();
            for (JSONObject s : Shared.range(rows, r)) {
                JSONObject shop = Shared.shop(s.getString("orgid"));
                if (shop == null) {
                    continue;
                }
                JSONObject o = new JSONObject(true);
                o.put("orgid", shop.getString("orgid"));
                o.put("orgname", shop.getString("shop_name"));
                o.put("ishidden", s.getString("ishidden"));
                o.put("type", Db.same(shop.get("orgid"), current) ? "1" : "0");
                o.put("isVip", shop.getString("isVip"));
                JSONArray acts = shop.getJSONArray("headActivityList");
                o.put("flag_activity", acts != null && !acts.isEmpty() ? "1" : "0");
                o.put("headActivityList", acts);
                out.add(o);
            }
            return r.ok(out);
        });

        // 隐藏 / 显示关注的会员店：oldtypemark "1" 隐藏，"" 显示
        StubServer.on("/member/updateOrgidHidden.htm", r -> {
            JSONObject m = Db.member(r);
            if (m == null) {
                return Shared.relogin(r);
            }
            String hidden = "1".equals(r.str("oldtypemark")) ? "1" : "0";
            if ("1".equals(hidden) && Db.same(m.get("shop_id"), r.str("orgid"))) {
                return r.fail("无法隐藏当前专属会员店");
            }
            for (JSONObject s : Db.all("memberShops", "memberno", m.getString("memberno"))) {
                if (Db.same(s.get("orgid"), r.str("orgid"))) {
                    s.put("ishidden", hidden);
                    return r.ok(null);
                }
            }
            return r.fail("您未关注该会员店");
        });

        // 附近会员店：按店名（旧版搜索框），按地区（含下级地区），或按经纬度由近及远
        StubServer.on("/basicOragnization/findNearList.htm", r -> {
            List<JSONObject> shops = new ArrayList<>();
            if (!r.str("orgname").trim().isEmpty()) {
                for (JSONObject shop : Db.all("shops", null, null)) {
                    if (shop.getString("shop_name").contains(r.str("orgname").trim())) {
                        shops.add(shop);
                    }
                }
            } else if (!r.str("regionid").isEmpty()) {
                for (JSONObject shop : Db.all("shops", null, null)) {
                    if (inRegion(shop.getString("regionid"), r.str("regionid"))) {
                        shops.add(shop);
                    }
                }
            } else if (!r.str("user_lat").isEmpty() && !r.str("user_lng").isEmpty()) {
                double lat = Shared.money(r.str("user_lat"));
                double lng = Shared.money(r.str("user_lng"));
                for (JSONObject shop : Db.all("shops", null, null)) {
                    if (km(shop, lat, lng) <= NEAR_KM) {
                        shops.add(shop);
                    }
                }
                shops.sort(Comparator.comparingDouble(s -> km(s, lat, lng)));
                List<JSONObject> page = Shared.range(shops, r);
                JSONArray out = items(page);
                for (int i = 0; i < page.size(); i++) {
                    out.getJSONObject(i).put("distance", String.format("%.2f", km(page.get(i), lat, lng)));
                }
                return r.ok(out);
            } else {
                return r.fail("请选择地区或开启定位");
            }
            return r.ok(items(Shared.range(shops, r)));
        });

        // 全部会员店：按店名搜索
        StubServer.on("/basicOragnization/queryAllList.htm", r -> {
            String name = r.str("orgname").trim();
            List<JSONObject> shops = new ArrayList<>();
            for (JSONObject shop : Db.all("shops", null, null)) {
                if (shop.getString("shop_name").contains(name)) {
                    shops.add(shop);
                }
            }
            return r.ok(items(Shared.range(shops, r)));
        });

        // 地区：pid 的下级（"1" 为省）
        StubServer.on("/memberAddressApp/regionList.htm", r -> {
            JSONArray out = new JSONArray();
            for (JSONObject region : Db.all("regions", "pid", r.str("pid"))) {
                out.add(Shared.pick(region, "regionid", "regionname"));
            }
            return r.ok(out);
        });
    }

    private static JSONObject success(String flag) {
        JSONObject o = new JSONObject(true);
        o.put("success", flag);
        return o;
    }

    /** The member's praise of what the request names, or null. */
    private static JSONObject praise(Req r, JSONObject m) {
        for (JSONObject p : Db.all("praises", "praiseid", r.str("praiseid"))) {
            if (Db.same(p.get("praisetype"), r.str("praisetype")) && Db.same(p.get("memberno"), m.get("memberno"))) {
                return p;
            }
        }
        return null;
    }

    /** Whether the region is the given one or lies under it. */
    private static boolean inRegion(String regionid, String ancestor) {
        String id = regionid;
        for (int depth = 0; id != null && depth < 5; depth++) {
            if (id.equals(ancestor)) {
                return true;
            }
            JSONObject region = Db.one("regions", "regionid", id);
            id = region == null ? null : region.getString("pid");
        }
        return false;
    }

    /** Great-circle distance (km) from the position to the shop. */
    private static double km(JSONObject shop, double lat, double lng) {
        double la1 = Math.toRadians(lat);
        double la2 = Math.toRadians(Shared.money(shop.get("latitude")));
        double dla = la2 - la1;
        double dlo = Math.toRadians(Shared.money(shop.get("longitude")) - lng);
        double a = Math.sin(dla / 2) * Math.sin(dla / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dlo / 2) * Math.sin(dlo / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Shops as ShopInfoItem (both generations) reads them. */
    private static JSONArray items(List<JSONObject> shops) {
        JSONArray out = new JSONArray();
        for (JSONObject shop : shops) {
            JSONObject o = new JSONObject(true);
            o.put("shop_id", shop.getString("orgid"));
            o.put("shop_name", shop.getString("shop_name"));
            o.put("shop_address", shop.getString("orgaddress"));
            o.put("shop_photo", shop.getString("orgphoto"));
            o.put("headActivityList", shop.getJSONArray("headActivityList"));
            // 旧版 ShopInfoItem 另读会员店、活动和双十二标记
            JSONArray acts = shop.getJSONArray("headActivityList");
            o.put("isVip", shop.getString("isVip"));
            o.put("flag_activity", acts != null && !acts.isEmpty() ? "1" : "0");
            o.put("double_twelve_sign", shop.getString("double_twelve_sign") == null ? "0" : shop.getString("double_twelve_sign"));
            out.add(o);
        }
        return out;
    }
}
