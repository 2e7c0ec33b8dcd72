/*
 * Server replacement, the member's delivery addresses: list, add, edit (and set as default), delete. Rows of table
 * "addresses" (addressid, memberno, name, tel, zipcode, type, flag 1 = default, provinceid, cityid, areaid, address
 * = the street part; friendno = the friend a friend's address (type 1) of the older generation is for, handed out
 * as userid); the full text (detailAddress) is the region names from table "regions" before the street.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

class AddressApi {

    static void register() {
        // 收货地址列表
        StubServer.on("/memberAddressApp/memberAddressQuery.htm", r -> {
            JSONObject m = Db.member(r);
            if (m == null) {
                return Shared.relogin(r);
            }
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject a : Db.all("addresses", "memberno", m.getString("memberno"))) {
                if (r.str("type").isEmpty() || Db.same(a.get("type"), r.str("type"))) {
                    out.add(address(a));
                }
            }
            return r.ok(out);
        });

        // 添加收货地址（addressid 由服务器给出）
        StubServer.on("/memberAddressApp/memberAddressAdd.htm", r -> {
            JSONObject m = Db.member(r);
            if (m == null) {
                return Shared.relogin(r);
            }
            JSONObject a = new JSONObject(true);
            a.put("memberno", m.getString("memberno"));
            fill(a, r);
            Db.insert("addresses", a, "addressid");
            if ("1".equals(a.getString("flag"))) {
                onlyDefault(a);
            }
            return r.ok(null);
        });

        // 修改收货地址；设为默认也走这里（flag 1）
        StubServer.on("/memberAddressApp/updateMemberAddress.htm", r -> {
            JSONObject m = Db.member(r);
            if (m == null) {
                return Shared.relogin(r);
            }
            JSONObject a = own(m, r.str("addressid"));
            if (a == null) {
                return r.fail("地址不存在");
            }
            fill(a, r);
            if ("1".equals(a.getString("flag"))) {
                onlyDefault(a);
            }
            return r.ok(null);
        });

        // 删除收货地址
        StubServer.on("/memberAddressApp/deleteMemberAddress.htm", r -> {
            JSONObject m = Db.member(r);
            if (m == null) {
                return Shared.relogin(r);
            }
            JSONObject a = own(m, r.str("addressid"));
            if (a == null) {
                return r.fail("地址不存在");
            }
            Db.table("addresses").remove(a);
            return r.ok(null);
        });
    }

    /** The member's address with the given id, or null. */
    static JSONObject own(JSONObject member, String addressid) {
        JSONObject a = Db.one("addresses", "addressid", addressid);
        return a != null && Db.same(a.get("memberno"), member.get("memberno")) ? a : null;
    }

    private static void fill(JSONObject a, Req r) {
        for (String f : new String[]{"name", "tel", "zipcode", "type", "flag", "provinceid", "cityid", "areaid", "address"}) {
            a.put(f, r.str(f));
        }
        // 旧版：好友地址（type 1）的好友会员号
        if (r.params.containsKey("friendno")) {
            a.put("friendno", r.str("friendno"));
        }
    }

    /** A member has one default address: the given one. */
    private static void onlyDefault(JSONObject a) {
        for (JSONObject other : Db.all("addresses", "memberno", a.get("memberno"))) {
            if (other != a) {
                other.put("flag", "0");
            }
        }
    }

    /** An address as the Address bean reads it, with the full text in detailAddress. */
    static JSONObject address(JSONObject a) {
        JSONObject o = Shared.pick(a, "addressid", "name", "tel", "zipcode", "type", "flag", "provinceid", "cityid",
                "areaid", "address");
        String friend = a.getString("friendno");
        o.put("userid", friend == null || friend.isEmpty() ? a.getString("memberno") : friend);
        o.put("detailAddress", regionName(a.getString("provinceid")) + regionName(a.getString("cityid"))
                + regionName(a.getString("areaid")) + a.getString("address"));
        return o;
    }

    private static String regionName(String regionid) {
        JSONObject region = Db.one("regions", "regionid", regionid);
        return region == null ? "" : region.getString("regionname");
    }
}
