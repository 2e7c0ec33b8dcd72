/*
 * Runs the order-confirmation screen for a cart payload received in the intent: it works out the
 * amount to pay and submits the order. init reads the extras, where sptag selects special flows
 * ("6" and "7" flash sale, "9" group buy). setljgm then lists the first group's items, sums their
 * line totals into toatolprice and sets the delivery and payment radios. For other sptag values it
 * also requests coupons, whose response may trigger a full-gift lookup. onResume recomputes
 * price00 from toatolprice minus the coupon at youhuiquanposion, using the address and coupon that
 * onNewIntent receives from the picker screens. The buy button builds the order JSON from this
 * shared state, then starts Alipay or the success screen with the returned order id.
 */
package com.zensavan.huilin.moudles.shopping;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.huilin.R;
import com.zensavan.huilin.application.HuiApplication;
import com.zensavan.huilin.base.BaseActivity;
import com.zensavan.huilin.bean.Address;
import com.zensavan.huilin.bean.GouWuYouHuiQuanEntity;
import com.zensavan.huilin.bean.GouWuYouHuiQuanItem;
import com.zensavan.huilin.bean.LxdpItem;
import com.zensavan.huilin.bean.ManzengItem;
import com.zensavan.huilin.bean.MyGouwucheDataBean;
import com.zensavan.huilin.bean.MyGouwucheDataItem;
import com.zensavan.huilin.bean.MyGouwucheSpxxDataItem;
import com.zensavan.huilin.interfaces.SingleClickListener;
import com.zensavan.huilin.moudles.mine.address.AddressesActivity;
import com.zensavan.huilin.moudles.pay.PayHelp;
import com.zensavan.huilin.moudles.pay.ShoppingOkActivity;
import com.zensavan.huilin.utils.AppUtil;
import com.zensavan.huilin.utils.StringUtils;
import com.zensavan.huilin.utils.ToastUtils;
import com.zensavan.huilin.utils.http.HttpRequestUtils;
import com.zensavan.huilin.utils.http.ResultCallback;
import com.zensavan.huilin.utils.image.ImageDisplay;
import com.peldevia.adapterlibrary.adapter.SPAdapter;
import com.peldevia.adapterlibrary.interfaces.Holder;
import com.peldevia.adapterlibrary.interfaces.PConverter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmOrderActivity extends BaseActivity {
    /**
     * The pairs radio1/radio0 (delivery/pickup) and radio20/radio21 (Alipay/other payment) are
     * toggled by hand in setlisten, so each click must clear its partner and update the matching
     * choice field.
     */
    private RadioButton radio1, radio0, radio21, radio20;
    private ListView lv_spxxinfo;
    private TextView tv_shopname, tv_shopadd, tv_shoptel, tv_peisong, tv_buyshopname, tv_address, tv_shouhuoinfoname, tv_tel, tv_buynow, tv_shifukuan, tv_allprice, tv_goodsnumb, tv_manzeng, tv_keyong;
    private LinearLayout ll_shouhuoaddress, ll_manzeng;
    private RelativeLayout rl_address, rl_miaosha, relative_gouwu_youhuiquan;
    /**
     * spxxnum defaults to "1" and is sent as the buy count in the flash-sale authority check. The
     * empty-string defaults let later sptag.equals calls run when the extra is absent. mstoken may
     * stay null and is only sent when non-empty.
     */
    private String spxxnum = "1", mstoken, sptag = "", orgid = "", promotionId = "";
    /**
     * chosedpeisongtype is sent as the order's delivery value ("1" pickup, "2" delivery) and
     * chosedzhifutype as its paytype ("2" Alipay). Both start at "2" until the item flags or sptag
     * change them.
     */
    private String chosedpeisongtype = "2", chosedzhifutype = "2", showpeisongtype = "0", showzhifutype = "0", shoppingtype;
    private EditText et_liuyan;
    private MyGouwucheDataBean gouwucheDataBean;
    /**
     * Sum of the first group's line totals, formatted with two decimals by setljgm; it is the
     * price before any coupon.
     */
    private String toatolprice = "0.00";
    private Address mAddress;
    /**
     * Index into keshiyonglist of the coupon in use. The int default of 0 means the first usable
     * coupon applies until the coupon picker returns another position, which matches the
     * preselection in requestyouhuiquan.
     */
    private int youhuiquanposion;
    /**
     * Usable and unusable coupons from the coupon response. Both stay null until that response
     * arrives, and both are handed unchanged to the coupon picker.
     */
    private ArrayList<GouWuYouHuiQuanEntity> keshiyonglist, bukeshiyonglist;
    /**
     * Counts from the coupon response, passed to the coupon picker alongside the lists.
     */
    int effectCount, invalidCount;
    @BindView(R.id.sv_main)
    ScrollView svMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_confirm;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        mTabTitleBar.setCenterText("确认订单");
        radio1 = (RadioButton) findViewById(R.id.radio1);
        radio0 = (RadioButton) findViewById(R.id.radio0);
        radio21 = (RadioButton) findViewById(R.id.radio21);
        radio20 = (RadioButton) findViewById(R.id.radio20);
        // Each optional extra overwrites its default only when present, so sptag, orgid and
        // promotionId never become null here.
        if (getIntent().getStringExtra("spxxnum") != null) {
            spxxnum = getIntent().getStringExtra("spxxnum");
        }
        mstoken = getIntent().getStringExtra("mstoken");
        if (getIntent().getStringExtra("sptag") != null) {
            sptag = getIntent().getStringExtra("sptag");
        }
        if (getIntent().getStringExtra("orgid") != null) {
            orgid = getIntent().getStringExtra("orgid");
        }
        if (getIntent().getStringExtra("promotionId") != null) {
            promotionId = getIntent().getStringExtra("promotionId");
        }
        shoppingtype = getIntent().getStringExtra("shoppingtype");
        // The "fenxiao" shopping type hides the radio21 payment option.
        if (shoppingtype != null && shoppingtype.equals("fenxiao")) {
            showzhifutype = "2";
            radio21.setVisibility(View.GONE);
        }
        // Cart data from the previous screen. setljgm tolerates a null bean and does nothing in
        // that case.
        gouwucheDataBean = (MyGouwucheDataBean) getIntent().getSerializableExtra("spxxinfo");
        tv_shifukuan = (TextView) findViewById(R.id.tv_shifukuan);
        lv_spxxinfo = (ListView) findViewById(R.id.lv_spxxinfo);
        tv_shopname = (TextView) findViewById(R.id.tv_shopname);
        tv_shopadd = (TextView) findViewById(R.id.tv_shopadd);
        tv_shoptel = (TextView) findViewById(R.id.tv_shoptel);
        rl_address = (RelativeLayout) findViewById(R.id.rl_address);
        et_liuyan = (EditText) findViewById(R.id.et_liuyan);
        tv_peisong = (TextView) findViewById(R.id.tv_peisong);
        tv_buyshopname = (TextView) findViewById(R.id.tv_buyshopname);
        tv_goodsnumb = (TextView) findViewById(R.id.tv_goodsnumb);
        tv_keyong = (TextView) findViewById(R.id.tv_keyong);
        relative_gouwu_youhuiquan = (RelativeLayout) findViewById(R.id.relative_gouwu_youhuiquan);
        tv_allprice = (TextView) findViewById(R.id.tv_allprice);
        rl_miaosha = (RelativeLayout) findViewById(R.id.rl_miaosha);
        ll_shouhuoaddress = (LinearLayout) findViewById(R.id.ll_shouhuoaddress);
        tv_tel = (TextView) findViewById(R.id.tv_tel);
        tv_shouhuoinfoname = (TextView) findViewById(R.id.tv_shouhuoinfoname);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_buynow = (TextView) findViewById(R.id.tv_buynow);
        ll_manzeng = (LinearLayout) findViewById(R.id.ll_manzeng);
        tv_manzeng = (TextView) findViewById(R.id.tv_manzeng);
        // Runs after every view lookup above, because it writes to the radios, the item list and
        // the price labels.
        setljgm();
        // sptag "7" swaps the address row for a panel showing the store's name, address and phone,
        // loaded by orgid.
        if (sptag != null && sptag.equals("7")) {
            rl_miaosha.setVisibility(View.VISIBLE);
            rl_address.setVisibility(View.GONE);
            requestdianpuinfo();
        }
        et_liuyan.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only warns once the text reaches 100 characters; nothing here trims what was
                // typed.
                if (et_liuyan.length() >= 100) {
                    ToastUtils.showToast(ConfirmOrderActivity.this, "留言长度不能超过100个字!");
                }
            }
        });
        setlisten();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A picked or already loaded address is shown directly. Otherwise the member's address is
        // fetched again, so every resume without an address makes a new request.
        if (mAddress != null) {
            String name = StringUtils.checkString(mAddress.name);
            String tel = StringUtils.checkString(mAddress.tel);
            tv_shouhuoinfoname.setText("收货人:" + name);
            tv_tel.setText(tel);
            tv_address.setText("收货地址:" + mAddress.detailAddress);
        } else {
            requestaddressinfo();
        }

        double priceDouble;
        // The coupon branch runs only when youhuiquanposion is a valid index. Before the coupon
        // response arrives keshiyonglist is null, so the else branch shows the undiscounted total.
        // Group-buy orders (sptag "9") get a discount of 0 even inside this branch.
        if (youhuiquanposion >= 0 && keshiyonglist != null && keshiyonglist.size() > youhuiquanposion) {
            double youhuiquaomoney;
            if (sptag.equals("9") || keshiyonglist == null || keshiyonglist.size() <= 0) {
                youhuiquaomoney = 0.00;
            } else {
                youhuiquaomoney = keshiyonglist.get(youhuiquanposion).getCplastmoney();
            }
            tv_keyong.setText("省" + youhuiquaomoney + "元:优惠券");
            // Example: toatolprice "50.00" with a coupon of 20 gives 30.00. A coupon of 60 gives
            // -10, which is clamped to 0.00, switches payment to "1" and hides the Alipay option.
            priceDouble = Double.parseDouble(toatolprice) - youhuiquaomoney;
            if (priceDouble <= 0) {
                priceDouble = 0.00;
                showzhifutype = "1";
                chosedzhifutype = "1";
                radio21.setChecked(true);
                radio20.setVisibility(View.GONE);
            }
            DecimalFormat df = new DecimalFormat("#0.00");
            // price00 is the amount shown, sent as the order's totalprice and passed to Alipay, so
            // recomputing it here keeps all three in step with the selected coupon.
            price00 = df.format(priceDouble);
            tv_goodsnumb.setText("共" + gouwucheDataBean.getData().get(0).getSpxxList().size() + "件商品");
            tv_allprice.setText("" + price00);
            tv_shifukuan.setText("￥" + price00);
        } else {
            tv_keyong.setText("暂不使用优惠券");
            // The generic label is replaced for flash-sale and group-buy orders, which never
            // request coupons.
            if (sptag.equals("6") || sptag.equals("7")) {
                tv_keyong.setText("暂无优惠券可用");
            } else if (sptag.equals("9")) {
                tv_keyong.setText("暂无优惠券可用");
            }
            // For flash-sale and group-buy orders this is where price00 first gets a value, since
            // setljgm leaves it at "0.00" for them.
            priceDouble = Double.parseDouble(toatolprice);
            DecimalFormat df = new DecimalFormat("#0.00");
            price00 = df.format(priceDouble);
            if (gouwucheDataBean.getData().size() > 0) {
                tv_goodsnumb.setText("共" + gouwucheDataBean.getData().get(0).getSpxxList().size() + "件商品");
            }
            tv_allprice.setText("" + price00);
            tv_shifukuan.setText("￥" + price00);
        }
        // Undoes an earlier zero-price switch. For example, if the 60 coupon hid Alipay and the
        // user then picks a 20 coupon, the price is positive again, so Alipay is shown, checked
        // and selected.
        if (priceDouble > 0 && radio20.getVisibility() == View.GONE) {
            chosedzhifutype = "2";
            radio20.setVisibility(View.VISIBLE);
            radio20.setChecked(true);
            radio21.setChecked(false);
        }
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // The address picker and the coupon picker come back through here, and onResume runs right
        // after, so it picks up both values. Each picker sends only its own extra, so the other
        // choice is kept.
        if (intent.hasExtra("address")) {
            mAddress = intent.getParcelableExtra("address");
        }
        if (intent.hasExtra("position")) {
            youhuiquanposion = intent.getIntExtra("position", 0);
        }
    }

    public void requestaddressinfo() {
        showLoading();
        // Posts the member number and treats the whole response body as an Address.
        new HttpRequestUtils(this).url("/memberAddressApp/memberAddress.htm").params("memberno", HuiApplication.getUserInfo().getMemberno()).post(new ResultCallback() {
            @Override
            public void onSuccess(String response, String data) {
                hideLoading();
                mAddress = JSON.parseObject(response, Address.class);
                // A response without detailAddress counts as no address. Resetting mAddress to
                // null makes the next onResume ask again, and tv_tel stays empty, so the buy
                // button still blocks delivery orders.
                if (ConfirmOrderActivity.this.mAddress.detailAddress != null) {
                    tv_address.setText("收货地址:" + mAddress.detailAddress);
                    tv_shouhuoinfoname.setText("收货人:" + mAddress.name);
                    tv_tel.setText(mAddress.tel);
                } else {
                    mAddress = null;
                    ToastUtils.showToast(ConfirmOrderActivity.this, "请设置地址");
                }
            }

            @Override
            public void onFailure(String code, String message) {
                hideLoading();
                ToastUtils.showToast(ConfirmOrderActivity.this, message);
            }
        });
    }

    public void setljgm() {
        if (gouwucheDataBean != null && gouwucheDataBean.getData() != null) {
            if (gouwucheDataBean.getData().size() > 0) {
                // Only the first group's spxxList is shown, bound row by row to the spxx_item2
                // layout.
                SPAdapter adapter = new SPAdapter<MyGouwucheSpxxDataItem>(this).list(gouwucheDataBean.getData().get(0).spxxList)
                        .layout(R.layout.spxx_item2).bindPositionData(new PConverter<MyGouwucheSpxxDataItem>() {
                            @Override
                            public void convert(Holder holder, MyGouwucheSpxxDataItem s, int position) {
                                ImageView iv_spxximage = (ImageView) holder.getView(R.id.iv_spxximage);
                                TextView tv_spxxname = (TextView) holder.getView(R.id.tv_spxxname);
                                TextView tv_spxxprice = (TextView) holder.getView(R.id.tv_spxxprice);
                                TextView tv_spxxnumber = (TextView) holder.getView(R.id.tv_spxxnumber);

                                MyGouwucheSpxxDataItem item = s;
                                if (item.getPicpath() != null && !"".equals(item.getPicpath())) {
                                    ImageDisplay.getInstance().show(iv_spxximage, item.getPicpath());
                                }
                                if (item.getSpxxname() != null) {
                                    tv_spxxname.setText(item.getSpxxname());
                                }
                                if (item.getSpxxprice() != null) {
                                    tv_spxxprice.setText("￥" + item.getSpxxprice());
                                }
                                // When the item carries a non-empty groupbuyingmoney, the row
                                // shows skuCostPrice in place of spxxprice.
                                if (null != item.groupbuyingmoney && !item.groupbuyingmoney.equals("")) {
                                    if (item.skuCostPrice != null) {
                                        tv_spxxprice.setText("￥" + item.skuCostPrice);
                                    }
                                }
                                if (item.getSpxxnum() != null) {
                                    tv_spxxnumber.setText("x" + item.getSpxxnum());
                                }
                            }
                        });
                tv_buyshopname.setText(gouwucheDataBean.getData().get(0).orgname);
                tv_peisong.setText("由会员店" + gouwucheDataBean.getData().get(0).getOrgname() + "为您提供配送服务");
                lv_spxxinfo.setAdapter(adapter);
                // Adds each line's totalprice as a double. A non-numeric totalprice makes
                // parseDouble throw NumberFormatException.
                double sum = 0.00;
                if (gouwucheDataBean.getData().get(0).getSpxxList() != null && gouwucheDataBean.getData().get(0).getSpxxList().size() > 0) {
                    for (int sf = 0; sf < gouwucheDataBean.getData().get(0).getSpxxList().size(); sf++) {
                        sum = sum + Double.parseDouble(gouwucheDataBean.getData().get(0).getSpxxList().get(sf).getTotalprice());
                        // An item flagged "1" allows pickup only and hides the delivery radio; one
                        // flagged "2" allows delivery only and hides the pickup radio. The last
                        // flagged item decides the selection. For example, items flagged "1" then
                        // "2" hide both radios and leave delivery ("2") chosen.
                        if (gouwucheDataBean.getData().get(0).getSpxxList().get(sf).delivery.equals("1")) {
                            showpeisongtype = "1";
                            chosedpeisongtype = "1";
                            radio1.setVisibility(View.GONE);
                            radio0.setChecked(true);
                        } else if (gouwucheDataBean.getData().get(0).getSpxxList().get(sf).delivery.equals("2")) {
                            showpeisongtype = "2";
                            chosedpeisongtype = "2";
                            radio0.setVisibility(View.GONE);
                            radio1.setChecked(true);
                        }
                    }
                }
                // Flash-sale orders are forced to payment "2" with the other option hidden. sptag
                // "7" is also forced to pickup, overriding whatever the item flags chose.
                if (sptag.equals("6") || sptag.equals("7")) {
                    showzhifutype = "2";
                    chosedzhifutype = "2";
                    radio20.setChecked(true);
                    radio21.setVisibility(View.GONE);
                    if (sptag.equals("7")) {
                        radio1.setChecked(false);
                        radio0.setChecked(true);
                        radio1.setVisibility(View.GONE);
                        showpeisongtype = "1";
                        chosedpeisongtype = "1";
                    }
                }
                if (sptag != null && sptag.equals("5")) {
                    radio21.setVisibility(View.GONE);
                }
                // Example: a sum of 12.5 becomes "12.50".
                DecimalFormat df = new DecimalFormat("0.00");
                toatolprice = df.format(sum);

                // Coupons are requested only for orders that are neither flash sale nor group buy.
                // For those two, only the label explains why none apply.
                if (sptag.equals("6") || sptag.equals("7")) {
                    tv_keyong.setText("秒杀商品无法使用优惠券!");
                } else if (sptag.equals("9")) {
                    tv_keyong.setText("团购商品无法使用优惠券!");
                } else {
                    requestyouhuiquan(gouwucheDataBean, toatolprice);
                }
            } else {
                ToastUtils.showToast(this, "没有商品");
            }
        }
    }

    /**
     * Amount payable after the coupon, as a two-decimal string. It starts at "0.00" until onResume
     * or the coupon response sets it.
     */
    String price00 = "0.00";

    public void requestyouhuiquan(final MyGouwucheDataBean gouwucheDataBean, final String totalprice) {
        showLoading();
        // The body comes from the two-argument setjsons: member details, the total before
        // discount, sptag, and every item across all groups.
        new HttpRequestUtils(this).url("/shoppingcart/queryShopingHgjcouponList.htm").postwithjson(setjsons(gouwucheDataBean, totalprice), new ResultCallback() {
            @Override
            public void onSuccess(String response, String data) {
                hideLoading();
                GouWuYouHuiQuanItem item = JSON.parseObject(response, GouWuYouHuiQuanItem.class);
                effectCount = item.getEffectCount();
                invalidCount = item.getInvalidCount();
                keshiyonglist = item.getEffectList();
                bukeshiyonglist = item.getInvalidList();
                double youhuiquaomoney;
                // Preselects the first usable coupon, which matches the default youhuiquanposion
                // of 0. Group-buy orders get no discount.
                if (!sptag.equals("9") && item.getEffectList() != null && item.getEffectList().size() > 0) {
                    youhuiquaomoney = item.getEffectList().get(0).getCplastmoney();
                } else {
                    youhuiquaomoney = 0.00;
                }
                if (youhuiquaomoney > 0) {
                    tv_keyong.setText("省" + youhuiquaomoney + "元:优惠券");
                } else {
                    tv_keyong.setText("暂无优惠券可用");
                    tv_keyong.setTextColor(Color.rgb(170, 170, 170));
                }
                // Same clamping as onResume. A coupon worth at least the total gives 0.00 and
                // switches payment to "1", hiding Alipay.
                double shiyhskxe = Double.parseDouble(totalprice) - youhuiquaomoney;
                if (shiyhskxe <= 0) {
                    shiyhskxe = 0.00;
                    showzhifutype = "1";
                    chosedzhifutype = "1";
                    radio21.setChecked(true);
                    radio20.setVisibility(View.GONE);
                }
                DecimalFormat df = new DecimalFormat("#0.00");
                price00 = df.format(shiyhskxe);
                tv_goodsnumb.setText("共" + gouwucheDataBean.getData().get(0).getSpxxList().size() + "件商品");
                tv_allprice.setText("" + price00);
                tv_shifukuan.setText("￥" + price00);

                // The full-gift lookup runs only when neither the first item's sptype nor sptag
                // marks a flash sale or group buy. It is sent the discounted price00. It is only
                // reached from a successful coupon response.
                if (ConfirmOrderActivity.this.gouwucheDataBean.getData().get(0).getSpxxList().get(0).sptype != 6 && ConfirmOrderActivity.this.gouwucheDataBean.getData().get(0).getSpxxList().get(0).sptype != 7 && ConfirmOrderActivity.this.gouwucheDataBean.getData().get(0).getSpxxList().get(0).sptype != 9 && !sptag.equals("6") && !sptag.equals("7") && !sptag.equals("9")) {
                    requestmangzeng(price00);
                }
            }

            @Override
            public void onFailure(String code, String message) {
                hideLoading();
                ToastUtils.showToast(ConfirmOrderActivity.this, message);
            }
        });
    }

    public void requestmangzeng(final String price00) {
        // The `!(x > 0)` form also returns early for zero, negative and NaN amounts, so a free
        // order makes no request.
        double manzengprice = Double.parseDouble(price00);
        if (!(manzengprice > 0)) {
            return;
        }
        showLoading();
        Map<String, Object> map = new HashMap<>();
        // orgid is the intent value and may be the empty default.
        map.put("orgid", orgid);
        map.put("totalprice", price00);
        new HttpRequestUtils(this).url("/fullgifts/activityAward.htm").params(map).post(new ResultCallback() {
            @Override
            public void onSuccess(String response, String data) {
                hideLoading();
                ManzengItem item = JSON.parseObject(response, ManzengItem.class);
                // Only type 1 reveals the gift banner with its text; any other type leaves it
                // unchanged.
                if (item.getType() == 1) {
                    String manzeng = item.getFullgiftstxt();
                    ll_manzeng.setVisibility(View.VISIBLE);
                    tv_manzeng.setText(manzeng);
                }
            }

            @Override
            public void onFailure(String code, String message) {
                hideLoading();
                ToastUtils.showToast(ConfirmOrderActivity.this, message);
            }
        });
    }

    /**
     * Builds the coupon query. orgid comes from the first item of the first group, so the bean
     * needs at least one group with one item or the lookup throws.
     */
    public String setjsons(MyGouwucheDataBean gouwucheDataBean, String totalprice) {
        JSONObject jsonObject = new JSONObject();
        JSONArray arr = new JSONArray();
        try {
            jsonObject.put("userno", HuiApplication.getUserInfo().getMemberno());
            jsonObject.put("token", HuiApplication.getUserInfo().getToken());
            jsonObject.put("total", totalprice);
            jsonObject.put("sptag", sptag);
            jsonObject.put("memberno", HuiApplication.getUserInfo().getMemberno());

            jsonObject.put("orgid", gouwucheDataBean.getData().get(0).getSpxxList().get(0).getSpxxorgid());
            // Flattens every group's items into one spxxList carrying number, quantity as text,
            // and unit price.
            for (int i = 0; i < gouwucheDataBean.getData().size(); i++) {
                for (int i1 = 0; i1 < gouwucheDataBean.getData().get(i).getSpxxList().size(); i1++) {
                    JSONObject jsonOrder = new JSONObject();
                    jsonOrder.put("spxxno", gouwucheDataBean.getData().get(i).getSpxxList().get(i1).
                            getSpxxno());
                    jsonOrder.put("spxxnum", gouwucheDataBean.getData().get(i).getSpxxList().get(i1).
                            getSpxxnum().toString());
                    jsonOrder.put("spxxprice", gouwucheDataBean.getData().get(i).getSpxxList().get(i1).
                            getSpxxprice());
                    arr.put(jsonOrder);
                }
            }
            jsonObject.put("spxxList", arr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public void requestbuynow() {
        showLoading();
        // Posts the order JSON from the no-argument setjsons, which reads the current address,
        // coupon, message, totals and radio choices.
        new HttpRequestUtils(this).url("/shoppingcart/buyNowVN.htm").postwithjson(setjsons(), new ResultCallback() {
            @Override
            public void onSuccess(String response, String data) {
                hideLoading();
                String dindan = "";
                try {
                    // The response is read as a JSON array whose first element is the order id. If
                    // parsing fails, dindan stays "" and the flow still continues with it.
                    JSONArray jsonArray = new JSONArray(response);
                    dindan = jsonArray.get(0).toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Alipay orders pay price00. Flash-sale orders with sptag "6" are first validated
                // by requestcanmiaosha. Any other payment type skips payment and opens the success
                // screen with the order id.
                if (chosedzhifutype.equals("2")) {
                    if (sptag.equals("6")) {
                        requestcanmiaosha(dindan);
                    } else {
                        PayHelp.startAliPay(mContext, "", dindan, price00, "汇掌柜购物");
                        finish();
                    }
                } else {
                    Intent intent = new Intent(mContext, ShoppingOkActivity.class);
                    intent.putExtra("KEY_OUT_TRADE_ID", dindan);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFailure(String code, String message) {
                ToastUtils.showToast(ConfirmOrderActivity.this, message);
                hideLoading();
            }
        });
    }

    public void requestcanmiaosha(final String dindan) {
        // Checks the created order id with the server before paying. On failure the screen stays
        // open with a toast, and no loading indicator is shown or hidden here.
        new HttpRequestUtils(mActivity).url("/aliPay/validate.htm").params("recordid", dindan).post(new ResultCallback() {
            @Override
            public void onSuccess(String response, String data) {
                PayHelp.startAliPay(mContext, "", dindan, price00, "汇掌柜购物");
                finish();
            }

            @Override
            public void onFailure(String code, String message) {
                ToastUtils.showToast(mActivity, message);
            }
        });
    }

    public String setjsons() {
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArrayEntity = new JSONArray();
        JSONArray jsonStrSpxx = new JSONArray();
        try {
            // promotionId is the intent value or "". The "key" entry below is added only for a
            // non-empty mstoken.
            jsonObject.put("promotionId", promotionId);
            jsonObject.put("userno", HuiApplication.getUserInfo().getMemberno());
            jsonObject.put("token", HuiApplication.getUserInfo().getToken());
            jsonObject.put("yjfpay", "yjfpay");
            //版本号
            jsonObject.put("version", AppUtil.getVersionName(this));
            //平台
            jsonObject.put("platform", "android");
            if (mstoken != null && !mstoken.equals("")) {
                jsonObject.put("key", mstoken);
            }
            // The arrays are attached while still empty. The org.json JSONObject keeps the array
            // objects themselves, so items added later in the loops appear in the output.
            jsonObject.put("jsonStrSpxx", jsonStrSpxx);
            jsonObject.put("jsonStrEntity", jsonArrayEntity);
            if (gouwucheDataBean != null && gouwucheDataBean.getData() != null && gouwucheDataBean.getData().size() > 0) {
                // Each non-empty group adds one entry to jsonStrEntity and one entry per item to
                // jsonStrSpxx.
                for (int i = 0; i < gouwucheDataBean.getData().size(); i++) {
                    if (gouwucheDataBean.getData().get(i).getSpxxList() != null && gouwucheDataBean.getData().get(i).getSpxxList().size() > 0) {

                        double totalnums = 0;
                        for (int j = 0; j < gouwucheDataBean.getData().get(i).getSpxxList().size(); j++) {
                            Double.parseDouble(gouwucheDataBean.getData().get(i).getSpxxList().get(j).getTotalprice());

                            // totalnums adds the quantities as doubles; for example, quantities 2
                            // and 3 give 5.0.
                            double price2 = gouwucheDataBean.getData().get(i).getSpxxList().get(j).getSpxxnum();
                            totalnums = totalnums + price2;
                        }
                        JSONObject jsonObject1 = new JSONObject();
                        jsonObject1.put("friendno", HuiApplication.getUserInfo().getMemberno());
                        jsonObject1.put("userid", HuiApplication.getUserInfo().getMemberno());
                        jsonObject1.put("spxxorgid", gouwucheDataBean.getData().get(i).getSpxxList().get(0).getSpxxorgid());
                        // The coupon is attached only when youhuiquanposion is a valid index and
                        // the coupon's id is positive. Every group entry gets the same coupon.
                        if (youhuiquanposion >= 0 && keshiyonglist != null && keshiyonglist.size() > youhuiquanposion) {
                            if (keshiyonglist.get(youhuiquanposion).getCouponid() > 0) {
                                jsonObject1.put("couponid", keshiyonglist.get(youhuiquanposion).getCouponid().toString());
                                jsonObject1.put("couponsource", keshiyonglist.get(youhuiquanposion).getCouponsource().toString());
                            }
                        }
                        //赋值留言信息
                        jsonObject1.put("message", et_liuyan.getText().toString());
                        jsonObject1.put("totalnum", totalnums);
                        // Every group entry carries the same price00, the whole order's payable
                        // amount after the coupon.
                        jsonObject1.put("totalprice", price00);
                        //赋值收货地址
                        if (mAddress != null) {
                            // Pickup orders can be submitted without an address, in which case
                            // receiveid is left out.
                            jsonObject1.put("receiveid", mAddress.addressid);
                        }
                        //支付方式 2-支付宝支付
                        jsonObject1.put("paytype", chosedzhifutype);
                        //1自取 2配送
                        jsonObject1.put("delivery", chosedpeisongtype);
                        jsonArrayEntity.put(jsonObject1);
                        for (int j = 0; j < gouwucheDataBean.getData().get(i).getSpxxList().size(); j++) {
                            JSONObject jsonObject2 = new JSONObject();
                            jsonObject2.put("agentNo", gouwucheDataBean.getData().get(i).getSpxxList().get(j).agentNo);
                            jsonObject2.put("taskNo", gouwucheDataBean.getData().get(i).getSpxxList().get(j).taskNo);
                            jsonObject2.put("spxxno", gouwucheDataBean.getData().get(i).getSpxxList().get(j).getSpxxno());
                            jsonObject2.put("spxxnum", gouwucheDataBean.getData().get(i).getSpxxList().get(j).getSpxxnum());

                            jsonObject2.put("spxxprice", gouwucheDataBean.getData().get(i).getSpxxList().get(j).getSpxxprice());
                            jsonObject2.put("totalprice", gouwucheDataBean.getData().get(i).getSpxxList().get(j).getTotalprice());
                            jsonObject2.put("activitiesflag", gouwucheDataBean.getData().get(i).getSpxxList().get(j).getActivitiesflag());
                            jsonObject2.put("spxxorgid", gouwucheDataBean.getData().get(i).getSpxxList().get(j).getSpxxorgid());
                            jsonObject2.put("sptag", sptag);
                            jsonStrSpxx.put(jsonObject2);
                        }
                    }
                }
            }
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            // A JSONException turns the whole request body into an empty string.
            return "";
        }
    }


    //秒杀商品购买的接口
    public void requestcanbuy() {
        // Used only for sptag "7". It checks that the member may buy spxxnum units of this
        // promotion at orgid. The order is placed only after a successful answer; a failure shows
        // the message and places nothing.
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("username", HuiApplication.getUserInfo().getMemberno());
        map.put("orgid", orgid);
        map.put("promotionId", promotionId);
        map.put("buyCount", spxxnum);
        new HttpRequestUtils(this).url("/shoppingcart/checkSeckillAuthority.htm").params(map).post(new ResultCallback() {
            @Override
            public void onSuccess(String response, String data) {
                hideLoading();
                requestbuynow();
            }

            @Override
            public void onFailure(String code, String message) {
                hideLoading();
                ToastUtils.showToast(ConfirmOrderActivity.this, message);
            }
        });
    }

    public void requestdianpuinfo() {
        showLoading();
        // Fills the store panel shown for sptag "7". Each label is set only when its field is
        // non-null, so missing values keep the layout text.
        new HttpRequestUtils(this).url("/basicOragnization/queryIndexInfoById.htm").params("shop_id", orgid).post(new ResultCallback() {
            @Override
            public void onSuccess(String response, String data) {
                hideLoading();
                LxdpItem lxdpItem = JSON.parseObject(response, LxdpItem.class);
                if (lxdpItem.getShop_name() != null) {
                    tv_shopname.setText("会员店名称:" + lxdpItem.getShop_name());
                }
                if (lxdpItem.getOrgaddress() != null) {
                    tv_shopadd.setText("会员店地址:" + lxdpItem.getOrgaddress());
                }
                if (lxdpItem.getRepresentativephone() != null) {
                    tv_shoptel.setText("会员店电话:" + lxdpItem.getRepresentativephone());
                }
            }

            @Override
            public void onFailure(String code, String message) {
                ToastUtils.showToast(ConfirmOrderActivity.this, message);
                hideLoading();
            }
        });
    }

    public void setlisten() {
        radio1.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // radio1 selects delivery ("2"); radio0 below selects pickup ("1").
                radio1.setChecked(true);
                radio0.setChecked(false);
                chosedpeisongtype = "2";
            }
        });
        radio0.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                radio0.setChecked(true);
                radio1.setChecked(false);
                chosedpeisongtype = "1";
            }
        });
        radio21.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // radio21 selects payment "1"; radio20 below selects Alipay ("2").
                radio21.setChecked(true);
                radio20.setChecked(false);
                chosedzhifutype = "1";
            }
        });
        radio20.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                radio20.setChecked(true);
                radio21.setChecked(false);
                chosedzhifutype = "2";
            }
        });

        tv_buynow.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick() {
                // Delivery orders need an address, judged by tv_tel being non-empty. Pickup orders
                // skip this check.
                if (chosedpeisongtype.equals("2") && tv_tel.getText().toString().equals("")) {
                    ToastUtils.showToast(ConfirmOrderActivity.this, "请设置收货地址");
                    return;
                }
                // Flash-sale orders with sptag "7" must pass the authority check before the order
                // is posted.
                if (sptag.equals("7")) {
                    requestcanbuy();
                } else {
                    requestbuynow();
                }
            }
        });

        ll_shouhuoaddress.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The address picker is disabled for sptag "7", which is pickup only. The chosen
                // address returns through onNewIntent.
                if (!sptag.equals("7")) {
                    Intent intent = new Intent(ConfirmOrderActivity.this, AddressesActivity.class);
                    intent.putExtra("type", 9);
                    startActivity(intent);
                }
            }
        });

        relative_gouwu_youhuiquan.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The picker gets both lists and counts as they are, including null before the
                // coupon response. The chosen position comes back through onNewIntent, and
                // onResume then reprices.
                Intent intent = new Intent(ConfirmOrderActivity.this, GouwuyouhuiquanActivity.class);
                intent.putExtra("effectCount", effectCount);
                intent.putExtra("invalidCount", invalidCount);
                intent.putExtra("keshiyonglist", keshiyonglist);
                intent.putExtra("bukeshiyonglist", bukeshiyonglist);
                startActivity(intent);
            }
        });
    }
}
