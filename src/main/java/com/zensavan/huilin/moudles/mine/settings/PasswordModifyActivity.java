/*
 * Collects a new password, plus the current one when a password already exists, checks it on the
 * device and posts it to one of two member endpoints. init reads the "hasSet" extra once into
 * passwordHasSet. That flag sets the title, decides whether the old-password field shows, and
 * picks which URL and parameter set requestModify sends. A confirm click runs attemptModify, which
 * stores lastPassword, password and repeat before calling requestModify, so the request carries
 * the values read at that click.
 */
package com.zensavan.huilin.moudles.mine.settings;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.huilin.R;
import com.zensavan.huilin.application.HuiApplication;
import com.zensavan.huilin.base.BaseActivity;
import com.zensavan.huilin.bean.UserModel;
import com.zensavan.huilin.utils.ToastUtils;
import com.zensavan.huilin.utils.http.HttpRequestUtils;
import com.zensavan.huilin.utils.http.ResultCallback;

public class PasswordModifyActivity extends BaseActivity {
    private static final String URL_SET_PASSWORD = "/member/setPassword.htm";
    private static final String URL_MODIFY_PASSWORD = "/member/updateMemberPwd.htm";

    @BindView(R.id.input_last)
    EditText inputLast;
    @BindView(R.id.input_password)
    EditText inputPassword;
    @BindView(R.id.input_repeat)
    EditText inputRepeat;
    @BindView(R.id.action_confirm)
    View actionConfirm;

    /**
     * Starts false, but init always overwrites it from the intent before any view or request uses
     * it.
     */
    private boolean passwordHasSet = false;
    private String lastPassword;
    private String password;
    private String repeat;

    @Override
    public int getLayoutID() {
        return R.layout.activity_password_modify;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // When the extra is missing, the default true selects modify mode: the old-password field
        // is shown and URL_MODIFY_PASSWORD is used.
        passwordHasSet = getIntent().getBooleanExtra("hasSet", true);
        initViews();
        bindListeners();
    }

    private void initViews() {
        mTabTitleBar.setCenterText(passwordHasSet ? "修改密码" : "设置密码");
        // GONE removes the field from the layout. attemptModify still reads it in set mode, but
        // only the modify request sends that value.
        inputLast.setVisibility(passwordHasSet ? View.VISIBLE : View.GONE);
    }

    private void bindListeners(){
        actionConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                attemptModify();
            }
        });
    }

    /**
     * Checks run in order (length, then non-empty confirmation, then equality); the first failure
     * shows a toast, moves focus and returns. For example, "abc12" has length 5 and fails the
     * first check, while "abc123" confirmed as "abc124" passes two checks and stops at the
     * equality test.
     */
    private void attemptModify(){
        // The old password gets no check here and can be empty when sent.
        lastPassword = inputLast.getText().toString();
        password = inputPassword.getText().toString();
        int len = password.length();
        if(len < 6 || len > 20){
            ToastUtils.showToast(mContext, "密码长度为6-20个字符");
            inputPassword.requestFocus();
            return;
        }
        repeat = inputRepeat.getText().toString();
        // The new password already has 6 to 20 characters, so an empty confirmation would also
        // fail the equality test; this check gives it its own prompt.
        if(TextUtils.isEmpty(repeat)){
            ToastUtils.showToast(mContext, "请输入新密码");
            inputRepeat.requestFocus();
            return;
        }
        if(!TextUtils.equals(password, repeat)){
            ToastUtils.showToast(mContext, "确认新密码 与 新密码不同，请重新输入！");
            inputRepeat.requestFocus();
            // Puts the cursor after the last character of the confirmation so the user can edit it
            // straight away.
            inputRepeat.setSelection(repeat.length());
            return;
        }
        requestModify();
    }

    //密码修改或设置
    private void requestModify(){
        // With no logged-in user the method returns without showing loading or giving any message,
        // because both endpoints need the member number.
        UserModel userModel = HuiApplication.getUserInfo();
        if(userModel == null){
            return;
        }
        // Every callback branch below calls hideLoading, so the indicator is cleared on both
        // success and failure.
        showLoading();
        HttpRequestUtils httpRequestUtils = new HttpRequestUtils(mContext);
        if(passwordHasSet){//密码修改
            // Modify mode sends the old password along with the new and confirmed ones. On success
            // it opens ResultShowActivity and finishes, so going back from the result screen skips
            // this form.
            httpRequestUtils.url(URL_MODIFY_PASSWORD)
                    .params("memberno", userModel.getMemberno())
                    .params("password", lastPassword)
                    .params("newPassWord", password)
                    .params("confirmNewPwd", repeat)
                    .post(new ResultCallback() {
                        @Override
                        public void onSuccess(String data, String msg) {
                            hideLoading();
                            Intent showIntent = new Intent(mContext, ResultShowActivity.class);
                            startActivity(showIntent);
                            finish();
                        }
                        @Override
                        public void onFailure(String code, String msg) {
                            hideLoading();
                            ToastUtils.showToast(mContext, msg);
                        }
                    });
        } else {//密码设置
            // Set mode sends only the new and confirmed passwords, under different parameter
            // names. On success it shows a toast and finishes without opening a result screen.
            httpRequestUtils.url(URL_SET_PASSWORD)
                    .params("memberno", userModel.getMemberno())
                    .params("password", password)
                    .params("confirmpassword", repeat)
                    .post(new ResultCallback() {
                        @Override
                        public void onSuccess(String data, String msg) {
                            hideLoading();
                            ToastUtils.showToast(mContext, "密码设置成功");
                            finish();
                        }
                        @Override
                        public void onFailure(String code, String msg) {
                            hideLoading();
                            ToastUtils.showToast(mContext, msg);
                        }
                    });
        }

    }
}
