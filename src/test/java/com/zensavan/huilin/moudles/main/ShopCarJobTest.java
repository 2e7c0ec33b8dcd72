/*
 * Exercises the shopping cart end to end: goods are added from GoodsDetailActivity, then the cart
 * fragment inside MainActivity selects lines, changes quantities, totals, deletes and opens the
 * order screen. setUp logs a member in and builds MainActivity from the intent that
 * ActivityHelp.startMain records, so the main screen starts from the same intent the app uses.
 * Helpers find a cart row by climbing from its name's text view to the RecyclerView child, read
 * its shown count and the total, read the quantity in Db's cart rows for userid 100001, and drain
 * recorded starts for one screen. Assertions compare the screen with Db so both sides are checked.
 */
package com.zensavan.huilin.moudles.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zensavan.huilin.R;
import com.zensavan.huilin.bean.MyGouwucheDataBean;
import com.zensavan.huilin.bean.MyGouwucheSpxxDataItem;
import com.zensavan.huilin.help.ActivityHelp;
import com.zensavan.huilin.help.UserInfoHelp;
import com.zensavan.huilin.moudles.shopping.ConfirmOrderActivity;
import com.zensavan.huilin.moudles.shopping.GoodsDetailActivity;
import com.zensavan.huilin.moudles.shopping.GouwucheDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.Db;
import testsupport.Member;
import testsupport.Server;
import testsupport.Ui;

/** Add to cart from the goods detail, then the cart tab: select, quantities, delete, settle. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp") // 两家店的购物车行都在屏内

public class ShopCarJobTest {

    /**
     * Kept as a controller rather than an activity so tests can deliver new intents to the running
     * main screen.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        Server.reset();
        Member.login(RuntimeEnvironment.getApplication());
        // Called with a null show type; the recorded intent is then passed to buildActivity so
        // MainActivity receives the same intent.
        ActivityHelp.startMain(RuntimeEnvironment.getApplication(), null);
        main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
    }

    /** The cart tab, as the tab bar opens it. */
    private View cartTab() {
        // Reaches the cart through button_settle's root view and waits until a known line shows,
        // so callers always get a loaded cart.
        Ui.click(main.get(), "购物车");
        View cart = main.get().findViewById(R.id.button_settle).getRootView();
        Ui.waitUntil("cart", () -> Ui.shows(cart, "海南香蕉 3 斤"));
        return cart;
    }

    /** The cart line showing the goods name. */
    private static View line(View root, String name) {
        // The assert message lists every text under the root to show why a line is missing; the
        // loop stops at the RecyclerView's direct child, the row.
        View v = Ui.findText(root, name);
        assertNotNull("no line " + name + " in " + Ui.texts(root), v);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static String count(View root, String name) {
        // Reads the count as displayed in the row, which may differ from the server's until a
        // request answers.
        return ((TextView) line(root, name).findViewById(R.id.count)).getText().toString();
    }

    /**
     * Takes the first cart row of userid 100001 with that spxxno; get() throws if there is none,
     * so use it only for goods in the cart.
     */
    private static int cartNum(String spxxno) {
        return Db.all("cart", "userid", "100001").stream().filter(l -> Db.same(l.get("spxxno"), spxxno))
                .findFirst().get().getIntValue("spxxnum");
    }

    private static String total(View root) {
        return ((TextView) root.findViewById(R.id.total_price)).getText().toString();
    }

    /**
     * Pops recorded starts until one targets the screen; skipped ones are consumed, and null comes
     * back once the queue is empty.
     */
    private static Intent started(Class<?> screen) {
        Intent i;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        return null;
    }

    @Test
    public void addToCartThenChangeSettleAndDelete() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class);
        intent.putExtra("goodsid", "2001003");
        intent.putExtra("orgid", "819089");
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        Ui.waitUntil("detail", () -> Ui.shows(detail, "本地小青菜 500g") && Ui.dialog() == null);
        // tv_jia raises the chosen quantity to 2 before joining the cart, which the server row
        // then holds.
        detail.findViewById(R.id.tv_jia).performClick();
        detail.findViewById(R.id.ll_joincar).performClick();
        // Waits for the cart badge to update to 8, which happens only after the add request
        // answers.
        Ui.waitUntil("added", () -> "8".equals(((TextView) detail.findViewById(R.id.tv_gwcnumb)).getText().toString()));
        assertEquals(2, cartNum("2001003"));
        // GouwucheDialog is an activity, built here from the start the detail screen recorded.
        GouwucheDialog added = Robolectric.buildActivity(GouwucheDialog.class, started(GouwucheDialog.class)).setup().get();
        assertTrue(Ui.shows(added, "添加成功"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(added.isFinishing()); // 1 秒后自己关闭

        // 购物车图标回到主页的购物车页
        detail.findViewById(R.id.rl_gouwuche).performClick();
        // The cart icon records a MainActivity start; handing it to the existing controller
        // through newIntent switches that screen to its cart tab.
        main.newIntent(started(MainActivity.class));
        View cart = main.get().findViewById(R.id.button_settle).getRootView();
        Ui.waitUntil("the new line", () -> Ui.shows(cart, "本地小青菜 500g"));
        assertEquals("2", count(cart, "本地小青菜 500g"));

        // The wait checks the server row goes from 2 to 3 before the shown count is compared.
        line(cart, "本地小青菜 500g").findViewById(R.id.add).performClick();
        Ui.waitUntil("server's quantity", () -> cartNum("2001003") == 3);
        assertEquals("3", count(cart, "本地小青菜 500g"));

        // Checking this one line makes the total its price times 3: ¥10.50 is 3 × 3.50.
        line(cart, "本地小青菜 500g").findViewById(R.id.action_check).performClick();
        assertEquals("￥10.50", total(cart));
        cart.findViewById(R.id.button_settle).performClick();
        Intent order = started(ConfirmOrderActivity.class);
        assertEquals("819089", order.getStringExtra("orgid"));
        // The extra is "1" while the single line carries quantity 3, so the extra does not hold
        // the quantity.
        assertEquals("1", order.getStringExtra("spxxnum"));
        List<MyGouwucheSpxxDataItem> goods =
                ((MyGouwucheDataBean) order.getSerializableExtra("spxxinfo")).getData().get(0).spxxList;
        assertEquals(1, goods.size());
        assertEquals("2001003", goods.get(0).spxxno);
        assertEquals(Integer.valueOf(3), goods.get(0).spxxnum);

        // In edit mode the line still checked from before is the one deleted, both on screen and
        // from the server's cart.
        Ui.click(main.get(), "编辑");
        cart.findViewById(R.id.button_delete).performClick();
        Ui.waitUntil("deleted", () -> !Ui.shows(cart, "本地小青菜 500g") && Ui.shows(cart, "海南香蕉 3 斤"));
        assertFalse(Db.all("cart", "userid", "100001").stream().anyMatch(l -> Db.same(l.get("spxxno"), "2001003")));
    }

    @Test
    public void selectAllTotalsAndOneShopPerOrder() {
        // Status "2" takes goods 2002005 off the shelf for this test; its line then shows a hint
        // and no quantity controls.
        Db.one("goods", "spxxno", "2002005").put("status", "2");
        View cart = cartTab();
        // first is an effectively final copy for the lambda, because cart is reassigned later; all
        // serves the same purpose.
        View first = cart;
        // The tab may show the cart it loaded before the goods went off the shelf until its refresh answers.
        Ui.waitUntil("off-shelf hint", () -> line(first, "纯净水 4.5L×4").findViewById(R.id.hint).isShown());
        View off = line(cart, "纯净水 4.5L×4");
        assertFalse(off.findViewById(R.id.statistics_parent).isShown());

        // With nothing checked, settling only toasts.
        cart.findViewById(R.id.button_settle).performClick();
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
        cart.findViewById(R.id.action_total).performClick();
        assertEquals("￥65.50", total(cart)); // 12.80×2 + 39.90，下架的不算

        // Back on the shelf; leaving for the home tab and returning makes the cart tab reload.
        Db.one("goods", "spxxno", "2002005").put("status", "1");
        Ui.click(main.get(), "首页");
        cart = cartTab();
        View all = cart;
        Ui.waitUntil("online again", () -> line(all, "纯净水 4.5L×4").findViewById(R.id.statistics_parent).isShown());
        cart.findViewById(R.id.action_total).performClick();
        // Now the water line counts too: 125.20 − 65.50 = 59.70 for it.
        assertEquals("￥125.20", total(cart));
        cart.findViewById(R.id.button_settle).performClick();
        assertEquals("抱歉，亲爱的粉丝，目前汇掌柜不能支持多家店铺同时下单哦~我们会尽快改进哒！", ShadowToast.getTextOfLatestToast());
        // started drains the recorded starts, and null shows no order screen was opened.
        assertNull(started(ConfirmOrderActivity.class));
    }

    @Test
    public void quantityLimits() {
        View cart = cartTab();
        line(cart, "纯牛奶 250ml×12").findViewById(R.id.sub).performClick();
        assertEquals("1", count(cart, "纯牛奶 250ml×12")); // 不少于 1

        // Stock of 2001002 drops to 2 while its line already holds 2, so the add is refused.
        Db.one("goods", "spxxno", "2001002").put("amount", "2");
        line(cart, "海南香蕉 3 斤").findViewById(R.id.add).performClick();
        Ui.waitUntil("stock refused", () -> "库存不足".equals(ShadowToast.getTextOfLatestToast()));
        // The shown count is waited for rather than asserted, since it may show another value
        // until the refused request answers.
        Ui.waitUntil("server's quantity again", () -> "2".equals(count(cart, "海南香蕉 3 斤")));
        assertEquals(2, cartNum("2001002"));

        // In edit mode with nothing checked, delete only toasts.
        Ui.click(main.get(), "编辑");
        cart.findViewById(R.id.button_delete).performClick();
        assertEquals("请选择要删除的商品", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void visitorIsAskedToLogIn() {
        // Loads the member's cart first, so the test proves logging out replaces what was shown.
        cartTab(); // the member's cart, as the start loaded it
        UserInfoHelp.clearUserInfo(RuntimeEnvironment.getApplication()); // 退出登录
        Ui.click(main.get(), "首页");
        // Leaving the tab and returning makes it reload with no user.
        Ui.click(main.get(), "购物车");
        Ui.waitUntil("login hint", () -> Ui.shows(main.get(), "请先登录"));
    }
}
