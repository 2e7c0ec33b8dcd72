/*
 * Settings screen offering an app-update check, a password entry and a logout flow. On start,
 * checkpassword asks the server whether the logged-in member has a password, and the reply sets
 * both the entry's label and passwrodype, which is later passed to SettingPwdActivity. The logout
 * row shows a confirm dialog built once in setListener. Confirming clears the global login and
 * last-store fields and the stored user and shop preferences, then opens the login screen and
 * finishes. The back image finishes the activity through onClick, and onResume records an
 * analytics event.
 */
package com.example.huilin.wode;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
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
import com.example.huilin.LoginActivity;
import com.example.huilin.bean.YanzhengmaBean;
import com.example.huilin.update.UpdateMain;
import com.example.huilin.url.Urls;
import com.zensavan.huilin.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class SettingActivity extends BaseActivity implements OnClickListener {

    private LinearLayout ll_myset_end;
    private RelativeLayout ll_myset_update;
    private Intent intent;
    private ImageView returnback;
    private AlertDialog dialog;
    private TextView tv_password;
    private RelativeLayout llPasswd;
    /**
     * 0 when the server reports a password is set, 1 when it reports none; it stays 0 until a
     * reply with a non-empty isset arrives, and it is read only when the password row is clicked.
     */
    private int passwrodype = 0;
    /**
     * This activity, used as a Context for requests and toasts.
     */
    private Activity thisActivity = this;

    @Override
    protected int getLayoutId() {
        return R.layout.my_setting_activity;
    }


    @Override
    protected void initView() {
        llPasswd = (RelativeLayout) findViewById(R.id.ll_myset_password);
        ll_myset_end = (LinearLayout) findViewById(R.id.ll_myset_end);
        ll_myset_update = (RelativeLayout) findViewById(R.id.ll_myset_update);
        returnback = (ImageView) findViewById(R.id.setting_back);
        tv_password = (TextView) findViewById(R.id.tv_password);
        checkpassword();

    }

    @Override
    protected void setListener() {
        ll_myset_update.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                // Passes false to UpdateMain.start; the update check and its UI are handled there.
                new UpdateMain(SettingActivity.this).start(false);
            }
        });
        returnback.setOnClickListener(this);
        llPasswd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(SettingActivity.this, SettingPwdActivity.class);
                // The value at click time is sent, so a click before checkpassword's reply arrives
                // sends the default 0.
                intent.putExtra("passwrodype", passwrodype);
                startActivity(intent);
                // Registers this activity with ActivityCollector after the password screen is
                // started; this screen is not finished here.
                ActivityCollector.addActivity(SettingActivity.this);
            }
        });

        // Built once and reused for every logout click; because it is not cancelable, it closes
        // only through the confirm, cancel or close views wired below.
        dialog = new AlertDialog.Builder(this).setCancelable(false).create();
        ll_myset_end.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                dialog.show();
                Window window = dialog.getWindow();
                // The custom layout is set after show(), and the buttons are looked up on the
                // dialog's window, so each click on the logout row attaches new listeners to the
                // freshly set views.
                dialog.setContentView(R.layout.dialog_exit);

                // 确认
                LinearLayout ok_btn_layout = (LinearLayout) window
                        .findViewById(R.id.ok_btn_layout);
                ok_btn_layout.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // In-memory login and last-store state is cleared first, so code reading
                        // these static fields sees the user as logged out.
                        HLApplication.loginUser = null;
                        HLApplication.lastORGID = null;
                        HLApplication.lastORGNAME = null;
                        Urls.addressDataItem = null;
                        SharedPreferences sp = getSharedPreferences("user", Context.MODE_PRIVATE);
                        Editor editor = sp.edit();
                        // The whole "user" file is wiped, while only the two last-store keys are
                        // removed from "shop" and its other entries stay.
                        editor.clear();
                        editor.commit();
                        SharedPreferences sp1 = getSharedPreferences("shop", Context.MODE_PRIVATE);
                        Editor editor1 = sp1.edit();
                        editor1.remove("lastorgname");
                        editor1.remove("lastorgid");
                        editor1.commit();
                        Intent intent = new Intent(SettingActivity.this,
                                LoginActivity.class);
                        startActivity(intent);
                        dialog.dismiss();
                        // Finishing removes the settings screen from the back stack, so leaving
                        // the login screen does not come back here.
                        finish();
                    }
                });

                // 取消
                LinearLayout cancle_btn_layout = (LinearLayout) window
                        .findViewById(R.id.cancle_btn_layout);
                cancle_btn_layout.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        dialog.dismiss();
                    }
                });
                // 关闭
                ImageView iv_close = (ImageView) window.findViewById(R.id.iv_close);
                iv_close.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.setting_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onEvent(context, "我的设置");
    }

    // 检查是否设置密码
    public void checkpassword() {
        // showData hides the progress bar first on every path, including a null reply.
        showProgressBar();
        new OptData<YanzhengmaBean>(thisActivity).readData(new QueryData<YanzhengmaBean>() {

            @Override
            public void showData(YanzhengmaBean YanzhengmaBean) {
                hideProgressBar();
                if (YanzhengmaBean != null) {
                    if (YanzhengmaBean.getData() != null && YanzhengmaBean.isok()) {
                        // Example: isset "1" gives the label "修改密码" and passwrodype 0; isset "0"
                        // or any other non-empty value gives "设置密码" and 1; a null or empty isset
                        // changes neither.
                        if (YanzhengmaBean.getData().getIsset() != null
                                && !YanzhengmaBean.getData().getIsset().equals("")) {
                            if (YanzhengmaBean.getData().getIsset().equals("1")) {
                                // 修改密码
                                tv_password.setText("修改密码");
                                passwrodype = 0;
                            } else {
                                // 设置密码
                                tv_password.setText("设置密码");
                                passwrodype = 1;
                            }
                        }
                    } else {
                        // A false ok flag or missing data shows the server's message; a null bean
                        // gets the generic server-error toast below.
                        ShowUtil.showToast(thisActivity, "是否设置过密码 服务器：" + YanzhengmaBean.getMsg());
                    }
                } else {
                    ShowUtil.showToast(thisActivity, "服务器出错");
                }
            }

            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest();
                Map<String, Object> values = new HashMap<String, Object>();
                // Reads the member number from the static loginUser, so this screen expects a
                // logged-in user when it opens.
                values.put("memberno", HLApplication.loginUser.memberno);
                return httpNetRequest.connect(
                        "https://app.vendor.example/member/isSetPassword.htm",
                        Urls.setdatas(values, thisActivity));
            }
        }, YanzhengmaBean.class);

    }
}
