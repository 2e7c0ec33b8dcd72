/*
 * Starts a WeChat app payment. On creation the activity checks that the installed WeChat supports
 * payment, then a worker thread sends the encrypted order to the pay server and parses the signed
 * reply. The worker fills the req and json fields and posts a numeric code to the Handler. On the
 * main thread, the Handler either passes req to the WeChat API (code 5) or shows an error toast
 * and finishes. The order number and price come from static Urls fields that must be set before
 * launch, and the description comes from the "body" extra.
 */
package com.example.huilin.zhifu.weixin;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.example.estewardslib.util.ShowUtil;
import com.example.huilin.HLApplication;
import com.example.huilin.url.Urls;
import com.example.huilin.zhifu.zhifubao.DESUtil;
import com.zensavan.huilin.R;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class PayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.pay_weixin);

        HLApplication.getinstence().addActivity(this);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // getStringExtra returns null when the "body" extra is absent, which replaces the field's
        // "" default.
        body = getIntent().getStringExtra("body");

        // 微信支持支付的最低 SDK 版本
        Boolean isPaySupported = api.getWXAppSupportAPI() >= 570425345;

        // When payment is unsupported, the activity finishes without starting the worker.
        // Otherwise getweixin runs off the main thread because it makes a blocking HTTP call.
        if (!isPaySupported) {
            ShowUtil.showToast(this, "您的手机没有安装微信或者微信版本太低，请检查");
            this.finish();
        }else{
            Thread thread = new Thread(runnable);
            thread.start();
        }
    }

    /**
     * Built by the worker before it posts code 5, and read only by the handler.
     */
    PayReq req;
    private IWXAPI api;

    public void getweixin() {
        Button payBtn = (Button) findViewById(R.id.appay_btn);
        payBtn.setEnabled(false);
        String urls = "https://app.pay-service.example/yjfPay/appClientPay.htm?param=";

        // A JSONException stops the remaining puts, but the request is still sent with whatever
        // was already added.
        JSONObject jsonObject = new JSONObject();
        try {
            // The price is a decimal string scaled by 100 and rounded, not truncated: "0.29" times
            // 100 is 28.999999999999996, which rounds to 29.
            jsonObject.put("out_trade_no", Urls.logbfpayid);

            // 金额转为分
            jsonObject.put("fee", String.valueOf(Math.round(Double.parseDouble((Urls.price)) * 100)));
            jsonObject.put("body", body);

            // userno and token fall back to "" when not stored. The server's expired-login reply
            // is handled as status "-2".
            SharedPreferences preferences = getSharedPreferences("user",
                    Context.MODE_PRIVATE);
            jsonObject.put("userno", preferences.getString("userno", ""));
            jsonObject.put("token", preferences.getString("token", ""));
            jsonObject.put("type", "1");
            jsonObject.put("platform", "android");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String mContent = "";
        try {
            // The encrypted JSON is hex-encoded to travel as the param query value. If encryption
            // throws, mContent stays "" and the URL ends with "param=".
            mContent = DESUtil.parseByte2HexStr(DESUtil.encrypt(
                    jsonObject.toString(), "YOUR_DES_KEY").getBytes());
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        urls = urls + mContent;
        try {

            // A null or empty reply posts code 2.
            byte[] buf = Util.httpGet(urls);
            if (buf != null && buf.length > 0) {
                String content = new String(buf);

                // The reply uses the same hex-plus-DES format as the request.
                String mParsweixin = DESUtil.decrypt(new String(DESUtil
                        .parseHexStr2Byte(content)), "YOUR_DES_KEY");
                Log.e("get server pay params:", mParsweixin);
                JSONObject jsons = new JSONObject(mParsweixin);

                // Status "-2" posts code 4 (log in again). Status "0" posts code 6 with the
                // server's msg text. Any other status is treated as carrying a data object.
                if (jsons.getString("status").equals("-2")) {
                    Message msg = new Message();
                    msg.what = 4;
                    handler.sendMessage(msg);
                } else if (jsons.getString("status").equals("0")) {
                    Message msg = new Message();
                    msg.what = 6;
                    msg.obj = jsons.getString("msg");
                    handler.sendMessage(msg);
                } else {
                    // Kept in the field so case 1 can show its retmsg. A missing data object
                    // throws and ends as code 3. A data object containing retcode is an error
                    // reply; otherwise its keys fill the PayReq.
                    json = jsons.getJSONObject("data");
                    if (null != json && !json.has("retcode")) {
                        req = new PayReq();
                        req.appId = "YOUR_WX_APP_ID";

                        json = jsons.getJSONObject("data");
                        req.partnerId = json.getString("partnerid");
                        req.prepayId = json.getString("prepayid");
                        req.nonceStr = json.getString("noncestr");
                        req.timeStamp = json.getString("timestamp");
                        req.packageValue = json.getString("package");
                        req.sign = json.getString("sign");
                        req.extData = "app data";

                        // req is fully assigned before the message is sent, so the handler sees it
                        // complete.
                        Message msg = new Message();
                        msg.what = 5;
                        handler.sendMessage(msg);

                    } else {
                        Message msg = new Message();
                        msg.what = 1;
                        handler.sendMessage(msg);

                    }
                }
            } else {
                Message msg = new Message();
                msg.what = 2;
                handler.sendMessage(msg);
            }

        } catch (Exception e) {
            // Any network, decryption or parsing exception becomes code 3.
            Message msg = new Message();
            msg.what = 3;
            handler.sendMessage(msg);
        }

    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            getweixin();
        }
    };

    /**
     * Created while the activity is constructed on the main thread, so every case runs there. Each
     * case except 5 finishes the activity after its toast.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    try {
                        // retmsg is read from the json field set by the worker. If it is missing,
                        // the JSONException is only logged, no toast shows, and the activity still
                        // finishes.
                        Log.d("PAY_GET", "返回错误" + json.getString("retmsg"));
                        Toast.makeText(PayActivity.this,
                                "返回错误" + json.getString("retmsg"),
                                Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    PayActivity.this.finish();
                    break;
                case 2:
                    Log.d("PAY_GET", "服务器请求错误");
                    Toast.makeText(PayActivity.this, "服务器请求错误",
                            Toast.LENGTH_SHORT).show();
                    PayActivity.this.finish();
                    break;
                case 3:
                    Log.e("PAY_GET", "服务器异常");
                    Toast.makeText(PayActivity.this, "服务器异常",
                            Toast.LENGTH_SHORT).show();
                    PayActivity.this.finish();
                    break;
                case 4:
                    Toast.makeText(PayActivity.this, "用户登录失效,请重新登录！",
                            Toast.LENGTH_SHORT).show();
                    PayActivity.this.finish();
                    break;
                case 5:
                    // Hands the signed request to the WeChat app, and the activity stays open.
                    api.sendReq(req);
                    break;
                case 6:
                    Log.e("PAY_GET", "易极付问题");
                    // msg.obj carries the server's msg text from a status "0" reply.
                    Toast.makeText(PayActivity.this, msg.obj.toString(),
                            Toast.LENGTH_SHORT).show();
                    PayActivity.this.finish();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Holds the data object of the latest reply, for case 1.
     */
    JSONObject json;
    /**
     * Order description; onCreate replaces it with the intent extra.
     */
    private String body = "";
}
