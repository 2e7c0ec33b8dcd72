/*
 * Tests how a member's exclusive shop is chosen and changed: from the home tab through
 * MyVipStoreActivity, on first login through AddVipStoreActivity by location or region picker, and
 * through FocusStoreActivity's follow button; it also hides and shows followed shops. The position
 * comes from the system properties huilin.location.lat and huilin.location.lng, which setUp and
 * tearDown clear, so only tests that set them get a position. Results are read from
 * HuiApplication's user info, the members and memberShops rows in Db, and the screens, while a
 * Switches subscriber counts SwitchShopEvent posts on the default EventBus.
 */
package com.zensavan.huilin.moudles.main.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.zensavan.huilin.R;
import com.zensavan.huilin.application.HuiApplication;
import com.zensavan.huilin.bean.event.SwitchShopEvent;
import com.zensavan.huilin.moudles.main.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.Db;
import testsupport.Member;
import testsupport.Server;
import testsupport.Ui;

/** Choosing and switching the exclusive shop, hiding followed shops. */
@RunWith(RobolectricTestRunner.class)
public class ExclusiveShopTest {

    /**
     * EventBus finds only public subscriber methods, hence the public class and method; each test
     * makes its own instance, so count starts at zero.
     */
    public static class Switches {
        int count;

        @Subscribe
        public void on(SwitchShopEvent e) {
            count++;
        }
    }

    @Before
    public void setUp() {
        Server.reset();
        // System properties are JVM-wide and outlive a test, so they are cleared before each one
        // as well as after.
        System.clearProperty("huilin.location.lat");
        System.clearProperty("huilin.location.lng");
        // Grants both location permissions to the application before any screen starts, so tests
        // differ only in the location properties.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        System.clearProperty("huilin.location.lat");
        System.clearProperty("huilin.location.lng");
    }

    @Test
    public void switchShopFromHomeTab() {
        Member.login(RuntimeEnvironment.getApplication());
        Switches switches = new Switches();
        // Registered before MainActivity is built so a post at any point is counted; unregistered
        // in finally because the default EventBus is process-wide and a leftover subscriber would
        // keep counting.
        EventBus.getDefault().register(switches);
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            Ui.waitUntil("home shop", () -> Ui.shows(main, "示例O2O旗舰店"));
            // Tapping the current shop's name on the home tab opens MyVipStoreActivity.
            Ui.click(main, "示例O2O旗舰店");
            MyVipStoreActivity mine = Ui.next(MyVipStoreActivity.class);
            Ui.waitUntil("followed shops", () -> Ui.shows(mine, "西湖生活超市"));

            // Tapping another followed shop finishes the screen, stores shop 819090 in the user
            // info and on the server, posts exactly one event, and the home tab shows the new
            // shop.
            Ui.click(mine, "西湖生活超市");
            Ui.waitUntil("switched", mine::isFinishing);
            assertEquals("819090", HuiApplication.getUserInfo().getShop_id());
            assertEquals("819090", Db.one("members", "memberno", "100001").getString("shop_id"));
            assertEquals(1, switches.count);
            Ui.waitUntil("home shows the new shop", () -> Ui.shows(main, "西湖生活超市") && !Ui.shows(main, "示例O2O旗舰店"));
        } finally {
            EventBus.getDefault().unregister(switches);
        }
    }

    @Test
    public void firstLoginNearbyShopsAndBackBlocked() {
        // Clears the member's shop on the server before logging in, so the member starts without a
        // shop.
        Db.one("members", "memberno", "100001").put("shop_id", "");
        Member.login(RuntimeEnvironment.getApplication());
        // a position in Binjiang: the Binjiang shop is nearest
        System.setProperty("huilin.location.lat", "30.2100");
        System.setProperty("huilin.location.lng", "120.2100");
        AddVipStoreActivity a = firstLogin();
        Ui.waitUntil("nearby shops", () -> Ui.shows(a, "拱墅便民店"));
        List<String> texts = Ui.texts(a);
        // Ui.texts follows view order, so a smaller index means the nearer Binjiang shop is listed
        // first.
        assertTrue(texts.indexOf("滨江鲜果铺") < texts.indexOf("拱墅便民店"));

        // onKeyDown returns true, consuming back, and the screen stays, so a member without a shop
        // cannot leave it.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(a.isFinishing());

        Ui.click(a, "滨江鲜果铺");
        // Confirming sets the shop on the server and in the user info, finishes the screen and
        // opens MainActivity.
        click(Ui.dialog(), "确认");
        Ui.waitUntil("shop set", a::isFinishing);
        assertEquals("819092", Db.one("members", "memberno", "100001").getString("shop_id"));
        assertEquals("滨江鲜果铺", HuiApplication.getUserInfo().getShop_name());
        assertNotNull(Ui.next(MainActivity.class));
    }

    @Test
    public void firstLoginWithoutLocationFix() {
        Db.one("members", "memberno", "100001").put("shop_id", "");
        Member.login(RuntimeEnvironment.getApplication());
        AddVipStoreActivity a = firstLogin();
        Ui.waitUntil("no location", () -> Ui.shows(a, "定位失败"));
        // Without a position the shop list's refresh_rv is GONE.
        assertEquals(View.GONE, a.findViewById(R.id.refresh_rv).getVisibility());
    }

    @Test
    public void regionPickerAndSearchFilterShops() {
        Member.login(RuntimeEnvironment.getApplication());
        MyVipStoreActivity mine = Robolectric.buildActivity(MyVipStoreActivity.class).setup().get();
        Ui.waitUntil("followed shops", () -> Ui.shows(mine, "西湖生活超市"));
        Ui.click(mine, "添加会员店");
        AddVipStoreActivity a = Ui.next(AddVipStoreActivity.class);
        Ui.settle(300);
        // Before a region is picked the list lacks the home shop, which shows up later under the
        // Xihu region.
        assertFalse(Ui.shows(a, "示例O2O旗舰店"));

        // the wheels open on the first entries, 浙江省 / 杭州市 / 上城区; a row down is 拱墅区
        Ui.click(a, "设置定位");
        Dialog picker = picker();
        // The wheels come in order province, city, area, so index 2 is the area wheel.
        List<WheelView> wheels = Ui.wheels(picker.getWindow().getDecorView(), new ArrayList<>());
        turn(wheels.get(2), 1);
        click(picker, "确定");
        Ui.waitUntil("Gongshu shops", () -> Ui.shows(a, "拱墅便民店"));
        assertFalse(Ui.shows(a, "西湖生活超市"));

        // 江苏省 and back to 浙江省: its cities and areas reload on 杭州市 / 上城区; two rows down is 西湖区
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // the button takes one tap in 2 s
        Ui.click(a, "设置定位");
        picker = picker();
        wheels = Ui.wheels(picker.getWindow().getDecorView(), new ArrayList<>());
        // Province down one and back, with settles, so the city and area wheels reload each time
        // before the area is turned.
        turn(wheels.get(0), 1);
        Ui.settle(500);
        turn(wheels.get(0), 0);
        Ui.settle(500);
        turn(wheels.get(2), 2);
        click(picker, "确定");
        Ui.waitUntil("Xihu shops", () -> Ui.shows(a, "西湖生活超市") && !Ui.shows(a, "拱墅便民店"));
        assertTrue(Ui.shows(a, "示例O2O旗舰店"));

        EditText name = a.findViewById(R.id.et_shop_name);
        // Sending an empty name only toasts; with text the list is searched.
        name.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("请输入店铺名称", ShadowToast.getTextOfLatestToast());
        name.setText("鲜果");
        name.onEditorAction(EditorInfo.IME_ACTION_SEND);
        Ui.waitUntil("search", () -> Ui.shows(a, "滨江鲜果铺") && !Ui.shows(a, "西湖生活超市"));
    }

    @Test
    public void hideAndShowFollowedShops() {
        Member.login(RuntimeEnvironment.getApplication());
        MyVipStoreActivity a = Robolectric.buildActivity(MyVipStoreActivity.class).setup().get();
        Ui.waitUntil("followed shops", () -> Ui.shows(a, "西湖生活超市"));

        // the list reloads after each change and draws hidden shops grey
        switchOf(a, "西湖生活超市").performClick();
        Ui.waitUntil("hidden", () -> "1".equals(follow("819090")) && grey(a, "西湖生活超市"));
        assertFalse(switchOf(a, "西湖生活超市").isChecked());
        switchOf(a, "西湖生活超市").performClick();
        Ui.waitUntil("shown", () -> "0".equals(follow("819090")) && !grey(a, "西湖生活超市"));
        assertTrue(switchOf(a, "西湖生活超市").isChecked());

        // The current exclusive shop's switch is refused with a toast, stays checked, and after
        // 300 ms its server row is still "0".
        switchOf(a, "示例O2O旗舰店").performClick();
        assertEquals("抱歉，您无法对的当前专属会员店进行隐藏操作，请试试其他的会员店~", ShadowToast.getTextOfLatestToast());
        assertTrue(switchOf(a, "示例O2O旗舰店").isChecked());
        Ui.settle(300);
        assertEquals("0", follow("819089"));
    }

    @Test
    public void followShopFromQrCode() {
        Member.login(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FocusStoreActivity.class);
        // KEY_ORGID carries the shop id; following sets the member's shop, adds a shown follow row
        // and opens MainActivity.
        intent.putExtra("KEY_ORGID", "819091");
        FocusStoreActivity a = Robolectric.buildActivity(FocusStoreActivity.class, intent).setup().get();
        Ui.waitUntil("shop", () -> Ui.shows(a, "拱墅便民店"));
        Ui.click(a, "关注");
        Ui.waitUntil("followed", a::isFinishing);
        assertEquals("819091", Db.one("members", "memberno", "100001").getString("shop_id"));
        assertEquals("0", follow("819091"));
        assertNotNull(Ui.next(MainActivity.class));
    }

    /**
     * Returns the activity after Robolectric's setup has run it through create, start and resume.
     */
    private static AddVipStoreActivity firstLogin() {
        // as LoginActivity opens it for a member without a shop
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddVipStoreActivity.class);
        intent.putExtra("FROM_TYPE", 1);
        return Robolectric.buildActivity(AddVipStoreActivity.class, intent).setup().get();
    }

    /** The seeded member's follow row's ishidden, or null. */
    private static String follow(String orgid) {
        // Returns the ishidden of the first row of member 100001 with a matching orgid.
        for (com.alibaba.fastjson.JSONObject s : Db.all("memberShops", "memberno", "100001")) {
            if (orgid.equals(s.getString("orgid"))) {
                return s.getString("ishidden");
            }
        }
        return null;
    }

    private static Switch switchOf(Activity a, String shop) {
        TextView name = Ui.findText(a.getWindow().getDecorView(), shop);
        // The switch is looked up in the name's direct parent, so name and switch must share that
        // parent.
        return ((View) name.getParent()).findViewById(R.id.switch_btn);
    }

    private static boolean grey(Activity a, String shop) {
        // Compares the current text color to #aaaaaa exactly; any other shade counts as not grey.
        return Ui.findText(a.getWindow().getDecorView(), shop).getCurrentTextColor() == Color.parseColor("#aaaaaa");
    }

    private static void click(Dialog dialog, String text) {
        // The failure message lists the dialog's texts; the text view itself is tapped, then the
        // looper runs.
        assertNotNull("no dialog", dialog);
        TextView v = Ui.findText(dialog.getWindow().getDecorView(), text);
        assertNotNull("no " + text + " in " + Ui.texts(dialog.getWindow().getDecorView()), v);
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static Dialog picker() {
        // Waits for a dialog holding at least one WheelView, so a dialog without wheels does not
        // count.
        Ui.waitUntil("region picker", () -> Ui.dialog() != null
                && !Ui.wheels(Ui.dialog().getWindow().getDecorView(), new ArrayList<>()).isEmpty());
        return Ui.dialog();
    }

    /** Taps the wheel's row for the item (at most two rows from the middle) and lets it settle there. */
    private static void turn(WheelView wheel, int index) {
        // Treats the wheel as five rows high and taps the middle offset by the rows between
        // current item and index: height 500, current 0, index 2 gives row 100, y = 250 + 200 =
        // 450; up to ten 100 ms steps with computeScroll let it settle, and the assert fails if it
        // has not reached index.
        int row = wheel.getHeight() / 5;
        float y = wheel.getHeight() / 2f + (index - wheel.getCurrentItem()) * row;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, y, 0));
        for (int i = 0; i < 10 && wheel.getCurrentItem() != index; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            wheel.computeScroll();
        }
        assertEquals(index, wheel.getCurrentItem());
    }
}
