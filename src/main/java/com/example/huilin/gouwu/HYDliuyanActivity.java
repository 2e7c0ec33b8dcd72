/*
 * Lets a member leave a message for a shop and call it. orgid, phone and shop_name arrive as
 * intent extras in initView. The send button passes non-empty text to sendmsg, which posts orgid,
 * memberno (when logged in) and the message to addMessage. On success it goes through handler,
 * which shows a toast and closes the screen. A watcher on the input warns when the text length
 * reaches maxFontNumber.
 */
package com.example.huilin.gouwu;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.estewardslib.base.BaseActivity;
import com.example.estewardslib.util.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.example.huilin.BaseBean;
import com.example.huilin.HLApplication;
import com.example.huilin.url.Urls;
import com.example.huilin.wode.MyLiuyanActivity;
import com.zensavan.huilin.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.utils.Log;

import java.util.HashMap;
import java.util.Map;

public class HYDliuyanActivity extends BaseActivity {
    private ImageView hydliuyan_left_back;
    private ImageView hydliuyan_call_phone;
    private TextView hydliuyan_shop_name;
    private TextView hydliuyan_phone;
    private TextView hydliuyan_all_liuyan;
    private EditText hydliuyan_msg;
    private Button hydliuyan_send_msg;

    private String orgid;
    private String phone;
    /**
     * afterTextChanged warns only when the length equals this value exactly; the watcher does not
     * trim longer text.
     */
    private static final int maxFontNumber = 500;

    private String shop_name;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_hydliuyan;
    }

    @Override
    protected void initView() {
        // A missing extra leaves the field null. For phone this disables dialing; for orgid, null
        // is sent with the message.
        orgid = getIntent().getStringExtra("orgid");
        phone = getIntent().getStringExtra("phone");
        shop_name = getIntent().getStringExtra("shop_name");
        hydliuyan_left_back = (ImageView) findViewById(R.id.hydliuyan_left_back);
        hydliuyan_call_phone = (ImageView) findViewById(R.id.hydliuyan_call_phone);
        hydliuyan_shop_name = (TextView) findViewById(R.id.hydliuyan_shop_name);
        hydliuyan_phone = (TextView) findViewById(R.id.hydliuyan_phone);
        hydliuyan_all_liuyan = (TextView) findViewById(R.id.hydliuyan_all_liuyan);
        hydliuyan_msg = (EditText) findViewById(R.id.hydliuyan_msg);
        hydliuyan_send_msg = (Button) findViewById(R.id.hydliuyan_send_msg);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        //监听输入框改变事件
        hydliuyan_msg.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                Log.e("店铺留言字数", s.length() + "");
                // Uses equality, so the toast appears when the text reaches exactly 500
                // characters, not on each change beyond it.
                if (s.length() == maxFontNumber) {
                    ShowUtil.showToast(HYDliuyanActivity.this, "最多输入500字");
                }
            }
        });


        //返回键
        hydliuyan_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //拨打电话
        hydliuyan_call_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // phone decides whether dialing is offered and is the number dialed.
                if (phone == null || "".equals(phone)) {
                    return;
                }
                // ACTION_DIAL opens the dialer with the number filled in; the user still has to
                // place the call.
                Intent in = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phone));
                in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(in);
            }
        });
        //发送留言
        hydliuyan_send_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String msg = hydliuyan_msg.getText().toString();
                // getText().toString() gives "" for an empty box, which is rejected here; text
                // made only of spaces still passes.
                if (msg == null || "".equals(msg)) {
                    ShowUtil.showToast(HYDliuyanActivity.this.context,"请输入留言内容");
                    return;
                }
                // The text is sent as typed, without trimming.
                sendmsg(msg);
            }

        });
        //查看全部留言
        hydliuyan_all_liuyan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HYDliuyanActivity.this, MyLiuyanActivity.class);
                startActivity(intent);
            }
        });
    }

    public void sendmsg(final String message) {
        // The progress bar is hidden in showData before the response is checked, so it also goes
        // away on a null response.
        ShowUtil.getinstence().showProgressBar(this);
        new OptData<BaseBean>(this).readData(new QueryData<BaseBean>() {
            @Override
            public String callData() {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("orgid", orgid);
                // A logged-out user, or one without a member number, sends the message with no
                // memberno key.
                if (HLApplication.loginUser != null) {
                    if (HLApplication.loginUser.memberno != null) {
                        map.put("memberno", HLApplication.loginUser.memberno);
                    }
                }
                map.put("message", message);
                HttpNetRequest httpNetRequest = new HttpNetRequest();
                // Urls.setdatas wraps the parameter map before the post.
                return httpNetRequest.connect("https://app.shop.example/memberMessage/addMessage.htm", Urls.setdatas(map, HYDliuyanActivity.this));
            }

            @Override
            public void showData(BaseBean t) {
                ShowUtil.getinstence().hideProgressBar();
                if (t != null) {
                    if (t.isok()) {
                        // Success is routed through handler, which ignores msg.what, so any
                        // message sent to it shows the success toast and finishes the activity.
                        handler.sendEmptyMessage(0);
                    } else {
                        ShowUtil.showToast(HYDliuyanActivity.this, t.getMsg());
                    }
                }
            }
        }, BaseBean.class);
    }

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ShowUtil.showToast(HYDliuyanActivity.this, "留言发送成功！");
            finish();
        }
    };

    /**
     * 重写onResume事件
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Logs a Umeng analytics event each time the screen resumes, not only on first open.
        MobclickAgent.onEvent(context, "汇员店留言");
    }

}
