/*
 * Viewer for the app's recorded network requests, which are held in the static
 * HuiApplication.logBeans list. init looks up the detail views, then builds an SPAdapter over that
 * list whose rows show each entry's code, URL and return time. Tapping a row hides the list and
 * fills the detail views with that LogBean's linkurl, params, desparams, bodys, desbodys, code and
 * time. onBackPressed uses the list's visibility as its only state to decide between returning to
 * the list and finishing.
 */
package com.zensavan.huilin.moudles.fortest;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.huilin.R;
import com.zensavan.huilin.application.HuiApplication;
import com.zensavan.huilin.base.BaseActivity;
import com.zensavan.huilin.bean.LogBean;
import com.peldevia.adapterlibrary.adapter.SPAdapter;
import com.peldevia.adapterlibrary.interfaces.Holder;
import com.peldevia.adapterlibrary.interfaces.PConverter;

public class LoglistActivity extends BaseActivity {
    private EditText et_linkurl;//请求url
    private EditText et_param;//请求参数
    private EditText et_desparam;//解密参数
    private EditText et_body;//请求体
    private EditText et_desbody;//解密请求体
    private TextView tvrequestcode;
    private TextView tv_requesttime;
    private ListView lv_logs;

    @Override
    public void init(Bundle savedInstanceState) {
        mTabTitleBar.setCenterText("网络日志");
        tvrequestcode=(TextView) findViewById(R.id.tv_requestcode);
        tv_requesttime=(TextView) findViewById(R.id.tv_requesttime);
        et_linkurl=(EditText) findViewById(R.id.et_linkurl);//请求url
        et_param=(EditText) findViewById(R.id.et_param);//请求参数
        et_desparam=(EditText) findViewById(R.id.et_desparam);//解密参数
        et_body=(EditText) findViewById(R.id.et_body);//请求体
        et_desbody=(EditText) findViewById(R.id.et_desbody);//解密请求体
        lv_logs = (ListView) findViewById(R.id.lv_logs);
        // Each row's click listener captures its own item, declared final, so a tap shows the
        // entry for that row.
        SPAdapter spAdpter = new SPAdapter(this).list(HuiApplication.logBeans)
                .layout(R.layout.list_log)
                .bindPositionData(new PConverter<LogBean>() {
                    @Override
                    public void convert(Holder helper, final LogBean item, int position) {
                        TextView tv_requestcode=(TextView) helper.getView(R.id.tv_requestcode);
                        TextView tv_requesturl=(TextView) helper.getView(R.id.tv_requesturl);
                        TextView tv_time=(TextView) helper.getView(R.id.tv_time);
                        tv_requestcode.setText(item.requestcode);
                        // Only the exact string "200" gets the first colour; "201", "404" or "500"
                        // all get the second.
                        if(item.requestcode.equals("200")){
                             tv_requestcode.setTextColor(Color.rgb(33,200,33));
                        }else{
                            tv_requestcode.setTextColor(Color.rgb(200,33,33));
                        }
                        tv_requesturl.setText(item.linkurl);
                        tv_time.setText(item.returntime);
                        // The listener is set on every bind, replacing any listener left from an
                        // earlier bind of this row view.
                        helper.getItemView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                // Hiding the list is the signal onBackPressed checks to return
                                // from a detail to the list.
                                lv_logs.setVisibility(View.GONE);
                                tvrequestcode.setText(item.requestcode);
                                tv_requesttime.setText(item.returntime);
                                et_linkurl.setText(item.linkurl);
                                et_param.setText(item.params);
                                et_desparam.setText(item.desparams);
                                et_body.setText(item.bodys);
                                et_desbody.setText(item.desbodys);
                                // Repeats the row's colour rule so the detail code matches the
                                // list.
                                if(item.requestcode.equals("200")){
                                    tvrequestcode.setTextColor(Color.rgb(33,200,33));
                                }else{
                                    tvrequestcode.setTextColor(Color.rgb(200,33,33));
                                }
                            }
                        });
                    }
                });
        lv_logs.setAdapter(spAdpter);
    }

    /**
     * 详情显示时返回日志列表，否则关闭页面
     */
    @Override
    public void onBackPressed() {
        // lv_logs is set GONE only by a row tap, so GONE means an entry's details are showing.
        if(lv_logs.getVisibility()==View.GONE){
            lv_logs.setVisibility(View.VISIBLE);
        }else{
            finish();
        }
    }
    @Override
    public int getLayoutID() {
        return R.layout.activity_loglist;
    }
}
