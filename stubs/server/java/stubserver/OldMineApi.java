/*
 * Server replacement, the older generation's "mine" extras (com.example.huilin wode MyAgentActivity,
 * ChooseAgentActivity, MyTaskActivity, MyTaskDetailActivity, and the gold task list of RenwuFragment): choosing the
 * member's agent, a fan's detail, the tasks a member works on, and the gold tasks. Conventions: OldAccountApi.
 * Agents are members whose agentStatus is "2" or "3"; a member's agent is the memberno in its "agentid" (so the
 * members whose agentid is mine are my fans). Tasks are rows of "agentTasks" (taskid, agentid, taskcontent HTML,
 * tasktarget, finishcount, taskStatus 1 进行中 / 2 未完成 / 3 已完成, beginDays / endDays = the dates as days from
 * the moment the seed was loaded). Gold tasks are rows of "goldTasks" (taskid, orgid, taskname, gold, createDays);
 * a member has done one when "goldTaskRecords" has its row (memberno, taskid): the H5 task pages write those.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class OldMineApi {

    private static final long DAY = 24 * 3600_000L;

    static void register() {
        // 本店的代理人（选择代理人）
        StubServer.on("/member/queryAgentList.htm", r -> {
            JSONObject m = Db.member(r);
            if (m == null) {
                return Shared.relogin(r);
            }
            JSONArray list = new JSONArray();
            for (JSONObject a : Db.all("members", "shop_id", r.str("orgid"))) {
                if (isAgent(a) && !Db.same(a.get("memberno"), m.get("memberno"))) {
                    list.add(Shared.pick(a, "memberno", "name", "headpic", "tel"));
                }
            }
            return r.ok(list);
        });

        // 保存我的代理人：按手机号找代理人；data 为 "0" 表示没有保存
        StubServer.on("/member/updateAgent.htm", r -> {
            JSONObject m = Db.member(r);
            if (m == null) {
                return Shared.relogin(r);
            }
            JSONObject agent = Db.one("members", "tel", r.str("tel"));
            if (agent == null || !isAgent(agent) || Db.same(agent.get("memberno"), m.get("memberno"))) {
                return r.envelope("0", "该手机号不是代理人", "0");
            }
            m.put("agentid", agent.getString("memberno"));
            return r.ok("1");
        });

        // 我的粉丝的资料（代理人是我的会员）
        StubServer.on("/member/queryMyMemberDetail.htm", r -> {
            JSONObject m = Db.member(r);
            if (m == null) {
                return Shared.relogin(r);
            }
            JSONObject fan = Db.one("members", "memberno", r.str("memberno"));
            if (fan == null || !Db.same(fan.get("agentid"), m.get("memberno"))) {
                return r.fail("该会员不是您的粉丝");
            }
            return r.ok(Shared.pick(fan, "memberno", "name", "headpic", "accountnumber"));
        });

        // 我的任务：按状态列出
        StubServer.on("/task/queryList.htm", r -> {
            JSONObject m = Db.member(r);
            if (m == null || !Db.same(m.get("memberno"), r.str("agentid"))) {
                return Shared.relogin(r);
            }
            JSONArray list = new JSONArray();
            for (JSONObject t : Db.all("agentTasks", "agentid", r.str("agentid"))) {
                if (Db.same(t.get("taskStatus"), r.str("taskStatus"))) {
                    list.add(task(t));
                }
            }
            return r.ok(list);
        });

        // 更新任务：完成量（不超过目标量）和状态
        StubServer.on("/task/updateTask.htm", r -> {
            JSONObject m = Db.member(r);
            if (m == null || !Db.same(m.get("memberno"), r.str("agentid"))) {
                return Shared.relogin(r);
            }
            JSONObject t = Db.one("agentTasks", "taskid", r.str("taskid"));
            if (t == null || !Db.same(t.get("agentid"), r.str("agentid"))) {
                return r.fail("任务不存在");
            }
            int finish = r.integer("finishcount", -1);
            int status = r.integer("taskStatus", 0);
            if (finish < 0 || finish > t.getIntValue("tasktarget") || status < 1 || status > 3) {
                return r.fail("任务进度有误");
            }
            t.put("finishcount", String.valueOf(finish));
            t.put("taskStatus", status);
            return r.ok(null);
        });

        // 金币任务（活动页）：本店的任务，status "1" 为我已完成
        StubServer.on("/wscTask/queryTaskList.htm", r -> {
            JSONObject m = Db.member(r);
            if (m == null) {
                return Shared.relogin(r);
            }
            JSONArray list = new JSONArray();
            for (JSONObject t : Db.all("goldTasks", "orgid", Shared.shopId(r, "orgid"))) {
                JSONObject o = Shared.pick(t, "taskid", "taskname", "gold");
                o.put("createdate", Shared.date(Db.loadedAt + t.getLongValue("createDays") * DAY));
                boolean done = false;
                for (JSONObject d : Db.all("goldTaskRecords", "memberno", m.getString("memberno"))) {
                    done |= Db.same(d.get("taskid"), t.get("taskid"));
                }
                o.put("status", done ? "1" : "0");
                list.add(o);
            }
            JSONObject o = new JSONObject(true);
            o.put("list", list);
            return r.ok(o);
        });
    }

    static boolean isAgent(JSONObject member) {
        return "2".equals(MemberApi.typemark(member));
    }

    /** A task as MyTaskDataItem reads it. */
    private static JSONObject task(JSONObject t) {
        JSONObject o = Shared.pick(t, "taskid", "agentid", "taskcontent", "tasktarget", "finishcount", "taskStatus");
        o.put("begindate", Shared.date(Db.loadedAt + t.getLongValue("beginDays") * DAY));
        o.put("enddate", Shared.date(Db.loadedAt + t.getLongValue("endDays") * DAY));
        o.put("taskCreateTime", Shared.dateTime(Db.loadedAt + t.getLongValue("beginDays") * DAY));
        return o;
    }
}
