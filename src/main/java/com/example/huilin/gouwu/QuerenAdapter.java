/*
 * Binds one row per shop on an order confirmation list: shop name, a nested goods list, item count
 * and total, coupon text, a message box, and delivery and payment radio buttons. The user's
 * choices go into the first goods item of the shop's list (delivery, paytype) and into static
 * fields on Urls (liuyan, delivery), which every row shares. The order type code in spatg hides or
 * disables the coupon, cash-on-delivery and delivery options for codes 5, 6, 7 and 9. setdata
 * reduces the goods' deliverys flags to one shop-level mode, and that mode picks which delivery
 * buttons are shown.
 */
package com.example.huilin.gouwu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.estewardslib.base.AdapterBase;
import com.example.estewardslib.util.ShowUtil;
import com.example.huilin.url.Urls;
import com.example.huilin.wode.bean.MyGouwucheDataItem;
import com.example.huilin.wode.bean.MyGouwucheSpxxDataItem;
import com.zensavan.huilin.R;
import com.umeng.socialize.utils.Log;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class QuerenAdapter<T> extends AdapterBase<T> {
	private Activity activity;
	/**
	 * Order type code, compared against "5", "6", "7" and "9" throughout getExView.
	 */
	private String spatg;
	LinearLayout ll_manzeng;
	TextView tv_setmanzeng;
	ArrayList<String> nphmanzeng;
	/**
	 * Overwritten with setdata's result on each getExView call before it is read.
	 */
	String delivery = "1,2";

	public QuerenAdapter(Activity act, String spatg,
			ArrayList<String> nphmanzeng) {
		super(act);
		this.activity = act;
		this.spatg = spatg;
		this.nphmanzeng = nphmanzeng;

	}

	@Override
	@Deprecated
	protected View getExView(int position, View view, ViewGroup parent,
			LayoutInflater inflater) {
		// A fresh row is inflated on every bind, so all listeners and checked states are rebuilt
		// from dataItem and Urls each time.
		view = inflater.inflate(R.layout.list_queren, null);
		final MyGouwucheDataItem dataItem = (MyGouwucheDataItem) getItem(position);
		TextView tv_shopname = (TextView) view.findViewById(R.id.tv_shopname);
		// These views are held in fields, so they point at the most recently bound row.
		ll_manzeng = (LinearLayout) view.findViewById(R.id.ll_manzeng);
		tv_setmanzeng = (TextView) view.findViewById(R.id.tv_setmanzeng);
		// The gift section shows only when the type is not 6, 7 or 9 and the shop item's type is
		// 1, and its text is the first entry of the shared Urls.nphmanzeng list.
		if (spatg.equals("6") || spatg.equals("7") || spatg.equals("9")) {
			ll_manzeng.setVisibility(View.GONE);
		} else {
			if (dataItem.getType() == 1) {
				ll_manzeng.setVisibility(View.VISIBLE);
				if (Urls.nphmanzeng != null && Urls.nphmanzeng.size() != 0) {
					tv_setmanzeng.setText(Urls.nphmanzeng.get(0));
				}
			} else {
				ll_manzeng.setVisibility(View.GONE);
			}
		}

		final RelativeLayout relative_gouwu_youhuiquan = (RelativeLayout) view
				.findViewById(R.id.relative_gouwu_youhuiquan);
		final EditText et_liuyan = (EditText) view
				.findViewById(R.id.et_liuyan);

		final RadioButton radio0 = (RadioButton) view.findViewById(R.id.radio0);
		final RadioButton radio1 = (RadioButton) view.findViewById(R.id.radio1);

		final RadioButton radio20 = (RadioButton) view
				.findViewById(R.id.radio20);
		final RadioButton radio21 = (RadioButton) view
				.findViewById(R.id.radio21);
		TextView tv_goodsnumb = (TextView) view
				.findViewById(R.id.tv_goodsnumb);
		TextView tv_allprice = (TextView) view.findViewById(R.id.tv_allprice);
		TextView tv_keyong = (TextView) view.findViewById(R.id.tv_keyong);
		TextView tv_setdianpu = (TextView) view
				.findViewById(R.id.tv_setdianpu);
		TextView tv_youhuiquan = (TextView) view
				.findViewById(R.id.tv_youhuiquan);
		final TextView tv_toalprice = (TextView) view
				.findViewById(R.id.tv_toalprice);

		TextView tv_tisi = (TextView) view.findViewById(R.id.tv_tisi);

		TextView tv_youhuiquanjia = (TextView) view
				.findViewById(R.id.tv_youhuiquanjia);
		// 秒杀商品不显示可以优惠券
		if (spatg != null && (spatg.equals("6") || spatg.equals("7"))) {
			// For types 6 and 7 the second payment button is greyed and disabled, the coupon row
			// cannot be clicked and the available-coupon count is hidden.
			radio21.setTextColor(Color.rgb(200, 200, 200));
			radio21.setEnabled(false);
			relative_gouwu_youhuiquan.setEnabled(false);
			tv_keyong.setVisibility(View.GONE);

		}
		if (spatg != null && spatg.equals("5")) {
			radio21.setVisibility(View.GONE);

		}
		// 只支持自提
		if (spatg != null && spatg.equals("7")) {
			// Type 7 forces self-pickup and stores delivery "1" on the first goods item. The
			// setdata branch further down can still change the buttons and this value.
			radio1.setChecked(false);
			radio0.setChecked(true);
			radio1.setEnabled(false);
			dataItem.getSpxxList().get(0).setDelivery("1");

		}

		et_liuyan.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Text longer than 45 characters only triggers a toast and is still stored.
				// Urls.liuyan is one static field, so with several shop rows the message typed
				// last is the one kept.
				if (s.length() > 45) {
					ShowUtil.showToast(activity, "文字长度已超过限制");
				}
				Urls.liuyan = s.toString();
			}

		});
		// listview设置
		ListView lv_goods = (ListView) view.findViewById(R.id.lv_goods);
		QuerenGoodsAdapter<MyGouwucheSpxxDataItem> adapter = new QuerenGoodsAdapter<MyGouwucheSpxxDataItem>(
				activity);
		lv_goods.setAdapter(adapter);

		tv_keyong.setText("有" + Urls.effectCount + "张可用");

		// 设置优惠券显示
		double youhuijia = 0;
		// The formatted coupon amount is shown on every row, but youhuijia is non-zero only for
		// position 0. Example: coupon 5.00 and shop goods totals of 30 and 20 give 25.00 on row 0
		// and 20.00 on row 1.
		if (Urls.gouWuYouHuiQuanEntity != null) {
			DecimalFormat df1 = new DecimalFormat("#0.00");
			String youhuijias = df1.format(Urls.gouWuYouHuiQuanEntity
					.getCplastmoney());
			// The coupon amount is global, so it is subtracted from the first shop's total only.
			if (position == 0) {
				youhuijia = Urls.gouWuYouHuiQuanEntity.getCplastmoney();
			}
			tv_youhuiquanjia.setText("￥" + youhuijias);
			tv_youhuiquan.setText("已抵消" + youhuijias + "元");
		} else {
			tv_youhuiquanjia.setText("￥0.00");
			tv_youhuiquan.setText("已抵扣0.00元");
		}
		// 如果秒杀的商品
		if (spatg != null && (spatg.equals("6") || spatg.equals("7"))) {
			tv_youhuiquan.setText("秒杀商品无法使用优惠券!");
		}

		// Stays null unless the shop has at least one goods item.
		String price = null;

		// 订单信息
		tv_shopname.setText(dataItem.getOrgname());

		// 由会员店**为您提供配送服务
		tv_setdianpu.setText("由会员店" + dataItem.getOrgname() + "为您提供配送服务");

		// 提供给这个商铺商品列表
		adapter.setData(dataItem.getSpxxList());

		// 合计：
		if (dataItem.getSpxxList() != null && dataItem.getSpxxList().size() > 0) {
			// Each totalprice string is parsed as a double and each spxxnum is added to the count.
			// Example: "12.50" x1 and "7.50" x2 give "共3件商品" and ￥20.00; with a 25.00 coupon on
			// row 0, 20 − 25 is negative, so the total becomes "0".
			double sums = 0;
			int num = 0;
			for (int i = 0; i < dataItem.getSpxxList().size(); i++) {
				sums += Double.parseDouble(dataItem.getSpxxList().get(i)
						.getTotalprice());
				num += dataItem.getSpxxList().get(i).getSpxxnum();
			}
			DecimalFormat df = new DecimalFormat("0.00");
			price = df.format(sums - youhuijia);
			String prices = df.format(sums);
			tv_goodsnumb.setText("共" + num + "件商品");
			// The clamp writes "0", not "0.00", so the check below has to accept both forms.
			if (sums - youhuijia < 0) {
				price = "0";
			}
			tv_allprice.setText("合计: ￥" + price);
			tv_toalprice.setText("￥" + prices);
		}

		// 控制货到付款是否显示
		if (price.equals("0.00") || price.equals("0")) {
			radio20.setChecked(false);
			radio21.setChecked(true);
			radio20.setVisibility(View.GONE);
		} else {
			radio20.setVisibility(View.VISIBLE);
		}

		// 不同类型优惠券点击不同
		if (spatg != null && "9".equals(spatg)) {
			// Type 9 has no coupons: it forces paytype "1" on the first item and hides cash on
			// delivery.
			relative_gouwu_youhuiquan.setEnabled(false);
			tv_youhuiquan.setText("暂无可用优惠券");
			tv_youhuiquan.setTextColor(activity.getResources().getColor(
					R.color.gray));

			dataItem.getSpxxList().get(0).setPaytype("1");
			tv_keyong.setVisibility(View.GONE);
			radio20.setVisibility(View.GONE);
			radio21.setChecked(true);
		}

		// The coupon screen is started without asking for a result. This row reads the chosen
		// coupon from Urls.gouWuYouHuiQuanEntity each time it is bound.
		relative_gouwu_youhuiquan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity,
						GouwuYouHuiQuanActivity.class);

				activity.startActivity(intent);
			}
		});

		// 配送方式，自提
		radio0.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stored both on this shop's first item and in the shared Urls.delivery, which
				// keeps the last click from any shop.
				dataItem.getSpxxList().get(0).setDelivery("1");
				Urls.delivery = "1";
			}
		});

		// 商品配送
		radio1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dataItem.getSpxxList().get(0).setDelivery("2");
				Urls.delivery = "2";
			}
		});
		// Registered after the setChecked calls above, so those calls do not fire it. That is why
		// the zero-price and type-9 branches set paytype themselves.
		radio20.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				if (isChecked) {
					// 货到付款
					dataItem.getSpxxList().get(0).setPaytype("2");
				} else {
					// 在线支付
					dataItem.getSpxxList().get(0).setPaytype("1");
				}
			}
		});

		// "1" means pickup only and "2" delivery only. "0" means items disagree, so both buttons
		// are hidden and the hint is shown. "" means no item carried 1 or 2, which also covers an
		// empty list: both buttons are shown and delivery defaults to "2", or "1" for type 7.
		delivery = setdata(dataItem);
		if (delivery.equals("1")) {
			radio1.setVisibility(View.GONE);
			radio0.setChecked(true);
			tv_tisi.setVisibility(View.GONE);
			dataItem.getSpxxList().get(0).delivery = "1";
		} else if (delivery.equals("2")) {
			radio1.setChecked(true);
			radio0.setVisibility(View.GONE);
			tv_tisi.setVisibility(View.GONE);
			dataItem.getSpxxList().get(0).delivery = "2";
		} else if (delivery.equals("0")) {
			// 如果都为0的话
			radio0.setVisibility(View.GONE);
			radio1.setVisibility(View.GONE);
			tv_tisi.setVisibility(View.VISIBLE);

		} else {
			// 支持都支持
			dataItem.getSpxxList().get(0).delivery = "7".equals(spatg) ? "1" : "2";
			tv_tisi.setVisibility(View.GONE);
			radio0.setVisibility(View.VISIBLE);
			radio1.setVisibility(View.VISIBLE);
		}
		return view;
	}

	/**
	 * Each item's deliverys flag is folded into one value. The first "1" or "2" sets the mode, and
	 * a later opposite flag turns it into "0", which then sticks. Other values are skipped.
	 * Example: ["1","1"] gives "1", ["1","2"] gives "0", ["3"] gives "".
	 */
	public String setdata(MyGouwucheDataItem dataItem) {
		String delivery = "";
		for (int j = 0; j < dataItem.getSpxxList().size(); j++) {
			Log.e("delivers", dataItem.getSpxxList().get(j).deliverys
					+ "+++++++++++++++");
			if (dataItem.getSpxxList().get(j).deliverys.equals("1")) {
				if (delivery.equals("2") || delivery.equals("0")) {
					delivery = "0";
				} else {
					delivery = "1";
				}
			} else if (dataItem.getSpxxList().get(j).deliverys.equals("2")) {

				if (delivery.equals("1") || delivery.equals("0")) {
					delivery = "0";
				} else {
					delivery = "2";
				}

			}
		}
		return delivery;
	}

}
