package com.zensavan.huilin.moudles.pay;

import android.content.Context;
import android.content.Intent;

import com.zensavan.huilin.constant.Constants;

/**
 * 支付入口
 */
public class PayHelp {

    /**
     * 调起支付宝支付页面
     *
     * @param payType    支付类型："" 或 "GOODS" 购物，"ChongZhi" 话费充值
     * @param outTradeNo 订单号
     * @param money      支付金额（元）
     * @param body       支付描述
     */
    public static void startAliPay(Context context, String payType, String outTradeNo, String money, String body) {
        Intent intent = new Intent(context, PayAliActivity.class);
        intent.putExtra(Constants.Intent.KEY_OUT_TRADE_ID, outTradeNo);
        intent.putExtra(Constants.Intent.KEY_PAY_MONEY, money);
        intent.putExtra(Constants.Intent.KEY_PAY_DESCRIP, body);
        intent.putExtra(Constants.Intent.KEY_PAY_TYPE, payType);
        context.startActivity(intent);
    }
}
