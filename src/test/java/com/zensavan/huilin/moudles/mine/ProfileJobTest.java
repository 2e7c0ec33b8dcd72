/*
 * Tests the mine tab's member header and counts, the profile screen with its avatar upload, and
 * the member card entry, against a stub server reset before each test. Member.login returns the
 * member record the stub serves. Tests change that record in place to set up a case and read it
 * back to see what the app saved. For the avatar, the test feeds the album's static result
 * callback and the crop screen's result by hand. Saving then uploads the file, and the test
 * fetches it back from the stub through the stored URL.
 */
package com.zensavan.huilin.moudles.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.app.album.AlbumActivity;
import com.yanzhenjie.durban.DurbanActivity;
import com.zensavan.huilin.R;
import com.zensavan.huilin.moudles.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;

import stubserver.Db;
import testsupport.Member;
import testsupport.Server;
import testsupport.Ui;

/** The mine tab's member header and counts, the profile with its avatar, the member card. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobTest {

    /**
     * The application context, whose cache directory also holds the test pictures.
     */
    private Context app;
    /**
     * The stub's live member record: puts made before a screen opens change what the server
     * replies.
     */
    private JSONObject member;

    @Before
    public void setUp() {
        Server.reset();
        app = RuntimeEnvironment.getApplication();
        member = Member.login(app);
    }

    /** A picture file of the given bytes, as the album and the crop screen leave one. */
    private File picture(String name, byte[] bytes) throws IOException {
        File f = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(bytes);
        }
        return f;
    }

    /** The user's part in the album and the crop screen: the picked file comes back as Durban's result. */
    private static void pickAvatar(ProfileActivity profile, File file) {
        profile.findViewById(R.id.portrait_parent).performClick();
        AlbumFile picked = new AlbumFile();
        picked.setPath(file.getPath());
        // Calls the album's static result callback as if the file had been picked in the album.
        AlbumActivity.sResult.onAction(new ArrayList<>(Collections.singletonList(picked)));
        ShadowActivity.IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(DurbanActivity.class.getName(), crop.intent.getComponent().getClassName());
        Intent result = new Intent().putStringArrayListExtra("AlbumCrop.KEY_OUTPUT_IMAGE_LIST",
                new ArrayList<>(Collections.singletonList(file.getPath())));
        shadowOf(profile).receiveResult(crop.intent, Activity.RESULT_OK, result);
    }

    /**
     * Waits until an intention label from the stub shows, so the profile reply has arrived before
     * a test edits fields.
     */
    private ProfileActivity openProfile() {
        ProfileActivity p = Robolectric.buildActivity(ProfileActivity.class, new Intent(app, ProfileActivity.class)).setup().get();
        Ui.waitUntil("profile", () -> Ui.shows(p, "生鲜果蔬"));
        return p;
    }

    @Test
    public void memberCompletesProfileWithAvatar() throws IOException {
        // Marks the profile as not completed, so the mine tab offers the complete entry that must
        // be gone at the end.
        member.put("updatestatus", "0");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        Ui.click(main, "我的");
        Ui.waitUntil("mine tab", () -> Ui.shows(main, "张小明") && Ui.shows(main, "积分 1280") && Ui.shows(main, "金币 350"));
        // The order count on the tab must match the member's rows in the stub's orders table.
        String orders = String.valueOf(Db.all("orders", "memberno", "100001").size());
        assertEquals(orders, ((android.widget.TextView) main.findViewById(R.id.count_orders)).getText().toString());

        Ui.click(main, "完善资料");
        ProfileActivity profile = Ui.next(ProfileActivity.class);
        Ui.waitUntil("profile", () -> Ui.shows(profile, "生鲜果蔬"));
        assertEquals("张小明", ((EditText) profile.findViewById(R.id.input_real)).getText().toString());
        assertTrue(Ui.shows(profile, "13800000000"));

        // Non-empty bytes, which must come back byte for byte after the upload.
        byte[] avatar = {(byte) 0xff, (byte) 0xd8, 1, 2, 3, (byte) 0xff, (byte) 0xd9};
        pickAvatar(profile, picture("avatar.jpg", avatar));
        ((EditText) profile.findViewById(R.id.input_real)).setText("李小明");
        // Picks a further intention; after saving, the stored intentions are checked as a
        // one-element array.
        Ui.click(profile, "休闲零食");
        Ui.click(profile, "保存");
        // Saving shows a prize dialog containing 100, and its confirm button finishes the profile
        // screen.
        Ui.waitUntil("prize dialog", () -> Ui.dialog() != null && Ui.shows(Ui.dialog().getWindow().getDecorView(), "100"));
        Ui.dialog().findViewById(R.id.confirm).performClick();
        assertTrue(profile.isFinishing());

        String headpic = member.getString("headpic");
        // The stored headpic is a URL under the stub's upload path, and reading it must return
        // exactly the bytes picked.
        assertTrue(headpic, headpic.startsWith("https://app.store.example/upload/"));
        try (InputStream in = new URL(headpic).openStream()) {
            assertArrayEquals(avatar, in.readAllBytes());
        }
        assertEquals("李小明", member.getString("name"));
        // Gold goes from 350, shown on the tab before, to 450 with the 100 prize.
        assertEquals(450, member.getIntValue("gold"));
        assertEquals("[3]", member.getJSONArray("intentions").toJSONString());

        // Pausing and resuming the main screen makes the tab show the saved name and gold.
        c.pause().resume();
        Ui.waitUntil("new name and gold", () -> Ui.shows(main, "李小明") && Ui.shows(main, "金币 450"));
        assertFalse(main.findViewById(R.id.action_complete).isShown());
    }

    @Test
    public void emptyRealNameIsRefused() {
        ProfileActivity profile = openProfile();
        ((EditText) profile.findViewById(R.id.input_real)).setText("");
        Ui.click(profile, "保存");
        // An empty real name is refused with a toast.
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        // Even after 300 ms, the member record still holds the old name and the screen stays open.
        Ui.settle(300);
        assertEquals("张小明", member.getString("name"));
        assertFalse(profile.isFinishing());
    }

    @Test
    public void failedAvatarUploadSavesNothing() throws IOException {
        ProfileActivity profile = openProfile();
        // With a zero-byte file the upload is expected to fail. Nothing is saved, the old headpic
        // stays and the save button is clickable again.
        pickAvatar(profile, picture("empty.jpg", new byte[0]));
        ((EditText) profile.findViewById(R.id.input_real)).setText("李小明");
        Ui.click(profile, "保存");
        Ui.waitUntil("upload failed", () -> "上传图片失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("张小明", member.getString("name"));
        assertEquals("https://app.store.example/img/member/100001.png", member.getString("headpic"));
        assertTrue(profile.findViewById(R.id.button_save).isClickable());
        assertFalse(profile.isFinishing());
    }

    @Test
    public void memberCardForVipsOnly() {
        // With the default member record, the card entry opens the card screen showing the card
        // number and points.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.click(main, "我的");
        Ui.waitUntil("mine tab", () -> Ui.shows(main, "张小明"));
        Ui.click(main, "我的会员卡");
        MyVipCardActivity card = Ui.next(MyVipCardActivity.class);
        Ui.waitUntil("card", () -> Ui.shows(card, "8800100001") && Ui.shows(card, "1280"));

        member.put("isvip", "1");
        // A fresh main screen is built after isvip is set to 1, so the tab gets a reply from the
        // changed record.
        MainActivity other = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.click(other, "我的");
        Ui.waitUntil("mine tab", () -> Ui.shows(other, "张小明"));
        Ui.waitUntil("the member's reply", Ui::answered); // the name shows from the saved user before it
        Ui.click(other, "我的会员卡");
        // For this member the tap shows a dialog with a cover view.
        Dialog d = Ui.dialog();
        assertNotNull(d.findViewById(R.id.cover));
        // Drains every queued start and fails if any of them targets the card screen.
        for (Intent i = shadowOf(other).getNextStartedActivity(); i != null; i = shadowOf(other).getNextStartedActivity()) {
            assertFalse(i.getComponent() != null && MyVipCardActivity.class.getName().equals(i.getComponent().getClassName()));
        }
    }
}
