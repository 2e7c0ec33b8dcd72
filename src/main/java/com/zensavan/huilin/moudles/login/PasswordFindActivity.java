/*
 * Runs the password-recovery screen. It loads an image code, sends an SMS code to the entered
 * phone number, then submits the phone and SMS code and passes the phone number on to
 * PasswordResetActivity. A shared Handler drives a one-second countdown on the get-code button.
 * The button is unclickable while the countdown runs and becomes clickable again when it ends or
 * when the SMS request fails. Pending ticks are removed when the screen is destroyed.
 */
package com.zensavan.huilin.moudles.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zensavan.huilin.R;
import com.zensavan.huilin.base.BaseActivity;
import com.zensavan.huilin.bean.AuthImage;
import com.zensavan.huilin.interfaces.SingleClickListener;
import com.zensavan.huilin.utils.DeviceInfoUtil;
import com.zensavan.huilin.utils.JsonUtils;
import com.zensavan.huilin.utils.StringUtils;
import com.zensavan.huilin.utils.ToastUtils;
import com.zensavan.huilin.utils.http.HttpRequestUtils;
import com.zensavan.huilin.utils.http.ResultCallback;
import com.zensavan.huilin.utils.image.ImageDisplay;
import com.dranotia.dialoglibrary.StringUtil;

import java.util.Locale;

/**
 * 密码找回
 */

public class PasswordFindActivity extends BaseActivity {

    @BindView(R.id.et_tel)
    EditText etTel;
    @BindView(R.id.et_image_auth)
    EditText etImageAuth;
    @BindView(R.id.iv_image_auth)
    ImageView ivImageAuth;
    @BindView(R.id.rl_image_auth)
    RelativeLayout rlImageAuth;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;

    /**
     * Last phone and image-code values read from the inputs, refreshed on each click.
     */
    private String tel, imageAuth;

    private Handler mHandler = new Handler();
    /**
     * Seconds left in the SMS resend countdown. It is reset to 60 before each SMS request.
     */
    private int countDown = 60;
    private int unenabledColor = Color.parseColor("#aaaaaa");
    private int enabledColor = Color.parseColor("#ff7700");
    /**
     * Decrements before displaying, so a fresh countdown of 60 shows 59 on its first, immediate
     * run. Each later run reschedules itself one second on. When countDown reaches 0, about 59
     * seconds after the tap, the button switches back to the orange retry style and becomes
     * clickable. The gray style is reapplied on every tick.
     */
    private Runnable countDownRunnable = new Runnable() {
        @Override
        public void run() {
            tvGetCode.setText(String.format(Locale.getDefault(), "已发送%ds", --countDown));
            tvGetCode.setBackgroundResource(R.drawable.bg_border_gray_3dp);
            tvGetCode.setTextColor(unenabledColor);
            if (countDown < 1) {
                tvGetCode.setBackgroundResource(R.drawable.bg_border_orange_f70_3dp);
                tvGetCode.setText("重新获取");
                tvGetCode.setClickable(true);
                tvGetCode.setTextColor(enabledColor);
            } else {
                mHandler.postDelayed(countDownRunnable, 1000L);
            }
        }
    };

    @Override
    public int getLayoutID() {
        return R.layout.activity_password_find;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        mTabTitleBar.setCenterText("找回密码");
        // The image code loads as soon as the screen opens, and tapping its area fetches a new
        // one.
        requestAuthImage();
        rlImageAuth.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick() {
                requestAuthImage();
            }
        });
        tvGetCode.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick() {
                tel = etTel.getText().toString().trim();
                imageAuth = etImageAuth.getText().toString().trim();
                // Only rejects input shorter than 11 characters after trimming, so longer input
                // passes.
                if (StringUtils.isEmpty(tel) || tel.length() < 11) {
                    ToastUtils.showToast(mContext, "请输入正确的手机号");
                } else {
                    // The image code must be non-empty before the SMS request, since it is sent as
                    // checkCode.
                    if (StringUtils.isEmpty(imageAuth)) {
                        ToastUtils.showToast(mContext, "请输入图形码");
                        return;
                    }
                    requestAuthCode(tel, imageAuth);
                }
            }
        });
        llBottom.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick() {
                tel = etTel.getText().toString().trim();
                imageAuth = etImageAuth.getText().toString().trim();
                // Here the image code is read but not checked. Only the phone and SMS code gate
                // the submit.
                String authcode = etCode.getText().toString().trim();
                if (StringUtils.isEmpty(tel) || tel.length() < 11) {
                    ToastUtils.showToast(mContext, "请输入正确的手机号");
                } else {
                    if (StringUtils.isEmpty(authcode)) {
                        ToastUtils.showToast(mContext, "请输入验证码");
                        return;
                    }
                    requestSubmit(tel,authcode);
                }
            }
        });
    }

    /**
     * On success the phone number is passed on under KEY_TELPHONE, the key PasswordResetActivity
     * reads. This screen then finishes, so Back does not return to it.
     */
    private void requestSubmit(final String tel, String authcode) {
        showLoading();
        new HttpRequestUtils(mActivity).url("/member/memberForgetPassWord.htm").
                params("tel",tel).params("identicode",authcode).post(new ResultCallback() {
            @Override
            public void onSuccess(String response, String message) {
                hideLoading();
                Intent intent = new Intent(mContext,PasswordResetActivity.class);
                intent.putExtra("KEY_TELPHONE",tel);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailure(String code, String msg) {
                hideLoading();
                ToastUtils.showToast(mContext,msg);
            }
        });
    }

    /**
     * 图形验证码
     */
    private void requestAuthImage() {
        showLoading();
        // Sends the device ID as imei. The image is shown only when the response parses to an
        // AuthImage with a non-empty imgUrl.
        new HttpRequestUtils(mContext)
                .url("/front/agentOrgTask/genImgVerificationCode.htm")
                .params("imei", DeviceInfoUtil.getDeviceID(mContext))
                .post(new ResultCallback() {
                    @Override
                    public void onSuccess(String response, String message) {
                        hideLoading();
                        AuthImage authImage = JsonUtils.getObject(response, AuthImage.class);
                        if (authImage == null || StringUtil.isEmpty(authImage.imgUrl)) {
                            // A missing object or URL is routed through onFailure with code "-1",
                            // so loading is hidden and a toast shown as for any server error.
                            onFailure("-1", "图形验证码url为空");
                        } else {
                            ImageDisplay.getInstance().show(ivImageAuth, authImage.imgUrl);
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        hideLoading();
                        ToastUtils.showToast(mContext, msg);
                    }
                });
    }

    /**
     * 短信验证码
     */
    private void requestAuthCode(String tel, final String imageAuth) {
        // Removing any pending tick before resetting stops two runnables from counting down at
        // once, which would drop two seconds per second.
        mHandler.removeCallbacks(countDownRunnable);
        countDown = 60;
        mHandler.post(countDownRunnable);
        // The countdown starts and the button locks before the request is sent, not on success.
        tvGetCode.setClickable(false);
        new HttpRequestUtils(mContext)
                .url("/member/sendFindPassWordCode.htm")
                .params("tel", tel)
                .params("checkStatus", "1")
                .params("checkCode", imageAuth)
                .params("imei", DeviceInfoUtil.getDeviceID(mContext))
                .post(new ResultCallback() {
                    // Success changes nothing. The running countdown alone decides when the button
                    // can be clicked again.
                    @Override
                    public void onSuccess(String response, String message) {

                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        ToastUtils.showToast(mContext, msg);
                        // Failure ends the countdown early and restores the retry style, so the
                        // user can request again at once.
                        tvGetCode.setBackgroundResource(R.drawable.bg_border_orange_f70_3dp);
                        tvGetCode.setText("重新获取");
                        tvGetCode.setClickable(true);
                        tvGetCode.setTextColor(enabledColor);
                        mHandler.removeCallbacks(countDownRunnable);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Removing the pending tick stops the runnable from touching the views after the activity
        // is destroyed.
        mHandler.removeCallbacks(countDownRunnable);
        super.onDestroy();
    }
}
