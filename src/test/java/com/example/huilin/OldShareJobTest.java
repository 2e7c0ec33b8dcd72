/*
 * Checks the share board opened from MyCodeActivity and the two callback activities, each test
 * starting from a reset server with the seeded member freshly logged in. The board is an
 * AlertDialog list of six targets, with 微信 at position 0 and copy-link at position 5, the last.
 */
package com.example.huilin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.example.huilin.wode.MyCodeActivity;
import com.example.huilin.wxapi.WBShareActivity;
import com.example.huilin.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import testsupport.Server;
import testsupport.Ui;

/** Sharing through the older generation's share board (ShareHZGDialog) and the WeChat / Weibo callbacks. */
@RunWith(RobolectricTestRunner.class)
public class OldShareJobTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Server.reset();
        OldMember.visitor();
        OldMember.login(app);
    }

    @Test
    public void theInviteLinkIsCopiedAndAShareIsCancelledByTheStandIn() {
        MyCodeActivity code = Robolectric.buildActivity(MyCodeActivity.class).setup().get();
        Ui.click(code, "分享到微信");
        // The share board is a plain AlertDialog, so its entries are read from the dialog's
        // ListView.
        ListView board = ((android.app.AlertDialog) Ui.dialog()).getListView();
        assertEquals("微信", board.getAdapter().getItem(0));
        assertEquals(6, board.getAdapter().getCount());
        // Position 5 copies the invite link to the clipboard and toasts 复制链接.
        board.performItemClick(null, 5, 5);
        assertEquals("复制链接", ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        String link = clip.getPrimaryClip().getItemAt(0).getText().toString();
        // The invite link carries the shop id 819089, the member number 100001 and the shop name
        // appended without encoding.
        assertEquals("https://app.vendor.example/invite/init.htm?optTypeCode=1&orgid=819089&memberno=100001&orgidname="
                + HLApplication.loginUser.shop_name, link);

        Ui.click(code, "分享到微信");
        ListView again = ((android.app.AlertDialog) Ui.dialog()).getListView();
        // Position 0 shares to WeChat; here the share ends with the cancel toast, and one
        // broadcast with the app's custom action is sent.
        again.performItemClick(null, 0, 0);
        Ui.settle(50);
        assertEquals("WEIXIN 分享取消了", ShadowToast.getTextOfLatestToast());
        Intent sent = Shadows.shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("android.intent.action.MyBroadcastReceiver", sent.getAction());
    }

    @Test
    public void theWeChatAndWeiboCallbacksCloseAtOnce() {
        // Both callback activities finish during setup without user input.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
        assertTrue(Robolectric.buildActivity(WBShareActivity.class).setup().get().isFinishing());
    }
}
