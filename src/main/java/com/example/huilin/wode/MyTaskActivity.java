/*
 * Shows the logged-in member's tasks filtered by status: each of the three tabs highlights itself
 * and calls setTaskStatus with IN, NO or OK, which requests the list for that status and binds it
 * to the ListView. Tapping a row opens MyTaskDetailActivity with the item in a Bundle, and the
 * result code that screen returns is treated as a status whose list is then reloaded. When a
 * loaded list's first item is in progress, isEndDate checks every item's end date against today,
 * sends an update marking overdue ones NO, and reloads the in-progress list. The same IN, NO and
 * OK values serve as server taskStatus codes and as activity result codes.
 */
package com.example.huilin.wode;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.estewardslib.base.BaseActivity;
import com.example.estewardslib.util.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.example.huilin.HLApplication;
import com.example.huilin.url.Urls;
import com.example.huilin.wode.adapter.TaskListAdapter;
import com.example.huilin.wode.bean.MyTaskDataBean;
import com.example.huilin.wode.bean.MyTaskDataItem;
import com.zensavan.huilin.R;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/*
 * 我的任务
 */
public class MyTaskActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back_left;
    private TextView tv_head_name;
    private TextView tv_my_task_in;
    private TextView tv_my_task_no;
    private TextView tv_my_task_ok;
    private ListView listView;

    /**
     * 进行中
     */
    public static final int IN = 1;
    /**
     * 未完成
     */
    public static final int NO = 2;
    /**
     * 已完成
     */
    public static final int OK = 3;

    @Override
    protected int getLayoutId() {
        return R.layout.my_task_activity;
    }

    @Override
    protected void initView() {
        iv_back_left = (ImageView) findViewById(R.id.iv_back_left);
        tv_head_name = (TextView) findViewById(R.id.tv_head_name);
        tv_my_task_in = (TextView) findViewById(R.id.tv_my_task_in);
        tv_my_task_no = (TextView) findViewById(R.id.tv_my_task_no);
        tv_my_task_ok = (TextView) findViewById(R.id.tv_my_task_ok);
        listView = (ListView) findViewById(R.id.lv_my_task);
    }

    @Override
    protected void setListener() {
        tv_head_name.setText("我的任务");
        iv_back_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_my_task_in.setOnClickListener(this);
        tv_my_task_no.setOnClickListener(this);
        tv_my_task_ok.setOnClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast relies on the adapter handing back MyTaskDataItem rows, the same
                // objects built from the response in setTaskStatus.
                MyTaskDataItem item = (MyTaskDataItem) parent.getItemAtPosition(position);
                Intent intent = new Intent(MyTaskActivity.this, MyTaskDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("taskItem", item);
                intent.putExtras(bundle);
                // The request code 0 is not checked on return; onActivityResult branches on the
                // result code alone.
                startActivityForResult(intent, 0);
            }
        });
    }

    @Override
    protected void initData() {
        // Loads the in-progress list (1 equals IN) when the screen opens.
        setTaskStatus(1);
    }

    /**
     * Shows the progress bar first; showData hides it whatever the outcome, including a null
     * response.
     */
    public void setTaskStatus(final int taskStatus) {
        System.out.println("https://app.shop.example/task/queryList.htm?agentid=" + HLApplication.loginUser.memberno
                + "&taskStatus=" + taskStatus);
        showProgressBar();
        new OptData<>(this).readData(new QueryData<MyTaskDataBean>() {
            @Override
            public void showData(MyTaskDataBean t) {
                hideProgressBar();
                if (t == null) {
                    Log.e("1111111111111", t + "");
                } else {
                    // A status of "1" means success; any other status shows the server's message
                    // and leaves the current list in place.
                    if (t.getStatus().equals("1")) {
                        if (t.getData().size() > 0) {
                            // Only the first item's status is tested, so the expiry check runs
                            // over the whole list whenever that item is in progress.
                            if (t.getData().get(0).taskStatus == 1) {
                                try {
                                    isEndDate(t.getData());
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // The adapter is replaced even for an empty list, which clears rows left
                        // from the previously selected tab.
                        TaskListAdapter adapter = new TaskListAdapter(t.getData());
                        listView.setAdapter(adapter);
                    } else {
                        ShowUtil.showToast(getApplicationContext(), t.getMsg());
                    }
                }
            }

            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest();
                Map<String, Object> values = new HashMap<String, Object>();
                values.put("agentid", HLApplication.loginUser.memberno);
                values.put("taskStatus", taskStatus);
                Log.i("我的任务", "https://app.shop.example/task/queryList.htm?agentid=" + HLApplication.loginUser.memberno
                        + "&taskStatus=" + taskStatus);
                // Sends agentid and taskStatus, prepared by Urls.setdatas, to the list endpoint
                // and returns the response text that becomes the MyTaskDataBean given to showData.
                return httpNetRequest.connect("https://app.shop.example/task/queryList.htm", Urls.setdatas(values, MyTaskActivity.this));
            }

        }, MyTaskDataBean.class);
    }

    @Deprecated
    @Override
    public void onClick(View v) {
        // Each case colors the tapped tab orange with white text, resets the other two to the
        // light gray background and gray text color, then reloads with the matching status.
        switch (v.getId()) {
            case R.id.tv_my_task_in:
                tv_my_task_in.setBackgroundColor(Color.parseColor("#FF7200"));
                tv_my_task_no.setBackgroundColor(Color.parseColor("#F0F0F0"));
                tv_my_task_ok.setBackgroundColor(Color.parseColor("#F0F0F0"));
                tv_my_task_in.setTextColor(Color.WHITE);
                tv_my_task_no.setTextColor(getResources().getColor(R.color.gray2_huilin));
                tv_my_task_ok.setTextColor(getResources().getColor(R.color.gray2_huilin));
                setTaskStatus(IN);
                break;
            case R.id.tv_my_task_no:
                tv_my_task_in.setBackgroundColor(Color.parseColor("#F0F0F0"));
                tv_my_task_no.setBackgroundColor(Color.parseColor("#FF7200"));
                tv_my_task_ok.setBackgroundColor(Color.parseColor("#F0F0F0"));
                tv_my_task_in.setTextColor(getResources().getColor(R.color.gray2_huilin));
                tv_my_task_no.setTextColor(Color.WHITE);
                tv_my_task_ok.setTextColor(getResources().getColor(R.color.gray2_huilin));
                setTaskStatus(NO);
                break;
            case R.id.tv_my_task_ok:
                tv_my_task_in.setBackgroundColor(Color.parseColor("#F0F0F0"));
                tv_my_task_no.setBackgroundColor(Color.parseColor("#F0F0F0"));
                tv_my_task_ok.setBackgroundColor(Color.parseColor("#FF7200"));
                tv_my_task_in.setTextColor(getResources().getColor(R.color.gray2_huilin));
                tv_my_task_no.setTextColor(getResources().getColor(R.color.gray2_huilin));
                tv_my_task_ok.setTextColor(Color.WHITE);
                setTaskStatus(OK);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The detail screen sets its task's original status as the result code, so that status's
        // list is reloaded; a plain back press yields RESULT_CANCELED (0), which matches no case
        // and reloads nothing.
        switch (resultCode) {
            case IN:
                setTaskStatus(IN);
                break;
            case NO:
                setTaskStatus(NO);
                break;
            case OK:
                setTaskStatus(OK);
                break;
        }
    }

    /**
     * Dates are compared at day precision in the default time zone, since the yyyy-MM-dd pattern
     * drops the time of day. A ParseException on any enddate leaves the loop, so later items go
     * unchecked and no reload happens.
     */
    public void isEndDate(List<MyTaskDataItem> list) throws ParseException {
        boolean isupdate = false;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // Formatting and then parsing the current time truncates it to today's midnight.
        long nowdate = sdf.parse(sdf.format(new Date())).getTime();
        long oneday = 17280000L;
        for (MyTaskDataItem item : list) {
            long enddate = sdf.parse(item.enddate).getTime();
            // An item counts as overdue when its end-date midnight plus oneday (17280000 ms) is at
            // or before today's midnight: an item ending yesterday satisfies this and is marked
            // NO, while one ending today does not.
            if ((enddate + oneday) <= nowdate) {
                updateTask(MyTaskActivity.NO, item);
                isupdate = true;
            }
        }
        // One reload after the loop, rather than one per item, refreshes the in-progress list
        // through initData.
        if (isupdate)
            initData();
    }

    /**
     * Posts a status change for one task, resending its current finishcount unchanged; the
     * response is only checked for null and does not refresh the list.
     */
    public void updateTask(final int taskStatus, final MyTaskDataItem item) {
        System.out.println("https://app.shop.example/task/updateTask.htm?agentid=" + HLApplication.loginUser.memberno
                + "&taskStatus=" + taskStatus + "&taskid=" + item.taskid + "&finishcount=" + item.finishcount);
        showProgressBar();
        new OptData<>(this).readData(new QueryData<MyTaskDataBean>() {
            @Override
            public void showData(MyTaskDataBean t) {
                hideProgressBar();
                if (t == null) {
                    Log.e("1111111111111", t + "");
                }
            }

            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest();
                Map<String, Object> values = new HashMap<String, Object>();
                values.put("agentid", HLApplication.loginUser.memberno);
                values.put("taskStatus", taskStatus);
                values.put("taskid", item.taskid);
                values.put("finishcount", item.finishcount);
                Log.i("修改任务", "https://app.shop.example/task/updateTask.htm?agentid=" + HLApplication.loginUser.memberno
                        + "&taskStatus=" + taskStatus + "&taskid=" + item.taskid + "&finishcount=" + item.finishcount);
                return httpNetRequest.connect("https://app.shop.example/task/updateTask.htm", Urls.setdatas(values, MyTaskActivity.this));
            }

        }, MyTaskDataBean.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onEvent(context, "我的任务");
    }
}
