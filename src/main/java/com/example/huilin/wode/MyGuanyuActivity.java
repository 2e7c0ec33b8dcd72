/*
 * About screen: it shows the installed app version name after a fixed prefix, sets the header
 * title, closes on the back arrow and reports a page event on each resume.
 */
package com.example.huilin.wode;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.estewardslib.base.BaseActivity;
import com.zensavan.huilin.R;
import com.umeng.analytics.MobclickAgent;

public class MyGuanyuActivity extends BaseActivity {
	private ImageView iv_back_left;
	private TextView tv_head_name;
	private TextView hl_version;


	@Override
	protected int getLayoutId() {
		return R.layout.my_guanyu_activity;
	}

	@Override
	protected void initView() {
		iv_back_left = (ImageView) findViewById(R.id.iv_back_left);
		tv_head_name = (TextView) findViewById(R.id.tv_head_name);
		hl_version = (TextView) findViewById(R.id.hl_version);

		// Any exception from the package lookup, such as NameNotFoundException, is only printed,
		// and the version view keeps its layout text.
		try {
			getVersionName();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void getVersionName() throws Exception
	{
		PackageManager packageManager = getPackageManager();
		// Flag 0 asks PackageManager for the basic package info only, which already includes
		// versionName.
		PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),0);
		hl_version.setText("汇掌柜  "+ packInfo.versionName);
	}


	@Override
	protected void setListener() {
		tv_head_name.setText("关于");

		iv_back_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	@Override
	protected void initData() {
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onEvent(context, "我的-关于");

	}
}
