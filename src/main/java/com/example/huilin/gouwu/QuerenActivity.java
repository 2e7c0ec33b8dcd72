/*
 * Shows an order-confirmation screen: it loads the goods, their activity price, the best coupon,
 * any full-purchase gift and the delivery address, then submits the order. There are two entry
 * paths. With no serialized cart bean in the intent, setnum fetches the activity price and
 * lijigoumai parses the intent's goods JSON; with a bean, setljgm uses it directly. Both paths end
 * in getyouhuiquan, which picks a coupon, computes the payable total and may call getmangzeng.
 * Selected coupon, address, delivery mode, total and message live in static Urls fields, which
 * onResume reads back on each resume and onDestroy resets; submission goes through the address
 * check, a flash-sale check for tag "7", then setdatas.
 */
package com.example.huilin.gouwu;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.estewardslib.base.BaseActivity;
import com.example.estewardslib.util.Header;
import com.example.estewardslib.util.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.example.huilin.BaseBean;
import com.example.huilin.HLApplication;
import com.example.huilin.LoginActivity;
import com.example.huilin.gouwu.bean.BuyBean;
import com.example.huilin.gouwu.bean.GouWuYouHuiQuanBean;
import com.example.huilin.gouwu.bean.JoingwcBean;
import com.example.huilin.gouwu.bean.LxdpBean;
import com.example.huilin.gouwu.bean.ManzengBean;
import com.example.huilin.gouwu.bean.MydizhiBean;
import com.example.huilin.gouwu.bean.TokenBean;
import com.example.huilin.url.Urls;
import com.example.huilin.wode.ActivityCollector;
import com.example.huilin.wode.MyAddressActivity;
import com.example.huilin.wode.bean.MyGouwucheDataBean;
import com.example.huilin.wode.bean.MyGouwucheDataItem;
import com.example.huilin.wode.util.MyUserInfoUtil;
import com.example.huilin.zhifu.zhifubao.DESUtil;
import com.zensavan.huilin.R;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功 能：确认订单
 */
public class QuerenActivity extends BaseActivity {
	/**
	 * Used as the context inside the anonymous callbacks, where plain this would mean the callback
	 * object.
	 */
	private Activity thisActivity = this;              //页面名字
	private ListView lv_main;
	/**
	 * Built with the goods tag and the gift setting from Urls; it receives the shop groups through
	 * setData and is refreshed whenever prices, coupons or gift text change.
	 */
	private QuerenAdapter<MyGouwucheDataItem> adapter;
	private TextView tv_queren,tv_heji,tv_address,tv_tel,tv_name;
	private RelativeLayout rl_xiugaidizhi,rl_miaosha;
	private ScrollView sv_ScrollView;
	private String    goodsid;         //商品编码
    /**
     * Unit price taken from the intent, sent only in the activity-price query built by setnum.
     */
    private String    price = "";
    private String    spxxnumss;       //商品数量
    private String    orgid;           //商家编码
    private MyGouwucheDataBean gouwucheDataBean;    //选中的商品信息
    private String    spatg = "";              //商品标志
    /**
     * Pre-discount total as a two-decimal string, set by getyouhuiquan; onResume subtracts the
     * selected coupon's amount from it to get the payable total, so it stays "0" until the coupon
     * reply arrives.
     */
    private String    yuanjiatotalprice = "0"; //商品原价
    /**
     * Comes from the intent and may be replaced by gettoken; setjsons sends it as "key" only when
     * it is non-null.
     */
    private String    token;
    /**
     * Raw response-style JSON from the intent; lijigoumai hands it to OptData to be parsed instead
     * of requesting the goods over the network.
     */
    private String    goods;
    private EditText  et_liuyan;
    /**
     * Payable total after the coupon, two decimals; setjsons sends it as each entity's totalprice
     * and the payment screen receives it as "price".
     */
    private String    pricess = "0.00";
    /**
     * Activity price returned by setnum; when present it replaces the first item's totalprice in
     * lijigoumai.
     */
    private String    myprice;  //活动价格
    /**
     * Owner id from the chosen or default address; setjson and setjsons send it as friendno and
     * fall back to the logged-in member number when it is null.
     */
    private String    userid;   //用户id
    /**
     * Receiving address id sent as receiveid; set to "-1" when the default-address reply has no
     * detailed address.
     */
    private String    addressid;     //地址编号
    private TextView  tv_shopname, tv_shopadd, tv_shoptel;
    private LinearLayout ll_liuyan;
    /**
     * Set true only by setcanbuy when the delivery mode is "2", and cleared only after the
     * missing-address toast, so it means "this order needs a receiving address".
     */
    private boolean   canbuy = false;
    /**
     * The private "user" preferences, read for userno and token when building request JSON.
     */
    SharedPreferences preferences;

    /**
     * Stays empty unless the intent carries it; sent in the order payload and in the flash-sale
     * authority check.
     */
    private String promotionId = "";

    /**
     * The text watcher shows a toast when the message length equals this value; the watcher itself
     * does not cut the text.
     */
    private int maxFontNumber = 100;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_querendingdan;
    }

    /**
     * Reads all intent extras and views first, because the pricing path chosen at the end depends
     * on spatg and the "goodss" bean.
     */
    @Override
    protected void initView() {
        ll_liuyan = findViewById(R.id.ll_liuyan);
        if (getIntent().getStringExtra("promotionId")!=null) {
            promotionId = getIntent().getStringExtra("promotionId");
        }
        tv_shoptel = findViewById(R.id.tv_shoptel);
        tv_shopadd = findViewById(R.id.tv_shopadd);
        tv_shopname = findViewById(R.id.tv_shopname);
        rl_miaosha = findViewById(R.id.rl_miaosha);

        preferences = getSharedPreferences("user", Activity.MODE_PRIVATE);
        // Registers this screen with the collector's shopping-activity list.
        ActivityCollector.getinstence().addgouwuActivity(thisActivity);
        mHeader = new Header(getApplicationContext(), this);
        goodsid = getIntent().getStringExtra("goodsid");
        price = getIntent().getStringExtra("price");
        spxxnumss = getIntent().getStringExtra("spxxnum");
        et_liuyan = findViewById(R.id.et_liuyan);
        orgid = getIntent().getStringExtra("orgid");

        if (getIntent().getStringExtra("sptag")!=null) {
            spatg = getIntent().getStringExtra("sptag");
        }

        token = getIntent().getStringExtra("token");
        goods = getIntent().getStringExtra("goods");
        tv_address = findViewById(R.id.tv_address);
        tv_name = findViewById(R.id.tv_name);
        tv_tel = findViewById(R.id.tv_tel);
        // Null here selects the activity-price path (setnum then lijigoumai); non-null selects
        // setljgm, which prices the passed cart as it is.
        gouwucheDataBean = (MyGouwucheDataBean) getIntent().getSerializableExtra("goodss");
        tv_queren = findViewById(R.id.tv_queren);
        lv_main = findViewById(R.id.lv_main);
        tv_heji = findViewById(R.id.tv_heji);
        rl_xiugaidizhi = findViewById(R.id.rl_xiugaidizhi);
        sv_ScrollView = findViewById(R.id.sv_ScrollView);
        // The adapter is attached before any data arrives; it is filled later by setData from
        // either pricing path.
        adapter = new QuerenAdapter<>(this, spatg, Urls.nphmanzeng);
        lv_main.setAdapter(adapter);
        // Scrolls the page back to the top when it opens.
        sv_ScrollView.smoothScrollTo(0,0);
        if (gouwucheDataBean == null) {

            setnum();
            // Tag "7" replaces the address display with the shop panel; this branch looks the shop
            // up by the intent's orgid, the other branch uses HLApplication.lastORGID.
            if (spatg!=null && spatg.equals("7")) {
                rl_miaosha.setVisibility(View.VISIBLE);
                getdianpuinfo(orgid);
            }
        } else {

            setljgm();
            if (spatg!=null && spatg.equals("7")){
                rl_miaosha.setVisibility(View.VISIBLE);
                getdianpuinfo(HLApplication.lastORGID);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared coupon and address and puts the delivery mode back to "2", so the next
        // confirmation screen starts with no selection and requires an address by default.
        Urls.gouWuYouHuiQuanEntity = null;
        Urls.addressDataItem = null;
        Urls.delivery = "2";
    }

    /**
     * Runs on every return to this screen and also from initData, so each pass rebuilds the
     * displayed total from yuanjiatotalprice and whatever coupon and address are held in Urls.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Records an analytics event for each time the confirmation screen is shown.
        MobclickAgent.onEvent(QuerenActivity.this,"订单确认");
        // A non-null value means an address was picked elsewhere; its ids are kept even for tag
        // "7", where only the address text is skipped.
        if (Urls.addressDataItem != null) {
            if (!spatg.equals("7")){
                tv_address.setText(Urls.addressDataItem.detailAddress);
                tv_name.setText(Urls.addressDataItem.name);
                tv_tel.setText(Urls.addressDataItem.tel);
            }

            userid = Urls.addressDataItem.userid;
            addressid = Urls.addressDataItem.addressid;
        } else {
            //没从地址管理返回，则加载默认地址
            if (!spatg.equals("7")){
                getdata();
            }
        }
        if (Urls.gouWuYouHuiQuanEntity != null) {
            // A coupon whose real amount is zero or less is normalised to "0" and marks the first
            // item paytype "1"; otherwise paytype "2" is set, which settoatlprice later reads as
            // needing online payment.
            if (Double.parseDouble(Urls.gouWuYouHuiQuanEntity.getRealmoney()) <= 0) {
                Urls.gouWuYouHuiQuanEntity.setRealmoney("0");
                if (gouwucheDataBean != null && gouwucheDataBean.getData() != null && gouwucheDataBean.getData().size() > 0) {
                    gouwucheDataBean.getData().get(0).getSpxxList().get(0).setPaytype("1");
                }

            } else {
                if (gouwucheDataBean != null && gouwucheDataBean.getData() != null && gouwucheDataBean.getData().size() > 0) {
                    gouwucheDataBean.getData().get(0).getSpxxList().get(0).setPaytype("2");
                }
            }
            // Example: original total "50.00" and coupon amount 10 give "40.00"; an amount of 60
            // gives "-10.00", which the next check turns into "0".
            String price00 = new DecimalFormat("#0.00").format(Double.parseDouble(yuanjiatotalprice) - Double.parseDouble(""+Urls.gouWuYouHuiQuanEntity.getCplastmoney()));
            if (Double.parseDouble(price00)<0){
                price00 = "0";
            }
            pricess = price00;
            tv_heji.setText("￥" + price00);
            Urls.price = price00;
        } else {
            // Without a coupon the order is marked for online payment and the displayed total is
            // the original one.
            if (gouwucheDataBean != null && gouwucheDataBean.getData() != null && gouwucheDataBean.getData().size() > 0) {
                gouwucheDataBean.getData().get(0).getSpxxList().get(0).setPaytype("2");
            }

            tv_heji.setText("￥" + yuanjiatotalprice);
            pricess = yuanjiatotalprice;
            Urls.price = yuanjiatotalprice ;
        }

        if (gouwucheDataBean!=null){
            // The full-purchase gift is not queried when the first item's sptype is 6 or 7 or the
            // tag is "6" or "7".
            if (gouwucheDataBean.getData().get(0).getSpxxList().get(0).sptype == 6 || gouwucheDataBean.getData().get(0).getSpxxList().get(0).sptype == 7 || spatg.equals("6") || spatg.equals("7")) {
            } else {
                getmangzeng(Urls.price);
            }

        }

        adapter.notifyDataSetChanged();
    }
    @Override
    protected void setListener() {
        /**
         * 监听字数
         */
        et_liuyan.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {

            }

            // Fires after every edit; the toast appears only at exactly 100 characters, not above
            // it.
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == maxFontNumber) {
                    ShowUtil.showToast(QuerenActivity.this,"最多输入100字");
                }
            }
        });
        rl_xiugaidizhi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Flash-sale orders (tag "7") keep the shop panel, so the address picker is not
                // opened for them; type 9 is passed to the address list.
                if (!spatg.equals("7")){
                    Intent intent = new Intent(QuerenActivity.this, MyAddressActivity.class);
                    intent.putExtra("type", 9);
                    startActivity(intent);
                }
            }
        });
        mHeader.initNaviBar("确认订单");
        tv_queren.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Debounce: a click within 3 seconds of the previous click is ignored and also
                // moves the window forward. Example: clicks at 0 s, 2 s and 4 s submit only once,
                // because each ignored click resets time.
                if ((System.currentTimeMillis() - time) < 3000) {
                    time = System.currentTimeMillis();
                } else {
                    //在3秒外点提交订单
                    time = System.currentTimeMillis();
                    // Turns on the address requirement when the delivery mode is "2", so the next
                    // check can demand a phone number.
                    setcanbuy();
                    // An empty phone field means no address was loaded or chosen, which blocks
                    // submission for delivery mode "2".
                    if (canbuy && tv_tel.getText().toString().equals("")) {
                        ShowUtil.showToast(thisActivity, "请设置收货地址");
                        canbuy = false;
                    }else if (Urls.liuyan.length()>45){
                        ShowUtil.showToast(thisActivity,"留言文字长度超45个字符，请检查！");
                    } else {
                        // Flash-sale orders first pass the server authority check in canbuy, which
                        // itself calls setdatas on success.
                        if (spatg.equals("7")) {
                            canbuy();
                        } else {
                            setdatas();
                        }

                    }
                }
            }
        });
    }
    /**
     * Timestamp of the last submit click; it starts at 0, so the first click always passes the
     * 3-second check.
     */
    long time;
    /**
     * Fetches a queue token; on success the token is stored and the order submitted, a "0" token
     * reports the queue position, anything else shows the server message.
     */
    public void gettoken(){
        showProgressBar();
        new OptData<TokenBean>(thisActivity).readData(new QueryData<TokenBean>() {

            @Override
            public void showData(TokenBean t) {
                hideProgressBar();

                if (t != null) {
                    if (t.getSuccessflag()==1 && t.getProtectToken().length()>0 && !t.getProtectToken().equals("0")){
                        token = t.getProtectToken();
                        setdatas();
                    }else if (t.getSuccessflag()==1 && t.getProtectToken().equals("0")){
                        ShowUtil.showToast(thisActivity,"还有"+t.getOrder()+"个人在排队，请稍后再试");
                    } else {
                        ShowUtil.showToast(thisActivity,t.getMsg());
                    }
                }
            }
            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest();
                String data  =httpNetRequest.connects("http://queue.shop.example/data_sync/rest/token/",Urls.mstoken+"?callback=android");
                //截取回调包裹中的JSON对象
                int start = data.indexOf("{");
                int end = data.lastIndexOf("}")+1;
                // With no braces, or a closing brace before the opening one, the raw reply is
                // passed on unchanged.
                if (start < 0 || end <= start) {
                    return data;
                }
                return data.substring(start,end);
            }
        }, TokenBean.class);
    }
    @Override
    protected void initData() {
        // Runs the same address and pricing pass that a normal resume runs.
        onResume();
    }

    /**
     * 立即购买方法
     */
    public void lijigoumai() {

        new OptData<MyGouwucheDataBean>(thisActivity).readData(new QueryData<MyGouwucheDataBean>() {

            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest();
                // No network call is made here; the JSON passed in the intent is returned as the
                // response for OptData to parse.
                return goods;
            }

            @Override
            public void showData(MyGouwucheDataBean myGouwucheDataBean) {

                hideProgressBar();
                if (myGouwucheDataBean != null) {
                    if (myGouwucheDataBean.isok()) {
                        gouwucheDataBean = myGouwucheDataBean;
                        double sums = 0;
                        String price = "";
                        if (myGouwucheDataBean.getData() != null) {
                            if (myGouwucheDataBean.getData().size() > 0) {
                                if (myGouwucheDataBean.getData().get(0).getSpxxList().size() > 0) {

                                    myGouwucheDataBean.getData().get(0).getSpxxList().get(0).setSpxxprice(gouwucheDataBean.getData().get(0).getSpxxList().get(0).getSpxxprice());
                                    // The activity price from setnum replaces the first item's
                                    // total, so the sum below uses the discounted price.
                                    if (myprice != null) {
                                        myGouwucheDataBean.getData().get(0).getSpxxList().get(0).setTotalprice(myprice);
                                    }

                                }
                                //计算商品总价格
                                for (int i = 0; i < myGouwucheDataBean.getData().size(); i++) {
                                    if (myGouwucheDataBean.getData().get(i).getSpxxList() != null && myGouwucheDataBean.getData().get(i).getSpxxList().size() > 0) {
                                        // Adds only the first item's total of each shop group; for
                                        // example a group holding items of 10.00 and 5.00 adds
                                        // 10.00.
                                        sums += Double.parseDouble(myGouwucheDataBean.getData().get(i).getSpxxList().get(0).getTotalprice());
                                        for (int j = 0; j < myGouwucheDataBean.getData().get(i).getSpxxList().size(); j++) {
                                            // Copies each item's delivery into deliverys.
                                            myGouwucheDataBean.getData().get(i).getSpxxList().get(j).deliverys = myGouwucheDataBean.getData().get(i).getSpxxList().get(j).delivery;
                                        }
                                    }
                                }
                                if (myGouwucheDataBean.getData().get(0).getSpxxList().size()>0) {
                                    // "1,2" leaves Urls.delivery at its current value, "2" by
                                    // default; any other value from the first item becomes the
                                    // order's delivery mode.
                                    if (!myGouwucheDataBean.getData().get(0).getSpxxList().get(0).delivery.equals("1,2")) {
                                        Urls.delivery = myGouwucheDataBean.getData().get(0).getSpxxList().get(0).delivery;
                                    }
                                }
                                    adapter.setData(gouwucheDataBean.getData());
                                DecimalFormat df = new DecimalFormat("#0.00");
                                // "#0.00" always gives two decimals, for example 12.5 becomes
                                // "12.50".
                                price = df.format(sums);
                            } else {
                                ShowUtil.showToast(thisActivity, "没有商品");
                            }
                        }
                        // Coupons are requested only when a total was computed, that is when the
                        // data list was non-empty.
                        if (price.length() > 0) {
                            getyouhuiquan(gouwucheDataBean, price);
                        }
                    } else {
                        ShowUtil.showToast(thisActivity, myGouwucheDataBean
                                .getMsg());
                    }
                }
            }
        }, MyGouwucheDataBean.class);
    }

    /**
     * 立即购买
     */
    public void setljgm() {
        if (gouwucheDataBean.getData() != null) {
            if (gouwucheDataBean.getData().size() > 0) {
                //记录各商品的配送方式
                for (int i = 0; i < gouwucheDataBean.getData().size(); i++) {
                    if (gouwucheDataBean.getData().get(i).getSpxxList() != null && gouwucheDataBean.getData().get(i).getSpxxList().size() > 0) {
                        for (int j = 0; j < gouwucheDataBean.getData().get(i).getSpxxList().size(); j++) {
                            // Copies each item's delivery into deliverys.
                            gouwucheDataBean.getData().get(i).getSpxxList().get(j).deliverys = gouwucheDataBean.getData().get(i).getSpxxList().get(j).delivery;
                        }
                    }
                }
                if (gouwucheDataBean.getData()!=null && gouwucheDataBean.getData().size()>0){
                    if (gouwucheDataBean.getData().get(0).getSpxxList().size()>0){

                        // Same rule as in lijigoumai: "1,2" keeps the current delivery mode,
                        // anything else replaces it.
                        if (!gouwucheDataBean.getData().get(0).getSpxxList().get(0).delivery.equals("1,2")){
                            Urls.delivery = gouwucheDataBean.getData().get(0).getSpxxList().get(0).delivery;
                        }
                    }
                }
                    adapter.setData(gouwucheDataBean.getData());
                double sums = 0;

                //计算商品总价格
                for (int i = 0; i < gouwucheDataBean.getData().size(); i++) {
                    if (gouwucheDataBean.getData().get(i).getSpxxList() != null && gouwucheDataBean.getData().get(i).getSpxxList().size() > 0) {
                        for (int j = 0; j < gouwucheDataBean.getData().get(i).getSpxxList().size(); j++) {
                            // Unlike lijigoumai, every item is added; for example groups holding
                            // 10.00 + 5.00 and 3.20 give 18.20, formatted as "18.20".
                            sums += Double.parseDouble(gouwucheDataBean.getData().get(i).getSpxxList().get(j).getTotalprice());
                        }
                    }
                }
                DecimalFormat df = new DecimalFormat("0.00");

                // Stored as the payable total before the coupon reply, which overwrites it.
                pricess = df.format(sums);
                getyouhuiquan(gouwucheDataBean,pricess);

            } else {
                ShowUtil.showToast(thisActivity, "没有商品");
            }
        }
    }

    /**
     * 判断订单是否有需要在线支付的商品
     */
    public boolean settoatlprice() {
        Double sums = 0.0;
        if (gouwucheDataBean != null) {
            if (gouwucheDataBean.getData() != null) {
                if (gouwucheDataBean.getData().size() > 0) {

                    boolean isok = false;
                    for (int i = 0; i < gouwucheDataBean.getData().size(); i++) {
                        if (gouwucheDataBean.getData().get(i).getSpxxList() != null && gouwucheDataBean.getData().get(i).getSpxxList().size() > 0) {
                            // Only the first item of each group is checked; onResume and
                            // getyouhuiquan set paytype only on the first item of the first group.
                            if (gouwucheDataBean.getData().get(i).getSpxxList().get(0).getPaytype().equals("2")) {
                                isok = true;
                                for (int j = 0; j < gouwucheDataBean.getData().get(i).getSpxxList().size(); j++) {
                                    sums += Double.parseDouble(gouwucheDataBean.getData().get(i).getSpxxList().get(j).getTotalprice());
                                }
                            }
                        }
                    }
                    return isok;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 配送方式为"2"时需要校验收货地址
     */
    public void setcanbuy() {

        if (Urls.delivery.equals("2")) {
            canbuy = true;
        }
    }

    /**
     * 组装数据
     */
    public String setjson() {
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        JSONArray jsonArray2 = new JSONArray();
        try {
            // The arrays are attached while still empty; org.json keeps the array objects
            // themselves, so items added later still appear in the output.
            jsonObject.put("jsonStrSpxx", jsonArray);
            jsonObject.put("jsonStrEntity", jsonArray2);
            if (gouwucheDataBean != null) {
                if (gouwucheDataBean.getData() != null) {
                    if (gouwucheDataBean.getData().size() > 0) {
                        for (int i = 0; i < gouwucheDataBean.getData().size(); i++) {
                            if (gouwucheDataBean.getData().get(i).getSpxxList() != null && gouwucheDataBean.getData().get(i).getSpxxList().size() > 0) {
                                MyUserInfoUtil myUserInfoUtil = new MyUserInfoUtil(thisActivity);
                                JSONObject jsonObject2 = new JSONObject();
                                // Per-group quantity and price, summed from every item of the
                                // group.
                                double num = 0;
                                double price = 0;
                                for (int j = 0; j < gouwucheDataBean.getData().get(i).getSpxxList().size(); j++) {
                                    price += Double.parseDouble(gouwucheDataBean.getData().get(i).getSpxxList().get(j).getTotalprice());
                                    num += gouwucheDataBean.getData().get(i).getSpxxList().get(j).getSpxxnum();
                                }
                                // Uses the address owner when an address was loaded, otherwise the
                                // logged-in member number.
                                if (userid == null) {
                                    jsonObject2.put("friendno", HLApplication.loginUser.memberno);
                                } else {
                                    jsonObject2.put("friendno", userid);
                                }
                                jsonObject2.put("userid", myUserInfoUtil.getuserid());
                                jsonObject2.put("spxxorgid", gouwucheDataBean.getData().get(i).getSpxxList().get(0).getSpxxorgid());
                                jsonObject2.put("totalnum", num);
                                jsonObject2.put("totalprice", price);
                                jsonObject2.put("receiveid", addressid);
                                jsonObject2.put("paytype", gouwucheDataBean.getData().get(i).getSpxxList().get(0).getPaytype());
                                jsonObject2.put("delivery", gouwucheDataBean.getData().get(i).getSpxxList().get(0).getDelivery());
                                jsonArray2.put(jsonObject2);
                                for (int j = 0; j < gouwucheDataBean.getData().get(i).getSpxxList().size(); j++) {
                                    JSONObject jsonObject1 = new JSONObject();
                                    jsonObject1.put("spxxno", gouwucheDataBean.getData().get(i).getSpxxList().get(j).getSpxxno());
                                    jsonObject1.put("spxxnum", gouwucheDataBean.getData().get(i).getSpxxList().get(j).getSpxxnum());
                                    jsonObject1.put("spxxprice", gouwucheDataBean.getData().get(i).getSpxxList().get(j).getSpxxprice());
                                    jsonObject1.put("totalprice", gouwucheDataBean.getData().get(i).getSpxxList().get(j).getTotalprice());
                                    jsonObject1.put("activitiesflag", gouwucheDataBean.getData().get(i).getSpxxList().get(j).getActivitiesflag());
                                    jsonObject1.put("spxxorgid", gouwucheDataBean.getData().get(i).getSpxxList().get(j).getSpxxorgid());
                                    jsonArray.put(jsonObject1);
                                }
                            }
                        }
                    }
                }
            }
            String json = jsonObject.toString();
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }
    /**
     * 组装数据
     */
    public String setjsons() {
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        JSONArray jsonArray2 = new JSONArray();
        try {
            jsonObject.put("promotionId", promotionId);
            jsonObject.put("userno", preferences.getString("userno", ""));
            jsonObject.put("token", preferences.getString("token", ""));
            jsonObject.put("yjfpay", "yjfpay");
            jsonObject.put("version", Urls.getVersionCode(QuerenActivity.this));
            jsonObject.put("platform", "android");
            // The "key" field is added only when a token is present.
            if (token != null) {
                jsonObject.put("key", token);
            }
            jsonObject.put("jsonStrSpxx", jsonArray);
            jsonObject.put("jsonStrEntity", jsonArray2);
            if (gouwucheDataBean != null) {
                if (gouwucheDataBean.getData() != null) {
                    if (gouwucheDataBean.getData().size() > 0) {
                        for (int i = 0; i < gouwucheDataBean.getData().size(); i++) {
                            if (gouwucheDataBean.getData().get(i).getSpxxList() != null && gouwucheDataBean.getData().get(i).getSpxxList().size() > 0) {
                                MyUserInfoUtil myUserInfoUtil = new MyUserInfoUtil(thisActivity);
                                JSONObject jsonObject2 = new JSONObject();
                                double num = 0;
                                double price = 0;
                                for (int j = 0; j < gouwucheDataBean.getData().get(i).getSpxxList().size(); j++) {
                                    price += Double.parseDouble(gouwucheDataBean.getData().get(i).getSpxxList().get(j).getTotalprice());
                                    num += gouwucheDataBean.getData().get(i).getSpxxList().get(j).getSpxxnum();
                                }
                                if (userid == null) {
                                    jsonObject2.put("friendno", HLApplication.loginUser.memberno);
                                } else {
                                    jsonObject2.put("friendno", userid);
                                }
                                jsonObject2.put("userid", myUserInfoUtil.getuserid());
                                jsonObject2.put("spxxorgid", gouwucheDataBean.getData().get(i).getSpxxList().get(0).getSpxxorgid());
                                if (Urls.gouWuYouHuiQuanEntity != null) {
                                    // A coupon is sent only when its id is positive, as strings
                                    // for couponid and couponsource.
                                    if (Urls.gouWuYouHuiQuanEntity.getCouponid() > 0) {
                                        jsonObject2.put("couponid", Urls.gouWuYouHuiQuanEntity.getCouponid().toString());
                                        jsonObject2.put("couponsource", Urls.gouWuYouHuiQuanEntity.getCouponsource().toString());
                                    }
                                }
                                jsonObject2.put("message",et_liuyan.getText().toString());
                                jsonObject2.put("totalnum", num);
                                // Every entity gets the whole order's payable total after the
                                // coupon, not its own group sum.
                                jsonObject2.put("totalprice", pricess);
                                jsonObject2.put("receiveid", addressid);
                                jsonObject2.put("paytype", gouwucheDataBean.getData().get(i).getSpxxList().get(0).getPaytype());
                                // The delivery comes from the shared mode set while pricing, not
                                // from each group's first item.
                                jsonObject2.put("delivery", Urls.delivery);
                                jsonArray2.put(jsonObject2);
                                for (int j = 0; j < gouwucheDataBean.getData().get(i).getSpxxList().size(); j++) {
                                    JSONObject jsonObject1 = new JSONObject();
                                    jsonObject1.put("spxxno", gouwucheDataBean.getData().get(i).getSpxxList().get(j).getSpxxno());
                                    jsonObject1.put("spxxnum", gouwucheDataBean.getData().get(i).getSpxxList().get(j).getSpxxnum());
                                    jsonObject1.put("spxxprice", gouwucheDataBean.getData().get(i).getSpxxList().get(j).getSpxxprice());
                                    jsonObject1.put("totalprice", gouwucheDataBean.getData().get(i).getSpxxList().get(j).getTotalprice());
                                    jsonObject1.put("activitiesflag", gouwucheDataBean.getData().get(i).getSpxxList().get(j).getActivitiesflag());
                                    jsonObject1.put("spxxorgid", gouwucheDataBean.getData().get(i).getSpxxList().get(j).getSpxxorgid());
                                    jsonObject1.put("sptag",spatg);
                                    jsonArray.put(jsonObject1);
                                }
                            }
                        }
                    }
                }
            }
            String json = jsonObject.toString();
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 查询活动价格
     */
    public void setnum() {
        showProgressBar();
        new OptData<JoingwcBean>(this).readData(new QueryData<JoingwcBean>() {
            @Override
            public void showData(JoingwcBean baseBean) {

                if (baseBean != null) {
                    if (baseBean.isok()) {

                        // The reply's data is the activity price as a string.
                        myprice = baseBean.getData();
                        lijigoumai();
                    } else {
                        ShowUtil.showToast(thisActivity, baseBean.getMsg());
                        // Any failure closes the screen; status "-2" also clears the logged-in
                        // user and opens the login screen.
                        finish();
                        if (baseBean.getStatus().equals("-2")) {
                            HLApplication.loginUser = null;
                            Intent intent = new Intent(QuerenActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                }
            }

            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest();
                Map<String, Object> list = new HashMap<String, Object>();
                MyUserInfoUtil myUserInfoUtil = new MyUserInfoUtil(QuerenActivity.this);

                // The value of jsonStr is a hand-built JSON string with one item, each field
                // quoted as a string.
                list.put("jsonStr", "{\"jsonStr\":[{\"userid\":\"" + myUserInfoUtil.getuserid() + "\",\"spxxno\":\"" + goodsid + "\",\"spxxnum\":\"" + spxxnumss + "\",\"spxxprice\":\"" + price + "\",\"spxxorgid\":\"" + orgid + "\"}]}");

                Log.i("url_bianjigwcs", "{\"jsonStr\":[{\"userid\":\"" + myUserInfoUtil.getuserid() + "\",\"spxxno\":\"" + goodsid + "\",\"spxxnum\":\"" + spxxnumss + "\",\"spxxprice\":\"" + price + "\",\"spxxorgid\":\"" + orgid + "\"}]}");
                return httpNetRequest.connect("https://app.shop.example/shoppingcart/qryActsPrice.htm", Urls.setdatas(list, QuerenActivity.this));
            }
        }, JoingwcBean.class);
    }

    /**
     * 提交订单数据
     */
    public void setdata() {
        Log.i("购买详情->确认", "https://app.shop.example/shoppingcart/buyNow.htmjsonStr=" + setjson());

        showProgressBar();
        new OptData<BuyBean>(thisActivity).readData(new QueryData<BuyBean>() {
            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest();
                Map<String, Object> params = new HashMap<>();

                    params.put("jsonStr", setjson());

                return httpNetRequest.connect("https://app.shop.example/shoppingcart/buyNow.htm", Urls.setdatas(params, thisActivity));

            }

            @Override
            public void showData(BuyBean buyBean) {
                hideProgressBar();
                if (buyBean != null) {
                    if (buyBean.isok()) {
                        if (buyBean.getData() != null) {
                            if (buyBean.getData().size() > 0) {
                                if (settoatlprice()) {
                                    Urls.logbfpayid = buyBean.getData().get(0);
                                    Intent intent = new Intent(QuerenActivity.this, GouWuZhiFuActivity.class);
                                    intent.putExtra("price", pricess);
                                    startActivity(intent);
                                } else {
                                    //订单提交成功,
                                    Intent intent = new Intent(QuerenActivity.this, GouwuokActivity.class);
                                    startActivity(intent);
                                }
                            }
                        } else {
                            ShowUtil.showToast(thisActivity, "没有商品");
                        }
                    } else {
                        ShowUtil.showToast(thisActivity, buyBean.getMsg());
                    }
                }
            }
        }, BuyBean.class);
    }

    /**
     * 提交订单数据
     */
    public void setdatas() {
        Log.i("购买详情->确认", "https://app.shop.example/shoppingcart/buyNow.htm");
        showProgressBar();
        new OptData<BuyBean>(thisActivity).readData(new QueryData<BuyBean>() {
            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest();
                Map<String, Object> params = new HashMap<>();
                try {
                    // If encryption throws, the map has no "param" entry and the request is still
                    // sent without it.
                    params.put("param", DESUtil.parseByte2HexStr(DESUtil.encrypt(setjsons(), "YOUR_DES_KEY").getBytes()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return httpNetRequest.connect("https://app.shop.example/shoppingcart/buyNowVN.htm", params);
            }

            @Override
            public void showData(BuyBean buyBean) {
                hideProgressBar();
                // The shared message is cleared whatever the reply is.
                Urls.liuyan = "";
                if (buyBean != null) {
                    if (buyBean.isok()) {
                        if (buyBean.getData() != null) {
                            if (buyBean.getData().size() > 0) {
                                // The first data entry is kept as the pay id before deciding where
                                // to go next.
                                Urls.logbfpayid = buyBean.getData().get(0);
                                // Online payment opens the payment screen with the total and tag;
                                // otherwise the order is finished and the success screen opens.
                                if (settoatlprice()) {
                                    Intent intent = new Intent(QuerenActivity.this, GouWuZhiFuActivity.class);
                                    intent.putExtra("price", pricess);
                                    intent.putExtra("spatg", spatg);
                                    startActivity(intent);
                                } else {
                                    //订单提交成功,
                                    Intent intent = new Intent(QuerenActivity.this, GouwuokActivity.class);
                                    startActivity(intent);
                                }
                                // The screen closes only after a non-empty data reply.
                                finish();
                            }
                        } else {
                            ShowUtil.showToast(thisActivity, "没有商品");
                        }
                    } else {
                        ShowUtil.showToast(thisActivity, buyBean.getMsg());
                    }
                }
            }
        }, BuyBean.class);
    }

    /**
     * 获取默认地址
     */
    public void getdata() {
        showProgressBar();
        new OptData<MydizhiBean>(this).readData(new QueryData<MydizhiBean>() {

            @Override
            public void showData(MydizhiBean mydizhiBean) {
                hideProgressBar();
                if (mydizhiBean != null && mydizhiBean.getData()!=null) {
                    // A reply without a detailed address prompts the user to set one and marks the
                    // address id "-1"; the views are left empty.
                    if (mydizhiBean.getData().detailAddress!=null){
                        tv_address.setText(mydizhiBean.getData().detailAddress);
                        tv_name.setText(mydizhiBean.getData().name);
                        tv_tel.setText(mydizhiBean.getData().tel);
                        userid = mydizhiBean.getData().userid;
                        addressid = mydizhiBean.getData().addressid;
                    }else {
                        ShowUtil.showToast(thisActivity, "请设置地址");
                        addressid = "-1";
                    }



                }
            }

            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest();
                MyUserInfoUtil myUserInfoUtil = new MyUserInfoUtil(context);

                Map<String, Object> list = new HashMap<String, Object>();
                list.put("memberno", myUserInfoUtil.getuserid());
                return httpNetRequest.connect("https://app.shop.example/memberAddressApp/memberAddress.htm", Urls.setdatas(list, QuerenActivity.this));
            }

        }, MydizhiBean.class);
    }

    //获取优惠券
    public void getyouhuiquan(final MyGouwucheDataBean gouwucheDataBeans, final String price) {
        new OptData<GouWuYouHuiQuanBean>(this).readData(new QueryData<GouWuYouHuiQuanBean>() {

            @Override
            public void showData(GouWuYouHuiQuanBean gouWuYouHuiQuanBean) {
                if (gouWuYouHuiQuanBean != null) {
                    if (gouWuYouHuiQuanBean.getData() != null) {
                        // Counts and both coupon lists are kept in shared Urls fields.
                        Urls.effectCount = gouWuYouHuiQuanBean.getData().getEffectCount();
                        Urls.invalidCount = gouWuYouHuiQuanBean.getData().getInvalidCount();
                        Urls.keshiyonglist = gouWuYouHuiQuanBean.getData().getEffectList();
                        Urls.noshiyonglist = gouWuYouHuiQuanBean.getData().getInvalidList();
                        // Tag "9" never auto-selects a coupon and uses a discount of 0.
                        if (!spatg.equals("9")) {
                            if (gouWuYouHuiQuanBean.getData().getEffectList() != null && gouWuYouHuiQuanBean.getData().getEffectList().size() > 0) {
                                // The first usable coupon becomes the selected one, with its
                                // amount and source copied to Urls.
                                Urls.gouWuYouHuiQuanEntity = gouWuYouHuiQuanBean.getData().getEffectList().get(0);
                                Urls.youhuijiage = gouWuYouHuiQuanBean.getData().getEffectList().get(0).getCplastmoney();
                                Urls.youhuileixing = gouWuYouHuiQuanBean.getData().getEffectList().get(0).getCouponsource();
                            } else {
                                Urls.youhuijiage = 0;
                            }
                        } else {
                            Urls.youhuijiage = 0;
                        }
                        // The pre-discount total is kept so onResume can redo the subtraction for
                        // another coupon.
                        yuanjiatotalprice = price;
                            adapter.notifyDataSetChanged();
                        // Example: "18.20" with a 5 discount gives 13.20; with a 20 discount the
                        // result is negative, so it becomes 0 and the first item switches to
                        // paytype "1", meaning no online payment.
                        double prices = Double.parseDouble(price) - Urls.youhuijiage;
                        if (prices <= 0) {
                            prices = 0;
                            gouwucheDataBean.getData().get(0).getSpxxList().get(0).setPaytype("1");
                        }

                        DecimalFormat df = new DecimalFormat("#0.00");
                        String price00 = df.format(prices);
                        pricess = price00;
                        Urls.price = price00;
                        tv_heji.setText("￥" + price00);

                        // Same gift rule as in onResume: skipped for sptype 6 or 7 and for tags
                        // "6" and "7".
                        if (gouwucheDataBean.getData().get(0).getSpxxList().get(0).sptype == 6 || gouwucheDataBean.getData().get(0).getSpxxList().get(0).sptype == 7 || spatg.equals("6") || spatg.equals("7")) {
                        } else {
                            getmangzeng(price00);
                        }
                    }
                }
                // The message area is shown once any coupon reply arrives, even a null one.
                ll_liuyan.setVisibility(View.VISIBLE);
            }

            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest();
                String s = null;
                try {
                    // If encryption throws, s stays null and Java string concatenation sends
                    // "?param=null".
                    s = DESUtil.parseByte2HexStr(DESUtil.encrypt(setjsons(gouwucheDataBeans, price), "YOUR_DES_KEY").getBytes());
                } catch (Exception e) {
                    e.printStackTrace();
                }


                return httpNetRequest.connect("https://app.shop.example/shoppingcart/queryShopingHgjcouponList.htm", "?param=" + s);
            }
        }, GouWuYouHuiQuanBean.class);

    }

    /**
     * Builds the coupon-query payload: total, tag, member, the first item's shop id and every
     * item's number, quantity (as a string) and price. A JSONException returns whatever was built
     * before it.
     */
    public String setjsons(MyGouwucheDataBean gouwucheDataBean, String price) {
        MyUserInfoUtil myUserInfoUtil = new MyUserInfoUtil(context);
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            jsonObject.put("userno", preferences.getString("userno", ""));
            jsonObject.put("token", preferences.getString("token", ""));
            jsonObject.put("total", price);
            jsonObject.put("sptag",spatg);
            jsonObject.put("memberno", myUserInfoUtil.getuserid());
            jsonObject.put("orgid", gouwucheDataBean.getData().get(0).getSpxxList().get(0).getSpxxorgid());
            for (int i = 0; i < gouwucheDataBean.getData().size(); i++) {
                for (int j = 0; j < gouwucheDataBean.getData().get(i).getSpxxList().size(); j++) {
                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject1.put("spxxno", gouwucheDataBean.getData().get(i).getSpxxList().get(j).getSpxxno());
                    jsonObject1.put("spxxnum", gouwucheDataBean.getData().get(i).getSpxxList().get(j).getSpxxnum().toString());
                    jsonObject1.put("spxxprice", gouwucheDataBean.getData().get(i).getSpxxList().get(j).getSpxxprice());
                    jsonArray.put(jsonObject1);
                }
            }
            jsonObject.put("spxxList", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = jsonObject.toString();
        return json;
    }

    //获取满增
    public void getmangzeng(final String price) {

        if (Double.parseDouble(price) > 0) {
            new OptData<ManzengBean>(thisActivity).readData(new QueryData<ManzengBean>() {

                @Override
                public String callData() {
                    HttpNetRequest httpNetRequest = new HttpNetRequest();
                    Map<String, Object> list = new HashMap<String, Object>();
                    // The shop is taken from the logged-in user's shop_id, not from the goods.
                    list.put("orgid", HLApplication.loginUser.shop_id);
                    list.put("totalprice", price);
                    return httpNetRequest.connect(Urls.url_manzengs, Urls.setdatas(list, thisActivity));
                }

                @Override
                public void showData(ManzengBean baseBean) {
                    if (baseBean != null && baseBean.getData() != null) {
                        // Type 1 marks the first group as having a gift and stores the gift text
                        // for the adapter to show.
                        if (baseBean.getData().getType() == 1) {
                            if (gouwucheDataBean != null && gouwucheDataBean.getData() != null && gouwucheDataBean.getData().size() > 0) {
                                if (Double.parseDouble(price) > 0) {

                                    gouwucheDataBean.getData().get(0).setType(1);
                                    gouwucheDataBean.getData().get(0).manzeng = baseBean.getData().getFullgiftstxt();
                                }
                                    adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }, ManzengBean.class);
        } else {
            // Resets the first group to no gift, for example after a coupon brings the total to 0.
            gouwucheDataBean.getData().get(0).setType(0);
        }
    }

    /**
     * 获取店铺名称、地址、电话
     */
    public void getdianpuinfo(String orgid) {
        showProgressBar();
        new OptData<LxdpBean>(this).readData(new QueryData<LxdpBean>() {
            @Override
            public void showData(LxdpBean lxdpBean) {
                hideProgressBar();
                // A null reply is only logged; the panel keeps its current text.
                if (lxdpBean == null) {
                    Log.e("1111111111111", lxdpBean + "");
                } else if (lxdpBean.getStatus().equals("1")) {
                        if (lxdpBean.getData().getShop_name()!=null) {
                            tv_shopname.setText("会员店名称:" + lxdpBean.getData().getShop_name());
                        }
                        if (lxdpBean.getData().getOrgaddress()!=null) {
                            tv_shopadd.setText("会员店地址:" + lxdpBean.getData().getOrgaddress());
                        }
                        if (lxdpBean.getData().getRepresentativephone()!=null) {
                            tv_shoptel.setText("会员店电话:" + lxdpBean.getData().getRepresentativephone());
                        }
                }
            }


            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest();
                Map<String, Object> list = new HashMap<String, Object>();
                list.put("shop_id", orgid);
                return httpNetRequest.connect("https://app.shop.example/basicOragnization/queryIndexInfoById.htm", Urls.setdatas(list, QuerenActivity.this));
            }
        }, LxdpBean.class);
    }

    /**
     * Asks the server whether this member may buy the flash-sale quantity for the shop and
     * promotion; only an ok reply goes on to setdatas, otherwise the server message is shown.
     */
    public void canbuy() {
        showProgressBar();
        new OptData<BaseBean>(thisActivity).readData(new QueryData<BaseBean>() {

            @Override
            public void showData(BaseBean baseBean) {
                hideProgressBar();
                if (baseBean != null) {
                    if (baseBean.isok()) {
                        setdatas();
                    } else {
                        ShowUtil.showToast(thisActivity,baseBean.getMsg());
                    }
                }
            }

            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest();
                Map<String, Object> list = new HashMap<String, Object>();
                list.put("username", HLApplication.loginUser.memberno);
                list.put("orgid", orgid);
                list.put("promotionId", promotionId);
                list.put("buyCount", spxxnumss);
                return httpNetRequest.connect("https://app.shop.example/shoppingcart/checkSeckillAuthority.htm", Urls.setdatas(list, thisActivity));
            }
        }, BaseBean.class);
    }

}
