/*
 * Shows the my_resetpwd_activity layout and, from initData, sends one agent query with a fixed
 * member number. Clicks, views and listeners are left empty.
 */
package com.example.huilin;

import android.util.Log;
import android.view.View;

import com.example.estewardslib.base.BaseActivity;
import com.example.estewardslib.util.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.example.estewardslib.util.QueryData;
import com.example.huilin.wode.bean.MyAgentDataBean;
import com.zensavan.huilin.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 修改密码
 */
public class ResetPwdActivity extends BaseActivity implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		
	}
	@Override
	protected int getLayoutId() {
		
		return R.layout.my_resetpwd_activity;
	}

	@Override
	protected void initView() {

	}
	@Override
	protected void setListener() {
		
	}
	@Override
	protected void initData() {
		MyTest();
	}
	private void MyTest(){
		showProgressBar();
		// 请求数据
		new OptData<MyAgentDataBean>(this).readData(
				new QueryData<MyAgentDataBean>() {

					@Override
					public void showData(MyAgentDataBean t) {
						hideProgressBar();
						// The parsed bean is not used further: a null result is logged, and any
						// other result only hides the progress bar.
						if (t == null) {
							Log.e("1111111111111", t+"");
						}
					}
					@Override
					public String callData() {
						HttpNetRequest httpNetRequest = new HttpNetRequest();
					
						// The query string is written out by hand here instead of being built
						// through Urls.setdatas as in the other screens.
						String jsonString = "?memberno=" + 53;
						return httpNetRequest
								.connect(
										"https://api.service.example/member/queryAgent.htm",
										jsonString);
					}
				}, MyAgentDataBean.class);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// 友盟统计
		MobclickAgent.onEvent(context, "重新设置密码");
	}
}
