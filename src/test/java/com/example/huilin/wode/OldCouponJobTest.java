/*
 * Checks the coupon screen's three state tabs and the detail of one coupon against the coupons the
 * stub server holds for the logged-in member. Each tab label carries its count, all three counts
 * load with the first tab, and the list shows only the coupons of the selected state.
 */
package com.example.huilin.wode;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.example.huilin.OldMember;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Db;
import testsupport.Server;
import testsupport.Ui;

/** The older generation's coupons by state (MyYouHuiQuanActivity and its tabs) and one coupon's detail. */
@RunWith(RobolectricTestRunner.class)
public class OldCouponJobTest {

    @Before
    public void setUp() {
        Server.reset();
        OldMember.visitor();
        OldMember.login(RuntimeEnvironment.getApplication());
    }

    @Test
    public void couponsByStateAndADetail() {
        MyYouHuiQuanActivity coupons = Robolectric.buildActivity(MyYouHuiQuanActivity.class).setup().get();
        Ui.waitUntil("the usable coupons", () -> Ui.shows(coupons, "满 200 减 30"));
        // One coupon is in each state, and all three counts are present before any other tab is
        // opened.
        assertTrue(Ui.shows(coupons, "可使用  (1)"));
        assertTrue(Ui.shows(coupons, "已使用  (1)"));
        assertTrue(Ui.shows(coupons, "已过期  (1)"));

        Ui.click(coupons, "已使用  (1)");
        Ui.waitUntil("the used coupons", () -> Ui.shows(coupons, "满 80 减 8"));
        // Switching to the used tab replaces the list rather than adding to it.
        assertFalse(Ui.shows(coupons, "满 200 减 30"));
        Ui.click(coupons, "已过期  (1)");
        Ui.waitUntil("the expired coupons", () -> Ui.shows(coupons, "满 60 减 6"));

        Ui.click(coupons, "可使用  (1)");
        // Tapping a coupon's text opens its detail, which loads its terms and its shop from the
        // server.
        Ui.click(coupons, "满 200 减 30");
        YouHuiQuanDetailActivity detail = Ui.next(YouHuiQuanDetailActivity.class);
        Ui.waitUntil("the detail", () -> Ui.shows(detail, "全店商品可用，不与其他优惠同享"));
        assertTrue(Ui.shows(detail, "示例O2O旗舰店"));
    }

    @Test
    public void noCoupons() {
        // With the coupon table cleared, the empty text shows and the usable count reads 0 rather
        // than being left blank.
        Db.table("memberCoupons").clear();
        MyYouHuiQuanActivity coupons = Robolectric.buildActivity(MyYouHuiQuanActivity.class).setup().get();
        Ui.waitUntil("the answer", () -> Ui.shows(coupons, "暂无优惠券") && Ui.shows(coupons, "可使用  (0)"));
    }
}
