/*
 * Exercises the goods detail screen under Robolectric: opened from the home screen's two-column
 * goods grid, from a seckill list, through an activity recreation, and the separate zoom screen.
 * setUp resets the server and leaves the member a visitor, so tests that favourite call
 * OldMember.login first. fromHome looks the goods name up in Db, waits for the grid to show it,
 * clicks the matching cell and returns the started detail once it shows that name. Expected texts
 * are read from the same Db tables where possible, so the asserts follow the fixture rows.
 */
package com.example.huilin.gouwu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.example.huilin.HomeActivity;
import com.example.huilin.LoginActivity;
import com.example.huilin.OldMember;
import com.example.huilin.shouye.XsmsActivity;
import com.zensavan.huilin.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.Db;
import testsupport.Server;
import testsupport.Ui;

/** The older generation's goods detail (overview, picture-and-text, specs, comments, contact), favourite, share, zoom. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailJobTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Server.reset();
        OldMember.visitor();
    }

    /** The goods detail as the shopping tab's goods grid opens it. */
    private GoodsDetailActiviy fromHome(String spxxno) {
        String name = Db.one("goods", "spxxno", spxxno).getString("spxxname");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewGroup[] grid = {home.findViewById(R.id.ll_gouwu_list_left), home.findViewById(R.id.ll_gouwu_list_right)};
        // The grid is filled after the home screen is set up, so the wait passes once either
        // column shows the name; clicking earlier would find no cell.
        Ui.waitUntil("the goods grid", () -> Ui.shows(grid[0], name) || Ui.shows(grid[1], name));
        // Every cell in both columns that shows the name is clicked; the cell's own listener
        // starts the detail, which Ui.next then picks up.
        for (ViewGroup column : grid) {
            for (int i = 0; i < column.getChildCount(); i++) {
                if (Ui.shows(column.getChildAt(i), name)) {
                    column.getChildAt(i).performClick();
                }
            }
        }
        GoodsDetailActiviy d = Ui.next(GoodsDetailActiviy.class);
        assertNotNull(d);
        Ui.waitUntil("the goods", () -> Ui.shows(d, name));
        return d;
    }

    /** The tab area under the overview (picture-and-text, specs, comments, contact). */
    private static View tabs(GoodsDetailActiviy d) {
        // Scoping text checks to this container keeps the overview above, such as the name, from
        // satisfying a tab assertion.
        return d.findViewById(R.id.ll_mains);
    }

    @Test
    public void theGoodsOpenedFromTheHomeGridShowsItsDetailAndIsFavourited() {
        OldMember.login(app);
        JSONObject g = Db.one("goods", "spxxno", "2001002");
        GoodsDetailActiviy d = fromHome("2001002");
        Ui.waitUntil("name and price", () -> Ui.shows(d, g.getString("spxxname")) && Ui.shows(d, "¥12.80"));
        ViewPager pictures = d.findViewById(R.id.viewpage);
        // The picture pager holds one page per entry of the goods row's imglist, so a row with
        // three images gives a count of three.
        assertEquals(g.getJSONArray("imglist").size(), pictures.getAdapter().getCount());
        String description = Db.one("goodsDescriptions", "spxxno", "2001002").getString("content");
        // The picture-and-text tab is shown without any click and carries the goodsDescriptions
        // content.
        Ui.waitUntil("the picture-and-text tab", () -> Ui.shows(tabs(d), description));

        Ui.click(d, "规格");
        Ui.waitUntil("the specs", () -> Ui.shows(tabs(d), "3 斤"));
        Ui.click(d, "评论");
        Ui.waitUntil("the comments", () -> Ui.shows(tabs(d), "香蕉熟度正好。") && Ui.shows(tabs(d), "有几根磕碰了，其余都不错。"));
        Ui.click(d, "联系");
        // The contact tab shows the address of shop 819089 from the shops table.
        Ui.waitUntil("the shop", () -> Ui.shows(tabs(d), Db.one("shops", "orgid", "819089").getString("orgaddress")));

        // The same button toggles: the first click adds a collections row keyed by the goods id
        // with memberno 100001 and collecttype 1 and relabels itself; the second click deletes
        // that row.
        d.findViewById(R.id.rl_shoucang).performClick();
        Ui.waitUntil("collected", () -> ShadowToast.showedToast("收藏成功"));
        JSONObject row = Db.one("collections", "collectid", "2001002");
        assertEquals("100001", row.getString("memberno"));
        assertEquals("1", row.getString("collecttype"));
        assertTrue(Ui.shows(d, "取消收藏"));
        d.findViewById(R.id.rl_shoucang).performClick();
        Ui.waitUntil("uncollected", () -> ShadowToast.showedToast("取消收藏成功"));
        assertNull(Db.one("collections", "collectid", "2001002"));
    }

    // Recreated (a rotation, a restored process), the screen's restored tabs still load their goods
    @Test
    public void theRestoredPictureAndCommentTabsOfARecreatedScreenLoadTheirGoods() {
        // A fresh controller is built from the grid-opened detail's intent so that recreate can be
        // called on it.
        ActivityController<GoodsDetailActiviy> c = Robolectric.buildActivity(GoodsDetailActiviy.class,
                fromHome("2001002").getIntent()).setup();
        String description = Db.one("goodsDescriptions", "spxxno", "2001002").getString("content");
        Ui.waitUntil("the picture-and-text tab", () -> Ui.shows(tabs(c.get()), description));
        // After recreation the restored picture tab sits beside the newly created one, which is
        // why two texts containing the description are expected.
        c.recreate(); // the shown picture tab comes back beside the new one
        Ui.waitUntil("both picture tabs", () -> Ui.texts(tabs(c.get())).stream().filter(t -> t.contains(description)).count() == 2);
        Ui.click(c.get(), "评论");
        Ui.waitUntil("the comments", () -> Ui.shows(tabs(c.get()), "香蕉熟度正好。"));
        c.recreate(); // the shown comment tab comes back; the new one is hidden
        Ui.waitUntil("the restored comments", () -> Ui.shows(tabs(c.get()), "香蕉熟度正好。"));
    }

    @Test
    public void aSeckillPageOpenedFromTheSeckillListFollowsTheServerTime() {
        OldMember.login(app);
        XsmsActivity list = Robolectric.buildActivity(XsmsActivity.class,
                new Intent(app, XsmsActivity.class).putExtra("lastORGID", "819089")).setup().get();
        ListView rows = list.findViewById(R.id.xsms_list);
        Ui.waitUntil("the seckill list", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3);
        // by start: MS001 running, MS003 running but sold out, MS002 not started yet
        String[][] states = {{"立即秒杀", "距结束:"}, {"已抢光", "距结束:"}, {"敬请期待", "距开始:"}};
        // Each row is clicked through its adapter view; states[i] pairs the button text with the
        // countdown label for row i, so the sold-out row still counts down to its end and the
        // not-started row to its start.
        for (int i = 0; i < states.length; i++) {
            rows.getAdapter().getView(i, null, rows).performClick();
            GoodsDetailActiviy d = Ui.next(GoodsDetailActiviy.class);
            String[] state = states[i];
            Ui.waitUntil(state[0], () -> Ui.shows(d, state[0]) && Ui.shows(d, state[1]));
        }
    }

    @Test
    public void aVisitorIsSentToLoginToFavouriteAndSharingIsCancelledByTheStandIn() {
        // Without login the favourite click shows a login toast, starts LoginActivity and writes
        // no collections row.
        GoodsDetailActiviy d = fromHome("2001002");
        d.findViewById(R.id.rl_shoucang).performClick();
        assertTrue(ShadowToast.showedToast("请先登录"));
        assertEquals(LoginActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
        assertTrue(Db.table("collections").isEmpty());

        // The header's right button opens the share board; clickOnItem(3) picks its fourth entry,
        // which reports the share as cancelled in a toast.
        d.findViewById(R.id.tv_head_right).performClick();
        AlertDialog board = (AlertDialog) Ui.dialog();
        assertNotNull(board);
        shadowOf(board).clickOnItem(3);
        assertTrue(ShadowToast.showedToast("QZONE 分享取消了"));
    }

    @Test
    public void theZoomScreenShowsTheImage() {
        // jpgorder holds the goods picture URL handed to the zoom screen in the image extra.
        String url = Db.one("goods", "spxxno", "2001001").getString("jpgorder");
        ZoomImageActivity z = Robolectric.buildActivity(ZoomImageActivity.class,
                new Intent(app, ZoomImageActivity.class).putExtra("image", url)).setup().get();
        ImageView image = z.findViewById(R.id.image);
        Ui.waitUntil("the image", () -> image.getDrawable() != null);
        assertFalse(z.isFinishing());
    }
}
