/*
 * Runs the HomeActivity tabs against the stub server under Robolectric, with OldMember logging in
 * or out and Ui clicking by visible text and waiting for the screens. Each test resets the server
 * and starts as a visitor. After the start it settles 3.3 s so the shopping tab's timer has fired
 * before a tab is chosen. The first test walks the task list and the member dashboard, then logs
 * out and checks that a pause and resume brings back the visitor view. The others check that
 * member-only entries send visitors, or a member with an expired token, to LoginActivity.
 */
package com.example.huilin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.example.huilin.faxian.shoujichongzhi.ShouYeActivity;
import com.example.huilin.wode.MyCardActivity;
import com.example.huilin.wode.WebViewActivity;
import com.example.huilin.wode.bean.MyFragmentGridBean;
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

/** Gold and tasks (the 邻里圈 tab, RenwuFragment) and the account dashboard (the 我的 tab, WodeFragment). */
@RunWith(RobolectricTestRunner.class)
public class OldGoldDashboardJobTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Server.reset();
        OldMember.visitor();
    }

    @Test
    public void goldTasksAndTheDashboard() {
        // This is the logged-in member's record; its memberno selects the cart lines summed below.
        JSONObject m = OldMember.login(app);
        ActivityController<HomeActivity> started = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = started.get();
        // the shopping tab takes over 3 s after the start (GouwuHomeFragment's timer): let it, then switch
        Ui.settle(3300);
        Ui.click(home, "邻里圈");
        Ui.waitUntil("the tasks", () -> Ui.shows(home, "分享店铺给好友") && Ui.shows(home, "350"));
        assertTrue(Ui.shows(home, "+100"));
        assertTrue(Ui.shows(home, "已完成"));
        // Clears the activities the tab has started so far, so the next getNextStartedActivity
        // returns the one started by the following click.
        drop();
        Ui.click(home, "做任务");
        Intent task = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), task.getComponent().getClassName());
        // Only the end of the URL is compared, which leaves the host part free.
        assertTrue(task.getStringExtra("url").endsWith("/task/taskDetail.html?taskid=502&type=home"));
        Ui.click(home, "赚金币");
        assertEquals("/user/gold.html", shadowOf(app).getNextStartedActivity().getStringExtra("urls"));

        // The dashboard's cart count should equal the total quantity over this member's cart
        // lines; for example, lines of 2 and 3 give the text "5".
        int cart = 0;
        for (JSONObject line : Db.all("cart", "userid", m.getString("memberno"))) {
            cart += line.getIntValue("spxxnum");
        }
        String count = String.valueOf(cart);
        Ui.click(home, "我的");
        Ui.waitUntil("the dashboard", () -> Ui.shows(home, "张小明") && Ui.shows(home, "1280")
                && Ui.findText(home.getWindow().getDecorView(), count) != null);
        assertFalse(Ui.shows(home, "立即登录"));
        drop();
        tapCell(home, "我的会员卡");
        assertEquals(MyCardActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        OldMember.visitor(); // logged out, back on the tab
        // Pausing and resuming the activity is expected to make the tab read the login state
        // again, now the visitor's.
        started.pause().resume();
        assertTrue(Ui.shows(home, "立即登录"));
        assertFalse(Ui.shows(home, "张小明") || Ui.shows(home, "1280"));
    }

    @Test
    public void visitorsAreSentToLoginFromMemberOnlyTabs() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // the shopping tab takes over 3 s after the start (GouwuHomeFragment's timer): let it, then switch
        Ui.settle(3300);
        drop();
        Ui.click(home, "我的");
        // A visitor who taps 我的 is sent to LoginActivity, yet the tab still switches to its
        // visitor page.
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        Ui.waitUntil("the visitor's page", () -> Ui.shows(home, "立即登录"));

        Ui.click(home, "邻里圈");
        assertTrue(Ui.shows(home, "赚金币"));
        Ui.click(home, "赚金币");
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        Ui.click(home, "发现");
        home.findViewById(R.id.ll_fuwu_chongzhi).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Once the member is logged in, the same recharge entry opens ShouYeActivity instead of
        // the login screen.
        OldMember.login(app);
        home.findViewById(R.id.ll_fuwu_chongzhi).performClick();
        assertEquals(ShouYeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anExpiredSessionSendsTheAgentCellToLogin() {
        // The member's token is replaced before HomeActivity starts, so its first requests carry a
        // session that the stub server refuses.
        OldMember.login(app).put("token", "expired");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // the hidden 我的 tab asks for the order count at the start: the server drops the session
        Ui.waitUntil("the answer", () -> ShadowToast.showedToast("登录失效，请重新登录"));
        // the shopping tab takes over 3 s after the start (GouwuHomeFragment's timer): let it, then switch
        Ui.settle(3300);
        Ui.click(home, "我的");
        drop();
        tapCell(home, "我的代理人");
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** Drops what the screens started so far. */
    private void drop() {
        // Each call removes one started intent from the queue; the loop ends when the queue is
        // empty.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // nothing
        }
    }

    /** Taps the 我的 grid's cell of that name. */
    private static void tapCell(HomeActivity home, String name) {
        GridView grid = home.findViewById(R.id.gv_my);
        // Matches cells by the bean's name and clicks every match; the position and the id are
        // both the index, and the view passed is null.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (name.equals(((MyFragmentGridBean) grid.getAdapter().getItem(i)).name)) {
                grid.performItemClick(null, i, i);
            }
        }
    }
}
