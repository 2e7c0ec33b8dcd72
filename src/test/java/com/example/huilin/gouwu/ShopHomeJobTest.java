/*
 * Exercises the home screen's shop tab and the goods lists it leads to, against the stub server's
 * goods and shops tables. Screen text is compared with goods names read from the goods table by
 * name(), so the checks follow the stub data. grid() looks in both columns of the goods grid,
 * because a product can land in either one. The first test walks from the tab's menu, grid, hot
 * and seckill blocks into their screens, then finishes home and waits for the carousel's static
 * field to clear. The others cover goods search and the lists by goods type, including the panel
 * for a shop without member-shop service.
 */
package com.example.huilin.gouwu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.example.huilin.HLApplication;
import com.example.huilin.HomeActivity;
import com.example.huilin.OldMember;
import com.example.huilin.gouwu.bean.SpxxflItem;
import com.example.huilin.gouwu.huodong.Miaoshactivity;
import com.example.huilin.gouwu.huodong.TodayActivity;
import com.example.huilin.shouye.XsmsActivity;
import com.example.huilin.shouye.util.ViewPageUtilXsms;
import com.zensavan.huilin.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import stubserver.Db;
import testsupport.Server;
import testsupport.Ui;

/** The older generation's shop tab (menu, goods grid, seckill and hot lists), goods search, lists by goods type. */
@RunWith(RobolectricTestRunner.class)
public class ShopHomeJobTest {

    /**
     * Robolectric's application, used for logins and to build the intents that start screens.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Server.reset();
        OldMember.visitor();
    }

    /**
     * Looks up one goods row by spxxno and returns its spxxname.
     */
    private static String name(String spxxno) {
        return Db.one("goods", "spxxno", spxxno).getString("spxxname");
    }

    /**
     * True when either the left or the right column of the goods grid shows the text.
     */
    private static boolean grid(HomeActivity home, String text) {
        return Ui.shows(home.findViewById(R.id.ll_gouwu_list_left), text) || Ui.shows(home.findViewById(R.id.ll_gouwu_list_right), text);
    }

    @Test
    public void theShopTabListsTheShopsGoodsMenuSeckillAndHotLists() throws Exception {
        OldMember.login(app);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AdapterView<?> menu = home.findViewById(R.id.ll_gouwu_menu);
        // The menu's adapter and a first product in the grid together mark the tab as loaded.
        Ui.waitUntil("menu and goods", () -> menu.getAdapter() != null && grid(home, name("2001002")));
        assertTrue(grid(home, name("2001009")));
        View hot = home.findViewById(R.id.include_gouwu_huobaorexiao);
        Ui.waitUntil("the hot list", () -> Ui.shows(hot, name("2001010")));
        assertTrue(Ui.shows(hot, name("2001004")));
        // 2001002 is in the grid but must not be in the hot list.
        assertFalse(Ui.shows(hot, name("2001002")));
        // The flash-sale block ll_xianshi must show 2001001.
        assertTrue(Ui.shows(home.findViewById(R.id.ll_xianshi), name("2001001")));

        // Position of the 粮油副食 category in the menu, or -1 when absent; the loop keeps the last
        // match.
        int grain = -1;
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if ("粮油副食".equals(((SpxxflItem) menu.getAdapter().getItem(i)).getSpxxflname())) {
                grain = i;
            }
        }
        // Position 0 must be the all-goods entry.
        assertEquals("全部商品", ((SpxxflItem) menu.getAdapter().getItem(0)).getSpxxflname());
        menu.performItemClick(null, grain, grain);
        // Choosing the category must swap the grid, so that a grain product appears and 2001002,
        // which lies outside the category, disappears.
        Ui.waitUntil("the category's goods", () -> grid(home, name("2001005")) && !grid(home, name("2001002")));
        assertTrue(grid(home, name("2001004")));

        home.findViewById(R.id.shouye_huobaorexiao_more).performClick();
        Miaoshactivity hotList = Ui.next(Miaoshactivity.class);
        // The hot-list screen must show the product together with its sold count.
        Ui.waitUntil("the hot list screen", () -> Ui.shows(hotList, name("2001010")) && Ui.shows(hotList, "已售出201份"));
        assertTrue(Ui.shows(hotList, "火爆热销"));
        assertFalse(Ui.shows(hotList, name("2001002")));

        home.findViewById(R.id.shouye_viewmore).performClick();
        XsmsActivity seckills = Ui.next(XsmsActivity.class);
        ListView rows = seckills.findViewById(R.id.xsms_list);
        // The seckill list must hold exactly three rows. Rows are built straight from the adapter,
        // so the checks do not depend on which rows are laid out.
        Ui.waitUntil("the seckill list", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3);
        assertTrue(Ui.shows(rows.getAdapter().getView(0, null, rows), name("2001001")));
        // The third row must show the time left until its start.
        assertTrue(Ui.shows(rows.getAdapter().getView(2, null, rows), "距开始："));

        // closed, the home is let go by the shared flash-sale carousel, whose timer stops
        home.finish();
        // Reflection reads the private static viewPageUtil, and the wait ends once it is null. The
        // lambda cannot throw a checked exception, so IllegalAccessException is wrapped.
        Field shared = ViewPageUtilXsms.class.getDeclaredField("viewPageUtil");
        shared.setAccessible(true);
        Ui.waitUntil("the carousel's timer stopped", () -> {
            try {
                return shared.get(null) == null;
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @Test
    public void searchFindsTheShopsGoodsByNameAndSaysWhenNothingMatches() {
        OldMember.login(app);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Ui.waitUntil("the goods", () -> grid(home, name("2001002")));
        home.findViewById(R.id.iv_gouwu_search).performClick();
        SearchShangPinActivity search = Ui.next(SearchShangPinActivity.class);
        assertNotNull(search);
        EditText word = search.findViewById(R.id.gouwu_home_search_edittext);
        // 大米 must match 2001004, and neither 2002001 nor 2001002 may show.
        word.setText("大米");
        search.findViewById(R.id.gouwu_home_search_btn).performClick();
        Ui.waitUntil("the match", () -> Ui.shows(search, name("2001004")));
        assertFalse(Ui.shows(search, name("2002001")));
        assertFalse(Ui.shows(search, name("2001002")));

        Ui.settle(1100);
        word.setText("榴莲");
        search.findViewById(R.id.gouwu_home_search_btn).performClick();
        View none = search.findViewById(R.id.ll_search_noselect_sp);
        // A word that matches nothing must show the no-result view and drop the earlier match.
        Ui.waitUntil("no result", () -> none.getVisibility() == View.VISIBLE);
        assertFalse(Ui.shows(search, name("2001004")));
    }

    @Test
    public void listsByGoodsTypeAndTheExpiredShopPanel() {
        OldMember.login(app);
        // lastORGID is set to the same shop as the intent's orgid before each screen is built.
        HLApplication.lastORGID = "819092";
        Miaoshactivity special = Robolectric.buildActivity(Miaoshactivity.class,
                new Intent(app, Miaoshactivity.class).putExtra("type", 2).putExtra("orgid", "819092")).setup().get();
        // type 2 gives the special-offer list, where 2004007 shows under its title and 2004008
        // does not.
        Ui.waitUntil("特价优惠", () -> Ui.shows(special, name("2004007")) && Ui.shows(special, "特价优惠"));
        assertFalse(Ui.shows(special, name("2004008")));
        TodayActivity today = Robolectric.buildActivity(TodayActivity.class,
                new Intent(app, TodayActivity.class).putExtra("orgid", "819092")).setup().get();
        // The today screen must list 2004008 with a sold count of 88.
        Ui.waitUntil("店长推荐", () -> Ui.shows(today, name("2004008")) && Ui.shows(today, "已售88份"));

        // 西湖生活超市 has no member-shop service (isVip 0): the list gives way to the panel that goes back to the member's shop
        HLApplication.lastORGID = "819090";
        Miaoshactivity expired = Robolectric.buildActivity(Miaoshactivity.class,
                new Intent(app, Miaoshactivity.class).putExtra("type", 3).putExtra("orgid", "819090")).setup().get();
        View panel = expired.findViewById(R.id.ll_vip_over);
        Ui.waitUntil("the expired panel", () -> panel.getVisibility() == View.VISIBLE);
        // While the panel shows, the pull-to-refresh list must be gone.
        assertEquals(View.GONE, expired.findViewById(R.id.abPullToRefreshView).getVisibility());
        Ui.click(expired, "返回重选");
        Ui.waitUntil("back to the member's shop", expired::isFinishing);
        // 返回重选 must move both the app's current shop and the member's stored shop_id back to
        // 819089.
        assertEquals("819089", HLApplication.lastORGID);
        assertEquals("819089", Db.one("members", "memberno", "100001").getString("shop_id"));
    }
}
