/*
 * Robolectric tests that drive GoodsDetailActivity against the stub server, each starting after
 * Server.reset(). Every test opens the screen through open(), which waits until the shown name
 * equals the goods row in Db and no dialog is up. The test then clicks views and checks both the
 * texts on screen and the rows the server stored (collections, praises, seckillTokens).
 * waitForStart reads the application's queue of started activities to find the next screen of one
 * class, consuming any other screens queued before it. text and firstImage are the view helpers
 * the tests share.
 */
package com.zensavan.huilin.moudles.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensavan.huilin.R;
import com.zensavan.huilin.bean.MyGouwucheDataBean;
import com.zensavan.huilin.moudles.login.LoginActivity;
import com.zensavan.huilin.widget.image_watcher.PictureWatcherActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Db;
import testsupport.Member;
import testsupport.Server;
import testsupport.Ui;

/** The goods detail with its pictures, text, specifications and comments; collect, like, share, buy now. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailJobTest {

    @Before
    public void setUp() {
        Server.reset();
    }

    /** Opens the detail as the search list does (goodsid, orgid, spname, spimgurl), promotion as the seckill lists. */
    static GoodsDetailActivity open(String goodsid, String promotionId) {
        // Every screen opened here gets orgid 819089, which the buy-now test later expects back in
        // the order intent; a null promotionId opens the ordinary, non-seckill view.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class);
        intent.putExtra("goodsid", goodsid);
        intent.putExtra("orgid", "819089");
        intent.putExtra("promotionId", promotionId);
        GoodsDetailActivity a = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        // The name check means the detail reply has been applied, and requiring no dialog keeps a
        // still-showing loading dialog from swallowing the test's clicks.
        Ui.waitUntil("detail of " + goodsid, () -> Db.same(text(a, R.id.tv_spxxname),
                Db.one("goods", "spxxno", goodsid).get("spxxname")) && Ui.dialog() == null);
        return a;
    }

    /**
     * Views are looked up by id and cast, so an id that is not a TextView fails with
     * ClassCastException.
     */
    static String text(GoodsDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void detailShowsGoodsSpecsCommentsAndCollects() {
        // The member is logged in first, because collect and like go to the server under the
        // session; collectAndBuyNeedLogin shows the answer without it.
        Member.login(RuntimeEnvironment.getApplication());
        GoodsDetailActivity a = open("2001002", null);
        assertEquals("¥12.80", text(a, R.id.tv_shoujia));
        assertEquals("销售区域：杭州市西湖区", text(a, R.id.tv_xiaoshouquyu));
        assertEquals("总销售210件", text(a, R.id.tv_xiaoshoushuliang));
        Ui.waitUntil("picture text", () -> Ui.shows(a, "海南香蕉，自然熟"));
        Ui.waitUntil("shop", () -> text(a, R.id.tv_shopname).equals("示例O2O旗舰店"));
        // The banner's first clickable ImageView is taken, searched depth first, because the
        // banner's image views have no ids of their own.
        firstImage(a.findViewById(R.id.banner)).performClick(); // 图片 → 大图
        Intent pictures = waitForStart(PictureWatcherActivity.class);
        // The goods has two pictures in Db, and the viewer gets the whole list, not only the one
        // tapped.
        assertEquals(2, ((List<?>) pictures.getSerializableExtra("photo_list")).size());

        Ui.click(a, "规格参数");
        Ui.waitUntil("specs", () -> Ui.shows(a, "3 斤"));
        Ui.click(a, "评论");
        Ui.waitUntil("comments", () -> Ui.shows(a, "香蕉熟度正好") && Ui.shows(a, "李**"));

        // The same view toggles: the first click stores a collections row keyed by the goods
        // number, and the second removes it, which the null check below confirms.
        a.findViewById(R.id.rl_shoucang).performClick();
        Ui.waitUntil("collected", () -> text(a, R.id.tv_shoucang).equals("已收藏"));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(Db.one("collections", "collectid", "2001002"));
        a.findViewById(R.id.rl_shoucang).performClick();
        Ui.waitUntil("uncollected", () -> text(a, R.id.tv_shoucang).equals("收藏"));
        assertNull(Db.one("collections", "collectid", "2001002"));

        // The like is written as a praises row with praisetype "2", and the count shown afterwards
        // comes from that row.
        a.findViewById(R.id.iv_zan).performClick();
        Ui.waitUntil("liked", () -> text(a, R.id.tv_praiseNum).equals("已有1人点赞！"));
        assertEquals("2", Db.one("praises", "praiseid", "2001002").getString("praisetype"));
        // 再次打开时点赞数来自服务器
        assertEquals("已有1人点赞！", text(open("2001002", null), R.id.tv_praiseNum));

        // 分享：分享服务的替身报告取消
        a.mTabTitleBar.getRightView().performClick();
        // The share button opens a list dialog, and clicking item 0 picks the first share target.
        ShadowAlertDialog board = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        board.clickOnItem(0);
        // String.valueOf turns a not-yet-shown toast (null text) into "null", so the wait keeps
        // polling instead of throwing.
        Ui.waitUntil("share cancelled", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("分享取消了"));

        // 立即购买：ConfirmOrderActivity 收到数量、店铺和商品
        a.findViewById(R.id.tv_jia).performClick();
        // tv_jia raised the quantity from 1 to 2, so the order carries 2 items, and the total
        // 25.60 is 2 × 12.80.
        a.findViewById(R.id.ll_buynow).performClick();
        Intent order = waitForStart(ConfirmOrderActivity.class);
        assertEquals("2", order.getStringExtra("spxxnum"));
        assertEquals("819089", order.getStringExtra("orgid"));
        MyGouwucheDataBean bean = (MyGouwucheDataBean) order.getSerializableExtra("spxxinfo");
        assertEquals("2001002", bean.getData().get(0).spxxList.get(0).spxxno);
        assertEquals("25.60", bean.getData().get(0).spxxList.get(0).totalprice);
    }

    /**
     * Returns the first ImageView with a click listener in depth-first order, or null when the
     * tree has none.
     */
    private static View firstImage(View v) {
        if (v instanceof ImageView && v.hasOnClickListeners()) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = firstImage(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The next started screen of the given class (skipping others), waiting for the reply that starts it. */
    static Intent waitForStart(Class<?> screen) {
        // A one-element array holds the result because the lambda can only capture effectively
        // final locals.
        Intent[] found = new Intent[1];
        Ui.waitUntil(screen.getSimpleName(), () -> {
            Intent i;
            // Each poll drains the queue, and intents of other classes are dropped, so a later
            // waitForStart for one of them would not find it.
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    @Test
    public void collectAndBuyNeedLogin() {
        GoodsDetailActivity a = open("2001003", null);
        a.findViewById(R.id.rl_shoucang).performClick();
        // Without a login the server answers collect with the expired-session toast, and the label
        // and the collections table stay unchanged.
        Ui.waitUntil("server's answer", () -> "登录失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("收藏", text(a, R.id.tv_shoucang));
        assertTrue(Db.all("collections", null, null).isEmpty());
        // Buy now needs no server answer to go to LoginActivity; the check only confirms that
        // screen was started.
        a.findViewById(R.id.ll_buynow).performClick();
        assertNotNull(waitForStart(LoginActivity.class));
    }

    @Test
    public void seckillStates() {
        // 进行中：秒杀价、限购，数量不能超过限购
        GoodsDetailActivity running = open("2001001", "MS001");
        assertEquals("¥19.90", text(running, R.id.tv_miaoshaprice));
        assertEquals("每人限购2件", text(running, R.id.tv_xiaoshoushuliang));
        assertEquals("立即秒杀", text(running, R.id.tv_buynow_miaosha));
        // The limit is 2: the first tap raises 1 to 2 and the second is refused with the toast, so
        // the count stays 2.
        running.findViewById(R.id.tv_jia).performClick();
        running.findViewById(R.id.tv_jia).performClick();
        assertEquals("2", text(running, R.id.tv_numb));
        assertEquals("数量超过购买限制", ShadowToast.getTextOfLatestToast());
        // Two taps from 2 end at 1, since the second tap does not take the count below 1.
        running.findViewById(R.id.tv_jianshao).performClick();
        running.findViewById(R.id.tv_jianshao).performClick();
        assertEquals("1", text(running, R.id.tv_numb));
        // 立即秒杀：秒杀时间校验、排队令牌后进入下单
        running.findViewById(R.id.tv_buynow_miaosha).performClick();
        // A seckill order is marked by sptag "6", and it carries the queue token that the server
        // stored for MS001.
        Intent order = waitForStart(ConfirmOrderActivity.class);
        assertEquals("6", order.getStringExtra("sptag"));
        assertEquals(Db.one("seckillTokens", "promotionId", "MS001").getString("protectToken"),
                order.getStringExtra("mstoken"));

        // 未开始
        GoodsDetailActivity later = open("2001010", "MS002");
        assertEquals("距开始：", text(later, R.id.xsms_status));
        assertEquals("敬请期待", text(later, R.id.tv_buynow_miaosha));
        // 已抢光
        GoodsDetailActivity gone = open("2001005", "MS003");
        assertEquals("已抢光", text(gone, R.id.tv_buynow_miaosha));
        gone.findViewById(R.id.tv_buynow_miaosha).performClick();
        // The sold-out button sends nothing, and the pause gives any request time to arrive before
        // checking that no token exists.
        Ui.settle(300);
        assertNull(Db.one("seckillTokens", "promotionId", "MS003"));
    }

    @Test
    public void soldOutAndOffShelfGoods() {
        // Db rows are changed before the screen opens, so the reply already carries zero stock.
        Db.one("goods", "spxxno", "2001003").put("amount", "0");
        GoodsDetailActivity a = open("2001003", null);
        assertEquals("库存不足", text(a, R.id.tv_xiaoshoushuliang));
        assertTrue(!a.findViewById(R.id.ll_buynow).isEnabled() && !a.findViewById(R.id.ll_joincar).isEnabled());
        Db.one("goods", "spxxno", "2001006").put("status", "2");
        assertEquals("商品已下架", text(open("2001006", null), R.id.tv_xiaoshoushuliang));
        // This checks the first screen, opened with zero stock: its bottom bar stays visible with
        // its buttons disabled.
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_buttom_nomal).getVisibility());
    }
}
