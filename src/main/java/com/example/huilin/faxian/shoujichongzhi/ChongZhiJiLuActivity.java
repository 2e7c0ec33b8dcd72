/*
 * Lists the logged-in user's recharge records. initData sends the user number and token, and
 * showData then either shows an empty-state layout or replaces datalist and sets a new
 * ChongZhiJiLuAdapter on the ListView. Pulling down calls initData again. Pulling up sends no
 * request and only reports that everything is loaded. Each onResume logs an analytics event.
 */
package com.example.huilin.faxian.shoujichongzhi;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.ab.view.pullview.AbPullToRefreshView;
import com.example.estewardslib.base.BaseActivity;
import com.example.estewardslib.util.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.example.estewardslib.util.QueryData;
import com.example.huilin.HLApplication;
import com.example.huilin.LoginActivity;
import com.example.huilin.faxian.shoujichongzhi.adapter.ChongZhiJiLuAdapter;
import com.example.huilin.faxian.shoujichongzhi.bean.ChongZhiJiLuBean;
import com.example.huilin.faxian.shoujichongzhi.bean.ChongZhiJiLuItem;
import com.example.huilin.url.Urls;
import com.example.huilin.util.ToastUtil;
import com.zensavan.huilin.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChongZhiJiLuActivity extends BaseActivity implements View.OnClickListener, AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {


    private ListView chongzhijilu_listview;
    private ImageView chongzhijilu_leftback;
    private ChongZhiJiLuAdapter adapter;
    /**
     * Starts empty, and each successful response replaces it as a whole rather than appending to
     * it.
     */
    private List<ChongZhiJiLuItem> datalist = new ArrayList<ChongZhiJiLuItem>();
    private LinearLayout ll_nodata;
    private AbPullToRefreshView pulltorefresh_czjl;

    @Override
    protected int getLayoutId() {
        return R.layout.shoujichongzhi_chongzhijilu;
    }

    @Override
    protected void initView() {
        chongzhijilu_listview = (ListView) findViewById(R.id.chongzhijilu_listview);
        chongzhijilu_leftback = (ImageView) findViewById(R.id.chongzhijilu_leftback);
        ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
        pulltorefresh_czjl = (AbPullToRefreshView) findViewById(R.id.pulltorefresh_czjl);

    }

    @Override
    protected void setListener() {
        chongzhijilu_leftback.setOnClickListener(this);
        pulltorefresh_czjl.setOnHeaderRefreshListener(this);
        pulltorefresh_czjl.setOnFooterLoadListener(this);
    }

    @Override
    protected void initData() {
        // The progress bar shown here is hidden at the top of showData, so every load, including a
        // pull-down refresh, shows it once.
        showProgressBar();
        OptData<ChongZhiJiLuBean> request = new OptData<ChongZhiJiLuBean>(this);

        request.readData(new QueryData<ChongZhiJiLuBean>() {

            @Override
            public String callData() {
                HttpNetRequest hr = new HttpNetRequest();
                Map<String, Object> mapValues = new HashMap<String, Object>();
                // With no logged-in user the login screen opens (started on the main thread), but
                // the request is still sent with an empty parameter map.
                if (HLApplication.loginUser != null) {
                    mapValues.put("userno", HLApplication.loginUser.userno);
                    mapValues.put("token", HLApplication.loginUser.token);
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(ChongZhiJiLuActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    });
                }
                String url = Urls.url_recharge_record;
                String result = hr.connect(url, Urls.setdatas(mapValues, context));
                return result;
            }

            @Override
            public void showData(ChongZhiJiLuBean obj) {

                hideProgressBar();
                if (obj != null && obj.getStatus().equals("1") && obj.getData() != null) {
                    // Only a non-null, empty list takes this branch; a null list falls to the else
                    // branch and is passed to the adapter as it is.
                    if (obj.getData().getRecordList() != null && obj.getData().getRecordList().size() == 0) {
                        ToastUtil.showShort(ChongZhiJiLuActivity.this, "暂无充值记录");
                        chongzhijilu_listview.setVisibility(View.GONE);
                        // Hiding the refresh view also hides its pull gestures, so the list can't
                        // be pulled while the empty-state layout is shown.
                        pulltorefresh_czjl.setVisibility(View.GONE);
                        ll_nodata.setVisibility(View.VISIBLE);
                    } else {
                        datalist = obj.getData().getRecordList();
                        chongzhijilu_listview.setVisibility(View.VISIBLE);
                        pulltorefresh_czjl.setVisibility(View.VISIBLE);
                        ll_nodata.setVisibility(View.GONE);
                        // A new adapter is built on every successful load, which keeps the adapter
                        // bound to the newly assigned datalist.
                        adapter = new ChongZhiJiLuAdapter(ChongZhiJiLuActivity.this, datalist);
                        chongzhijilu_listview.setAdapter(adapter);
                    }

                } else if (obj != null) {
                    Toast.makeText(ChongZhiJiLuActivity.this, obj.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, ChongZhiJiLuBean.class);

    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.chongzhijilu_leftback://返回
                finish();
                break;

            default:
                break;
        }
    }

    protected void onResume() {
        super.onResume();
        // The event is sent under a fixed label each time the screen comes to the front.
        MobclickAgent.onEvent(context, "手机充值记录");
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // onHeaderRefreshFinish runs as soon as initData returns; the progress bar started by
        // initData marks any wait that remains.
        initData();
        pulltorefresh_czjl.onHeaderRefreshFinish();
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // No further page is requested: the footer closes at once and the toast says all the data
        // is loaded.
        pulltorefresh_czjl.onFooterLoadFinish();
        Toast.makeText(ChongZhiJiLuActivity.this, "已加载全部数据~", Toast.LENGTH_SHORT).show();
    }
}
