/*
 * Drives the address screens through four cases: adding a default address with a region, adding a
 * friend's address with a fan picked as receiver, each empty-field message in order, and switching
 * the default and deleting. setUp sets agentStatus to "2" on the member's row before logging in,
 * and keeps that row in member for the address counts. The helpers open the edit screen from the
 * list (add), take the first entries of the region wheels (region), fill a text field (type), and
 * hand the edit screen's result back to the list (back).
 */
package com.example.huilin.wode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.example.huilin.OldMember;
import com.example.huilin.wode.util.WheelView;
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

/** The older generation's addresses (MyAddressActivity, MyAddressEditActivity, friend picker MyFensiActivity). */
@RunWith(RobolectricTestRunner.class)
public class OldAddressJobTest {

    /**
     * Row found by OldMember.TEL after the reset, and it is the row the address counts use.
     */
    private JSONObject member;

    @Before
    public void setUp() {
        Server.reset();
        OldMember.visitor();
        member = Db.one("members", "tel", OldMember.TEL);
        // Set before the login, so the login sees the changed row.
        member.put("agentStatus", "2");
        OldMember.login(RuntimeEnvironment.getApplication());
    }

    @Test
    public void addADefaultAddressWithItsRegion() {
        MyAddressActivity list = Robolectric.buildActivity(MyAddressActivity.class).setup().get();
        // The list must first show the existing default address.
        Ui.waitUntil("the addresses", () -> Ui.shows(list, "默认收货地址"));
        MyAddressEditActivity edit = add(list);
        type(edit, R.id.et_myaddress_edit_shoujianren, "李四");
        type(edit, R.id.et_myaddress_edit_tel, "13900001111");
        region(edit);
        type(edit, R.id.et_address_edit_detail, "解放路 8 号");
        // 设为默认地址 marks the new address as default before saving.
        Ui.click(edit, "设为默认地址");
        Ui.click(edit, "保存");
        Ui.waitUntil("the save", edit::isFinishing);
        assertEquals("地址添加成功！", ShadowToast.getTextOfLatestToast());

        back(list, edit);
        // The new address shows its region text joined to the detail. The old one now offers
        // 设为默认收货地址, so it has lost the default.
        Ui.waitUntil("the new address", () -> Ui.shows(list, "浙江省杭州市上城区解放路 8 号"));
        assertTrue(Ui.shows(list, "设为默认收货地址"));
        // There are two rows in insertion order: the new one at index 1 has flag "1", and the
        // earlier one at index 0 has flag "0".
        List<JSONObject> rows = Db.all("addresses", "memberno", member.getString("memberno"));
        assertEquals(2, rows.size());
        assertEquals("1", rows.get(1).getString("flag"));
        assertEquals("0", rows.get(0).getString("flag"));
    }

    @Test
    public void friendsAddressWithAFanPicked() {
        MyAddressActivity list = Robolectric.buildActivity(MyAddressActivity.class).setup().get();
        Ui.waitUntil("my addresses", () -> Ui.shows(list, "默认收货地址"));
        Ui.click(list, "好友地址");
        // The friends tab starts empty.
        Ui.waitUntil("no friends' addresses", () -> Ui.shows(list, "您还没有收货地址"));
        MyAddressEditActivity edit = add(list);
        // the receiver is locked until a fan is picked; the friend check starts from the second save
        Ui.click(edit, "保存");
        assertEquals("请输入收件人", ShadowToast.getTextOfLatestToast());
        Ui.click(edit, "保存");
        assertEquals("请选择粉丝", ShadowToast.getTextOfLatestToast());
        Ui.click(edit, "选择粉丝");
        // The edit screen starts the fan picker, which is built from that intent. The first fan is
        // tapped and its result fed back, which fills the phone field.
        Intent pick = shadowOf(edit).getNextStartedActivity();
        MyFensiActivity fans = Robolectric.buildActivity(MyFensiActivity.class, pick).setup().get();
        Ui.waitUntil("the fans", () -> Ui.shows(fans, "赵小芳"));
        ListView lv = fans.findViewById(R.id.lv_my_fensi);
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        shadowOf(edit).receiveResult(pick, shadowOf(fans).getResultCode(), shadowOf(fans).getResultIntent());
        assertEquals("13900000201", ((EditText) edit.findViewById(R.id.et_myaddress_edit_tel)).getText().toString());
        region(edit);
        type(edit, R.id.et_address_edit_detail, "湖滨路 2 号");
        Ui.click(edit, "保存");
        Ui.waitUntil("the save", edit::isFinishing);

        back(list, edit);
        Ui.waitUntil("the friend's address", () -> Ui.shows(list, "赵小芳"));
        JSONObject a = Db.one("addresses", "name", "赵小芳");
        // Saved as type "1" with friendno "100201".
        assertEquals("1", a.getString("type"));
        assertEquals("100201", a.getString("friendno"));
    }

    @Test
    public void emptyFieldsGetTheCodesMessages() {
        MyAddressActivity list = Robolectric.buildActivity(MyAddressActivity.class).setup().get();
        MyAddressEditActivity edit = add(list);
        // Each save stops at the first failing field, in the order receiver, phone, phone format,
        // region, detail; a phone of 12345 fails the format check.
        Ui.click(edit, "保存");
        assertEquals("请输入收件人", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.et_myaddress_edit_shoujianren, "李四");
        Ui.click(edit, "保存");
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.et_myaddress_edit_tel, "12345");
        Ui.click(edit, "保存");
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.et_myaddress_edit_tel, "13900001111");
        Ui.click(edit, "保存");
        assertEquals("请选择地区", ShadowToast.getTextOfLatestToast());
        region(edit);
        Ui.click(edit, "保存");
        assertEquals("请输入详细地址", ShadowToast.getTextOfLatestToast());
        // After the last refusal the screen must still be open, and the member must still have
        // only the one stub address.
        Ui.settle(300);
        assertFalse(edit.isFinishing());
        assertEquals(1, Db.all("addresses", "memberno", member.getString("memberno")).size());
    }

    @Test
    public void oneDefaultAddressAndDelete() {
        // A second, non-default address goes straight into the stub table; passing true makes the
        // fastjson object keep its keys in insertion order.
        JSONObject second = new JSONObject(true);
        second.put("memberno", member.getString("memberno"));
        second.put("name", "李四");
        second.put("tel", "13900001111");
        second.put("type", "0");
        second.put("flag", "0");
        second.put("provinceid", "330000");
        second.put("cityid", "330100");
        second.put("areaid", "330102");
        second.put("address", "解放路 8 号");
        Db.insert("addresses", second, "addressid");
        MyAddressActivity list = Robolectric.buildActivity(MyAddressActivity.class).setup().get();
        Ui.click(list, "设为默认收货地址");
        Ui.waitUntil("the new default", () -> "默认值修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // second itself must read flag "1", so the change is seen on the stored object, and
        // address 1 drops to "0".
        assertEquals("1", second.getString("flag"));
        assertEquals("0", Db.one("addresses", "addressid", "1").getString("flag"));

        Ui.waitUntil("the list again", () -> Ui.shows(list, "设为默认收货地址"));
        // After the reload, 删除 removes one address, and the member is left with one.
        Ui.click(list, "删除");
        Ui.waitUntil("the delete", () -> "删除地址成功".equals(ShadowToast.getTextOfLatestToast()));
        Ui.waitUntil("one address left", () -> Db.all("addresses", "memberno", member.getString("memberno")).size() == 1);
    }

    /** Taps "新增收货地址" and opens the edit screen the list started. */
    private static MyAddressEditActivity add(MyAddressActivity list) {
        Ui.click(list, "新增收货地址");
        return Ui.next(MyAddressEditActivity.class);
    }

    /** Opens the region wheels and takes what they show first (浙江省 杭州市 上城区). */
    private static void region(MyAddressEditActivity edit) {
        // Waiting for the district wheel's selected text makes sure the wheels are loaded before
        // 确定 takes them.
        Ui.click(edit, "选择地区");
        WheelView districts = edit.findViewById(R.id.wv_myaddress_qu);
        Ui.waitUntil("the districts", () -> "上城区".equals(districts.getSelectedText()));
        Ui.click(edit, "确定");
    }

    /** The edit screen's result delivered to the list, as the system does when it finishes. */
    private static void back(MyAddressActivity list, MyAddressEditActivity edit) {
        // Passes the edit screen's intent, result code and result intent to the list's result
        // handling.
        shadowOf(list).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }
}
