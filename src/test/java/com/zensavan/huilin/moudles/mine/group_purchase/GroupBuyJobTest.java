/*
 * Exercises group buys under Robolectric: joining one from the home tab with a deposit, paying
 * from the member's list and from the goods detail, ordering the list by phase, and the red dot on
 * the member's group-buy tab. setUp resets the server, stores the current time under main_popup
 * and grants the storage permissions before the member logs in. Screens that the tests only start,
 * such as the payment and order screens, are read back as intents through started. Rows are read
 * with row, which scrolls first so the view holder exists. copy clones the seeded TG001 with
 * shifted phase times and can add the member's join record.
 */
package com.zensavan.huilin.moudles.mine.group_purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.dranotia.refreshrecycler.RefreshRecyclerView;
import com.zensavan.huilin.R;
import com.zensavan.huilin.bean.MyGouwucheDataBean;
import com.zensavan.huilin.help.ActivityHelp;
import com.zensavan.huilin.moudles.main.MainActivity;
import com.zensavan.huilin.moudles.main.home.GroupBuyListActivity;
import com.zensavan.huilin.moudles.pay.PayAliActivity;
import com.zensavan.huilin.moudles.shopping.ConfirmOrderActivity;
import com.zensavan.huilin.moudles.shopping.GoodsDetailActivity;
import com.zensavan.huilin.utils.SharedPrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import stubserver.Db;
import testsupport.Member;
import testsupport.Server;
import testsupport.Ui;

/** Group buys from the home tab, joining with a deposit, my group buys (final payment, red dot). */
@RunWith(RobolectricTestRunner.class)
public class GroupBuyJobTest {

    /**
     * One application object serves the preferences, the permission grants, the login and the
     * started-intent queue.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Server.reset();
        SharedPrefUtils.putLong(app, "main_popup", System.currentTimeMillis());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Member.login(app);
    }

    /**
     * Pulls started intents off the queue until one targets the given class, dropping those before
     * it. Dropped intents cannot be read again, so callers must ask for screens in the order they
     * were started.
     */
    private Intent started(Class<?> screen) {
        Intent i = shadowOf(app).getNextStartedActivity();
        while (i != null && !screen.getName().equals(i.getComponent().getClassName())) {
            i = shadowOf(app).getNextStartedActivity();
        }
        // Running out of intents leaves i null, and the assertion fails with the screen's name.
        assertNotNull("not started: " + screen.getSimpleName(), i);
        return i;
    }

    /**
     * Builds a fresh list and waits for TG001's seeded title, so its first load is done.
     */
    private GroupBuyListActivity groupBuyList() {
        GroupBuyListActivity list = Robolectric.buildActivity(GroupBuyListActivity.class).setup().get();
        Ui.waitUntil("group buys", () -> Ui.shows(list, "东北大米 10kg 团购"));
        return list;
    }

    /** The texts of one row of a list, scrolled into view. */
    private static List<String> row(RecyclerView rv, int position) {
        // A RecyclerView keeps holders only for laid-out rows; scrolling and then waiting makes
        // the row's holder exist before its texts are read.
        rv.scrollToPosition(position);
        Ui.waitUntil("row " + position, () -> rv.findViewHolderForAdapterPosition(position) != null);
        return Ui.texts(rv.findViewHolderForAdapterPosition(position).itemView);
    }

    @Test
    public void joinAGroupBuyFromTheHomeTab() {
        ActivityHelp.startMain(app);
        MainActivity main = Ui.next(MainActivity.class);
        // The home card must show the seeded three sign-ups and a countdown before its group-buy
        // entry is clicked.
        Ui.waitUntil("group-buy card", () -> Ui.shows(main, "已有3人报名") && Ui.shows(main, "距团购结束"));
        main.findViewById(R.id.include_groupbuy_2).performClick();
        GroupBuyListActivity list = Ui.next(GroupBuyListActivity.class);
        Ui.waitUntil("group buys", () -> Ui.shows(list, "已有3人参团") && Ui.shows(list, "我要参团"));

        Ui.click(list, "东北大米 10kg 团购");
        GoodsDetailActivity detail = Ui.next(GoodsDetailActivity.class);
        // The clicked entry must carry TG001's goods, shop and promotion ids as extras.
        assertEquals("2001004", detail.getIntent().getStringExtra("goodsid"));
        assertEquals("819089", detail.getIntent().getStringExtra("orgid"));
        assertEquals("TG001", detail.getIntent().getStringExtra("promotionId"));
        Ui.waitUntil("join button", () -> Ui.shows(detail, "我要参团") && Ui.shows(detail, "定金: ¥5.00"));
        // containsAll needs each of these strings as a whole text, not as part of a longer one.
        assertTrue(Ui.texts(detail).containsAll(Arrays.asList("¥55.9", "¥45.9", "5人", "20人")));
        Ui.click(detail, "我要参团");
        Ui.waitUntil("deposit asked", () -> Ui.dialog() != null);
        assertTrue(Ui.shows(Ui.dialog().getWindow().getDecorView(), "参团需支付定金 5.00 元,请确认是否支付?"));
        // Confirming the deposit dialog must both store the join and start the payment screen, so
        // the wait below covers both together.
        Ui.dialog().findViewById(R.id.dialog_ok_btn_txt).performClick();

        // the join is stored; the deposit goes to the payment screen
        Ui.waitUntil("join stored", () -> Db.one("groupBuyRecords", "promotionId", "TG001") != null
                && Ui.started(PayAliActivity.class));
        JSONObject join = Db.one("groupBuyRecords", "promotionId", "TG001");
        assertEquals("100001", join.getString("buyerCode"));
        Intent pay = started(PayAliActivity.class);
        // The payment's trade id is the join record's id, which ties the deposit to that join; the
        // amount is the 5.00 shown in the dialog.
        assertEquals(join.getString("id"), pay.getStringExtra("KEY_OUT_TRADE_ID"));
        assertEquals("5.00", pay.getStringExtra("KEY_PAY_MONEY"));
        assertEquals("团购定金", pay.getStringExtra("KEY_PAY_DESCRIP"));

        // and counted
        GroupBuyListActivity again = groupBuyList();
        // A new list instance loads the count again and shows four joined: the seeded three plus
        // this member.
        Ui.waitUntil("four joined", () -> Ui.shows(again, "已有4人参团"));
    }

    @Test
    public void myGroupBuysPayTheDepositAndTheRest() {
        // joined TG001 before, deposit not paid yet
        JSONObject join = new JSONObject();
        join.put("promotionId", "TG001");
        join.put("orgid", "819089");
        join.put("buyerCode", "100001");
        join.put("gbRecordTime", "2026-12-15 10:00:00");
        // With depositPaid set to "0", this join's row is expected to offer the deposit action, as
        // row 0's check shows.
        join.put("depositPaid", "0");
        Db.insert("groupBuyRecords", join, "id");

        GroupPurchasesActivity mine = Robolectric.buildActivity(GroupPurchasesActivity.class).setup().get();
        Ui.waitUntil("my group buys", () -> Ui.shows(mine, "东北大米 10kg 团购"));
        RecyclerView all = mine.findViewById(R.id.list_view);
        // Row 0 is the join inserted above; row 1 is another shop's group buy from the seeded
        // data.
        assertTrue(row(all, 0).containsAll(Arrays.asList("示例O2O旗舰店", "当前团购价：￥55.90", "付定金")));
        assertTrue(row(all, 1).containsAll(Arrays.asList("拱墅便民店", "可乐 330ml×6 团购", "当前团购价：￥12.90", "立即购买")));

        // Called again only to scroll, so that row 0's holder exists before its button is clicked;
        // the returned texts are ignored.
        row(all, 0);
        all.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.action_pre_pay).performClick();
        Ui.waitUntil("deposit", () -> Ui.started(PayAliActivity.class));
        Intent pay = started(PayAliActivity.class);
        assertEquals(join.getString("id"), pay.getStringExtra("KEY_OUT_TRADE_ID"));
        assertEquals("5.00", pay.getStringExtra("KEY_PAY_MONEY"));
        // Paying the deposit from this list must not add a second join for TG001.
        assertEquals(1, Db.all("groupBuyRecords", "promotionId", "TG001").size());

        // TG003: deposit paid, the order phase runs: the rest is paid through the order screen
        row(all, 1);
        all.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.action_buy).performClick();
        Ui.waitUntil("order screen", () -> Ui.started(ConfirmOrderActivity.class));
        Intent order = started(ConfirmOrderActivity.class);
        // The order screen receives one goods line for TG003's shop and promotion.
        assertEquals("1", order.getStringExtra("spxxnum"));
        assertEquals("9", order.getStringExtra("sptag"));
        assertEquals("819091", order.getStringExtra("orgid"));
        assertEquals("TG003", order.getStringExtra("promotionId"));
        MyGouwucheDataBean goods = (MyGouwucheDataBean) order.getSerializableExtra("spxxinfo");
        // The serialized cart bean carries the goods number in its first entry's first goods line.
        assertEquals("2003003", goods.getData().get(0).getSpxxList().get(0).spxxno);
    }

    @Test
    public void theRestIsPaidFromTheGoodsDetail() {
        // Opens the detail directly with the same three extras the list passes, here for TG003,
        // whose group has already succeeded.
        Intent i = new Intent(app, GoodsDetailActivity.class);
        i.putExtra("goodsid", "2003003");
        i.putExtra("orgid", "819091");
        i.putExtra("promotionId", "TG003");
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, i).setup().get();
        Ui.waitUntil("buy button", () -> Ui.shows(detail, "拼团成功,去购买") && Ui.shows(detail, "已有 12 人参团"));
        Ui.click(detail, "拼团成功,去购买");
        Ui.waitUntil("order screen", () -> Ui.started(ConfirmOrderActivity.class));
        Intent order = started(ConfirmOrderActivity.class);
        assertEquals("9", order.getStringExtra("sptag"));
        assertEquals("TG003", order.getStringExtra("promotionId"));
        MyGouwucheDataBean goods = (MyGouwucheDataBean) order.getSerializableExtra("spxxinfo");
        assertEquals("2003003", goods.getData().get(0).getSpxxList().get(0).spxxno);
    }

    @Test
    public void groupBuyStatesFollowTheTimesAndTheJoin() {
        // phases of TG001's copies, in minutes from now: sign-up, order phase
        copy("G1", "未开始团购", 60, 120, 180, 240, null);
        // The four times are minutes from now. G3 closed sign-up 60 minutes ago and opens ordering
        // in 60, so with a join it counts down to the order start; G4 has the same times without a
        // join and shows the ended text.
        copy("G2", "报名已参团", -60, 60, 120, 180, "1");
        copy("G3", "等下单已参团", -120, -60, 60, 120, "1");
        copy("G4", "等下单未参团", -120, -60, 60, 120, null);
        copy("G5", "下单中已参团", -180, -120, -60, 120, "1");
        // The list is built after the copies, so its first load includes them.
        GroupBuyListActivity list = groupBuyList();
        // The rows live in the RecyclerView held inside the RefreshRecyclerView.
        RecyclerView rv = ((RefreshRecyclerView) list.findViewById(R.id.refresh_rv)).getRecyclerView();
        // by sign-up start: G5, TG001, G3, G4, G2, G1
        assertTrue(row(rv, 0).containsAll(Arrays.asList("下单中已参团", "距下单结束：", "去购买")));
        assertTrue(row(rv, 1).containsAll(Arrays.asList("东北大米 10kg 团购", "距团购结束：", "我要参团")));
        assertTrue(row(rv, 2).containsAll(Arrays.asList("等下单已参团", "距下单开始：", "已参团")));
        assertTrue(row(rv, 3).containsAll(Arrays.asList("等下单未参团", "该团购商品已结束～")));
        assertTrue(row(rv, 4).containsAll(Arrays.asList("报名已参团", "已参团")));
        assertTrue(row(rv, 5).containsAll(Arrays.asList("未开始团购", "距团购开始：", "低至：")));
    }

    /**
     * Cloning keeps TG001's goods, shop and prices; only the id, the name and the four phase times
     * are overwritten. A non-null paid also adds the member's join with that depositPaid value.
     */
    private static void copy(String id, String name, int effective, int invalid, int start, int end, String paid) {
        JSONObject g = (JSONObject) Db.one("groupBuys", "promotionId", "TG001").clone();
        g.put("promotionId", id);
        g.put("skuName", name);
        g.put("effectiveMinutes", effective);
        g.put("invalidMinutes", invalid);
        g.put("startMinutes", start);
        g.put("endMinutes", end);
        // Only the clone is added, so TG001's own row keeps its times.
        Db.table("groupBuys").add(g);
        if (paid != null) {
            JSONObject join = new JSONObject();
            join.put("promotionId", id);
            join.put("buyerCode", "100001");
            join.put("gbRecordTime", "2026-12-15 10:00:00");
            join.put("depositPaid", paid);
            Db.insert("groupBuyRecords", join, "id");
        }
    }

    /**
     * The red dot sits on the second tab, position 1, of the tabs RecyclerView, and that tab must
     * be laid out.
     */
    private static View redDot(Activity mine) {
        RecyclerView tabs = mine.findViewById(R.id.tabs);
        return tabs.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.red_dot);
    }

    @Test
    public void theRedDotShowsWhileAGroupBuyRuns() {
        GroupPurchasesActivity mine = Robolectric.buildActivity(GroupPurchasesActivity.class).setup().get();
        Ui.waitUntil("red dot", () -> redDot(mine).getVisibility() == View.VISIBLE);

        // Setting TG003's order end one minute in the past ends it; a second screen is built
        // because the first one has already loaded.
        Db.one("groupBuys", "promotionId", "TG003").put("endMinutes", -1);
        GroupPurchasesActivity ended = Robolectric.buildActivity(GroupPurchasesActivity.class).setup().get();
        Ui.waitUntil("listed as ended", () -> Ui.shows(ended, "活动已结束，您未购买"));
        // The short pause lets the dot's update run before the dot is checked as gone.
        Ui.settle(200);
        assertEquals(View.GONE, redDot(ended).getVisibility());
    }
}
