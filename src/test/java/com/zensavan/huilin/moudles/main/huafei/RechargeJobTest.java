/*
 * Covers phone recharge: open() reaches TelphoneRechargeActivity through WebViewActivity's URL
 * handling, enter() types a number in the phone popup, pick() taps a package cell, and the tests
 * then follow the vouchers, the pay screen, PayAliActivity and the records. PayAliActivity's
 * private static standInPaid flag, set by reflection, decides whether "去支付" completes; the @After
 * method sets it back to false after every test, failed ones included. Results are read from the
 * screen, toasts, and Db tables such as rechargeRecords and huafeiVouchers.
 */
package com.zensavan.huilin.moudles.main.huafei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.zensavan.huilin.R;
import com.zensavan.huilin.moudles.mine.WebViewActivity;
import com.zensavan.huilin.moudles.pay.PayAliActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import stubserver.Db;
import testsupport.Member;
import testsupport.Server;
import testsupport.Ui;

/** Phone recharge, its vouchers, payment (stand-in) and records. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp") // a phone tall enough for all package rows
public class RechargeJobTest {

    /**
     * The Robolectric application, used as the Context for intents and for the popup-window
     * shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Server.reset();
        Member.login(app);
    }

    @After
    public void unpaid() throws Exception {
        standInPaid(false);
    }

    /** The payment stand-in's answer, as only a test may set it. */
    private static void standInPaid(boolean paid) throws Exception {
        // The field is private and static, so reflection opens it and setBoolean takes null as the
        // instance; a missing field throws and fails the test.
        Field f = PayAliActivity.class.getDeclaredField("standInPaid");
        f.setAccessible(true);
        f.setBoolean(null, paid);
    }

    /** The recharge screen as the home tab's 话费充值 channel opens it: the web view's URL check. */
    private TelphoneRechargeActivity open() {
        // Only a relative path goes in "urls"; the web view recognises it, finishes itself and
        // starts TelphoneRechargeActivity instead.
        Intent channel = new Intent(app, WebViewActivity.class).putExtra("urls", "/service/recharge/index.html");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, channel).setup().get();
        assertTrue(web.isFinishing());
        return Ui.next(TelphoneRechargeActivity.class);
    }

    /** Types a number in the phone popup; 11 digits close it, shorter ones are left by the empty area. */
    private void enter(TelphoneRechargeActivity tr, String tel) {
        // Runs two seconds of queued main-looper work first, so earlier timed work on the screen
        // has run before the popup opens.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        tr.findViewById(R.id.tv_tel).performClick();
        // The latest popup is the one the tv_tel tap just opened.
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        ((EditText) pop.getContentView().findViewById(R.id.ed_tel)).setText(tel);
        if (pop.isShowing()) {
            pop.getContentView().findViewById(R.id.view_empty).performClick();
        }
        ShadowLooper.idleMainLooper();
    }

    private void pick(TelphoneRechargeActivity tr, int position) {
        GridView grid = tr.findViewById(R.id.gv_money);
        // Waits until the grid has laid out more cells than position, so getChildAt does not
        // return null.
        Ui.waitUntil("package cells", () -> grid.getChildCount() > position);
        grid.getChildAt(position).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void clickDialog(String text) {
        // Taps the text view itself, not a clickable parent, then runs the looper.
        Ui.findText(Ui.dialog().getWindow().getDecorView(), text).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void rechargeWithAVoucherPayCancelAndRecords() throws Exception {
        TelphoneRechargeActivity tr = open();
        enter(tr, "13800000000");
        // carrier and area from the number, the server's packages and prices
        Ui.waitUntil("packages", () -> Ui.shows(tr, "浙江省移动") && Ui.shows(tr, "售价：99.80元"));
        assertTrue(Ui.shows(tr, "售价：9.98元"));

        pick(tr, 4); // 100元: both vouchers reach their minimum, the larger is applied
        Ui.waitUntil("vouchers", () -> Ui.shows(tr, "有2张可用"));
        // The 100元 package sells at 99.80 and the 5元 voucher applies: 99.80 − 5 = 94.80.
        assertTrue(Ui.shows(tr, "已抵消5元"));
        assertTrue(Ui.shows(tr, "合计 ¥94.80"));

        // choose the other voucher
        Ui.click(tr, "有2张可用");
        // The voucher list is started for a result; the test builds it from that intent and later
        // hands its result back with receiveResult, as the system would on finish.
        Intent forResult = shadowOf(tr).getNextStartedActivityForResult().intent;
        EffectCouponActivity vouchers = Robolectric.buildActivity(EffectCouponActivity.class, forResult).setup().get();
        Ui.waitUntil("usable vouchers", () -> Ui.shows(vouchers, "话费券 满 20 减 2"));
        Ui.click(vouchers, "话费券 满 20 减 2");
        assertTrue(vouchers.isFinishing());
        shadowOf(tr).receiveResult(forResult, Activity.RESULT_OK, shadowOf(vouchers).getResultIntent());
        // With the smaller voucher: 99.80 − 2 = 97.80.
        assertTrue(Ui.shows(tr, "已抵消2元"));
        assertTrue(Ui.shows(tr, "合计 ¥97.80"));

        Ui.click(tr, "立即充值");
        RechargePayActivity pay = Ui.next(RechargePayActivity.class);
        assertTrue(Ui.shows(pay, "100元 话费"));
        assertTrue(Ui.shows(pay, "¥97.80"));
        Ui.click(pay, "确认支付");
        // By the time PayAliActivity starts, the server holds a record at 97.80 and voucher H01
        // has status "1".
        Ui.waitUntil("payment screen", () -> Ui.started(PayAliActivity.class));
        PayAliActivity ali = Ui.next(PayAliActivity.class);
        JSONObject rec = Db.all("rechargeRecords", "memberno", "100001").get(0);
        assertEquals("97.80", rec.getString("realPrice"));
        assertEquals("1", Db.one("huafeiVouchers", "couponid", "H01").getString("status"));
        assertTrue(Ui.shows(ali, rec.getString("recordId")));

        Ui.click(ali, "去支付");
        // With standInPaid false the button only toasts and the screen stays open.
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        assertFalse(ali.isFinishing());
        // Set to true, then two seconds pass before the same button leads to
        // RechargePayOkActivity.
        standInPaid(true);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Ui.click(ali, "去支付");
        RechargePayOkActivity ok = Ui.next(RechargePayOkActivity.class);
        assertNotNull(ok);

        // the records: the stand-in paid nothing on the server, so the order waits for payment
        Ui.click(ok, "充值记录");
        RechargeRecordActivity records = Ui.next(RechargeRecordActivity.class);
        Ui.waitUntil("record", () -> Ui.shows(records, "待支付"));
        assertTrue(Ui.shows(records, "浙江省 杭州市 移动"));
        assertTrue(Ui.shows(records, "97.80元"));

        // Tapping the number opens the detail, which shows the paid price, the record id, the
        // ¥2.00 voucher and the package.
        Ui.click(records, "13800000000");
        RechargeRecordDetailActivity detail = Ui.next(RechargeRecordDetailActivity.class);
        Ui.waitUntil("detail", () -> Ui.shows(detail, "¥97.80"));
        assertTrue(Ui.shows(detail, rec.getString("recordId")));
        assertTrue(Ui.shows(detail, "¥2.00"));
        assertTrue(Ui.shows(detail, "100元 话费"));

        // Cancelling from the list and confirming sets the record's status to "0" and returns
        // voucher H01 to "0".
        Ui.click(records, "取消订单");
        clickDialog("确定");
        Ui.waitUntil("cancelled", () -> "取消订单成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", rec.getString("status"));
        assertEquals("0", Db.one("huafeiVouchers", "couponid", "H01").getString("status"));
        assertFalse(Ui.shows(records, "待支付"));
    }

    @Test
    public void shortUnknownAndOtherCarriersNumbers() {
        TelphoneRechargeActivity tr = open();
        // A five-digit number leaves the popup through view_empty; the hint shows, picking a
        // package toasts and the second tab is refused.
        enter(tr, "13800");
        assertTrue(Ui.shows(tr, "请输入正确的手机号"));
        pick(tr, 0);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        TabLayout tabs = tr.findViewById(R.id.tab_recharge);
        tabs.getTabAt(1).select();
        assertEquals("请检查手机号码", ShadowToast.getTextOfLatestToast());
        // Back to the first tab so later steps pick from it.
        tabs.getTabAt(0).select();

        // a number of no known carrier: no packages from the server; ordering a default one gets its message
        enter(tr, "10012345678");
        // After 500 ms no price text shows, since the server returned no packages for this number.
        Ui.settle(500);
        assertFalse(Ui.shows(tr, "售价"));
        // The grid still offers cells to pick, so an order can be attempted.
        pick(tr, 0);
        Ui.settle(300);
        Ui.click(tr, "立即充值");
        RechargePayActivity pay = Ui.next(RechargePayActivity.class);
        // The toast count is noted so the refusal can be shown to add none.
        int toasts = ShadowToast.shownToastCount();
        Ui.click(pay, "确认支付");
        Ui.waitUntil("refused", pay::isFinishing);
        assertEquals("the server's message is not shown, nor the busy notice", toasts, ShadowToast.shownToastCount());
        // And no record is created.
        assertTrue(Db.table("rechargeRecords").isEmpty());

        // another carrier gets its own data packages (no 2G)
        enter(tr, "18657401234");
        Ui.waitUntil("unicom", () -> Ui.shows(tr, "浙江省联通") && Ui.shows(tr, "售价：9.98元"));
        tabs.getTabAt(1).select();
        // The data tab lists this carrier's packages in G; a 40G package absent here is one this
        // carrier does not get.
        Ui.waitUntil("data packages", () -> Ui.shows(tr, "售价：25.00G"));
        assertFalse(Ui.shows(tr, "售价：40.00G"));
    }

    @Test
    public void vouchersNeedTheirMinimumAndMyVouchersByState() {
        TelphoneRechargeActivity tr = open();
        enter(tr, "13800000000");
        Ui.waitUntil("packages", () -> Ui.shows(tr, "售价：9.98元"));
        pick(tr, 0); // 10元 at 9.98: below both minimums
        Ui.settle(500);
        assertTrue(Ui.shows(tr, "无可用"));
        // No voucher applies, so the total equals the price.
        assertTrue(Ui.shows(tr, "合计 ¥9.98"));

        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        pick(tr, 3); // 50元 at 49.90: 满 20 only, 满 50 is not reached
        Ui.waitUntil("one voucher", () -> Ui.shows(tr, "有1张可用"));
        // 49.90 − 2 = 47.90.
        assertTrue(Ui.shows(tr, "合计 ¥47.90"));
        Ui.click(tr, "有1张可用");
        Intent forResult = shadowOf(tr).getNextStartedActivityForResult().intent;
        EffectCouponActivity vouchers = Robolectric.buildActivity(EffectCouponActivity.class, forResult).setup().get();
        Ui.waitUntil("usable", () -> Ui.shows(vouchers, "话费券 满 20 减 2"));
        assertFalse(Ui.shows(vouchers, "话费券 满 50 减 5"));
        ((TabLayout) vouchers.findViewById(R.id.tab_layout_top)).getTabAt(1).select();
        Ui.waitUntil("not usable", () -> Ui.shows(vouchers, "话费券 满 50 减 5"));

        // MyHuafeiCouponActivity's three tabs, in order, list unused, used and expired vouchers.
        Ui.click(tr, "我的话费券");
        MyHuafeiCouponActivity mine = Ui.next(MyHuafeiCouponActivity.class);
        Ui.waitUntil("unused", () -> Ui.shows(mine, "话费券 满 20 减 2") && Ui.shows(mine, "话费券 满 50 减 5"));
        TabLayout tabs = mine.findViewById(R.id.tab_layout_top);
        tabs.getTabAt(1).select();
        Ui.waitUntil("used", () -> Ui.shows(mine, "话费券 满 30 减 3"));
        tabs.getTabAt(2).select();
        Ui.waitUntil("expired", () -> Ui.shows(mine, "话费券 满 10 减 1"));
    }

    @Test
    public void submitWithoutAPackageAsksForOne() {
        TelphoneRechargeActivity tr = open();
        enter(tr, "13800000000");
        Ui.waitUntil("packages", () -> Ui.shows(tr, "售价：9.98元"));
        // With no package picked the button toasts and opens no pay screen.
        Ui.click(tr, "立即充值");
        assertEquals("请选择充值包", ShadowToast.getTextOfLatestToast());
        assertFalse(Ui.started(RechargePayActivity.class));
    }

    @Test
    public void noRecordsShowTheEmptyView() {
        TelphoneRechargeActivity tr = open();
        // The records screen opens without a number entered, and waits for its empty text after
        // loading.
        Ui.click(tr, "充值记录");
        RechargeRecordActivity records = Ui.next(RechargeRecordActivity.class);
        Ui.waitUntil("empty", () -> Ui.shows(records, "抱歉，您还没有充值记录哦~"));
    }
}
