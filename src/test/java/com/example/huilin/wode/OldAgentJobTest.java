/*
 * Drives the agent, member card, invite code and agent task screens under Robolectric against a
 * stub server, seeding data through Db and checking both what each screen shows and what the
 * server rows hold afterwards. Every test starts from setUp, which resets the server and logs the
 * seeded member in. setUp keeps that member's row, so a save made by the app can be read back from
 * it, and a value put into it reaches the screens. Screens load their data asynchronously, so
 * every check on loaded data goes through Ui.waitUntil rather than a plain assertion.
 */
package com.example.huilin.wode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.example.huilin.OldMember;
import com.zensavan.huilin.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Db;
import testsupport.Server;
import testsupport.Ui;

/** The older generation's agent, member card, invite QR code and agent tasks. */
@RunWith(RobolectricTestRunner.class)
public class OldAgentJobTest {

    /**
     * The logged-in member's row returned by OldMember.login; tests read agentid from it after a
     * save and write agentid into it to seed an agent before a screen loads.
     */
    private JSONObject member;

    @Before
    public void setUp() {
        // The server is reset before the login so the member row the tests hold comes from the
        // server's starting data.
        Server.reset();
        OldMember.visitor();
        member = OldMember.login(RuntimeEnvironment.getApplication());
    }

    @Test
    public void chooseAndSaveTheAgent() {
        MyAgentActivity agent = Robolectric.buildActivity(MyAgentActivity.class).setup().get();
        // With no agent saved, the screen first shows its empty-state text; the wait ensures that
        // first load is done before the choose button is tapped.
        Ui.waitUntil("the answer", () -> Ui.shows(agent, "您还没有代理人"));
        Ui.click(agent, "选择代理人");
        ChooseAgentActivity choose = Ui.next(ChooseAgentActivity.class);
        // The wait label names these as the shop's agents: two names must appear and a third must
        // not, so the list is filtered rather than showing every member.
        Ui.waitUntil("the shop's agents", () -> Ui.shows(choose, "李建国"));
        assertTrue(Ui.shows(choose, "王芳"));
        assertFalse(Ui.shows(choose, "赵强"));
        ListView list = choose.findViewById(R.id.lv_my_fensi);
        // sorted by pinyin: li before wang
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Picking a row ends the chooser with result code 1 and the agent's name in the result
        // intent; that intent is handed to the agent screen by hand, because Robolectric does not
        // deliver results between separately built activities.
        assertEquals(1, shadowOf(choose).getResultCode());
        assertEquals("李建国", shadowOf(choose).getResultIntent().getStringExtra("name"));
        agent.onActivityResult(0, 1, shadowOf(choose).getResultIntent());

        // Once the chosen agent is shown, the phone appears with its middle digits masked, keeping
        // the first three and the last four.
        assertTrue(Ui.shows(agent, "139****0101"));
        Ui.click(agent, "完成");
        // Saving finishes the screen and stores the agent's member number on the member row. A
        // freshly built screen then loads the same agent and masked phone from the server.
        Ui.waitUntil("the save", agent::isFinishing);
        assertEquals("100101", member.getString("agentid"));
        MyAgentActivity again = Robolectric.buildActivity(MyAgentActivity.class).setup().get();
        Ui.waitUntil("the agent", () -> Ui.shows(again, "李建国") && Ui.shows(again, "139****0101"));
    }

    @Test
    public void memberCardAndInviteCode() {
        MyCardActivity card = Robolectric.buildActivity(MyCardActivity.class).setup().get();
        // The card shows the card number and a second value read from the server, so both are
        // awaited together.
        Ui.waitUntil("the card", () -> Ui.shows(card, "8800100001") && Ui.shows(card, "1280"));

        MyCodeActivity code = Robolectric.buildActivity(MyCodeActivity.class).setup().get();
        ImageView qr = code.findViewById(R.id.qcodeImage);
        // The QR bitmap is already drawn by the time setup returns, so it is asserted without a
        // wait.
        assertNotNull(((BitmapDrawable) qr.getDrawable()).getBitmap());
        Ui.click(code, "保存到本地");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("二维码保存在 "));
        // The toast's first 7 characters are a fixed prefix, and the rest is the folder the image
        // was saved to. The file in that folder is named after member number 100001 and must not
        // be empty.
        assertTrue(new java.io.File(ShadowToast.getTextOfLatestToast().substring(7), "hl_code_100001.jpg").length() > 0);
    }

    @Test
    public void tasksAreListedAndProgressReported() {
        MyTaskActivity tasks = Robolectric.buildActivity(MyTaskActivity.class).setup().get();
        // Opening the list makes the server mark task 9002 with status 2. That task then leaves
        // the default tab, which holds only the ongoing task.
        Ui.waitUntil("the overdue task marked", () -> Db.one("agentTasks", "taskid", "9002").getIntValue("taskStatus") == 2);
        Ui.waitUntil("the tasks", () -> Ui.shows(tasks, "本月推荐新会员注册") && !Ui.shows(tasks, "门店周边发放宣传单"));
        // the screen reloads once per overdue answer: let the reloads still on their way arrive
        Ui.settle(500);
        // The tabs filter by state: the task that left the default tab shows under the unfinished
        // tab, and switching back brings back the ongoing one.
        Ui.click(tasks, "未完成");
        Ui.waitUntil("the unfinished tasks", () -> Ui.shows(tasks, "门店周边发放宣传单"));
        Ui.click(tasks, "进行中");
        Ui.waitUntil("the tasks", () -> Ui.shows(tasks, "本月推荐新会员注册"));

        ListView list = tasks.findViewById(R.id.lv_my_task);
        // The first row of the ongoing tab is the ongoing task 9001, and tapping it opens its
        // detail.
        list.performItemClick(list.getChildAt(0), 0, 0);
        MyTaskDetailActivity detail = Ui.next(MyTaskDetailActivity.class);
        assertTrue(Ui.shows(detail, "进行中"));
        EditText progress = detail.findViewById(R.id.et_mytask_finish_update);
        // Task 9001 starts at 3 done of a target of 10. Entering 8 would pass the target and is
        // refused with a toast, while 7 reaches it exactly: 3 + 7 = 10.
        progress.setText("8");
        Ui.click(detail, "提交");
        assertEquals("任务输入错误，请重新输入!", ShadowToast.getTextOfLatestToast());
        progress.setText("7");
        Ui.click(detail, "提交");
        Ui.waitUntil("the update", detail::isFinishing);
        // reaching the target finishes the task; the list reloads the tab the task came from
        JSONObject task = Db.one("agentTasks", "taskid", "9001");
        assertEquals("10", task.getString("finishcount"));
        assertEquals(MyTaskActivity.OK, task.getIntValue("taskStatus"));
        // The detail's result code is the tab the task came from, IN. It is passed back by hand,
        // and the reloaded tab no longer lists the now finished task.
        assertEquals(MyTaskActivity.IN, shadowOf(detail).getResultCode());
        tasks.onActivityResult(0, MyTaskActivity.IN, null);
        Ui.waitUntil("the reload", () -> !Ui.shows(tasks, "本月推荐新会员注册"));
    }

    @Test
    public void anAgentWithAShortTelIsShown() {
        // The agent's tel is cut to 8 digits, shorter than the 11-digit masked form above, and the
        // agent is set straight on the member row. The screen must still show the agent, not the
        // empty text, and stay open.
        Db.one("members", "memberno", "100101").put("tel", "88001234");
        member.put("agentid", "100101");
        MyAgentActivity agent = Robolectric.buildActivity(MyAgentActivity.class).setup().get();
        Ui.waitUntil("the agent", () -> Ui.shows(agent, "李建国"));
        assertFalse(Ui.shows(agent, "您还没有代理人"));
        assertFalse(agent.isFinishing());
    }

    @Test
    public void aTenDigitProgressIsRefused() {
        MyTaskActivity tasks = Robolectric.buildActivity(MyTaskActivity.class).setup().get();
        Ui.waitUntil("the tasks", () -> Ui.shows(tasks, "本月推荐新会员注册") && !Ui.shows(tasks, "门店周边发放宣传单"));
        // Lets the reloads caused by the overdue answers arrive, as in the tasks test, before a
        // row is tapped.
        Ui.settle(500);
        ListView list = tasks.findViewById(R.id.lv_my_task);
        list.performItemClick(list.getChildAt(0), 0, 0);
        MyTaskDetailActivity detail = Ui.next(MyTaskDetailActivity.class);
        ((EditText) detail.findViewById(R.id.et_mytask_finish_update)).setText("9999999999");
        // Ten digits exceed the int range. The value must be refused with the same toast as an
        // over-target count, and the server count must stay at 3.
        Ui.click(detail, "提交");
        assertEquals("任务输入错误，请重新输入!", ShadowToast.getTextOfLatestToast());
        assertEquals("3", Db.one("agentTasks", "taskid", "9001").getString("finishcount"));
    }

    @Test
    public void aTelThatIsNoAgentIsNotSaved() {
        MyAgentActivity agent = Robolectric.buildActivity(MyAgentActivity.class).setup().get();
        // The result is built by hand with a tel that belongs to no agent. The server refuses the
        // save, so the screen stays open and the member row gets no agentid.
        Intent picked = new Intent().putExtra("name", "张小明").putExtra("tel", "13800000000");
        agent.onActivityResult(0, 1, picked);
        Ui.click(agent, "完成");
        Ui.waitUntil("the answer", () -> ShadowToast.showedToast("保存代理人失败"));
        assertFalse(agent.isFinishing());
        assertNull(member.getString("agentid"));
    }
}
