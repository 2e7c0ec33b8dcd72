/*
 * Shows the detail screen for one purchase record and runs the actions the buyer can take on it.
 * initView binds the views and reads the recordid, ifmyself and optional sptag extras. initData
 * then sends two independent requests: the record detail, which setToViewText renders, and the pay
 * serial, which leads on to the scratch-card check. setToViewText picks the status text and up to
 * three action buttons, and writes an action constant into each button's tag. setOnclickBtn reads
 * that tag and dials, opens review, rebuys, pays after a server-time check, cancels or confirms
 * receipt. Shared state includes item, jiezhitime, orgid and promotionId, plus the static
 * Urls.logbfpayid and Urls.price.
 */
package com.example.huilin.wode;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.estewardslib.base.BaseActivity;
import com.example.estewardslib.util.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.example.huilin.HLApplication;
import com.example.huilin.gouwu.GoodsDetailActiviy;
import com.example.huilin.gouwu.GouWuZhiFuActivity;
import com.example.huilin.gouwu.PingjiaActivity;
import com.example.huilin.gouwu.bean.GuaGualeBean;
import com.example.huilin.gouwu.bean.GuagualeItem;
import com.example.huilin.gouwu.bean.LxdpBean;
import com.example.huilin.gouwu.bean.TimeBean;
import com.example.huilin.url.Urls;
import com.example.huilin.util.ViewParams;
import com.example.huilin.util.WindowParamBean;
import com.example.huilin.wode.adapter.DingdanSpxxListAdapter;
import com.example.huilin.wode.bean.MyDdxqDataBean;
import com.example.huilin.wode.bean.MyDingdanOrgDataBean;
import com.example.huilin.wode.bean.MyDingdanSpxxDataItem;
import com.example.huilin.wode.bean.MyddDelRecordBean;
import com.example.huilin.wode.bean.PayWaitBean;
import com.zensavan.huilin.R;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class MyDdxqActivity extends BaseActivity {
    /**
     * Alias of this activity, used as the context inside anonymous request callbacks such as
     * getservertime, where a bare this would refer to the callback object.
     */
    private Activity thisActivity = this;
    private TextView my_ddxq_status, tv_ddxq_address, tv_ddxq_name, tv_ddxq_tel, tv_my_dingdan_dzname,
            tv_ddxq_dingdan_id, tv_ddxq_address_psfs,
            tv_ddxq_zffs, tv_ddxq_yhje, tv_ddxq_spje, tv_ddxq_ssje, tv_ddxq_xdss, tv_mydingdan_detail_mjly,
            tv_ddxq_moneysum, tv_ddxq_spxxcount,tv_ddxq_sfk ,tv_ddxq_peisong ;
    /**
     * The three action buttons. setToViewText reassigns their label, colours, visibility and tag
     * for each order state, and the tag always holds one of the action constants below that
     * setOnclickBtn switches on.
     */
    private TextView tv_ddxq_pingjia,tv_ddxq_pingjia2,tv_ddxq_pingjia3 ;
    private ListView lv_ddxq_commodity;
    private ImageView iv_ddxq_address_psfs,  iv_ddxq_zhifu_status,iv_choujiang;
    private LinearLayout ll_ddxq_address_psfs,ll_ddxq_sfk,ll_manzeng,ll_paytime,ll_ddxq_ms_time;
    private RelativeLayout rl_miaosha ;
    private LinearLayout ll_dingdan_buy ,ll_wuliu;
    private TextView tv_ddxq_zfsj , tv_ddxq_wlxx;
    private TextView tv_shopname,tv_shopadd,tv_shoptel ;
    private ImageView iv_back_left;//返回键
    private TextView tv_head_name ;//标题
    /**
     * Button size in pixels, derived from 80 by 30 density-independent units in initView.
     */
    private int btn_width, btn_height;
    /**
     * dialog is the cancel-confirmation dialog; it is created lazily on the first cancel tap and
     * reused afterwards. ggk_dialog is built as non-cancelable in initView.
     */
    private AlertDialog dialog,ggk_dialog;
    /**
     * Reused by setOnclickBtn for whichever screen or dial action it launches next.
     */
    private Intent intent;
    /**
     * Order detail from the last successful load. It stays null until initData's callback stores
     * it, and setOnclickBtn and querenshouhuo read it.
     */
    private MyDingdanOrgDataBean item;
    /**
     * Record id from the launching intent, defaulting to 0. It is sent to the detail, pay-serial
     * and payment requests.
     */
    private int recordid;
    /**
     * Action tags stored on the buttons. The values 1 to 6 must stay distinct, because
     * setOnclickBtn tells the actions apart only by this number.
     */
    private final int QU_PIN_JIA = 0x0001;//去评价

    private final int QU_ZHI_FU = 0x0002;//去支付
    private final int LIAN_XI_MAI_JIA = 0x0003;//联系卖家
    private final int ZAI_CI_GOU_MAI = 0x0004;//再次购买

    private final int QU_XIAO_DING_DAN = 0x0005;//取消订单
    private final int QUE_REN_SHOU_HUO = 0x0006;//确认收货
    /**
     * Passed through unchanged to the review screen.
     */
    private int ifmyself;
    /**
     * orgid and promotionId are filled by canScrapeAward when the promotion gateway allows a
     * scratch, and are then put into the scratch page path.
     */
    private String orgid,promotionId,ifgj;
    private TextView tv_setmanzeng,tv_ddxq_ms_time ;
    private GuagualeItem ifgjitem;
    /**
     * Stays -1 when the sptag extra is absent. It is compared against 0, 6, 7 and 9 and is
     * separate from the server's string item.sptag.
     */
    private int  sptag  = -1 ;
    /**
     * Payment deadline in epoch milliseconds, set only for unpaid orders with sptag 6 or 7 in
     * setToViewText. Otherwise it stays 0, so with sptag 7 any positive server time in
     * getservertime is past it.
     */
    private long  jiezhitime ;
    @Override
    protected int getLayoutId() {
        return R.layout.my_dingdan_detail_activity;
    }

    @Override
    protected void initView() {
        ll_paytime = (LinearLayout)findViewById(R.id.ll_paytime) ;
        ll_wuliu = (LinearLayout)findViewById(R.id.ll_wuliu) ;
        tv_ddxq_zfsj = (TextView) findViewById(R.id.tv_ddxq_zfsj) ;
        tv_ddxq_wlxx = (TextView) findViewById(R.id.tv_ddxq_wlxx) ;
        tv_shopname = (TextView)findViewById(R.id.tv_shopname) ;
        tv_shopadd = (TextView)findViewById(R.id.tv_shopadd) ;
        tv_shoptel = (TextView)findViewById(R.id.tv_shoptel) ;
        ll_dingdan_buy = (LinearLayout)findViewById(R.id.ll_dingdan_buy) ;
        rl_miaosha = (RelativeLayout)findViewById(R.id.rl_miaosha) ;
        ll_ddxq_sfk = (LinearLayout) findViewById(R.id.ll_ddxq_sfk);
        tv_ddxq_sfk = (TextView) findViewById(R.id.tv_ddxq_sfk);
        tv_ddxq_peisong = (TextView)findViewById(R.id.tv_ddxq_peisong) ;
        iv_ddxq_zhifu_status = (ImageView) findViewById(R.id.iv_ddxq_zhifu_status);
        ll_manzeng = (LinearLayout)findViewById(R.id.ll_manzeng) ;
        tv_setmanzeng = (TextView) findViewById(R.id.tv_setmanzeng);
        iv_back_left = (ImageView) findViewById(R.id.iv_back_left);
        tv_head_name = (TextView) findViewById(R.id.tv_head_name);

        // Registers this screen in ActivityCollector's shopping group.
        ActivityCollector.getinstence().addgouwuActivity(thisActivity);

        recordid = getIntent().getIntExtra("recordid", 0);
        ifmyself = getIntent().getIntExtra("ifmyself", 0);
        // Only the absence of sptag is guarded here. A present but non-numeric string makes
        // Integer.parseInt throw NumberFormatException.
        if(getIntent().getStringExtra("sptag")!=null){
            sptag = Integer.parseInt(getIntent().getStringExtra("sptag"));
        }

        my_ddxq_status = (TextView) findViewById(R.id.my_ddxq_status);
        tv_ddxq_address = (TextView) findViewById(R.id.tv_ddxq_address);
        tv_ddxq_name = (TextView) findViewById(R.id.tv_ddxq_name);
        tv_ddxq_tel = (TextView) findViewById(R.id.tv_ddxq_tel);
        iv_choujiang = (ImageView) findViewById(R.id.iv_choujiang);
        tv_my_dingdan_dzname = (TextView) findViewById(R.id.tv_my_dingdan_dzname);
        lv_ddxq_commodity = (ListView) findViewById(R.id.lv_ddxq_commodity);
        tv_ddxq_dingdan_id = (TextView) findViewById(R.id.tv_ddxq_dingdan_id);
        ll_ddxq_address_psfs = (LinearLayout) findViewById(R.id.ll_ddxq_address_psfs);
        iv_ddxq_address_psfs = (ImageView) findViewById(R.id.iv_ddxq_address_psfs);
        tv_ddxq_address_psfs = (TextView) findViewById(R.id.tv_ddxq_address_psfs);
        tv_ddxq_zffs = (TextView) findViewById(R.id.tv_ddxq_zffs);
        tv_ddxq_yhje = (TextView) findViewById(R.id.tv_ddxq_yhje);
        tv_ddxq_spje = (TextView) findViewById(R.id.tv_ddxq_spje);
        tv_ddxq_ssje = (TextView) findViewById(R.id.tv_ddxq_ssje);
        tv_ddxq_xdss = (TextView) findViewById(R.id.tv_ddxq_xdss);
        tv_mydingdan_detail_mjly = (TextView) findViewById(R.id.tv_mydingdan_detail_mjly);
        tv_ddxq_moneysum = (TextView) findViewById(R.id.tv_ddxq_moneysum);
        tv_ddxq_spxxcount = (TextView) findViewById(R.id.tv_ddxq_spxxcount);
        //按屏幕密度计算按钮尺寸，适配不同设备。
        WindowParamBean windowParams = new ViewParams().getWindowWidthAndHeight(this);
        // With a density of 2.0 this gives 160 by 60 pixels, so the buttons keep the same physical
        // size across screens.
        btn_width = (int) (80 * windowParams.density);
        btn_height = (int) (30 * windowParams.density);
        tv_ddxq_pingjia = (TextView) findViewById(R.id.tv_ddxq_pingjia);
        tv_ddxq_pingjia2 = (TextView) findViewById(R.id.tv_ddxq_pingjia2);
        tv_ddxq_pingjia3 = (TextView) findViewById(R.id.tv_ddxq_pingjia3);
        // One LayoutParams instance is shared by all three buttons, with the margins given in raw
        // pixels (10 horizontal, 20 vertical).
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(btn_width, btn_height);
        lp.setMargins(10, 20, 10, 20);
        tv_ddxq_pingjia.setLayoutParams(lp);

        tv_ddxq_pingjia2.setLayoutParams(lp);
        tv_ddxq_pingjia3.setLayoutParams(lp);
        tv_ddxq_pingjia.setGravity(Gravity.CENTER);

        tv_ddxq_pingjia2.setGravity(Gravity.CENTER);
        tv_ddxq_pingjia3.setGravity(Gravity.CENTER);
        tv_ddxq_ms_time = (TextView) findViewById(R.id.tv_ddxq_ms_time);
        ll_ddxq_ms_time = (LinearLayout) findViewById(R.id.ll_ddxq_ms_time);
        // Hidden by default; setToViewText shows it only for unpaid sptag 6 or 7 orders that have
        // a create date.
        ll_ddxq_ms_time.setVisibility(View.GONE);

        ggk_dialog = new AlertDialog.Builder(this).setCancelable(false).create();


    }

    @Override
    protected void initData() {
        //获取订单


        Log.i("订单详情", "https://app.shop.example/memberBuyRecord/queryRecordDetailInfoVN.htm?recordid=" + recordid);
        ShowUtil.getinstence().showProgressBar(this);
        new OptData<MyDdxqDataBean>(this).readData(new QueryData<MyDdxqDataBean>() {
            @Override
            public void showData(MyDdxqDataBean t) {
                ShowUtil.getinstence().hideProgressBar();
                if (t == null) {
                    ShowUtil.showToast(getApplicationContext(), "订单调用失败");
                } else {
                    // Status "1" means success; only then is item stored and the screen rendered.
                    // Any other status, or a null response, only shows a failure toast.
                    if (t.getStatus().equals("1")) {
                        item = t.getData();
                        setToViewText(t.getData());
                    } else {
                        ShowUtil.showToast(getApplicationContext(), "订单调用失败");
                    }
                }
            }

            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest();
                Map<String, Object> values = new HashMap<String, Object>();
                // The record id is the only parameter. Urls.setdatas builds the final request body
                // with this activity as context.
                values.put("recordid", recordid);
                return request.connect("https://app.shop.example/memberBuyRecord/queryRecordDetailInfoVN.htm", Urls.setdatas(values, MyDdxqActivity.this));
            }
        }, MyDdxqDataBean.class);
        getDingdanIdLiushuiId(recordid);
    }

    @Deprecated
    public void setToViewText(MyDingdanOrgDataBean item) {

        //秒杀订单处理
        if(item.sptag!=null){
            if(item.sptag.equals("7")){
                getdianpuinfo(""+item.orgid);
            }
        }

        // The logistics row is hidden when no carrier is given. Otherwise it shows the carrier and
        // the tracking number separated by three spaces.
        if(item.expressDeliveryCompany==null||item.expressDeliveryCompany.equals("")){
            ll_wuliu.setVisibility(View.GONE);
        }else{
            tv_ddxq_wlxx.setText(item.expressDeliveryCompany+"   "+item.expressDeliveryOrderNo);
        }

        if(item.paydate==null||item.paydate.equals("")){
            ll_paytime.setVisibility(View.GONE);
        }else{
            tv_ddxq_zfsj.setText(item.paydate);
        }

        tv_ddxq_peisong.setText("由会员店"+item.orgname+"为您提供配送服务");
        // The order number is taken from the first goods line, so this requires spxxlist to hold
        // at least one entry.
        tv_ddxq_dingdan_id.setText(item.spxxlist.get(0).orderno);
        tv_ddxq_name.setText(item.receivename);
        tv_ddxq_address.setText(item.receiveaddress);
        tv_ddxq_tel.setText(item.receivetel);

        //当sptag 是6、7、9时，隐藏该布局
        if("6".equals(item.sptag)||"7".equals(item.sptag)||"9".equals(item.sptag)){
            ll_manzeng.setVisibility(View.GONE);
        }else{
            if(item.fullgiftstxt==null){
                ll_manzeng.setVisibility(View.GONE);
            }else{
                ll_manzeng.setVisibility(View.VISIBLE);
                tv_setmanzeng.setText(item.fullgiftstxt);
            }
            if (item.paytype == 2 && item.ddstatus == 1) {
                tv_ddxq_pingjia2.setVisibility(View.GONE);
            }
        }
        // recordstatus 1 means the record is open, and ddstatus then selects the status text, icon
        // and buttons. Any other recordstatus falls to the closed branch. A ddstatus outside 0 to
        // 5 changes nothing here.
        if (item.recordstatus == 1) {
            switch (item.ddstatus) {
                // Finished but not yet reviewed: offers contact seller plus review, and hides the
                // third button and the amount-due row.
                case 0:
                    my_ddxq_status.setText("订单已完成");
                    iv_ddxq_zhifu_status.setImageDrawable(getResources().getDrawable(R.drawable.ddxq_yiwancheng_top_icon));
                    tv_ddxq_pingjia2.setVisibility(View.VISIBLE);
                    tv_ddxq_pingjia2.setText("联系卖家");
                    tv_ddxq_pingjia2.setTextColor(getResources().getColor(R.color.black));
                    tv_ddxq_pingjia2.setBackground(getResources().getDrawable(R.drawable.shape_black_btn));
                    tv_ddxq_pingjia2.setTag(LIAN_XI_MAI_JIA);
                    tv_ddxq_pingjia.setVisibility(View.VISIBLE);
                    tv_ddxq_pingjia.setText("去评价");
                    tv_ddxq_pingjia.setTextColor(getResources().getColor(R.color.address_title_layout_bg));
                    tv_ddxq_pingjia.setBackground(getResources().getDrawable(R.drawable.shape_blue_btn));
                    tv_ddxq_pingjia.setTag(QU_PIN_JIA);
                    tv_ddxq_pingjia3.setVisibility(View.GONE);
                    ll_ddxq_sfk.setVisibility(View.GONE);
                    break;
                // Awaiting shipment: offers cancel plus contact seller. Cancel is hidden again for
                // sptag 7.
                case 1:
                    my_ddxq_status.setText("订单待发货");
                    iv_ddxq_zhifu_status.setImageDrawable(getResources().getDrawable(R.drawable.ddxq_daifahuo_top_icon));
                    tv_ddxq_pingjia.setVisibility(View.VISIBLE);
                    tv_ddxq_pingjia.setText("取消订单");
                    tv_ddxq_pingjia.setTextColor(getResources().getColor(R.color.address_title_layout_bg));
                    tv_ddxq_pingjia.setBackground(getResources().getDrawable(R.drawable.shape_blue_btn));
                    tv_ddxq_pingjia.setTag(QU_XIAO_DING_DAN);

                    if(sptag==7){
                        tv_ddxq_pingjia.setVisibility(View.GONE);
                    }
                    tv_ddxq_pingjia2.setVisibility(View.VISIBLE);
                    tv_ddxq_pingjia2.setText("联系卖家");
                    tv_ddxq_pingjia2.setTextColor(getResources().getColor(R.color.black));
                    tv_ddxq_pingjia2.setBackground(getResources().getDrawable(R.drawable.shape_black_btn));
                    tv_ddxq_pingjia2.setTag(LIAN_XI_MAI_JIA);

                    tv_ddxq_pingjia3.setVisibility(View.GONE);
                    ll_ddxq_sfk.setVisibility(View.GONE);
                    break;
                // Finished and reviewed: offers buy again. The button becomes INVISIBLE for sptag
                // 9, so it keeps its space, and GONE for sptag 7. The tag is set even when the
                // button is hidden.
                case 2:
                    my_ddxq_status.setText("订单已完成");
                    iv_ddxq_zhifu_status.setImageDrawable(getResources().getDrawable(R.drawable.ddxq_yipinjia_top_icon));
                    if(9==sptag){
                        tv_ddxq_pingjia.setVisibility(View.INVISIBLE);
                    }else{
                        tv_ddxq_pingjia.setVisibility(View.VISIBLE);
                        tv_ddxq_pingjia.setText("再次购买");
                    }

                    tv_ddxq_pingjia.setTextColor(getResources().getColor(R.color.address_title_layout_bg));
                    tv_ddxq_pingjia.setBackground(getResources().getDrawable(R.drawable.shape_blue_btn));
                    tv_ddxq_pingjia.setTag(ZAI_CI_GOU_MAI);

                    if(sptag==7){
                        tv_ddxq_pingjia.setVisibility(View.GONE);
                    }
                    tv_ddxq_pingjia2.setVisibility(View.GONE);
                    tv_ddxq_pingjia3.setVisibility(View.GONE);
                    ll_ddxq_sfk.setVisibility(View.GONE);
                    break;
                case 3:

                    if(sptag==0){
                    }else{
                        // The deadline is the create time plus 15 minutes (900000 ms), so an order
                        // created at 10:00:00 must be paid by 10:15:00. The text is parsed in the
                        // device's default time zone. If parsing fails, jiezhitime keeps its
                        // previous value while the row is still shown.
                        if((sptag==7||sptag==6) && item.createdate!=null) {//秒杀订单--- 显示支付截止时间（下单后15分钟）

                            ll_ddxq_ms_time.setVisibility(View.VISIBLE);
                            try {
                                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                long time = formatter.parse(item.createdate).getTime()+1000*60*15 ;
                                jiezhitime = time;
                                String h = formatter.format(new Date(time));
                                tv_ddxq_ms_time.setText(h);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Awaiting payment: shows contact seller, cancel and pay, and shows the amount
                    // due from sptotalmomey.
                    my_ddxq_status.setText("订单待支付");
                    iv_ddxq_zhifu_status.setImageDrawable(getResources().getDrawable(R.drawable.ddxq_daizhifu_top_icon));
                    tv_ddxq_pingjia.setVisibility(View.VISIBLE);
                    tv_ddxq_pingjia.setText("联系卖家");
                    tv_ddxq_pingjia.setTextColor(getResources().getColor(R.color.black));
                    tv_ddxq_pingjia.setBackground(getResources().getDrawable(R.drawable.shape_black_btn));
                    tv_ddxq_pingjia.setTag(LIAN_XI_MAI_JIA);
                    tv_ddxq_pingjia2.setVisibility(View.VISIBLE);
                    tv_ddxq_pingjia2.setText("取消订单");
                    tv_ddxq_pingjia2.setTextColor(getResources().getColor(R.color.address_title_layout_bg));
                    tv_ddxq_pingjia2.setBackground(getResources().getDrawable(R.drawable.shape_blue_btn));
                    tv_ddxq_pingjia2.setTag(QU_XIAO_DING_DAN);
                    tv_ddxq_pingjia3.setVisibility(View.VISIBLE);
                    tv_ddxq_pingjia3.setText("去支付");
                    tv_ddxq_pingjia3.setTextColor(getResources().getColor(R.color.white));
                    tv_ddxq_pingjia3.setBackgroundColor(getResources().getColor(R.color.address_title_layout_bg));
                    tv_ddxq_pingjia3.setTag(QU_ZHI_FU);
                    ll_ddxq_sfk.setVisibility(View.VISIBLE);
                    tv_ddxq_sfk.setText(item.sptotalmomey);
                    break;
                // Awaiting the buyer's confirmation: offers contact seller plus confirm receipt.
                case 4:
                    my_ddxq_status.setText("订单待确认");
                    iv_ddxq_zhifu_status.setImageDrawable(getResources().getDrawable(R.drawable.ddxq_daiqueren_top_icon));
                    tv_ddxq_pingjia.setVisibility(View.VISIBLE);
                    tv_ddxq_pingjia.setText("联系卖家");
                    tv_ddxq_pingjia.setTextColor(getResources().getColor(R.color.black));
                    tv_ddxq_pingjia.setBackground(getResources().getDrawable(R.drawable.shape_black_btn));
                    tv_ddxq_pingjia.setTag(LIAN_XI_MAI_JIA);
                    tv_ddxq_pingjia2.setVisibility(View.VISIBLE);
                    tv_ddxq_pingjia2.setText("确认收货");
                    tv_ddxq_pingjia2.setTextColor(getResources().getColor(R.color.address_title_layout_bg));
                    tv_ddxq_pingjia2.setBackground(getResources().getDrawable(R.drawable.shape_blue_btn));
                    tv_ddxq_pingjia2.setTag(QUE_REN_SHOU_HUO);
                    tv_ddxq_pingjia3.setVisibility(View.GONE);
                    ll_ddxq_sfk.setVisibility(View.GONE);
                    break;
                // Awaiting review: only contact seller is offered.
                case 5:
                    my_ddxq_status.setText("订单待审核");
                    iv_ddxq_zhifu_status.setImageDrawable(getResources().getDrawable(R.drawable.ddxq_daishenghe_top_icon));
                    tv_ddxq_pingjia.setVisibility(View.VISIBLE);
                    tv_ddxq_pingjia.setText("联系卖家");
                    tv_ddxq_pingjia.setTextColor(getResources().getColor(R.color.black));
                    tv_ddxq_pingjia.setBackground(getResources().getDrawable(R.drawable.shape_black_btn));
                    tv_ddxq_pingjia.setTag(LIAN_XI_MAI_JIA);
                    tv_ddxq_pingjia2.setVisibility(View.GONE);
                    tv_ddxq_pingjia3.setVisibility(View.GONE);
                    ll_ddxq_sfk.setVisibility(View.GONE);
                    break;
            }
        } else {
            // Closed records offer buy again, with the same sptag 9 and 7 hiding rules as the
            // reviewed case.
            my_ddxq_status.setText("订单已关闭");
            iv_ddxq_zhifu_status.setImageDrawable(getResources().getDrawable(R.drawable.ddxq_yiguanbi_top_icon));

            if(9==sptag){
                tv_ddxq_pingjia.setVisibility(View.INVISIBLE);
            }else{
                tv_ddxq_pingjia.setVisibility(View.VISIBLE);
                tv_ddxq_pingjia.setText("再次购买");
            }

            tv_ddxq_pingjia.setTextColor(getResources().getColor(R.color.address_title_layout_bg));
            tv_ddxq_pingjia.setBackground(getResources().getDrawable(R.drawable.shape_blue_btn));
            tv_ddxq_pingjia.setTag(ZAI_CI_GOU_MAI);
            if(sptag==7){
                tv_ddxq_pingjia.setVisibility(View.GONE);
            }
            tv_ddxq_pingjia2.setVisibility(View.GONE);
            tv_ddxq_pingjia3.setVisibility(View.GONE);
            ll_ddxq_sfk.setVisibility(View.GONE);
        }
        // Delivery 1 is pickup in store and 2 is home delivery. Other values leave the layout's
        // default text and icon.
        switch (item.delivery) {
            case 1:
                tv_ddxq_address_psfs.setText("到店自取");
                iv_ddxq_address_psfs.setImageDrawable(getResources().getDrawable(R.drawable.ddxq_ddzq));
                break;
            case 2:
                tv_ddxq_address_psfs.setText("送货上门");
                iv_ddxq_address_psfs.setImageDrawable(getResources().getDrawable(R.drawable.ddxq_shsm));
                break;
        }
        // Paytype 1 is cash on delivery and 2 is online. The same codes drive the cancel dialog
        // wording.
        switch (item.paytype) {
            case 1:
                tv_ddxq_zffs.setText("货到付款");
                break;
            case 2:
                tv_ddxq_zffs.setText("在线支付");
                break;
        }
        // The amount strings are shown as sent, with only a currency sign and, for the discount, a
        // minus in front.
        tv_ddxq_yhje.setText(" - ￥" + item.cplastmoney);
        tv_ddxq_spje.setText("￥" + item.total);
        tv_ddxq_ssje.setText("￥" + item.sptotalmomey);
        if (item.createdate == null) {
            tv_ddxq_xdss.setText("无");
        } else {
            tv_ddxq_xdss.setText("" + item.createdate);
        }
        tv_mydingdan_detail_mjly.setText(item.message);

        tv_my_dingdan_dzname.setText(item.orgname);

        DingdanSpxxListAdapter adapter = new DingdanSpxxListAdapter(item.spxxlist, this, 1);
        lv_ddxq_commodity.setAdapter(adapter);
        // The item count is the sum of buynum over all goods lines, so lines with 2 and 3 units
        // show 5 items.
        int countspxxs = 0;
        BigDecimal bgmoneysum = new BigDecimal(0);
        for (MyDingdanSpxxDataItem item1 : item.spxxlist) {
            countspxxs += item1.buynum;
            BigDecimal bg = new BigDecimal(item1.totalprice);
            bgmoneysum.add(bg);
        }
        DecimalFormat df = new DecimalFormat("0.00");
        // The total is formatted to two decimals, for example "12.5" becomes "12.50". A null or
        // non-numeric sptotalmomey makes parseDouble throw.
        String pformat = df.format(Double.parseDouble(item.sptotalmomey));
        tv_ddxq_spxxcount.setText(Html.fromHtml("共 <font color='red'>" + countspxxs + "</font> 件商品"));
        tv_ddxq_moneysum.setText(Html.fromHtml("合计 <font color='red'>￥" + pformat + "</font>"));
    }

    @Override
    protected void setListener() {
        tv_head_name.setText("订单详情");
        iv_back_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_ddxq_pingjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag is unboxed to int, so a tap is only handled correctly once setToViewText
                // has stored an action constant on the button.
                int num = (int) view.getTag();
                setOnclickBtn(num);

            }
        });
        tv_ddxq_pingjia2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int num = (int) view.getTag();
                setOnclickBtn(num);
            }
        });
        tv_ddxq_pingjia3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int num = (int) view.getTag();
                setOnclickBtn(num);
            }
        });

        iv_choujiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyDdxqActivity.this,WebViewActivity.class) ;
                // The page path carries orgid and promotionId from canScrapeAward and the pay
                // serial from Urls.logbfpayid.
                intent.putExtra("urls","/activity/scratchV2/scratch.html?orgId="+orgid+"&promotionId="+promotionId+"&ticket="+Urls.logbfpayid) ;
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode==11021){
            setResult(11021);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs a page-view event to the analytics library each time the screen returns to the
        // foreground.
        MobclickAgent.onEvent(context, "我的-订单详情");
    }

    /**
     * Payment path: fetches the pay serial and fee, stores both in the static Urls fields, and
     * opens the payment screen with request code 1. A status other than "1" shows the server
     * message; a null status returns quietly.
     */
    public void getDingdanIdToLiushuiId(Integer recordId) {
        ShowUtil.getinstence().showProgressBar(this);
        new OptData<PayWaitBean>(this).readData(new QueryData<PayWaitBean>() {
            @Override
            public void showData(PayWaitBean t) {
                ShowUtil.getinstence().hideProgressBar();
                if (t == null) {
                    Log.e("1111111111111", "" + t);
                } else if (t.getStatus() == null) {
                    return;
                } else {
                    if (t.getStatus().equals("1")) {
                        Urls.logbfpayid = t.data.lsid;
                        Intent intent = new Intent(getApplicationContext(), GouWuZhiFuActivity.class);
                        //格式化钱
                        DecimalFormat df = new DecimalFormat("0.00");
                        // The fee is reformatted to two decimals, for example "8" becomes "8.00".
                        // The same string is sent as an extra and kept in Urls.price.
                        String price =df.format(Double.parseDouble(t.data.fee)) ;
                        intent.putExtra("price", price);
                        Urls.price = price ;
                        startActivityForResult(intent, 1);
                    } else {
                        ShowUtil.showToast(MyDdxqActivity.this, t.getMsg());
                    }
                }
            }

            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest();
                Map<String, Object> values = new HashMap<String, Object>();
                values.put("recordid", recordId);
                Log.i("订单号 获取流水号", "https://app.shop.example/shoppingcart/payWait.htm?recordid=" + String.valueOf(recordId));
                return request.connect("https://app.shop.example/shoppingcart/payWait.htm", Urls.setdatas(values, MyDdxqActivity.this));
            }
        }, PayWaitBean.class);
    }

    /**
     * Queries the same pay-serial endpoint silently on load. It saves the serial and price and
     * only then calls canScrapeAward, which reads Urls.logbfpayid, so the check always runs after
     * the serial is stored.
     */
    public void getDingdanIdLiushuiId(Integer recordId) {
        showProgressBar();
        new OptData<PayWaitBean>(this).readData(new QueryData<PayWaitBean>() {
            @Override
            public void showData(PayWaitBean t) {
                hideProgressBar();
                if (t == null) {
                    Log.e("1111111111111", "" + t);
                } else if (t.getStatus() == null) {
                    return;
                } else {
                    if (t.getStatus().equals("1")) {
                        Urls.logbfpayid = t.data.lsid;
                        //格式化钱
                        DecimalFormat df = new DecimalFormat("0.00");
                        String price =df.format(Double.parseDouble(t.data.fee)) ;
                        Urls.price = price ;
                        canScrapeAward() ;
                    }
                }
            }

            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest();
                Map<String, Object> values = new HashMap<String, Object>();
                values.put("recordid", recordId);
                Log.i("获取流水号", "https://app.shop.example/shoppingcart/payWait.htm?recordid=" + String.valueOf(recordId));
                return request.connect("https://app.shop.example/shoppingcart/payWait.htm", Urls.setdatas(values, MyDdxqActivity.this));
            }
        }, PayWaitBean.class);
    }

    /**
     * 取消订单
     */
    public void deleteRecordDingdan() {
        showProgressBar();
        new OptData<MyddDelRecordBean>(this).readData(new QueryData<MyddDelRecordBean>() {
            @Override
            public void showData(MyddDelRecordBean t) {
                hideProgressBar();
                if (t == null) {
                    Log.e("取消订单 返回", ""+t);
                } else {
                    // The outer status "1" means the call succeeded, and data.success "1" means
                    // the cancellation itself went through. Any other outer status shows no toast.
                    if (t.getStatus().equals("1")) {
                        if (t.data.success.equals("1")) {
                            ShowUtil.showToast(getApplicationContext(), "取消订单成功");
                        } else {
                            ShowUtil.showToast(getApplicationContext(), "取消订单失败");
                        }
                    }
                }
                initData();
            }

            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest();
                Log.i("取消订单", "https://app.shop.example/memberBuyRecord/deleteRecord.htm?recordid=" + getIntent().getExtras().getInt("recordid"));
                Map<String, Object> values = new HashMap<String, Object>();
                values.put("recordid", getIntent().getExtras().getInt("recordid"));
                return request.connect("https://app.shop.example/memberBuyRecord/deleteRecord.htm", Urls.setdatas(values, MyDdxqActivity.this));
            }
        }, MyddDelRecordBean.class);
    }

    /**
     * 按钮触发事件
     */
    public void setOnclickBtn(int num) {
        switch (num) {
            case QU_PIN_JIA:
                // Opens the review screen with the whole order, using request code 11021, which
                // pairs with the result handling in onActivityResult.
                intent = new Intent(getApplicationContext(), PingjiaActivity.class);
                Bundle b = new Bundle();
                b.putSerializable("orgItem", item);
                intent.putExtras(b);
                intent.putExtra("recordId", recordid);
                intent.putExtra("ifmyself", ifmyself);
                startActivityForResult(intent, 11021);
                break;
            case QU_ZHI_FU:
                // Payment first checks the server time against the deadline; see getservertime.
                getservertime();
                break;
            case LIAN_XI_MAI_JIA:
                // A missing phone number shows a toast and dials nothing. For sptag 7 a fixed
                // number replaces the seller's, but item.tel must still be non-null to reach that
                // step.
                if(item.tel==null){
                    ShowUtil.showToast(this,"电话不可用") ;
                    break;
                }
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.tel));
                if(sptag==7){
                    intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "400-000-0000"));
                }
                startActivity(intent);
                break;
            case ZAI_CI_GOU_MAI:
                // Buying again opens the first goods line only, using its goods number and
                // organisation id.
                Log.i("goodsid orgid ", item.spxxlist.get(0).spxxno.toString()+" "+item.spxxlist.get(0).orgid);
                intent = new Intent(this, GoodsDetailActiviy.class);
                intent.putExtra("goodsid", item.spxxlist.get(0).spxxno.toString());
                intent.putExtra("orgid", "" + item.spxxlist.get(0).orgid);
                startActivity(intent);
                break;
            case QU_XIAO_DING_DAN:
                // The dialog is created once and reused. Each tap re-applies the layout and
                // reattaches the listeners, so the text always follows the current item.
                if (dialog == null) {
                    dialog = new AlertDialog.Builder(this).create();
                }
                //显示对话框
                dialog.show();
                Window window = dialog.getWindow();
                dialog.setContentView(R.layout.dialog_exit);//这句一定要放在下面三句的前面
                //对话框要显示的控件

                TextView dialog_content_text = (TextView) window
                        .findViewById(R.id.dialog_content_text);
                // Online-paid orders that are not awaiting payment (ddstatus other than 3) warn
                // that any refund must be handled in store. All other cases show the plain
                // confirmation.
                if (item.paytype == 1) {
                    dialog_content_text.setText("您确认取消订单吗？");
                } else if (item.paytype == 2) {
                    if (item.ddstatus == 3) {
                        dialog_content_text.setText("您确认取消订单吗？");
                    } else {
                        dialog_content_text.setText("是否确认取消？取消后退款请至门店办理！");
                    }
                } else {
                    dialog_content_text.setText("您确认取消订单吗？");
                }

                LinearLayout ok_btn_layout = (LinearLayout) window
                        .findViewById(R.id.ok_btn_layout);
                ok_btn_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // An online-paid order awaiting shipment goes through the cancellation
                        // request, which finishes the screen when it answers. Every other case
                        // deletes the record and then immediately sets result 1000 and finishes,
                        // without waiting for the delete response.
                        if (item.paytype == 2) {
                            if (item.ddstatus == 1) {
                                getquxiao(item.recordid);
                                dialog.dismiss();
                            } else {
                                deleteRecordDingdan();
                                dialog.dismiss();
                                act.setResult(1000);
                                act.finish();
                            }
                        } else {
                            deleteRecordDingdan();
                            dialog.dismiss();
                            act.setResult(1000);
                            act.finish();
                        }
                    }
                });

                LinearLayout cancle_btn_layout = (LinearLayout) window
                        .findViewById(R.id.cancle_btn_layout);
                cancle_btn_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                ImageView iv_close = (ImageView) window.findViewById(R.id.iv_close);
                iv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                break;
            case QUE_REN_SHOU_HUO:
                querenshouhuo() ;
                break;
        }
    }

    /**
     * Confirms receipt for item.recordid, so item must already be loaded. It shows a success or
     * failure toast on status "1", then reloads through initData in every case.
     */
    public void querenshouhuo() {
        ShowUtil.getinstence().showProgressBar(this);
        new OptData<MyddDelRecordBean>(this).readData(new QueryData<MyddDelRecordBean>() {
            @Override
            public void showData(MyddDelRecordBean t) {
                ShowUtil.getinstence().hideProgressBar();
                if (t == null) {
                    Log.e("1111111111111", "" + t);
                } else {
                    if (t.getStatus().equals("1")) {
                        if (t.data.success.equals("1")) {
                            ShowUtil.showToast(MyDdxqActivity.this, "订单确认成功");
                        } else {
                            ShowUtil.showToast(MyDdxqActivity.this, "订单确认失败");
                        }
                    }
                }
                initData();
            }

            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest();
                Map<String, Object> values = new HashMap<String, Object>();
                values.put("recordid", item.recordid);
                Log.i("确认订单", "https://app.shop.example/memberBuyRecord/updateRecord.htm?recordid=" + item.recordid);
                return request.connect("https://app.shop.example/memberBuyRecord/updateRecord.htm", Urls.setdatas(values, MyDdxqActivity.this));
            }
        }, MyddDelRecordBean.class);
    }

    /**
     * Asks the promotion gateway whether this order may scratch a card. It uses connects with a
     * raw map, not Urls.setdatas. Code "00000" shows the icon and stores orgid and promotionId;
     * any other code hides the icon; a null response shows a toast.
     */
    public void canScrapeAward() {
        showProgressBar();
        new OptData<GuaGualeBean>(this).readData(new QueryData<GuaGualeBean>() {
            @Override
            public void showData(GuaGualeBean t) {
                hideProgressBar();
                if (t != null) {
                    if (t.getCode().equals("00000")) {
                        iv_choujiang.setVisibility(View.VISIBLE);
                        orgid = t.getResult().getOrgId();
                        promotionId = t.getResult().getPromotionId();
                    } else {
                        iv_choujiang.setVisibility(View.GONE);
                    }
                } else {
                    ShowUtil.showToast(context, "刮刮乐刮奖接口失败");
                }
            }

            @Override
            public String callData() {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("orderNo", Urls.logbfpayid);
                // The member number is read from the logged-in user held by HLApplication, which
                // must be set when this runs.
                map.put("memberNo", HLApplication.loginUser.memberno);

                HttpNetRequest request = new HttpNetRequest();
                Log.i("刮刮乐是否可以刮奖", "https://sdkserver.shop.example/promotiongateway-war/lottery/validateScratchCard" + map);
                return request.connects("https://sdkserver.shop.example/promotiongateway-war/lottery/validateScratchCard", map);
            }
        }, GuaGualeBean.class);
    }

    /**
     * Requests a cancellation for an online-paid order awaiting shipment, sending item.recordid as
     * orderno with the user's shop id. It sets result 1000 and finishes on any response, including
     * null or failure.
     */
    public void getquxiao(String recordId) {
        showProgressBar();
        new OptData<MyddDelRecordBean>(this).readData(new QueryData<MyddDelRecordBean>() {
            @Override
            public void showData(MyddDelRecordBean t) {
                hideProgressBar();
                if (t == null) {
                    Log.e("1111111111111", "" + t);
                } else {
                    if (t.getStatus().equals("1")) {
                        ShowUtil.showToast(MyDdxqActivity.this, t.getMsg());
                    }
                }
                act.setResult(1000);
                act.finish();
            }

            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest();
                Map<String, Object> values = new HashMap<String, Object>();
                values.put("orderno", recordId);
                values.put("orgid", HLApplication.loginUser.shop_id);
                return request.connect("https://app.shop.example/cancellationOrder/applyCancellationOrder.htm", Urls.setdatas(values, MyDdxqActivity.this));
            }
        }, MyddDelRecordBean.class);
    }

    /**
     * Used for server sptag "7". On success it hides the buy section, shows the store block, and
     * fills each store line only when its value is non-null.
     */
    public void getdianpuinfo(String orgid) {
        showProgressBar();
        new OptData<LxdpBean>(this).readData(new QueryData<LxdpBean>() {
            @Override
            public void showData(LxdpBean t) {
                hideProgressBar();
                if (t == null) {
                    Log.e("1111111111111", "" + t);
                } else {
                    if (t.getStatus().equals("1")) {
                        ll_dingdan_buy.setVisibility(View.GONE);
                        rl_miaosha.setVisibility(View.VISIBLE);
                        if(t.getData().getShop_name()!=null){
                            tv_shopname.setText("会员店名称:"+t.getData().getShop_name());
                        }
                        if(t.getData().getOrgaddress()!=null){
                            tv_shopadd.setText("会员店地址:"+t.getData().getOrgaddress());
                        }
                        if(t.getData().getRepresentativephone()!=null){
                            tv_shoptel.setText("会员店电话:"+t.getData().getRepresentativephone());
                        }
                    }
                }
            }

            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest();
                Map<String, Object> values = new HashMap<String, Object>();
                values.put("shop_id", orgid);
                return request.connect("https://app.shop.example/basicOragnization/queryIndexInfoById.htm", Urls.setdatas(values, MyDdxqActivity.this));
            }
        }, LxdpBean.class);
    }
    /**
     * Runs without a progress bar. The server's currentTime is parsed as epoch milliseconds; a
     * null response, a not-ok response or a null time does nothing.
     */
    public void getservertime(){
        new OptData<TimeBean>(this).readData(new QueryData<TimeBean>() {
            @Override
            public void showData(TimeBean t) {
                if(t!=null) {
                    if(t.isok()) {
                        if(t.getData().getCurrentTime()!=null){
                            long currenttime = Long.parseLong(t.getData().getCurrentTime()) ;
                            // Only sptag 7 enforces the deadline. With jiezhitime 1000 and a
                            // server time of 1500 the toast appears and no payment starts. Every
                            // other sptag goes straight to the payment lookup.
                            if(sptag==7) {
                                if (currenttime > jiezhitime) {
                                    ShowUtil.showToast(thisActivity, "时间已截至!");
                                } else {
                                    getDingdanIdToLiushuiId(recordid);
                                }
                            }else{
                                getDingdanIdToLiushuiId(recordid);
                            }
                        }
                    }
                }
            }
            @Override
            public String callData() {
                Map<String, Object> values = new HashMap<String, Object>();
                HttpNetRequest request = new HttpNetRequest();
                return request.connect(Urls.Url_getservertime, Urls.setdatas(values, thisActivity));
            }
        }, TimeBean.class);

    }
}
