/*
 * Dialog-style screen with two image buttons: enter opens WebViewActivity on a welfare page and
 * closes this screen, and cancel just closes it.
 */
package com.example.huilin;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.example.estewardslib.util.BaseDialogActivity;
import com.example.huilin.url.Urls;
import com.example.huilin.wode.WebViewActivity;
import com.zensavan.huilin.R;

public class HuodongActivity extends BaseDialogActivity{
	// 进入
	private ImageView iv_jinru;
	// 取消
	private ImageView iv_quxiao;
	
	@Override
	protected void initView() {
		iv_jinru = (ImageView) findViewById(R.id.iv_jinru);
		iv_quxiao = (ImageView) findViewById(R.id.iv_quxiao);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_huodong;
	}

	@Override
	protected void setListener() {
		iv_jinru.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HuodongActivity.this,
						WebViewActivity.class);
				String url;
				// Urls.isTest picks the test host or the production host; both append
				// HLApplication.lastORGID as the orgid query value.
				if (Urls.isTest) {
					url = "https://testpos.shop-service.example/hl_front/task/welfare.html?orgid="
							+ HLApplication.lastORGID;
				} else {
					url = "https://wsc.shop-service.example/task/welfare.html?orgid="
							+ HLApplication.lastORGID;
				}
				// The type value 1 is passed to WebViewActivity alongside the url.
				intent.putExtra("type", 1);
				intent.putExtra("url", url);
				startActivity(intent);
				// Finishing after the start removes this dialog, so going back from the web page
				// does not return to it.
				finish();
			}
		});
		iv_quxiao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void initData() {
	}
}
