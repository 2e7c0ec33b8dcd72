/*
 * Shows a recharge summary for one phone number and starts payment when the submit view is tapped.
 * init reads the phone, amount, optional trade id, package and optional coupon from the intent and
 * fills the four text views. On submit, an existing outTradeId goes straight to
 * PayHelp.startAliPay. Otherwise appClientPay posts the order to the server, stores the returned
 * recordid in outTradeId and then starts the same payment, so a later tap reuses that id instead
 * of creating another order.
 */
package com.zensavan.huilin.moudles.main.huafei;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.zensavan.huilin.R;
import com.zensavan.huilin.application.HuiApplication;
import com.zensavan.huilin.base.BaseActivity;
import com.zensavan.huilin.bean.HuafeiCouponBeanItem;
import com.zensavan.huilin.bean.PackageItem;
import com.zensavan.huilin.bean.RefreshCouponEvent;
import com.zensavan.huilin.interfaces.SingleClickListener;
import com.zensavan.huilin.moudles.pay.PayHelp;
import com.zensavan.huilin.utils.JsonUtils;
import com.zensavan.huilin.utils.StringUtils;
import com.zensavan.huilin.utils.ToastUtils;
import com.zensavan.huilin.utils.http.HttpRequestUtils;
import com.zensavan.huilin.utils.http.ResultCallback;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Description : 话费充值支付页面
 */
public class RechargePayActivity extends BaseActivity {


    @BindView(R.id.tv_telphone)
    TextView tvTelphone;
    @BindView(R.id.tv_recharge_package)
    TextView tvRechargePackage;
    @BindView(R.id.tv_discount)
    TextView tvDiscount;
    @BindView(R.id.tv_pay_money)
    TextView tvPayMoney;

    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    private String telphone;
    private String payMoney;
    /**
     * Null until the caller passes one or appClientPay receives a recordid; whether it is set
     * decides if submit creates a new order.
     */
    private String outTradeId;
    /**
     * Required, because init dereferences it without a null check.
     */
    private PackageItem packageItem;
    /**
     * Optional; when null the discount shows ¥0 and no coupon fields are sent.
     */
    private HuafeiCouponBeanItem couponItem;


    @Override
    public int getLayoutID() {
        return R.layout.activity_recharge_pay;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        mTabTitleBar.setCenterText("充值支付");

        Intent intent = getIntent();
        telphone = intent.getStringExtra("KEY_TELPHONE");
        // The amount is shown and sent to payment exactly as passed; this screen does not subtract
        // the coupon from it.
        payMoney = intent.getStringExtra("KEY_PAY_MONEY");
        outTradeId = intent.getStringExtra("KEY_OUT_TRADE_ID");
        packageItem = intent.getParcelableExtra("KEY_PACKAGE_INFO");
        couponItem = intent.getParcelableExtra("KEY_COUPON_ITEM");

        tvTelphone.setText(telphone);
        // The label is the package name and unit followed by a type word. Package type "1" shows
        // the phone-credit word; any other value, including null, shows the data word.
        tvRechargePackage.setText(packageItem.getPackageName() + packageItem.getPackageUnit() + " " + ("1".equals(packageItem.getPackageType()) ? "话费" : "流量"));
        if (couponItem != null) {
            tvDiscount.setText("¥" + couponItem.cplastmoney);
        } else {
            tvDiscount.setText("¥0");
        }
        tvPayMoney.setText("¥" + payMoney);


        tvSubmit.setOnClickListener(new SingleClickListener() {

            @Override
            public void onSingleClick() {
                // A trade id passed in by the caller skips order creation entirely.
                if (StringUtils.isNotEmpty(outTradeId)) {
                    PayHelp.startAliPay(mContext, "ChongZhi", outTradeId, payMoney, "汇掌柜购物");
                } else {
                    appClientPay();

                }

            }

        });

    }


    /**
     * 发起支付，来获取outTradeId
     */
    private void appClientPay() {
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("orgid", HuiApplication.getUserInfo().getShop_id());
        params.put("tel", telphone);
        params.put("packageId", packageItem.getPackageId());
        params.put("userno", HuiApplication.getUserInfo().getUserno());
        params.put("token", HuiApplication.getUserInfo().getToken());
        // couponid and realmoney are sent only when a coupon was chosen; otherwise the request
        // carries no coupon keys.
        if (couponItem != null) {

            params.put("couponid", couponItem.couponid);
            params.put("realmoney", couponItem.realmoney);
        }

        new HttpRequestUtils(mActivity)
                .url("/rechargeService/rechargeRecord.htm")
                .params(params)
                .post(new ResultCallback() {
                    @Override
                    public void onSuccess(String t, String msg) {

                        // This is posted on every successful response, even when recordid turns
                        // out empty below, so subscribers to RefreshCouponEvent reload.
                        EventBus.getDefault().post(new RefreshCouponEvent());//刷新优惠券列表

                        hideLoading();
                        // The empty-string default means a missing recordid field is treated the
                        // same as an empty one.
                        String recordid = JsonUtils.getString(t, "recordid", "");
                        if (StringUtils.isEmpty(recordid)) {
                            ToastUtils.showToast(mContext, "recordid为空");
                            // Without a record id there is nothing to pay, so the screen closes.
                            finish();
                            return;
                        }
                        // Saved so that tapping submit again pays this same record instead of
                        // posting a new order.
                        outTradeId = recordid;

                        PayHelp.startAliPay(mContext, "ChongZhi", recordid, payMoney, "汇掌柜购物");

                    }

                    @Override
                    public void onFailure(String t, String msg) {
                        hideLoading();
                        // The fixed busy-service toast appears only when msg is empty; the screen
                        // closes in both cases.
                        if (StringUtils.isEmpty(msg)) {
                            ToastUtils.showToast(mContext, "充值服务繁忙，请稍后再试或联系客服400-000-0000");
                        }
                        finish();
                    }
                });
    }

}
