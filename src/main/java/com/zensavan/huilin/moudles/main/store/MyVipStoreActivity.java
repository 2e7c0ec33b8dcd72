/*
 * Lists the user's member shops in a paged, refreshable list and lets the user hide or show each
 * shop, or switch their exclusive shop. init wires the bottom bar to open AddVipStoreActivity and
 * builds the row adapter. It then calls doRefresh, which triggers the first load. Refresh and
 * load-more both pass through a login check into requestShopList, which reads and advances the
 * shared page counter. Toggling a row's switch calls requestSwitchShopStatus, which refreshes the
 * whole list after success.
 */
package com.zensavan.huilin.moudles.main.store;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.huilin.R;
import com.zensavan.huilin.application.HuiApplication;
import com.zensavan.huilin.base.BaseActivity;
import com.zensavan.huilin.bean.HeadActivityItem;
import com.zensavan.huilin.bean.VipShopInfo;
import com.zensavan.huilin.help.ActivityHelp;
import com.zensavan.huilin.help.RequestHelp;
import com.zensavan.huilin.interfaces.SetVipShopCallback;
import com.zensavan.huilin.interfaces.SingleClickListener;
import com.zensavan.huilin.moudles.login.LoginHelp;
import com.zensavan.huilin.utils.JsonUtils;
import com.zensavan.huilin.utils.ToastUtils;
import com.zensavan.huilin.utils.http.HttpRequestUtils;
import com.zensavan.huilin.utils.http.ResultCallback;
import com.zensavan.huilin.widget.DividerItemDecoration;
import com.peldevia.adapterlibrary.adapter.RBAdapter;
import com.peldevia.adapterlibrary.adapter.RPAdapter;
import com.peldevia.adapterlibrary.interfaces.Converter;
import com.peldevia.adapterlibrary.interfaces.Holder;
import com.peldevia.adapterlibrary.interfaces.PConverter;
import com.dranotia.refreshrecycler.RefreshRecyclerView;
import com.dranotia.refreshrecycler.interfaces.LoadmoreListener;
import com.dranotia.refreshrecycler.interfaces.RefreshListener;

import java.util.List;

public class MyVipStoreActivity extends BaseActivity {
	/**
	 * Page size. It sets the item range sent to the server and the list's setPageCount.
	 */
	private static final int pageCount = 20;
	@BindView(R.id.refresh_rv)
	RefreshRecyclerView refreshRv;
	@BindView(R.id.ll_bottom)
	LinearLayout llBottom;

	/**
	 * Next page to fetch. Refresh resets it to 1, each successful response advances it, and a
	 * failure leaves it unchanged so a retry asks for the same range.
	 */
	private int page = 1;

	@Override
	public int getLayoutID() {
		return R.layout.activity_set_exclusive_shop;
	}

	@Override
	public void init(Bundle savedInstanceState) {
		mTabTitleBar.setCenterText("选择专属会员店");
		llBottom.setOnClickListener(new SingleClickListener() {
			@Override
			public void onSingleClick() {
				Intent intent = new Intent(mContext, AddVipStoreActivity.class);
				intent.putExtra("FROM_TYPE", 0);
				startActivity(intent);
			}
		});

		refreshRv.getRecyclerView().addItemDecoration(new DividerItemDecoration(mContext, 1, getResources().getDrawable(R.drawable.divider_rv_gray_1dp)));
		refreshRv.setAdapter(new RPAdapter<VipShopInfo>(mContext)
				.layout(R.layout.item_vip_shop)
				.bindPositionData(new PConverter<VipShopInfo>() {
					@Override
					public void convert(final Holder holder, final VipShopInfo item, int pos) {
						TextView tvShopName = holder.getView(R.id.tv_shop_name);
						tvShopName.setText(item.getOrgname());
						final Switch switchBtn = holder.getView(R.id.switch_btn);
						// The old listener is removed before setChecked, so rebinding a recycled
						// row does not fire the previous item's listener.
						switchBtn.setOnCheckedChangeListener(null);
						// Checked means the shop is shown, so the switch is the inverse of
						// ishidden.
						switchBtn.setChecked(!item.getIshidden());
						// Hidden shops get a grey name and visible shops a dark one.
						final int textColor = item.getIshidden() ? Color.parseColor("#aaaaaa") : Color.parseColor("#333333");
						tvShopName.setTextColor(textColor);
						switchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
							@Override
							@Instrumented
							public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
								VdsAgent.onCheckedChanged(this, buttonView, isChecked);
								// Putting the switch back to its bound state sends no request.
								if (isChecked == !item.getIshidden()) {
									return;
								}
								String shopId = item.getOrgid();
								// The current exclusive shop cannot be hidden. The switch is set
								// back to its bound state, and the early return above stops that
								// reset from sending a request.
								if (shopId.equals(HuiApplication.getUserInfo().getShop_id())) {     // 对当前专属店铺做隐藏操作
									switchBtn.setChecked(!item.getIshidden());
									ToastUtils.showToast(mContext, "抱歉，您无法对的当前专属会员店进行隐藏操作，请试试其他的会员店~");
								} else {
									Log.e("HTTP", "requestSwitchShopStatus---" + isChecked);
									// Passes the bound hidden state, not isChecked. The request
									// method derives the old-state flag from it.
									requestSwitchShopStatus(switchBtn, item.getOrgid(), item.getIshidden());
								}
							}
						});
						holder.getItemView().setOnClickListener(new SingleClickListener() {
							@Override
							public void onSingleClick() {
								// Tapping the current exclusive shop only shows a toast. Any other
								// row asks the server to make it the exclusive shop.
								if (item.getOrgid().equals(HuiApplication.getUserInfo().getShop_id())) {     // 已是当前专属店铺
									ToastUtils.showToast(mContext, "该会员店已是您当前专属会员店，无需切换");
									return;
								}
								showLoading();
								RequestHelp.requestSetVip(mActivity, item.getOrgid(), item.getOrgname(), true, new SetVipShopCallback() {
									@Override
									public void callback(boolean result, boolean noPrizePage) {
										hideLoading();
										// Navigates to main only when both flags are true. In any
										// other case the loading indicator is hidden and the list
										// stays open.
										if (result && noPrizePage) {
											ActivityHelp.startMain(mContext, "TO_MAIN");
											finish();
										}
									}
								});
							}
						});

						final ImageView ivLabelActivity = holder.getView(R.id.iv_label_activity);
						RecyclerView rvActivity = holder.getView(R.id.rv_activity);

						List<HeadActivityItem> headList = item.getHeadActivityList();

						// Rows without activities hide both activity views explicitly, because
						// recycled rows may still show them from an earlier item. The return skips
						// the label setup.
						if (headList == null || headList.size() == 0) {
							ivLabelActivity.setVisibility(View.GONE);
							rvActivity.setVisibility(View.GONE);
							return;
						}

						ivLabelActivity.setVisibility(View.VISIBLE);
						rvActivity.setVisibility(View.VISIBLE);
						// Touches on the nested label list are passed to the row's own
						// onTouchEvent, so the label area reacts like the rest of the row.
						rvActivity.setOnTouchListener(new View.OnTouchListener() {
							@Override
							public boolean onTouch(View v, MotionEvent event) {
								return holder.getItemView().onTouchEvent(event);
							}
						});
						rvActivity.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
						// A fresh horizontal adapter over this item's activity list is attached on
						// every bind.
						rvActivity.setAdapter(new RBAdapter<HeadActivityItem>(mContext)
								.layout(R.layout.item_head_activity_label)
								.list(headList)
								.bindViewData(new Converter<HeadActivityItem>() {
									@Override
									public void convert(Holder holder1, HeadActivityItem head) {
										TextView tvLabel = (TextView) holder1.getItemView();

										// Maps the promotion type code to label text, background
										// and text colour. Codes outside these five leave the
										// label as it was.
										switch (head.getPromotionType()) {      // 首页活动标签（21：扭蛋机   23：秒杀    24：刮刮乐     25：红包雨    27：膨胀红包）
											case "21":      // 扭蛋机
												tvLabel.setText("扭蛋机");
												tvLabel.setBackgroundResource(R.drawable.bg_shape_niudan_10dp);
												tvLabel.setTextColor(Color.parseColor("#02a768"));
												break;

											case "23":   // 秒杀
												tvLabel.setText("秒杀");
												tvLabel.setBackgroundResource(R.drawable.bg_shape_seckill_10dp);
												tvLabel.setTextColor(Color.parseColor("#2091f8"));
												break;

											case "24":   // 刮刮乐
												tvLabel.setText("刮刮乐");
												tvLabel.setBackgroundResource(R.drawable.bg_shape_guguale_10dp);
												tvLabel.setTextColor(Color.parseColor("#514cd7"));
												break;
											case "25":   // 红包雨
												tvLabel.setText("红包雨");
												tvLabel.setBackgroundResource(R.drawable.bg_shape_redrain_10dp);
												tvLabel.setTextColor(Color.parseColor("#e04700"));
												break;

											case "27":   // 膨胀红包
												tvLabel.setText("膨胀红包");
												tvLabel.setBackgroundResource(R.drawable.bg_shape_swellred_10dp);
												tvLabel.setTextColor(Color.parseColor("#f79000"));
												break;
										}
									}
								}));
					}
				}))
				.setPageCount(pageCount)
				.setEnabledRefresh(true)
				.setEnabledLoadmore(true)
				.setEnabledShowEmpty(true)
				.setEnabledShowFailure(true)
				.setOnRefreshListener(new RefreshListener() {
					@Override
					public void onRefrsh() {
						// Refresh and load-more both wait for the login check and differ only in
						// the flag passed to requestShopList.
						LoginHelp.checkLogin(mContext, new LoginHelp.LoginForCallBack() {
							@Override
							public void callBack() {
								requestShopList(true);
							}
						});
					}
				})
				.setOnLoadmoreListener(new LoadmoreListener() {
					@Override
					public void loadMore() {
						LoginHelp.checkLogin(mContext, new LoginHelp.LoginForCallBack() {
							@Override
							public void callBack() {
								requestShopList(false);
							}
						});
					}
				})
				.doRefresh();
	}

	/**
	 * 说明：获取专属会员店列表信息
	 */
	private void requestShopList(final boolean refersh) {
		// On refresh the range restarts at the first page.
		if (refersh) {
			page = 1;
		}
		// The range is inclusive and 1-based. For example, page 1 asks for 1 to 20, and page 3
		// asks for 41 to 60.
		new HttpRequestUtils(mActivity)
				.url("/basicOragnization/queryByMebernoList.htm")
				.params("orgid", HuiApplication.getUserInfo().getShop_id())
				.params("memberno", HuiApplication.getUserInfo().getMemberno())
				.params("first", (page - 1) * pageCount + 1)
				.params("last", page * pageCount)
				.post(new ResultCallback() {
					@Override
					public void onSuccess(String data, String desc) {
						List<VipShopInfo> orgListInfo = JsonUtils.getArray(data, VipShopInfo.class);
						if (refersh) {
							// A refresh replaces the list contents, while load-more appends
							// through finishLoadmore.
							refreshRv.finishRefresh(orgListInfo, true);
						} else {
							refreshRv.finishLoadmore(orgListInfo, true);
						}
						// Also advances after a refresh, so the next load-more asks for 21 to 40.
						page++;
					}

					@Override
					public void onFailure(String code, String desc) {
						ToastUtils.showToast(mContext, desc);
						if (refersh) {
							// Failure passes null data and false so the list can show its failure
							// state. page is not advanced.
							refreshRv.finishRefresh(null, false);
						} else {
							refreshRv.finishLoadmore(null, false);
						}
					}
				});
	}

	/**
	 * 说明：接口异步请求,修改切换会员店状态
	 *
	 * @param switchBtn        开关按钮控件对象
	 * @param orgId            机构编码
	 * @param isHiddenCurrent  变化前是否隐藏状态
	 */
	private void requestSwitchShopStatus(final Switch switchBtn, String orgId, final boolean isHiddenCurrent) {
		// The old-state flag is "" when the shop is currently hidden and "1" when it is visible.
		showLoading();
		new HttpRequestUtils(mActivity)
				.url("/member/updateOrgidHidden.htm")
				.params("orgid", orgId)
				.params("memberno", HuiApplication.getUserInfo().getMemberno())
				.params("oldtypemark", isHiddenCurrent ? "" : "1")
				.post(new ResultCallback() {
					@Override
					public void onSuccess(String data, String desc) {
						// On success the switch is set to the state the user toggled to (shown
						// when it was hidden). The switch is already there, so normally no
						// listener call follows. The list is then refreshed so rows rebind from
						// server data.
						switchBtn.setChecked(isHiddenCurrent);
						hideLoading();
						refreshRv.doRefresh();      // 刷新页面
					}

					@Override
					public void onFailure(String code, String desc) {
						// On failure the switch returns to the bound state. The listener's
						// early-return check matches that state, so no second request is sent.
						switchBtn.setChecked(!isHiddenCurrent);
						ToastUtils.showToast(mContext, desc);
						hideLoading();
					}
				});
	}
}
