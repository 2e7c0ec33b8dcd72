/*
 * Covers the older buy paths: a seckill buy that passes a queue token on to the confirm and
 * payment screens, the seckill limits, and group buys joined from the home card, the shop list or
 * the group buy detail. setUp resets the server, logs out and clears the static buying state
 * through OldBuyState.reset, since statics outlive a single test. OldBuyState.detail opens a goods
 * of shop 819089 directly and waits until its buy button is enabled. Results are checked both on
 * screen and in the Db tables for orders, seckills, tokens and group buy records.
 */
package com.example.huilin.gouwu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.estewardslib.util.HttpNetRequest;
import com.example.huilin.HomeActivity;
import com.example.huilin.OldMember;
import com.example.huilin.shouye.huodong.jttg.JttgActivity;
import com.example.huilin.shouye.huodong.jttg.TgGoodsDetailActiviy;
import com.example.huilin.wode.MytuangouActivity;
import com.zensavan.huilin.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Db;
import testsupport.Server;
import testsupport.Ui;

/** The older generation's seckill buy through the queue token, and group buys (join, my group buys). */
@RunWith(RobolectricTestRunner.class)
public class OldBuyJobTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Server.reset();
        OldMember.visitor();
        // Clears the Urls statics, the ordered flag and the collector, so a previous test's token
        // or coupon cannot leak into this one.
        OldBuyState.reset();
    }

    @Test
    public void aSeckillBuyGoesThroughTheQueueToken() {
        OldMember.login(app);
        // Goods 2001001 is tied to the running seckill MS001 at ¥19.90 with a limit of two per
        // member.
        GoodsDetailActiviy detail = OldBuyState.detail("2001001");
        Ui.waitUntil("the running seckill", () -> Ui.shows(detail, "立即秒杀"));
        assertTrue(Ui.shows(detail, "¥19.90") && Ui.shows(detail, "每人限购2件"));
        // One tap on plus raises the quantity from one to two, the per-member limit; tv_bottom is
        // a static field, so it is reached through the class.
        detail.findViewById(R.id.tv_jia).performClick();
        GoodsDetailActiviy.tv_bottom.performClick();
        Ui.waitUntil("the confirm screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        QuerenActivity confirm = Ui.next(QuerenActivity.class);
        Intent sent = confirm.getIntent();
        // sptag 6 marks a seckill order, and the token extra must equal the protectToken stored
        // for MS001 in seckillTokens.
        assertEquals("6", sent.getStringExtra("sptag"));
        String token = Db.one("seckillTokens", "promotionId", "MS001").getString("protectToken");
        assertEquals(token, sent.getStringExtra("token"));
        // 2 × ¥19.90 gives the ¥39.80 total; seckill goods also show that coupons cannot be used.
        Ui.waitUntil("the seckill price", () -> Ui.shows(confirm, "合计: ￥39.80"));
        assertTrue(Ui.shows(confirm, "秒杀商品无法使用优惠券!"));

        Ui.click(confirm, "确认");
        Ui.waitUntil("the payment screen", () -> Ui.next(GouWuZhiFuActivity.class) != null);
        // The placed order carries sptag 6, the seckill price 19.90 and buynum 2, and MS001's
        // limitnum then reads 28.
        JSONObject order = Db.one("orders", "memberno", "100001");
        JSONObject item = order.getJSONArray("lines").getJSONObject(0);
        assertEquals("6", order.getString("sptag"));
        assertEquals("19.90", item.getString("spprice"));
        assertEquals(2, item.getIntValue("buynum"));
        assertEquals(28, Db.one("seckills", "promotionId", "MS001").getIntValue("limitnum"));
    }

    @Test
    public void theHomeTabsGroupBuyCardOpensTheGroupBuy() {
        OldMember.login(app);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The card is found by its join text inside ll_tg_item; clicking it opens the detail for
        // group buy TG001.
        Ui.waitUntil("the group buy card", () -> Ui.shows(home.findViewById(R.id.ll_tg_item), "我要参团"));
        Ui.click(home, "我要参团");
        assertEquals("TG001", Ui.next(GoodsDetailActiviy.class).getIntent().getStringExtra("promotionId"));
    }

    @Test
    public void aGroupBuyJoinedFromTheListShowsInMyGroupBuys() {
        OldMember.login(app);
        Intent open = new Intent(app, JttgActivity.class).putExtra("lastORGID", "819089");
        JttgActivity list = Robolectric.buildActivity(JttgActivity.class, open).setup().get();
        Ui.waitUntil("the shop's group buys", () -> Ui.shows(list, "东北大米 10kg 团购") && Ui.shows(list, "3人已参团"));
        Ui.click(list, "我要参团");
        GoodsDetailActiviy detail = Ui.next(GoodsDetailActiviy.class);
        assertEquals("TG001", detail.getIntent().getStringExtra("promotionId"));
        Ui.waitUntil("the group buy", () -> Ui.shows(detail, "已有3人参团") && Ui.shows(detail, "我要参团"));
        Ui.click(detail, "我要参团");
        // Joining raises the count from three to four, relabels the button, toasts success and
        // records member 100001 as buyerCode.
        Ui.waitUntil("the join", () -> Ui.shows(detail, "我已参团") && Ui.shows(detail, "已有4人参团"));
        assertEquals("参团成功", ShadowToast.getTextOfLatestToast());
        assertEquals("100001", Db.one("groupBuyRecords", "promotionId", "TG001").getString("buyerCode"));

        MytuangouActivity mine = Robolectric.buildActivity(MytuangouActivity.class).setup().get();
        Ui.waitUntil("my group buys", () -> Ui.shows(mine, "东北大米 10kg 团购"));
        // My group buys lists the joined group buy as running with an invite action.
        assertTrue(Ui.shows(mine, "进行中") && Ui.shows(mine, "拉人参团"));

        // a refresh that the server refuses still closes the pulled-down header
        Db.one("members", "tel", OldMember.TEL).put("token", "expired");
        View pulled = mine.findViewById(R.id.abPullToRefreshView);
        Ui.pull(pulled);
        assertTrue(Ui.shows(pulled, "正在刷新"));
        Ui.waitUntil("the header closed", () -> Ui.shows(pulled, "刷新完成"));
    }

    @Test
    public void soldOutSeckillQuantityLimitAndTheGroupBuyDetailsLogin() {
        OldMember.login(app);
        // Goods 2001005 belongs to the sold-out seckill; the screen is finished so the next detail
        // is the one checked.
        GoodsDetailActiviy soldOut = OldBuyState.detail("2001005");
        Ui.waitUntil("the sold-out seckill", () -> Ui.shows(soldOut, "已抢光"));
        soldOut.finish();

        GoodsDetailActiviy detail = OldBuyState.detail("2001001");
        Ui.waitUntil("the running seckill", () -> Ui.shows(detail, "立即秒杀"));
        // From one, the first tap reaches two and the second would reach three, over the limit of
        // two, so the limit toast appears.
        detail.findViewById(R.id.tv_jia).performClick();
        detail.findViewById(R.id.tv_jia).performClick();
        assertEquals("数量超过购买限制", ShadowToast.getTextOfLatestToast());
        // Zeroing MS001's limitnum makes the buy fail with the sold-out toast, and no screen is
        // started.
        Db.one("seckills", "promotionId", "MS001").put("limitnum", "0");
        GoodsDetailActiviy.tv_bottom.performClick();
        Ui.waitUntil("the sold-out message", () -> "商品已抢光".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(app).getNextStartedActivity());
        // The queue endpoint is queried directly for MS001 with callback android; its answer is a
        // JSONP wrapper around successflag 0 and the sold-out message.
        String queue = new HttpNetRequest().connects("http://queue.mall.example/mall_data_sync/rest/token/",
                "MS001?callback=android");
        assertTrue(queue, queue.startsWith("android({") && queue.contains("\"successflag\":0")
                && queue.contains("商品已抢光"));

        // Back as a visitor the group buy detail still loads, and its phone row starts the dialer
        // with a tel: URI built from shop 819089's representativephone.
        OldMember.visitor();
        Intent open = new Intent(app, TgGoodsDetailActiviy.class).putExtra("promotionId", "TG001");
        TgGoodsDetailActiviy group = Robolectric.buildActivity(TgGoodsDetailActiviy.class, open).setup().get();
        Ui.waitUntil("the group buy", () -> Ui.shows(group, "东北大米 10kg 团购") && Ui.shows(group, "我要参团"));
        group.findViewById(R.id.ll_dianhua_tg).performClick();
        Ui.waitUntil("the shop's number in the dialer", () -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals("tel:" + Db.one("shops", "orgid", "819089").getString("representativephone"),
                shadowOf(app).getNextStartedActivity().getDataString());
        // The visitor's join only shows the login toast; after login the second join succeeds, and
        // exactly one TG001 record exists, so the refused attempt wrote nothing.
        Ui.click(group, "我要参团");
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        OldMember.login(app);
        Ui.click(group, "我要参团");
        Ui.waitUntil("the join", () -> Ui.shows(group, "已参团"));
        assertEquals("参团成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Db.all("groupBuyRecords", "promotionId", "TG001").size());
    }

    @Test
    public void aMemberWhoDidNotJoinCannotOrderTheGroupBuyInItsOrderPhase() {
        OldMember.login(app);
        // Removing the TG003 records makes the member a non-participant before the detail opens.
        Db.remove("groupBuyRecords", "promotionId", "TG003");
        Intent open = new Intent(app, TgGoodsDetailActiviy.class).putExtra("promotionId", "TG003");
        TgGoodsDetailActiviy group = Robolectric.buildActivity(TgGoodsDetailActiviy.class, open).setup().get();
        TextView button = group.findViewById(R.id.tv_bottom_btn);
        // The wait passes once the button has moved off the join label; it then reads ended, and a
        // click starts no confirm screen.
        Ui.waitUntil("the group buy", () -> Ui.shows(group, "可乐 330ml×6 团购") && !"立即参团".equals(button.getText().toString()));
        assertEquals("已结束", button.getText().toString());
        button.performClick();
        assertNull(Ui.next(QuerenActivity.class));
    }
}
