/*
 * Exercises online payment through PayAliActivity, whose outcome follows the static flag
 * standInPaid. One test buys goods from the confirmation screen and sees the order wait for
 * payment. It then pays and lands on ShoppingOkActivity with the order's record id. The other test
 * enters through the payment chooser with recharge extras and lands on RechargePayOkActivity. The
 * flag is shared static state, so it is reset after every test.
 */
package com.zensavan.huilin.moudles.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zensavan.huilin.R;
import com.zensavan.huilin.bean.MyGouwucheDataBean;
import com.zensavan.huilin.moudles.PaychooseActivity;
import com.zensavan.huilin.moudles.main.huafei.RechargePayOkActivity;
import com.zensavan.huilin.moudles.shopping.ConfirmOrderActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import stubserver.Db;
import testsupport.Member;
import testsupport.Server;
import testsupport.Ui;

/** Paying online through the payment stand-in, which answers unpaid unless the test says paid. */
@RunWith(RobolectricTestRunner.class)
public class PayJobTest {

    @Before
    public void setUp() {
        Server.reset();
        // Each test runs as the logged-in member, whose orders are later looked up under memberno
        // 100001.
        Member.login(RuntimeEnvironment.getApplication());
    }

    @After
    public void unpaid() {
        // standInPaid is static, so without this reset a test that paid would make later tests pay
        // on the first tap.
        PayAliActivity.standInPaid = false;
    }

    /** Buy now from the goods page (2 × 红富士苹果 29.90), paid online: the confirmation's default payment. */
    private PayAliActivity buyNowOnline() {
        // A single cart line worth 2 × 29.90 = 59.80 with delivery 0, so the screen's amount must
        // read ￥59.80.
        JSONObject line = new JSONObject();
        line.put("orgname", "示例O2O旗舰店");
        line.put("spxxname", "红富士苹果 5 斤装");
        line.put("spxxprice", "29.90");
        line.put("totalprice", "59.80");
        line.put("delivery", "0");
        line.put("spxxnum", "2");
        line.put("totalnum", "2");
        line.put("spxxorgid", "819089");
        line.put("spxxno", "2001001");
        JSONObject group = new JSONObject();
        group.put("orgname", "示例O2O旗舰店");
        group.put("spxxList", new Object[]{line});
        // The group is wrapped as the cart answer and round-tripped through fastjson, so the extra
        // is a real MyGouwucheDataBean.
        JSONObject bean = new JSONObject();
        bean.put("status", "1");
        bean.put("data", new Object[]{group});
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class)
                .putExtra("spxxnum", "2").putExtra("sptag", "3").putExtra("orgid", "819089")
                .putExtra("promotionId", "")
                .putExtra("spxxinfo", JSON.parseObject(bean.toJSONString(), MyGouwucheDataBean.class));
        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, intent).setup().get();
        // Both the address and the amount arrive asynchronously and are awaited, so the order is
        // placed with both loaded.
        Ui.waitUntil("address", () -> Ui.shows(confirm, "收货人:张小明"));
        Ui.waitUntil("amount", () -> Ui.shows(confirm, "￥59.80"));
        // Online payment is the default choice, so buying now finishes the confirmation and opens
        // PayAliActivity.
        confirm.findViewById(R.id.tv_buynow).performClick();
        Ui.waitUntil("order placed", confirm::isFinishing);
        return Ui.next(PayAliActivity.class);
    }

    @Test
    public void onlinePaymentIsUnpaidUntilTheStandInSaysPaid() {
        PayAliActivity pay = buyNowOnline();
        JSONObject order = Db.all("orders", "memberno", "100001").get(0);
        assertEquals(3, order.getIntValue("status")); // waits for payment
        // The pay screen shows the order's record id, the amount and the shopping description.
        assertTrue(Ui.shows(pay, order.getString("recordid")));
        assertTrue(Ui.shows(pay, "￥59.80"));
        assertTrue(Ui.shows(pay, "汇掌柜购物"));

        Ui.click(pay, "去支付");
        // Unpaid: the screen shows a toast and stays open, and the order keeps status 3.
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
        assertEquals(3, order.getIntValue("status"));

        PayAliActivity.standInPaid = true;
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // the button takes one tap per 2 s
        // Without advancing the clock by 2 s, this second tap would be swallowed and the screen
        // would not finish.
        Ui.click(pay, "去支付");
        assertTrue(pay.isFinishing());
        ShoppingOkActivity ok = Ui.next(ShoppingOkActivity.class);
        assertNotNull(ok);
        // The order's record id is forwarded to the success screen as KEY_OUT_TRADE_ID.
        assertEquals(order.getString("recordid"), ok.getIntent().getStringExtra("KEY_OUT_TRADE_ID"));
    }

    @Test
    public void paymentChoiceForwardsAndAPaidRechargeEndsOnItsOwnScreen() {
        // Recharge extras: trade id R9001, amount 29.94, its description, and pay type ChongZhi.
        Intent choose = new Intent(RuntimeEnvironment.getApplication(), PaychooseActivity.class)
                .putExtra("KEY_OUT_TRADE_ID", "R9001").putExtra("KEY_PAY_MONEY", "29.94")
                .putExtra("KEY_PAY_DESCRIP", "话费充值").putExtra("KEY_PAY_TYPE", "ChongZhi");
        PaychooseActivity chooser = Robolectric.buildActivity(PaychooseActivity.class, choose).setup().get();
        assertTrue(Ui.shows(chooser, "￥29.94"));
        // Confirming forwards the trade id and the description to PayAliActivity.
        Ui.click(chooser, "确认支付");
        PayAliActivity pay = Ui.next(PayAliActivity.class);
        assertTrue(Ui.shows(pay, "R9001"));
        assertTrue(Ui.shows(pay, "话费充值"));

        PayAliActivity.standInPaid = true;
        // This is the first tap, so no clock advance is needed; with the ChongZhi pay type the
        // flow ends on RechargePayOkActivity instead of ShoppingOkActivity.
        Ui.click(pay, "去支付");
        assertNotNull(Ui.next(RechargePayOkActivity.class));
    }
}
