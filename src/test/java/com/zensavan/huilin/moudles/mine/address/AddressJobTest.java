/*
 * Drives the address list and address form under Robolectric, checking what the screens show and
 * the rows stored in the stub server's addresses table. Before each test, setUp resets the server
 * and logs the member in. The open helper builds the list activity and keeps its controller in the
 * list field, so back can pause and resume that same instance after a form finishes. The form
 * helpers fill the fields, pick a region on the three-wheel picker and save, waiting until the
 * form is finishing before reading the toast. The row helpers act on view holders by adapter
 * position, so those rows must already be laid out.
 */
package com.zensavan.huilin.moudles.mine.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.contrarywind.view.WheelView;
import com.zensavan.huilin.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.Db;
import testsupport.Member;
import testsupport.Server;
import testsupport.Ui;

/** The member's addresses, opened as MyFragment opens them, kept on the server. */
@RunWith(RobolectricTestRunner.class)
public class AddressJobTest {

    /**
     * Controller of the list screen built last; back and clickRow both read it, so open or the
     * empty-view test must assign it before they are called.
     */
    private ActivityController<AddressesActivity> list;

    /**
     * The tests then rely on the seeded data: one address for member 100001, stored with addressid
     * 1 and flag 1, which the counts and flag checks below assume.
     */
    @Before
    public void setUp() {
        Server.reset();
        Member.login(RuntimeEnvironment.getApplication());
    }

    /**
     * The list is built through full setup with an explicit intent, and the helper then blocks
     * until the given text appears, because the rows arrive from the server after setup returns.
     */
    private AddressesActivity open(String shown) {
        list = Robolectric.buildActivity(AddressesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddressesActivity.class)).setup();
        Ui.waitUntil(shown, () -> Ui.shows(list.get(), shown));
        return list.get();
    }

    /** Back on the list after the form closed: its onResume asks the server again. */
    private void back(String shown) {
        // Pausing and resuming the same controller triggers the reload; waiting for the given text
        // ensures the fresh rows are drawn before the next clickRow.
        list.pause().resume();
        Ui.waitUntil(shown, () -> Ui.shows(list.get(), shown));
    }

    /** A button of the address row at the given position. */
    private void clickRow(int position, int button) {
        RecyclerView rv = list.get().findViewById(R.id.list_view);
        // If the row at that position is not laid out, the view holder is null and this line
        // throws a NullPointerException.
        rv.findViewHolderForAdapterPosition(position).itemView.findViewById(button).performClick();
    }

    /** Opens the region picker (filled from the server), opens on the first entries, turns the area wheel to the given row and confirms. */
    private static void pickArea(AddressActivity form, int area) {
        // Clicking the region field brings the picker up as a dialog; the wait requires all three
        // wheels, so a dialog that is still empty is never used.
        form.findViewById(R.id.address_parent).performClick();
        Ui.waitUntil("region picker", () -> Ui.dialog() != null
                && Ui.wheels(Ui.dialog().getWindow().getDecorView(), new ArrayList<>()).size() == 3);
        Dialog picker = Ui.dialog();
        List<WheelView> w = Ui.wheels(picker.getWindow().getDecorView(), new ArrayList<>());
        assertEquals(3, w.get(0).getItemsCount()); // 浙江省 江苏省 山东省
        assertEquals(2, w.get(1).getItemsCount()); // 杭州市 宁波市
        assertEquals(4, w.get(2).getItemsCount()); // 杭州市的区
        // A sum of 0 means both indices are 0, which is what the area counts above and the
        // expected region texts assume.
        assertEquals("opens on the first province and city", 0, w.get(0).getCurrentItem() + w.get(1).getCurrentItem());
        // Because the picker sits on the first province and city, area 1 gives the region text
        // checked in the add test and area 0 gives the one in the new-default test.
        w.get(2).setCurrentItem(area);
        Ui.findText(picker.getWindow().getDecorView(), "确定").performClick();
    }

    private static void fill(AddressActivity form, String name, String phone, String street) {
        ((EditText) form.findViewById(R.id.input_name)).setText(name);
        ((EditText) form.findViewById(R.id.input_phone)).setText(phone);
        ((EditText) form.findViewById(R.id.input_address)).setText(street);
    }

    private static String text(AddressActivity form, int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    private static void save(AddressActivity form, String toast) {
        form.findViewById(R.id.button_save).performClick();
        // A finishing form marks a successful save, and the toast is read only after that, so it
        // is the save message rather than an earlier validation toast.
        Ui.waitUntil("saved", form::isFinishing);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addEditSetDefaultAndDelete() {
        // The add button is pressed only once the seeded address is on screen, so the list has
        // finished its first load.
        AddressesActivity screen = open("浙江省杭州市西湖区文三路 100 号 3 幢 201 室");

        screen.findViewById(R.id.button_add).performClick();
        AddressActivity form = Ui.next(AddressActivity.class);
        fill(form, "李四", "13911112222", "莫干山路 8 号");
        pickArea(form, 1);
        assertEquals("浙江省杭州市拱墅区", text(form, R.id.address));
        save(form, "地址添加成功！");
        // Looking the row up by its name shows that the picked area was stored as an area code,
        // and that an address added without the default switch gets flag 0.
        JSONObject added = Db.one("addresses", "name", "李四");
        assertEquals("330105", added.getString("areaid"));
        assertEquals("0", added.getString("flag"));
        back("浙江省杭州市拱墅区莫干山路 8 号");

        // After the reload, position 1 holds the new address and position 0 still holds the seeded
        // one.
        clickRow(1, R.id.action_edit);
        AddressActivity edit = Ui.next(AddressActivity.class);
        assertEquals("李四", text(edit, R.id.input_name));
        assertEquals("浙江省杭州市拱墅区", text(edit, R.id.address));
        assertEquals("莫干山路 8 号", text(edit, R.id.input_address));
        ((EditText) edit.findViewById(R.id.input_address)).setText("莫干山路 10 号");
        // The edit must update the existing row rather than add a new one, which the reads of
        // added and the later count of one remaining row depend on.
        save(edit, "地址修改成功！");
        assertEquals("莫干山路 10 号", added.getString("address"));
        back("浙江省杭州市拱墅区莫干山路 10 号");

        // Making row 1 the default moves the flag: the new row gets 1 and the seeded row with
        // addressid 1 drops to 0, so exactly one default remains.
        clickRow(1, R.id.action_default);
        Ui.waitUntil("default set", () -> "默认值修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", added.getString("flag"));
        assertEquals("0", Db.one("addresses", "addressid", "1").getString("flag"));
        Ui.settle(500); // the list reloads after the change

        // Of the two addresses, deleting one must leave one row both in the table and in the
        // list's adapter.
        clickRow(0, R.id.action_delete);
        Ui.findText(Ui.dialog().getWindow().getDecorView(), "确认").performClick();
        Ui.waitUntil("deleted", () -> "删除地址成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, Db.all("addresses", "memberno", "100001").size());
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.list_view)).getAdapter().getItemCount());
    }

    @Test
    public void formChecksEachFieldWithItsOwnMessage() {
        // The form is built on its own, without the list. Each case corrects the field the
        // previous case left wrong, so the checks fire in order: empty name, empty phone, a
        // ten-digit phone, then a missing region.
        AddressActivity form = Robolectric.buildActivity(AddressActivity.class).setup().get();
        String[][] cases = {
                {"", "13911112222", "请输入收货人"},
                {"李四", "", "请输入手机号码"},
                {"李四", "1391111222", "请输入正确的手机号码"},
                {"李四", "13911112222", "请选择地区"},
        };
        for (String[] c : cases) {
            fill(form, c[0], c[1], "莫干山路 8 号");
            form.findViewById(R.id.button_save).performClick();
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // Once a region is picked and the street is left empty, only the detail-address check
        // remains.
        pickArea(form, 1);
        fill(form, "李四", "13911112222", "");
        form.findViewById(R.id.button_save).performClick();
        assertEquals("请输入详细地址", ShadowToast.getTextOfLatestToast());
        // The short pause gives any stray save time to finish; a form that is still open and a
        // table still holding only the seeded address show that nothing was stored.
        Ui.settle(200);
        assertFalse(form.isFinishing());
        assertEquals(1, Db.all("addresses", "memberno", "100001").size());
    }

    @Test
    public void aNewDefaultAddressTakesOverFromTheOld() {
        AddressesActivity screen = open("文三路");
        screen.findViewById(R.id.button_add).performClick();
        AddressActivity form = Ui.next(AddressActivity.class);
        fill(form, "王五", "13922223333", "钱江路 1 号");
        pickArea(form, 0);
        // Clicking the default row switches the new address to default before it is saved, unlike
        // the add in the first test.
        form.findViewById(R.id.default_parent).performClick();
        save(form, "地址添加成功！");
        back("浙江省杭州市上城区钱江路 1 号");
        assertEquals("1", Db.one("addresses", "name", "王五").getString("flag"));
        assertEquals("0", Db.one("addresses", "addressid", "1").getString("flag"));
    }

    @Test
    public void noAddressShowsTheEmptyView() {
        // The table is cleared before the activity is built, so the very first load comes back
        // empty.
        Db.table("addresses").clear();
        list = Robolectric.buildActivity(AddressesActivity.class).setup();
        // The empty hint view is declared in another package's layout, so its id comes from that
        // package's R class.
        View empty = list.get().findViewById(com.dranotia.switchstates.R.id.tv_empty_hint);
        Ui.waitUntil("empty view", empty::isShown);
        assertFalse(list.get().findViewById(R.id.list_view).isShown());
        assertTrue(list.get().findViewById(R.id.button_add).isShown());
    }
}
