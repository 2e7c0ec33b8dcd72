/*
 * Payment-success screen that offers another recharge or the recharge record. The title bar's left
 * button and the system back key both lead to onBackPressed, which reopens
 * TelphoneRechargeActivity with FLAG_ACTIVITY_CLEAR_TOP and closes this screen. The tv_recharge
 * view does the same.
 */
package com.zensavan.huilin.moudles.main.huafei;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.zensavan.huilin.R;
import com.zensavan.huilin.base.BaseActivity;
import com.zensavan.huilin.interfaces.SingleClickListener;

/**
 * Description : 充值成功
 */
public class RechargePayOkActivity extends BaseActivity {

    @Override
    public int getLayoutID() {
        return R.layout.activity_recharger_pay_ok;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        mTabTitleBar.setCenterText("支付成功")
                .setLeftClickLisenter(new SingleClickListener() {
                    @Override
                    public void onSingleClick() {
                        onBackPressed();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(mContext, TelphoneRechargeActivity.class);
        // CLEAR_TOP finishes every activity above an existing TelphoneRechargeActivity in the
        // task, so the payment screens in between are removed.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }

    @OnClick({R.id.tv_recharge, R.id.tv_recharge_record})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_recharge_record:
                // The record screen opens on top while this screen stays, so pressing back there
                // returns here.
                startActivity(new Intent(mContext, RechargeRecordActivity.class));
                break;
            case R.id.tv_recharge:
                Intent intent = new Intent(mContext, TelphoneRechargeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
        }
    }
}
