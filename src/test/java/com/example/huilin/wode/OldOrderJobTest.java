/*
 * Checks the order list's status tabs and counts, the order detail's pay and cancel actions, and
 * orders placed for others, with orders seeded straight into the stub server's orders table. The
 * order helper builds each order for the seeded member at shop 819089 with a single line of two
 * goods. Tests keep the returned object to watch the fields the app's requests change. The status
 * and pay type numbers are constants so the tests and the helper agree on them.
 */
package com.example.huilin.wode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.huilin.OldMember;
import com.example.huilin.gouwu.GouWuZhiFuActivity;
import com.example.huilin.zhifu.zhifubao.PayDemoActivity;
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

/** The older generation's orders by status and owner (MyDingdanActivity) and one order's actions (MyDdxqActivity). */
@RunWith(RobolectricTestRunner.class)
public class OldOrderJobTest {

    /**
     * Order status codes as the stub server stores them: to pay 3, to ship 1, shipped 4; pay types
     * follow, cash 1 and online 2.
     */
    public static final int TO_PAY = 3;
    public static final int TO_SHIP = 1;
    public static final int SHIPPED = 4;
    public static final int CASH = 1;
    public static final int ONLINE = 2;

    @Before
    public void setUp() {
        Server.reset();
        OldMember.visitor();
        OldMember.login(RuntimeEnvironment.getApplication());
    }

    @Test
    public void ordersByStatusThenPayAndCancelOne() {
        JSONObject unpaid = order(TO_PAY, ONLINE);
        JSONObject shipped = order(SHIPPED, CASH);
        // This order gets a friendno, and the member's own list must not show it.
        JSONObject forFriend = order(TO_PAY, CASH);
        forFriend.put("friendno", "100201");
        MyDingdanActivity list = Robolectric.buildActivity(MyDingdanActivity.class).setup().get();
        // The badge counts are read once the shipped order shows, since they load with the list.
        Ui.waitUntil("the orders", () -> Ui.shows(list, "订单号：" + shipped.getString("recordid"))
                && "2".equals(text(list, R.id.tv_dd_num1)));
        assertEquals("1", text(list, R.id.tv_dd_num2));
        assertEquals("1", text(list, R.id.tv_dd_num3));
        assertEquals("0", text(list, R.id.tv_dd_num4));
        assertFalse(Ui.shows(list, "订单号：" + forFriend.getString("recordid")));

        // The to-pay tab drops the shipped order and keeps the unpaid one.
        Ui.click(list, "待支付");
        Ui.waitUntil("the unpaid tab", () -> !Ui.shows(list, "订单号：" + shipped.getString("recordid"))
                && Ui.shows(list, "订单号：" + unpaid.getString("recordid")));
        // Tapping the row's status text opens the detail of that order.
        Ui.click(list, "订单待支付");
        MyDdxqActivity detail = Ui.next(MyDdxqActivity.class);
        Ui.waitUntil("the detail", () -> Ui.shows(detail, "去支付"));
        assertTrue(Ui.shows(detail, unpaid.getString("outtradno")));
        assertTrue(Ui.shows(detail, "张小明"));

        // Paying starts the payment screen with the order total, 59.80, as its price extra.
        // Choosing Alipay and confirming then opens the Alipay screen and sets payfrom 2 on the
        // server row.
        Ui.click(detail, "去支付");
        Application app = RuntimeEnvironment.getApplication();
        Ui.waitUntil("the payment screen", () -> started(app, GouWuZhiFuActivity.class) != null);
        // started only peeks at the next screen, so Ui.next can still take the same payment screen
        // on the next line.
        assertEquals("59.80", started(app, GouWuZhiFuActivity.class).getStringExtra("price"));
        GouWuZhiFuActivity pay = Ui.next(GouWuZhiFuActivity.class);
        pay.findViewById(R.id.rl_zhifubao).performClick();
        Ui.click(pay, "确认支付");
        Ui.waitUntil("the Alipay screen", () -> started(app, PayDemoActivity.class) != null);
        assertEquals("2", unpaid.getString("payfrom"));

        // Cancelling an unpaid order closes the detail at once, and the server then sets
        // recordstatus 0.
        Ui.click(detail, "取消订单");
        Ui.dialog().findViewById(R.id.ok_btn_layout).performClick();
        assertTrue(detail.isFinishing());
        Ui.waitUntil("the order closed", () -> unpaid.getIntValue("recordstatus") == 0);
    }

    @Test
    public void cancelClosesOnlyAnUnpaidOrder() {
        JSONObject paid = order(TO_SHIP, ONLINE);
        MyDdxqActivity detail = detail(paid);
        Ui.waitUntil("the detail", () -> Ui.shows(detail, "订单待发货"));
        // A paid order's cancel dialog warns that refunds are handled at the shop, as the exact
        // text check below asserts.
        Ui.click(detail, "取消订单");
        assertEquals("是否确认取消？取消后退款请至门店办理！",
                ((TextView) Ui.dialog().findViewById(R.id.dialog_content_text)).getText().toString());
        Ui.dialog().findViewById(R.id.ok_btn_layout).performClick();
        Ui.waitUntil("the application", detail::isFinishing);
        // a paid order is not closed: its cancellation waits for the shop's review
        assertEquals(5, paid.getIntValue("status"));
        assertEquals(1, paid.getIntValue("recordstatus"));

        // A shipped order offers receipt confirmation and no cancel button.
        JSONObject shipped = order(SHIPPED, CASH);
        MyDdxqActivity second = detail(shipped);
        Ui.waitUntil("the detail", () -> Ui.shows(second, "确认收货"));
        assertFalse(Ui.shows(second, "取消订单"));
    }

    @Test
    public void ordersPlacedForOthers() {
        // The member row's agentStatus is changed and the member logs in again so the app reads
        // the new value before the list is built.
        Db.one("members", "tel", OldMember.TEL).put("agentStatus", "2");
        OldMember.login(RuntimeEnvironment.getApplication());
        JSONObject forFriend = order(TO_PAY, CASH);
        forFriend.put("friendno", "100201");
        MyDingdanActivity list = Robolectric.buildActivity(MyDingdanActivity.class).setup().get();
        Ui.waitUntil("no orders of my own", () -> Ui.shows(list, "您还没有相关的订单"));
        // The first tab's load is left to finish before switching tabs.
        Ui.settle(500);
        Ui.click(list, "代下订单");
        Ui.waitUntil("the order for a friend", () -> Ui.shows(list, "订单号：" + forFriend.getString("recordid"))
                && "1".equals(text(list, R.id.tv_dd_num3)));
    }

    @Test
    public void noOrders() {
        MyDingdanActivity list = Robolectric.buildActivity(MyDingdanActivity.class).setup().get();
        Ui.waitUntil("the answer", () -> Ui.shows(list, "您还没有相关的订单"));
        assertEquals("0", text(list, R.id.tv_dd_num1));
    }

    /** An order of the seeded member at shop 819089 as the server keeps it: two apples for 59.80. */
    public static JSONObject order(int status, int paytype) {
        // The ordered flag keeps the keys in insertion order.
        JSONObject o = new JSONObject(true);
        o.put("memberno", Db.one("members", "tel", OldMember.TEL).getString("memberno"));
        o.put("orgid", "819089");
        o.put("orgname", "示例O2O旗舰店");
        o.put("tel", "0571-88000001");
        o.put("sptag", "0");
        o.put("friendno", "");
        o.put("total", "59.80");
        o.put("cplastmoney", "0.00");
        o.put("sptotalmomey", "59.80");
        o.put("status", status);
        o.put("recordstatus", 1);
        // ddstatus is 1 only for an online order past the to-pay state: TO_SHIP with ONLINE gives
        // 1, TO_PAY with ONLINE gives 0, and any CASH order gives 0.
        o.put("ddstatus", paytype == ONLINE && status != TO_PAY ? 1 : 0);
        o.put("paytype", paytype);
        o.put("delivery", 2);
        o.put("receivename", "张小明");
        o.put("receivetel", "13800000000");
        o.put("receiveaddress", "浙江省杭州市西湖区文三路 100 号");
        o.put("createdate", "2026-12-01 10:00:00");
        // The insert writes the generated recordid into o, and the trade number and the line's
        // itemid are then built from it.
        Db.insert("orders", o, "recordid");
        // The trade number is a fixed prefix followed by the recordid padded to six digits, so
        // recordid 42 ends in 000042.
        o.put("outtradno", "20261201" + String.format("%06d", o.getIntValue("recordid")));
        JSONObject line = new JSONObject(true);
        line.put("itemid", o.getString("recordid"));
        line.put("spxxno", "2001001");
        line.put("spxxname", "红富士苹果 5 斤装");
        line.put("buynum", 2);
        line.put("spprice", "29.90");
        line.put("totalprice", "59.80");
        line.put("sptag", "3");
        JSONArray lines = new JSONArray();
        lines.add(line);
        // The lines are put on the same object after the insert, and the tests keep reading that
        // object as the server's row.
        o.put("lines", lines);
        return o;
    }

    /** The order's detail screen as the order list opens it. */
    public static MyDdxqActivity detail(JSONObject order) {
        // The extras match what the list passes when it opens a detail: the recordid, ifmyself set
        // to 1, and the order's sptag.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyDdxqActivity.class);
        intent.putExtra("recordid", order.getIntValue("recordid"));
        intent.putExtra("ifmyself", 1);
        intent.putExtra("sptag", order.getString("sptag"));
        return Robolectric.buildActivity(MyDdxqActivity.class, intent).setup().get();
    }

    private static Intent started(Application app, Class<?> screen) {
        // Returns the next started screen's intent only when it is of the given class, and null
        // otherwise, so it can be polled inside waitUntil.
        Intent i = shadowOf(app).peekNextStartedActivity();
        return i != null && screen.getName().equals(i.getComponent().getClassName()) ? i : null;
    }

    private static String text(Activity a, int id) {
        // Reads a TextView's text by id, used for the tab badge counts.
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
