/*
 * Checks sharing from WebViewActivity, where content comes either from the page's script through
 * the androidShare JavaScript interface or from share(). Either way it ends up in DefaultContent,
 * and a share board dialog lists the targets. Choosing 图文 opens TuwenShareActivity, whose QR code
 * is decoded with ZXing to prove it encodes the share link. Other choices end in a cancelled-share
 * toast or a copied link. The board's items are asserted in order before each click by index, so
 * every index names a known target.
 */
package com.zensavan.huilin.moudles.share;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zensavan.huilin.R;
import com.zensavan.huilin.constant.Urls;
import com.zensavan.huilin.moudles.mine.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import testsupport.Server;
import testsupport.Ui;

/** The share board with its content, the share service stand-in, the picture-and-text poster. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobTest {

    /**
     * Application context, also used to read the clipboard.
     */
    private Context app;

    @Before
    public void setUp() {
        Server.reset();
        app = RuntimeEnvironment.getApplication();
    }

    private WebViewActivity page(String urls) {
        // The page path goes in as the urls extra, and shareType is always other here.
        Intent intent = new Intent(app, WebViewActivity.class).putExtra("urls", urls).putExtra("shareType", "other");
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    private static ShadowAlertDialog board(String... items) {
        // Reads the newest AlertDialog, so it must be called right after the board has been shown.
        ShadowAlertDialog board = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        String[] shown = new String[board.getItems().length];
        for (int i = 0; i < shown.length; i++) {
            shown[i] = board.getItems()[i].toString();
        }
        // Items are compared in order, so clickOnItem(n) on the returned shadow picks the n-th
        // entry listed by the caller.
        assertArrayEquals(items, shown);
        return board;
    }

    @Test
    public void pageSharesAPosterWithItsQrCode() throws Exception {
        WebViewActivity page = page("/activity/bargain/bargain.html");
        // JSONObject(true) keeps keys in insertion order, so the JSON handed to the bridge lists
        // them as written.
        JSONObject share = new JSONObject(true);
        share.put("shareLink", "https://h5.example/activity/bargain/bargain.html?orgid=819089");
        share.put("shareTitle", "砍价免费拿");
        share.put("shareDesc", "帮我砍一刀");
        share.put("shareImg", "https://app.store.example/img/bargain.png");
        share.put("shareType", "101");
        share.put("shareIsimg", "0");
        share.put("shareShowimg", "1");
        share.put("isShareWeichatOnly", 0);
        // The bridge is called as the page's script would call it, through the interface
        // registered on the WebView; setAccessible lets the reflective call through even if the
        // bridge class is not public.
        Object bridge = shadowOf((android.webkit.WebView) page.findViewById(R.id.web_view)).getJavascriptInterface("androidShare");
        Method m = bridge.getClass().getMethod("jsMethod", String.class);
        m.setAccessible(true);
        m.invoke(bridge, share.toJSONString());
        // The bridge copies title, description and link into DefaultContent's static fields and
        // shows the board.
        assertEquals("砍价免费拿", DefaultContent.title);
        assertEquals("帮我砍一刀", DefaultContent.text);
        assertEquals(share.getString("shareLink"), DefaultContent.url);

        // Index 5 is 图文, which opens the poster screen.
        board("微信", "朋友圈", "QQ", "新浪微博", "复制链接", "图文").clickOnItem(5);
        TuwenShareActivity poster = Ui.next(TuwenShareActivity.class);
        Ui.waitUntil("poster", () -> Ui.shows(poster, "砍价免费拿") && Ui.shows(poster, "帮我砍一刀"));
        // The QR ImageView must hold a BitmapDrawable; its ARGB pixels feed ZXing, and the decoded
        // text must equal the share link.
        Bitmap qr = ((BitmapDrawable) ((ImageView) poster.findViewById(R.id.iv_qrcode)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)));
        assertEquals(share.getString("shareLink"), new QRCodeReader().decode(image).getText());

        Ui.click(poster, "分享");
        // The poster's own board lists only the four social targets; choosing index 0 ends in a
        // cancellation toast naming WEIXIN.
        board("微信", "朋友圈", "QQ", "新浪微博").clickOnItem(0);
        assertEquals("WEIXIN 分享取消了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareIsReportedCancelledAndTheLinkCopied() {
        WebViewActivity page = page("/user/gold.html");
        // Without bridge content, share() shares the page itself, so the link is the page path
        // made absolute by Urls.getFullUrl_H5.
        page.share();
        assertEquals(Urls.getFullUrl_H5("/user/gold.html"), DefaultContent.url);
        board("微信", "朋友圈", "QQ", "新浪微博", "复制文本", "复制链接").clickOnItem(2);
        // Runs pending main-thread work before reading the toast, because the cancellation is
        // reported after the click returns.
        Ui.settle(0);
        assertEquals("QQ 分享取消了", ShadowToast.getTextOfLatestToast());

        page.share();
        // Index 5 is 复制链接: the toast repeats the label, and the clipboard's first item holds the
        // full page link.
        board("微信", "朋友圈", "QQ", "新浪微博", "复制文本", "复制链接").clickOnItem(5);
        assertEquals("复制链接", ShadowToast.getTextOfLatestToast());
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(Urls.getFullUrl_H5("/user/gold.html"), cm.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
