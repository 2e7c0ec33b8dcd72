/*
 * Confirms a password change. Clicking the confirm text logs the user out: loginUser is set to
 * null and every entry in the "user" preferences is cleared. The activities registered with
 * ActivityCollector are then finished, LoginActivity is opened and this screen finishes itself.
 */
package com.example.huilin.wode;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.example.estewardslib.base.BaseActivity;
import com.example.estewardslib.util.Header;
import com.example.huilin.HLApplication;
import com.example.huilin.LoginActivity;
import com.zensavan.huilin.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 我的   修改密码成功
 */
public class SettingPwdOKActivity extends BaseActivity implements OnClickListener {

	private TextView my_setpwd_ok;
	 ActivityManager          activityManager;

	@Override
	protected void initView() {
		mHeader = new Header(this, this);

		my_setpwd_ok = (TextView) findViewById(R.id.my_setpwd_ok);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void setListener() {
		mHeader.initNaviBar("修改密码");

		my_setpwd_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				//实现注销
				HLApplication.loginUser = null;
				SharedPreferences share = getSharedPreferences("user", MODE_PRIVATE);
				SharedPreferences.Editor editor = share.edit();
				// clear() drops userno and token too, and commit() writes synchronously, so the
				// emptied session is stored before LoginActivity starts.
				editor.clear();
				editor.commit();
				
				// Finishes the password screens that registered themselves, so Back from the login
				// screen cannot return to them.
				ActivityCollector.finishAll();
				
				
				Intent i=new Intent(SettingPwdOKActivity.this,LoginActivity.class);
				startActivity(i);
				
				finish();
				
			}
		});
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected int getLayoutId() {
		return R.layout.my_set_passwordok_activity;
	}

	
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onEvent(context, "设置密码成功");
	}
	
	
}
