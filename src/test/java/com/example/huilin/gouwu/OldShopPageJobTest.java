/*
 * Drives the member shop page against the stub server in three tests. The first follows and likes
 * a shop, sends it a message, and finds that message under my messages. The second reads the
 * shop's notices in their pinned order, and the third shows the empty states for a member whose
 * shop has neither notices nor messages. setUp resets the server, clears to a visitor and logs the
 * member in, keeping the returned row in member. collection() finds the follow the first test
 * made.
 */
package com.example.huilin.gouwu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.example.huilin.OldMember;
import com.example.huilin.wode.MyLiuyanActivity;
import com.example.huilin.wode.MyMessageActivity;
import com.zensavan.huilin.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Db;
import testsupport.Server;
import testsupport.Ui;

/** The member shop page (HYDdetailActivity), a message to the shop, my messages and the shop's notices. */
@RunWith(RobolectricTestRunner.class)
public class OldShopPageJobTest {

    /**
     * Organization id of the shop opened here; praises and collections rows are looked up by it.
     */
    private static final String SHOP = "819089";

    /**
     * Row from the login in setUp; noMessagesNoNotices changes its shop_id, and collection()
     * matches memberno against it.
     */
    private JSONObject member;

    @Before
    public void setUp() {
        // Runs before the login so the login works on the data as reset.
        Server.reset();
        OldMember.visitor();
        member = OldMember.login(RuntimeEnvironment.getApplication());
    }

    @Test
    public void followLikeAndLeaveAMessage() {
        HYDdetailActivity shop = Robolectric.buildActivity(HYDdetailActivity.class,
                new Intent().putExtra("orgid", SHOP)).setup().get();
        Ui.waitUntil("the shop", () -> Ui.shows(shop, "浙江省杭州市西湖区文三路 100 号") && Ui.shows(shop, "点赞"));
        Ui.click(shop, "关注");
        Ui.waitUntil("the follow", () -> Ui.shows(shop, "已关注"));
        Ui.click(shop, "点赞");
        Ui.waitUntil("the like", () -> Ui.shows(shop, "取消点赞"));
        // The follow is stored as a collections row with collecttype "2", and the like as one
        // praises row keyed by the shop id.
        assertEquals("2", collection().getString("collecttype"));
        assertEquals(1, Db.all("praises", "praiseid", SHOP).size());

        Ui.click(shop, "留言");
        HYDliuyanActivity leave = Ui.next(HYDliuyanActivity.class);
        // Sending with an empty message box must be refused with a toast.
        Ui.click(leave, "发送");
        assertEquals("请输入留言内容", ShadowToast.getTextOfLatestToast());
        ((EditText) leave.findViewById(R.id.hydliuyan_msg)).setText("周末几点开门？");
        Ui.click(leave, "发送");
        // The message screen closes itself once the send succeeds, so finishing marks success.
        Ui.waitUntil("the message", leave::isFinishing);
        assertEquals("留言发送成功！", ShadowToast.getTextOfLatestToast());

        MyLiuyanActivity mine = Robolectric.buildActivity(MyLiuyanActivity.class).setup().get();
        Ui.waitUntil("my messages", () -> Ui.shows(mine, "周末几点开门？"));
        assertTrue(Ui.shows(mine, "示例O2O旗舰店"));
    }

    @Test
    public void shopNoticesPinnedFirst() {
        MyMessageActivity notices = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        Ui.waitUntil("the notices", () -> Ui.shows(notices, "本周水果特价"));
        List<String> texts = Ui.texts(notices);
        // indexOf on the collected texts gives each notice's position, and these two checks fix
        // their top-to-bottom order.
        assertTrue(texts.indexOf("营业时间调整") < texts.indexOf("送货上门范围扩大"));
        assertTrue(texts.indexOf("送货上门范围扩大") < texts.indexOf("本周水果特价"));
        // One stub notice must not be listed, and the empty-list text must not show while notices
        // exist.
        assertFalse(Ui.shows(notices, "新店开业"));
        assertFalse(Ui.shows(notices, "暂无消息"));
    }

    @Test
    public void noMessagesNoNotices() {
        // Pointing the member at shop 819091 and logging in again gives a member with neither
        // notices nor messages.
        member.put("shop_id", "819091");
        OldMember.login(RuntimeEnvironment.getApplication());
        MyMessageActivity notices = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        Ui.waitUntil("the answer", () -> Ui.shows(notices, "暂无消息"));
        MyLiuyanActivity mine = Robolectric.buildActivity(MyLiuyanActivity.class).setup().get();
        // There is nothing to wait for, so after a settle the messages list must still have no
        // adapter set.
        Ui.settle(1000);
        assertNull(((ListView) mine.findViewById(R.id.lv_my_liuyan)).getAdapter());
    }

    /**
     * Returns the first collections row for SHOP whose memberno matches the logged-in member. If
     * none matches, assertNotNull on null fails the test with the message, so the return null
     * after it is never reached.
     */
    private JSONObject collection() {
        for (JSONObject c : Db.all("collections", "collectid", SHOP)) {
            if (c.getString("memberno").equals(member.getString("memberno"))) {
                return c;
            }
        }
        assertNotNull("no collection of the shop", null);
        return null;
    }
}
