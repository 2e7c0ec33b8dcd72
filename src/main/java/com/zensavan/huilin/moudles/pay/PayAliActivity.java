package com.zensavan.huilin.moudles.pay;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.zensavan.huilin.R;
import com.zensavan.huilin.base.BaseActivity;
import com.zensavan.huilin.constant.Constants;
import com.zensavan.huilin.interfaces.SingleClickListener;
import com.zensavan.huilin.moudles.main.huafei.RechargePayOkActivity;
import com.zensavan.huilin.utils.ToastUtils;

/**
 * 支付宝支付页面
 * <p>
 * Holds the Alipay stand-in: this build has no Alipay client, so a payment always answers unpaid;
 * only a test may set {@link #standInPaid} to follow the paid path.
 */
public class PayAliActivity extends BaseActivity {

    /**
     * Alipay stand-in answer. False (unpaid) unless a test sets it; nothing in the app sets it.
     */
    static boolean standInPaid = false;

    private TextView tvOutTradeId;
    private TextView tvPayMoney;
    private TextView tvPayDescrip;
    private TextView tvPay;

    private String outTradeId;
    private String payMoney;
    private String payDescrip;
    private String payType;

    @Override
    public int getLayoutID() {
        return R.layout.activity_pay_ali;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        mTabTitleBar.setCenterText("支付宝支付");

        tvOutTradeId = findViewById(R.id.tv_out_trade_id);
        tvPayMoney = findViewById(R.id.tv_pay_money);
        tvPayDescrip = findViewById(R.id.tv_pay_descrip);
        tvPay = findViewById(R.id.tv_pay);

        // payType is "" or "GOODS" for goods, "ChongZhi" for a phone recharge and "JINBI" from the
        // H5 pages; a missing extra stays null and is treated as goods.
        Intent intent = getIntent();
        outTradeId = intent.getStringExtra(Constants.Intent.KEY_OUT_TRADE_ID);
        payMoney = intent.getStringExtra(Constants.Intent.KEY_PAY_MONEY);
        payDescrip = intent.getStringExtra(Constants.Intent.KEY_PAY_DESCRIP);
        payType = intent.getStringExtra(Constants.Intent.KEY_PAY_TYPE);

        tvOutTradeId.setText(outTradeId);
        tvPayMoney.setText("￥" + payMoney);
        tvPayDescrip.setText(payDescrip);

        tvPay.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick() {
                pay();
            }
        });
    }

    /**
     * 支付：an unpaid answer is only reported and the screen stays, so the user may try again.
     */
    private void pay() {
        if (!aliPay(outTradeId, payMoney, payDescrip)) {
            ToastUtils.showToast(mContext, "支付未完成");
            return;
        }
        paySuccess();
    }

    /**
     * 调起支付宝（stand-in）：returns whether the order was paid.
     */
    private boolean aliPay(String outTradeNo, String money, String body) {
        return standInPaid;
    }

    /**
     * 支付成功：a recharge goes to the recharge result, goods to the order result; a gold-coin
     * payment from the H5 pages just closes.
     */
    private void paySuccess() {
        if ("ChongZhi".equals(payType)) {
            startActivity(new Intent(mContext, RechargePayOkActivity.class));
        } else if ("JINBI".equals(payType)) {
            ToastUtils.showToast(mContext, "支付成功");
        } else {
            Intent intent = new Intent(mContext, ShoppingOkActivity.class);
            intent.putExtra(Constants.Intent.KEY_OUT_TRADE_ID, outTradeId);
            startActivity(intent);
        }
        finish();
    }
}
