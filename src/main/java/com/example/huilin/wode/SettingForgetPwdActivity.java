/*
 * Lets a user whose phone number arrives in the launching intent choose a new password. Clicking
 * the confirm button checks the two fields locally, and only when they pass does resetPwd run. It
 * builds a JSON string from the phone number, both fields and the stored userno and token, then
 * DES-encrypts it and sends it as a hex "param" value. On status "1" the success screen opens and
 * this activity is registered with ActivityCollector, whose finishAll the success screen calls.
 */
package com.example.huilin.wode;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.example.estewardslib.base.BaseActivity;
import com.example.estewardslib.util.Header;
import com.example.estewardslib.util.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.example.huilin.BaseBean;
import com.example.huilin.zhifu.zhifubao.DESUtil;
import com.zensavan.huilin.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 我的   重置密码     设置密码
 */
public class SettingForgetPwdActivity extends BaseActivity implements OnClickListener {
	private LinearLayout ll_myset_resetpwd_btn;

	private EditText et_set_newpwd, et_set_reset_newpwd;
	@Override
	protected int getLayoutId() {

		return R.layout.my_resetpwd_activity;
	}

	@Override
	protected void initView() {
		mHeader = new Header(this, this);

		et_set_newpwd = (EditText) findViewById(R.id.et_set_newpwd);
		et_set_reset_newpwd = (EditText) findViewById(R.id.et_set_reset_newpwd);

		ll_myset_resetpwd_btn = (LinearLayout) findViewById(R.id.ll_myset_resetpwd_btn);

	}

	@Override
	protected void initData() {

	}

	@Override
	protected void setListener() {
		mHeader.initNaviBar("重置密码");

		ll_myset_resetpwd_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String newPwd = et_set_newpwd.getText().toString();
				String resetPwd = et_set_reset_newpwd.getText().toString();
				// The length check runs first and returns early, so a blank or short entry is
				// reported as a length error. The blank checks below therefore only see 6-20
				// character input, where trim() still catches all-space input such as six spaces.
				if (newPwd.length() < 6 || newPwd.length() > 20) {
					ShowUtil.showToast(SettingForgetPwdActivity.this, "密码长度为6-20个字符");
					return;
				}
				if (newPwd.trim().equals("")) {
					ShowUtil.showToast(getApplicationContext(), "请输入 新密码 ！");
				}  else if(resetPwd.trim().equals("")) {
					ShowUtil.showToast(getApplicationContext(), "请输入 确认新密码 ！");
				}else if (!newPwd.equals(resetPwd)) {
					ShowUtil.showToast(getApplicationContext(), "重置密码 与 新密码不同，请重新输入！");

				} else {
					resetPwd();
				}

			}
		});

	}

	@Override
	public void onClick(View v) {

	}
	
	public void resetPwd() {
		Intent intent=getIntent();
		// The launching intent must carry a "tel" extra; it is read once here and captured by the
		// request callback.
		final String tel=intent.getExtras().getString("tel");
		
		showProgressBar();
		new OptData< BaseBean>(this).readData(new QueryData<BaseBean>() {
			@Override
			public String callData() {
				HttpNetRequest hnt = new HttpNetRequest();
				// Stored session values; a missing key puts an empty string into the JSON.
				SharedPreferences share = context.getSharedPreferences("user", Context.MODE_PRIVATE);
				// Backslashes are escaped before quotes so the backslashes added for quotes are
				// not doubled. For example, a\"b becomes a\\\"b. The fields are re-read here, so
				// the text sent is the text at request time.
				String p = "{\"tel\":\"" + tel + "\",\"newPassWord\":\""
						+et_set_newpwd.getText().toString().replace("\\", "\\\\").replace("\"", "\\\"")
						+ "\" ,\"confirmNewPwd\":\""
						+ et_set_reset_newpwd.getText().toString().replace("\\", "\\\\").replace("\"", "\\\"")
						+ "\" ,\"userno\":\"" + share.getString("userno", "")
						+ "\" ,\"token\":\"" + share.getString("token", "")
						+ "\"}";
				String paramStr="";
				try {
					// If encryption throws, paramStr stays empty and the request is still sent
					// with an empty param.
					paramStr = DESUtil.parseByte2HexStr(DESUtil.encrypt(p, "DES_KEY_PLACEHOLDER").getBytes()).toString();
 				
				} catch (Exception e) {
					e.printStackTrace();
				}
				String url = "https://app.shop.example/member/memberResetPassWord.htm";
				String jsonStr = hnt.connect(url,"?param="+paramStr);
				return jsonStr;
			}
			
			@Override
			public void showData(BaseBean t) {
				hideProgressBar();
				// A null result is only logged; the progress bar is already hidden and the user
				// sees no message.
				if(t==null){
					Log.e("1111111111111", ""+t);
				}else{
					// The server message is shown on both success and failure.
					ShowUtil.showToast(SettingForgetPwdActivity.this, t.getMsg());
					
					if(t.getStatus().equals("1")){
						Intent intent=new Intent(SettingForgetPwdActivity.this,SettingPwdOKActivity.class);
						startActivity(intent);
						ActivityCollector.addActivity(SettingForgetPwdActivity.this);
					}
				}
			}
			}, BaseBean.class);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onEvent(context, "校验密码");
	}
	
}
