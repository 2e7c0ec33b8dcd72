/*
 * Shows one coupon's details: the ids from the launching intent are sent to the coupon-detail
 * endpoint, and the parsed reply fills the text views. setListener and initData rely on initView
 * having run first, since they use the views it finds and the ids it stores. initData shows a
 * progress bar and hands OptData a QueryData. Its callData makes the request, and its showData
 * fills only the fields that came back non-blank. The back arrow just finishes the activity.
 */
package com.example.huilin.wode;

import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.estewardslib.base.BaseActivity;
import com.example.estewardslib.util.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.example.huilin.url.Urls;
import com.example.huilin.wode.bean.YouHuiQuanDetailBean;
import com.zensavan.huilin.R;

import java.util.HashMap;
import java.util.Map;

public class YouHuiQuanDetailActivity extends BaseActivity implements View.OnClickListener {

	private ImageView youhuiquan_detail_back_left;//返回
	private TextView yhj_detail_price,yhj_detail_type,yhj_detail_juanprice,yhj_detail_juan_src;
	private TextView yhj_detail_time,yhj_detail_syfw,yhj_detail_sysm;

	/**
	 * Each id keeps its empty-string default when the intent lacks that extra, so the request
	 * still sends all three keys.
	 */
	private String couponid="";//优惠劵id
	private String couponsource="";//优惠劵源
	private String orgid="";//机构id

	@Override
	protected int getLayoutId() {
		return R.layout.my_youhuiquan_detail_activity;
	}

	@Override
	protected void initView() {
		if (getIntent().getStringExtra("couponid") != null) {
			couponid = getIntent().getStringExtra("couponid");
		}
		if (getIntent().getStringExtra("couponsource") != null) {
			couponsource = getIntent().getStringExtra("couponsource");
		}
		if (getIntent().getStringExtra("orgid") != null) {
			orgid = getIntent().getStringExtra("orgid");
		}
		youhuiquan_detail_back_left = (ImageView) findViewById(R.id.youhuiquan_detail_back_left);//返回
		yhj_detail_price = (TextView) findViewById(R.id.yhj_detail_price);//满多少钱可使用
		yhj_detail_type = (TextView) findViewById(R.id.yhj_detail_type);//优惠券类型
		yhj_detail_juanprice = (TextView) findViewById(R.id.yhj_detail_juanprice);//优惠券面值
		yhj_detail_juan_src = (TextView) findViewById(R.id.yhj_detail_juan_src);//优惠券来源
		yhj_detail_time = (TextView) findViewById(R.id.yhj_detail_time);//有效期
		yhj_detail_syfw = (TextView) findViewById(R.id.yhj_detail_syfw);//使用范围
		yhj_detail_sysm = (TextView) findViewById(R.id.yhj_detail_sysm);//使用说明
	}

	@Override
	protected void setListener() {
		youhuiquan_detail_back_left.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		//加载优惠券明细
		showProgressBar();
		new OptData<YouHuiQuanDetailBean>(this)
		.readData(new QueryData<YouHuiQuanDetailBean>() {
			@Override
			public void showData(YouHuiQuanDetailBean t) {
				// Hiding comes first so the progress bar goes away on every path, including a null
				// bean or missing data.
				hideProgressBar();
				if(t != null) {
					if(t.data != null) {
						// A field is written only when it is non-null and not blank after
						// trimming; otherwise the view keeps its layout text. For example, a
						// cplast of "  " leaves yhj_detail_price unchanged.
						if(t.data.cplast != null && !"".equals(t.data.cplast.trim())) {
							yhj_detail_price.setText(""+t.data.cplast);
						}
						if(t.data.coupontype != null && !"".equals(t.data.coupontype.trim())) {
							yhj_detail_type.setText(""+t.data.coupontype);
						}
						if(t.data.cpfirst != null && !"".equals(t.data.cpfirst.trim())) {
							yhj_detail_juanprice.setText(""+t.data.cpfirst);
						}
						if(t.data.orgname != null && !"".equals(t.data.orgname.trim())) {
							yhj_detail_juan_src.setText(""+t.data.orgname);
						}
						if(t.data.validatetime != null && !"".equals(t.data.validatetime.trim())) {
							yhj_detail_time.setText(""+t.data.validatetime);
						}
						if(t.data.scope != null && !"".equals(t.data.scope.trim())) {
							yhj_detail_syfw.setText(""+t.data.scope);
						}
						if(t.data.couponexplain != null && !"".equals(t.data.couponexplain.trim())) {
							// Only the explanation is rendered as HTML, so its tags become styled
							// text instead of showing literally.
							yhj_detail_sysm.setText(Html.fromHtml(t.data.couponexplain));
						}
					}else {
						// A bean without data is reported to the user by showing its message as a
						// toast; a null bean shows nothing.
						ShowUtil.showToast(YouHuiQuanDetailActivity.this, t.getMsg());
					}
				}
			}
			@Override
			public String callData() {
				HttpNetRequest httpNetRequest = new HttpNetRequest();
				Map<String, Object> values = new HashMap<String, Object>();

				values.put("couponid", couponid);//优惠劵id
				values.put("couponsource", couponsource);//优惠劵来源
				values.put("orgid", orgid);//机构id
				// The log shows only couponid; the request itself carries all three ids in the
				// parameters built by Urls.setdatas.
				Log.i("优惠劵详细 查询", "https://api.shop.example/hgjCoupon/queryCouponDetailVN.htm?couponid=" + couponid);
				String result = httpNetRequest.connect(
						"https://api.shop.example/hgjCoupon/queryCouponDetailVN.htm",
						Urls.setdatas(values,YouHuiQuanDetailActivity.this));
				System.out.println("result="+result);
				return result;
			}
		}, YouHuiQuanDetailBean.class);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.youhuiquan_detail_back_left:
			finish();
			break;
		}
	}
}
