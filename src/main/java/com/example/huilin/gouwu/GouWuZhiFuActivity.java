/*
 * Lets the user pick how to pay for an order and starts that payment. initData shows the "price"
 * extra twice. Tapping a row sets payfrom, "1" for WeChat or "2" for Alipay, and checks the
 * matching radio button. On confirm, a spatg of "6" first runs canmiaosha's validation, and only
 * an ok reply goes on to submitForm. Any other spatg calls submitForm at once. submitForm posts
 * the order id and payfrom to updateServicetype. On status "1" it sets Urls.zhifutype and opens
 * PayActivity or PayDemoActivity according to payfrom.
 */
package com.example.huilin.gouwu;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.estewardslib.base.BaseActivity;
import com.example.estewardslib.util.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.example.huilin.BaseBean;
import com.example.huilin.HLApplication;
import com.example.huilin.gouwu.bean.PayUpdateTypeBean;
import com.example.huilin.url.Urls;
import com.example.huilin.zhifu.weixin.PayActivity;
import com.example.huilin.zhifu.zhifubao.PayDemoActivity;
import com.zensavan.huilin.R;
import com.umeng.socialize.utils.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * 在线支付
 */
public class GouWuZhiFuActivity extends BaseActivity implements View.OnClickListener {
    private ImageView zaixianzhifu_leftback;
    private TextView tv_zhifu_zongjia, tv_zhifu_disanfang;
    private RadioButton mrb_zhifubao, mrb_weixin;
    private RelativeLayout rl_zhifubao, rl_weixin;
    private Button b_querenzhifu;

    /**
     * Default "2", so confirming without tapping a row submits "2" and opens PayDemoActivity.
     */
    private String payfrom = "2"; // 1 表示微信 ; 2表示支付宝
    /**
     * Copied from the static Urls.logbfpayid once, in initView. canmiaosha, by contrast, reads
     * Urls.logbfpayid itself when its request is built.
     */
    private String dindan; // 订单ID
    private Map<String, Object> values = new HashMap<String, Object>();

    // 秒杀
    private String spatg;

    @Override
    protected void initView() {
        dindan = Urls.logbfpayid;
        HLApplication.getinstence().addActivity(this);

        zaixianzhifu_leftback = (ImageView) findViewById(R.id.zaixianzhifu_leftback);
        tv_zhifu_zongjia = (TextView) findViewById(R.id.tv_zhifu_zongjia);
        tv_zhifu_disanfang = (TextView) findViewById(R.id.tv_zhifu_disanfang);

        spatg = this.getIntent().getStringExtra("spatg");

        mrb_zhifubao = (RadioButton) findViewById(R.id.mrb_zhifubao);
        mrb_weixin = (RadioButton) findViewById(R.id.mrb_weixin);

        rl_zhifubao = (RelativeLayout) findViewById(R.id.rl_zhifubao);
        rl_weixin = (RelativeLayout) findViewById(R.id.rl_weixin);

        b_querenzhifu = (Button) findViewById(R.id.b_querenzhifu);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gouwu_zhifu;
    }

    @Override
    protected void setListener() {
        zaixianzhifu_leftback.setOnClickListener(this);
        rl_zhifubao.setOnClickListener(this);
        rl_weixin.setOnClickListener(this);
        // Radio buttons ignore direct taps, so the selection only changes through the row clicks
        // in onClick. This keeps payfrom and the checked states in step.
        mrb_zhifubao.setClickable(false);
        mrb_weixin.setClickable(false);
        b_querenzhifu.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // A missing extra gives null, which string concatenation shows as "￥null".
        String price = this.getIntent().getStringExtra("price");
        tv_zhifu_zongjia.setText("￥" + price);
        tv_zhifu_disanfang.setText("￥" + price);
    }

    // 修改订单支付类型
    public void submitForm() {
        new OptData<PayUpdateTypeBean>(this).readData(new QueryData<PayUpdateTypeBean>() {

            @Override
            public void showData(PayUpdateTypeBean t) {
                if (t != null) {
                    Log.i("修改购物支付类型 -> 状态", t.getStatus() + "");
                    if (t.getStatus().equals("1")) {
                        // Sets the shared static flag Urls.zhifutype before the payment screen
                        // starts.
                        Urls.zhifutype = true;
                        Intent intent = null;
                        // Chooses the payment screen from payfrom at reply time: "1" opens
                        // PayActivity with a "body" extra, and "2" opens PayDemoActivity.
                        if (payfrom.equals("1")) {
                            intent = new Intent(GouWuZhiFuActivity.this, PayActivity.class);
                            intent.putExtra("body", "汇掌柜购物");
                        } else if (payfrom.equals("2")) {
                            intent = new Intent(GouWuZhiFuActivity.this, PayDemoActivity.class);
                        }
                        startActivity(intent);
                    }
                }
            }

            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest();
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("equipment", "android");
                map.put("orderid", dindan);
                // Sends whichever method was last chosen in onClick.
                map.put("payfrom", payfrom);
                return httpNetRequest.connect("https://app.shop.example/shoppingcart/updateServicetype.htm", Urls.setdatas(map, GouWuZhiFuActivity.this));
            }
        }, PayUpdateTypeBean.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.zaixianzhifu_leftback:
                finish();
                break;

            // Each row click sets payfrom and checks exactly one of the two radio buttons.
            case R.id.rl_zhifubao: // 支付宝
                payfrom = "2";
                mrb_zhifubao.setChecked(true);
                mrb_weixin.setChecked(false);
                break;
            case R.id.rl_weixin: // 微信
                payfrom = "1";
                mrb_zhifubao.setChecked(false);
                mrb_weixin.setChecked(true);
                break;
            case R.id.b_querenzhifu: // 确认支付
                // The null check comes first, so an intent without "spatg" falls through to
                // submitForm.
                if (spatg != null && spatg.equals("6")) {// 秒杀
                    canmiaosha();
                } else {
                    submitForm();
                }
                break;
            default:
                break;
        }

    }

    public void canmiaosha() {
        // The bar is hidden in showData before submitForm runs, and submitForm shows none of its
        // own.
        showProgressBar();
        new OptData<BaseBean>(GouWuZhiFuActivity.this).readData(new QueryData<BaseBean>() {
            @Override
            public String callData() {
                Map<String, Object> values = new HashMap<String, Object>();
                // Reads Urls.logbfpayid at request time, under the key "recordid".
                values.put("recordid", Urls.logbfpayid);
                HttpNetRequest httpNetRequest = new HttpNetRequest();
                String str = httpNetRequest.connect("https://app.shop.example/aliPay/validate.htm", Urls.setdatas(values, GouWuZhiFuActivity.this));
                return str;
            }

            @Override
            public void showData(BaseBean t) {
                hideProgressBar();
                if (t != null) {
                    // If isok is true, the second request, submitForm, follows. Otherwise the
                    // server's message is shown as a toast. A null reply only hides the progress
                    // bar.
                    if (t.isok()) {
                        submitForm();
                    } else {
                        ShowUtil.showToast(GouWuZhiFuActivity.this, t.getMsg());
                    }
                }
            }
        }, BaseBean.class);
    }
}
