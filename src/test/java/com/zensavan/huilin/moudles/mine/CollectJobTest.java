/*
 * Seeds collection and praise rows straight into the stub server's tables, in the shape the goods
 * and shop screens write them. It then opens the collections and likes screens to check what they
 * list, what a row tap starts and what a cancel removes from the tables. setUp resets the stub and
 * logs a member in, and every seeded row carries member 100001 so the screens find it. Rows are
 * added in call order, and the list positions used with clickIn rely on that order.
 */
package com.zensavan.huilin.moudles.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.zensavan.huilin.R;
import com.zensavan.huilin.moudles.mine.thumb.ThumbsUpActivity;
import com.zensavan.huilin.moudles.shopping.GoodsDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Db;
import testsupport.Member;
import testsupport.Server;
import testsupport.Ui;

/** Collections and likes the goods and shop screens left on the server, listed and removed. */
@RunWith(RobolectricTestRunner.class)
public class CollectJobTest {

    @Before
    public void setUp() {
        Server.reset();
        Member.login(RuntimeEnvironment.getApplication());
    }

    /** A row as the goods screen's collect leaves it. */
    private static void collected(String spxxno) {
        // Passing true makes fastjson keep the keys in insertion order.
        JSONObject row = new JSONObject(true);
        row.put("memberno", "100001");
        row.put("collectid", spxxno);
        row.put("collecttype", "1");
        row.put("orgid", "819089");
        // Appended straight to the table's row list.
        Db.table("collections").add(row);
    }

    /** A row as the shop screen's praise ("1", orgid) or the goods screen's like ("2", spxxno) leaves it. */
    private static void praised(String type, String id) {
        JSONObject row = new JSONObject(true);
        row.put("praiseid", id);
        row.put("praisetype", type);
        row.put("memberno", "100001");
        row.put("orgid", "819089");
        Db.table("praises").add(row);
    }

    /**
     * Clicks the row at the given adapter position of list_view. A button of 0 means the row
     * itself; any other value is the id of a view inside the row. The row must already be laid
     * out, or findViewHolderForAdapterPosition gives null and the click throws.
     */
    private static void clickIn(View root, int position, int button) {
        RecyclerView rv = root.findViewById(R.id.list_view);
        View row = rv.findViewHolderForAdapterPosition(position).itemView;
        (button == 0 ? row : row.findViewById(button)).performClick();
    }

    @Test
    public void collectionsListedAndRemoved() {
        collected("2001001");
        collected("2001002");
        CollectionsActivity screen = Robolectric.buildActivity(CollectionsActivity.class).setup().get();
        // The names come from the stub's goods data for each collected id. Waiting for both makes
        // sure the whole list reply is bound.
        Ui.waitUntil("collections", () -> Ui.shows(screen, "红富士苹果 5 斤装") && Ui.shows(screen, "海南香蕉 3 斤"));
        // Two seeded rows give a total of 2 in the header.
        assertTrue(Ui.shows(screen, "共收藏了 2 件宝贝"));
        assertTrue(Ui.shows(screen, "29.90"));

        // Position 1 is the second row seeded, 2001002, so the goods screen must start with that
        // id and with the row's shop id 819089.
        clickIn(screen.getWindow().getDecorView(), 1, 0);
        Intent goods = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("2001002", goods.getStringExtra("goodsid"));
        assertEquals("819089", goods.getStringExtra("orgid"));

        // Cancelling position 0 removes 2001001. The header drops to 1, and only the 2001002 row
        // is left for the member.
        clickIn(screen.getWindow().getDecorView(), 0, R.id.cancel);
        Ui.waitUntil("removed", () -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Ui.shows(screen, "共收藏了 1 件宝贝"));
        assertFalse(Ui.shows(screen, "红富士苹果 5 斤装"));
        List<JSONObject> left = Db.all("collections", "memberno", "100001");
        assertEquals(1, left.size());
        assertEquals("2001002", left.get(0).getString("collectid"));
    }

    @Test
    public void likesListedAndShopLikeRemoved() {
        praised("1", "819089");
        // Two rows for the same goods: the goods page counts 1 goods liked but shows 2 praises on
        // it.
        praised("2", "2001003");
        praised("2", "2001003");
        ThumbsUpActivity screen = Robolectric.buildActivity(ThumbsUpActivity.class).setup().get();
        // Fragment 0 holds the liked shops and fragment 1 the liked goods, in the order the
        // fragment manager lists them.
        List<Fragment> pages = screen.getSupportFragmentManager().getFragments();
        View shops = pages.get(0).getView();
        View goods = pages.get(1).getView();
        Ui.waitUntil("liked shop", () -> Ui.shows(shops, "示例O2O旗舰店") && Ui.shows(shops, "我点赞过 1 店铺"));
        assertTrue(Ui.shows(shops, "被点赞 1"));
        Ui.waitUntil("liked goods", () -> Ui.shows(goods, "本地小青菜 500g"));
        assertTrue(Ui.shows(goods, "我点赞过 1 商品"));
        assertTrue(Ui.shows(goods, "被点赞 2"));
        assertTrue(Ui.shows(goods, "总销量 95"));

        // Cancels the only liked shop, which must delete its type 1 praise row.
        clickIn(shops, 0, R.id.cancel);
        Ui.waitUntil("like removed", () -> "取消点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        Ui.waitUntil("no liked shop", () -> !Ui.shows(shops, "示例O2O旗舰店"));
        // No shop praise of type 1 may remain for the member. An empty list also passes this loop.
        for (JSONObject p : Db.all("praises", "memberno", "100001")) {
            assertEquals("2", p.getString("praisetype"));
        }
    }

    @Test
    public void nothingCollectedOrLikedShowsTheEmptyViews() {
        // Nothing is seeded, so both screens get empty replies.
        CollectionsActivity collections = Robolectric.buildActivity(CollectionsActivity.class).setup().get();
        Ui.waitUntil("empty collections", () -> Ui.shows(collections, "共收藏了 0 件宝贝"));
        // The empty hint's id comes from the switchstates library's resources, not from the app's
        // R.
        View empty = collections.findViewById(com.dranotia.switchstates.R.id.tv_empty_hint);
        assertTrue(empty.isShown());
        assertFalse(collections.findViewById(R.id.list_view).isShown());

        ThumbsUpActivity thumbs = Robolectric.buildActivity(ThumbsUpActivity.class).setup().get();
        View hint = thumbs.findViewById(com.dranotia.switchstates.R.id.tv_empty_hint);
        // The hint shows only once the reply is in, so the test waits on its visibility before
        // checking that the tab container is hidden.
        Ui.waitUntil("empty likes", hint::isShown);
        assertFalse(thumbs.findViewById(R.id.container).isShown());
    }
}
