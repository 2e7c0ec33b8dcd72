/*
 * Serves two modes chosen by the "passwrodype" int extra. With 0, the default when the extra is
 * absent, it changes an existing password using the old one; any other value sets a first password
 * and hides the old-password row. The header's right text acts as submit: it requires
 * HLApplication.loginUser, validates length and match, then calls sendPwd or setpwd. sendPwd sends
 * an encrypted JSON string and opens the success screen on status "1". setpwd sends a parameter
 * map and closes this screen on success.
 */
package com.example.huilin.wode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.estewardslib.base.BaseActivity;
import com.example.estewardslib.util.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.example.huilin.BaseBean;
import com.example.huilin.HLApplication;
import com.example.huilin.LoginActivity;
import com.example.huilin.bean.YanzhengmaBean;
import com.example.huilin.url.Urls;
import com.example.huilin.zhifu.zhifubao.DESUtil;
import com.zensavan.huilin.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的   设置密码（修改密码）
 */
public class SettingPwdActivity extends BaseActivity implements OnClickListener{

	
	private EditText et_mysetpasswd_oldpasswd;
	private TextView tv_head_right;
	private	EditText et_mysetpasswd_resetpasswd,et_mysetpasswd_newpasswd;
	private ImageView iv_back_left;
	private TextView tv_head_name;

	private LinearLayout ll_myset_password;
	/**
	 * Lets the anonymous listeners and callbacks use the activity as a Context directly.
	 */
	private Activity thisActivity = this;
	
	/**
	 * 0 means change mode and any other value means set mode; read in initView, used by
	 * setListener and the submit handler.
	 */
	private int passwrodype;
	
	@Override
	protected int getLayoutId() {
		return R.layout.my_set_password_activity;
	}

	@Override
	protected void initView() {
		iv_back_left = (ImageView) findViewById(R.id.iv_back_left);
		tv_head_name = (TextView) findViewById(R.id.tv_head_name);
		tv_head_right = (TextView) findViewById(R.id.tv_head_right);
		ll_myset_password = (LinearLayout) findViewById(R.id.ll_myset_password);
		
		passwrodype = getIntent().getIntExtra("passwrodype", 0);
		
		et_mysetpasswd_oldpasswd = (EditText) findViewById(R.id.et_mysetpasswd_oldpasswd);
		et_mysetpasswd_newpasswd = (EditText) findViewById(R.id.et_mysetpasswd_newpasswd);
		et_mysetpasswd_resetpasswd = (EditText) findViewById(R.id.et_mysetpasswd_resetpasswd);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void setListener() {
		// The mode picks the title; set mode also hides the old-password row because that field is
		// not used there.
		if(passwrodype==0){
			tv_head_name.setText("修改密码");
		
		}else{
			ll_myset_password.setVisibility(View.GONE);
			tv_head_name.setText("设置密码");

		}
		iv_back_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SettingPwdActivity.this.finish();
			}
		});
		tv_head_right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a logged-in user no validation runs and LoginActivity is opened instead.
				if(HLApplication.loginUser != null ){
					if(passwrodype==0){
						String oldpwd = et_mysetpasswd_oldpasswd.getText().toString();
						String newPwd = et_mysetpasswd_newpasswd.getText().toString();
						String resetPwd = et_mysetpasswd_resetpasswd.getText().toString();
						// Only the new password's length is checked, never the old one's; a
						// 5-character new password stops here before any comparison.
						if (newPwd.length() < 6 || newPwd.length() > 20) {
							ShowUtil.showToast(thisActivity, "密码长度为6-20个字符");
							return;
						}
						// Old and new are compared first, so identical entries are refused even
						// when the confirmation matches. For example, old, new and confirm all
						// "abc123" gets the same-password toast.
						if(oldpwd.equals(newPwd)){
							ShowUtil.showToast(getApplicationContext(), "新旧密码输入相同，请重新输入！");
						}else{
							if (!newPwd.equals(resetPwd)) {
								ShowUtil.showToast(getApplicationContext(), "重置密码 与 新密码不同，请重新输入！");

							} else {
								sendPwd();
							}
						}
						
					}else{
						
						// Set mode never reads the old-password field.
						String newPwd = et_mysetpasswd_newpasswd.getText().toString();
						String resetPwd = et_mysetpasswd_resetpasswd.getText().toString();
						if (newPwd.length() < 6 || newPwd.length() > 20) {
							ShowUtil.showToast(thisActivity, "密码长度为6-20个字符");
							return;
						}
					if (!newPwd.equals(resetPwd)) {
						ShowUtil.showToast(getApplicationContext(), "重置密码 与 新密码不同，请重新输入！");

					} else {
						// The checked values are passed in, unlike sendPwd, which re-reads the
						// fields inside its request.
						setpwd(newPwd,resetPwd);
					}
					}
				}else{
					ShowUtil.showToast(getApplicationContext(), "请先登录");

					Intent intent = new Intent(SettingPwdActivity.this, LoginActivity.class);
					startActivity(intent);
				}
			}
		});

	}

	@Override
	public void onClick(View v) {
	}
	
	@Deprecated
	public void sendPwd() {
		showProgressBar();
		new OptData<BaseBean>(this).readData(new QueryData<BaseBean>() {
			@Override
			public String callData() {
				HttpNetRequest hnt = new HttpNetRequest();
				SharedPreferences share = context.getSharedPreferences("user", Context.MODE_PRIVATE);
				// loginUser.memberno is safe to read here only because the click handler checked
				// loginUser first. Backslashes are escaped before quotes, so a\"b is sent as
				// a\\\"b.
				String p = "{\"memberno\":\"" 
						+ HLApplication.loginUser.memberno
						+ "\" ,\"password\":\""
						+et_mysetpasswd_oldpasswd.getText().toString().replace("\\", "\\\\").replace("\"", "\\\"")
						+ "\" ,\"newPassWord\":\""+
						et_mysetpasswd_newpasswd.getText().toString().replace("\\", "\\\\").replace("\"", "\\\"")
						+ "\" ,\"confirmNewPwd\":\""
						+ et_mysetpasswd_resetpasswd.getText().toString().replace("\\", "\\\\").replace("\"", "\\\"")
						+ "\" ,\"userno\":\"" + share.getString("userno", "")
						+ "\" ,\"token\":\"" + share.getString("token", "")
						+ "\"}";
				
				String paramStr="";
				try {
					// If encryption throws, paramStr stays empty and the request still goes out
					// with an empty param.
					paramStr = DESUtil.parseByte2HexStr(DESUtil.encrypt(p, "DES_KEY_PLACEHOLDER").getBytes()).toString();
				} catch (Exception e) {
					e.printStackTrace();
				}
				String url = "https://app.shop.example/member/updateMemberPwd.htm";
				String jsonStr = hnt.connect(url,"?param="+paramStr);
				return jsonStr;
			}
			
			@Override
			public void showData(BaseBean t) {
				hideProgressBar();
				// A null result only hides the progress bar; no message is shown.
				if (t != null) {
					if(t.getStatus().equals("1")){
						Intent intent=new Intent(SettingPwdActivity.this,SettingPwdOKActivity.class);
						// On success the server message is not shown. The success screen opens and
						// this activity is registered with ActivityCollector so the logout there
						// can close it.
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
						startActivity(intent);
						ActivityCollector.addActivity(SettingPwdActivity.this);
					}else{
						ShowUtil.showToast(SettingPwdActivity.this,t.getMsg());
					}
				}
			}
		}, BaseBean.class);
	}
	
	public void setpwd(final String pwd ,final String spwd) {
		showProgressBar();
		new OptData<YanzhengmaBean>(thisActivity).readData(new QueryData<YanzhengmaBean>() {
			@Override
			public String callData() {
				HttpNetRequest hnt = new HttpNetRequest();
				// Sent unencrypted as a map; Urls.setdatas builds the request data from it and the
				// activity.
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("memberno", HLApplication.loginUser.memberno);
				params.put("password", pwd);
				params.put("confirmpassword", spwd);
				String url = "https://app.shop.example/member/setPassword.htm";
				return hnt.connect(url,Urls.setdatas(params,thisActivity));
			}
			
			@Override
			public void showData(YanzhengmaBean t) {
				hideProgressBar();
				if (t != null) {
					// Success only toasts and finishes this screen; the user stays logged in,
					// unlike change mode.
					if (t.getStatus().equals("1")) {
						ShowUtil.showToast(thisActivity,"密码设置成功");
						finish();
					} else {
						ShowUtil.showToast(thisActivity, t.getMsg());
					}
				}else{
					// Unlike sendPwd, a null result gets a generic server-error toast.
					ShowUtil.showToast(thisActivity, "服务器出错");

				}
			}
		}, YanzhengmaBean.class);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onEvent(context, "设置密码");
	}
	
}
