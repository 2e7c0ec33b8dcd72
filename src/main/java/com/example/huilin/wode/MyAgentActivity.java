/*
 * Shows the agent linked to a member, with the name, the full phone and a masked phone, and lets
 * the user dial that agent, pick another through ChooseAgentActivity and save the choice. On
 * start, a "memberno" extra leads to a detail lookup for that member, whose account number becomes
 * the agent phone. Without the extra, the agent of the logged-in user is queried. Each response
 * switches between the have-agent and no-agent panels. A chosen agent comes back through
 * onActivityResult and fills the same views, and the complete button sends the phone shown in
 * tv_myagent_phone to the server, closing the screen on success.
 */
package com.example.huilin.wode;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.estewardslib.base.BaseActivity;
import com.example.estewardslib.util.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.example.huilin.HLApplication;
import com.example.huilin.url.Urls;
import com.example.huilin.util.ToastUtil;
import com.example.huilin.wode.bean.AgentBean;
import com.example.huilin.wode.bean.MyAgentDataBean;
import com.example.huilin.wode.bean.MyFensiDetailDataBean;
import com.zensavan.huilin.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的代理人
 *
 */
public class MyAgentActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shown when an agent is known, with no_have_linear as its counterpart; each branch below that
     * sets one of them sets the other to the opposite visibility.
     */
    private LinearLayout have_linear;
    private TextView choose_agent;
    private RelativeLayout no_have_linear;
    private ImageView iv_back_left,lv_myagent_phone;
    /**
     * tv_myagent_phone holds the full number that the dial button, the complete check and
     * submitToService read, while tv_myagent_phones only displays the masked form.
     */
    private TextView tv_head_name,completeView,tv_myagent_phones,tv_myagent_name,tv_myagent_phone;


    @Override
    protected int getLayoutId() {
        return R.layout.my_agent_activity;
    }

    @Override
    protected void initView() {
        // setListener calls methods on these fields, so they must be looked up before it runs.
        tv_myagent_phones = (TextView) findViewById(R.id.tv_myagent_phones);
        iv_back_left = (ImageView) findViewById(R.id.iv_back_left);
        tv_head_name = (TextView) findViewById(R.id.tv_head_name);
        completeView = (TextView) findViewById(R.id.complete);
        tv_myagent_name = (TextView) findViewById(R.id.tv_myagent_name);
        tv_myagent_phone = (TextView) findViewById(R.id.tv_myagent_phone);
        lv_myagent_phone = (ImageView) findViewById(R.id.lv_myagent_phone);
        have_linear= (LinearLayout) findViewById(R.id.have_agent);
        no_have_linear= (RelativeLayout) findViewById(R.id.no_have_agent);
        choose_agent= (TextView) findViewById(R.id.choose);
    }

    @Override
    protected void setListener() {
        completeView.setOnClickListener(this);
        tv_head_name.setText("我的代理人");
        iv_back_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lv_myagent_phone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call; an empty phone view gives the bare "tel:" URI.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tv_myagent_phone.getText()));
                startActivity(intent);
            }
        });
        choose_agent.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Any extra type is accepted through toString, e.g. an Integer 1001 becomes "1001".
        String memberno = null;
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().get("memberno") != null) {
                memberno = getIntent().getExtras().get("memberno").toString();
            }
        }
        // With a memberno extra the screen shows that member's detail; without it the logged-in
        // user's agent is queried instead.
        if (memberno != null) {
            getFensiDetail(memberno);
        } else {
            final String requestUrl = "https://app.vendor.example/member/queryAgent.htm";
            System.out.println(requestUrl+"?memberno="+HLApplication.loginUser.memberno);
            showProgressBar();
            // callData returns the response string from hnr.connect, and showData gets a
            // MyAgentDataBean, the type named by the class argument, so the two must match.
            new OptData<MyAgentDataBean>(this).readData(new QueryData<MyAgentDataBean>() {
                @Override
                public String callData() {
                    HttpNetRequest hnr = new HttpNetRequest();
                    Map<String, Object> values = new HashMap<String, Object>();
                    values.put("memberno", HLApplication.loginUser.memberno);
                    Log.i("代理人","https://app.vendor.example/member/queryAgent.htm"+"?memberno="+HLApplication.loginUser.memberno);
                    // The parameters pass through Urls.setdatas with this activity before sending;
                    // requestUrl is final so the anonymous class can read it.
                    Map<String, Object> url = Urls.setdatas(values, MyAgentActivity.this);
                    String strResult = hnr.connect(requestUrl, url);
                    return strResult;
                }

                @Override
                public void showData(MyAgentDataBean datas) {
                    hideProgressBar();
                    // A null bean is only logged, so both panels keep the visibility the layout
                    // gave them.
                    if (null == datas) {
                        Log.e("1111111111111", "" + datas);
                    } else if (datas.getStatus().equals("1")) {
                        // Status "1" means an agent exists; any other status shows the no-agent
                        // panel.
                        have_linear.setVisibility(View.VISIBLE);
                        no_have_linear.setVisibility(View.GONE);
                        // A null or blank name shows "无", e.g. "  " trims to "" and gets the
                        // placeholder.
                        if (datas.getData().name != null && !"".equals(datas.getData().name.trim())) {
                            tv_myagent_name.setText(datas.getData().name);
                        } else {
                            tv_myagent_name.setText("无");
                        }
                        // The full number is set even when it is shorter than 11 characters, in
                        // which case the masked view keeps its previous text.
                        tv_myagent_phone.setText(datas.getData().tel);
                        // Masks the middle four digits only when tel has at least 11 characters:
                        // "12345678901" becomes "123****8901".
                        if (datas.getData().tel != null && datas.getData().tel.length() >= 11) {
                            tv_myagent_phones.setText(datas.getData().tel.substring(0,3)+"****"+datas.getData().tel.substring(7,11));
                        }
                    } else {
                        have_linear.setVisibility(View.GONE);
                        no_have_linear.setVisibility(View.VISIBLE);
                    }
                }
            }, MyAgentDataBean.class);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //选择代理人
            case R.id.choose:
                // Request code 0 is the one onActivityResult checks before taking the chosen
                // agent.
                Intent intent=new Intent(this,ChooseAgentActivity.class);
                startActivityForResult(intent,0);
                break;
            //完成
            case R.id.complete:
                // Submits only when both texts are non-empty; the placeholder "无" counts as a
                // name, so an agent with a phone but no name can still be saved.
                if (tv_myagent_name.getText() != null && !tv_myagent_name.getText().equals("")) {
                    if (tv_myagent_phone.getText() != null && !tv_myagent_phone.getText().equals("")) {
                        submitToService();
                    }
                }
                break;
            default:
                break;

        }
    }


    private void submitToService() {
        final String requestUrl = "https://app.vendor.example/member/updateAgent.htm";
        Log.i("vendor","https://app.vendor.example/member/updateAgent.htm" + "?memberno=" + HLApplication.loginUser.memberno+"tel="+tv_myagent_phone.getText().toString());
        showProgressBar();
        new OptData<AgentBean>(this).readData(new QueryData<AgentBean>() {
            @Override
            public String callData() {
                HttpNetRequest hnr = new HttpNetRequest();
                Map<String, Object> values = new HashMap<String, Object>();
                // The phone is read from the view when callData runs, so it includes a value set
                // by onActivityResult.
                values.put("tel", tv_myagent_phone.getText().toString());
                values.put("memberno", HLApplication.loginUser.memberno);
                Log.i("我的代理人保存 ","https://app.vendor.example/member/updateAgent.htm?memberno="+HLApplication.loginUser.memberno+"&tel="+ tv_myagent_phone.getText().toString());
                Map<String, Object> url = Urls.setdatas(values, MyAgentActivity.this);
                String strResult = hnr.connect(requestUrl, url);
                return strResult;
            }

            @Override
            public void showData(AgentBean datas) {
                hideProgressBar();

                // Success needs a non-null bean whose status and data both differ from "0". For
                // example, status "1" with data "1" closes the screen, while status "1" with data
                // "0" shows the failure toast.
                if (null != datas && !datas.getStatus().equals("0") && !datas.data.equals("0")) {
                    MyAgentActivity.this.finish();
                } else {
                    ToastUtil.showLong(HLApplication.getContext(), "保存代理人失败");
                }
            }
        }, AgentBean.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Matches request code 0 from the choose button, and 0 == 1 - resultCode holds only for
        // resultCode 1. The result must carry a "name" extra and a "tel" extra; the masked view
        // is filled only when tel has at least 11 characters.
        if(requestCode==0&&0==1-resultCode){
            String name=data.getExtras().getString("name");
            String tel=data.getExtras().getString("tel");
            have_linear.setVisibility(View.VISIBLE);
            no_have_linear.setVisibility(View.GONE);
            tv_myagent_name.setText(name);
            tv_myagent_phone.setText(tel);
            if (tel != null && tel.length() >= 11) {
                tv_myagent_phones.setText(tel.substring(0,3)+"****"+tel.substring(7,11));
            }
            // Reveals the complete button so the chosen agent can be submitted.
            completeView.setVisibility(View.VISIBLE);
        }
    }
    /**
     * 友盟
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Sends the analytics event named after this screen on every resume, including a return
        // from ChooseAgentActivity or the dialer.
        MobclickAgent.onEvent(context, "我的代理人");
    }

    /**
     * Looks up the given member's detail and uses its account number as the agent phone; any
     * status other than "1" shows the no-agent panel.
     */
    public void getFensiDetail(final String memberno) {

        OptData<MyFensiDetailDataBean> task = new OptData<MyFensiDetailDataBean>(MyAgentActivity.this);

        QueryData<MyFensiDetailDataBean> data = new QueryData<MyFensiDetailDataBean>() {
            @Override
            public String callData() {
                HttpNetRequest hnr = new HttpNetRequest();

                Map<String, Object> map = new HashMap<String, Object>();
                map.put("memberno", memberno);

                String url = "https://app.vendor.example/member/queryMyMemberDetail.htm";

                Map<String, Object> strurl = Urls.setdatas(map, context);
                String strResult = hnr.connect(url, strurl);
                return strResult;
            }

            @Override
            public void showData(final MyFensiDetailDataBean fensidetail) {
                hideProgressBar();
                // A null bean changes nothing on screen; a bean with null data only toasts its
                // message.
                if(fensidetail!=null){
                    if (fensidetail.getData() != null) {

                        if(fensidetail.getStatus().equals("1")){
                            have_linear.setVisibility(View.VISIBLE);
                            no_have_linear.setVisibility(View.GONE);
                            if(fensidetail.getData().name!=null&&!"".equals(fensidetail.getData().name.trim())){
                                tv_myagent_name.setText(fensidetail.getData().name);
                            }else{
                                tv_myagent_name.setText("无");
                            }
                            // Masking here needs exactly 11 characters, e.g. "13800001111" shows
                            // "138****1111", while a 12-character number leaves the masked view
                            // unchanged.
                            if (fensidetail.getData().accountnumber!=null&&fensidetail.getData().accountnumber.length()==11){
                                tv_myagent_phones.setText(fensidetail.getData().accountnumber.substring(0,3)+"****"+fensidetail.getData().accountnumber.substring(7,11));

                            }
                            tv_myagent_phone.setText(fensidetail.getData().accountnumber);
                            // Shows the complete button so the loaded number can be saved through
                            // submitToService.
                            completeView.setVisibility(View.VISIBLE);
                        }else{
                            have_linear.setVisibility(View.GONE);
                            no_have_linear.setVisibility(View.VISIBLE);
                        }

                    } else {
                        ShowUtil.showToast(getApplicationContext(),fensidetail.getMsg());
                    }

                }

            }
        };
        task.readData(data, MyFensiDetailDataBean.class);

    }
}
