/*
 * Checks the coupon list and one coupon's detail under Robolectric against the stub server's
 * tables. setUp resets the server and logs the member in. The open helper builds the list screen,
 * and tab selects a tab of its top TabLayout, then waits for a text that only that tab's list
 * shows. One test adds a received coupon row before opening and walks the usable, used and expired
 * tabs and then a detail; the other empties the coupon table and expects the empty hint.
 */
package com.zensavan.huilin.moudles.mine.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;

import com.alibaba.fastjson.JSONObject;
import com.zensavan.huilin.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Db;
import testsupport.Member;
import testsupport.Server;
import testsupport.Ui;

/** The member's coupons by state, opened as MyFragment opens them; one coupon's detail. */
@RunWith(RobolectricTestRunner.class)
public class CouponJobTest {

    /**
     * Assigned by open and read by tab, so open must run first.
     */
    private MyCouponListActivity screen;

    @Before
    public void setUp() {
        Server.reset();
        Member.login(RuntimeEnvironment.getApplication());
    }

    private void open() {
        screen = Robolectric.buildActivity(MyCouponListActivity.class).setup().get();
    }

    /**
     * Selecting a tab loads that state's list; waiting for the given text stops the next assertion
     * from reading the previous tab's rows.
     */
    private void tab(int position, String shown) {
        ((TabLayout) screen.findViewById(R.id.tab_layout_top)).getTabAt(position).select();
        Ui.waitUntil(shown, () -> Ui.shows(screen, shown));
    }

    @Test
    public void couponsByStateAndDetail() {
        // a coupon received on the home tab, as HomeApi records it
        JSONObject received = new JSONObject(true);
        received.put("memberno", "100001");
        received.put("couponid", "501");
        received.put("orgid", "819089");
        received.put("status", "0");
        received.put("receivetime", "");
        // The row goes straight into the table, so it is in place before the screen's first
        // request.
        Db.table("memberCoupons").add(received);

        open();
        // Both usable coupons must appear, which agrees with the usable count of 2 awaited below.
        Ui.waitUntil("usable coupons", () -> Ui.shows(screen, "满 100 减 10") && Ui.shows(screen, "满 200 减 30"));
        assertTrue(Ui.shows(screen, "示例O2O旗舰店"));
        assertTrue(Ui.shows(screen, "全店通用 10"));
        // the counts come with the first list
        Ui.waitUntil("counts", () -> Ui.shows(screen, "可使用(2)") && Ui.shows(screen, "已使用(1)")
                && Ui.shows(screen, "已过期(1)"));

        // Tab 1 holds used coupons: its own coupon shows and the usable one from tab 0 is gone.
        tab(1, "满 80 减 8");
        assertTrue(Ui.shows(screen, "已经使用"));
        assertFalse(Ui.shows(screen, "满 100 减 10"));
        tab(2, "满 60 减 6");
        assertTrue(Ui.shows(screen, "已经过期"));
        assertTrue(Ui.shows(screen, "西湖生活超市"));

        // Tab 0 is selected again before the click, so the clicked text belongs to a usable
        // coupon.
        tab(0, "满 100 减 10");
        Ui.click(screen, "满 100 减 10");
        CouponDetailActivity detail = Ui.next(CouponDetailActivity.class);
        Ui.waitUntil("detail", () -> Ui.shows(detail, "¥10"));
        assertTrue(Ui.shows(detail, "示例O2O旗舰店"));
        assertTrue(Ui.shows(detail, "全店商品可用，不与其他优惠同享"));
        // List.contains compares whole strings, so the threshold must be a text view of its own in
        // the detail.
        assertTrue(Ui.texts(detail).contains("100"));
    }

    @Test
    public void noCouponsShowTheEmptyView() {
        Db.table("memberCoupons").clear();
        open();
        Ui.waitUntil("empty view", () -> Ui.shows(screen, "您还没有优惠券，快去领取吧～"));
        // With no coupons, the expired tab's label reads a count of zero, and selecting it shows
        // the empty hint again.
        tab(2, "已过期(0)");
        Ui.waitUntil("empty view", () -> Ui.shows(screen, "您还没有优惠券，快去领取吧～"));
    }
}
