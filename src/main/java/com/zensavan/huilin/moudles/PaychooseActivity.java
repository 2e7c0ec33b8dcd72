/*
 * Payment confirmation screen that shows the amount and forwards the order to PayAliActivity. init
 * copies four string extras into fields and displays KEY_PAY_MONEY with a ￥ prefix. The pay button
 * sends the same four values onward under the same keys, and this screen stays in the back stack.
 */
package com.zensavan.huilin.moudles;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.zensavan.huilin.R;
import com.zensavan.huilin.base.BaseActivity;
import com.zensavan.huilin.interfaces.SingleClickListener;
import com.zensavan.huilin.moudles.pay.PayAliActivity;

public class PaychooseActivity extends BaseActivity {

    private String dindan;
    private String price00;
    private TextView tv_price;
    private TextView tv_paysub;
    private String zhifuname;
    private String paytype;

    @Override
    public void init(Bundle savedInstanceState) {
        mTabTitleBar.setCenterText("在线支付");

        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_paysub = (TextView) findViewById(R.id.tv_paysub);
        dindan = getIntent().getStringExtra("KEY_OUT_TRADE_ID");
        price00 = getIntent().getStringExtra("KEY_PAY_MONEY");
        zhifuname = getIntent().getStringExtra("KEY_PAY_DESCRIP");
        paytype = getIntent().getStringExtra("KEY_PAY_TYPE");
        // A missing KEY_PAY_MONEY extra is null, which string concatenation renders as ￥null.
        tv_price.setText("￥" + price00);
        // SingleClickListener stops repeated taps within two seconds from opening several payment
        // screens.
        tv_paysub.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick() {
                Intent intent = new Intent(PaychooseActivity.this, PayAliActivity.class);
                intent.putExtra("KEY_OUT_TRADE_ID", dindan);
                intent.putExtra("KEY_PAY_MONEY", price00);
                intent.putExtra("KEY_PAY_DESCRIP", zhifuname);
                intent.putExtra("KEY_PAY_TYPE", paytype);
                startActivity(intent);
            }
        });
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_paychoose;
    }
}
