/*
 * Tests the order screens under Robolectric: the list by status tab, an order's detail and its
 * actions, paying the rest of a group-buy order, a comment with a photo, and logistics. setUp
 * resets the server and logs in. The order helper writes a one-line order into the orders table,
 * with amounts computed from the goods row; shipped turns such an order into a shipped one, and
 * detail opens OrderActivity on the order's recordid and waits for a text. Tests keep the object
 * passed to the table and read its status after the screen acts. tab and rows find the
 * OrdersFragment for a tab position and its list.
 */
package com.zensavan.huilin.moudles.mine.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.app.album.AlbumActivity;
import com.zensavan.huilin.R;
import com.zensavan.huilin.bean.MyGouwucheDataBean;
import com.zensavan.huilin.bean.MyGouwucheSpxxDataItem;
import com.zensavan.huilin.moudles.shopping.ConfirmOrderActivity;
import com.zensavan.huilin.moudles.shopping.fragment.PinglunFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import stubserver.Db;
import testsupport.Member;
import testsupport.Server;
import testsupport.Ui;

/** Orders by status (cancel, confirm receipt, pay the rest), an order's comment with a photo, logistics. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobTest {

    @Before
    public void setUp() {
        Server.reset();
        Member.login(RuntimeEnvironment.getApplication());
    }

    /** An order of shop 819089 in the given state, as OrderApi keeps it (one line, paid on delivery, delivered). */
    private static JSONObject order(int status, String spxxno, int num) {
        // The goods row supplies the price, name, image and sptag, so the order matches the seeded
        // catalogue.
        JSONObject g = Db.one("goods", "spxxno", spxxno);
        double price = Double.parseDouble(g.getString("price"));
        // Goods 2001001 at 29.90, bought twice, gives "59.80", the subtotal that the running tab
        // shows.
        String amount = String.format("%.2f", price * num);
        JSONObject line = new JSONObject();
        // The line's itemid is one more than the number of orders already stored, counted before
        // this order is inserted.
        line.put("itemid", String.valueOf(Db.table("orders").size() + 1));
        line.put("spxxno", spxxno);
        line.put("spxxname", g.getString("spxxname"));
        line.put("imgaddress", g.getString("jpgorder"));
        line.put("buynum", num);
        line.put("spprice", g.getString("price"));
        line.put("totalprice", amount);
        line.put("sptag", g.getString("sptag"));
        JSONObject o = new JSONObject();
        o.put("memberno", "100001");
        o.put("orgid", "819089");
        o.put("orgname", "示例O2O旗舰店");
        o.put("tel", "0571-88000001");
        // An empty goods sptag becomes "0" on the order, while the line keeps the raw value.
        o.put("sptag", g.getString("sptag").isEmpty() ? "0" : g.getString("sptag"));
        o.put("promotionid", "");
        o.put("total", amount);
        o.put("cplastmoney", "0.00");
        o.put("sptotalmomey", amount);
        o.put("status", status);
        o.put("recordstatus", 1);
        o.put("ddstatus", 0);
        o.put("paytype", 1);
        o.put("delivery", 2);
        o.put("receivename", "张小明");
        o.put("receivetel", "13800000000");
        o.put("receiveaddress", "浙江省杭州市西湖区文三路 100 号 3 幢 201 室");
        o.put("createdate", "2026-12-15 10:00:00");
        JSONArray lines = new JSONArray();
        lines.add(line);
        o.put("lines", lines);
        Db.insert("orders", o, "recordid");
        // outtradno is set after the insert because it is built from recordid, padded to six
        // digits: a recordid of 3 ends the number in 000003.
        o.put("outtradno", "20261215" + String.format("%06d", o.getIntValue("recordid")));
        return o;
    }

    /** The shop has shipped the order two hours ago. */
    private static JSONObject shipped(JSONObject o) {
        // Status 4, plus a carrier, a waybill and a ship time 2 × 3,600,000 ms before now.
        o.put("status", 4);
        o.put("expressDeliveryCompany", "顺丰速运");
        o.put("expressDeliveryOrderNo", "SF1000000001");
        o.put("shippedAt", System.currentTimeMillis() - 2 * 3600_000L);
        return o;
    }

    private static OrderActivity detail(JSONObject order, String shown) {
        // The screen receives only the recordid, as a string extra named order.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class)
                .putExtra("order", order.getString("recordid"));
        OrderActivity screen = Robolectric.buildActivity(OrderActivity.class, intent).setup().get();
        Ui.waitUntil(shown, () -> Ui.shows(screen, shown));
        return screen;
    }

    private static OrdersFragment tab(OrdersActivity screen, int position) {
        // Finds the tab by its position argument among the activity's fragments; if no fragment
        // has that position, it throws an AssertionError.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrdersFragment && f.getArguments().getInt("position") == position) {
                return (OrdersFragment) f;
            }
        }
        throw new AssertionError("no tab " + position);
    }

    private static RecyclerView rows(OrdersFragment tab) {
        return tab.getView().findViewById(R.id.list_view);
    }

    @Test
    public void ordersAreListedByStatusAndCancellingClosesOne() {
        // Status 1 is expected in the running tab and status 2 in the done tab; both appear in the
        // all tab.
        JSONObject placed = order(1, "2001001", 2);
        order(2, "2001002", 1); // commented

        OrdersActivity screen = Robolectric.buildActivity(OrdersActivity.class).setup().get();
        OrdersFragment all = tab(screen, 0);
        OrdersFragment running = tab(screen, 1);
        OrdersFragment done = tab(screen, 2);
        OrdersFragment closed = tab(screen, 3);
        // All four tabs must exist right after setup because tab throws otherwise; this wait
        // covers their separate loads.
        Ui.waitUntil("lists", () -> rows(all).getAdapter().getItemCount() == 2
                && rows(running).getAdapter().getItemCount() == 1 && rows(done).getAdapter().getItemCount() == 1);
        assertEquals(0, rows(closed).getAdapter().getItemCount());
        assertTrue(Ui.shows(running.getView(), "待发货"));
        assertTrue(Ui.shows(running.getView(), "共2件商品 小计：¥59.80"));

        rows(running).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.action_cancel).performClick();
        assertTrue(Ui.shows(Ui.dialog().getWindow().getDecorView(), "您确认取消订单吗？"));
        Ui.findText(Ui.dialog().getWindow().getDecorView(), "确认").performClick();
        Ui.waitUntil("cancelled", () -> "取消订单成功".equals(ShadowToast.getTextOfLatestToast()));
        Ui.waitUntil("running tab empty", () -> rows(running).getAdapter().getItemCount() == 0);
        // Cancelling sets recordstatus to 0 on the stored order, and the order then appears in the
        // closed tab.
        assertEquals(0, placed.getIntValue("recordstatus"));

        // The closed tab is refreshed explicitly before its count is awaited.
        closed.refresh();
        Ui.waitUntil("closed tab", () -> rows(closed).getAdapter().getItemCount() == 1);
        assertTrue(Ui.shows(closed.getView(), "已关闭"));
    }

    @Test
    public void receiptIsConfirmedOnlyForAShippedOrder() {
        // Status 1 without shipping details shows as awaiting shipment, and the confirm action
        // stays hidden.
        OrderActivity placed = detail(order(1, "2001001", 2), "待发货");
        assertFalse(placed.findViewById(R.id.action_confirm).isShown());
        Ui.waitUntil("scratch card of a 59.80 order", () -> Ui.shows(placed, "刮刮乐"));

        JSONObject order = shipped(order(1, "2001002", 1));
        OrderActivity screen = detail(order, "待确认");
        assertTrue(Ui.shows(screen, "顺丰速运   SF1000000001"));
        // The 59.80 order above shows the scratch card and this 12.80 one does not, so the card
        // depends on the amount.
        assertFalse(screen.findViewById(R.id.action_card).isShown()); // 12.80 earns no scratch card
        screen.findViewById(R.id.action_confirm).performClick();
        Ui.waitUntil("confirmed", () -> "订单确认成功".equals(ShadowToast.getTextOfLatestToast()));
        // Confirming sets status 0, the same status the comment test uses for a received order.
        assertEquals(0, order.getIntValue("status"));

        // Clearing the toasts means the awaited text can only come from the second click.
        ShadowToast.reset();
        screen.findViewById(R.id.action_confirm).performClick(); // the screen still offers it; the server refuses
        Ui.waitUntil("refused", () -> "订单确认失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, order.getIntValue("status"));
    }

    @Test
    public void payingTheRestOfAGroupBuyTakesTheShopAndGoodsToTheConfirmation() {
        // Status 6, sptag 9, promotion TG001 and a 5.00 deposit on the line make a group-buy
        // order; the rest, 40.90, is set by hand and expected on the confirmation screen.
        JSONObject order = order(6, "2001004", 1);
        order.put("sptag", "9");
        order.put("promotionid", "TG001");
        order.put("sptotalmomey", "40.90");
        JSONObject line = order.getJSONArray("lines").getJSONObject(0);
        line.put("sptag", "9");
        line.put("promotionid", "TG001");
        line.put("groupBuyingMoney", "5.00");

        OrderActivity screen = detail(order, "定金已支付");
        screen.findViewById(R.id.action_pay_last).performClick();
        Ui.waitUntil("confirmation", () -> Ui.started(ConfirmOrderActivity.class));
        // The captured intent is used again below to build the confirmation screen.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("819089", intent.getStringExtra("orgid"));
        MyGouwucheSpxxDataItem item = ((MyGouwucheDataBean) intent.getSerializableExtra("spxxinfo")).getData().get(0)
                .getSpxxList().get(0);
        assertEquals("2001004", item.getSpxxno());
        assertEquals("819089", item.getSpxxorgid());

        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, intent).setup().get();
        Ui.waitUntil("rest", () -> Ui.shows(confirm, "￥40.90"));
        confirm.findViewById(R.id.radio21).performClick(); // 到店付款
        confirm.findViewById(R.id.tv_buynow).performClick();
        Ui.waitUntil("placed", confirm::isFinishing);
        // Placing the order moves the same order to status 1 instead of adding one, so the member
        // still has a single order.
        assertEquals(1, order.getIntValue("status"));
        assertEquals(1, Db.all("orders", "memberno", "100001").size());
    }

    @Test
    public void theRestOfAMallOrderWithNoDeadlineIsLeftToTheServer() {
        // Status 7 with sptag 7 shows as closed; pressing pay still asks the server, which answers
        // that no payment is needed.
        JSONObject order = order(7, "2001001", 1);
        order.put("sptag", "7");
        OrderActivity screen = detail(order, "已关闭");
        screen.findViewById(R.id.action_pay_last).performClick();
        Ui.waitUntil("the server's answer", () -> "订单无需支付".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aCommentWithAPhotoIsStoredAndListedWithTheGoods() throws Exception {
        JSONObject order = order(0, "2001002", 1); // received
        OrderActivity screen = detail(order, "已完成");
        screen.findViewById(R.id.action_comment).performClick();
        OrderCommentActivity comment = Ui.next(OrderCommentActivity.class);

        // The first row is the order's single line. Its rating bar child 3 is stored as goodstar
        // "4" below, so child index 0 stands for one star.
        View row = ((RecyclerView) comment.findViewById(R.id.list_view)).findViewHolderForAdapterPosition(0).itemView;
        ((ViewGroup) row.findViewById(R.id.rating_bar)).getChildAt(3).performClick();
        ((EditText) row.findViewById(R.id.input_comment)).setText("香蕉很新鲜");
        ((RecyclerView) row.findViewById(R.id.photos)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // A real 64×48 PNG is written to the cache directory, so a readable image exists at the
        // path handed to the comment screen.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "banana.png");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", photo);
        AlbumFile picked = new AlbumFile();
        picked.setPath(photo.getPath());
        ArrayList<AlbumFile> result = new ArrayList<>();
        result.add(picked);
        AlbumActivity.sResult.onAction(result); // the album answers with the chosen photo

        ((ViewGroup) comment.findViewById(R.id.des_rating_bar)).getChildAt(4).performClick();
        ((ViewGroup) comment.findViewById(R.id.service_rating_bar)).getChildAt(4).performClick();
        // Both overall rating bars are set to child 4 before the comment is submitted.
        comment.findViewById(R.id.comment).performClick();
        Ui.waitUntil("commented", comment::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());

        // Commenting moves the order from status 0 to 2, and exactly one picture is stored; the
        // comment's imgList must hold that picture's address.
        assertEquals(2, order.getIntValue("status"));
        assertEquals(1, Db.all("pictures", null, null).size());
        JSONObject stored = Db.one("comments", "content", "香蕉很新鲜");
        assertEquals("2001002", stored.getString("spxxno"));
        assertEquals("4", stored.getString("goodstar"));
        assertEquals(Db.all("pictures", null, null).get(0).getString("imgaddr"), stored.getJSONArray("imgList").get(0));

        // A bare FragmentActivity hosts the goods comment fragment, so it is checked without the
        // goods screen.
        FragmentActivity goods = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PinglunFragment comments = PinglunFragment.newInstance("819089", "2001002");
        goods.getSupportFragmentManager().beginTransaction().add(android.R.id.content, comments).commitNow();
        ListView list = comments.getView().findViewById(R.id.listview);
        Ui.waitUntil("listed", () -> list.getAdapter() != null);
        // getView builds the first row straight from the adapter, without waiting for the
        // ListView's layout.
        View first = list.getAdapter().getView(0, null, list);
        assertTrue(Ui.shows(first, "香蕉很新鲜"));
        assertTrue(first.findViewById(R.id.iv_img1).getVisibility() == View.VISIBLE);
    }

    @Test
    public void logisticsFollowTheShippedOrder() {
        JSONObject order = shipped(order(1, "2001001", 1));
        // Status 4 with shipping details shows the order as in transit.
        OrderActivity screen = detail(order, "商品运送中");
        RecyclerView goods = screen.findViewById(R.id.list_view);
        goods.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_check_logistics).performClick();
        LogisticsDetailActivity logistics = Ui.next(LogisticsDetailActivity.class);
        assertNotNull(logistics);
        Ui.waitUntil("trace", () -> Ui.shows(logistics, "运单号：SF1000000001"));
        assertTrue(Ui.shows(logistics, "顺丰速运"));
        ListView trace = logistics.findViewById(R.id.lv_logistics);
        // getChildCount counts only laid-out rows, so 2 means both trace steps are drawn.
        assertEquals("both steps show", 2, trace.getChildCount());
        assertTrue(Ui.shows(trace.getAdapter().getView(0, null, trace), "快件运送中"));
    }
}
