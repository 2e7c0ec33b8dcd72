/*
 * Drives the shop detail, leave-message and my-messages screens under Robolectric against a stub
 * server. Each test walks the UI through the Ui helpers and waits for server replies to appear on
 * screen. It then checks both the screen and the stub's Db tables, so a change counts only when it
 * lands in the rows the server keeps. Shop praises are counted as praises rows whose praiseid is
 * the shop id, and messages are found by member number.
 */
package com.zensavan.huilin.moudles.main.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.zensavan.huilin.R;
import com.zensavan.huilin.moudles.main.MainActivity;
import com.zensavan.huilin.moudles.mine.WordsLeftActivity;
import com.zensavan.huilin.widget.image_watcher.PictureWatcherActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import stubserver.Db;
import testsupport.Member;
import testsupport.Server;
import testsupport.Ui;

/** The shop detail (praise, call, pictures), leaving a message and reading my messages. */
@RunWith(RobolectricTestRunner.class)
public class ShopDetailTest {

    /**
     * Each test starts from fresh stub data and a logged-in member. Without this, praises and
     * messages written by one test would change the counts the next one expects.
     */
    @Before
    public void setUp() {
        Server.reset();
        Member.login(RuntimeEnvironment.getApplication());
    }

    @Test
    public void praiseAndLeaveMessage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home tab must show the shop before its contact entry can lead to that shop's detail.
        Ui.waitUntil("home shop", () -> Ui.shows(main, "示例O2O旗舰店"));
        Ui.click(main, "联系商家");
        StoreDetailActivity detail = Ui.next(StoreDetailActivity.class);
        // Waiting for a count of 0 makes sure the detail reply has arrived before the tap, so the
        // later count of 1 comes from this tap.
        Ui.waitUntil("shop detail", () -> Ui.shows(detail, "被点赞 0"));

        Ui.click(detail, "点赞");
        Ui.waitUntil("praised", () -> Ui.shows(detail, "被点赞 1") && Ui.shows(detail, "已赞"));
        // Rows go from 0 before the tap to 1 after it, so exactly one praise row was written for
        // this shop.
        assertEquals(1, praises("819089"));

        Ui.click(detail, "留言");
        StoreLeaveMsgActivity leave = Ui.next(StoreLeaveMsgActivity.class);
        ((EditText) leave.findViewById(R.id.et_msg)).setText("周末有鲜牛奶吗？");
        Ui.click(leave, "提交");
        // Sending finishes the leave screen, so the toast and the stored row are checked only
        // after that.
        Ui.waitUntil("sent", leave::isFinishing);
        assertEquals("留言发送成功！", ShadowToast.getTextOfLatestToast());
        // The message row, found by member number, must point at the shop whose detail opened the
        // leave screen.
        assertEquals("819089", Db.one("shopMessages", "memberno", "100001").getString("orgid"));

        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // the button takes one tap in 2 s
        Ui.click(detail, "留言");
        StoreLeaveMsgActivity again = Ui.next(StoreLeaveMsgActivity.class);
        Ui.click(again, "留言记录");
        WordsLeftActivity words = Ui.next(WordsLeftActivity.class);
        // The my-messages screen reads the sent text back from the stub and lists it with the
        // shop's name.
        Ui.waitUntil("my messages", () -> Ui.shows(words, "周末有鲜牛奶吗？"));
        assertTrue(Ui.shows(words, "示例O2O旗舰店"));
    }

    @Test
    public void unpraiseCallAndPictures() {
        // Seeds a praise of shop 819090 by the logged-in member, with praise type 1 as the shop
        // screen writes it. The detail therefore opens already praised, with a count of 1.
        JSONObject praise = new JSONObject();
        praise.put("praiseid", "819090");
        praise.put("praisetype", "1");
        praise.put("memberno", "100001");
        Db.insert("praises", praise, null);
        StoreDetailActivity detail = open("819090");
        Ui.waitUntil("praised shop", () -> Ui.shows(detail, "被点赞 1") && Ui.shows(detail, "已赞"));

        Ui.click(detail, "已赞");
        // After the praise is undone, the plain praise label must be findable again, not only the
        // count back at 0.
        Ui.waitUntil("unpraised", () -> Ui.shows(detail, "被点赞 0") && Ui.findText(detail.getWindow().getDecorView(), "点赞") != null);
        assertEquals(0, praises("819090"));

        Ui.click(detail, "拨打电话");
        // The call button only starts a dial intent, recorded by the activity's shadow, with the
        // shop's phone as a tel: URI.
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:0571-88000002", call.getDataString());

        // The counter shows how many pictures the stub holds for this shop: 3 here.
        assertEquals("3", ((android.widget.TextView) detail.findViewById(R.id.tv_count_pics)).getText().toString());
        View picture = firstImage(detail.findViewById(R.id.banner_shop_pics));
        assertNotNull(picture);
        // Tapping a banner picture must start the picture viewer.
        picture.performClick();
        assertNotNull(Ui.next(PictureWatcherActivity.class));
    }

    @Test
    public void emptyMessageIsNotSent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreLeaveMsgActivity.class);
        intent.putExtra("KEY_ORGID", "819089");
        // Opened straight from an intent carrying the shop id extra, without going through the
        // detail screen.
        StoreLeaveMsgActivity leave = Robolectric.buildActivity(StoreLeaveMsgActivity.class, intent).setup().get();
        ((EditText) leave.findViewById(R.id.et_msg)).setText("   ");
        Ui.click(leave, "提交");
        // Text made only of spaces counts as empty and is refused at once with a toast.
        assertEquals("请输入留言内容", ShadowToast.getTextOfLatestToast());
        // Letting 300 ms pass gives any request time to reach the stub before the test checks that
        // no message row exists.
        Ui.settle(300);
        assertEquals(0, Db.all("shopMessages", null, null).size());
    }

    /**
     * Builds the detail screen for a shop id passed in the KEY_ORGID extra, the same key the leave
     * screen is given.
     */
    private static StoreDetailActivity open(String orgid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreDetailActivity.class);
        intent.putExtra("KEY_ORGID", orgid);
        return Robolectric.buildActivity(StoreDetailActivity.class, intent).setup().get();
    }

    /**
     * Counts the praise rows for one shop, since a shop praise stores the shop id in praiseid.
     */
    private static int praises(String orgid) {
        return Db.all("praises", "praiseid", orgid).size();
    }

    /**
     * Searches depth-first, in child order, and returns the first ImageView that has a click
     * listener. Returns null when the tree has none.
     */
    private static View firstImage(View v) {
        if (v instanceof ImageView && v.hasOnClickListeners()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = firstImage(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
