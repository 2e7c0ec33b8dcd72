/*
 * Robolectric tests for SearchGoodsActivity on the stub server, reached either from the shopping
 * tab's category tree in MainActivity or opened directly with a category code or a search text.
 * names() reads the goods names out of the list adapter, and every check on ordering, paging and
 * results compares that list. sortByPrice taps the price header and waits for the server's answer
 * to change the first item. The paging test adds rows to the goods table before opening the
 * screen, which gives the category 11 goods for a page size of 10.
 */
package com.zensavan.huilin.moudles.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.dranotia.refreshrecycler.RefreshRecyclerView;
import com.peldevia.adapterlibrary.adapter.BaseRAdapter;
import com.zensavan.huilin.R;
import com.zensavan.huilin.bean.GoodsInfoNormal;
import com.zensavan.huilin.help.ActivityHelp;
import com.zensavan.huilin.moudles.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.Db;
import testsupport.Server;
import testsupport.Ui;

/** The shopping tab's categories lead to SearchGoodsActivity, which sorts and pages the shop's goods. */
@RunWith(RobolectricTestRunner.class)
public class SearchGoodsJobTest {

    @Before
    public void setUp() {
        Server.reset();
    }

    /** The goods names the list holds, in order. */
    private static List<String> names(SearchGoodsActivity a) {
        RecyclerView rv = ((RefreshRecyclerView) a.findViewById(R.id.refresh_rv)).getRecyclerView();
        List<String> out = new ArrayList<>();
        // The adapter's list may be null before the first reply, and it then counts as empty so
        // that waits can poll safely.
        List<?> list = ((BaseRAdapter<?>) rv.getAdapter()).getList();
        for (Object o : list == null ? new ArrayList<>() : list) {
            out.add(((GoodsInfoNormal) o).getSpxxname());
        }
        return out;
    }

    private static void sortByPrice(SearchGoodsActivity a, String first) {
        // Without moving the clock past the debounce window, a second tap right after the first
        // one would be ignored.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS); // 价格按钮防连点 2 秒
        a.findViewById(R.id.tv_price).performClick();
        // Ui.answered() is checked first so the old order, which may already start with the
        // expected name, is not mistaken for the new one.
        Ui.waitUntil("first " + first, () -> Ui.answered() && !names(a).isEmpty() && names(a).get(0).equals(first));
    }

    @Test
    public void categoryTapListsItsGoodsSortedByPrice() {
        ActivityHelp.startMain(RuntimeEnvironment.getApplication(), null);
        MainActivity main = Ui.next(MainActivity.class);
        Ui.click(main, "购物");
        Ui.waitUntil("categories", () -> Ui.shows(main, "新鲜水果"));
        // A parent category replaces the children shown, so the fruit entry must disappear before
        // the next tap.
        Ui.click(main, "粮油副食");
        Ui.waitUntil("its children", () -> Ui.shows(main, "米面粮油") && !Ui.shows(main, "新鲜水果"));
        Ui.click(main, "生鲜果蔬");
        Ui.click(main, "新鲜水果");

        SearchGoodsActivity search = Ui.next(SearchGoodsActivity.class);
        Ui.waitUntil("goods of 10101", () -> names(search).size() == 2);
        assertEquals("[红富士苹果 5 斤装, 海南香蕉 3 斤]", names(search).toString()); // 按销量
        // The apple row shows the seckill price 19.90 instead of its normal price.
        assertTrue(Ui.shows(search, "¥19.90")); // 苹果在秒杀中
        sortByPrice(search, "红富士苹果 5 斤装"); // 价格从高到低
        sortByPrice(search, "海南香蕉 3 斤"); // 再点：从低到高
        assertEquals("[海南香蕉 3 斤, 红富士苹果 5 斤装]", names(search).toString());

        Ui.click(search, "海南香蕉 3 斤");
        GoodsDetailActivity detail = Ui.next(GoodsDetailActivity.class);
        // The list passes the goods number and the shop's orgid, the same extras
        // GoodsDetailJobTest.open uses.
        assertEquals("2001002", detail.getIntent().getStringExtra("goodsid"));
        assertEquals("819089", detail.getIntent().getStringExtra("orgid"));
    }

    @Test
    public void pagingEndsOnAShortPage() {
        for (int i = 1; i <= 9; i++) {
            // Nine clones of the banana row keep its category and get sales 1 to 9. With the two
            // existing goods, category 10101 then holds 11 goods.
            JSONObject g = (JSONObject) Db.one("goods", "spxxno", "2001002").clone();
            g.put("spxxno", "20019" + i);
            g.put("spxxname", "测试水果 " + i);
            g.put("sales", String.valueOf(i));
            Db.table("goods").add(g);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchGoodsActivity.class);
        intent.putExtra("spflcode", "10101");
        intent.putExtra("spflname", "新鲜水果");
        SearchGoodsActivity a = Robolectric.buildActivity(SearchGoodsActivity.class, intent).setup().get();
        // The first page holds 10 goods. The clone with sales 1 sorts last by sales, so it is the
        // single goods of page 2.
        Ui.waitUntil("page 1", () -> names(a).size() == 10);
        RecyclerView rv = ((RefreshRecyclerView) a.findViewById(R.id.refresh_rv)).getRecyclerView();
        rv.scrollBy(0, 100000);
        Ui.waitUntil("page 2", () -> names(a).size() == 11);
        assertEquals("测试水果 1", names(a).get(10));

        // A twelfth goods is added after the short page, so a further load would find it; the
        // unchanged size of 11 shows none was made.
        JSONObject more = (JSONObject) Db.one("goods", "spxxno", "2001002").clone();
        more.put("spxxno", "2001999");
        Db.table("goods").add(more);
        // Scrolling up and down again triggers the load-more check once more.
        rv.scrollBy(0, -100);
        rv.scrollBy(0, 100000);
        Ui.settle(500);
        assertEquals(11, names(a).size()); // 短页之后不再加载
    }

    @Test
    public void searchByNameAndEmptyResults() {
        SearchGoodsActivity a = Robolectric.buildActivity(SearchGoodsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchGoodsActivity.class)).setup().get();
        EditText et = a.findViewById(R.id.et_search);
        // Sending an empty field is refused locally with a toast before any request is made.
        et.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("请输入商品名称", ShadowToast.getTextOfLatestToast());

        et.setText("大米");
        et.onEditorAction(EditorInfo.IME_ACTION_SEND);
        Ui.waitUntil("found", () -> names(a).size() == 1);
        assertEquals("东北大米 10kg", names(a).get(0));
        // rl_order, the sort bar, is shown only while there are results.
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_order).getVisibility());

        et.setText("榴莲");
        et.onEditorAction(EditorInfo.IME_ACTION_SEND);
        Ui.waitUntil("nothing found", () -> Ui.shows(a, "没有找到你要搜的，换个试试~"));
        // The earlier rice result must be gone, so an empty answer clears the list instead of
        // keeping the old rows.
        assertEquals(View.GONE, a.findViewById(R.id.rl_order).getVisibility());
        assertFalse(Ui.shows(a, "东北大米"));
    }
}
