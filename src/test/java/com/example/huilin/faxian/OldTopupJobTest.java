/*
 * Runs phone top-up end to end: typing a number, choosing a package, the pay-method screen,
 * PayDemoActivity's confirmation, the order list and detail, and the checks on bad input. Orders
 * are read straight from the server's rechargeRecords table, so assertions see exactly what the
 * screens sent. PayDemoActivity's private static flag standInPaid decides whether 确认支付 reports
 * success; setUp and @After both set it false, so a test that sets it true can't leak. placeOrder
 * builds the pay-method screen with the extras the top-up screen passes and waits until the order
 * row exists.
 */
package com.example.huilin.faxian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.example.huilin.LoginActivity;
import com.example.huilin.OldMember;
import com.example.huilin.faxian.shoujichongzhi.ChongZhiDetailActivity;
import com.example.huilin.faxian.shoujichongzhi.ChongZhiJiLuActivity;
import com.example.huilin.faxian.shoujichongzhi.PayStyleActivity;
import com.example.huilin.faxian.shoujichongzhi.ShouYeActivity;
import com.example.huilin.url.Urls;
import com.example.huilin.zhifu.weixin.PayActivity;
import com.example.huilin.zhifu.zhifubao.PayDemoActivity;
import com.zensavan.huilin.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import stubserver.Db;
import testsupport.Server;
import testsupport.Ui;

/** The older generation's phone top-up (ShouYeActivity → PayStyleActivity → the Alipay stand-in) and its orders. */
@RunWith(RobolectricTestRunner.class)
public class OldTopupJobTest {

    @Before
    public void setUp() throws Exception {
        Server.reset();
        OldMember.visitor();
        // The flag is static, so it outlives each activity and has to be reset here.
        standInPaid(false);
    }

    @After
    public void unpaid() throws Exception {
        standInPaid(false);
    }

    private static void standInPaid(boolean paid) throws Exception {
        // Reflection on a private static field: the set passes null as its target because no
        // instance is involved.
        Field f = PayDemoActivity.class.getDeclaredField("standInPaid");
        f.setAccessible(true);
        f.setBoolean(null, paid);
    }

    @Test
    public void topUpMakesAnOrderThatStaysUnpaid() {
        OldMember.login(RuntimeEnvironment.getApplication());
        ShouYeActivity topup = Robolectric.buildActivity(ShouYeActivity.class).setup().get();
        typeNumber(topup, "13800000000");
        // The packages load only once the full number is typed; 售价29.94元 is the package at grid
        // position 2.
        Ui.waitUntil("the packages", () -> Ui.shows(topup, "售价29.94元"));
        assertTrue(Ui.shows(topup, "杭州市,移动"));
        pick(topup, 2);
        // Picking position 2 sets the total to 29.94, and that total carries over to the
        // pay-method screen.
        assertEquals("29.94", text(topup, R.id.tv_chonghuafeiheji));
        Ui.click(topup, "立即充值");

        PayStyleActivity payStyle = Ui.next(PayStyleActivity.class);
        assertTrue(Ui.shows(payStyle, "30元  话费"));
        assertTrue(Ui.shows(payStyle, "29.94元"));
        Ui.click(payStyle, "支付宝支付");
        PayDemoActivity pay = Ui.waitNext(PayDemoActivity.class);
        // The order is the first row in the table: the typed number and package 103, its recordId
        // shown as the order number on the pay screen.
        JSONObject order = Db.table("rechargeRecords").getJSONObject(0);
        assertEquals("13800000000", order.getString("phonenNum"));
        assertEquals("103", order.getString("packageId"));
        assertTrue(Ui.shows(pay, "订单号：" + order.getString("recordId")));
        assertTrue(Ui.shows(pay, "支付金额：￥29.94"));

        Ui.click(pay, "确认支付");
        // With the flag false, confirming toasts 支付失败, the pay screen stays open and the order's
        // payStatus stays "0".
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
        assertEquals("0", order.getString("payStatus"));
    }

    @Test
    public void ordersAreListedShownAndCancelled() {
        OldMember.login(RuntimeEnvironment.getApplication());
        JSONObject order = placeOrder();
        ChongZhiJiLuActivity records = Robolectric.buildActivity(ChongZhiJiLuActivity.class).setup().get();
        Ui.waitUntil("the order", () -> Ui.shows(records, "待支付"));
        assertTrue(Ui.shows(records, "13800000000"));
        assertTrue(Ui.shows(records, "30元"));
        assertTrue(Ui.shows(records, "29.94元"));

        ListView list = records.findViewById(R.id.chongzhijilu_listview);
        // The row is clicked as a view, and it must open the detail for this order, whose pay
        // button passes recordId as out_trade_no.
        list.getChildAt(0).performClick();
        ChongZhiDetailActivity detail = Ui.next(ChongZhiDetailActivity.class);
        Ui.waitUntil("the detail", () -> Ui.shows(detail, order.getString("recordId")));
        assertTrue(Ui.shows(detail, "30元  话费"));
        Ui.click(detail, "支付订单");
        PayStyleActivity payStyle = Ui.next(PayStyleActivity.class);
        assertEquals(order.getString("recordId"), payStyle.getIntent().getStringExtra("out_trade_no"));

        // The cancel button is on the still-open records list, not on the detail screen.
        Ui.click(records, "取消订单");
        android.view.View ok = Ui.findText(Ui.dialog().getWindow().getDecorView(), "确认");
        // The 确认 text may sit inside a view that doesn't take clicks, so the loop climbs to the
        // first clickable parent.
        while (!ok.isClickable()) {
            ok = (android.view.View) ok.getParent();
        }
        ok.performClick();
        Ui.waitUntil("the cancel", () -> ShadowToast.showedToast("取消订单成功"));
        // A successful cancel sets the server row's status to "0", and the list no longer shows
        // 待支付.
        assertEquals("0", order.getString("status"));
        assertFalse(Ui.shows(records, "待支付"));
    }

    @Test
    public void numberAndAmountAreCheckedBeforePaying() {
        OldMember.login(RuntimeEnvironment.getApplication());
        ShouYeActivity topup = Robolectric.buildActivity(ShouYeActivity.class).setup().get();
        // The checks run in order: no number, then a 7-digit number when picking an amount, then a
        // full number with no amount, each with its own toast.
        Ui.click(topup, "立即充值");
        assertEquals("请检查手机号码！", ShadowToast.getTextOfLatestToast());
        typeNumber(topup, "1380000");
        pick(topup, 0);
        assertEquals("请先检查手机号", ShadowToast.getTextOfLatestToast());
        typeNumber(topup, "13800000000");
        Ui.waitUntil("the packages", () -> Ui.shows(topup, "售价9.98元"));
        Ui.click(topup, "立即充值");
        assertEquals("请选择充值金额！", ShadowToast.getTextOfLatestToast());
        // A well-formed number the server can't match toasts 无法识别的手机号, and none of these steps
        // creates an order.
        typeNumber(topup, "12000000000");
        Ui.waitUntil("the answer", () -> ShadowToast.showedToast("无法识别的手机号"));
        assertEquals(0, Db.table("rechargeRecords").size());
    }

    @Test
    public void aPaidStandInOpensTheOrderAndVisitorsAreSentToLogin() throws Exception {
        OldMember.login(RuntimeEnvironment.getApplication());
        JSONObject order = placeOrder();
        // With the flag true, confirming toasts 支付成功 and opens ChongZhiDetailActivity with the
        // order id under the lower-case recordid key.
        standInPaid(true);
        Intent pay = new Intent().putExtra("paystatus", "1").putExtra("out_trade_no", order.getString("recordId"))
                .putExtra("newMoney", "29.94").putExtra("money", "30").putExtra("phoneNum", "13800000000");
        PayStyleActivity payStyle = Robolectric.buildActivity(PayStyleActivity.class, pay).setup().get();
        Ui.click(payStyle, "支付宝支付");
        PayDemoActivity demo = Ui.next(PayDemoActivity.class);
        Ui.click(demo, "确认支付");
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(demo).getNextStartedActivity();
        assertEquals(ChongZhiDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(order.getString("recordId"), next.getStringExtra("recordid"));
        // the WeChat stand-in is opened for the same order
        Ui.click(payStyle, "微信支付");
        // WeChat payment starts PayActivity for 话费充值 and leaves the order id in the static
        // Urls.logbfpayid.
        Intent weixin = shadowOf(payStyle).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), weixin.getComponent().getClassName());
        assertEquals("话费充值", weixin.getStringExtra("body"));
        assertEquals(order.getString("recordId"), Urls.logbfpayid);

        // Both the in-memory login and the saved prefs are cleared, so the records screen finds no
        // login and must send the visitor to LoginActivity.
        OldMember.visitor();
        RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit().clear().commit();
        ChongZhiJiLuActivity records = Robolectric.buildActivity(ChongZhiJiLuActivity.class).setup().get();
        Ui.waitUntil("the login screen", () -> {
            // peekNextStartedActivity leaves the intent queued, so each poll sees the same intent
            // until the login screen appears.
            Intent i = shadowOf(records).peekNextStartedActivity();
            return i != null && LoginActivity.class.getName().equals(i.getComponent().getClassName());
        });
        Ui.waitUntil("the answer", () -> ShadowToast.showedToast("登录失效，请重新登录"));
    }

    @Test
    public void savedNumbersAreClearedFromTheHistoryPanel() {
        OldMember.login(RuntimeEnvironment.getApplication());
        ShouYeActivity topup = Robolectric.buildActivity(ShouYeActivity.class).setup().get();
        typeNumber(topup, "13800000000");
        Ui.waitUntil("the packages", () -> Ui.shows(topup, "售价9.98元"));
        android.view.View panel = topup.findViewById(R.id.ll_history_rechrge);
        // The icon opens the saved-number panel, and clearing the history hides it.
        topup.findViewById(R.id.iv_chongzhi).performClick();
        assertEquals(android.view.View.VISIBLE, panel.getVisibility());
        topup.findViewById(R.id.ll_clear_history).performClick();
        assertEquals(android.view.View.GONE, panel.getVisibility());
    }

    /** An order made the way the top-up screen makes it (30 元 credit for the seeded number). */
    private static JSONObject placeOrder() {
        // The extras the top-up screen passes for the 30 元 package 103 bought for 29.94.
        Intent i = new Intent().putExtra("paystatus", "1").putExtra("phoneNum", "13800000000")
                .putExtra("packageId", "103").putExtra("money", "30").putExtra("unit", "元").putExtra("newMoney", "29.94");
        PayStyleActivity payStyle = Robolectric.buildActivity(PayStyleActivity.class, i).setup().get();
        Ui.click(payStyle, "支付宝支付");
        // The order is created by a server call after the click, so the test waits for exactly one
        // row.
        Ui.waitUntil("the order", () -> Db.table("rechargeRecords").size() == 1);
        return Db.table("rechargeRecords").getJSONObject(0);
    }

    private static void typeNumber(ShouYeActivity a, String number) {
        EditText edit = a.findViewById(R.id.ay_shoujichongzhi_edit);
        // Clears the field, then appends one character at a time so text watchers see each
        // keystroke; with 11 digits the package lookup starts after the last one.
        edit.setText("");
        for (char c : number.toCharArray()) {
            edit.append(String.valueOf(c));
        }
        Ui.settle(50);
    }

    private static void pick(ShouYeActivity a, int position) {
        GridView grid = a.findViewById(R.id.ay_addMoney_MyGV);
        // The item click uses the child view at the same index as the position and passes the
        // position as the id.
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    private static String text(ShouYeActivity a, int id) {
        return ((android.widget.TextView) a.findViewById(id)).getText().toString();
    }
}
