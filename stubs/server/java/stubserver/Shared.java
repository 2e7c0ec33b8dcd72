/*
 * Server replacement: what the area classes share — the current shop of a request, the member check, promotion
 * times from the seed's minute offsets, row copies and the app's 1-based paging.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class Shared {

    /**
     * The shop a request is about: the first non-empty of the named parameters, else the logged-in member's shop,
     * else the default shop of config.
     */
    static String shopId(Req r, String... params) {
        for (String p : params) {
            if (!r.str(p).isEmpty()) {
                return r.str(p);
            }
        }
        JSONObject m = Db.member(r);
        if (m != null && !m.getString("shop_id").isEmpty()) {
            return m.getString("shop_id");
        }
        return Db.config().getString("defaultShop");
    }

    static JSONObject shop(String orgid) {
        return Db.one("shops", "orgid", orgid);
    }

    /** The answer of a member-only endpoint to a visitor or a stale token: the app logs out on "-2". */
    static Req.Reply relogin(Req r) {
        return r.envelope("-2", "登录失效，请重新登录", null);
    }

    /** The moment a seed row's minute offset (e.g. beginMinutes) names. */
    static long at(JSONObject row, String minutesField) {
        return Db.loadedAt + row.getLongValue(minutesField) * 60_000L;
    }

    static String dateTime(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    static String date(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(ms));
    }

    /** A new object with the named fields of a row (those it has). */
    static JSONObject pick(JSONObject row, String... fields) {
        JSONObject o = new JSONObject(true);
        for (String f : fields) {
            if (row.containsKey(f)) {
                o.put(f, row.get(f));
            }
        }
        return o;
    }

    /** The rows first..last (1-based, inclusive) as the app pages; all rows when the request names no range. */
    static <T> List<T> range(List<T> all, Req r) {
        int first = r.integer("first", 1);
        int last = r.integer("last", all.size());
        return slice(all, first, last);
    }

    /** Page n (1-based) of the given size. */
    static <T> List<T> page(List<T> all, int page, int rows) {
        return slice(all, (page - 1) * rows + 1, page * rows);
    }

    private static <T> List<T> slice(List<T> all, int first, int last) {
        List<T> out = new ArrayList<>();
        for (int i = Math.max(first, 1); i <= Math.min(last, all.size()); i++) {
            out.add(all.get(i - 1));
        }
        return out;
    }

    static double money(Object v) {
        try {
            return Double.parseDouble(String.valueOf(v));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }
}
