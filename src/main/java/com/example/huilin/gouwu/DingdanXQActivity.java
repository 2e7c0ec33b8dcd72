/*
 * Shows the detail screen for one order record. initView reads the "recordid" extra, binds the
 * address, name, phone, confirm and total views, and attaches an empty DingdanXQAdapter to the
 * list. When the id is nonzero, it calls getdatas. getdatas shows a progress bar and passes
 * OptData a QueryData. That QueryData's callData posts the id to the record-detail endpoint, and
 * its showData hides the bar again. setListener then sets the navigation title and the confirm
 * click handler.
 */
package com.example.huilin.gouwu;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.estewardslib.base.BaseActivity;
import com.example.estewardslib.util.Header;
import com.example.estewardslib.util.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.example.estewardslib.util.QueryData;
import com.example.huilin.url.Urls;
import com.example.huilin.wode.ActivityCollector;
import com.example.huilin.wode.bean.MyDingdanDataBean;
import com.example.huilin.wode.bean.MyGouwucheDataItem;
import com.zensavan.huilin.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单详情
 */
public class DingdanXQActivity extends BaseActivity {
    /**
     * Activity reference for the anonymous QueryData, where `this` would mean the callback. It is
     * passed to ActivityCollector and Urls.setdatas.
     */
    private Activity thisActivity = this;
    /**
     * Order record id from the launching intent. It stays 0 when the extra is missing, and then no
     * request is sent.
     */
    private int recordid;

    private ListView lv_main;
    private DingdanXQAdapter<MyGouwucheDataItem> adapter;

    private TextView tv_heji;
    private TextView tv_address;
    private TextView tv_name;
    private TextView tv_tel;
    private TextView tv_queren;

    private ScrollView sv_ScrollView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dingdanxq;
    }

    @Override
    protected void initView() {
        // Registers this screen in ActivityCollector's shopping group through addgouwuActivity.
        ActivityCollector.getinstence().addgouwuActivity(thisActivity);
        mHeader = new Header(getApplicationContext(), this);
        // getIntExtra returns the default 0 when the intent has no "recordid" extra.
        recordid = getIntent().getIntExtra("recordid", 0);

        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_tel = (TextView) findViewById(R.id.tv_tel);
        tv_queren = (TextView) findViewById(R.id.tv_queren);
        lv_main = (ListView) findViewById(R.id.lv_main);
        tv_heji = (TextView) findViewById(R.id.tv_heji);

        sv_ScrollView = (ScrollView) findViewById(R.id.sv_ScrollView);

        // The adapter starts with no items, so the list is empty until data is set on it.
        adapter = new DingdanXQAdapter<MyGouwucheDataItem>(this);
        lv_main.setAdapter(adapter);

        // Resets the outer ScrollView to its top-left corner after the list is attached.
        sv_ScrollView.smoothScrollTo(0, 0);

        // A zero id skips the request, which leaves the progress bar hidden and the fields at
        // their layout defaults.
        if (recordid != 0) {
            getdatas();
        }

    }

    /**
     * Shows the progress bar before the request; only showData hides it again.
     */
    public void getdatas() {
        Log.i("app_log", "https://app.shop.example/memberBuyRecord/queryRecordDetailInfo.htm?recordid=" + recordid);
        this.showProgressBar();
        new OptData<MyDingdanDataBean>(this).readData(new QueryData<MyDingdanDataBean>() {
            @Override
            public void showData(MyDingdanDataBean t) {
                DingdanXQActivity.this.hideProgressBar();
            }

            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest();
                Map<String, Object> map = new HashMap<String, Object>();
                // Urls.setdatas turns this map and the activity into the request parameters for
                // HttpNetRequest.connect.
                map.put("recordid", recordid);
                return httpNetRequest.connect("https://app.shop.example/memberBuyRecord/queryRecordDetailInfo.htm", Urls.setdatas(map, thisActivity));
            }
        }, MyDingdanDataBean.class);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void setListener() {
        // Sets the header title through the Header created in initView. That is why setListener
        // needs initView to have run first.
        mHeader.initNaviBar("订单详情");
        tv_queren.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
            }
        });
    }

}
