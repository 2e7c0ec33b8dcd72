/*
 * Drives the cart flow through the goods detail, the added notice, the cart screen and the
 * empty-cart dialog, checking the screens against the cart lines the stub server holds for user
 * 100001. setUp resets the server, the login and OldBuyState, which then opens the detail and the
 * next screen for the tests. The private helpers find a goods' cart line in the database, its row
 * view on the cart screen, and the quantity shown in that row.
 */
package com.example.huilin.wode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.huilin.LoginActivity;
import com.example.huilin.OldMember;
import com.example.huilin.gouwu.GoodsDetailActiviy;
import com.example.huilin.gouwu.OldBuyState;
import com.example.huilin.gouwu.QuerenActivity;
import com.example.huilin.gouwu.dialog.GouwucheDialog;
import com.example.huilin.gouwu.dialog.QingkongGouwucheDialog;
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

/** The older generation's cart (goods detail → added notice, MyGouwucheActivity, emptying the cart). */
@RunWith(RobolectricTestRunner.class)
public class OldCartJobTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Server.reset();
        OldMember.visitor();
        // OldBuyState is reset along with the server because the tests open the detail and cart
        // screens through it.
        OldBuyState.reset();
    }

    @Test
    public void addFromTheDetailChangeTheQuantityThenEmptyTheCart() {
        OldMember.login(app);
        GoodsDetailActiviy detail = OldBuyState.detail("2001003");
        // Plus on the detail raises the quantity to add, so the server line reads 2 after the add.
        detail.findViewById(R.id.tv_jia).performClick();
        // The add button and the badge below are reached through static fields of the detail
        // screen, not through findViewById.
        GoodsDetailActiviy.tv_gouwuche.performClick();
        // The notice opens only after the server answers the add, so the test waits for a started
        // activity before taking it.
        Ui.waitUntil("the added notice", () -> shadowOf(app).peekNextStartedActivity() != null);
        GouwucheDialog notice = Ui.next(GouwucheDialog.class);
        assertTrue(Ui.shows(notice, "添加成功"));
        assertEquals(2, line("2001003").getIntValue("spxxnum"));
        // The badge shows the cart's total count after the add, 8 across all lines.
        Ui.waitUntil("the badge", () -> "8".equals(GoodsDetailActiviy.tv_gwcnumb.getText().toString()));

        detail.findViewById(R.id.ll_gwc).performClick();
        // The controller is kept so the cart can be paused and resumed later, which reloads it.
        ActivityController<MyGouwucheActivity> controller = OldBuyState.next(MyGouwucheActivity.class);
        MyGouwucheActivity cart = controller.get();
        Ui.waitUntil("the server's cart", () -> Ui.shows(cart, "本地小青菜 500g"));
        assertTrue(Ui.shows(cart, "示例O2O旗舰店") && Ui.shows(cart, "海南香蕉 3 斤"));
        // Plus on a row sends the new quantity to the server; the row and the server line both
        // read 3 once the answer arrives.
        row(cart, "本地小青菜 500g").findViewById(R.id.iv_jia).performClick();
        Ui.waitUntil("the new quantity", () -> "3".equals(number(cart, "本地小青菜 500g")));
        assertEquals(3, line("2001003").getIntValue("spxxnum"));

        // The empty-cart dialog is built on its own; confirming removes every line of the user,
        // and the open cart shows this only after pause and resume make it reload.
        QingkongGouwucheDialog empty = Robolectric.buildActivity(QingkongGouwucheDialog.class).setup().get();
        Ui.click(empty, "确定");
        Ui.waitUntil("the cart emptied", empty::isFinishing);
        assertTrue(Db.all("cart", "userid", "100001").isEmpty());
        controller.pause().resume();
        Ui.waitUntil("the empty cart", () -> Ui.shows(cart, "购物车是空的"));
    }

    @Test
    public void loginQuantityAndCheckoutRules() {
        GoodsDetailActiviy visitor = OldBuyState.detail("2001003");
        GoodsDetailActiviy.tv_gouwuche.performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertNotNull(Ui.next(LoginActivity.class));
        visitor.finish();

        OldMember.login(app);
        // Stock of goods 2001002 is cut to 2, so plus on its row, which already holds 2, is
        // refused with the stock message and the quantity stays 2.
        Db.one("goods", "spxxno", "2001002").put("amount", "2");
        MyGouwucheActivity cart = Robolectric.buildActivity(MyGouwucheActivity.class).setup().get();
        Ui.waitUntil("the server's cart", () -> Ui.shows(cart, "海南香蕉 3 斤"));
        row(cart, "海南香蕉 3 斤").findViewById(R.id.iv_jia).performClick();
        Ui.waitUntil("the stock message", () -> "库存不足".equals(ShadowToast.getTextOfLatestToast()));
        row(cart, "纯牛奶 250ml×12").findViewById(R.id.iv_jian).performClick();
        // The settle gives the minus request time to come back before the row quantities and the
        // server line are read.
        Ui.settle(500);
        assertEquals("2", number(cart, "海南香蕉 3 斤"));
        assertEquals("1", number(cart, "纯牛奶 250ml×12"));
        assertEquals(2, line("2001002").getIntValue("spxxnum"));

        // Checkout with nothing ticked is refused; with every line ticked it is refused again
        // because the lines come from more than one shop.
        Ui.click(cart, "结算");
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
        CheckBox all = cart.findViewById(R.id.cb_mygouwche_selAll);
        all.setChecked(true);
        Ui.click(cart, "结算");
        assertTrue(ShadowToast.getTextOfLatestToast().contains("不能支持多家店铺同时下单"));
        all.setChecked(false);
        // Unticking select-all is given time to reach the rows, so the next checkout takes only
        // the single ticked line.
        Ui.settle(100);
        ((CheckBox) row(cart, "纯牛奶 250ml×12").findViewById(R.id.cb_spxx)).setChecked(true);
        Ui.click(cart, "结算");
        QuerenActivity confirm = Ui.next(QuerenActivity.class);
        // The confirm screen's total covers only the chosen line.
        Ui.waitUntil("the chosen goods", () -> Ui.shows(confirm, "合计: ￥39.90"));

        Ui.click(cart, "编辑");
        TextView submit = cart.findViewById(R.id.b_mygouwche_submit);
        assertEquals("删除", submit.getText().toString());
        submit.performClick();
        Ui.waitUntil("the line deleted", () -> line("2001010") == null);
        // The table is cleared by hand so a new cart screen gets no lines and shows its empty
        // text.
        Db.table("cart").clear();
        MyGouwucheActivity none = Robolectric.buildActivity(MyGouwucheActivity.class).setup().get();
        Ui.waitUntil("the empty cart", () -> Ui.shows(none, "购物车是空的"));
        assertNull(line("2001002"));
    }

    /**
     * Returns user 100001's cart line for a goods number, or null when there is none; the tests
     * use it for both quantity checks and deletion checks.
     */
    private static JSONObject line(String spxxno) {
        for (JSONObject l : Db.all("cart", "userid", "100001")) {
            if (spxxno.equals(l.getString("spxxno"))) {
                return l;
            }
        }
        return null;
    }

    /** The cart row (spxx_item3) of a goods. */
    private static View row(MyGouwucheActivity cart, String name) {
        // The name text sits two levels below the row's root view, so its grandparent is the row;
        // changing how deeply the row layout nests the name breaks this lookup.
        return (View) Ui.findText(cart.getWindow().getDecorView(), name).getParent().getParent();
    }

    private static String number(MyGouwucheActivity cart, String name) {
        // Reads the quantity shown in a goods' row, as a string.
        return ((TextView) row(cart, name).findViewById(R.id.tv_spxxnumber)).getText().toString();
    }
}
