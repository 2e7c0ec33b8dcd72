package com.example.huilin.zhifu.zhifubao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.huilin.HLApplication;
import com.example.huilin.faxian.shoujichongzhi.ChongZhiDetailActivity;
import com.example.huilin.gouwu.GouwuokActivity;
import com.example.huilin.url.Urls;

/**
 * 支付宝支付页面
 * <p>
 * Alipay stand-in: this build has no Alipay client, so a payment always answers unpaid; only a
 * test may set {@link #standInPaid} to follow the paid path. The order comes from the Urls fields
 * the pay-choice screens set (logbfpayid, price, miaoshu, phone).
 */
public class PayDemoActivity extends Activity {

	/**
	 * Alipay stand-in answer. False (unpaid) unless a test sets it; nothing in the app sets it.
	 */
	static boolean standInPaid = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		HLApplication.getinstence().addActivity(this);

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		int pad = (int) (16 * getResources().getDisplayMetrics().density);
		layout.setPadding(pad, pad, pad, pad);
		addText(layout, "支付宝支付");
		addText(layout, "订单号：" + Urls.logbfpayid);
		addText(layout, Urls.miaoshu);
		// 充值时显示充值的手机号
		if (!Urls.zhifutype && Urls.phone != null && !Urls.phone.equals("")) {
			addText(layout, "充值号码：" + Urls.phone);
		}
		addText(layout, "支付金额：￥" + Urls.price);
		Button payBtn = new Button(this);
		payBtn.setText("确认支付");
		payBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pay();
			}
		});
		layout.addView(payBtn);
		setContentView(layout);
	}

	private void addText(LinearLayout layout, String text) {
		TextView tv = new TextView(this);
		tv.setText(text);
		tv.setPadding(0, 8, 0, 8);
		layout.addView(tv);
	}

	/**
	 * 支付：未支付只提示，留在本页，可以再试或返回
	 */
	private void pay() {
		if (!standInPaid) {
			Toast.makeText(PayDemoActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
			return;
		}
		Toast.makeText(PayDemoActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
		Intent intent;
		if (Urls.zhifutype) {
			// 购物：下单成功页
			intent = new Intent(this, GouwuokActivity.class);
		} else {
			// 充值：充值详情
			intent = new Intent(this, ChongZhiDetailActivity.class);
			intent.putExtra("recordid", Urls.logbfpayid);
		}
		startActivity(intent);
		finish();
	}
}
