/*
 * Covers how the member's exclusive shop is chosen. It can be picked from the nearby list shown
 * when the member has none, switched or hidden in my member shops, found by a name search, or
 * taken from a scanned shop code; screens without a position are covered too. A position lives in
 * two places that at() sets together: the huilin.location system properties and HLApplication's
 * static latitude and longitude. tearDown clears those properties and the scan text after each
 * test. Outcomes are checked in three stores: the member row on the stub server (memberShop), the
 * shop_id in the "user" preferences (savedShop), and HLApplication.lastORGID.
 */
package com.example.huilin.shouye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.huilin.HLApplication;
import com.example.huilin.HomeActivity;
import com.example.huilin.OldMember;
import com.example.huilin.gouwu.GouwuSearchShopFragment;
import com.example.huilin.gouwu.GouwuVipDianNameActivity;
import com.example.huilin.gouwu.bean.ShopInfoItem;
import com.example.huilin.wode.GouwuSearchShopActivity;
import com.example.huilin.wode.MyVipShopActivity;
import com.example.huilin.wode.bean.MyVipShopDataItem;
import com.google.zxing.client.android.CaptureActivity;
import com.zensavan.huilin.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubserver.Db;
import testsupport.Server;
import testsupport.Ui;

/** The older generation's exclusive member shop — pick it nearby, switch it, take it from a scanned shop code. */
@RunWith(RobolectricTestRunner.class)
public class VipShopJobTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Server.reset();
        OldMember.visitor();
    }

    @After
    public void tearDown() {
        // System properties outlive a test, so clearing them keeps one test's position or scan
        // text out of the next.
        System.clearProperty("huilin.location.lat");
        System.clearProperty("huilin.location.lng");
        System.clearProperty("huilin.scan.text");
    }

    /** The device's position as the location client reports it (and as the app already holds it). */
    private static void at(JSONObject shop) {
        // Both stores get the shop's own coordinates, so the device stands exactly at that shop.
        System.setProperty("huilin.location.lat", shop.getString("latitude"));
        System.setProperty("huilin.location.lng", shop.getString("longitude"));
        HLApplication.latitude = shop.getDoubleValue("latitude");
        HLApplication.longitude = shop.getDoubleValue("longitude");
    }

    /**
     * shop_id saved in the app's private "user" preferences, or null if none is saved.
     */
    private String savedShop() {
        return app.getSharedPreferences("user", Context.MODE_PRIVATE).getString("shop_id", null);
    }

    /**
     * shop_id of member 100001 on the stub server.
     */
    private static String memberShop() {
        return Db.one("members", "memberno", "100001").getString("shop_id");
    }

    private static boolean grid(Activity home, String text) {
        return Ui.shows(home.findViewById(R.id.ll_gouwu_list_left), text) || Ui.shows(home.findViewById(R.id.ll_gouwu_list_right), text);
    }

    @Test
    public void aMemberWithoutAShopPicksTheNearestAndTheShopTabShowsIt() {
        // An empty shop_id sends the home screen on to SetVipShopIndex.
        Db.one("members", "memberno", "100001").put("shop_id", "");
        OldMember.login(app);
        JSONObject near = Db.one("shops", "orgid", "819091");
        at(near);
        Robolectric.buildActivity(HomeActivity.class).setup();
        SetVipShopIndex set = Ui.next(SetVipShopIndex.class);
        assertNotNull(set);
        ListView list = set.findViewById(R.id.lv_index_shoplist);
        Ui.waitUntil("nearby shops", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // The first nearby shop must be 819091, the shop the position sits on.
        assertEquals("819091", ((ShopInfoItem) list.getAdapter().getItem(0)).getShop_id());
        Ui.waitUntil("the rows", () -> Ui.shows(set, near.getString("shop_name")));

        // Tapping the row opens a confirm dialog that names the shop, and its ok button sets the
        // shop; after the success toast both stores must hold 819091.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Dialog confirm = Ui.dialog();
        assertTrue(Ui.shows(confirm.getWindow().getDecorView(), near.getString("shop_name")));
        confirm.findViewById(R.id.ok_btn_layout).performClick();
        Ui.waitUntil("the shop set", () -> ShadowToast.showedToast("设置成功！"));
        assertEquals("819091", memberShop());
        assertEquals("819091", savedShop());

        // Setting the shop opens home again, whose grid must show goods of 819091 (spxxno
        // 2003001).
        HomeActivity home = Ui.next(HomeActivity.class);
        String goods = Db.one("goods", "spxxno", "2003001").getString("spxxname");
        Ui.waitUntil("the new shop's goods", () -> grid(home, goods));
    }

    /** The row of my member shops that names the shop. */
    private static View row(ListView list, String orgname) {
        // Finds the first adapter item whose orgname equals the name and builds a fresh row view
        // for it, so clicks reach that view's listeners. It returns null when no item matches, and
        // the caller's click would then throw.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (orgname.equals(((MyVipShopDataItem) list.getAdapter().getItem(i)).orgname)) {
                return list.getAdapter().getView(i, null, list);
            }
        }
        return null;
    }

    @Test
    public void theMemberSwitchesAndHidesShopsInMyMemberShops() {
        OldMember.login(app);
        MyVipShopActivity my = Robolectric.buildActivity(MyVipShopActivity.class).setup().get();
        ListView list = my.findViewById(R.id.lv_my_vipshop);
        // My member shops must list two shops, with 819089's shop shown in the header as current.
        Ui.waitUntil("my shops", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        TextView current = my.findViewById(R.id.tv_myvipshop_myshopname);
        assertEquals("示例O2O旗舰店", current.getText().toString());

        // The switch goes through a confirm dialog. The header text changing marks it done, and
        // after that all three stores must hold 819090.
        row(list, "西湖生活超市").performClick();
        Ui.dialog().findViewById(R.id.ok_btn_layout).performClick();
        Ui.waitUntil("switched", () -> "西湖生活超市".equals(current.getText().toString()));
        assertTrue(ShadowToast.showedToast("已将 西湖生活超市 设置成为您的专属会员店"));
        assertEquals("819090", memberShop());
        assertEquals("819090", savedShop());
        assertEquals("819090", HLApplication.lastORGID);

        // the current shop cannot be hidden, another one can
        Ui.waitUntil("the list again", () -> "西湖生活超市".equals(((MyVipShopDataItem) list.getAdapter().getItem(0)).orgname));
        // The hide icon gives only a refusal toast on the current shop's row. On the other row it
        // succeeds and sets ishidden to "1" on that shop's memberShops row.
        row(list, "西湖生活超市").findViewById(R.id.iv_myvipshop_yanjin).performClick();
        assertTrue(ShadowToast.showedToast("抱歉，您无法对的当前专属会员店进行隐藏操作，请试试其他的会员店~"));
        row(list, "示例O2O旗舰店").findViewById(R.id.iv_myvipshop_yanjin).performClick();
        Ui.waitUntil("hidden", () -> ShadowToast.showedToast("设置成功！"));
        assertEquals("1", Db.one("memberShops", "orgid", "819089").getString("ishidden"));
    }

    @Test
    public void theMemberFindsAShopByNameFromMyMemberShops() {
        OldMember.login(app);
        MyVipShopActivity my = Robolectric.buildActivity(MyVipShopActivity.class).setup().get();
        // The header's right icon opens the shop search.
        my.findViewById(R.id.iv_head_right).performClick();
        GouwuSearchShopActivity search = Ui.next(GouwuSearchShopActivity.class);
        assertNotNull(search);
        ((TextView) search.findViewById(R.id.et_search_shop)).setText("滨江");
        search.findViewById(R.id.iv_search_shop_btn).performClick();
        ListView list = search.findViewById(R.id.ll_listview_search_fujin);
        // 滨江 must match exactly one shop, 819092.
        Ui.waitUntil("the shop found", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        Ui.waitUntil("the row", () -> Ui.shows(search, "滨江鲜果铺"));
        list.performItemClick(list.getChildAt(0), 0, 0);
        Ui.dialog().findViewById(R.id.ok_btn_layout).performClick();
        // Confirming closes the search screen, and the member's shop becomes 819092 in both
        // stores.
        Ui.waitUntil("the shop set", search::isFinishing);
        assertTrue(ShadowToast.showedToast("已将 滨江鲜果铺 设置成为您的专属会员店！"));
        assertEquals("819092", memberShop());
        assertEquals("819092", savedShop());

        // Once the search's result is handed back to my member shops, even as RESULT_CANCELED, the
        // header must name the new shop.
        shadowOf(my).receiveResult(shadowOf(my).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("滨江鲜果铺", ((TextView) my.findViewById(R.id.tv_myvipshop_myshopname)).getText().toString());
    }

    /** Taps the shop tab's scan icon and hands the scanner's result back to the home screen. */
    private static void scan(HomeActivity home) {
        // The icon may start other screens for result first, so the loop skips them until the
        // CaptureActivity intent. The scanner is then built from that intent, and its result code
        // and intent are fed back to home.
        home.findViewById(R.id.iv_gouwuhome_left_msg).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(home).getNextStartedActivityForResult();
        while (!CaptureActivity.class.getName().equals(scan.intent.getComponent().getClassName())) {
            scan = shadowOf(home).getNextStartedActivityForResult();
        }
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
        shadowOf(home).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }

    @Test
    public void aScannedShopCodeOpensTheShopAndMakesItTheMemberShop() {
        OldMember.login(app);
        // huilin.scan.text holds the code's text, which names optTypeCode 2 and orgid 819090.
        System.setProperty("huilin.scan.text", "https://app.store.example/qr?optTypeCode=2&productid=0&orgid=819090");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        scan(home);

        // The code opens the shop's page, which must show the shop's name and representative from
        // its row.
        GouwuVipDianNameActivity shop = Ui.next(GouwuVipDianNameActivity.class);
        assertNotNull(shop);
        JSONObject row = Db.one("shops", "orgid", "819090");
        Ui.waitUntil("the shop", () -> Ui.shows(shop, row.getString("shop_name")) && Ui.shows(shop, row.getString("representative")));
        // 设为会员店 then makes 819090 the member's shop in both stores.
        Ui.click(shop, "设为会员店");
        Ui.waitUntil("the shop set", () -> ShadowToast.showedToast("设置成功！"));
        assertEquals("819090", memberShop());
        assertEquals("819090", savedShop());
    }

    @Test
    public void aScannedCodeWithABareOptTypeCodeDoesNotCrashTheHome() {
        OldMember.login(app);
        // optTypeCode has no value here. Home must not finish, and it must start an activity whose
        // data is the raw text.
        String text = "hello?optTypeCode&productid=0";
        System.setProperty("huilin.scan.text", text);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        scan(home);
        assertEquals(text, shadowOf(app).getNextStartedActivity().getDataString());
        assertFalse(home.isFinishing());
    }

    @Test
    public void withoutAPositionTheScreensTakeTheirNoLocationPaths() {
        // With no shop and no position, SetVipShopIndex shows the no-shop message and hides the
        // nearby list, and a refresh alone keeps it that way.
        Db.one("members", "memberno", "100001").put("shop_id", "");
        OldMember.login(app);
        Robolectric.buildActivity(HomeActivity.class).setup();
        SetVipShopIndex set = Ui.next(SetVipShopIndex.class);
        Ui.settle(300);
        assertEquals(View.VISIBLE, set.findViewById(R.id.ll_index_noshop_msg).getVisibility());
        assertEquals(View.GONE, set.findViewById(R.id.pullview_index_fujin_search).getVisibility());
        Ui.click(set, "刷新");
        Ui.settle(300);
        assertEquals(View.VISIBLE, set.findViewById(R.id.ll_index_noshop_msg).getVisibility());

        // once the location client has a fix, refresh lists the shops near it
        System.setProperty("huilin.location.lat", Db.one("shops", "orgid", "819092").getString("latitude"));
        System.setProperty("huilin.location.lng", Db.one("shops", "orgid", "819092").getString("longitude"));
        // The first refresh brings the fix into HLApplication.latitude. Only the second refresh
        // lists shops, with 819092 first.
        Ui.click(set, "刷新");
        Ui.waitUntil("a fix", () -> HLApplication.latitude != 0);
        Ui.click(set, "刷新");
        ListView list = set.findViewById(R.id.lv_index_shoplist);
        Ui.waitUntil("nearby shops", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        assertEquals("819092", ((ShopInfoItem) list.getAdapter().getItem(0)).getShop_id());

        // Zero in both static coordinates is treated as no position, so the shop search shows its
        // no-shop view and asks for GPS.
        HLApplication.latitude = 0;
        HLApplication.longitude = 0;
        GouwuSearchShopActivity search = Robolectric.buildActivity(GouwuSearchShopActivity.class).setup().get();
        Ui.waitUntil("no shops", () -> search.findViewById(R.id.ll_search_shopno).getVisibility() == View.VISIBLE);
        assertTrue(ShadowToast.showedToast("请打开GPS定位"));
    }

    @Test
    public void theShopSearchFragmentAsksForGpsUnlessItKnowsBothCoordinates() {
        OldMember.login(app);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The loop keeps the last GouwuSearchShopFragment among home's fragments. If there is
        // none, fragment stays null and the call below throws.
        GouwuSearchShopFragment fragment = null;
        for (Fragment f : home.getFragmentManager().getFragments()) {
            if (f instanceof GouwuSearchShopFragment) {
                fragment = (GouwuSearchShopFragment) f;
            }
        }
        // With REGIONID null, a position far from every stub shop gives 没有会员店数据. Zeroing only the
        // longitude is then enough to get the GPS request, so both coordinates must be non-zero
        // before a search runs.
        HLApplication.REGIONID = null;
        HLApplication.latitude = 39.9;
        HLApplication.longitude = 116.4;
        fragment.searchshopNearData();
        Ui.waitUntil("far from every shop", () -> ShadowToast.showedToast("没有会员店数据"));
        HLApplication.longitude = 0;
        fragment.searchshopNearData();
        Ui.waitUntil("no longitude", () -> ShadowToast.showedToast("请打开GPS定位"));

        // a position near a shop lists it; picking it shows that shop on the shopping tab
        HLApplication.latitude = Db.one("shops", "orgid", "819091").getDoubleValue("latitude");
        HLApplication.longitude = Db.one("shops", "orgid", "819091").getDoubleValue("longitude");
        fragment.searchshopNearData();
        ListView list = home.findViewById(R.id.ll_listview_search_fujin);
        Ui.waitUntil("nearby shops", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // Picking the first nearby shop sets lastORGID at once, and the shopping tab then shows
        // that shop's goods.
        list.performItemClick(null, 0, 0);
        assertEquals("819091", HLApplication.lastORGID);
        String goods = Db.one("goods", "spxxno", "2003001").getString("spxxname");
        Ui.waitUntil("the shop's goods", () -> grid(home, goods));
    }
}
