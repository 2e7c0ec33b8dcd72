/*
 * Signs a member in by phone plus password or by phone plus a code the server sends, with two
 * panels that the ll_passlogin and ll_yanzhengmalogin taps toggle. The login button checks the
 * fields of whichever panel is visible, then login() or yanzhengmalogin() runs an
 * OptData/QueryData pair: callData builds and sends the request, and showData handles the parsed
 * bean. On success both paths call gethuodong, then saveLoginUser, which fills
 * HLApplication.loginUser, updates the last-shop statics and writes the "user" SharedPreferences.
 * They then open SetVipShopIndex when the response has no shop_id, set Urls.isReLogin and finish.
 * State shared with other screens lives in static fields on HLApplication, Urls and NiudanUtil.
 */
package com.example.huilin;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.estewardslib.base.BaseActivity;
import com.example.estewardslib.util.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.example.huilin.bean.YanzhengmaBean;
import com.example.huilin.shouye.SetVipShopIndex;
import com.example.huilin.url.Urls;
import com.example.huilin.util.NiudanUtil;
import com.example.huilin.wode.ActivityCollector;
import com.example.huilin.wode.SettingFindPwdActivity;
import com.example.huilin.wode.WebViewActivity;
import com.example.huilin.wode.bean.LoginDataBean;
import com.example.huilin.wode.bean.MyVipShopUpdateBean;
import com.example.huilin.wode.bean.UserModel;
import com.example.huilin.wode.util.MyCountTimer;
import com.example.huilin.wode.util.Tel;
import com.example.huilin.zhifu.zhifubao.DESUtil;
import com.growingio.android.sdk.collection.GrowingIO;
import com.zensavan.huilin.R;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Most taps go through onClick's switch on view id; the back arrow and the clear icon have their
 * own anonymous listeners.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_login_version, tv_login_forgetpwd, tv_registered, tv_passlogin, tv_yanzhengmalogin, tv_yanzhengmaicon;

    private Button b_login;
    private EditText et_login_tel, et_login_pwd, et_yanzhengmalogin_tel, et_yanzhengmalogin_yanzhengma;

    private ImageView iv_back_left, iv_close;
    private LinearLayout ll_passlogin, ll_yanzhengmalogin, ll_totalpasslogin, ll_totalyanzhengmalogin, ll_regist_explain;

    /**
     * Raw "shuju" string extra from the launching intent; only yanzhengmalogin reads it, decoding
     * its query part into extra request parameters.
     */
    private String shuju;
    /**
     * Reused for both the SetVipShopIndex and RegisteredActivity launches.
     */
    private Intent intent;

    @Override
    protected int getLayoutId() {
        return R.layout.my_login_activity;
    }

    @Deprecated
    @Override
    protected void initView() {

        // Hides the static button held by NiudanUtil and nulls it, so later code that checks it
        // sees null.
        if (NiudanUtil.niudanButton != null) {
            NiudanUtil.niudanButton.setVisibility(View.GONE);
            NiudanUtil.niudanButton = null;
        }

        shuju = getIntent().getStringExtra("shuju");
        // Resets the last-shop statics to fixed defaults before any login; saveLoginUser
        // overwrites them with the server's shop_id and shop_name when a login succeeds.
        HLApplication.lastORGID = "819089";
        HLApplication.lastORGNAME = "示例O2O旗舰店";

        HLApplication.lastvip = "";
        HLApplication.last_flagactivity = "";

        tv_login_version = findViewById(R.id.tv_login_version);
        iv_back_left = findViewById(R.id.iv_back_left);

        b_login = findViewById(R.id.b_login);

        et_login_tel = findViewById(R.id.et_login_tel);
        et_login_pwd = findViewById(R.id.et_login_pwd);

        tv_login_forgetpwd = findViewById(R.id.tv_login_forgetpwd);
        tv_registered = findViewById(R.id.tv_registered);

        tv_passlogin = findViewById(R.id.tv_passwordlogin);
        tv_yanzhengmalogin = findViewById(R.id.tv_yanzhengmalogin);

        ll_passlogin = findViewById(R.id.ll_passlogin);
        ll_yanzhengmalogin = findViewById(R.id.ll_yanzhengmalogin);

        ll_totalpasslogin = findViewById(R.id.ll_totalpasslogin);
        ll_totalyanzhengmalogin = findViewById(R.id.ll_totalyanzhengmalogin);

        et_yanzhengmalogin_tel = findViewById(R.id.et_yanzhengmalogin_tel);
        et_yanzhengmalogin_yanzhengma = findViewById(R.id.et_yanzhengmalogin_yanzhengma);

        tv_yanzhengmaicon = findViewById(R.id.tv_yanzhengmaicon);
        // Padding is in pixels and is set again after every setBackgroundResource in the watcher,
        // because setting a background drawable replaces the view's padding with the drawable's
        // own.
        tv_yanzhengmaicon.setPadding(30, 30, 30, 30);

        iv_close = findViewById(R.id.iv_close);

        ll_regist_explain = findViewById(R.id.ll_regist_explain);
    }

    @Override
    protected void setListener() {
        // Hides any progress bar left by an in-flight request before closing the screen.
        iv_back_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideProgressBar();
                finish();
            }
        });
        b_login.setOnClickListener(this);
        tv_login_forgetpwd.setOnClickListener(this);
        tv_registered.setOnClickListener(this);

        ll_passlogin.setOnClickListener(this);
        ll_yanzhengmalogin.setOnClickListener(this);

        tv_yanzhengmaicon.setOnClickListener(this);

        // Restyles the get-code button and shows or hides the clear icon as the code-login phone
        // field changes.
        et_yanzhengmalogin_tel.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text counts as empty, so typing " " keeps the button grey and
                // the clear icon hidden.
                if (s.toString().trim().equals("")) {
                    iv_close.setVisibility(View.GONE);
                    tv_yanzhengmaicon.setTextColor(Color.parseColor("#999999"));
                    tv_yanzhengmaicon.setBackgroundResource(R.drawable.shape_black_f0f0f0);
                    tv_yanzhengmaicon.setPadding(30, 30, 30, 30);
                } else {
                    iv_close.setVisibility(View.VISIBLE);
                    tv_yanzhengmaicon.setTextColor(Color.parseColor("#FFFFFF"));
                    tv_yanzhengmaicon.setBackgroundResource(R.drawable.shape_blue);
                    tv_yanzhengmaicon.setPadding(30, 30, 30, 30);
                }
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // setText("") also fires afterTextChanged above, which greys the get-code button
                // again.
                et_yanzhengmalogin_tel.setText("");
                iv_close.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void initData() {
        // getVersionCode returns the versionName, or "" if the package lookup fails, so the tip
        // may end with "v " alone.
        tv_login_version.setText("温馨提示:未注册汇掌柜账号的手机号,登录时将自动注册" + "    |  v " + getVersionCode());

        // ORs the underline bit into the existing paint flags so any flags already set are kept.
        tv_passlogin.getPaint().setFlags(tv_passlogin.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG); //下划线
        tv_yanzhengmalogin.getPaint().setFlags(tv_yanzhengmalogin.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG); //下划线
    }

    /**
     * Runs after a successful login with the returned shop_id and memberno; when the response has
     * data.isprize == 1 it opens WebViewActivity on data.url. A null bean or null data only hides
     * the progress bar.
     */
    public void gethuodong(final String orgid, final String memberno) {
        showProgressBar();
        OptData<MyVipShopUpdateBean> od = new OptData<>(LoginActivity.this);
        od.readData(new QueryData<MyVipShopUpdateBean>() {

            @Override
            public String callData() {
                Map<String, Object> values = new HashMap<>();
                values.put("orgid", orgid);
                values.put("memberno", memberno);
                HttpNetRequest httpNetRequest = new HttpNetRequest();
                // The parameter map is encoded by Urls.setdatas, the same way as in
                // yanzhengmalogin and getyanzhengma.
                return httpNetRequest.connect(Urls.url_huodong, Urls.setdatas(values, LoginActivity.this));
            }

            @Override
            public void showData(MyVipShopUpdateBean t) {
                hideProgressBar();
                if (t != null) {
                    if ((t.data != null) && (t.data.isprize == 1)) {
                        Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
                        intent.putExtra("url", t.data.url);
                        startActivity(intent);
                    }
                }
            }
        }, MyVipShopUpdateBean.class);
    }

    public void login() {
        showProgressBar();
        // Disabling the button stops repeated taps from sending duplicate requests; showData
        // re-enables it at its end on every branch.
        b_login.setClickable(false);// 登录时按钮变灰
        OptData<LoginDataBean> od = new OptData<>(this);
        od.readData(new QueryData<LoginDataBean>() {

            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest();

                String mContent = "";
                // The JSON is built by hand, so the password gets backslashes escaped before
                // quotes; in the reverse order the backslash added before a quote would be
                // doubled, turning a"b into a\\"b instead of a\"b. The phone needs no escaping
                // because onClick has already checked it with isMobileNO. Both values are trimmed
                // here, while saveLoginUser stores the untrimmed password text.
                String content = "{\"tel\":\"" + et_login_tel.getText().toString().trim() + "\",\"password\":\"" + et_login_pwd.getText().toString().trim().replace("\\", "\\\\").replace("\"", "\\\"") + "\"}";
                try {
                    // DES-encrypts the JSON, takes the bytes of the resulting string and
                    // hex-encodes them; if anything throws, mContent stays "" and the request
                    // still goes out with an empty param.
                    mContent = DESUtil.parseByte2HexStr(DESUtil.encrypt(content, "DES_KEY_PLACEHOLDER").getBytes());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Log.i("用户登录", "https://app.shop.example/member/memberLogin.htm");

                // The hex string is the only request data, sent as a single param value.
                return httpNetRequest.connect("https://app.shop.example/member/memberLogin.htm", "?param=" + mContent);
            }

            @Override
            public void showData(LoginDataBean t) {
                hideProgressBar();
                // A null bean is only logged; the button is still re-enabled below.
                if (t == null) {
                    Log.e("1111111111111", "" + t);
                } else {
                    if (t.getData() != null) {
                        if (t.getData().success.intValue() == 1) {
                            // gethuodong shows the progress bar, and the hideProgressBar call two
                            // lines down hides it again right away while the gethuodong request
                            // continues.
                            gethuodong(t.getData().shop_id, t.getData().memberno);

                            saveLoginUser(t);
                            hideProgressBar();

                            // A member with no bound shop is sent to SetVipShopIndex; with or
                            // without it, this screen then finishes.
                            if (t.getData().shop_id == null || t.getData().shop_id.equals("")) {
                                intent = new Intent(LoginActivity.this, SetVipShopIndex.class);// 跳转界面
                                startActivity(intent);
                            }

                            // Static flag left for other screens to read after this screen
                            // finishes.
                            Urls.isReLogin = true;
                            finish();
                        } else {
                            // Server refusals show the server's msg text.
                            ShowUtil.showToast(LoginActivity.this, t.getMsg());
                        }
                    } else {
                        ShowUtil.showToast(LoginActivity.this, t.getMsg());
                    }
                }
                b_login.setClickable(true);
            }
        }, LoginDataBean.class);
    }

    /**
     * Same flow as login(), but tel and identicode go as a plain map through Urls.setdatas,
     * together with any key=value pairs carried in shuju.
     */
    public void yanzhengmalogin() {
        showProgressBar();
        b_login.setClickable(false);// 登录时按钮变灰
        OptData<LoginDataBean> od = new OptData<>(this);
        od.readData(new QueryData<LoginDataBean>() {

            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest();

                Map<String, Object> values = new HashMap<>();
                values.put("tel", et_yanzhengmalogin_tel.getText().toString().trim());
                values.put("identicode", et_yanzhengmalogin_yanzhengma.getText().toString().trim());

                if (shuju != null && !shuju.equals("")) {
                    // Shadows the field with a local copy, so decoding never changes the field
                    // itself.
                    String shuju = LoginActivity.this.shuju;
                    try {
                        // If decoding fails the raw value is kept.
                        shuju = URLDecoder.decode(shuju, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    // For "a.htm?x=1&y=2", indexOf gives 5, substring(6) is "x=1&y=2" and the loop
                    // adds x=1 and y=2. With no '?', indexOf is -1 and the whole string is parsed.
                    int weizhi = shuju.indexOf("?");
                    String mshuju = shuju.substring(weizhi + 1);
                    String[] shujus = mshuju.split("&");

                    if (shujus.length > 0) {
                        for (int i = 0; i < shujus.length; i++) {
                            String[] myshuju = shujus[i].split("=");
                            // Pairs with no value, such as "z" or "z=", are skipped; for "a=b=c"
                            // only "b" is kept. Keys from shuju are put after tel and identicode,
                            // so they can replace them.
                            if (myshuju.length > 1) {
                                values.put(myshuju[0], myshuju[1]);
                            }
                        }
                    }
                }

                System.out.println("验证码登录" + "https://app.shop.example/loginByIdentiCode/memberLogin.htm");

                return httpNetRequest.connect("https://app.shop.example/loginByIdentiCode/memberLogin.htm", Urls.setdatas(values, LoginActivity.this));
            }

            @Override
            public void showData(LoginDataBean t) {
                hideProgressBar();
                if (t == null) {
                    Log.e("1111111111111", "" + t);
                } else {
                    // A null data object falls through to the toast, the same as success != 1.
                    if (t.getData() != null && t.getData().success.intValue() == 1) {
                        gethuodong(t.getData().shop_id, t.getData().memberno);

                        saveLoginUser(t);
                        hideProgressBar();

                        if (t.getData().shop_id == null || t.getData().shop_id.equals("")) {
                            intent = new Intent(LoginActivity.this, SetVipShopIndex.class);// 跳转界面
                            startActivity(intent);
                        }

                        Urls.isReLogin = true;
                        finish();

                    } else {
                        ShowUtil.showToast(LoginActivity.this, t.getMsg());
                    }
                }
                b_login.setClickable(true);
            }
        }, LoginDataBean.class);
    }

    /**
     * 保存登录信息
     */
    public void saveLoginUser(LoginDataBean t) {
        // Replaces any earlier loginUser with a fresh UserModel built from the response plus the
        // typed fields.
        HLApplication.loginUser = new UserModel();

        // Switching to the code panel clears et_login_tel, so an empty password-phone field means
        // a code login and the code-login phone is used (trimmed); otherwise the password-panel
        // phone is stored untrimmed.
        HLApplication.loginUser.tel = et_login_tel.getText().toString().trim().equals("") ? et_yanzhengmalogin_tel.getText().toString().trim() : et_login_tel.getText().toString();
        // Stores the untrimmed password text; for a code login this field was cleared by the panel
        // switch, so "" is saved.
        HLApplication.loginUser.password = et_login_pwd.getText().toString();
        HLApplication.loginUser.memberno = t.getData().memberno;
        HLApplication.loginUser.shop_id = t.getData().shop_id;
        HLApplication.loginUser.typemark = t.getData().typemark;
        HLApplication.loginUser.accountnumber = t.getData().accountnumber;
        HLApplication.loginUser.shop_name = t.getData().shop_name;
        HLApplication.loginUser.token = t.getData().token;
        // userno gets the same value as memberno.
        HLApplication.loginUser.userno = t.getData().memberno;

        // The last-shop statics now follow the server response, replacing the defaults set in
        // initView.
        HLApplication.lastORGID = t.getData().shop_id;
        HLApplication.lastORGNAME = t.getData().shop_name;
        HLApplication.webviewstatus = "1";

        saveSharedPreferences(HLApplication.loginUser);

        // Analytics custom variables: memberno under the "orgid" key and the versionName under
        // "version".
        GrowingIO mGrowingIO = GrowingIO.getInstance();
        mGrowingIO.setCS1("orgid", HLApplication.loginUser.memberno);
        mGrowingIO.setCS2("version", getVersionCode());
    }

    /**
     * Returns the package's versionName, not its versionCode, and "" when NameNotFoundException is
     * caught.
     */
    public String getVersionCode() {
        String versionCode = "";
        // 获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo;
        try {
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionCode = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    /**
     * 保存登录信息
     */
    public void saveSharedPreferences(UserModel loginUser) {
        // Private "user" preferences file; each key is overwritten on every successful login.
        SharedPreferences mySharedPreferences = getSharedPreferences("user", MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();

        editor.putString("tel", loginUser.tel);
        editor.putString("password", loginUser.password);
        editor.putString("memberno", loginUser.memberno);
        editor.putString("userno", loginUser.userno);
        editor.putString("token", loginUser.token);
        editor.putString("shop_id", loginUser.shop_id);
        editor.putString("shop_name", loginUser.shop_name);
        editor.putString("accountnumber", loginUser.accountnumber);

        // typemark is an object that may be null; when it is null the key is not written, so any
        // value stored by an earlier login stays.
        if (loginUser.typemark != null) {
            editor.putInt("typemark", loginUser.typemark);
        }

        // commit writes to disk synchronously on the calling thread before returning.
        editor.commit();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login_forgetpwd:// 忘记密码
                Intent intent1 = new Intent(LoginActivity.this, SettingFindPwdActivity.class); // 设置找回密码Activity
                // Registers this activity with ActivityCollector before the find-password screen
                // opens.
                ActivityCollector.addActivity(LoginActivity.this);
                startActivity(intent1);
                break;
            case R.id.tv_registered:// 注 册
                intent = new Intent(LoginActivity.this, RegisteredActivity.class); // 注册页面
                startActivity(intent);
                break;
            case R.id.b_login:// 登录
                // Both panels are checked one after the other rather than with else; after either
                // toggle below exactly one panel is visible, so only one login path runs.
                if (ll_totalpasslogin.getVisibility() == View.VISIBLE) {
                    if (et_login_tel.getText().toString().trim().equals("")) {
                        ShowUtil.showToast(this, "请输入手机号码");
                    } else if (!isMobileNO(et_login_tel.getText().toString().trim())) {
                        ShowUtil.showToast(this, "请输入正确手机号码");
                    } else if (et_login_pwd.getText().toString().trim().equals("")) {
                        ShowUtil.showToast(this, "请输入登录密码");
                    } else {
                        login();
                    }
                }

                if (ll_totalyanzhengmalogin.getVisibility() == View.VISIBLE) {
                    if (et_yanzhengmalogin_tel.getText().toString().trim().equals("")) {
                        ShowUtil.showToast(this, "请输入手机号码");
                    } else if (!isMobileNO(et_yanzhengmalogin_tel.getText().toString().trim())) {
                        ShowUtil.showToast(this, "请输入正确手机号码");
                    } else if (et_yanzhengmalogin_yanzhengma.getText().toString().trim().equals("")) {
                        ShowUtil.showToast(this, "请输入验证码");
                    } else {
                        yanzhengmalogin();
                    }
                }
                break;
            // Switching to the password panel clears the code-login fields; clearing the phone
            // also fires its watcher and greys the get-code button.
            case R.id.ll_passlogin:
                ll_passlogin.setVisibility(View.GONE);
                ll_totalpasslogin.setVisibility(View.VISIBLE);

                ll_yanzhengmalogin.setVisibility(View.VISIBLE);
                ll_totalyanzhengmalogin.setVisibility(View.GONE);

                et_yanzhengmalogin_tel.setText("");
                et_yanzhengmalogin_yanzhengma.setText("");
                break;
            case R.id.ll_yanzhengmalogin:
                ll_passlogin.setVisibility(View.VISIBLE);
                ll_totalpasslogin.setVisibility(View.GONE);

                ll_yanzhengmalogin.setVisibility(View.GONE);
                ll_totalyanzhengmalogin.setVisibility(View.VISIBLE);

                // Clearing these fields is what lets saveLoginUser tell a code login from a
                // password login.
                et_login_tel.setText("");
                et_login_pwd.setText("");

                break;
            case R.id.tv_yanzhengmaicon:

                // Same phone checks as the login button, done before asking the server for a code.
                if (et_yanzhengmalogin_tel.getText().toString().trim().equals("")) {
                    ShowUtil.showToast(this, "请输入手机号码");
                } else if (!isMobileNO(et_yanzhengmalogin_tel.getText().toString().trim())) {
                    ShowUtil.showToast(getApplicationContext(), "请输入正确手机号码！");
                } else {
                    getyanzhengma();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取验证码
     */
    public void getyanzhengma() {
        showProgressBar();
        // Disabled for the request and re-enabled as soon as showData runs, whatever the result.
        tv_yanzhengmaicon.setClickable(false);// 获取验证码时按钮变灰
        OptData<YanzhengmaBean> od = new OptData<>(this);
        od.readData(new QueryData<YanzhengmaBean>() {

            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest();

                Map<String, Object> map = new HashMap<String, Object>();
                map.put("tel", et_yanzhengmalogin_tel.getText().toString().trim());
                // Built with the field context rather than LoginActivity.this, unlike the other
                // requests.
                return httpNetRequest.connect("https://app.shop.example/loginByIdentiCode/sendRegisterCode.htm",
                        Urls.setdatas(map, context));
            }

            @Override
            public void showData(final YanzhengmaBean t) {
                hideProgressBar();
                tv_yanzhengmaicon.setClickable(true);

                if (t != null) {
                    // Status other than "1" shows the server message. Status "1" with success
                    // other than "1" or null data shows nothing, and the button stays clickable.
                    if (t.getStatus().equals("1")) {
                        if (t.getData() != null) {
                            if (t.getData().getSuccess().equals("1")) {
                                // Hands the button to MyCountTimer with 60000 ms in total and a
                                // 1000 ms tick, started only after the server confirms the code
                                // was sent.
                                MyCountTimer mc = new MyCountTimer(
                                        60 * 1000, 1000, tv_yanzhengmaicon, LoginActivity.this);
                                mc.start();
                            }
                        }
                    } else {
                        ShowUtil.showToast(LoginActivity.this, t.getMsg());
                    }
                }
            }

        }, YanzhengmaBean.class);
    }

    /**
     * 验证是否手机号
     *
     * @param mobiles 需要验证的手机号码
     */
    public static boolean isMobileNO(String mobiles) {
        // The check itself lives in Tel.phone; all four phone checks on this screen go through
        // here.
        return Tel.phone(mobiles);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records an analytics event on every resume, not only the first display.
        MobclickAgent.onEvent(context, "登陆");
    }

    @Override
    public void onBackPressed() {
        // The default handling finishes the activity; the progress bar is hidden as well so none
        // is left showing.
        super.onBackPressed();
        hideProgressBar();
        finish();
    }

}
