package com.example.huilin.gouwu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.example.huilin.url.Urls;
import com.example.huilin.wode.ActivityCollector;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import testsupport.Server;
import testsupport.Ui;

/**
 * The older generation's buying keeps its state in statics (Urls, the purchase screens' collector, the Alipay
 * stand-in's answer): a fresh process starts without them, so the buying tests drop them in @Before.
 */
public final class OldBuyState {

    private OldBuyState() {
    }

    public static void reset() {
        Urls.gouWuYouHuiQuanEntity = null;
        Urls.addressDataItem = null;
        Urls.keshiyonglist = null;
        Urls.noshiyonglist = null;
        Urls.effectCount = 0;
        Urls.invalidCount = 0;
        Urls.youhuijiage = 0;
        Urls.delivery = "2";
        Urls.liuyan = "";
        Urls.mstoken = "";
        Urls.logbfpayid = "";
        Urls.price = "";
        Urls.zhifutype = false;
        Urls.nphmanzeng = null;
        GoodsDetailActiviy.ordered = false;
        Server.set(ActivityCollector.class, "instence", null);
        paid(false);
    }

    /** The Alipay stand-in's answer: only a test sets it paid. */
    public static void paid(boolean paid) {
        Server.set(com.example.huilin.zhifu.zhifubao.PayDemoActivity.class, "standInPaid", paid);
    }

    /** A goods of the member's shop opened as the shop home opens it, once its overview has loaded. */
    public static GoodsDetailActiviy detail(String goodsid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActiviy.class);
        intent.putExtra("goodsid", goodsid);
        intent.putExtra("orgid", "819089");
        GoodsDetailActiviy detail = Robolectric.buildActivity(GoodsDetailActiviy.class, intent).setup().get();
        Ui.waitUntil("the goods", () -> GoodsDetailActiviy.tv_buy.isEnabled());
        return detail;
    }

    /** The next screen the app started, launched as the system would, with its controller (to pause/resume it). */
    public static <T extends Activity> ActivityController<T> next(Class<T> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (intent != null && !expected.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return intent == null ? null : Robolectric.buildActivity(expected, intent).setup();
    }
}
