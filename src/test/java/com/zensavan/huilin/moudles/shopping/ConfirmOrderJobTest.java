/*
 * Runs the order confirmation screen end to end. A cart is seeded in Db, ShopCarFragment settles
 * it, and the Intent it starts builds ConfirmOrderActivity. The address and coupon pickers answer
 * by starting the confirmation screen again, which backFromPicker replays as onNewIntent on the
 * same controller. Tests then check the payable sum shown, which payment options are visible, and
 * the order, cart and coupon rows written to Db. Amounts follow unit prices of 9.90 for 2001006
 * and 69.00 for 2001008, less the chosen coupon.
 */
package com.zensavan.huilin.moudles.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zensavan.huilin.R;
import com.zensavan.huilin.bean.MyGouwucheDataBean;
import com.zensavan.huilin.moudles.main.ShopCarFragment;
import com.zensavan.huilin.moudles.mine.address.AddressesActivity;
import com.zensavan.huilin.moudles.pay.PayAliActivity;
import com.zensavan.huilin.moudles.pay.ShoppingOkActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Db;
import testsupport.Member;
import testsupport.Server;
import testsupport.Ui;

/** An order placed from the cart, with a picked address and coupon, paid on delivery. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmOrderJobTest {

    /**
     * Controller of the screen under test, set by openFromCart; backFromPicker and text() use it,
     * so openFromCart must run first in each test.
     */
    private ActivityController<ConfirmOrderActivity> confirm;

    @Before
    public void setUp() {
        Server.reset();
        Member.login(RuntimeEnvironment.getApplication());
    }

    /** The member's cart holds just these lines (spxxno, count), as the cart tab leaves them on the server. */
    private static void cart(Object... lines) {
        // Drops the member's existing cart rows first so that only the given lines remain; lines
        // come in (spxxno, count) pairs, so an odd number of arguments overruns the array.
        Db.table("cart").removeIf(o -> "100001".equals(((JSONObject) o).getString("userid")));
        for (int i = 0; i < lines.length; i += 2) {
            JSONObject line = new JSONObject();
            line.put("userid", "100001");
            line.put("spxxno", lines[i]);
            line.put("spxxnum", lines[i + 1]);
            line.put("spxxorgid", "819089");
            line.put("agentNo", "");
            line.put("taskNo", "");
            Db.table("cart").add(line);
        }
    }

    private static void receivedCoupon(String couponid) {
        JSONObject mc = new JSONObject();
        mc.put("memberno", "100001");
        mc.put("couponid", couponid);
        mc.put("orgid", "819089");
        // Status 0 is the received, unused state; placing an order with the coupon turns it to 1.
        mc.put("status", "0");
        Db.table("memberCoupons").add(mc);
    }

    /** The cart tab settles every line: the confirmation screen opens with the Intent the cart builds. */
    private ConfirmOrderActivity openFromCart(String shown) {
        // A bare FragmentActivity hosts the cart tab; commitNow adds the fragment synchronously,
        // so getView() is ready for the wait below.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShopCarFragment cart = new ShopCarFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, cart).commitNow();
        Ui.waitUntil("cart lines", () -> ((RecyclerView) cart.getView().findViewById(R.id.list_view)).getAdapter()
                .getItemCount() > 0);
        // action_total selects every line; settling then only starts the next activity, whose
        // Intent is captured rather than launched.
        cart.getView().findViewById(R.id.action_total).performClick();
        cart.getView().findViewById(R.id.button_settle).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), intent.getComponent().getClassName());
        // The controller is kept so that later lifecycle steps act on this same instance.
        confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, intent).setup();
        Ui.waitUntil(shown, () -> Ui.shows(confirm.get(), shown));
        return confirm.get();
    }

    /** A picker answered: the screen (singleTask) gets the picker's Intent in onNewIntent and resumes. */
    private void backFromPicker() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), intent.getComponent().getClassName());
        // Mirrors how a singleTask activity receives a new Intent: it is paused and stopped while
        // the picker is up, then gets onNewIntent, restart and resume, and applies the picked
        // address or coupon from that Intent.
        confirm.pause().stop().newIntent(intent).restart().resume();
    }

    private String text(int id) {
        return ((TextView) confirm.get().findViewById(id)).getText().toString();
    }

    @Test
    public void placeOrderFromTheCartWithPickedAddressAndCoupon() {
        cart("2001006", 5, "2001008", 3); // 49.50 + 207.00
        receivedCoupon("501");            // 满 100 减 10 beside the seeded 满 200 减 30
        JSONObject other = new JSONObject();
        other.put("memberno", "100001");
        other.put("name", "李四");
        other.put("tel", "13911112222");
        other.put("type", "0");
        other.put("flag", "0");
        other.put("provinceid", "330000");
        other.put("cityid", "330100");
        other.put("areaid", "330105");
        other.put("address", "莫干山路 8 号");
        Db.insert("addresses", other, "addressid");

        // The seeded 30-off coupon is picked by default: 49.50 + 207.00 = 256.50, less 30, gives
        // 226.50.
        ConfirmOrderActivity screen = openFromCart("省30.0元:优惠券");
        Ui.waitUntil("default address", () -> Ui.shows(screen, "收货人:张小明"));
        assertEquals("￥226.50", text(R.id.tv_shifukuan));
        assertTrue("every goods of the order is listed", Ui.shows(screen, "特级酱油 500ml") && Ui.shows(screen, "每日坚果 750g"));
        Ui.waitUntil("full gift", () -> Ui.shows(screen, "单笔满 199 元赠送压榨花生油 1.8L 一桶"));
        assertTrue(Ui.shows(screen, "单笔满 199 元赠送压榨花生油 1.8L 一桶"));

        screen.findViewById(R.id.ll_shouhuoaddress).performClick();
        AddressesActivity addresses = Ui.next(AddressesActivity.class);
        Ui.waitUntil("addresses", () -> Ui.shows(addresses, "莫干山路 8 号"));
        RecyclerView rows = addresses.findViewById(R.id.list_view);
        // Row 1 is 李四's address inserted above.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        backFromPicker();

        screen.findViewById(R.id.relative_gouwu_youhuiquan).performClick();
        GouwuyouhuiquanActivity coupons = Ui.next(GouwuyouhuiquanActivity.class);
        // On 256.50 both received coupons are usable: the seeded 30 off above 200 and coupon 501's
        // 10 off above 100.
        assertTrue(Ui.shows(coupons, "可使用  (2)"));
        ListView list = coupons.findViewById(R.id.listview_gouwu_youhuiquan);
        assertEquals(2, list.getAdapter().getCount());
        // Item 1 is coupon 501, the 10 off.
        list.getAdapter().getView(1, null, list).performClick();
        backFromPicker();

        assertEquals("收货人:李四", text(R.id.tv_shouhuoinfoname));
        assertEquals("省10.0元:优惠券", text(R.id.tv_keyong));
        // 256.50 less 10 gives 246.50.
        assertEquals("￥246.50", text(R.id.tv_shifukuan));

        screen.findViewById(R.id.radio21).performClick(); // 到店付款
        ((EditText) screen.findViewById(R.id.et_liuyan)).setText("请下午送");
        // With pay on delivery, ordering finishes the screen and goes straight to
        // ShoppingOkActivity without a payment step.
        screen.findViewById(R.id.tv_buynow).performClick();
        Ui.waitUntil("order placed", screen::isFinishing);
        ShoppingOkActivity ok = Ui.next(ShoppingOkActivity.class);
        assertNotNull(ok);
        Ui.waitUntil("scratch card", () -> Ui.shows(ok, "刮刮乐"));

        List<JSONObject> orders = Db.all("orders", "memberno", "100001");
        assertEquals(1, orders.size());
        JSONObject order = orders.get(0);
        assertEquals(1, order.getIntValue("status"));      // placed, paid on delivery
        assertEquals(1, order.getIntValue("paytype"));
        assertEquals(2, order.getIntValue("delivery"));
        assertEquals("李四", order.getString("receivename"));
        assertEquals("请下午送", order.getString("message"));
        assertEquals("501", order.getString("couponid"));
        // total keeps the goods sum of 256.50, while sptotalmomey holds the sum after the 10 off.
        assertEquals("256.50", order.getString("total"));
        assertEquals("246.50", order.getString("sptotalmomey"));
        assertEquals(2, order.getJSONArray("lines").size());
        // Placing the order empties the member's cart and marks coupon 501 as used.
        assertTrue(Db.all("cart", "userid", "100001").isEmpty());
        assertEquals("1", Db.one("memberCoupons", "couponid", "501").getString("status"));
    }

    @Test
    public void deliveryWithoutAnAddressGetsTheCodesMessages() {
        // With no address at all, loading shows 请设置地址 and ordering is refused with 请设置收货地址.
        Db.table("addresses").clear();
        cart("2001006", 1);
        ConfirmOrderActivity screen = openFromCart("￥9.90");
        Ui.waitUntil("no address", () -> "请设置地址".equals(ShadowToast.getTextOfLatestToast()));
        screen.findViewById(R.id.tv_buynow).performClick();
        assertEquals("请设置收货地址", ShadowToast.getTextOfLatestToast());
        // Waits 300 ms so that any request sent anyway would have time to finish the screen or
        // write an order before the checks.
        Ui.settle(300);
        assertFalse(screen.isFinishing());
        assertTrue(Db.all("orders", null, null).isEmpty());
    }

    @Test
    public void aCouponCoveringTheAmountMakesAFreeCashOrderWithNoLoadingLeft() {
        // A 20-off coupon with no minimum (cpfirst 0), used on a single 9.90 line.
        JSONObject coupon = new JSONObject();
        coupon.put("couponid", "599");
        coupon.put("orgid", "819089");
        coupon.put("cpname", "无门槛 20 元");
        coupon.put("cpfirst", "0");
        coupon.put("cplast", "20");
        coupon.put("cplastmoney", "20");
        coupon.put("couponsource", "1");
        coupon.put("validToDays", 30);
        Db.table("coupons").add(coupon);
        receivedCoupon("599");
        cart("2001006", 1);

        ConfirmOrderActivity screen = openFromCart("省20.0元:优惠券");
        Ui.waitUntil("address", () -> Ui.shows(screen, "收货人:张小明"));
        // the coupon answer once more, now after the address answer that also hides the loading
        screen.requestyouhuiquan((MyGouwucheDataBean) screen.getIntent().getSerializableExtra("spxxinfo"), "9.90");
        // After the repeated answer, the payable 9.90 − 20 must show as ￥0.00 rather than below
        // zero, and no loading dialog may remain.
        Ui.settle(500);
        assertEquals("￥0.00", text(R.id.tv_shifukuan));
        assertNull("loading left up", Ui.dialog());
        assertFalse(screen.findViewById(R.id.radio20).isShown()); // online payment hidden

        // The free order is placed without payment, with status 1 and a paid sum of 0.00.
        screen.findViewById(R.id.tv_buynow).performClick();
        Ui.waitUntil("order placed", screen::isFinishing);
        JSONObject order = Db.all("orders", "memberno", "100001").get(0);
        assertEquals(1, order.getIntValue("status"));
        assertEquals("0.00", order.getString("sptotalmomey"));
    }

    @Test
    public void droppingTheCoveringCouponBringsOnlinePaymentBack() {
        Db.one("coupons", "couponid", "502").put("cpfirst", "0"); // the member's 减 30, now with no minimum
        cart("2001006", 1);                                       // 9.90
        ConfirmOrderActivity screen = openFromCart("省30.0元:优惠券");
        Ui.waitUntil("address", () -> Ui.shows(screen, "收货人:张小明"));
        assertFalse(screen.findViewById(R.id.radio20).isShown()); // a free order: online payment hidden

        screen.findViewById(R.id.relative_gouwu_youhuiquan).performClick();
        // Choosing no coupon also answers through onNewIntent.
        Ui.click(Ui.next(GouwuyouhuiquanActivity.class), "不使用优惠券");
        backFromPicker();
        assertEquals("￥9.90", text(R.id.tv_shifukuan));
        assertTrue(screen.findViewById(R.id.radio20).isShown());
        // With the coupon gone the sum is 9.90 again, so online payment returns and is selected by
        // default; ordering then leads to PayAliActivity.
        assertTrue(((RadioButton) screen.findViewById(R.id.radio20)).isChecked());

        screen.findViewById(R.id.tv_buynow).performClick();
        Ui.waitUntil("order placed", screen::isFinishing);
        assertTrue("the order goes to payment", Ui.started(PayAliActivity.class));
    }
}
