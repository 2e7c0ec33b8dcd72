/*
 * Server replacement, the older generation's news and info articles (com.example.huilin HotNewsActivity,
 * shouye/HxxDetailActivity): the hot news list with paging and title search, and one info article. Conventions:
 * OldAccountApi.
 * Hot news are rows of "hotNews" (newsid, title, titletypeid, titletypename, titlemodel "0" text / "1" one picture /
 * "3" three pictures, titlepic1..3, praisecount, createDays = days from the moment the seed was loaded), listed
 * newest first. Info articles are the "banners" rows (hxxno, title, information, hxxlink; type "0" for articles).
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class OldNewsApi {

    private static final long DAY = 24 * 3600_000L;

    static void register() {
        // 热点新闻：rows 条一页，tparam 为标题里的搜索词
        StubServer.on("/hotNews/qryHotNewsListHtml.htm", r -> {
            String word = r.str("tparam").trim();
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject n : Db.all("hotNews", null, null)) {
                if (word.isEmpty() || n.getString("title").contains(word)) {
                    rows.add(n);
                }
            }
            rows.sort(Comparator.comparingLong((JSONObject n) -> n.getLongValue("createDays")).reversed());
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject n : Shared.page(rows, r.integer("page", 1), r.integer("rows", 20))) {
                JSONObject o = Shared.pick(n, "newsid", "title", "titletypeid", "titletypename", "titlemodel",
                        "titlepic1", "titlepic2", "titlepic3", "praisecount");
                o.put("createdate", Shared.date(Db.loadedAt + n.getLongValue("createDays") * DAY));
                out.add(o);
            }
            return r.ok(out);
        });

        // 汇信息详情
        StubServer.on("/hxx/queryHxxByNo.htm", r -> {
            JSONObject b = Db.one("banners", "hxxno", r.str("hxxno"));
            if (b == null) {
                return r.fail("信息不存在");
            }
            JSONObject o = new JSONObject(true);
            o.put("hxxlink", b.getString("hxxlink"));
            o.put("hxxinfo", b.getString("information") == null ? b.getString("title") : b.getString("information"));
            return r.ok(o);
        });
    }
}
