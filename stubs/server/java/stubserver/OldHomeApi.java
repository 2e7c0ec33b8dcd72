/*
 * Server replacement, what the older generation's start asks (com.example.huilin HomeActivity, HLApplication's
 * update check): the region of the user's position and the current app version. Its daily popup is the promotion
 * gateway's /promotiongateway-war/popupActivity/getActivityInfo in MainApi (plain). Conventions: OldAccountApi.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

class OldHomeApi {

    static void register() {
        // 按经纬度查区域：离该位置最近的门店所在的区
        StubServer.on("/basicOragnization/queryRegionId.htm", r -> {
            double lat = Shared.money(r.str("user_lat"));
            double lng = Shared.money(r.str("user_lng"));
            JSONObject nearest = null;
            double best = Double.MAX_VALUE;
            for (JSONObject shop : Db.all("shops", null, null)) {
                double dLat = shop.getDoubleValue("latitude") - lat;
                double dLng = (shop.getDoubleValue("longitude") - lng) * Math.cos(Math.toRadians(lat));
                double d = dLat * dLat + dLng * dLng;
                if (d < best) {
                    best = d;
                    nearest = shop;
                }
            }
            if (nearest == null) {
                return r.fail("未找到所在区域");
            }
            JSONObject o = new JSONObject(true);
            o.put("regionid", nearest.getString("regionid"));
            return r.ok(o);
        });

        // 版本检查（旧版 UpdateMain）：config.appVersion 的最新版本
        StubServer.on("/hlVersion/writeHlVersonJsonData.htm", r -> {
            JSONObject v = Db.config().getJSONObject("appVersion");
            JSONObject o = new JSONObject(true);
            o.put("versionno", v.getString("maxVersion"));
            o.put("versionContext", v.getString("comment"));
            o.put("versionurl", v.getString("redisAppDownloadUrl"));
            return r.ok(o);
        });
    }
}
