/*
 * Shows a recharge order passed in by the launching intent (number, amount, unit, real price) and,
 * when one of two payment rows is tapped, hands the order to a payment screen. Before a payment
 * screen starts, the order details are written to static fields of Urls, which are shared
 * app-wide, and only a body text goes along as an extra. If the intent carries an out_trade_no,
 * that existing record id is used directly. Otherwise addlogbfpay first asks the server to create
 * a recharge record and uses the recordid it returns. A tap without a logged-in user only shows a
 * toast and opens the login screen.
 */
package com.example.huilin.faxian.shoujichongzhi;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.estewardslib.base.BaseActivity;
import com.example.estewardslib.util.Header;
import com.example.estewardslib.util.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.example.huilin.HLApplication;
import com.example.huilin.LoginActivity;
import com.example.huilin.faxian.shoujichongzhi.bean.AddlogbfpayBean;
import com.example.huilin.url.Urls;
import com.example.huilin.util.ToastUtil;
import com.example.huilin.zhifu.weixin.PayActivity;
import com.example.huilin.zhifu.zhifubao.PayDemoActivity;
import com.zensavan.huilin.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.utils.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付方式
 */
public class PayStyleActivity extends BaseActivity implements View.OnClickListener {
    private TextView phoneView;
    private LinearLayout weiXinPayView, zhiFuBaoView;
    /**
     * The intent-derived strings start as "" so that a missing extra leaves them empty rather than
     * null, which the later equals and concatenation calls rely on.
     */
    private String phoneNum = "";
    private String chooseMoney = "";
    private String unit = "";
    private String packageId = "";
    private String paystatus = "";
    private String address = "";
    private String newMoney = "";
    /**
     * Record id returned by the server in addlogbfpay; it stays empty when the intent already
     * supplied an out_trade_no.
     */
    private String logbfpayid = "";
    private TextView chooseMoneyView;
    /**
     * Sent to the server with the recharge record request; stays empty when no coupon extra was
     * passed.
     */
    private String couponid = "";
    private String businesscode = "";

    /**
     * Reused for every screen this activity starts, so it only ever holds the last intent built.
     */
    private Intent intent;
    private TextView shijizhifu;

    @Override
    protected int getLayoutId() {
        return R.layout.shoujichongzhi_activity_paystyle;
    }

    @Override
    protected void initView() {
        HLApplication.getinstence().addActivity(this);
        mHeader = new Header(HLApplication.getContext(), this);
        mHeader.initNaviBar("充值支付");
        phoneView = (TextView) findViewById(R.id.ay_shoujichongzhi_phoneNum);
        chooseMoneyView = (TextView) findViewById(R.id.ay_shoujichongzhi_moneyNum);
        weiXinPayView = (LinearLayout) findViewById(R.id.ay_shoujichongzhi_paystyle_weixin);
        zhiFuBaoView = (LinearLayout) findViewById(R.id.ay_shoujichongzhi_paystyle_zhifubao);
        shijizhifu = (TextView) findViewById(R.id.shijizhifu);
    }

    @Override
    protected void setListener() {
        // Relies on the views looked up in initView, so initView must have run before this.
        weiXinPayView.setOnClickListener(this);
        zhiFuBaoView.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("phoneNum")) {
            phoneNum = intent.getStringExtra("phoneNum");
        }
        if (intent != null && intent.hasExtra("money")) {
            chooseMoney = intent.getStringExtra("money");
        }
        if (intent != null && intent.hasExtra("address")) {
            address = intent.getStringExtra("address");

        }
        if (intent != null && intent.hasExtra("newMoney")) {
            newMoney = intent.getStringExtra("newMoney");
        }
        if (intent != null && intent.hasExtra("unit")) {
            unit = intent.getStringExtra("unit");
        }
        if (intent != null && intent.hasExtra("packageId")) {
            packageId = intent.getStringExtra("packageId");
        }
        if (intent != null && intent.hasExtra("paystatus")) {
            paystatus = intent.getStringExtra("paystatus");
        }
        // The coupon id is copied only when the extra is present and non-null.
        if (intent.getStringExtra("couponid") != null) {
            couponid = intent.getStringExtra("couponid");
        }
        // paystatus "1" labels the amount as phone credit and "2" as data; for example money "50"
        // and unit "元" with paystatus "1" give "50元  话费". Any other value leaves the amount view
        // as the layout set it.
        if (intent.getStringExtra("paystatus").equals("1")) {
            chooseMoneyView.setText(chooseMoney + unit + "  话费");
        } else if (intent.getStringExtra("paystatus").equals("2")) {
            chooseMoneyView.setText(chooseMoney + unit + "  流量");
        }
        phoneView.setText(phoneNum);
        shijizhifu.setText(newMoney + "元");
        // Urls.price is filled here already; addlogbfpay writes it again before paying.
        Urls.price = newMoney;
    }

    @Override
    public void onClick(View v) {
        // Login is checked at tap time, and callData later reads userno and token from this same
        // user.
        if (HLApplication.loginUser == null) {
            ToastUtil.showShort(this, "请先登录");

            intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else {
            switch (v.getId()) {
                case R.id.ay_shoujichongzhi_paystyle_weixin:
                    // An out_trade_no means payment resumes on an existing record, so no new
                    // record is requested from the server.
                    if (getIntent().getStringExtra("out_trade_no") != null) {
                        // With no real price the tap does nothing at all.
                        if (newMoney != null && !newMoney.equals("")) {
                            Urls.phone = phoneNum;
                            Urls.miaoshu = "汇掌柜购物";
                            // totalPrice carries the chosen face amount, while the amount actually
                            // charged is in Urls.price.
                            Urls.totalPrice = chooseMoney + "";
                            Urls.address = address;
                            Urls.logbfpayid = getIntent().getStringExtra("out_trade_no");
                            intent = new Intent();
                            intent.setClass(this, PayActivity.class);
                            // The body text follows the intent's paystatus: "1" for phone credit,
                            // anything else for data.
                            if (getIntent().getStringExtra("paystatus").equals("1")) {
                                intent.putExtra("body", "话费充值");
                            } else {
                                intent.putExtra("body", "流量充值");
                            }

                            startActivity(intent);
                        }

                    } else {
                        // No existing record, so one is created first; "1" makes the success path
                        // open PayActivity.
                        addlogbfpay("1");
                    }
                    break;
                case R.id.ay_shoujichongzhi_paystyle_zhifubao:
                    if (getIntent().getStringExtra("out_trade_no") != null) {
                        if (newMoney != null && !newMoney.equals("")) {
                            Urls.phone = phoneNum;
                            Urls.miaoshu = "汇掌柜购物";
                            Urls.totalPrice = chooseMoney + "";
                            Urls.address = address;
                            Urls.logbfpayid = getIntent().getStringExtra("out_trade_no");
                            intent = new Intent();
                            intent.setClass(this, PayDemoActivity.class);
                            startActivity(intent);
                        }
                    } else {
                        // "2" makes the success path open PayDemoActivity.
                        addlogbfpay("2");
                    }
                    break;
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onEvent(context, "充值方式");
    }

    /**
     * 充值流水
     *
     * @param payType 支付方式
     */
    private void addlogbfpay(final String payType) {
        // The progress bar is hidden at the start of showData, whatever the result.
        showProgressBar();
        new OptData<AddlogbfpayBean>(this).readData(new QueryData<AddlogbfpayBean>() {
            @Override
            public void showData(AddlogbfpayBean t) {
                hideProgressBar();
                // Success needs status "1" and a data block; its recordid becomes the id the
                // payment screens work with.
                if (t != null && t.getStatus().equals("1") && t.data != null) {
                    logbfpayid = t.data.recordid;
                    //充值价钱
                    //真正生成的价钱
                    if (newMoney != null && !newMoney.equals("")) {
                        Urls.phone = phoneNum;
                        Urls.miaoshu = "汇掌柜购物";
                        Urls.totalPrice = chooseMoney + "";
                        Urls.address = address;
                        Urls.price = newMoney;
                        Urls.logbfpayid = logbfpayid;
                        intent = new Intent();
                        // Here the body text depends on the paystatus field, which is "" when the
                        // extra was missing, so that case falls to the data text.
                        if (payType.equals("1")) {
                            intent.setClass(PayStyleActivity.this, PayActivity.class);
                            if ("1".equals(paystatus)) {
                                intent.putExtra("body", "话费充值");
                            } else {
                                intent.putExtra("body", "流量充值");
                            }
                            startActivity(intent);
                        } else {
                            intent.setClass(PayStyleActivity.this, PayDemoActivity.class);
                            startActivity(intent);
                        }

                    }
                } else if (t != null && t.getMsg() != null) {
                    // On failure the server's message is shown if present, otherwise a fixed busy
                    // message.
                    ShowUtil.showToast(PayStyleActivity.this, t.getMsg());
                } else {
                    ShowUtil.showToast(PayStyleActivity.this, "充值服务繁忙，请稍后再试或联系客服400-000-0000");
                }
            }

            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest();
                Map<String, Object> map = new HashMap<>();
                // The request ties the record to the last organization id, the phone number, the
                // package, the coupon and the logged-in user.
                map.put("orgid", HLApplication.lastORGID);
                map.put("tel", phoneNum);
                map.put("packageId", packageId);
                map.put("couponid", couponid);
                map.put("userno", HLApplication.loginUser.userno);
                map.put("token", HLApplication.loginUser.token);
                Log.i("htd", Urls.url_rechargeRecord);
                // Urls.setdatas packs the parameters with the context before they are posted to
                // url_rechargeRecord.
                return httpNetRequest.connect(Urls.url_rechargeRecord, Urls.setdatas(map, context));
            }
        }, AddlogbfpayBean.class);
    }
}
