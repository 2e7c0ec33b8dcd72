/*
 * Takes a shipped cash order through confirm receipt and a review with stars, text and a photo,
 * and checks that a review missing stars is refused. setUp resets the server and logs the member
 * in, and OldOrderJobTest supplies the order rows and the order detail screen. The helpers tap
 * rating bar children and the submit button, and photo writes a real PNG file so the upload has
 * bytes to store. Results are read back from the orders, comments and pictures tables.
 */
package com.example.huilin.gouwu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.example.huilin.OldMember;
import com.example.huilin.wode.MyDdxqActivity;
import com.example.huilin.wode.OldOrderJobTest;
import com.zensavan.huilin.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubserver.Db;
import testsupport.Server;
import testsupport.Ui;

/**
 * An order's second half: receipt confirmed, then the review (PingjiaActivity) with stars, text and a photo (the
 * photo goes up through Apache HttpClient).
 */
@RunWith(RobolectricTestRunner.class)
public class OldReviewJobTest {

    @Before
    public void setUp() {
        Server.reset();
        OldMember.visitor();
        OldMember.login(RuntimeEnvironment.getApplication());
    }

    @Test
    public void confirmReceiptThenReviewWithAPhoto() throws Exception {
        JSONObject order = OldOrderJobTest.order(OldOrderJobTest.SHIPPED, OldOrderJobTest.CASH);
        MyDdxqActivity detail = OldOrderJobTest.detail(order);
        // Confirming receipt turns the button into the review button and toasts that the order was
        // confirmed.
        Ui.click(detail, "确认收货");
        Ui.waitUntil("the review button", () -> Ui.shows(detail, "去评价"));
        assertEquals("订单确认成功", ShadowToast.getTextOfLatestToast());
        Ui.click(detail, "去评价");
        PingjiaActivity review = Ui.next(PingjiaActivity.class);

        // The goods star bar, text box and photo grid are inside the first goods row; the
        // description and service bars are on the screen itself.
        View row = ((ViewGroup) review.findViewById(R.id.ll_gouwu_pingjia_listview)).getChildAt(0);
        // star counts from one, so star(bar, 5) taps the bar's child at index 4.
        star(row.findViewById(R.id.rBar_pingjia_haoping), 5);
        star(review.findViewById(R.id.rBar_pingjia_miaoshu), 4);
        star(review.findViewById(R.id.rBar_pingjia_fuwu), 5);
        ((EditText) row.findViewById(R.id.et_pingjia_content)).setText("很新鲜");
        ((ViewGroup) row.findViewById(R.id.noScrollgridview)).getChildAt(0).performClick();
        // Tapping the first grid cell started the picker; the test answers it with RESULT_OK and a
        // result list holding the photo's path.
        Intent pick = shadowOf(review).getNextStartedActivity();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo());
        shadowOf(review).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", paths));
        submit(review);
        Ui.waitUntil("the review", review::isFinishing);

        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        // The posted review moves the order status to 2 and stores one comment with goodstar 5,
        // whose image address names a stored picture of positive size.
        assertEquals(2, order.getIntValue("status"));
        List<JSONObject> comments = Db.all("comments", "recordid", order.getString("recordid"));
        assertEquals(1, comments.size());
        assertEquals("很新鲜", comments.get(0).getString("content"));
        assertEquals("5", comments.get(0).getString("goodstar"));
        String img = comments.get(0).getJSONArray("imgList").getString(0);
        assertTrue(Db.one("pictures", "imgaddr", img).getIntValue("size") > 0);
    }

    @Test
    public void reviewNeedsTheStars() {
        JSONObject order = OldOrderJobTest.order(0, OldOrderJobTest.CASH);
        MyDdxqActivity detail = OldOrderJobTest.detail(order);
        Ui.click(detail, "去评价");
        PingjiaActivity review = Ui.next(PingjiaActivity.class);
        // Each submit shows the message for the first missing bar in the order goods, description,
        // service, so three submits give three messages.
        submit(review);
        assertEquals("请给商品打星！", ShadowToast.getTextOfLatestToast());
        View row = ((ViewGroup) review.findViewById(R.id.ll_gouwu_pingjia_listview)).getChildAt(0);
        star(row.findViewById(R.id.rBar_pingjia_haoping), 3);
        submit(review);
        assertEquals("请给描述打星", ShadowToast.getTextOfLatestToast());
        star(review.findViewById(R.id.rBar_pingjia_miaoshu), 3);
        submit(review);
        assertEquals("请给服务打星", ShadowToast.getTextOfLatestToast());
        Ui.settle(300);
        // The order stays at status 0 with no comments, so none of the refused submits was stored.
        assertEquals(0, order.getIntValue("status"));
        assertTrue(Db.all("comments", "recordid", order.getString("recordid")).isEmpty());
    }

    /** Taps the submit button (the title reads the same). */
    private static void submit(PingjiaActivity review) {
        review.findViewById(R.id.b_pingjia_fabiao).performClick();
    }

    /** Taps the n-th star of a rating bar. */
    private static void star(View bar, int n) {
        ((ViewGroup) bar).getChildAt(n - 1).performClick();
    }

    /** A picture on the device, as the picker hands back its path. */
    private static String photo() throws Exception {
        // A 40 by 30 ARGB bitmap compressed as PNG into the cache dir gives a real file, whose
        // absolute path is returned as the picker would hand it back.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo1.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getAbsolutePath();
    }
}
