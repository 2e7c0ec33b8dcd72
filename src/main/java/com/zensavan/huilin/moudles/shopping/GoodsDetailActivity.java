/*
 * Shows one product's detail page and its buy, cart, like, collect and share actions. It reads the
 * shop, goods and promotion ids from the launching intent, asks for server time, then loads the
 * product record into goodsDetailItem. From that record's sptag it reshapes the page for ordinary
 * goods, store flash sales ("6"), headquarters flash sales ("7") or group buys ("9"). A non-null
 * isTaskCenter extra overrides those layouts with a distribution bar. Buying, sharing, the
 * quantity limit and order building all read the cached goodsDetailItem, so they only work once
 * the detail request has succeeded. Every buy path ends in ConfirmOrderActivity, which receives a
 * cart-shaped bean built by setjson.
 */
package com.zensavan.huilin.moudles.shopping;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.huilin.R;
import com.zensavan.huilin.application.HuiApplication;
import com.zensavan.huilin.base.BaseActivity;
import com.zensavan.huilin.base.BaseFragment;
import com.zensavan.huilin.bean.GoodsDetailItem;
import com.zensavan.huilin.bean.Imglist;
import com.zensavan.huilin.bean.LxdpItem;
import com.zensavan.huilin.bean.MyGouwucheDataBean;
import com.zensavan.huilin.bean.TgDetailBeanItem;
import com.zensavan.huilin.bean.TokenBean;
import com.zensavan.huilin.constant.Urls;
import com.zensavan.huilin.help.ActivityHelp;
import com.zensavan.huilin.help.RequestHelp;
import com.zensavan.huilin.interfaces.NormalCallback;
import com.zensavan.huilin.interfaces.SingleClickListener;
import com.zensavan.huilin.moudles.login.LoginHelp;
import com.zensavan.huilin.moudles.main.store.StoreDetailActivity;
import com.zensavan.huilin.moudles.share.DefaultContent;
import com.zensavan.huilin.moudles.share.ShareHZGDialog;
import com.zensavan.huilin.moudles.share.TuwenShareActivity;
import com.zensavan.huilin.moudles.shopping.fragment.PinglunFragment;
import com.zensavan.huilin.moudles.shopping.fragment.SpecificationFragment;
import com.zensavan.huilin.moudles.shopping.fragment.TuwenFragment;
import com.zensavan.huilin.moudles.shopping.help.ManzengHelp;
import com.zensavan.huilin.moudles.shopping.help.TuangouHelp;
import com.zensavan.huilin.moudles.shopping.help.TuangoustatuesHelp;
import com.zensavan.huilin.utils.CountDownTimerViewUtil;
import com.zensavan.huilin.utils.SystemUtils;
import com.zensavan.huilin.utils.ToastUtils;
import com.zensavan.huilin.utils.http.HttpRequestUtils;
import com.zensavan.huilin.utils.http.ResultCallback;
import com.zensavan.huilin.utils.image.ImageDisplay;
import com.zensavan.huilin.widget.CountDownTimerView;
import com.zensavan.huilin.widget.image_watcher.PictureInfo;
import com.zensavan.huilin.widget.image_watcher.PictureWatcherActivity;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *=================================
 * 商品详情
 *=================================
 */
public class GoodsDetailActivity extends BaseActivity implements
        BaseFragment.OnFragmentInteractionListener {
    @BindView(R.id.rl_tuwen)
    RelativeLayout rlTuwen;
    @BindView(R.id.rl_guige)
    RelativeLayout rlGuige;
    @BindView(R.id.rl_pinglun)
    RelativeLayout rlPinglun;
    @BindView(R.id.tv_tuwen)
    TextView tvTuwen;
    @BindView(R.id.tv_guige)
    TextView tvGuige;
    @BindView(R.id.tv_pinglun)
    TextView tvPinglun;
    @BindView(R.id.iv_tuwen)
    ImageView ivTuwen;
    @BindView(R.id.iv_guige)
    ImageView ivGuige;
    @BindView(R.id.iv_pinglun)
    ImageView ivPinglun;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.ll_miaosha)
    RelativeLayout llMiaosha;
    @BindView(R.id.ll_joincar)
    LinearLayout llJoincar;
    @BindView(R.id.ll_buynow)
    LinearLayout llBuynow;
    @BindView(R.id.rl_phone)
    RelativeLayout rlPhone;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_shoucang)
    TextView tvShoucang;
    @BindView(R.id.iv_zan)
    ImageView ivZan;
    @BindView(R.id.rl_shoucang)
    RelativeLayout rlShoucang;
    @BindView(R.id.tv_goback_miaosha)
    TextView tvGobackMiaosha;
    @BindView(R.id.tv_buynow_miaosha)
    TextView tvBuynowMiaosha;
    @BindView(R.id.ll_bottom_miaosha)
    LinearLayout llBottomMiaosha;
    @BindView(R.id.ll_body)
    View llBody;
    @BindView(R.id.iv_shop)
    ImageView ivShop;
    @BindView(R.id.iv_shop_vip)
    ImageView ivShopVip;
    @BindView(R.id.tv_jianshao)
    ImageView tvJianshao;
    @BindView(R.id.tv_jia)
    ImageView tvJia;
    @BindView(R.id.tv_numb)
    TextView tvNumb;
    @BindView(R.id.ll_manzeng)
    LinearLayout llManzeng;
    @BindView(R.id.ll_number)
    LinearLayout llNumber;
    @BindView(R.id.xsms_alarm_iamge)
    ImageView xsmsAlarmIamge;
    @BindView(R.id.xsms_status)
    TextView xsmsStatus;
    @BindView(R.id.xsms_countdown)
    CountDownTimerView xsmsCountdown;
    @BindView(R.id.ll_daojishi)
    LinearLayout llDaojishi;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tv_yuanjia)
    TextView tvYuanjia;
    @BindView(R.id.tv_shoujia)
    TextView tvShoujia;
    @BindView(R.id.tv_xiaoshouquyu)
    TextView tvXiaoshouquyu; // 销售区域
    @BindView(R.id.tv_xiaoshoushuliang)
    TextView tvXiaoshoushuliang;
    @BindView(R.id.tv_spxxname)
    TextView tvSpxxname;
    @BindView(R.id.ll_buttom)
    LinearLayout llButtom;
    @BindView(R.id.ll_buttom_nomal)
    LinearLayout llButtomnomal;
    @BindView(R.id.ll_activityui)
    LinearLayout llActivityui;
    @BindView(R.id.ll_tuangou)
    RelativeLayout llTuangou;
    @BindView(R.id.ll_join_tuangou_grop)
    LinearLayout llJoinTuangouGrop;
    @BindView(R.id.ll_price_jieti)
    LinearLayout llPriceJieti;
    @BindView(R.id.ll_joinnum_jieti)
    LinearLayout llJoinnumJieti;
    @BindView(R.id.ll_jindu_progress)
    LinearLayout llJinduProgress;
    @BindView(R.id.pb_group)
    ProgressBar pbGroup;
    @BindView(R.id.tv_tuangou_order)
    TextView tvTuangouOrder;
    @BindView(R.id.tv_tuangou_buy)
    TextView tvTuangouBuy;
    /**
     * Shown only in the group-buy layout; filled by requesttuangoudata with the original price
     * and, for deposit-type offers, the deposit.
     */
    private TextView tv_tgrenshu;
    private TextView tv_praised;
    private ImageView iv_shoucang;
    @BindView(R.id.tv_gouwuche)
    TextView tvGouwuche;
    @BindView(R.id.rl_gouwuche)
    RelativeLayout rlGouwuche;
    @BindView(R.id.rl_shouye)
    RelativeLayout rlShouye;
    @BindView(R.id.tv_shouye)
    TextView tvShouye;

    @BindView(R.id.sv_main)
    ScrollView svMain;

    private String orgid;//商户id
    private String goodsid;//商品id
    /**
     * The "" default is replaced in init by the intent extra, which is null when the extra is
     * absent; it is still sent in every request that uses it.
     */
    private String promotionId = "";//活动ID
    /**
     * Null until the first successful detail response; every later reader (setjson, the plus
     * button in flash sales, sharing, likes) depends on it.
     */
    private GoodsDetailItem goodsDetailItem;

    private FragmentManager fragmentManager;
    private TuwenFragment tuwenFragment;
    private SpecificationFragment specificationFragment;
    private PinglunFragment pinglunFragment;

    private ListView lv_manzeng;
    private RelativeLayout rl_tuwenshare;
    private TextView tv_zimai;
    private TextView tv_fenxiao;
    private TextView tv_shopname;
    private TextView tv_miaoshu;

    private LinearLayout ll_daojishi;
    private TextView xsms_status;
    private CountDownTimerView xsms_countdown;
    private TextView tv_buynow_tuangou;
    private TextView tv_laren_tuangou;
    private TextView tv_tgjiage;
    private TextView tv_dingjin;
    private TextView tv_miaoshanumb;
    private TextView tv_maidian;
    private RelativeLayout rl_shopinfo;
    private RelativeLayout rl_home;
    private LinearLayout ll_zimai;
    private LinearLayout ll_fenxiao;

    private LinearLayout ll_fenxiaobottom;

    private TextView tv_miaoshaprice_yuanjia;
    private TextView tv_miaoshaprice;
    /**
     * Only null versus non-null is ever tested: any value switches the page into distribution mode
     * and adds the task fields to the detail request.
     */
    private String isTaskCenter;
    /**
     * When present, sharing uses this link with "&isTaskCenter=1" removed; when null, sharefenxiao
     * builds a link from the ids instead.
     */
    private String shareurl;
    /**
     * 1 means collected and 0 means not; set by the query, collect and cancel responses and read
     * by the collect button to pick which request to send.
     */
    int sfshoucang;//判断是否收藏
    private TextView tv_gwcnumb;
    private TextView tv_praiseNum;
    private RelativeLayout ll_zan;
    /**
     * Starts as "" so the equals checks in the plus button and sharing never meet null before the
     * detail response sets the real tag.
     */
    private String sptag="";
    /**
     * Null until requestshopinfo returns, so the phone button does nothing before then.
     */
    String telephone;
    /**
     * Taken from the detail record; the headquarters flow passes it straight to the order screen,
     * while the store flow uses it in the queue URL and swaps in the returned protect token.
     */
    public String mstoken;// 秒杀返回的mstoken
    private String taskNo;// 编号
    private String agentNo;// 会员号
    /**
     * Rebuilt on each detail load; the banner and the full-screen picture viewer are given this
     * same list, so a banner position maps to the same picture in the viewer.
     */
    private List<PictureInfo> pictures = new ArrayList<>();

    /**
     * Binds views, reads intent extras, sets up the three tab fragments and starts the request
     * chain; the detail request runs only from the server-time callback.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        // The share icon calls sharefenxiao, which returns at once until the detail record has
        // arrived.
        mTabTitleBar.setRightImage(R.drawable.shoppingdetail_share,40, 40);
        mTabTitleBar.setRightClickLisenter(new SingleClickListener() {
            @Override
            public void onSingleClick() {
                sharefenxiao();
            }
        });
        ll_fenxiaobottom = (LinearLayout) findViewById(R.id.ll_fenxiaobottom);
        ll_zimai = (LinearLayout) findViewById(R.id.ll_zimai);
        ll_fenxiao = (LinearLayout) findViewById(R.id.ll_fenxiao);
        tv_zimai = (TextView) findViewById(R.id.tv_zimai);
        tv_fenxiao = (TextView) findViewById(R.id.tv_fenxiao);
        rl_tuwenshare = (RelativeLayout) findViewById(R.id.rl_tuwenshare);

        tv_miaoshaprice = (TextView) findViewById(R.id.tv_miaoshaprice);

        rl_home = (RelativeLayout) findViewById(R.id.rl_home);
        // Kept hidden until a detail response carries an sptag.
        rl_home.setVisibility(View.GONE);

        tv_praiseNum = (TextView) findViewById(R.id.tv_praiseNum);

        tv_miaoshaprice_yuanjia = (TextView) findViewById(R.id.tv_miaoshaprice_yuanjia);
        tv_miaoshanumb = (TextView) findViewById(R.id.tv_miaoshanumb);

        // Extras for distribution mode and sharing; taskNo and agentNo are also copied into the
        // order bean by setjson.
        isTaskCenter = getIntent().getStringExtra("isTaskCenter");
        shareurl = getIntent().getStringExtra("shareurl");
        taskNo = getIntent().getStringExtra("taskNo");
        agentNo = getIntent().getStringExtra("agentNo");

        mTabTitleBar.setCenterText("商品详情");
        goodsid = getIntent().getStringExtra("goodsid");
        orgid = getIntent().getStringExtra("orgid");
        // A missing or empty shop id falls back to the logged-in user's shop id, and every later
        // request uses the result.
        if (orgid == null || orgid.equals("")){
            orgid = HuiApplication.getUserInfo().getShop_id();
        }
        promotionId = getIntent().getStringExtra("promotionId");
        tv_maidian = (TextView) findViewById(R.id.tv_maidian);
        rl_shopinfo = (RelativeLayout) findViewById(R.id.rl_shopinfo);
        ll_daojishi = (LinearLayout) findViewById(R.id.ll_daojishi);
        tv_praised = (TextView) findViewById(R.id.tv_praised);
        tv_tgrenshu = (TextView) findViewById(R.id.tv_tgrenshu);
        xsms_status = (TextView) findViewById(R.id.xsms_status); // 团购时间设置 距离结束
        xsms_countdown = (CountDownTimerView) findViewById(R.id.xsms_countdown); // 团购时间

        tv_buynow_tuangou = (TextView) findViewById(R.id.tv_buynow_tuangou);
        tv_laren_tuangou = (TextView) findViewById(R.id.tv_laren_tuangou);// 立即拉人
        tv_tgjiage = (TextView) findViewById(R.id.tv_tgjiage);  // 团购价格
        iv_shoucang =  (ImageView) findViewById(R.id.iv_shoucang);  // 收藏图标
        tv_dingjin =  (TextView) findViewById(R.id.tv_dingjin);  //  定金
        tv_gwcnumb = (TextView) findViewById(R.id.tv_gwcnumb);
        tv_shopname = (TextView) findViewById(R.id.tv_shopname);
        tv_miaoshu = (TextView) findViewById(R.id.tv_miaoshu);
        lv_manzeng = (ListView) findViewById(R.id.lv_manzeng);
        // The nested list is kept from taking focus so it cannot pull the surrounding scroll view
        // away from the top.
        lv_manzeng.setFocusable(false);
        lv_manzeng.setFocusableInTouchMode(false);
        lv_manzeng.clearFocus();
        ll_zan = (RelativeLayout) findViewById(R.id.ll_zan);
        fragmentManager = getSupportFragmentManager();
        // New fragments are made first; on a restore they are replaced by the ones already held by
        // the fragment manager under the same tags.
        tuwenFragment = TuwenFragment.newInstance(orgid,goodsid,promotionId);
        specificationFragment = SpecificationFragment.newInstance(orgid,goodsid);
        pinglunFragment = PinglunFragment.newInstance(orgid,goodsid);
        // All three fragments are added once (restored ones are reused), with only the
        // picture-and-text one shown. Tab switches only hide and show them, so each keeps its
        // state and its loaded content.
        if (savedInstanceState != null && fragmentManager.findFragmentByTag("tuwen") != null) {
            tuwenFragment = (TuwenFragment) fragmentManager.findFragmentByTag("tuwen");
            pinglunFragment = (PinglunFragment) fragmentManager.findFragmentByTag("pinglun");
            specificationFragment = (SpecificationFragment) fragmentManager.findFragmentByTag("specification");
            fragmentManager.beginTransaction().hide(pinglunFragment).hide(specificationFragment).show(tuwenFragment).commitAllowingStateLoss();
        } else {
            fragmentManager.beginTransaction().add(R.id.ll_body, tuwenFragment, "tuwen").add(R.id.ll_body, pinglunFragment, "pinglun").add(R.id.ll_body, specificationFragment, "specification")
                    .hide(pinglunFragment).hide(specificationFragment).show(tuwenFragment).commitAllowingStateLoss();
        }

        // Starts the page at the top of the scroll view.
        svMain.scrollTo(0, 0);
        // Server time is fetched first because the detail request, chained in its callback, needs
        // it for the flash-sale countdown.
        requestgetservicetime();
        // Collect state and cart count are fetched only for logged-in users; otherwise sfshoucang
        // stays 0 and the cart badge keeps its layout state.
        if (LoginHelp.isLogin(mContext)) {
            requestiscollect();
            requestshoppingcarnumber(false);
        }

        // Shop header data is requested whether or not the user is logged in, and fills the shop
        // name, address, avatar, VIP badge and phone number.
        requestshopinfo();
        // Listeners are attached once here; later reloads, such as the one at countdown end, do
        // not attach them again.
        setlisten();
    }

    /**
     * Hides all three tab fragments and shows the chosen one in the same transaction, so exactly
     * one is visible; a null argument changes nothing. Committing with state loss allowed keeps a
     * tap after the state has been saved from throwing.
     */
    private void changeFragment(Fragment fragment){
        if(fragment!=null){
            fragmentManager.beginTransaction().hide(tuwenFragment).hide(pinglunFragment).hide(specificationFragment).show(fragment).commitAllowingStateLoss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * 根据不用状态，切换UI
     *
     * @param type
     */
    public void changeview(String type) {


        // Distribution mode takes precedence over the sptag: type is ignored, the normal bottom
        // bar is replaced by the distribution bar, and its buttons buy at once, share, or open
        // picture-and-text sharing. These listeners are set again on each detail load and replace
        // the earlier ones.
        if(isTaskCenter!=null){
            llButtomnomal.setVisibility(View.GONE);
            ll_fenxiaobottom.setVisibility(View.VISIBLE);
            ll_zimai.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Runs the same re-fetch and order hand-off as the normal buy button, and here
                    // the order intent is marked "fenxiao".
                    requestregetdata();
                }
            });
            ll_fenxiao.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    sharefenxiao();
                }
            });
            rl_tuwenshare.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Nothing happens without a share link; removing "&isTaskCenter=1" makes the
                    // shared page open in normal mode.
                    if(shareurl!=null){
                        String shareurl1= shareurl.replace("&isTaskCenter=1","");
                        org.json.JSONObject jsonObject= new org.json.JSONObject();
                        try {
                            jsonObject.put("shareType", "100");//分享的类型 100-商品
                            // These values come from goodsDetailItem, which is set before
                            // changeview is called, so the record is loaded by the time this
                            // listener exists.
                            jsonObject.put("shareGood", goodsDetailItem.getSpxxname());//第一层标题
                            jsonObject.put("shareShop", goodsDetailItem.getOrgname());//第二层标题
                            jsonObject.put("sharePrice",goodsDetailItem.getPrice());//分享的价格
                            jsonObject.put("shareLink", shareurl1);//链接地址
                            jsonObject.put("shareImg", goodsDetailItem.getJpgorder());//图片地址
                            jsonObject.put("shareTitle", "");//标题
                            jsonObject.put("shareDesc", "");//描述
                            jsonObject.put("isShareWeichatOnly", 0);//分享范围
                            Intent shareFbIntent = new Intent(mContext, TuwenShareActivity.class);
                            shareFbIntent.putExtra("jsonObject", jsonObject.toString());
                            startActivity(shareFbIntent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                }
            });
            mTabTitleBar.setCenterText("商品详情");
        }else {
                    // Only shows and hides views and sets the title; the data shown is filled by
                    // requestgetdata, and for "9" by a second request. Values other than "9", "6"
                    // and "7" change only the title.
                    switch (type) {
                case "9": // 团购
                    mTabTitleBar.setCenterText("超值团购");
                    // Set to GONE and then to INVISIBLE; the last call wins, so the collect button
                    // keeps its layout space while hidden.
                    rlShoucang.setVisibility(View.GONE);
                    llActivityui.setVisibility(View.VISIBLE);
                    llTuangou.setVisibility(View.VISIBLE);
                    tvShoujia.setVisibility(View.GONE);
                    tvYuanjia.setVisibility(View.GONE);
                    llDaojishi.setVisibility(View.VISIBLE);
                    llManzeng.setVisibility(View.GONE);
                    llButtomnomal.setVisibility(View.GONE);
                    tv_buynow_tuangou.setVisibility(View.VISIBLE);
                    llJoinTuangouGrop.setVisibility(View.VISIBLE);
                    llNumber.setVisibility(View.GONE);
                    rlShoucang.setVisibility(View.INVISIBLE);
                    // Group buys need a second request for tier prices, participant count and
                    // button state.
                    requesttuangoudata();
                    break;
                case "6": // 秒杀
                    mTabTitleBar.setCenterText("限时秒杀");
                    rlShoucang.setVisibility(View.GONE);
                    llActivityui.setVisibility(View.VISIBLE);
                    llMiaosha.setVisibility(View.VISIBLE);
                    tvShoujia.setVisibility(View.GONE);
                    tvYuanjia.setVisibility(View.GONE);
                    llDaojishi.setVisibility(View.VISIBLE);
                    llManzeng.setVisibility(View.GONE);
                    llButtomnomal.setVisibility(View.GONE);
                    llBottomMiaosha.setVisibility(View.VISIBLE);
                    ll_zan.setVisibility(View.GONE);
                    rlShoucang.setVisibility(View.INVISIBLE);
                    break;
                // Same layout as "6" except that the comment tab is also hidden.
                case "7": // 总部秒杀
                    mTabTitleBar.setCenterText("限时秒杀");
                    rlShoucang.setVisibility(View.GONE);
                    llActivityui.setVisibility(View.VISIBLE);
                    llMiaosha.setVisibility(View.VISIBLE);
                    tvShoujia.setVisibility(View.GONE);
                    tvYuanjia.setVisibility(View.GONE);
                    llDaojishi.setVisibility(View.VISIBLE);
                    llManzeng.setVisibility(View.GONE);
                    llButtomnomal.setVisibility(View.GONE);
                    llBottomMiaosha.setVisibility(View.VISIBLE);
                    ll_zan.setVisibility(View.GONE);
                    rlPinglun.setVisibility(View.GONE);
                    rlShoucang.setVisibility(View.INVISIBLE);
                    break;

                default:
                    mTabTitleBar.setCenterText("商品详情");
                    break;
            }
        }

    }

    /**
     * 设置团购阶梯进度
     */
    public void settuangouprogress(TgDetailBeanItem data) {
        // Copies each tier's price string and participant count into two arrays in list order and
        // passes them, with the real participant count, to TuangouHelp, which draws the tiers into
        // the given layouts. For example, tiers {"99","5"} and {"89","10"} give jiagetext
        // {"99","89"} and shuliang {5,10}. A null or empty list draws nothing. A non-numeric count
        // skips the whole drawing, because the exception is caught outside the loop.
        if (data.groupbuyingPriceList != null && data.groupbuyingPriceList.size() != 0) {
            String[] jiagetext = new String[data.groupbuyingPriceList.size()];
            int[] shuliang = new int[data.groupbuyingPriceList.size()];
            try {
                for (int i = 0; i < data.groupbuyingPriceList.size(); i++) {
                    jiagetext[i] = data.groupbuyingPriceList.get(i).groupbuyingPrice;
                    shuliang[i] = Integer.parseInt(data.groupbuyingPriceList.get(i).actorCount);
                }

                new TuangouHelp(GoodsDetailActivity.this, jiagetext, shuliang, data.realActorCount).setJietiData(llPriceJieti, pbGroup, llJoinnumJieti, llJinduProgress);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

        }
    }

//====================== 网络请求方法 ===========================================

    /**
     * 获取服务器当前时间
     */
    public void requestgetservicetime() {
        // The callback's own value is not used; the detail request receives
        // HuiApplication.getCurrenTime(), and the loading indicator is hidden before that request
        // shows its own.
        showLoading();
        RequestHelp.requestServerTime(mActivity, new NormalCallback<Long>() {
            @Override
            public void callback(Long data) {
                hideLoading();
                requestgetdata(HuiApplication.getCurrenTime());
            }
        });

    }

    /**
     * 查询团购详情
     */
    public void requesttuangoudata() {
        // Fetches the group-buy record for this promotion and buyer and fills the price range,
        // participant count, tier progress and the state of the group-buy buttons.
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("promotionId", promotionId);  // 活动ID
        params.put("buyerCode",HuiApplication.getUserInfo().getMemberno());
        new HttpRequestUtils(this).url("/groupBuying/queryDetail.htm").params(params).post(new ResultCallback() {
            @Override
            public void onSuccess(String data, String msg) {
                hideLoading();
                TgDetailBeanItem tgdetailbeanitem = JSON.parseObject(data, TgDetailBeanItem.class);
                // The deposit is appended only when depositType is "1" and an amount exists, e.g.
                // "原价 ¥199    定金: ¥20"; otherwise only the original price is shown.
                if(tgdetailbeanitem.depositType.equals("1") && tgdetailbeanitem.groupBuyingMoney != null){
                    tv_tgrenshu.setText("原价 ¥" + tgdetailbeanitem.skuCostPrice+"    定金: ¥"+tgdetailbeanitem.groupBuyingMoney);
                }else{
                    tv_tgrenshu.setText("原价 ¥" + tgdetailbeanitem.skuCostPrice);
                }
                if (tgdetailbeanitem.saleDescription != null && !tgdetailbeanitem.saleDescription.equals("")) {
                    tv_maidian.setText(tgdetailbeanitem.saleDescription);
                    tv_maidian.setVisibility(View.VISIBLE);
                } else {
                    tv_maidian.setVisibility(View.GONE);
                }

                // Tier drawing comes before the price range below, so the tier view is drawn even
                // if the range formatting fails.
                settuangouprogress(tgdetailbeanitem);
                tvXiaoshoushuliang.setText("已有 "+tgdetailbeanitem.realActorCount+" 人参团");
                // The range runs from the last tier's price to the first, each with two decimals:
                // tiers "99", "89", "79" give "¥79.00 - ¥99.00".
                tv_tgjiage.setText("¥" + new DecimalFormat("#0.00").format(Double.parseDouble(tgdetailbeanitem.groupbuyingPriceList.get(tgdetailbeanitem.groupbuyingPriceList.size() - 1).groupbuyingPrice)) +
                        " - ¥" + new DecimalFormat("#0.00").format(Double.parseDouble(tgdetailbeanitem.groupbuyingPriceList.get(0).groupbuyingPrice)));
                // Button state and countdown are set by the helper from the record and the current
                // time as a string, with the buy and invite buttons and the countdown views handed
                // over.
                TuangoustatuesHelp tuangoustatuesHelp = new TuangoustatuesHelp(GoodsDetailActivity.this, orgid, promotionId, goodsid);
                tuangoustatuesHelp.initTgBtn(tgdetailbeanitem, HuiApplication.getCurrenTime() + "", tv_buynow_tuangou, ll_daojishi, xsms_status, xsms_countdown, tv_laren_tuangou);

            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                hideLoading();
                ToastUtils.showToast(GoodsDetailActivity.this, errorMsg);
            }
        });
    }

    /**
     * 查询商品详情
     */
    public void requestgetdata(final Long servictime) {
        // Loads the product record and builds most of the page from it; servictime is the server
        // time used as "now" for the flash-sale countdown.
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("orgid", orgid);  // 商户id
        params.put("spxxno", goodsid);  // 商品id
        params.put("promotionId", promotionId);  // 活动ID
        // The task fields are sent only in distribution mode.
        if (isTaskCenter != null) {
            params.put("taskNo", taskNo);
            params.put("agentNo", agentNo);
            params.put("isTaskCenter",isTaskCenter);
        }

        new HttpRequestUtils(this).url("/shelves/queryDetail.htm").params(params).post(new ResultCallback() {
            @Override
            public void onSuccess(String data, String msg) {
                hideLoading();
                goodsDetailItem = JSON.parseObject(data, GoodsDetailItem.class);

                // A null or "0" like count shows the invitation text instead of a count.
                if(goodsDetailItem.praiseNum!=null&&!goodsDetailItem.praiseNum.equals("0")){
                    tv_praiseNum.setText("已有" + goodsDetailItem.praiseNum + "人点赞！");
                }else {
                    tv_praiseNum.setText("客官，给个赞呗～");
                }


                if (goodsDetailItem.saleDescription != null && !goodsDetailItem.saleDescription.equals("")) {
                    tv_maidian.setText(goodsDetailItem.saleDescription);
                    tv_maidian.setVisibility(View.VISIBLE);
                } else {
                    tv_maidian.setVisibility(View.GONE);
                }

                // The amount follows a four-character label, so the 12dp span from index 4 to the
                // end shrinks the line break and the amount line. For "自买可返\n预计￥5.5", indexes 0 to
                // 3 keep the default size and the rest becomes 12dp. Type "0" puts ￥ before the
                // amount, other types do not. A non-null remuneration with a null remunerationType
                // throws here.
                if (goodsDetailItem.remuneration != null) {
                    if(goodsDetailItem.remunerationType.equals("0")){ // 分销类型 0：固定金额

                        SpannableString sstv_zimai =new SpannableString("自买可返\n预计￥" + goodsDetailItem.remuneration);
                        SpannableString sstv_fenxiao =new SpannableString("分销可赚\n预计￥" + goodsDetailItem.remuneration);
                        sstv_zimai.setSpan(new AbsoluteSizeSpan(12, true), 4, sstv_zimai.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        sstv_fenxiao.setSpan(new AbsoluteSizeSpan(12, true), 4, sstv_fenxiao.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_zimai.setText(sstv_zimai);
                        tv_fenxiao.setText(sstv_fenxiao);
                    }else {
                        //自买文字大小缩小
                        SpannableString sstv_zimai =new SpannableString("自买可返\n预计" + goodsDetailItem.remuneration);

                        //分销文字大小缩小
                        SpannableString sstv_fenxiao =new SpannableString("分销可赚\n预计" + goodsDetailItem.remuneration);

                        //文字大小缩小
                        sstv_zimai.setSpan(new AbsoluteSizeSpan(12, true), 4, sstv_zimai.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        sstv_fenxiao.setSpan(new AbsoluteSizeSpan(12, true), 4, sstv_fenxiao.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        tv_zimai.setText(sstv_zimai);
                        tv_fenxiao.setText(sstv_fenxiao);
                    }
                }

                // 获取到数据之后再启用下单按钮
                rlShoucang.setEnabled(true);
                llBuynow.setEnabled(true);
                llJoincar.setEnabled(true);
                // sptag 值为9时 团购
                if (goodsDetailItem.getSptag() != null) {
                    sptag = goodsDetailItem.getSptag();
                    // A missing amount shows 0 sold; the flash-sale branch below later replaces
                    // this text with the per-person limit.
                    if (goodsDetailItem.getAmount() != null) {
                        tvXiaoshoushuliang.setText("总销售" + goodsDetailItem.getAmount() + "件");
                    } else {
                        tvXiaoshoushuliang.setText("总销售 0 件");
                    }
                    // changeview runs only when an sptag exists; without one the default layout
                    // stays and the home button stays hidden.
                    changeview(sptag);
                    rl_home.setVisibility(View.VISIBLE);
                    // The full-purchase gift list is loaded only for ordinary goods; flash sales
                    // and group buys hide it.
                    if (!sptag.equals("6") && !sptag.equals("7") && !sptag.equals("9")) {

                        ManzengHelp manhelp = new ManzengHelp();
                        manhelp.getmanzeng(orgid, GoodsDetailActivity.this, llManzeng, lv_manzeng);
                    }else {
                        llManzeng.setVisibility(View.GONE);
                    }

                    // Flash-sale pricing and the countdown are skipped in distribution mode, even
                    // for tag "6" or "7".
                    if ((goodsDetailItem.getSptag().equals("6") || goodsDetailItem.getSptag().equals("7"))&&isTaskCenter==null) { //  代表秒杀商品

                        if(goodsDetailItem.getSptag().equals("7")){
                            rlPinglun.setVisibility(View.GONE);
                        }

                        // A null token keeps any earlier value, so a reload that returns no token
                        // does not clear it.
                        if (goodsDetailItem.getMstoken() != null) {
                            mstoken = goodsDetailItem.getMstoken();
                        }

                        // An unparseable price falls back to 0.0 and shows "¥0.00".
                        double miaoshajiage =0.0d;
                        try {
                            miaoshajiage= Double.parseDouble(goodsDetailItem.getPrice());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        tv_miaoshaprice.setText("¥" + new DecimalFormat("#0.00").format(miaoshajiage));
                        tv_miaoshaprice_yuanjia.setText("¥" + new DecimalFormat("0.00").format(goodsDetailItem.getOriginalprice()));
                        // OR-ing the strike-through flag into the existing paint flags keeps the
                        // others.
                        tv_miaoshaprice_yuanjia.getPaint().setFlags(tv_miaoshaprice_yuanjia.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                        tv_miaoshanumb.setText("已抢购 " + goodsDetailItem.getAmount() + " 件");
                        tvGobackMiaosha.setVisibility(View.GONE);
                        tvXiaoshoushuliang.setVisibility(View.VISIBLE);
                        tvXiaoshoushuliang.setText("每人限购" + goodsDetailItem.getLimitbuynum() + "件");
                        llDaojishi.setVisibility(View.VISIBLE);

                        // The countdown is set only when both the start and end times are
                        // non-empty. A missing or empty limitnum passes 0 as the maximum. The
                        // server time passed in becomes "now", so the countdown does not depend on
                        // the device clock.
                        if(goodsDetailItem.getBegintime() != null && !goodsDetailItem.getBegintime().equals("") && goodsDetailItem.getEndtime() != null && !goodsDetailItem.getEndtime().equals("")){
                            long nowTime = servictime;
                            int maxnum = 0;
                            if(goodsDetailItem.getLimitnum() != null && !goodsDetailItem.getLimitnum().equals("")){
                                maxnum = Integer.parseInt(goodsDetailItem.getLimitnum());
                            }else{
                                maxnum = 0;
                            }

                            CountDownTimerViewUtil countDownTimerViewUtil = new CountDownTimerViewUtil();
                            countDownTimerViewUtil.initdataView(GoodsDetailActivity.this, xsmsStatus, xsmsCountdown, goodsDetailItem.getBegintime(), goodsDetailItem.getEndtime(), nowTime, tvBuynowMiaosha,maxnum);
                        }
                    }

                }

                // Only non-null values are written, so a reload with a missing field leaves the
                // earlier text in place.
                if (goodsDetailItem.getRegionname() != null)
                    tvXiaoshouquyu.setText("销售区域：" + goodsDetailItem.getRegionname());
                if (goodsDetailItem.getSpxxname() != null)
                    tvSpxxname.setText(goodsDetailItem.getSpxxname());

                // An empty, missing or unparseable price shows "¥0.00".
                double shoujia = 0.00;
                try {
                    if(goodsDetailItem.getPrice()!=null && !goodsDetailItem.getPrice().equals("")){
                        shoujia= Double.parseDouble(goodsDetailItem.getPrice());
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                tvShoujia.setText("¥" + new DecimalFormat("#0.00").format(shoujia));

                //显示商品图片信息
                ArrayList<Imglist> imglist = goodsDetailItem.getImglist();
                // Cleared before refilling so a reload does not append duplicates; each
                // PictureInfo index equals its position in imglist.
                pictures.clear();
                if(imglist!= null && !imglist.isEmpty()){
                    for (int i=0; i<imglist.size(); i++) {
                        Imglist list = imglist.get(i);
                        PictureInfo pictureInfo = new PictureInfo();
                        pictureInfo.setIndex(i);
                        pictureInfo.setPath(list.getImgurl());
                        pictureInfo.setName(list.getSxname());
                        pictures.add(pictureInfo);
                    }
                }
                banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR)
                        .setIndicatorGravity(BannerConfig.CENTER)
                        .setDelayTime(BannerConfig.TIME)
                        .setImages(pictures)
                        .setImageLoader(new ImageLoader() {
                            @Override
                            public void displayImage(Context context, Object path, ImageView imageView) {
                                // Only PictureInfo entries are loaded; the placeholder appears
                                // while loading and also on error.
                                if(path instanceof PictureInfo){
                                    Glide.with(context)
                                            .load(((PictureInfo) path).getPath())
                                            .placeholder(R.drawable.zwtp)   // loading image
                                            .error(R.drawable.zwtp)         // error image
                                            .into(imageView);
                                }
                            }
                        })
                        .setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(int position) {
                                // The viewer receives the whole list and the tapped position, so
                                // it opens at the same picture.
                                startActivity(PictureWatcherActivity.getIntent(mContext, pictures,position));
                            }
                        }).start();


                // 库存不足
                if (goodsDetailItem.getCanbebuy() < 1) {
                    llBuynow.setEnabled(false);
                    llJoincar.setEnabled(false);
                    if(isTaskCenter!=null){
                        tvGobackMiaosha.setBackgroundResource(R.color.white);
                        tvGobackMiaosha.setTextColor(Color.rgb(0, 0, 0));
                        tvGobackMiaosha.setText("该商品库存不足,暂时无法分销");
                        tvGobackMiaosha.setEnabled(false);
                        tvBuynowMiaosha.setVisibility(View.GONE);
                    }else {
                        tvXiaoshoushuliang.setVisibility(View.VISIBLE);
                        tvXiaoshoushuliang.setText("库存不足");
                        tvXiaoshoushuliang.setTextColor(Color.RED);
                        tvXiaoshoushuliang.setTextSize(14);
                    }


                    // Status "2" replaces the stock text with the delisted notice, and is only
                    // checked when stock is below 1.
                    if (goodsDetailItem.getStatus() != null && goodsDetailItem.getStatus().equals("2")) {
                        tvXiaoshoushuliang.setText("商品已下架");
                    }
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                hideLoading();
                ToastUtils.showToast(GoodsDetailActivity.this, errorMsg);
                // A failed detail load closes the page, since almost every action depends on the
                // record.
                finish();
            }
        });
    }

    /**
     * 判断是否收藏
     */
    public void requestiscollect() {
        // Reads the integer "collected": 1 marks the goods as collected, any other value as not
        // collected. A missing key throws JSONException, which is caught and leaves the state
        // unchanged.
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("memberno", HuiApplication.getUserInfo().getMemberno());
        params.put("collectid", goodsid);
        params.put("orgid", orgid);
        params.put("collecttype", "1");   // 收藏类型：1-商品
        new HttpRequestUtils(this).url("/collect/query.htm").params(params).post(new ResultCallback() {
            @Override
            public void onSuccess(String data, String msg) {
                hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int interest = jsonObject.getInt("collected");
                    if (interest == 1) {
                        sfshoucang = 1;
                        tvShoucang.setText("已收藏");
                        iv_shoucang.setImageResource(R.drawable.shoucang_red);
                    } else {
                        sfshoucang = 0;
                        tvShoucang.setText("收藏");
                        iv_shoucang.setImageResource(R.drawable.shoucang_white);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                hideLoading();
                ToastUtils.showToast(GoodsDetailActivity.this, errorMsg);
            }
        });
    }

    /**
     * 收藏
     */
    public void requestcollect() {
        // Local state flips to collected only after the server confirms; a failure leaves
        // sfshoucang and the icon as they were.
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("memberno", HuiApplication.getUserInfo().getMemberno());   // 登录用户编号
        params.put("collectid", goodsid);                       // 收藏 id
        params.put("collecttype", "1");                         // 收藏类型：1-商品
        params.put("orgid", orgid);

        new HttpRequestUtils(this).url("/collect/collect.htm").params(params).post(new ResultCallback() {
            @Override
            public void onSuccess(String data, String msg) {
                hideLoading();
                ToastUtils.showToast(GoodsDetailActivity.this, "收藏成功");
                sfshoucang = 1;
                tvShoucang.setText("已收藏");
                iv_shoucang.setImageResource(R.drawable.shoucang_red);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                hideLoading();
                ToastUtils.showToast(GoodsDetailActivity.this, errorMsg);
            }
        });
    }

    /**
     * 点赞
     */
    public void requestzan() {
        // On success plays the floating "praised" animation and shows the stored like count plus
        // one, e.g. "12" shows "已有13人点赞！". The stored praiseNum is not changed, so each success
        // shows the same number. A null count counts as 0, and the method needs goodsDetailItem to
        // be loaded.
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("userno", HuiApplication.getUserInfo().getMemberno());   // 登录用户编号
        params.put("spxxno", goodsid);
        params.put("orgId", orgid);
        params.put("promotionId", promotionId);

        new HttpRequestUtils(this).url("/praise/spPraise.htm").params(params).post(new ResultCallback() {
            @Override
            public void onSuccess(String data, String msg) {
                hideLoading();
                initQiandaoAnim();
                // 没有点赞数时按 0 计
                int praiseNum = goodsDetailItem.praiseNum != null ? Integer.parseInt(goodsDetailItem.praiseNum) : 0;
                tv_praiseNum.setText("已有"+ (praiseNum+1) + "人点赞！");
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                hideLoading();
                ToastUtils.showToast(GoodsDetailActivity.this, errorMsg);
            }
        });
    }

    /**
     * 取消收藏
     */
    public void requestquxiaocollect() {
        // The mirror of requestcollect: sfshoucang returns to 0 only on success.
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("memberno", HuiApplication.getUserInfo().getMemberno());
        params.put("collectid", goodsid);
        params.put("collecttype", "1");
        params.put("orgid", orgid);

        new HttpRequestUtils(this).url("/collect/cancle.htm").params(params).post(new ResultCallback() {
            @Override
            public void onSuccess(String data, String msg) {
                hideLoading();
                ToastUtils.showToast(GoodsDetailActivity.this, "取消收藏成功");
                sfshoucang = 0;
                tvShoucang.setText("收藏");
                iv_shoucang.setImageResource(R.drawable.shoucang_white);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                hideLoading();
                ToastUtils.showToast(GoodsDetailActivity.this, errorMsg);
            }
        });
    }

    /**
     * 获取商铺的头像信息
     */
    public void requestshopinfo(){
        // Both ids are chained as separate params calls. A null parsed item changes nothing. The
        // VIP badge is shown only for isVip 1, and the phone number saved here is what the phone
        // button dials.
        showLoading();
        new HttpRequestUtils(this).url("/basicOragnization/queryIndexInfoById.htm").params("shop_id", orgid).params("user_id", HuiApplication.getUserInfo().getMemberno()).post(new ResultCallback() {
            @Override
            public void onSuccess(String data, String msg) {
                hideLoading();
                LxdpItem lxdpItem=JSON.parseObject(data,LxdpItem.class);
                if(lxdpItem!=null){
                    ImageDisplay.getInstance().show(ivShop,lxdpItem.getHeadpic());
                    if(lxdpItem.getShop_name()!=null)
                        tv_shopname.setText(lxdpItem.getShop_name());
                    ivShopVip.setVisibility(lxdpItem.getIsVip()==1?View.VISIBLE:View.GONE);
                    if(lxdpItem.getOrgaddress()!=null)
                        tv_miaoshu.setText(lxdpItem.getOrgaddress());
                    telephone = lxdpItem.getRepresentativephone();
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                hideLoading();
                ToastUtils.showToast(GoodsDetailActivity.this, errorMsg);
            }
        });
    }

    /**
     * 获取购物车数量
     */
    public void requestshoppingcarnumber(final boolean isshow) {
        // An empty body counts as 0, which hides the badge; counts above 99 show "99", so 150
        // shows "99" and 7 shows "7". When isshow is true (after adding to cart) the cart dialog
        // opens and the badge is forced visible, even for a count of 0.
        showLoading();
        new HttpRequestUtils(this).url("/shoppingcart/getNum.htm").params("userid", HuiApplication.getUserInfo().getMemberno()).post(new ResultCallback() {
            @Override
            public void onSuccess(String data, String msg) {
                hideLoading();
                int carnumber=0;
                if(data!=null&&!data.equals("")){
                    carnumber=Integer.parseInt(data);
                }
                if(carnumber==0){
                    tv_gwcnumb.setVisibility(View.GONE);
                }else {
                    if(carnumber>99){
                        tv_gwcnumb.setText("99");
                    }else {
                        tv_gwcnumb.setText(""+carnumber);
                    }
                    tv_gwcnumb.setVisibility(View.VISIBLE);
                }
                if(isshow){
                    Intent toDialog = new Intent(GoodsDetailActivity.this, GouwucheDialog.class);
                    startActivity(toDialog);
                    tv_gwcnumb.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                hideLoading();
                ToastUtils.showToast(GoodsDetailActivity.this, errorMsg);
            }
        });
    }

    /**
     * 加入购物车
     */
    public void requestjoingwc() {
        // The quantity sent is the current text of the quantity field. No loading indicator is
        // shown, and a failure shows the error message.
        new HttpRequestUtils(this).url("/shoppingcart/joinShoppingCart.htm")
                .params("userid", HuiApplication.getUserInfo().getMemberno())
                .params("spxxno", goodsid)
                .params("spxxnum", tvNumb.getText().toString())
                .params("spxxorgid", orgid).post(new ResultCallback() {
            @Override
            public void onSuccess(String data, String msg) {
                // A successful add refreshes the badge and opens the cart dialog through the
                // isshow flag.
                requestshoppingcarnumber(true);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                ToastUtils.showToast(GoodsDetailActivity.this, errorMsg);
            }
        });
    }

    /**
     * 立即购买
     */
    public void requestregetdata() {
        // Re-requests the product detail but ignores the response body: success only lets the flow
        // reach the order screen, which is built from the cached goodsDetailItem and the current
        // quantity text.
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("orgid", orgid);  // 商户id
        params.put("spxxno", goodsid);  // 商品id
        params.put("promotionId", promotionId);  // 活动ID
        new HttpRequestUtils(this).url("/shelves/queryDetail.htm").params(params).post(new ResultCallback() {
            @Override
            public void onSuccess(String data, String msg) {
                hideLoading();
                Intent orderIntent = new Intent(GoodsDetailActivity.this, ConfirmOrderActivity.class);
                orderIntent.putExtra("spxxnum", tvNumb.getText().toString());
                // Distribution mode marks the order type "fenxiao"; sptag, shop and promotion ids
                // and the bean from setjson go along in every case.
                if(isTaskCenter!=null){
                    orderIntent.putExtra("shoppingtype", "fenxiao");
                }
                orderIntent.putExtra("sptag", sptag);
                orderIntent.putExtra("orgid", orgid);
                orderIntent.putExtra("promotionId",promotionId);
                orderIntent.putExtra("spxxinfo", setjson());
                startActivity(orderIntent);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                hideLoading();
                ToastUtils.showToast(GoodsDetailActivity.this, errorMsg);

            }
        });
    }

    // 给实体虚拟实体类赋值，传给ConfirmOrderActivity
    public MyGouwucheDataBean setjson() {
        // Builds a one-shop, one-item cart in the shape {status:"1", data:[{orgname,
        // spxxList:[{...}]}]} and converts it with fastjson into MyGouwucheDataBean, so the order
        // screen gets the same structure it gets from the cart. A JSONException returns null.
        JSONObject jsonObj = new JSONObject();
        JSONArray jsonArrayData = new JSONArray();

        JSONObject jsonObjData = new JSONObject();
        JSONArray jsonArraySpxxList = new JSONArray();

        JSONObject jsonObjSpxxList = new JSONObject();

        try {
            jsonObj.put("status", "1");
            // The arrays are attached before they are filled; this works because org.json stores
            // the array objects themselves, and toString later reads their filled contents.
            jsonObj.put("data", jsonArrayData);

            jsonArrayData.put(0, jsonObjData);
            jsonObjData.put("orgname", goodsDetailItem.getOrgname());
            jsonObjData.put("spxxList", jsonArraySpxxList);

            jsonArraySpxxList.put(0, jsonObjSpxxList);
            jsonObjSpxxList.put("orgname", goodsDetailItem.getOrgname());
            jsonObjSpxxList.put("picpath", goodsDetailItem.getJpgorder());
            jsonObjSpxxList.put("spxxname", goodsDetailItem.getSpxxname());
            jsonObjSpxxList.put("spxxprice", goodsDetailItem.getPrice() + "");
            // Unit price times the quantity text, with two decimals: price "12.5" and quantity "3"
            // give "37.50".
            jsonObjSpxxList.put("totalprice", new DecimalFormat("0.00").format(Double.parseDouble(goodsDetailItem.getPrice()) * Integer.parseInt(tvNumb.getText().toString())) + "");
            jsonObjSpxxList.put("agentNo", agentNo);
            jsonObjSpxxList.put("taskNo", taskNo);
            jsonObjSpxxList.put("delivery", goodsDetailItem.delivery);
            jsonObjSpxxList.put("spxxnum", tvNumb.getText().toString());
            jsonObjSpxxList.put("totalnum", tvNumb.getText().toString());
            jsonObjSpxxList.put("spxxorgid", goodsDetailItem.getOrgid());
            jsonObjSpxxList.put("spxxno", goodsid);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        MyGouwucheDataBean dataBean = JSON.parseObject(jsonObj.toString(), MyGouwucheDataBean.class);
        return dataBean;
    }


    /**
     * The three tabs share one pattern: the chosen label turns orange (247,144,0), the others dark
     * gray (51,51,51), only the chosen tab's icon stays visible, and changeFragment swaps the
     * body.
     */
    @OnClick({R.id.rl_tuwen, R.id.rl_guige, R.id.rl_pinglun, R.id.rl_phone, R.id.rl_shoucang,R.id.rl_shouye})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_tuwen:  // 图文
                tvTuwen.setTextColor(Color.rgb(247, 144, 0));
                tvGuige.setTextColor(Color.rgb(51, 51, 51));
                tvPinglun.setTextColor(Color.rgb(51, 51, 51));
                ivTuwen.setVisibility(View.VISIBLE);
                ivGuige.setVisibility(View.GONE);
                ivPinglun.setVisibility(View.GONE);
                changeFragment(tuwenFragment);
                break;

            case R.id.rl_guige: // 规格参数
                tvGuige.setTextColor(Color.rgb(247, 144, 0));
                tvTuwen.setTextColor(Color.rgb(51, 51, 51));
                tvPinglun.setTextColor(Color.rgb(51, 51, 51));
                ivGuige.setVisibility(View.VISIBLE);
                ivTuwen.setVisibility(View.GONE);
                ivPinglun.setVisibility(View.GONE);
                changeFragment(specificationFragment);
                break;

            case R.id.rl_pinglun: // 评论切换
                tvPinglun.setTextColor(Color.rgb(247, 144, 0));
                tvTuwen.setTextColor(Color.rgb(51, 51, 51));
                tvGuige.setTextColor(Color.rgb(51, 51, 51));
                ivPinglun.setVisibility(View.VISIBLE);
                ivTuwen.setVisibility(View.GONE);
                ivGuige.setVisibility(View.GONE);
                changeFragment(pinglunFragment);
                break;
            case R.id.rl_phone:  //电话
                // Dials only after requestshopinfo has stored a number.
                if (telephone != null) {
                    SystemUtils.callPhone(mActivity, telephone);
                }
                break;

            case R.id.rl_shoucang:     //收藏
                // The request sent depends on the last known collect state, so before any query it
                // always tries to collect.
                if (sfshoucang == 0) {
                    requestcollect();
                } else {
                    requestquxiaocollect();
                }
                break;
            case R.id.rl_shouye: // 首页
                ActivityHelp.startMain(mContext, "TO_MAIN");
                break;
        }
    }

    public void setlisten() {
        // 点赞监听
        ivZan.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                requestzan();
            }
        });

        // 加入购物车
        llJoincar.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick() {
                requestjoingwc();
            }
        });

        // 立即购买
        llBuynow.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick() {
                // Buying runs only after the login check, which calls back into requestregetdata.
                LoginHelp.checkLogin(mContext, new LoginHelp.LoginForCallBack() {
                    @Override
                    public void callBack() {
                        requestregetdata();
                    }
                });
            }
        });

        // 秒杀的倒计时结束时
        xsms_countdown.setOnTimerListener(new CountDownTimerView.TimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                Log.e("zonglan_ms", "++++++++" + millisUntilFinished);
            }

            // When the countdown ends, the server time and then the whole detail record are
            // fetched again, so the page moves to the sale's next state.
            @Override
            public void onFinish() {
                requestgetservicetime();// 重新获取服务器时间
            }
        });

        // 进入商铺
        rl_shopinfo.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick() {
                Intent intent = new Intent(GoodsDetailActivity.this, StoreDetailActivity.class);
                intent.putExtra("KEY_ORGID", orgid);
                startActivity(intent);
            }
        });

        // 购物车监听
        rlGouwuche.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick() {
                ActivityHelp.startMain(mContext, "TO_SHOPINGCAR");
            }
        });

        // 商品数量减
        tvJianshao.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Never goes below 1: "1" stays "1", "3" becomes "2".
                int i = Integer.parseInt(tvNumb.getText().toString());
                if (i > 1)
                    i--;

                tvNumb.setText(i + "");
            }
        });

        // 商品数量加1
        tvJia.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                int j = Integer.parseInt(tvNumb.getText().toString());
                // Only flash sales ("6", "7") have a cap, and only when limitbuynum is non-empty
                // and not "0". With limit 3 and quantity 3 the count stays 3 and a toast is shown.
                // Before the detail loads sptag is "", so no cap applies and goodsDetailItem is
                // not read.
                if (sptag.equals("6") || sptag.equals("7")) {
                    if (goodsDetailItem.getLimitbuynum() != null && !goodsDetailItem.getLimitbuynum().equals("") && !goodsDetailItem.getLimitbuynum().equals("0")) {
                        int xianzhi = Integer.parseInt(goodsDetailItem.getLimitbuynum());
                        if (xianzhi > j) {
                            j++;
                        } else {
                            ToastUtils.showToast(GoodsDetailActivity.this, "数量超过购买限制");
                        }
                    } else {
                        j++;
                    }
                } else {
                    j++;
                }

                tvNumb.setText(j + "");
            }
        });

        // 立即秒杀
        tvBuynowMiaosha.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick() {

                // The button's label is the gate: a tap does nothing unless it reads "立即秒杀".
                if (tvBuynowMiaosha.getText().toString().equals("立即秒杀")) {
                    // Headquarters sales ask for confirmation first, since the goods must be
                    // picked up at the member store; OK starts the authority check and closes the
                    // dialog, cancel only closes it.
                    if(goodsDetailItem.getSptag().equals("7")){ // 点击总部秒杀
                        final AlertDialog dialog = new AlertDialog.Builder(GoodsDetailActivity.this).setCancelable(false).create();
                        // dialog is declared as an AlertDialog, so this test is false and the else
                        // branch always shows it.
                        if (!(dialog instanceof AlertDialog)) {
                            dialog.show();
                        } else {
                            VdsAgent.showDialog((AlertDialog) dialog);
                        }
                        // The custom layout is set after the dialog is shown, and its views are
                        // found through the dialog's window.
                        dialog.setContentView(R.layout.dialog_exit);
                        Window window = dialog.getWindow();
                        TextView dialog_content_text = (TextView) window.findViewById(R.id.dialog_content_text);
                        ImageView iv_close = (ImageView) window.findViewById(R.id.iv_close);
                        dialog_content_text.setText("此商品为总部秒杀商品，购买后需到购买的会员店自提，是否购买？");
                        TextView dialog_ok_btn_txt = (TextView) window.findViewById(R.id.dialog_ok_btn_txt);
                        dialog_ok_btn_txt.setOnClickListener(new SingleClickListener() {
                            @Override
                            public void onSingleClick() {
                                requestzbmscanbuy();
                                dialog.dismiss();
                            }
                        });
                        TextView dialog_cancle_btn_txt = (TextView) window.findViewById(R.id.dialog_cancle_btn_txt);
                        dialog_cancle_btn_txt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                dialog.dismiss();
                            }
                        });
                    }else if(goodsDetailItem.getSptag().equals("6")){
                        requestmscanbuy();
                    }

                }
            }
        });
    }

    /**
     * Asks the server whether this member may buy the requested count in this promotion. On
     * success, and only when sptag is "7", it opens the order screen with the token from the
     * detail record, the quantity and the unit price.
     */
    public void requestzbmscanbuy() {
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("username", HuiApplication.getUserInfo().getMemberno());
        params.put("orgid", orgid);
        params.put("promotionId", promotionId);
        params.put("buyCount", tvNumb.getText().toString());

        new HttpRequestUtils(this).url("/shoppingcart/checkSeckillAuthority.htm").params(params).post(new ResultCallback() {
            @Override
            public void onSuccess(String data, String msg) {

                hideLoading();
                if("7".equals( sptag)){ // 总部秒杀
                    Intent intent = new Intent(GoodsDetailActivity.this, ConfirmOrderActivity.class);
                    intent.putExtra("goodsid", goodsid);
                    intent.putExtra("sptag", "7");
                    intent.putExtra("mstoken", mstoken);
                    intent.putExtra("orgid", orgid);
                    intent.putExtra("promotionId",promotionId);
                    intent.putExtra("spxxinfo", setjson());
                    intent.putExtra("spxxnum", tvNumb.getText().toString());
                    intent.putExtra("price", goodsDetailItem.getPrice()+"");
                    startActivity(intent);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {

                hideLoading();
                ToastUtils.showToast(GoodsDetailActivity.this, errorMsg);
            }
        });
    }

    /**
     * Checks that the store flash sale is within its time window; on success the token request
     * follows, and on failure only a toast is shown.
     */
    public void requestmscanbuy() {
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("spxxno", goodsid);
        params.put("orgid", orgid);

        new HttpRequestUtils(this).url("/shelves/checkMsDate.htm").params(params).post(new ResultCallback() {
            @Override
            public void onSuccess(String data, String msg) {

                hideLoading();
                requesttoken();
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {

                hideLoading();
                ToastUtils.showToast(GoodsDetailActivity.this, errorMsg);
            }
        });
    }

    /**
     * Asks the queue service for a protect token using mstoken, captured before the request
     * starts. The reply is wrapped in a callback, so the JSON is cut from the first "{" through
     * the last "}": for android({...}) that is the {...} part.
     */
    public void requesttoken() {
        showLoading();
        final String tokensingle = mstoken;
        String url = "http://queue.example/data_sync/rest/token/" + tokensingle + "?callback=android";
        new HttpRequestUtils(this).url(url).getReturnAllwhitoutparam(new ResultCallback() {
            @Override
            public void onSuccess(String data, String msg) {

                hideLoading();
                // 截取回调包裹中的 JSON 内容
                int first = data.indexOf("{");
                int end = data.lastIndexOf("}") + 1;

                String resultJson = "";

                // The braces must start after index 0 and the last "}" must come after the first
                // "{"; otherwise resultJson stays "".
                if (first > 0 && end > first) {
                    resultJson = data.substring(first, end);
                }

                TokenBean bean = JSON.parseObject(resultJson, TokenBean.class);
                // Continues only when successflag is 1 and the token is non-empty and not "0"; any
                // other reply ends here with no message. The order intent then carries the protect
                // token, not the detail record's token.
                if (bean != null && bean.getSuccessflag() == 1 && bean.getProtectToken().length() > 0 && !bean.getProtectToken().equals("0")) {
                    final String protectToken = bean.getProtectToken();
                    Intent intent = new Intent(GoodsDetailActivity.this, ConfirmOrderActivity.class);
                    intent.putExtra("goodsid", goodsid);
                    intent.putExtra("sptag", "6");
                    intent.putExtra("mstoken", protectToken);
                    intent.putExtra("orgid", orgid);
                    intent.putExtra("spxxinfo", setjson());
                    intent.putExtra("spxxnum", tvNumb.getText().toString());
                    intent.putExtra("price", goodsDetailItem.getPrice() + "");
                    startActivity(intent);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                hideLoading();
                ToastUtils.showToast(GoodsDetailActivity.this, errorMsg);
            }
        });
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_shoppingdetail;
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
        // Fragments report through a URI whose "opt" query value names the action; "specs" with
        // show=false, e.g. "?opt=specs&show=false", hides the specification tab, and unknown
        // operations are ignored.
        if(uri == null) return;
        String operate = uri.getQueryParameter("opt");
        switch (operate){
            case "specs":
                boolean show = uri.getBooleanQueryParameter("show", false);
                rlGuige.setVisibility(show? View.VISIBLE : View.GONE);
                break;
        }

    }
    /**
     * Reads the title view rather than the record, so it returns whatever name was last displayed.
     */
    public String getspxxname(){
        return tvSpxxname.getText().toString();
    }

    public String getdpxxname(){
        return tv_shopname.getText().toString();
    }

    /**
     * Needs goodsDetailItem loaded.
     */
    public String getspxxurl(){
        return goodsDetailItem.getJpgorder();
    }

    public void sharefenxiao(){
        // Nothing can be shared before the detail record arrives.
        if (goodsDetailItem == null) {
            return;
        }
        // With a launch link the share content uses it without "&isTaskCenter=1" and opens the
        // picture-and-text dialog with the JSON payload; without one a page link is built below
        // and the plain share dialog is opened.
        if(shareurl!=null){
            String shareurl1= shareurl.replace("&isTaskCenter=1","");
            org.json.JSONObject jsonObject= new org.json.JSONObject();
            try {
                jsonObject.put("shareType", "100");//分享的类型 100-商品
                jsonObject.put("shareGood", goodsDetailItem.getSpxxname());//第一层标题
                jsonObject.put("shareShop", goodsDetailItem.getOrgname());//第二层标题
                jsonObject.put("sharePrice",goodsDetailItem.getPrice());//分享的价格
                jsonObject.put("shareLink", shareurl1);//链接地址
                jsonObject.put("shareImg", goodsDetailItem.getJpgorder());//图片地址
                jsonObject.put("shareTitle", "");//标题
                jsonObject.put("shareDesc", "");//描述
                jsonObject.put("isShareWeichatOnly", 0);//分享范围
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if(getspxxname()!=null){
                // Group buys use group-buy share content; every other tag uses the product-detail
                // content.
                if(sptag.equals("9")){
                    DefaultContent.sharetuangou(getspxxname(),goodsDetailItem.getOrgname(),shareurl1,goodsDetailItem.getJpgorder());
                }else {
                    DefaultContent.shareDpShangpingDetail(getspxxname(), goodsDetailItem.getOrgname(), shareurl1, goodsDetailItem.getJpgorder());
                }

            }else {
                DefaultContent.shareDpShangpingDetail(goodsDetailItem.getSpxxname(), goodsDetailItem.getOrgname(), shareurl1, goodsDetailItem.getJpgorder());
            }
            new ShareHZGDialog(this).showDialogtuwen(jsonObject.toString()).open();

        }else {
            // This local variable shadows the field, so the field stays null after this branch.
            String shareurl;
            // The page path follows the sptag: "7" uses the flash-sale page, "9" the step-buy
            // page, anything else the normal detail page.
            if ("7".equals(sptag)){
                shareurl = Urls.getFullUrl_H5("/shopping/seckillDetail.xhtml");
            }else if ("9".equals(sptag)){
                shareurl = Urls.getFullUrl_H5("/activity/stepBuy/detail.html");
            }else {
                shareurl = Urls.getFullUrl_H5("/shopping/detail.html");
            }
             // The ids become query values: orgid "A1", goodsid "100" and promotionId "" give
             // "?orgid=A1&spxxno=100&promotionId=".
             shareurl = shareurl+"?orgid="+orgid+"&spxxno="+goodsid+"&promotionId="+promotionId;
            if(getspxxname()!=null){
                if(sptag.equals("9")){
                    DefaultContent.sharetuangou(getspxxname(),goodsDetailItem.getOrgname(),shareurl,goodsDetailItem.getJpgorder());
                }else {
                    DefaultContent.shareDpShangpingDetail(getspxxname(), goodsDetailItem.getOrgname(), shareurl, goodsDetailItem.getJpgorder());
                }

            }else {
                DefaultContent.shareDpShangpingDetail(goodsDetailItem.getSpxxname(), goodsDetailItem.getOrgname(), shareurl, goodsDetailItem.getJpgorder());
            }
            new ShareHZGDialog(this).showDialog().open();
        }

    }

    //点赞效果
    private void initQiandaoAnim() {
        // Moves the "praised" label up 50 pixels over one second while fading it from opaque to
        // transparent over two; fillAfter keeps it transparent. AnimationSet(false) lets each
        // child keep its own interpolator.
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, -50);
        mHiddenAction.setDuration(1000);
        AlphaAnimation aa = new AlphaAnimation(1, 0);
        aa.setDuration(2000);
        aa.setFillAfter(true);
        final AnimationSet set = new AnimationSet(false);
        set.addAnimation(mHiddenAction);
        set.addAnimation(aa);
        tv_praised.setVisibility(View.VISIBLE);
        tv_praised.startAnimation(set);

        // The listener sits on the two-second fade, the longer animation, so the label is hidden
        // only after both finish. It is attached after the animation starts, and the end event
        // still arrives later.
        aa.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tv_praised.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
}
