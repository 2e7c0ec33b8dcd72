/*
 * Registration screen where the user enters a phone number, requests a verification code, then
 * submits phone, code and password. onClick checks the fields before either request and shows a
 * toast for the first check that fails. The phone must be non-empty and accepted by Tel.phone; for
 * submit, the code and password must also be non-empty. Each request goes through OptData, with a
 * callData that posts the form to its endpoint and a showData that hides the progress bar and
 * toasts the server message. A status of "1" starts the code-button countdown after sending, or
 * closes the screen after registering.
 */
package com.example.huilin;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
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
import com.example.huilin.url.Urls;
import com.example.huilin.wode.bean.RegisteredDataBean;
import com.example.huilin.wode.util.MyCountTimer;
import com.example.huilin.wode.util.Tel;
import com.zensavan.huilin.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class RegisteredActivity extends BaseActivity implements View.OnClickListener {
	private ImageView iv_back_left;// 定义返回键

	private EditText et_registered_tel;// 手机号码
	private TextView tv_registered_getID;// 获取ID
	private EditText et_registered_id;// 验证码
	private EditText et_registered_setpwd;// 密码
	private ImageView iv_registered_showpwd;
	private LinearLayout ll_showpwd;// 密码开关
	private Button b_registered_submit;// 提交

	/**
	 * True while the password is masked. initData sets the masked state first, and each tap on
	 * ll_showpwd flips the icon, the transformation and this flag together, so they stay in step.
	 */
	private boolean cansee = false;

	@Override
	protected int getLayoutId() {
		return R.layout.my_registered_activity;
	}

	@Override
	protected void initView() {
		iv_back_left = (ImageView)findViewById(R.id.iv_back_left);

		et_registered_tel = (EditText)findViewById(R.id.et_registered_tel);
		tv_registered_getID = (TextView)findViewById(R.id.tv_registered_getID);
		et_registered_id = (EditText)findViewById(R.id.et_registered_id);
		et_registered_setpwd = (EditText)findViewById(R.id.et_registered_setpwd);
		iv_registered_showpwd = (ImageView)findViewById(R.id.iv_registered_showpwd);
		ll_showpwd = (LinearLayout)findViewById(R.id.ll_showpwd);
		b_registered_submit = (Button)findViewById(R.id.b_registered_submit);
	}

	@Override
	protected void setListener() {
		iv_back_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_registered_getID.setOnClickListener(this);
		b_registered_submit.setOnClickListener(this);
		ll_showpwd.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		iv_registered_showpwd.setImageResource(R.drawable.search_pwd1);
		et_registered_setpwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
		cansee = true;
	}

	// 获取ID
	public void getDataId() {
		System.out.println("https://api.service.example/member/sendRegisterCode.htm"
				+ "?tel="
				+ et_registered_tel.getText());
		showProgressBar();
		new OptData<RegisteredDataBean>(this).readData(
				new QueryData<RegisteredDataBean>() {

					@Override
					public void showData(RegisteredDataBean t) {
						hideProgressBar();
						// A null bean is only logged: no toast is shown and no countdown starts.
						if (t == null) {
							Log.e("1111111111111", "" + t);
						} else {
							ShowUtil.showToast(RegisteredActivity.this,
									t.getMsg());
							// Only status "1" starts the countdown, built with 60000 ms in total
							// and 1000 ms steps on tv_registered_getID.
							if (t.getStatus().equals("1")) {
								MyCountTimer mc = new MyCountTimer(60000,1000,tv_registered_getID, RegisteredActivity.this);
								mc.start();
								
							}
						}
					}

					@Override
					public String callData() {
						HttpNetRequest httpNetRequest = new HttpNetRequest();
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("tel", et_registered_tel.getText());
						return httpNetRequest.connect("https://api.service.example/member/sendRegisterCode.htm",Urls.setdatas(map, context));
					}
				}, RegisteredDataBean.class);
	}

	// 提交
	public void getDataSubmit() {
		System.out.println("https://api.service.example/member/memberRegister.htm"
				+ "?tel="
				+ et_registered_tel.getText()+"&identicode="+et_registered_id.getText());
		showProgressBar();
		new OptData<RegisteredDataBean>(this).readData(
				new QueryData<RegisteredDataBean>() {

					@Override
					public void showData(RegisteredDataBean t) {
						hideProgressBar();
						if (t == null) {
							Log.e("1111111111111", "" + t);
						} else {
							ShowUtil.showToast(RegisteredActivity.this,
									t.getMsg());
							if (t.getStatus().equals("1")) {
								// Success closes this screen; any other status leaves the form
								// filled for another try.
								finish();
							}
						}
					}

					@Override
					public String callData() {
						HttpNetRequest httpNetRequest = new HttpNetRequest();
						Map<String, Object> map = new HashMap<String, Object>();
						// The same phone field feeds both requests, so the number in the field
						// when submitting is the one registered, even if it changed after the code
						// was requested.
						map.put("tel", et_registered_tel.getText());
						map.put("password", et_registered_setpwd.getText());
						map.put("identicode", et_registered_id.getText());
						return httpNetRequest.connect("https://api.service.example/member/memberRegister.htm",Urls.setdatas(map, context));
					}
				}, RegisteredDataBean.class);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_registered_getID:
			// The phone text is trimmed before both checks, and empty input gets its own message
			// before the format check runs.
			if (et_registered_tel.getText().toString().trim().equals("")) {
				ShowUtil.showToast(this, "请输入手机号码");
			} else if (!isMobileNO(et_registered_tel.getText().toString()
					.trim())) {
				ShowUtil.showToast(getApplicationContext(), "请输入正确手机号！");
			} else {
				Log.i("我的注册",et_registered_tel.getText().toString());
				getDataId();
			}
			break;
		case R.id.ll_showpwd:
			if (cansee) {
				iv_registered_showpwd.setImageResource(R.drawable.search_pwd);
				et_registered_setpwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				cansee = false;
			} else {
				iv_registered_showpwd.setImageResource(R.drawable.search_pwd1);
				et_registered_setpwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
				cansee = true;
			}
			break;
		case R.id.b_registered_submit:
			// Checks run in this order: phone empty, phone format, code, password. They stop at
			// the first failure, so each tap shows at most one toast.
			if (et_registered_tel.getText().toString().trim().equals("")) {
				ShowUtil.showToast(this, "请输入手机号码");
			} else if (!isMobileNO(et_registered_tel.getText().toString()
					.trim())) {
				ShowUtil.showToast(getApplicationContext(), "请输入正确手机号！");
			} else if(et_registered_id.getText().toString().trim().equals("")){
				ShowUtil.showToast(getApplicationContext(), "请输入验证码");
			} else if(et_registered_setpwd.getText().toString().trim().equals("")){
				ShowUtil.showToast(getApplicationContext(), "请输入密码");
			} else {
				getDataSubmit();
			}
			break;
		}
	}

	/**
	 * Delegates to Tel.phone; onClick passes in the trimmed text.
	 */
	public static boolean isMobileNO(String mobiles) {
		return Tel.phone(mobiles);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// 友盟统计
		MobclickAgent.onEvent(context, "注册");
	}
}
