/*
 * Shows one task received from the list screen under the "taskItem" extra and lets the user add
 * progress to an in-progress task. initData fills the views from the item, counts days since the
 * begin date, shows the remaining time from yuTime, and limits input length to the target's digit
 * count. Submitting checks that the entered amount is positive and that the total stays within the
 * target, then updateTask sends the new finishcount with status OK when the target is exactly
 * reached, or the current status otherwise. On success it returns the item's original status as
 * the result code and closes, so the list screen reloads that status.
 */
package com.example.huilin.wode;

import android.content.Intent;
import android.text.Html;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.estewardslib.base.BaseActivity;
import com.example.estewardslib.util.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.example.huilin.HLApplication;
import com.example.huilin.url.Urls;
import com.example.huilin.wode.bean.MyTaskDataBean;
import com.example.huilin.wode.bean.MyTaskDataItem;
import com.zensavan.huilin.R;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/*
 * 任务详情页面
 */
public class MyTaskDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_head_name, tv_mytask_name, tv_mytask_finishcount, tv_mytask_tasktarget, tv_mytask_shengyu, tv_mytask_isfinish, tv_mytask_timeold, tv_mytask_tasktarget_update;
    private ImageView iv_back_left;
    private EditText et_mytask_finish_update;
    private Button b_mytask_submit;
    private ImageView iv_time;
    /**
     * Filled from the intent in initData; the submit handler and updateTask read the target, id
     * and status from it.
     */
    private MyTaskDataItem item;

    @Override
    protected int getLayoutId() {
        return R.layout.my_task_detail_activity;
    }

    @Override
    protected void initView() {
        iv_back_left = (ImageView) findViewById(R.id.iv_back_left);
        tv_head_name = (TextView) findViewById(R.id.tv_head_name);
        tv_mytask_name = (TextView) findViewById(R.id.tv_mytask_name);//任务内容
        tv_mytask_tasktarget = (TextView) findViewById(R.id.tv_mytask_tasktarget);//目标任务量
        tv_mytask_finishcount = (TextView) findViewById(R.id.tv_mytask_finishcount);//已完成任务量
        tv_mytask_shengyu = (TextView) findViewById(R.id.tv_mytask_shengyu);//剩余时间
        tv_mytask_isfinish = (TextView) findViewById(R.id.tv_mytask_isfinish);//任务状态
        tv_mytask_timeold = (TextView) findViewById(R.id.tv_mytask_timeold);//任务开始时间
        tv_mytask_tasktarget_update = (TextView) findViewById(R.id.tv_mytask_tasktarget_update);//任务界面的目标任务量
        et_mytask_finish_update = (EditText) findViewById(R.id.et_mytask_finish_update);
        b_mytask_submit = (Button) findViewById(R.id.b_mytask_submit);
        iv_time = (ImageView) findViewById(R.id.lv_time);
    }

    @Override
    protected void setListener() {
        tv_head_name.setText("任务详情");
        iv_back_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        b_mytask_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank input shows a prompt and sends nothing.
                if (et_mytask_finish_update.getText().toString().trim().equals("")) {
                    ShowUtil.showToast(getApplicationContext(), "请输入进度!");
                } else {
                    // The current finished count and the target are read back from the TextViews
                    // filled in initData.
                    int finishCount = Integer.parseInt(tv_mytask_finishcount.getText().toString(), 10);
                    int taskCount = Integer.parseInt(tv_mytask_tasktarget_update.getText().toString(), 10);
                    long taskFinishCount = Long.parseLong(et_mytask_finish_update.getText().toString(), 10);
                    // Rejects zero and any total above the target: with target 50 and 30 already
                    // finished, entering 25 gives 55 and is refused, while 20 passes.
                    if (taskFinishCount == 0 || taskFinishCount + finishCount > Integer.parseInt(item.tasktarget)) {
                        ShowUtil.showToast(getApplicationContext(), "任务输入错误，请重新输入!");
                    } else {
                        // Reaching the target exactly marks the task OK (30 + 20 = 50); a smaller
                        // total keeps the task's current status.
                        if (taskCount == taskFinishCount + finishCount) {
                            updateTask(MyTaskActivity.OK);
                        } else {
                            updateTask(item.taskStatus);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Expects the extras bundle and its "taskItem" entry that MyTaskActivity adds before
        // starting this screen.
        item = (MyTaskDataItem) intent.getExtras().getSerializable("taskItem");
        tv_mytask_name.setText(Html.fromHtml(item.taskcontent));
        tv_mytask_finishcount.setText(item.finishcount);
        tv_mytask_tasktarget.setText(item.tasktarget);
        tv_mytask_tasktarget_update.setText(item.tasktarget);
        // Only in-progress tasks keep the submit button and remaining-time views; NO and OK hide
        // both, plus the clock icon, so they can't be edited here.
        if (item.taskStatus == MyTaskActivity.IN) {
            tv_mytask_isfinish.setText("进行中");
        } else if (item.taskStatus == MyTaskActivity.NO) {
            tv_mytask_isfinish.setText("未完成");
            b_mytask_submit.setVisibility(View.GONE);
            tv_mytask_shengyu.setVisibility(View.GONE);
            iv_time.setVisibility(View.GONE);
        } else if (item.taskStatus == MyTaskActivity.OK) {
            tv_mytask_isfinish.setText("已完成");
            b_mytask_submit.setVisibility(View.GONE);
            tv_mytask_shengyu.setVisibility(View.GONE);
            iv_time.setVisibility(View.GONE);
        }
        // If begindate fails to parse, begin stays 0 and the elapsed days are counted from the
        // epoch.
        long begin = 0;
        try {
            begin = getTimeInMillis(item.begindate);
        } catch (ParseException e) {
            Log.e("我的任务详细", "日期格式不对");
            e.printStackTrace();
        }
        long now = new Date().getTime();
        // Whole days since midnight of the begin date, truncated by integer division: 30 hours
        // elapsed gives 1, shown as "1天前", and anything under 24 hours shows "当天".
        int beginDay = (int) ((now - begin) / (1000 * 60 * 60 * 24));
        if (beginDay == 0) {
            tv_mytask_timeold.setText("当天");
        } else {
            tv_mytask_timeold.setText(beginDay + "天前");
        }
        // yuTime returns null when a date fails to parse, and string concatenation then shows the
        // text null.
        tv_mytask_shengyu.setText(Html.fromHtml("剩余 " + "<font color='red' >" + yuTime(item.enddate) + "</font>"));
        // This caps the number of digits typed, not the value. A target of 50 allows up to 2
        // digits, and the value itself is checked on submit.
        et_mytask_finish_update.setFilters(new InputFilter[]{new InputFilter.LengthFilter(String.valueOf(Integer.parseInt(item.tasktarget)).length())});
    }

    @Override
    public void onClick(View v) {

    }

    /*计算任务剩余时间*/
    @Deprecated
    public String yuTime(String itemEndDate) {
        // Returned as null if either parse below fails.
        String yuTimestr = null;
        try {
            //结束时间
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
            Date endDate = sdf1.parse(itemEndDate);
            // Moving the end to 23:59:59 counts the whole last day as remaining time.
            endDate.setHours(23);
            endDate.setMinutes(59);
            endDate.setSeconds(59);
            long endDateLong = endDate.getTime();
            //当前时间
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
            String nowDataStr = sdf.format(new Date());
            // The round trip through a seconds-precision pattern drops the milliseconds of the
            // current time.
            long nowDateLong = sdf.parse(nowDataStr).getTime();

            long day = 1000 * 60 * 60 * 24;
            // 不足一天时按小时、分钟、秒显示，否则按天显示
            long yuLong = endDateLong - nowDateLong;
            // Each range excludes both ends: 5400000 ms (1.5 h) gives "1小时", 90000 ms gives "1分钟"
            // and 5000 ms gives "5秒". Values of exactly an hour or a minute, values of 1000 ms or
            // less, negatives and a full day or more all fall to the day branch, so 3600000 ms
            // shows "0天" and 90000000 ms (25 h) shows "1天".
            if (yuLong < day && yuLong < 1000 * 60 * 60 * 24 && yuLong > 1000 * 60 * 60) {
                Log.i("任务时间 剩余 小时", yuLong + "");
                yuTimestr = yuLong / 60 / 60 / 1000 + "小时";
            } else if (yuLong < day && yuLong < 60 * 60 * 1000 && yuLong > 60 * 1000) {
                Log.i("任务时间 剩余 分钟", yuLong + "");
                yuTimestr = yuLong / 60 / 1000 + "分钟";
            } else if (yuLong < day && yuLong < 60 * 1000 && yuLong > 1000) {
                Log.i("任务时间 剩余 秒",yuLong+"");
                yuTimestr = yuLong / 1000 + "秒";
            } else {
                yuTimestr = yuLong / 24 / 60 / 60 / 1000 + "天";
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return yuTimestr;
    }

    /**
     * Parses a yyyy-MM-dd string to epoch milliseconds at its midnight in the default time zone; a
     * non-matching string throws ParseException to the caller.
     */
    public long getTimeInMillis(String dateStr) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
        Date date = sdf.parse(dateStr);
        return date.getTime();
    }

    /**
     * The progress bar is hidden in showData whatever the outcome; on a failure status the screen
     * stays open so the user can submit again.
     */
    public void updateTask(final int taskStatus) {
        System.out.println("https://app.shop.example/task/updateTask.htm?agentid=" + HLApplication.loginUser.memberno
                + "&taskStatus=" + taskStatus + "&taskid=" + item.taskid + "&finishcount=" + tv_mytask_finishcount.getText());
        showProgressBar();
        new OptData<>(this).readData(new QueryData<MyTaskDataBean>() {
            @Override
            public void showData(MyTaskDataBean t) {
                hideProgressBar();
                if (t == null) {
                    Log.e("1111111111111", t + "");
                } else {
                    if (t.getStatus().equals("1")) {
                        // The result code is the item's original status, not the status just sent,
                        // so the list screen reloads the tab this task was opened from.
                        setResult(item.taskStatus, getIntent());
                        finish();
                    } else {
                        ShowUtil.showToast(getApplicationContext(), "修改失败！");
                    }
                }
            }

            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest();
                // The new finishcount is the entered amount plus the current count, both read from
                // the views when the request is built, e.g. 20 + 30 = 50.
                int taskFinish = Integer.parseInt(et_mytask_finish_update.getText().toString(), 10);
                int finish = Integer.parseInt(tv_mytask_finishcount.getText().toString(), 10);
                Map<String, Object> values = new HashMap<String, Object>();
                values.put("agentid", HLApplication.loginUser.memberno);
                values.put("taskStatus", taskStatus);
                values.put("taskid", item.taskid);
                values.put("finishcount", taskFinish + finish);
                Log.i("任务详细", "https://app.shop.example/task/updateTask.htm?agentid=" + HLApplication.loginUser.memberno
                        + "&taskStatus=" + taskStatus + "&taskid=" + item.taskid + "&finishcount=" + (taskFinish + finish));
                return httpNetRequest.connect("https://app.shop.example/task/updateTask.htm", Urls.setdatas(values, MyTaskDetailActivity.this));
            }

        }, MyTaskDataBean.class);
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onEvent(context, "我的任务详情");
    }
}
