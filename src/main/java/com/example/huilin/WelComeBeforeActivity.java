/*
 * Shows a splash screen for two seconds, then opens either HomeActivity or WelComeActivity.
 * onCreate sets the layout and starts a worker thread with the activity itself as the Runnable.
 * run() sleeps and then chooses the next screen from the "flag" boolean in the "welcome"
 * preferences. isLoginUser copies the saved user, last shop and region from shared preferences
 * into HLApplication's static fields and into the application instance. Each resume also logs an
 * analytics event.
 */
package com.example.huilin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.example.estewardslib.base.BaseActivity;
import com.example.huilin.wode.bean.UserModel;
import com.zensavan.huilin.R;
import com.umeng.analytics.MobclickAgent;

public class WelComeBeforeActivity extends BaseActivity implements View.OnClickListener, Runnable{

	/**
	 * The application cast to HLApplication. isLoginUser writes the shop and region to its fields
	 * as well as to the class's static fields.
	 */
	private HLApplication location;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		location = (HLApplication) this.getApplication();//获取全局变量
		new LinearLayout.LayoutParams(80, 80);
		setContentView(R.layout.activity_welcome_layout);
		// A MAIN/LAUNCHER start while other activities already sit below this one finishes at once
		// and returns before the thread starts. The existing task is shown instead of a second
		// splash.
		if (!this.isTaskRoot()) { 
			Intent mainIntent = getIntent();   
			String action = mainIntent.getAction();   
				if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)){   
					finish();   
					return;   
				}   
		} 
		// run() executes on this plain thread, not the UI thread, and calls startActivity and
		// finish from there.
		new Thread(this).start();
	}
	
	public void isLoginUser(){
		// Preferences are read only when no user is held or the held user has an empty tel.
		if(HLApplication.loginUser == null || HLApplication.loginUser.tel.equals("")){
			String tel = getSharedPreferences("user", MODE_PRIVATE).getString("tel", null);
			String password = getSharedPreferences("user", MODE_PRIVATE).getString("password", null);
			String memberno = getSharedPreferences("user", MODE_PRIVATE).getString("memberno", null);
			String shop_id = getSharedPreferences("user", MODE_PRIVATE).getString("shop_id", "819089");
			Integer typemark = getSharedPreferences("user", MODE_PRIVATE).getInt("typemark", 0);
			String accountnumber = getSharedPreferences("user", MODE_PRIVATE).getString("accountnumber", null);
			String shop_name = getSharedPreferences("user", MODE_PRIVATE).getString("shop_name", "示例O2O旗舰店");
			String headpic = getSharedPreferences("user", MODE_PRIVATE).getString("headpic", null);
			
			// A user is built if any one of tel, password or memberno was saved. The other fields
			// may stay null, except shop_id and shop_name, which have defaults.
			if(tel != null || password != null || memberno != null){
				HLApplication.loginUser = new UserModel();
				HLApplication.loginUser.tel = tel;
				HLApplication.loginUser.password = password;
				HLApplication.loginUser.memberno = memberno;
				HLApplication.loginUser.shop_id = shop_id;
				HLApplication.loginUser.typemark = typemark;
				HLApplication.loginUser.accountnumber = accountnumber;
				HLApplication.loginUser.shop_name = shop_name;
				HLApplication.loginUser.headpic = headpic;
			}
		}
		
		String lastorgid = getSharedPreferences("shop", MODE_PRIVATE).getString("lastorgid", null);
		String lastorgname = this.getSharedPreferences("shop", MODE_PRIVATE).getString("lastorgname", null);
		String regionid = this.getSharedPreferences("shop", MODE_PRIVATE).getString("regionid", null);
		// lastorgname is copied only together with a saved lastorgid, even if the name itself is
		// null.
		if(lastorgid != null){
			HLApplication.lastORGID = lastorgid;
			HLApplication.lastORGNAME = lastorgname;
			location.lastORGID = lastorgid;
			location.lastORGNAME = lastorgname;
		}
		if(regionid != null){
			HLApplication.REGIONID = regionid;
			location.REGIONID = regionid;
		}
	}

	@Override
	protected int getLayoutId() {
		// The layout comes from setContentView in onCreate, not from this value.
		return 0;
	}

	@Override
	protected void initView() {
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void setListener() {
		
	}

	@Override
	public void onClick(View v) {
		
	}

	@Override
	public void run() {
		try {
			Thread.sleep(2000);
			// Left with Back during the wait: no next screen.
			if (isFinishing()) {
				return;
			}
			// With no stored flag the default false applies, so a first start goes to
			// WelComeActivity.
			if (getSharedPreferences("welcome", MODE_PRIVATE).getBoolean("flag", false)) {
				startActivity(new Intent(WelComeBeforeActivity.this, HomeActivity.class));
				finish();
			}else {
				//第一次进入app
				startActivity(new Intent(WelComeBeforeActivity.this, WelComeActivity.class));
				finish();
			}
		} catch (Exception e) {
		}			
	}
	@Override
	protected void onResume() {
		super.onResume();
		// context is inherited from BaseActivity.
		MobclickAgent.onEvent(context, "欢迎页之前页面");
	}
}
