/*
 * Shows one shop's details, looked up by the id passed in the "KEY_ORGID" extra, and lets the user
 * make that shop their exclusive shop from the bottom bar. init reads the id into ordId, wires the
 * bottom-bar click, and then starts the detail request. A successful, parseable response fills the
 * texts, logo, phone click and VIP label and shows the bottom bar. A failed request or unparseable
 * data hides the bottom bar instead. The click handler and the request both read the same ordId
 * field.
 */
package com.zensavan.huilin.moudles.main.store;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zensavan.huilin.R;
import com.zensavan.huilin.application.HuiApplication;
import com.zensavan.huilin.base.BaseActivity;
import com.zensavan.huilin.bean.ShopDetailInfo;
import com.zensavan.huilin.help.ActivityHelp;
import com.zensavan.huilin.help.RequestHelp;
import com.zensavan.huilin.interfaces.SetVipShopCallback;
import com.zensavan.huilin.interfaces.SingleClickListener;
import com.zensavan.huilin.moudles.login.LoginHelp;
import com.zensavan.huilin.utils.JsonUtils;
import com.zensavan.huilin.utils.StringUtils;
import com.zensavan.huilin.utils.SystemUtils;
import com.zensavan.huilin.utils.ToastUtils;
import com.zensavan.huilin.utils.http.HttpRequestUtils;
import com.zensavan.huilin.utils.http.ResultCallback;
import com.zensavan.huilin.utils.image.ImageDisplay;

public class FocusStoreActivity extends BaseActivity {

	@BindView(R.id.iv_shop_logo)
	ImageView ivShopLogo;
	@BindView(R.id.iv_label_activity)
	ImageView ivLabelActivity;
	@BindView(R.id.tv_shop_name)
	TextView tvShopName;
	@BindView(R.id.tv_shop_address)
	TextView tvShopAddress;
	@BindView(R.id.tv_product_number)
	TextView tvProductNumber;
	@BindView(R.id.tv_praised_number)
	TextView tvPraisedNumber;
	@BindView(R.id.tv_saled_number)
	TextView tvSaledNumber;
	@BindView(R.id.iv_label_vip)
	ImageView ivLabelVip;
	@BindView(R.id.tv_shop_business_time)
	TextView tvShopBusinessTime;
	@BindView(R.id.tv_shop_desc)
	TextView tvShopDesc;
	@BindView(R.id.tv_shop_tel)
	TextView tvShopTel;
	@BindView(R.id.tv_shop_address2)
	TextView tvShopAddress2;
	@BindView(R.id.ll_bottom)
	LinearLayout llBottom;

	/**
	 * Holds the parsed detail response. It stays null until a response arrives, and is null again
	 * if parsing fails.
	 */
	private ShopDetailInfo shopInfo;
	/**
	 * Shop id taken from the intent extra, or null when the extra is absent. The bottom-bar
	 * handler compares against it and sends it to the server.
	 */
	private String ordId;

	@Override
	public int getLayoutID() {
		return R.layout.activity_focus_shop;
	}

	@Override
	public void init(Bundle savedInstanceState) {
		// Title reads "Follow shop".
		mTabTitleBar.setCenterText("关注店铺");

		ordId = getIntent().getStringExtra("KEY_ORGID");
		llBottom.setOnClickListener(new SingleClickListener() {
			@Override
			public void onSingleClick() {
				// The bottom-bar action runs only inside LoginHelp.checkLogin's callback, not
				// straight from the click.
				LoginHelp.checkLogin(mContext, new LoginHelp.LoginForCallBack() {
					@Override
					public void callBack() {
						// If the shop is already the user's exclusive shop, no request is sent and
						// the screen goes straight to the main page.
						if (HuiApplication.getUserInfo().getShop_id().equals(ordId)) {        // 如果是当前专属店铺
							ActivityHelp.startMain(mContext, "TO_MAIN");
							finish();
						} else {
							// Otherwise the id is sent through RequestHelp.requestSetVip with an
							// empty name. Navigation then depends on the callback flags.
							RequestHelp.requestSetVip(mActivity, ordId, "", true, new SetVipShopCallback() {
								@Override
								public void callback(boolean result, boolean noPrizePage) {
									// Navigate only when the request succeeded and no prize page was
									// opened. Otherwise the user stays on this screen.
									if (result && noPrizePage) {
										ActivityHelp.startMain(mContext, "TO_MAIN");
										finish();
									}
								}
							});
						}
					}
				});
			}
		});

		requestShopInfo(ordId);
	}

	private void requestShopInfo(String orgId) {
		// Loading is shown here and hidden in both the success and the failure callback.
		showLoading();
		//调用接口异步请求获取会员店信息
		new HttpRequestUtils(mActivity)
				.url("/basicOragnization/queryById.htm")
				.params("shop_id", orgId)
				.params("user_id", HuiApplication.getUserInfo().getMemberno())
				.post(new ResultCallback() {
					@Override
					public void onSuccess(String data, String desc) {
						hideLoading();
						// A null parse result is handled like a failed request: the bottom bar is
						// hidden and a "failed to query member shop" toast is shown.
						shopInfo = JsonUtils.getObject(data, ShopDetailInfo.class);
						if (shopInfo == null) {
							llBottom.setVisibility(View.GONE);
							ToastUtils.showToast(mContext, "查询会员店信息失败");
							return;
						}
						// The follow bar becomes visible only after non-null shop data has been
						// parsed.
						llBottom.setVisibility(View.VISIBLE);

						tvShopName.setText(shopInfo.getShop_name());
						tvShopAddress.setText(shopInfo.getOrgaddress());
						// The same address fills two text views in the layout.
						tvShopAddress2.setText(shopInfo.getOrgaddress());
						tvProductNumber.setText("上架商品 " + shopInfo.getProduct_number());
						tvSaledNumber.setText("总销量 " + shopInfo.getProduct_saled_number());
						tvPraisedNumber.setText("被点赞 " + shopInfo.getPraised_number());
						ImageDisplay.getInstance()
								.setLoadingImgId(R.drawable.ic_shop_logo_default)
								.show(ivShopLogo, shopInfo.getHeadpic());
						// The phone number is captured when the data loads. The click handler
						// checks it for emptiness at click time, showing a toast instead of
						// dialing when it is empty.
						final String tel = shopInfo.getRepresentativephone();
						tvShopTel.setText(tel);
						tvShopTel.setOnClickListener(new SingleClickListener() {
							@Override
							public void onSingleClick() {
								if (StringUtils.isEmpty(tel)) {
									ToastUtils.showToast(mContext, "店主的联系电话为空");
									return;
								}
								SystemUtils.callPhone(mActivity, tel);
							}
						});
						ivLabelVip.setVisibility(shopInfo.getIsVip() ? View.VISIBLE : View.GONE);
						// Start and end are joined by string concatenation; for example, "8:00"
						// and "22:00" give "营业时间：8:00 - 22:00", and a null value prints as "null".
						tvShopBusinessTime.setText("营业时间：" + shopInfo.getBusinestarttime() + " - " + shopInfo.getBusinendtime());
						tvShopDesc.setText(shopInfo.getSpflname());
					}

					@Override
					public void onFailure(String code, String desc) {
						// Shows the server's description text and hides the follow bar, so the
						// user cannot act on a shop that did not load.
						hideLoading();
						ToastUtils.showToast(mContext, desc);
						llBottom.setVisibility(View.GONE);
					}
				});
	}
}
