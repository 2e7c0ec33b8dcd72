/*
 * Drives a phone-number login screen with two modes, password or image-check plus SMS code,
 * switched by buttonSwitch through the isAuthSms flag. Listeners wired in bindListeners feed
 * attemptLogin, which validates the inputs, copies them into the username, password, authCodeImage
 * and authCodeSms fields and then calls requestLogin. In SMS mode the user first loads an image
 * code (requestAuthImage) and asks for a code (requestAuthCode), which starts a one-second
 * countdown on mHandler. A successful login saves a UserModel, announces the login by broadcast
 * and EventBus, queries a prize activity, may open the store screen, runs LoginHelp.CALLBACK and
 * finishes.
 */
package com.zensavan.huilin.moudles.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.huilin.R;
import com.zensavan.huilin.application.HuiApplication;
import com.zensavan.huilin.base.BaseActivity;
import com.zensavan.huilin.bean.ActivityInfo;
import com.zensavan.huilin.bean.AuthImage;
import com.zensavan.huilin.bean.LoginInfo;
import com.zensavan.huilin.bean.UserModel;
import com.zensavan.huilin.bean.event.LoginEvent;
import com.zensavan.huilin.help.UserInfoHelp;
import com.zensavan.huilin.interfaces.SingleClickListener;
import com.zensavan.huilin.moudles.main.store.AddVipStoreActivity;
import com.zensavan.huilin.utils.AppUtil;
import com.zensavan.huilin.utils.CheckUtils;
import com.zensavan.huilin.utils.DeviceInfoUtil;
import com.zensavan.huilin.utils.GrowingIOUtils;
import com.zensavan.huilin.utils.JsonUtils;
import com.zensavan.huilin.utils.LogUtil;
import com.zensavan.huilin.utils.StringUtils;
import com.zensavan.huilin.utils.ToastUtils;
import com.zensavan.huilin.utils.http.HttpRequestUtils;
import com.zensavan.huilin.utils.http.ResultCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity {
    /**
     * Intent action sent with sendBroadcast after each successful login.
     */
    public static final String BROADCAST_LOGIN = "huilin_broadcast_login";
    /**
     * Relative paths handed to HttpRequestUtils.url; all five requests below are sent with post.
     */
    private static final String URL_GET_ACTIVITY = "/member/queryPrize.htm";//获取抽奖页面地址
    private static final String URL_LOGIN_WITH_PASSWORD = "/member/memberLogin.htm";//密码登录
    private static final String URL_LOGIN_WITH_AUTH_CODE = "/loginByIdentiCode/memberLogin.htm";//验证码登录
    private static final String URL_GET_CODE = "/loginByIdentiCode/sendRegisterCode.htm";//获取验证码
    private static final String URL_GET_IMAGE = "/front/agentOrgTask/genImgVerificationCode.htm";//获取验证图
    /**
     * These fields are assigned by LoginActivity_ViewBinding and set back to null by its unbind,
     * so they must not be used after that.
     */
    @BindView(R.id.tv_back)
    TextView tvBack;//返回
    @BindView(R.id.text_hint)
    TextView textHint;//提示
    @BindView(R.id.password_parent)
    View passwordParent;
    @BindView(R.id.auth_parent)
    View authParent;
    @BindView(R.id.code_parent)
    View codeParent;
    @BindView(R.id.divider_username_focused)
    View dividerUsername;
    @BindView(R.id.divider_password_focused)
    View dividerPassword;
    @BindView(R.id.divider_auth_focused)
    View dividerAuth;
    @BindView(R.id.divider_code_focused)
    View dividerCode;
    @BindView(R.id.input_username)
    EditText inputUsername;//手机号输入
    @BindView(R.id.input_password)
    EditText inputPassword;//密码输入
    @BindView(R.id.input_auth)
    EditText inputAuth;//图形验证码输入
    @BindView(R.id.input_code)
    EditText inputCode;//验证码输入
    @BindView(R.id.action_clear)
    View actionClear;//清除
    @BindView(R.id.action_display)
    ImageView actionDisplay;//密码显示隐藏
    @BindView(R.id.image_auth)
    ImageView imageAuth;//图形验证码
    @BindView(R.id.action_code)
    TextView actionCode;//获取验证码
    @BindView(R.id.button_login)
    View buttonLogin;//登录
    @BindView(R.id.button_switch)
    TextView buttonSwitch;//切换登录方式
    @BindView(R.id.tv_forget_password)
    TextView tvForgetPwd;//忘记密码

    /**
     * Created with no looper argument, so it runs on the thread that builds the activity, the main
     * thread, where the countdown may update views.
     */
    private Handler mHandler = new Handler();
    /**
     * Seconds left on the SMS resend countdown; requestAuthCode resets it to 60 before each run.
     */
    private int countDown = 60;
    //定时器
    private Runnable countDownRunnable = new Runnable() {
        @Override
        public void run() {
            // Pre-decrement: from 60, the first tick, which requestAuthCode posts at once, shows
            // 59, and each later tick shows one less.
            actionCode.setText(String.format(Locale.getDefault(), "已发送%ds", --countDown));
            // When the decrement reaches 0 the countdown text is replaced by the retry label and
            // the button accepts taps again.
            if (countDown < 1) {
                actionCode.setText("重新获取");
                actionCode.setClickable(true);
            } else {
                // Reschedules itself every 1000 ms, so counting from 59 down to 0 takes about 59
                // seconds.
                mHandler.postDelayed(countDownRunnable, 1000);
            }
        }
    };

    /**
     * False by default, so the screen opens in password mode; attemptLogin, requestLogin and
     * saveLoginInfo all branch on it.
     */
    private boolean isAuthSms;
    /**
     * Set while an image-code request is in flight so repeated mode switches or image taps send no
     * second request; both callbacks clear it.
     */
    private boolean isRequestingAuthImage;

    /**
     * Filled during validation in attemptLogin or requestAuthCode and read later by requestLogin
     * and saveLoginInfo, so those must run after validation.
     */
    private String username;
    private String password;
    private String authCodeImage;
    private String authCodeSms;

    @Override
    public void init(Bundle savedInstanceState) {
        // Both user-info stores are cleared on every open, before any view setup, whether or not
        // the user goes on to log in.
        UserInfoHelp.clearUserInfo(mContext);
        HuiApplication.clearUseInfo();
        initViews();
        bindListeners();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        textHint.setText(String.format(Locale.getDefault(), "温馨提示：未注册汇掌柜帐号的手机号，登录时将自动注册 | v%s", AppUtil.getVersionName(mContext)));
        SharedPreferences preferences = getSharedPreferences("user", MODE_PRIVATE);
        // Prefills the phone from key "tel" in the "user" preferences, or leaves the field empty
        // when nothing is stored.
        inputUsername.setText(preferences.getString("tel", ""));
    }

    /**
     * 绑定监听器
     */
    private void bindListeners() {
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Each instrumented click listener first passes the click to VdsAgent.onClick and
                // then does its own work.
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        tvForgetPwd.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick() {
                startActivity(new Intent(mContext, PasswordFindActivity.class));
            }
        });
        // Each input shows its focus divider only while it holds focus and hides it with GONE
        // otherwise.
        inputUsername.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                dividerUsername.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            }
        });
        inputPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                dividerPassword.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            }
        });
        inputAuth.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                dividerAuth.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            }
        });
        inputCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                dividerCode.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            }
        });
        inputUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // INVISIBLE rather than GONE, so the clear icon keeps its space in the layout
                // while the phone field is empty.
                actionClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        });
        inputPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Likewise the show/hide icon appears only while the password field has text.
                actionDisplay.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        });
        actionClear.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                inputUsername.getText().clear();
            }
        });
        actionDisplay.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Compares the whole input type, so any type other than exactly text plus
                // password, including the visible-password one, takes the else branch and is
                // masked again.
                if (inputPassword.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                    actionDisplay.setImageResource(R.mipmap.ic_password_hide);
                    inputPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    actionDisplay.setImageResource(R.mipmap.ic_password_show);
                    inputPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Moves the cursor back to the end of the text after the input type changes.
                inputPassword.setSelection(inputPassword.getText().length());
            }
        });
        buttonSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Switching to SMS mode fetches a fresh image code every time; switching back only
                // swaps the visible groups and leaves typed values in place.
                isAuthSms = !isAuthSms;
                if (isAuthSms) {
                    passwordParent.setVisibility(View.GONE);
                    authParent.setVisibility(View.VISIBLE);
                    codeParent.setVisibility(View.VISIBLE);
                    buttonSwitch.setText("密码登录");
                    requestAuthImage();
                } else {
                    passwordParent.setVisibility(View.VISIBLE);
                    authParent.setVisibility(View.GONE);
                    codeParent.setVisibility(View.GONE);
                    buttonSwitch.setText("短信验证码登录");
                }
            }
        });
        imageAuth.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Tapping the image reloads it; the tap is ignored while a load is pending.
                requestAuthImage();
            }
        });
        actionCode.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                requestAuthCode();
            }
        });
        buttonLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                attemptLogin();
            }
        });
    }

    /**
     * 尝试登录
     */
    private void attemptLogin() {
        //获取手机号
        username = inputUsername.getText().toString().trim();
        // Phone checks come first in both modes: empty, then CheckUtils.isPhone; each failure
        // shows a toast, focuses the field and stops.
        if (TextUtils.isEmpty(username)) {
            //手机号为空
            ToastUtils.showToast(mContext, "请输入手机号码");
            inputUsername.requestFocus();
            return;
        }
        if (!CheckUtils.isPhone(username)) {
            //手机号格式不正确
            ToastUtils.showToast(mContext, "请输入正确手机号码");
            inputUsername.requestFocus();
            // Puts the cursor at the end of the rejected number for editing.
            inputUsername.setSelection(username.length());
            return;
        }
        // Only the fields of the current mode are read and checked; in SMS mode the password box
        // is ignored, and in password mode the two code boxes are.
        if (!isAuthSms) {//判断要输入的密码还是验证码
            password = inputPassword.getText().toString().trim();
            if (TextUtils.isEmpty(password)) {
                ToastUtils.showToast(mContext, "请输入登录密码");
                inputPassword.requestFocus();
                return;
            }
            // CheckUtils.isPasswordValid decides the allowed form; a non-empty but rejected
            // password gets its own message.
            if (!CheckUtils.isPasswordValid(password)) {
                ToastUtils.showToast(mContext, "请输入正确的登录密码");
                inputPassword.requestFocus();
                inputPassword.setSelection(password.length());
                return;
            }
            requestLogin();//密码登录
        } else {
            // Both codes only need to be non-empty here; no format check is done on either.
            authCodeImage = inputAuth.getText().toString().trim();
            if (TextUtils.isEmpty(authCodeImage)) {
                ToastUtils.showToast(mContext, "请输入图形验证码");
                inputAuth.requestFocus();
                return;
            }
            authCodeSms = inputCode.getText().toString().trim();
            if (TextUtils.isEmpty(authCodeSms)) {
                ToastUtils.showToast(mContext, "请输入短信验证码");
                inputCode.requestFocus();
                return;
            }
            // Same requestLogin as the password branch; it reads isAuthSms again to choose the
            // endpoint and parameters.
            requestLogin();//验证码登录
        }
    }

    /**
     * 获取验证图
     */
    private void requestAuthImage() {
        // Guard against overlapping requests; see isRequestingAuthImage.
        if (isRequestingAuthImage) {
            return;
        }
        isRequestingAuthImage = true;
        showLoading();
        new HttpRequestUtils(mContext)
                .url(URL_GET_IMAGE)
                .params("imei", DeviceInfoUtil.getDeviceID(this))
                .post(new ResultCallback() {
                    @Override
                    public void onSuccess(String result, String msg) {
                        hideLoading();
                        isRequestingAuthImage = false;
                        // An empty or unparsable result, or a missing imgUrl, goes through
                        // onFailure with code "-1" so the message is shown; hideLoading and the
                        // flag reset just run a second time there.
                        if (TextUtils.isEmpty(result)) {
                            onFailure("-1", msg);
                            return;
                        }
                        AuthImage authImage = JsonUtils.getObject(result, AuthImage.class);
                        if (authImage == null || TextUtils.isEmpty(authImage.imgUrl)) {
                            onFailure("-1", msg);
                            return;
                        }
                        // Glide loads the image from imgUrl into the image view asynchronously.
                        Glide.with(mContext).load(authImage.imgUrl).into(imageAuth);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        hideLoading();
                        isRequestingAuthImage = false;
                        ToastUtils.showToast(mContext, msg);
                    }
                });
    }

    /**
     * 获取验证码
     */
    private void requestAuthCode() {
        //获取手机号
        username = inputUsername.getText().toString().trim();
        // Same phone checks as attemptLogin, plus a non-empty image code; the SMS code field is
        // not needed yet.
        if (TextUtils.isEmpty(username)) {
            ToastUtils.showToast(mContext, "请输入手机号码");
            inputUsername.requestFocus();
            return;
        }
        if (!CheckUtils.isPhone(username)) {
            ToastUtils.showToast(mContext, "请输入正确手机号码");
            inputUsername.requestFocus();
            inputUsername.setSelection(username.length());
            return;
        }
        authCodeImage = inputAuth.getText().toString().trim();
        if (TextUtils.isEmpty(authCodeImage)) {
            ToastUtils.showToast(mContext, "请输入图形验证码");
            inputAuth.requestFocus();
            return;
        }
        // Removing pending ticks before resetting to 60 keeps a repeated request from running two
        // countdowns at once, which would count down twice per second.
        mHandler.removeCallbacks(countDownRunnable);
        countDown = 60;
        // The countdown starts and the button is disabled before the request is sent, so a quick
        // double tap cannot send twice.
        mHandler.post(countDownRunnable);
        actionCode.setClickable(false);
        new HttpRequestUtils(mContext)
                .url(URL_GET_CODE)
                .params("tel", username)
                .params("checkStatus", "1")
                .params("checkCode", authCodeImage)
                .params("imei", DeviceInfoUtil.getDeviceID(mContext))
                .post(new ResultCallback() {
                    // Nothing is done on success; the countdown already running is the only
                    // feedback.
                    @Override
                    public void onSuccess(String result, String msg) {

                    }

                    @Override
                    public void onFailure(String errorCode, String msg) {
                        // On failure the countdown is stopped and the button re-enabled at once
                        // with the retry label.
                        ToastUtils.showToast(mContext, msg);
                        actionCode.setText("重新获取");
                        mHandler.removeCallbacks(countDownRunnable);
                        actionCode.setClickable(true);
                    }
                });
    }

    /**
     * 登录
     */
    private void requestLogin() {
        // The button stays disabled unless onFailure runs; on success the activity finishes
        // instead.
        buttonLogin.setClickable(false);
        showLoading();
        HttpRequestUtils httpRequestUtils = new HttpRequestUtils(mContext);
        if (isAuthSms) {
            // Optional extra holding a URL-encoded query whose pairs are sent with the SMS login;
            // for example "x?a=1&b=2" decodes and then splits into a=1 and b=2.
            String registerSource = getIntent().getStringExtra("registerSource");
            Map<String, Object> params = new HashMap<>();
            if (StringUtils.isNotEmpty(registerSource)) {
                try {
                    // If decoding fails, the still-encoded string is parsed as it is.
                    registerSource = URLDecoder.decode(registerSource, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // With no "?" indexOf gives -1, so substring(0) keeps the whole string and all of
                // it is treated as pairs.
                String strSub = registerSource.substring(registerSource.indexOf("?") + 1);
                String[] strParaArr = strSub.split("&");
                if (strParaArr.length > 0) {
                    for (int i = 0; i < strParaArr.length; i++) {
                        // A pair without a value such as "c" or "c=" splits into fewer than two
                        // parts and is dropped; for "k=a=b" only "a" is kept as the value of k.
                        String[] strArr = strParaArr[i].split("=");
                        if (strArr.length > 1) {
                            params.put(strArr[0], strArr[1]);
                        }
                    }
                }
            }
            // Put after the extras, so tel and identicode always replace same-named keys from
            // registerSource.
            params.put("tel", username);
            params.put("identicode", authCodeSms);
            httpRequestUtils.url(URL_LOGIN_WITH_AUTH_CODE).params(params);
        } else {
            // Password login sends only tel and password and does not read registerSource.
            httpRequestUtils.url(URL_LOGIN_WITH_PASSWORD).params("tel", username).params("password", password);
        }
        httpRequestUtils.post(new ResultCallback() {
            @Override
            public void onSuccess(String result, String msg) {
                hideLoading();
                // An empty or unparsable result, or a success field other than "1", is handled as
                // failure with code "-1", which shows msg and re-enables the button.
                if (TextUtils.isEmpty(result)) {
                    onFailure("-1", msg);
                    return;
                }
                LoginInfo loginInfo = JsonUtils.getObject(result, LoginInfo.class);
                if (loginInfo == null || !TextUtils.equals("1", loginInfo.success)) {
                    onFailure("-1", msg);
                    return;
                }
                // Saved before the broadcast and event are sent, so stored user info is already
                // updated when they go out.
                saveLoginInfo(loginInfo);

                //通知登录成功
                sendBroadcast(new Intent(BROADCAST_LOGIN));
                EventBus.getDefault().post(new LoginEvent());

                // Not awaited: it returns at once when shop_id is empty, and its callbacks may
                // arrive after this activity has finished.
                requestActivity(loginInfo.shop_id, loginInfo.memberno);

                // The store screen is started in addition to the rest of this path: the callback
                // still runs and this activity still finishes.
                if (TextUtils.isEmpty(loginInfo.shop_id)) {
                    //商家编号为空：直接打开【新增线下门店】页面
                    Intent intent = new Intent(mContext, AddVipStoreActivity.class);
                    intent.putExtra("FROM_TYPE", 1);
                    startActivity(intent);
                }
                // Runs the static LoginHelp.CALLBACK if one is set; this class resets it to null
                // only in onBackPressed.
                if (LoginHelp.CALLBACK != null) {
                    LoginHelp.CALLBACK.postExec();
                }
                finish();
            }

            @Override
            public void onFailure(String code, String msg) {
                // Shared by request failures and by the result checks in onSuccess above.
                ToastUtils.showToast(mContext, msg);
                hideLoading();
                buttonLogin.setClickable(true);
            }
        });
    }

    /**
     * 查询最新活动
     */
    private void requestActivity(String orgid, String menberno) {
        // Only a login that returned a shop ID triggers the prize query.
        if (TextUtils.isEmpty(orgid)) {
            return;
        }
        new HttpRequestUtils(mContext)
                .url(URL_GET_ACTIVITY)
                .params("orgid", orgid)
                .params("memberno", menberno)
                .post(new ResultCallback() {
                    @Override
                    public void onSuccess(String result, String msg) {
                        // Empty or unparsable results are shown through onFailure as a toast of
                        // msg.
                        if (TextUtils.isEmpty(result)) {
                            onFailure("-1", msg);
                            return;
                        }
                        ActivityInfo activityInfo = JsonUtils.getObject(result, ActivityInfo.class);
                        if (activityInfo == null) {
                            onFailure("-1", msg);
                            return;
                        }
                        // Acts only when isprize is 1.
                        if (activityInfo.isprize == 1) {
                            LogUtil.e("LoginActivity", "todo: 跳转webView activityInfo.url");
                            ToastUtils.showToast(mContext, "todo: 跳转webView " + activityInfo.url);
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String msg) {
                        ToastUtils.showToast(mContext, msg);
                    }
                });
    }

    /**
     * 保存登录信息
     * 用户保存在本地的信息
     *
     * @param loginInfo 登录信息
     */
    private void saveLoginInfo(LoginInfo loginInfo) {
        // A null argument is ignored, leaving saved user info unchanged.
        if (loginInfo == null) {
            return;
        }
        UserModel userModel = new UserModel();
        userModel.setMemberno(loginInfo.memberno);
        // memberno fills both the member number and the user number.
        userModel.setUserno(loginInfo.memberno);
        userModel.setShop_id(loginInfo.shop_id);
        try {
            // typemark falls back to 1: a non-numeric value such as "abc" makes parseInt throw and
            // the catch stores 1.
            userModel.setTypemark(Integer.parseInt(StringUtils.checkString(loginInfo.typemark, "1")));
        } catch (Exception e) {
            userModel.setTypemark(1);
        }
        userModel.setAccountnumber(loginInfo.accountnumber);
        userModel.setShop_name(loginInfo.shop_name);
        userModel.setToken(loginInfo.token);
        // The phone number comes from the validated input, not from the response.
        userModel.setTel(username);
        // Stored only after a password login; in SMS mode the password field may still hold a
        // value from an earlier attempt, so it is skipped.
        if (!isAuthSms) {
            userModel.setPassword(password);
        }
        userModel.setUpdateStatus(loginInfo.updatestatus);
        UserInfoHelp.saveUserInfo(mContext, userModel);
        // Called after saveUserInfo, once the new user model is stored.
        GrowingIOUtils.setUserInfo(mContext);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending countdown tick so it cannot touch views after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean showDefaultTitleBar() {
        // The layout supplies its own back control, tvBack.
        return false;
    }

    @Override
    public void onBackPressed() {
        // Leaving with the back key discards any pending LoginHelp.CALLBACK so a later login does
        // not run it.
        LoginHelp.CALLBACK = null;
        super.onBackPressed();
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_login;
    }
}
