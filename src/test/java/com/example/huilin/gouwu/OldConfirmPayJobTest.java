/*
 * Covers the confirm order screen and what follows it: buy now with an address and a coupon, the
 * WeChat and Alipay payment screens, cash on delivery from the cart, and the confirm screen's own
 * input checks. setUp resets the server, the visitor state and the static buying state; tearDown
 * puts the Alipay answer back to unpaid so a paid answer set in one test cannot reach the next.
 * OldBuyState.next returns a controller for the confirm screen so it can be paused and resumed as
 * on return from the coupon list. Order rows in Db are asserted alongside the screens after each
 * step.
 */
package com.example.huilin.gouwu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.example.huilin.OldMember;
import com.example.huilin.wode.MyDingdanActivity;
import com.example.huilin.wode.MyGouwucheActivity;
import com.example.huilin.wode.OldOrderJobTest;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.Db;
import testsupport.Server;
import testsupport.Ui;

/** The older generation's confirm order (address, coupon), online payment stand-ins, cash on delivery. */
@RunWith(RobolectricTestRunner.class)
public class OldConfirmPayJobTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Server.reset();
        OldMember.visitor();
        OldBuyState.reset();
    }

    @After
    public void tearDown() {
        // The paid answer is a static, so it is reset here as well as in setUp.
        OldBuyState.paid(false);
    }

    @Test
    public void buyNowWithAnAddressAndACouponThenThePaymentStandInsAnswerUnpaid() {
        OldMember.login(app);
        GoodsDetailActiviy detail = OldBuyState.detail("2001011");
        // Five taps on plus raise the quantity of goods 2001011 by five before buy now.
        for (int i = 0; i < 5; i++) {
            detail.findViewById(R.id.tv_jia).performClick();
        }
        GoodsDetailActiviy.tv_buy.performClick();
        ActivityController<QuerenActivity> controller = OldBuyState.next(QuerenActivity.class);
        QuerenActivity confirm = controller.get();
        // ¥185.40 is the total after the 30.00 coupon, so the goods come to ¥215.40, which passes
        // the 200 threshold of the coupon shown in the list.
        Ui.waitUntil("the total less the coupon", () -> Ui.shows(confirm, "合计: ￥185.40"));
        assertTrue(Ui.shows(confirm, "文三路 100 号 3 幢 201 室") && Ui.shows(confirm, "已抵消30.00元"));
        // The coupon list shows one usable coupon; tapping its first row picks it and closes the
        // list.
        Ui.click(confirm, "优惠券");
        GouwuYouHuiQuanActivity coupons = Ui.next(GouwuYouHuiQuanActivity.class);
        assertTrue(Ui.shows(coupons, "满 200 减 30") && Ui.shows(coupons, "可使用  (1)"));
        ((ListView) coupons.findViewById(R.id.listview_gouwu_youhuiquan)).getChildAt(0).performClick();
        assertTrue(coupons.isFinishing());
        // Pausing and resuming the confirm screen, as returning from the coupon list does, must
        // keep the total at ¥185.40.
        controller.pause().resume();
        assertEquals("￥185.40", ((android.widget.TextView) confirm.findViewById(R.id.tv_heji)).getText().toString());

        Ui.click(confirm, "确认");
        Ui.waitUntil("the payment screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        GouWuZhiFuActivity pay = Ui.next(GouWuZhiFuActivity.class);
        assertTrue(Ui.shows(pay, "￥185.40"));
        // Placing the order leaves it unpaid with coupon 502 and total 185.40, and marks member
        // coupon 502 with status 1.
        JSONObject order = Db.one("orders", "memberno", "100001");
        assertEquals(OldOrderJobTest.TO_PAY, order.getIntValue("status"));
        assertEquals("502", order.getString("couponid"));
        assertEquals("185.40", order.getString("sptotalmomey"));
        assertEquals("1", Db.one("memberCoupons", "couponid", "502").getString("status"));

        // Choosing WeChat opens PayActivity, which finishes with the not-installed toast while the
        // order's payfrom reads 1.
        pay.findViewById(R.id.rl_weixin).performClick();
        Ui.click(pay, "确认支付");
        Ui.waitUntil("WeChat", () -> shadowOf(app).peekNextStartedActivity() != null);
        PayActivity weixin = Ui.next(PayActivity.class);
        assertEquals("您的手机没有安装微信或者微信版本太低，请检查", ShadowToast.getTextOfLatestToast());
        assertTrue(weixin.isFinishing());
        assertEquals("1", order.getString("payfrom"));

        pay.findViewById(R.id.rl_zhifubao).performClick();
        Ui.click(pay, "确认支付");
        Ui.waitUntil("Alipay", () -> shadowOf(app).peekNextStartedActivity() != null);
        PayDemoActivity alipay = Ui.next(PayDemoActivity.class);
        assertTrue(Ui.shows(alipay, "支付金额：￥185.40"));
        // With the unpaid answer the Alipay screen shows a failure toast, starts nothing and
        // leaves the order unpaid; after paid(true) the same button leads to the success screen.
        Ui.click(alipay, "确认支付");
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(OldOrderJobTest.TO_PAY, order.getIntValue("status"));
        OldBuyState.paid(true);
        Ui.click(alipay, "确认支付");
        GouwuokActivity done = Ui.next(GouwuokActivity.class);
        assertTrue(Ui.shows(done, "下单成功"));
    }

    @Test
    public void cashOnDeliveryFromTheCartPlacesTheOrder() {
        OldMember.login(app);
        MyGouwucheActivity cart = Robolectric.buildActivity(MyGouwucheActivity.class).setup().get();
        Ui.waitUntil("the cart", () -> Ui.shows(cart, "海南香蕉 3 斤"));
        // The shop checkbox sits in the row holding the shop name, so the parent of that text is
        // searched for cb_spxx.
        View shop = (View) Ui.findText(cart.getWindow().getDecorView(), "示例O2O旗舰店").getParent();
        shop.findViewById(R.id.cb_spxx).performClick();
        Ui.click(cart, "结算");
        QuerenActivity confirm = Ui.next(QuerenActivity.class);
        // Only this shop's banana and milk rows are checked out, giving ¥65.50.
        Ui.waitUntil("the shop's goods", () -> Ui.shows(confirm, "合计: ￥65.50"));
        assertTrue(Ui.shows(confirm, "海南香蕉 3 斤") && Ui.shows(confirm, "纯牛奶 250ml×12"));
        Ui.click(confirm, "到店付款");
        Ui.click(confirm, "确认");
        Ui.waitUntil("the order placed", () -> shadowOf(app).peekNextStartedActivity() != null);
        GouwuokActivity done = Ui.next(GouwuokActivity.class);
        // Paying at the store places the order straight into shipping with the cash pay type; one
        // row of member 100001's cart remains.
        JSONObject order = Db.one("orders", "memberno", "100001");
        assertEquals(OldOrderJobTest.TO_SHIP, order.getIntValue("status"));
        assertEquals(OldOrderJobTest.CASH, order.getIntValue("paytype"));
        assertEquals("65.50", order.getString("sptotalmomey"));
        assertEquals(1, Db.all("cart", "userid", "100001").size());
        // The success screen shows a scratch card; its rules open in a dialog holding a WebView,
        // and view orders opens MyDingdanActivity.
        Ui.waitUntil("the scratch card", () -> done.findViewById(R.id.ll_guaguale).getVisibility() == View.VISIBLE);
        Ui.click(done, "活动规则");
        Ui.waitUntil("the scratch card's rules",
                () -> Ui.dialog() != null && Ui.dialog().findViewById(R.id.webview) != null);
        Ui.dialog().dismiss();
        Ui.click(done, "查看订单");
        assertNotNull(Ui.next(MyDingdanActivity.class));
    }

    @Test
    public void noAddressAndTooLongAMessageGetTheCodesMessages() {
        OldMember.login(app);
        // With no addresses the confirm screen toasts that an address must be set, and confirming
        // home delivery is refused with the receiving address toast.
        Db.table("addresses").clear();
        GoodsDetailActiviy detail = OldBuyState.detail("2001006");
        GoodsDetailActiviy.tv_buy.performClick();
        QuerenActivity confirm = Ui.next(QuerenActivity.class);
        Ui.waitUntil("the address check", () -> "请设置地址".equals(ShadowToast.getTextOfLatestToast()));
        Ui.waitUntil("the goods", () -> Ui.shows(confirm, "合计: ￥9.90"));
        Ui.click(confirm, "送货上门");
        Ui.click(confirm, "确认");
        assertEquals("请设置收货地址", ShadowToast.getTextOfLatestToast());

        // Store pickup needs no address, so the message check is reached: typing over the limit
        // toasts at once, and confirming toasts the 45 character limit.
        Ui.click(confirm, "到店自提");
        EditText message = confirm.findViewById(R.id.lv_main).findViewById(R.id.et_liuyan);
        message.setText("请在下午五点以后送到，家里白天没有人，送到以后请先打电话给我，谢谢你，麻烦了，辛苦辛苦了！！");
        assertEquals("文字长度已超过限制", ShadowToast.getTextOfLatestToast());
        Ui.settle(3000);
        Ui.click(confirm, "确认");
        assertEquals("留言文字长度超45个字符，请检查！", ShadowToast.getTextOfLatestToast());
        Ui.settle(500);
        // Neither refused confirm writes an order row.
        assertTrue(Db.table("orders").isEmpty());
    }
}
