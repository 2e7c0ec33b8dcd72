/*
 * Shows the detail of one recharge order, picked by the recordid intent extra, and offers one
 * action button. initData starts getOrderData, whose callData sends the record id with the user's
 * number and token and returns the raw response. Its showData then hands a successful
 * ChongzhiDetailItem to setOrderData. setOrderData fills the text views and stores the phone,
 * amounts, address, order number and type in fields. The button listener later reads those fields
 * to build an intent for PayStyleActivity or to go back to ShouYeActivity.
 */
package com.example.huilin.faxian.shoujichongzhi;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.estewardslib.base.BaseActivity;
import com.example.estewardslib.util.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.example.huilin.HLApplication;
import com.example.huilin.LoginActivity;
import com.example.huilin.faxian.shoujichongzhi.bean.ChongzhiDetailBean;
import com.example.huilin.faxian.shoujichongzhi.bean.ChongzhiDetailItem;
import com.example.huilin.url.Urls;
import com.zensavan.huilin.R;

import java.util.HashMap;
import java.util.Map;

public class ChongZhiDetailActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Holds the key of the order to fetch; it is set only from the intent extra in initData.
	 */
	private String recordid;
	private TextView tv_zhifu, tv_czhm, tv_ddbh, tv_jysj, tv_yj, tv_yhje, tv_czme, tv_zf;
	private String phonenum;
	private ImageView chongzhidetail_leftback;
	private String address;
	private String choosemoeny;
	private String realmoney;
	/**
	 * Set to "1" only for phone-credit orders; for other types it stays null, which sends the
	 * button down the "2" branch.
	 */
	private String typestatus;
	private int zf_stytle;//状态码  区分是支付订单还是再来一笔
	private String zhaoshu;
	private String out_trade_no;

	@Override
	protected int getLayoutId() {
		return R.layout.acitvity_chongzhi_detail;
	}

	@Override
	protected void initView() {
		chongzhidetail_leftback = (ImageView) findViewById(R.id.chongzhidetail_leftback);
		tv_zhifu = (TextView) findViewById(R.id.tv_zhifu);
		tv_czhm = (TextView) findViewById(R.id.tv_czhm);
		tv_ddbh = (TextView) findViewById(R.id.tv_ddbh);
		tv_jysj = (TextView) findViewById(R.id.tv_jysj);
		tv_yj = (TextView) findViewById(R.id.tv_yj);
		tv_yhje = (TextView) findViewById(R.id.tv_yhje);
		tv_czme = (TextView) findViewById(R.id.tv_czme);
		tv_zf = (TextView) findViewById(R.id.tv_zf);
	}

	@Override
	protected void setListener() {
		chongzhidetail_leftback.setOnClickListener(this);
		tv_zf.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// zf_stytle stays 0 until setOrderData sets it, so a tap before the data arrives
				// opens PayStyleActivity with null extras.
				if (zf_stytle == 0) {
					Intent intent = new Intent(ChongZhiDetailActivity.this, PayStyleActivity.class);
					intent.putExtra("out_trade_no", out_trade_no);
					//传过去一个id
					if ("1".equals(typestatus)) {
						intent.putExtra("paystatus", "1");
						intent.putExtra("money", choosemoeny);
						intent.putExtra("phoneNum", phonenum);
						intent.putExtra("newMoney", realmoney);
						intent.putExtra("address", address);
					} else {
						intent.putExtra("paystatus", "2");
						intent.putExtra("zhaoshu", zhaoshu);
						intent.putExtra("phoneNum", phonenum);
						intent.putExtra("newMoney", realmoney);
						intent.putExtra("address", address);
					}
					startActivity(intent);
				} else {
					Intent intent = new Intent(ChongZhiDetailActivity.this, ShouYeActivity.class);
					// If ShouYeActivity is already in the task, FLAG_ACTIVITY_CLEAR_TOP closes
					// every activity above it, this screen included, and brings it to the front.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
			}
		});
	}

	@Override
	protected void initData() {
		recordid = getIntent().getStringExtra("recordid");
		// Without a record id no request is made, and the views keep their layout text.
		if (recordid == null) {
			ShowUtil.showToast(this, "无法获取订单流水号");
			return;
		}
		getOrderData();
	}

	private void getOrderData() {
		showProgressBar();
		OptData<ChongzhiDetailBean> request = new OptData<ChongzhiDetailBean>(this);
		request.readData(new QueryData<ChongzhiDetailBean>() {

			@Override
			public String callData() {
				HttpNetRequest hr = new HttpNetRequest();
				Map<String, Object> mapValues = new HashMap<String, Object>();
				// With no logged-in user the login screen opens (started on the main thread), but
				// the request is still sent with an empty parameter map.
				if (HLApplication.loginUser != null) {
					mapValues.put("recordid", ChongZhiDetailActivity.this.recordid);
					mapValues.put("userno", HLApplication.loginUser.userno);
					mapValues.put("token", HLApplication.loginUser.token);
				} else {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Intent intent = new Intent(ChongZhiDetailActivity.this, LoginActivity.class);
							startActivity(intent);
						}
					});
				}
				String url = Urls.url_queryRecordDetail;
				String result = hr.connect(url, Urls.setdatas(mapValues, context));
				return result;
			}

			@Override
			public void showData(ChongzhiDetailBean obj) {
				hideProgressBar();
				// Any result other than status "1" with non-null data leaves the screen as laid
				// out and shows no message.
				if (obj != null && obj.getStatus().equals("1") && obj.getData() != null) {
					setOrderData(obj.getData());
				}
			}
		}, ChongzhiDetailBean.class);

	}

	protected void setOrderData(ChongzhiDetailItem data) {
		// Each value is copied only when it is non-null, so a missing value leaves both the view's
		// earlier text and the stored field unchanged.
		if (data.getRealPrice() != null) {
			realmoney = data.getRealPrice();
			tv_zhifu.setText(realmoney);//实际支出
		}
		if (data.getPhonenNum() != null) {
			phonenum = data.getPhonenNum();
			tv_czhm.setText(phonenum);//充值账户
		}
		if (data.getRecordId() != null) {
			out_trade_no = data.getRecordId();
			tv_ddbh.setText(out_trade_no);//订单编号
		}
		if (data.getCreateTime() != null) {
			tv_jysj.setText(data.getCreateTime());//交易时间
		}
		if (data.getSales() != null) {
			tv_yhje.setText(data.getSales() + "元");//优惠金额
		}
		if (data.getAttribution() != null) {
			address = data.getAttribution();
		}
		if (data.getType() != null) {
			if (data.getType().equals("1")) {//话费
				typestatus = "1";
				if (data.getRechareName() != null) {
					tv_yj.setText(data.getRechareName() + "元");//额度
				}
				if (data.getRechareName() != null && data.getRechargeUnit() != null) {
					choosemoeny = data.getRechareName();
					tv_czme.setText((data.getRechareName() + data.getRechargeUnit()) + "  话费");//充值面额
				}
			} else {//流量
				// Types other than "1" reuse realmoney, set above from getRealPrice, as both the
				// quota shown and choosemoeny, so the two always match the real price.
				tv_yj.setText(realmoney + "元");//额度
				choosemoeny = realmoney;
				if (data.getRechareName() != null && data.getRechargeUnit() != null) {
					tv_czme.setText((data.getRechareName() + data.getRechargeUnit()) + "  流量");//充值面额
				}
			}
		}

		// Pay status "0" and any unknown or missing status both give zf_stytle 0 and the pay
		// label. Only "1" sets 1 and switches the button to 再来一单.
		if (data.getPayStatus() != null && data.getPayStatus().equals("0")) {//未支付
			zf_stytle = 0;
			tv_zf.setText("支付订单");
			tv_zf.setBackgroundResource(R.drawable.shape_blue);
		} else if (data.getPayStatus() != null && data.getPayStatus().equals("1")) {//已支付
			zf_stytle = 1;   //再来一单
			tv_zf.setText("再来一单");
			tv_zf.setBackgroundResource(R.drawable.de_group_join_in_hover);
		} else {
			zf_stytle = 0; //支付订单
			tv_zf.setText("支付订单");
			tv_zf.setBackgroundResource(R.drawable.shape_blue);
		}

	}

	@Override
	public void onClick(View arg0) {
		// Only the back image is routed here; tv_zf has its own listener, set in setListener.
		switch (arg0.getId()) {
		case R.id.chongzhidetail_leftback:
			finish();
			break;
		default:
			break;
		}
	}
}
