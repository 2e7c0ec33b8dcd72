/*
 * Shows the details of one recharge order, looked up by the KEY_OUT_TRADE_ID extra that the record
 * list passes. init reads the id and calls requestRecordDetail, which fetches the order and fills
 * the bound text views. Depending on pay status, it then shows either a pay button that opens
 * RechargePayActivity or a button that starts a new recharge and closes this screen. If the
 * response does not parse into a RechargeRecordItem, or the request fails, stateLayout switches to
 * its failure state.
 */
package com.zensavan.huilin.moudles.main.huafei;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zensavan.huilin.R;
import com.zensavan.huilin.base.BaseActivity;
import com.zensavan.huilin.bean.HuafeiCouponBeanItem;
import com.zensavan.huilin.bean.PackageItem;
import com.zensavan.huilin.bean.RechargeRecordItem;
import com.zensavan.huilin.interfaces.SingleClickListener;
import com.zensavan.huilin.utils.JsonUtils;
import com.zensavan.huilin.utils.ToastUtils;
import com.zensavan.huilin.utils.http.HttpRequestUtils;
import com.zensavan.huilin.utils.http.ResultCallback;
import com.dranotia.switchstates.StateLayout;

/**
 * 充值详情
 */
public class RechargeRecordDetailActivity extends BaseActivity {

    /**
     * Each of these views is set by RechargeRecordDetailActivity_ViewBinding and must exist in
     * activity_recharge_record_detail.
     */
    @BindView(R.id.stateLayout)
    StateLayout stateLayout;
    @BindView(R.id.tv_pay_money)
    TextView tvPayMoney;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.tv_record_id)
    TextView tvRecordId;
    @BindView(R.id.tv_record_date)
    TextView tvRecordDate;
    @BindView(R.id.tv_old_price)
    TextView tvOldPrice;
    @BindView(R.id.tv_diacount)
    TextView tvDiacount;
    @BindView(R.id.tv_package_info)
    TextView tvPackageInfo;
    @BindView(R.id.tv_another)
    TextView tvAnother;
    @BindView(R.id.tv_pay)
    TextView tvPay;

    @Override
    public int getLayoutID() {
        return R.layout.activity_recharge_record_detail;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        mTabTitleBar.setCenterText("充值详情");
        // getStringExtra returns null when the extra is absent, and that null is passed on as the
        // record id.
        String outTradeId = getIntent().getStringExtra("KEY_OUT_TRADE_ID");
        requestRecordDetail(outTradeId);
    }

    /**
     * @description 充值详情
     */
    private void requestRecordDetail(String recordId) {
        showLoading();
        HttpRequestUtils httpRequestUtils = new HttpRequestUtils(mActivity);
        httpRequestUtils.url("/rechargeService/queryRecordDetail.htm")
                .params("recordid", recordId)
                .post(new ResultCallback() {
                    @Override
                    public void onSuccess(String response, String msg) {
                        hideLoading();
                        RechargeRecordItem recordItem = JsonUtils.getObject(response, RechargeRecordItem.class);
                        if (recordItem == null) {
                            ToastUtils.showToast(mContext, "数据格式错误");
                            stateLayout.switchState(StateLayout.State.FAILURE);
                            return;
                        }
                        // Money fields get a leading "¥", so a real price of 49.5 shows as
                        // "¥49.5".
                        tvPayMoney.setText("¥" + recordItem.getRealPrice());
                        tvTel.setText(recordItem.getPhonenNum());
                        // The id shown is the one requested, not a value read from the response.
                        tvRecordId.setText(recordId);
                        tvRecordDate.setText(recordItem.getCreateTime());
                        // For type "1" the original price shows the package name after "¥", and
                        // the package line ends in " 话费". Any other type, null included, shows the
                        // real price as the original price, and the line ends in " 流量".
                        if ("1".equals(recordItem.getType())) {  //话费
                            tvOldPrice.setText("¥" + recordItem.getRechareName());
                            tvPackageInfo.setText(recordItem.getRechareName() + recordItem.getRechargeUnit() + " 话费");
                        } else {
                            tvOldPrice.setText("¥" + recordItem.getRealPrice());
                            tvPackageInfo.setText(recordItem.getRechareName() + recordItem.getRechargeUnit() + " 流量");
                        }

                        tvDiacount.setText("¥" + recordItem.getSales());
                        // Pay status "0" shows only the pay button, and "1" shows only the
                        // buy-again button. "2" and any other value change neither button, so both
                        // keep their visibility from the layout.
                        switch (recordItem.getPayStatus()) {
                            case "0":
                                tvPay.setVisibility(View.VISIBLE);
                                tvAnother.setVisibility(View.GONE);
                                //订单支付
                                tvPay.setOnClickListener(new SingleClickListener() {
                                    @Override
                                    public void onSingleClick() {
                                        Intent intent = new Intent(mContext, RechargePayActivity.class);
                                        intent.putExtra("KEY_TELPHONE", recordItem.getPhonenNum());
                                        intent.putExtra("KEY_PAY_MONEY", recordItem.getRealPrice());
                                        intent.putExtra("KEY_OUT_TRADE_ID", recordItem.getRecordId());
                                        PackageItem packageItem = new PackageItem();
                                        packageItem.setPackageName(recordItem.getRechareName());
                                        packageItem.setPackageUnit(recordItem.getRechargeUnit());
                                        packageItem.setPackageType(recordItem.getType());
                                        intent.putExtra("KEY_PACKAGE_INFO", packageItem);
                                        HuafeiCouponBeanItem couponItem = new HuafeiCouponBeanItem();
                                        couponItem.cplastmoney = recordItem.getSales(); //设置优惠金额
                                        intent.putExtra("KEY_COUPON_ITEM", couponItem);
                                        startActivity(intent);
                                    }
                                });
                                break;
                            case "1":
                                tvPay.setVisibility(View.GONE);
                                tvAnother.setVisibility(View.VISIBLE);

                                // Starts a fresh recharge and finishes this screen, so pressing
                                // back does not return to the old order.
                                tvAnother.setOnClickListener(new SingleClickListener() {
                                    @Override
                                    public void onSingleClick() {
                                        Intent intent = new Intent(mContext, TelphoneRechargeActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                                break;
                            case "2":
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        // The loading indicator is hidden before showing the failure state, so the
                        // two are never shown together.
                        hideLoading();
                        stateLayout.switchState(StateLayout.State.FAILURE);
                    }
                });
    }
}
