/*
 * Checks the favourite goods and liked shops screens against the collections and praises rows of
 * the stub server. Favourites are seeded by inserting the row the goods screen would write, while
 * likes are made through the shop page itself. Each list then opens the matching detail screen,
 * and its remove button empties the member's rows in that table.
 */
package com.example.huilin.wode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.example.huilin.OldMember;
import com.example.huilin.gouwu.GoodsDetailActiviy;
import com.example.huilin.gouwu.HYDdetailActivity;
import com.zensavan.huilin.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Db;
import testsupport.Server;
import testsupport.Ui;

/** The older generation's favourite goods (MyShoucangActivity) and liked shops (MyZanActivity). */
@RunWith(RobolectricTestRunner.class)
public class OldFavouriteJobTest {

    /**
     * The logged-in member's row; its memberno keys the seeded favourite and the table checks
     * after removal.
     */
    private JSONObject member;

    @Before
    public void setUp() {
        Server.reset();
        OldMember.visitor();
        member = OldMember.login(RuntimeEnvironment.getApplication());
    }

    @Test
    public void favouriteGoodsOpenedAndRemoved() {
        // the row the goods screen's "收藏" writes (/collect/collect.htm, collecttype 1)
        JSONObject row = new JSONObject(true);
        // collecttype 1 and the goods number in collectid make the row a goods favourite, which
        // the list resolves to the goods' name.
        row.put("memberno", member.getString("memberno"));
        row.put("collectid", "2001001");
        row.put("collecttype", "1");
        row.put("orgid", "819089");
        Db.insert("collections", row, null);
        MyShoucangActivity favourites = Robolectric.buildActivity(MyShoucangActivity.class).setup().get();
        // The count text confirms the list holds exactly the one seeded row.
        Ui.waitUntil("the favourites", () -> Ui.shows(favourites, "红富士苹果 5 斤装") && Ui.shows(favourites, "共 1 件"));

        tapRow(favourites.findViewById(R.id.lv_my_shoucang));
        // The goods screen starts with the goods number as the goodsid extra, the same value the
        // row stored as collectid.
        Intent goods = shadowOf(favourites).getNextStartedActivity();
        assertEquals(GoodsDetailActiviy.class.getName(), goods.getComponent().getClassName());
        assertEquals("2001001", goods.getStringExtra("goodsid"));

        Ui.click(favourites, "取消收藏");
        Ui.waitUntil("the removal", () -> Ui.shows(favourites, "暂无收藏的宝贝"));
        assertTrue(Db.all("collections", "memberno", member.getString("memberno")).isEmpty());
    }

    @Test
    public void likedShopFromTheShopPage() {
        // The shop page loads by its orgid extra; it is the same shop the seeded favourite names.
        HYDdetailActivity shop = Robolectric.buildActivity(HYDdetailActivity.class,
                new Intent().putExtra("orgid", "819089")).setup().get();
        Ui.waitUntil("the shop", () -> Ui.shows(shop, "浙江省杭州市西湖区文三路 100 号"));
        Ui.click(shop, "点赞");
        // The button turns to its cancel form once the server records the like, and the likes list
        // below reads that like back.
        Ui.waitUntil("the like", () -> Ui.shows(shop, "取消点赞"));

        MyZanActivity likes = Robolectric.buildActivity(MyZanActivity.class).setup().get();
        Ui.waitUntil("the likes", () -> Ui.shows(likes, "示例O2O旗舰店") && Ui.shows(likes, "共 1 家"));
        tapRow(likes.findViewById(R.id.lv_my_zan));
        // The shop page is taken as the next started screen, and its intent must carry the shop's
        // orgid.
        assertEquals("819089", Ui.next(HYDdetailActivity.class).getIntent().getStringExtra("orgid"));

        Ui.click(likes, "取消赞");
        Ui.waitUntil("the removal", () -> Ui.shows(likes, "暂无点赞的店铺"));
        // Removing the like empties the member's praises rows.
        assertTrue(Db.all("praises", "memberno", member.getString("memberno")).isEmpty());
    }

    /** Taps the first row of a list. */
    private static void tapRow(ListView lv) {
        // Only the first child is tapped, so callers must wait for the list's rows before calling
        // this.
        lv.performItemClick(lv.getChildAt(0), 0, 0);
    }

    @Test
    public void noFavouritesNoLikes() {
        // Without seeded rows, both screens show their empty text.
        MyShoucangActivity favourites = Robolectric.buildActivity(MyShoucangActivity.class).setup().get();
        Ui.waitUntil("the answer", () -> Ui.shows(favourites, "暂无收藏的宝贝"));
        MyZanActivity likes = Robolectric.buildActivity(MyZanActivity.class).setup().get();
        Ui.waitUntil("the answer", () -> Ui.shows(likes, "暂无点赞的店铺"));
    }
}
