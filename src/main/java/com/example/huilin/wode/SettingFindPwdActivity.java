/*
 * First step of password recovery: the user enters a phone number, requests a verification code,
 * then submits the number and code for the server to check. The get-code view switches between an
 * active and an inactive look as the number field becomes non-empty or empty, and after a
 * successful send a MyCountTimer is attached to it. Both requests run through OptData, with
 * callData building the form from the tel and identicode fields and showData handling the parsed
 * BaseBean. When the server accepts the code, SettingForgetPwdActivity opens with the phone number
 * as its "tel" extra.
 */
package com.example.huilin.wode;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.estewardslib.base.BaseActivity;
import com.example.estewardslib.util.Header;
import com.example.estewardslib.util.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.example.huilin.BaseBean;
import com.example.huilin.url.Urls;
import com.example.huilin.wode.util.MyCountTimer;
import com.example.huilin.wode.util.Tel;
import com.zensavan.huilin.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.utils.Log;

import java.util.HashMap;
import java.util.Map;

public class SettingFindPwdActivity extends BaseActivity implements
        OnClickListener {

    private LinearLayout ll_setpwd_submit;
    private TextView tv_setpwd_getID;
    private EditText et_setpwd_tel, et_code;
    /**
     * Shared between the click handlers and the request callbacks; callData reads them when the
     * request runs, so they hold the values captured at the last click.
     */
    private String tel, identicode;

    @Override
    protected int getLayoutId() {
        return R.layout.my_set_find_pwd_activity;
    }

    @Override
    protected void initView() {
        mHeader = new Header(SettingFindPwdActivity.this, this);
        et_code = (EditText) findViewById(R.id.et_code);
        et_setpwd_tel = (EditText) findViewById(R.id.et_setpwd_tel);
        ll_setpwd_submit = (LinearLayout) findViewById(R.id.ll_setpwd_submit);
        tv_setpwd_getID = (TextView) findViewById(R.id.tv_setpwd_getID);
        // Starts in the grey, inactive look that afterTextChanged also uses when the field is
        // empty.
        tv_setpwd_getID.setTextColor(getResources().getColor(R.color.black333));
        tv_setpwd_getID.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_black_f0f0f0));
        // Setting a background drawable can replace a view's padding with the drawable's own, so
        // the padding is set again after every background change here and in afterTextChanged.
        tv_setpwd_getID.setPadding(30, 30, 30, 30);
    }

    @SuppressWarnings("deprecation")
	@Override
    protected void setListener() {
        mHeader.initNaviBar("校验验证码");
        ll_setpwd_submit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                resetPwdSubmit();
            }
        });

        tv_setpwd_getID.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is trimmed before both the emptiness check and isMobileNO. sendCode
                // reads the field again and trims it.
                tel = et_setpwd_tel.getText().toString().trim();
                if (tel.trim().equals("")) {
                    ShowUtil.showToast(getApplicationContext(), "请输入手机号码");
                } else {
                    // Empty input is reported before the format check, so each case gets its own
                    // message.
                    if (isMobileNO(tel)) {
                        sendCode();
                    } else {
                        ShowUtil.showToast(getApplicationContext(),
                                "请输入正确手机号");
                    }
                }
            }
        });

        et_setpwd_tel.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void afterTextChanged(Editable s) {
                // Any character, even a space, switches to the active look, although the click
                // handler trims the number before checking it.
                if (s.toString().length() > 0) {
                    tv_setpwd_getID.setTextColor(ContextCompat.getColor(SettingFindPwdActivity.this, R.color.white));
                    tv_setpwd_getID.setBackgroundDrawable(ContextCompat.getDrawable(SettingFindPwdActivity.this, R.drawable.shape_blue));
                    tv_setpwd_getID.setPadding(30, 30, 30, 30);
                } else {
                    tv_setpwd_getID.setTextColor(ContextCompat.getColor(SettingFindPwdActivity.this, R.color.black333));
                    tv_setpwd_getID.setBackgroundDrawable(ContextCompat.getDrawable(SettingFindPwdActivity.this, R.drawable.shape_black_f0f0f0));
                    tv_setpwd_getID.setPadding(30, 30, 30, 30);
                }
            }
        });

    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
    }

    // 重置密码提交按钮
    public void resetPwdSubmit() {
        tel = et_setpwd_tel.getText().toString().trim();
        // The code is not trimmed, so only an exactly empty field is caught by the check below.
        identicode = et_code.getText().toString();
        // Checks run in the order phone empty, phone format, code empty; the first failure shows a
        // toast and returns before the progress bar or any request.
        if (tel.equals("")) {
            ShowUtil.showToast(getApplicationContext(), "请输入手机号码！");
            return;
        } else {
            if (!Tel.phone(tel)) {
                ShowUtil.showToast(getApplicationContext(), "请输入正确的手机号！");
                return;
            }
        }

        if (identicode.equals("")) {
            ShowUtil.showToast(getApplicationContext(), "请输入验证码！");
            return;
        }
        showProgressBar();
        new OptData<BaseBean>(this).readData(new QueryData<BaseBean>() {

            @Override
            public void showData(BaseBean BaseBean) {
                hideProgressBar();
                if (BaseBean != null) {
                    // Status "1" means the code was accepted; any other status shows the server
                    // message and stays on this screen, and a null bean only hides the progress
                    // bar.
                    if (BaseBean.getStatus().equals("1")) {
                        Intent intent = new Intent(SettingFindPwdActivity.this, SettingForgetPwdActivity.class);
                        intent.putExtra("tel", tel);
                        startActivity(intent);
                        // Registers this activity with ActivityCollector; it is not finished, so
                        // it stays beneath the next screen.
                        ActivityCollector.addActivity(SettingFindPwdActivity.this);
                    } else {
                        ShowUtil.showToast(SettingFindPwdActivity.this,
                                BaseBean.getMsg());
                    }
                }

            }

            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest();
                Map<String, Object> values = new HashMap<String, Object>();
                values.put("tel", tel);
                values.put("identicode", identicode);
                Log.i("设置 查找密码", "https://app.vendor.example/member/memberForgetPassWord" +
                        ".htm?tel=" + tel);
                return httpNetRequest.connect(
                        "https://app.vendor.example/member/memberForgetPassWord.htm",
                        Urls.setdatas(values,SettingFindPwdActivity.this));
            }
        }, BaseBean.class);
    }

    public void sendCode() {
        // Re-reads and trims the field, so the number sent matches the one the click handler
        // validated.
        tel = et_setpwd_tel.getText().toString().trim();
        showProgressBar();
        new OptData<BaseBean>(this).readData(new QueryData<BaseBean>() {
            @Override
            public void showData(BaseBean BaseBean) {
                hideProgressBar();
                if (BaseBean != null) {
                    // The server message is shown whether or not the send succeeded.
                    ShowUtil.showToast(SettingFindPwdActivity.this,
                            BaseBean.getMsg());
                    if (BaseBean.getStatus().equals("1")) {
                        // The timer receives 60000, 1000 and the get-code view, and it is created
                        // and started only when the status is "1".
                        MyCountTimer mc = new MyCountTimer(60000, 1000,
                                tv_setpwd_getID, SettingFindPwdActivity.this);
                        mc.start();
                    }
                }
            }

            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest();
                Map<String, Object> values = new HashMap<String, Object>();
                values.put("tel", tel);
                Log.i("设置密码发送电话", "https://app.vendor" +
                        ".example/member/sendFindPassWordCode.htm?tel=" + tel);
                return httpNetRequest
                        .connect("https://app.vendor.example/member/sendFindPassWordCode" +
                                ".htm", Urls.setdatas(values,SettingFindPwdActivity.this));
            }
        }, BaseBean.class);
    }

    /**
     * Applies the same Tel.phone rule that resetPwdSubmit uses, so requesting a code and
     * submitting accept the same numbers.
     */
    public static boolean isMobileNO(String mobiles) {
        return Tel.phone(mobiles);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records an analytics event each time this screen resumes.
        MobclickAgent.onEvent(context, "重置密码");
    }
}
