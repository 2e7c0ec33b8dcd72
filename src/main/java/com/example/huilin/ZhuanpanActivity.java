/*
 * Dialog-styled activity with two image buttons. iv_quxiao closes it. iv_jinru opens the rotate
 * activity page in WebViewActivity and then closes the dialog; Urls.isTest chooses between the
 * test and production URL.
 */
package com.example.huilin;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.example.estewardslib.util.BaseDialogActivity;
import com.example.huilin.url.Urls;
import com.example.huilin.wode.WebViewActivity;
import com.zensavan.huilin.R;

public class ZhuanpanActivity extends BaseDialogActivity {
	private ImageView iv_quxiao, iv_jinru;
	@Override
	protected void initView() {
		iv_quxiao = (ImageView)findViewById(R.id.iv_quxiao);
		iv_jinru = (ImageView)findViewById(R.id.iv_jinru);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.dialog_dazhuanpan;
	}

	@Override
	protected void setListener() {
		iv_quxiao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		iv_jinru.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent;
				String url;
				intent = new Intent(ZhuanpanActivity.this, WebViewActivity.class);
				if(Urls.isTest){
					url = "https://testpos.example/hl_front/activity/rotate.html";
				} else {
					url = "https://wsc.example/activity/rotate.html"; //正式服
				}
				// finish() follows startActivity, so the dialog is not left on the back stack
				// under the web page.
				intent.putExtra("type", 1);
				intent.putExtra("url", url);
				startActivity(intent);
				finish();
			}
		});
	}

	@Override
	protected void initData() {
	}
	
}
