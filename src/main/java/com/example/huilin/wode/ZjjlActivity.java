/*
 * Activity whose hooks do nothing: it returns 0 as its layout id and sets up no views, listeners
 * or data.
 */
package com.example.huilin.wode;

import com.example.estewardslib.base.BaseActivity;

public class ZjjlActivity extends BaseActivity {

	@Override
	protected void initView() {

	}

	@Override
	protected int getLayoutId() {

		return 0;
	}

	@Override
	protected void setListener() {
		
	}

	@Override
	protected void initData() {
		
	}



}
