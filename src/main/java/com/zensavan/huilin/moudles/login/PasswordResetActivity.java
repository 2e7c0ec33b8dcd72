/*
 * Lets the user choose a new password after recovery. It checks the length and that both entries
 * match, then posts them with the phone number that PasswordFindActivity passed under
 * KEY_TELPHONE. On success it opens ResultShowActivity and finishes itself. On failure it shows
 * the server's message and stays open.
 */
package com.zensavan.huilin.moudles.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.zensavan.huilin.R;
import com.zensavan.huilin.base.BaseActivity;
import com.zensavan.huilin.interfaces.SingleClickListener;
import com.zensavan.huilin.moudles.mine.settings.ResultShowActivity;
import com.zensavan.huilin.utils.ToastUtils;
import com.zensavan.huilin.utils.http.HttpRequestUtils;
import com.zensavan.huilin.utils.http.ResultCallback;

/**
 * 重置密码
 */

public class PasswordResetActivity extends BaseActivity {

    @BindView(R.id.input_password)
    EditText inputPassword;
    @BindView(R.id.input_repeat)
    EditText inputRepeat;
    @BindView(R.id.action_confirm)
    TextView actionConfirm;

    @Override
    public int getLayoutID() {
        return R.layout.activity_password_rest;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        mTabTitleBar.setCenterText("重置密码");
        actionConfirm.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick() {
                String password = inputPassword.getText().toString().trim();
                String repeat = inputRepeat.getText().toString().trim();
                // Length is measured after trimming, so "  12345 " counts as 5 and is rejected.
                // Surrounding spaces are never part of the sent password.
                if (password.length() < 6) {
                    ToastUtils.showToast(mContext, "密码不能少于6个字符");
                    return;
                }
                // Both entries are compared after trimming.
                if (!password.equals(repeat)) {
                    ToastUtils.showToast(mContext, "两次密码输入不一致，请重新输入");
                    return;
                }
                requestResetPwd(password, repeat);
            }
        });
    }

    private void requestResetPwd(String newPwd, String newCofirmPwd) {
        // Read at submit time from the launching intent. If the extra is absent, tel is null.
        String tel = getIntent().getStringExtra("KEY_TELPHONE");
        showLoading();
        new HttpRequestUtils(mActivity)
                .url("/member/memberResetPassWord.htm")
                .params("tel", tel)
                .params("newPassWord", newPwd)
                .params("confirmNewPwd", newCofirmPwd)
                .post(new ResultCallback() {
                    @Override
                    public void onSuccess(String response, String message) {
                        hideLoading();
                        // Finishing after starting the result screen removes this form from the
                        // back stack.
                        Intent intent = new Intent(mContext, ResultShowActivity.class);
                        intent.putExtra("FROM_TYPE", 1);
                        startActivity(intent);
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
