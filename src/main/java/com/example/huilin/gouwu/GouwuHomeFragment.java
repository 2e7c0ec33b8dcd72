/*
 * Builds the shopping home screen for the store held in HLApplication.lastORGID: a banner
 * carousel, a flash-sale pager, one group-buy card with a countdown, a hot-sale strip, a category
 * menu and a two-column product list with pull-to-refresh paging, plus several floating or side
 * entry points that open web pages. Each load is an OptData/QueryData pair: callData builds a
 * parameter map and performs the request, and showData receives the parsed bean and updates the
 * views. Several loads are chained: the getFansShop reply starts xianshimiaosha, whose reply
 * starts getServerTimeHome, whose reply starts getGroupBuy, whose reply starts getHuobaorexiao.
 * Several of these replies post to `handler`, which chooses between the empty-store placeholder
 * and the product area. State is shared through the static fields of HLApplication (login user,
 * lastORGID, lastORGNAME, lastvip) and through the paging fields first and last. setListener and
 * initData work on the views that initView binds.
 */
package com.example.huilin.gouwu;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.example.estewardslib.base.BaseBean;
import com.example.estewardslib.base.BaseFragmentMB;
import com.example.estewardslib.util.HorizontalListView;
import com.example.estewardslib.util.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.example.huilin.HLApplication;
import com.example.huilin.HomeActivity;
import com.example.huilin.HuodongActivity;
import com.example.huilin.LoginActivity;
import com.example.huilin.ZhuanpanActivity;
import com.example.huilin.bean.YuyueBean;
import com.example.huilin.gouwu.adapter.GouwuMenuAdapter;
import com.example.huilin.gouwu.adapter.GouwuShangpinListAdapter;
import com.example.huilin.gouwu.adapter.GouwuShopListAdapter;
import com.example.huilin.gouwu.bean.GroupBuyBean;
import com.example.huilin.gouwu.bean.GroupBuyBeanItem;
import com.example.huilin.gouwu.bean.HtdMsgBean;
import com.example.huilin.gouwu.bean.HtdMsgItem;
import com.example.huilin.gouwu.bean.KanjiaBean;
import com.example.huilin.gouwu.bean.RedRainBean;
import com.example.huilin.gouwu.bean.ShangpinItem;
import com.example.huilin.gouwu.bean.ShangpinList;
import com.example.huilin.gouwu.bean.SpxxflBean;
import com.example.huilin.gouwu.bean.SpxxflItem;
import com.example.huilin.gouwu.bean.TimeBean;
import com.example.huilin.gouwu.bean.VipShopBean;
import com.example.huilin.gouwu.huodong.Miaoshactivity;
import com.example.huilin.gouwu.huodong.adpter.HuobaorexiaoAdapter;
import com.example.huilin.gouwu.huodong.bean.MiaoshaoBean;
import com.example.huilin.gouwu.huodong.bean.TodayItem;
import com.example.huilin.shouye.SetVipShopIndex;
import com.example.huilin.shouye.XsmsActivity;
import com.example.huilin.shouye.huodong.jttg.JttgActivity;
import com.example.huilin.shouye.util.BottomPointView;
import com.example.huilin.shouye.util.CountDownTimerView;
import com.example.huilin.shouye.util.ViewPageUtilXsms;
import com.example.huilin.url.Urls;
import com.example.huilin.util.DateUtils;
import com.example.huilin.util.HeadHoverScrollView;
import com.example.huilin.util.NiudanUtil;
import com.example.huilin.util.ViewParams;
import com.example.huilin.util.WindowParamBean;
import com.example.huilin.wode.GouwuSearchShopActivity;
import com.example.huilin.wode.MyCodeActivity;
import com.example.huilin.wode.WebViewActivity;
import com.example.huilin.wode.bean.MyVipShopDataBean;
import com.example.huilin.wode.bean.MyVipShopDataItem;
import com.example.huilin.wode.bean.MyVipShopDefaultDataBean;
import com.example.huilin.wode.bean.MyVipShopUpdateBean;
import com.example.huilin.wode.util.LinearLayoutLikeListView;
import com.google.zxing.client.android.CaptureActivity;
import com.zensavan.huilin.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.synnapps.carouselview.CarouselView;
import com.synnapps.carouselview.ViewListener;
import com.umeng.socialize.utils.Log;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 购物主页
 *
 */
@SuppressLint("ClickableViewAccessibility") public class GouwuHomeFragment extends BaseFragmentMB {

    /**
     * iv_index_bottom is the back-to-top button; the scroll listener shows it only after the page
     * has scrolled further than one screen height.
     */
    private ImageView iv_gouwuhome_left_msg, iv_gouwu_search, iv_index_bottom;
    private LinearLayout ll_miaosha;  //秒杀商品大布局
    private LinearLayout ll_tg_item;
    /**
     * Shown by `handler` when the store has nothing to list, in place of ll_show_allsp.
     */
    private LinearLayout ll_gouwu_noall;  //隐藏商品列表和活动的封装LinearLayout
    /**
     * Hidden whenever a fresh list is requested, and shown by the footer load once a page comes
     * back empty.
     */
    private LinearLayout ll_gouwu_bottom_nosp;//底部没有商品了 按钮隐藏
    private LinearLayout ll_show_allsp;
    private LinearLayout ll_show_select_shop;   //方圆5里封装
    private LinearLayout ll_select_shop;
    /**
     * Because it is a HorizontalListView that sits in ll_headhover1 or ll_headhover2, the scroll
     * listener moves this one view between those two parents.
     */
    private HorizontalListView ll_gouwu_menu;   //商品菜单   自定义横向滚动listview
    private LinearLayout ll_gouwu_list;
    private LinearLayoutLikeListView ll_gouwu_list_left;     //左商品列表
    private LinearLayoutLikeListView ll_gouwu_list_right;    //右商品列表
    private LinearLayout ll_gouwu_menu_showshop_bg;
    private LinearLayout ll_gouwu_head;
    /**
     * A header pull reloads every section through initData; a footer pull moves the paging window
     * forward and appends the next page of products.
     */
    AbPullToRefreshView abPullToRefreshView;


    //******** 开始判断 是否为vip商家 *********
    private ImageView iv_vip_logo;
    private TextView tv_vip_over_return_btn;
    private LinearLayout ll_vip_over;
    //******** 结束判断 是否为vip商家 *********


    boolean logined = false;   //判断是否登陆
    /**
     * Set in setTgData from gbRecordStatus "1" and read by groupBuyXiadan to pick the order-phase
     * text.
     */
    boolean joined = false;    //判断是否已参团
    /**
     * Set in setTgData from orderExist "1"; groupBuyXiadan reads it, and so does the group-buy
     * card's click listener when it is tapped.
     */
    boolean ordered = false;   //判断是否已下单
    private RelativeLayout gouwu_home_head_layout;   //头部

    //********** 开始跑马灯 ***********
    private BottomPointView point_view_bottom_home;
    private ViewPager viewpage_home; //轮播
    private RelativeLayout ll_xianshi;  // top 第几个
    private View line_view;
    private TextView tv_shop_name;
    //********** 结束跑马灯 ***********

    private SpxxflItem spflItem;
    /**
     * Index 0 is the "全部商品" entry that getMenuData inserts, so a menu position maps directly onto
     * this list.
     */
    private List<SpxxflItem> spflList; //商品菜单数据
    private HorizontalListView hsv_gouwu_hbrx;  //活宝热销展示
    /**
     * Products at even indexes of a fresh page go here and products at odd indexes go to
     * spListRight; the footer load appends to both lists and keeps their sizes balanced.
     */
    private List<ShangpinItem> spListLeft;  //商品列表数据 左边
    private List<ShangpinItem> spListRight; //商品列表数据 右边
    private GouwuShangpinListAdapter shangpinListAdapterLeft; //左商品适配器
    private GouwuShangpinListAdapter shangpinListAdapterRight;//右商品适配器
    private GouwuMenuAdapter gouwuMenuAdapter;//商品菜单适配器
    private LinearLayoutLikeListView shopListview;
    private ImageView iv_act_logo;//显示参加了活动的logo
    private HuobaorexiaoAdapter huobaorexiaoAdapter;

    /**
     * Opened on the "huodong" preferences file; showact writes its isfirstuse flag.
     */
    private SharedPreferences preferences;

    /**
     * first and last are sent as the "first" and "last" request parameters. getShangpinData resets
     * them to 1 and 20, each footer load adds pagesize to both (1–20 becomes 21–40), and a footer
     * load that comes back empty or null subtracts it again.
     */
    private int first = 1;   //商品显示数量 开始
    private int last = 20;    //商品显示数量 结束
    private int pagesize = 20;   //商品显示数量 步长
    /**
     * Recorded inside getShangpinData's callData so the footer load repeats the same filter; 0
     * means no "sptag" parameter is sent.
     */
    private int spTag = 4;       //商品类别
    /**
     * Holds the second argument of the last getShangpinData call and is sent as "spxxflname"; null
     * or empty leaves that parameter out.
     */
    private String spxxflno = null;//商品名称

    private LinearLayout include_gouwu_huobaorexiao;
    /**
     * Filled by getHuobaorexiao; the hot-sale click listener reads the tapped item's position from
     * it.
     */
    List<TodayItem> hbrxList;

    //***************** 团购 **************************
    private TextView tv_groupbuy_name; //商品名称
    private TextView tv_groupbuy_status_name;  //距团购结束
    /**
     * Being static, this field is shared by every instance of the fragment and can be reached from
     * other classes; initView binds it again each time a view is created.
     */
    public static CountDownTimerView cdtv_groupbuy;  //倒计时时间显示器
    private CarouselView cv_vierpager_gouwu_head;//商品轮播图
    private TextView tv_groupbuy_price;        //团购价格
    private TextView tv_groupbuy_pnumber;      //已团人数
    private TextView tv_groupbuy_status_btn;   //团购按钮（我要参团、已参团）
    private ImageView iv_groupbuy; //商品图
    private ImageView iv_groupbuy_time; //团购闹钟图片
    private TextView tv_price_icon;  //团购位置，显示低至或秒杀价
    private LinearLayout ll_groupbuy; //团购整体
    private RelativeLayout ll_jishi_groupbuy; //团购计时相关框
    private RelativeLayout shouye_viewmore_groupbuy; //商品更多箭头
    private View line_view_groupbuy;  //团购框结束view
    private View line_ten; //10点左边图标中间的view
    /**
     * ll_headhover1 is the menu's place inside the scrolling content, and ll_headhover2 is the
     * pinned bar that takes the menu once the page has scrolled past the category block.
     */
    private LinearLayout ll_headhover1, ll_headhover2;//悬停
    private LinearLayout ll_gouwu_type_and_list;
    private HeadHoverScrollView hhsc_gouwu;

    //***************** 团购 **************************
    //********** 开始更多 ***********
    private RelativeLayout shouye_huobaorexiao_more;   //活宝热销更多点击
    private RelativeLayout shouye_viewmore;   //秒杀商品更多点击
    //********** 结束更多 ***********

    //----------红包雨
    private ImageView iv_join_red_rain;
    private ImageView iv_cancel_red_rain;
    private LinearLayout ll_red_rain;
    /**
     * Together with redPreferences, this works on the FILE_NAME preferences file, where
     * initRedRain keeps the keys "todayDate" and "usersp".
     */
    private SharedPreferences.Editor redEditor;
    private SharedPreferences redPreferences;

    @Deprecated
    private AbsoluteLayout al_home;
    private RelativeLayout rl_home;
    private static final String KEY_DARLOG = "mykey";
    /**
     * The name of the private preferences file that holds the red-rain once-per-day state.
     */
    private static final String FILE_NAME = "myFile";
    // 定义按钮的旧x和旧y坐标
    private float oldX, oldY;
    // 定义按钮新的x、y轴坐标
    private float x, y;
    /**
     * Each button is created on its first show and only made visible on later shows; getniudan and
     * getyuyue hide them when there is nothing to offer.
     */
    private Button niudanbtButton, s12btButton;
    /**
     * Recomputed on every scroll event, because it depends on views whose size can change after
     * data loads.
     */
    private int headHoverLayoutTop;
    private ImageView iv_kanjia;

    private TextView viewmore_groupbuy; //团购更多箭头

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gouwu;
    }

    /**
     * Lets the red-rain banner appear at most once per day per account. The preference "todayDate"
     * holds the last day in yyyy-MM-dd form, and "usersp" holds the account numbers already served
     * that day, joined together. A day change wipes "usersp"; an account missing from it sets
     * changeUser and is appended. Same day with a known account hides the banner and queries with
     * "0". Otherwise the date is stored and the query uses "1". Example: with a stored date from a
     * previous day, "usersp" is cleared, account A1 is appended, and queryRedRain("1") runs.
     */
    private void initRedRain() {
        String todayDatesp = redPreferences.getString("todayDate", "");
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String todayDate = formatter.format(curDate);
        boolean changeUser = false;
        // A stored date other than today means the accounts recorded so far belong to an earlier
        // day, so the list is emptied before the lookup below.
        if (!todayDate.equals(todayDatesp)) {
            redEditor.putString("usersp", "");
            redEditor.commit();
        }
        String usersp = redPreferences.getString("usersp", "");

        // "-1" stands for a guest. It is never appended, so a guest takes the "1" branch unless
        // the stored text happens to contain "-1".
        String userStr = "-1";
        if (HLApplication.loginUser != null && HLApplication.loginUser.accountnumber != null) {
            userStr = HLApplication.loginUser.accountnumber;
        }
        if (!usersp.contains(userStr)) {
            changeUser = true;
            if (!userStr.equals("-1")) {
                redEditor.putString("usersp", usersp + userStr);
                redEditor.commit();
            }
        }
        Log.e("判断是否切换账号chengeuser", "" + changeUser);
        // Both conditions are needed to suppress the banner: either a new day or an account not
        // yet served today reopens it.
        if (todayDate.equals(todayDatesp) && !changeUser) {
            ll_red_rain.setVisibility(View.GONE);
            queryRedRain("0");
        } else {
            redEditor.putString("todayDate", todayDate);
            redEditor.commit();
            queryRedRain("1");
        }
    }

    /**
     * showImage 1显示 0隐藏
     *
     * @param showImage
     */
    @Deprecated private void queryRedRain(final String showImage) {
        showProgressBar();
        new OptData<RedRainBean>(getActivity()).readDataf(new QueryData<RedRainBean>() {
            @Override public String callData() {
                Map<String, Object> params = new HashMap<String, Object>();
                //type:1 红包雨
                params.put("type", "1");
                // A guest sends an empty userno rather than leaving the key out.
                if (HLApplication.loginUser != null && HLApplication.loginUser.userno != null) {
                    params.put("userno", HLApplication.loginUser.userno);
                } else {
                    params.put("userno", "");
                }

                HttpNetRequest httpNetRequest = new HttpNetRequest();
                Log.d("活动红包雨",
                    "https://app.shop.example/newActivity/queryRedRainExist.htm" + Urls.setdatas(params, getActivity()));
                return httpNetRequest.connect("https://app.shop.example/newActivity/queryRedRainExist.htm",
                    Urls.setdatas(params, getActivity()));
            }

            @Override public void showData(RedRainBean t) {
                hideProgressBar();
                if (t != null) {
                    if (t.data != null) {
                        if ("1".equals(t.data.redRainExist)) {
                            if ("1".equals(showImage)) {
                                ll_red_rain.setVisibility(View.VISIBLE);
                            } else {
                                ll_red_rain.setVisibility(View.GONE);
                            }
                        } else {
                            ll_red_rain.setVisibility(View.GONE);
                        }

                        // Stored even when empty; the join button builds its page path from this
                        // value.
                        activityId = t.data.activityId;
                        if (!TextUtils.isEmpty(activityId)) {
                            NiudanUtil.showNiudan(getActivity(), al_home, rl_home, activityId, R.drawable.redrainnd);
                        }
                    }
                }
            }
        }, RedRainBean.class);
    }

    @Deprecated @Override protected void initView(View view) {

        // The red-rain preferences and their editor are needed by initRedRain, which initData runs
        // first.
        redPreferences = getActivity().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        redEditor = redPreferences.edit();
        iv_join_red_rain = view.findViewById(R.id.iv_join_red_rain);
        iv_cancel_red_rain = view.findViewById(R.id.iv_cancel_red_rain);
        ll_red_rain = view.findViewById(R.id.ll_red_rain);
        iv_act_logo = view.findViewById(R.id.iv_act_logo);
        iv_kanjia = view.findViewById(R.id.iv_kanjia);
        rl_home = view.findViewById(R.id.rl_home);
        al_home = view.findViewById(R.id.al_home);

        // getActivity().MODE_PRIVATE is the static Context.MODE_PRIVATE reached through an
        // instance.
        preferences = getActivity().getSharedPreferences("huodong", getActivity().MODE_PRIVATE);

        // A logged-in user with a chosen shop starts on that shop; everyone else starts on a fixed
        // fallback store id and name, which initData also uses when lastORGID is empty.
        if (HLApplication.loginUser != null && HLApplication.loginUser.shop_id != null && !HLApplication.loginUser.shop_id.equals("")) {//有分会场进分会场
            HLApplication.lastORGID = HLApplication.loginUser.shop_id;
            HLApplication.lastORGNAME = HLApplication.loginUser.shop_name;
        } else {//没有进总商店
            HLApplication.lastORGID = "819089";
            HLApplication.lastORGNAME = "示例O2O旗舰店";
        }
        iv_index_bottom = view.findViewById(R.id.iv_index_bottom);
        ll_gouwu_noall = view.findViewById(R.id.ll_gouwu_noall);
        ll_gouwu_bottom_nosp = view.findViewById(R.id.ll_gouwu_bottom_nosp);
        ll_show_allsp = view.findViewById(R.id.ll_show_allsp);
        ll_gouwu_head = view.findViewById(R.id.ll_gouwu_head);

        meirihui_layout = (LinearLayout) view.findViewById(R.id.meirihui_layout);
        maimaijie_layout = (LinearLayout) view.findViewById(R.id.maimaijie_layout);
        jiaoyu_layout = (LinearLayout) view.findViewById(R.id.jiaoyu_layout);
        rewen_layout = (LinearLayout) view.findViewById(R.id.rewen_layout);
        ll_fujindian = (LinearLayout) view.findViewById(R.id.ll_fujindian);

        ll_show_select_shop = view.findViewById(R.id.ll_show_select_shop);
        shopListview = (LinearLayoutLikeListView) view.findViewById(R.id.show_select_shop_name_list);
        ll_gouwu_menu_showshop_bg = view.findViewById(R.id.ll_gouwu_menu_showshop_bg);

        iv_gouwuhome_left_msg = (ImageView) view.findViewById(R.id.iv_gouwuhome_left_msg);
        iv_gouwu_search = (ImageView) view.findViewById(R.id.iv_gouwu_search);
        abPullToRefreshView = (AbPullToRefreshView) view.findViewById(R.id.gouwuAbPullToRefreshView);

        ll_select_shop = view.findViewById(R.id.ll_select_shop);
        tv_shop_name = (TextView) view.findViewById(R.id.tv_shop_name);
        ll_gouwu_menu = view.findViewById(R.id.ll_gouwu_menu);
        gouwu_home_head_layout = view.findViewById(R.id.gouwu_home_head_layout);
        ll_gouwu_list = view.findViewById(R.id.ll_gouwu_list);
        ll_gouwu_list_left = view.findViewById(R.id.ll_gouwu_list_left);
        ll_gouwu_list_right = view.findViewById(R.id.ll_gouwu_list_right);
        viewpage_home = (ViewPager) view.findViewById(R.id.viewpage_home);
        point_view_bottom_home = (BottomPointView) view.findViewById(R.id.point_view_bottom_home);
        ll_miaosha = view.findViewById(R.id.ll_miaosha);
        ll_xianshi = (RelativeLayout) view.findViewById(R.id.ll_xianshi);
        line_view = view.findViewById(R.id.line_view);
        shouye_viewmore = (RelativeLayout) view.findViewById(R.id.shouye_viewmore);
        iv_huodong = (ImageView) view.findViewById(R.id.iv_huodong);
        line_ten = view.findViewById(R.id.view_ten);
        // The flash-sale "more" arrow opens the full list for the store currently in lastORGID,
        // read at the moment of the tap.
        shouye_viewmore.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent(context, XsmsActivity.class);
                intent.putExtra("lastORGID", HLApplication.lastORGID);
                startActivity(intent);
            }
        });

        ll_tg_item = (LinearLayout) view.findViewById(R.id.ll_tg_item);
        tv_price_icon = (TextView) view.findViewById(R.id.tv_price_icon);
        iv_groupbuy_time = (ImageView) view.findViewById(R.id.iv_groupbuy_time);
        iv_groupbuy = (ImageView) view.findViewById(R.id.iv_groupbuy);
        tv_groupbuy_name = (TextView) view.findViewById(R.id.tv_groupbuy_name);
        tv_groupbuy_status_name = (TextView) view.findViewById(R.id.tv_groupbuy_status_name);
        cdtv_groupbuy = (CountDownTimerView) view.findViewById(R.id.cdtv_groupbuy);
        tv_groupbuy_price = (TextView) view.findViewById(R.id.tv_groupbuy_price);
        tv_groupbuy_pnumber = (TextView) view.findViewById(R.id.tv_groupbuy_pnumber);
        tv_groupbuy_status_btn = (TextView) view.findViewById(R.id.tv_groupbuy_status_btn);
        ll_groupbuy = (LinearLayout) view.findViewById(R.id.ll_groupbuy);
        ll_jishi_groupbuy = (RelativeLayout) view.findViewById(R.id.ll_jishi_groupbuy);
        line_view_groupbuy = view.findViewById(R.id.line_view_groupbuy);

        //团购更多
        shouye_viewmore_groupbuy = (RelativeLayout) view.findViewById(R.id.shouye_viewmore_groupbuy);
        // The group-buy "more" arrow passes the current lastORGID in the same way as the
        // flash-sale arrow.
        shouye_viewmore_groupbuy.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent(context, JttgActivity.class);
                intent.putExtra("lastORGID", HLApplication.lastORGID);
                startActivity(intent);
            }
        });

        hhsc_gouwu = (HeadHoverScrollView) view.findViewById(R.id.hhsc_gouwu);
        ll_headhover1 = (LinearLayout) view.findViewById(R.id.ll_headhover1);
        ll_headhover2 = (LinearLayout) view.findViewById(R.id.ll_headhover2);
        ll_gouwu_type_and_list = (LinearLayout) view.findViewById(R.id.ll_gouwu_type_and_list);
        hsv_gouwu_hbrx = view.findViewById(R.id.hsv_gouwu_hbrx);
        include_gouwu_huobaorexiao = view.findViewById(R.id.include_gouwu_huobaorexiao);
        shouye_huobaorexiao_more = view.findViewById(R.id.shouye_huobaorexiao_more);

        ll_xianshi.setVisibility(View.VISIBLE);
        cv_vierpager_gouwu_head = (CarouselView) view.findViewById(R.id.cv_vierpager_gouwu_head);
        // The banner advances every 4000 ms.
        cv_vierpager_gouwu_head.setSlideInterval(4000);
        // This first listener draws the image only; getViewPagerData replaces it with one that
        // also opens the tapped banner's link.
        cv_vierpager_gouwu_head.setViewListener(viewListener);

        //判断屏幕
        ViewParams viewParams = new ViewParams();
        WindowParamBean windowParamBean = viewParams.getWindowWidthAndHeight(getActivity());

        // The banner height is 42% of the screen width, so a 1080 px wide screen gives (int) 453.6
        // = 453 px.
        int winHeight = (int) (windowParamBean.width * 0.42);
        cv_vierpager_gouwu_head.setLayoutParams(
            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, winHeight));

        // Fires once, 3 seconds after setup, on the Timer's own thread, and posts to
        // HomeActivity's handler2. At that moment the host must be HomeActivity; if the fragment
        // has detached, nothing is posted. The timer then ends its thread.
        final Timer timer2 = new Timer();
        timer2.schedule(new TimerTask() {
            @Override public void run() {
                timer2.cancel();
                HomeActivity fragmentHandler = (HomeActivity) getActivity();
                if (fragmentHandler == null) {
                    return;
                }
                fragmentHandler.handler2.sendMessage(new Message());
            }
        }, 3 * 1000);

        iv_vip_logo = (ImageView) view.findViewById(R.id.iv_vip_logo);
        // Both logos start hidden; getFansShop, resetData and a shop pick in the dropdown decide
        // whether they appear.
        iv_act_logo.setVisibility(View.GONE);
        iv_vip_logo.setVisibility(View.GONE);

        // When the group-buy countdown runs out, the chain getServerTimeHome → getGroupBuy →
        // setTgData runs again, so the card moves on to its next phase using fresh server time;
        // that reply also reloads the hot-sale strip.
        cdtv_groupbuy.setOnTimerListener(new CountDownTimerView.TimerListener() {
            @Override public void onTick(long millisUntilFinished) {
            }

            @Override public void onFinish() {
                //倒计时结束，重新获取服务器时间刷新团购
                getServerTimeHome();
            }
        });

        tv_vip_over_return_btn = (TextView) view.findViewById(R.id.tv_vip_over_return_btn);

        ll_vip_over = (LinearLayout) view.findViewById(R.id.ll_vip_over);
    }

    /**
     * Picks between the empty-store placeholder and the product area after a section reply. The
     * placeholder is shown when the menu adapter exists with a null list, or when the menu is
     * empty while both the flash-sale block and the hot-sale block are GONE. In every other case,
     * including a menu adapter that has not been created yet, the product area is shown. Example:
     * 0 categories, flash sale GONE and hot sale GONE give the placeholder; 0 categories with hot
     * sale VISIBLE give the product area.
     */
    @SuppressLint("HandlerLeak") Handler handler = new Handler() {
        @Override public void handleMessage(Message msg) {
            if (gouwuMenuAdapter != null && gouwuMenuAdapter.list == null) {
                ll_gouwu_noall.setVisibility(View.VISIBLE);
                ll_show_allsp.setVisibility(View.GONE);
            } else {
                if (gouwuMenuAdapter != null && gouwuMenuAdapter.list != null && gouwuMenuAdapter.list.size() == 0 && ll_xianshi.getVisibility() == View.GONE && include_gouwu_huobaorexiao.getVisibility() == View.GONE) {

                    ll_gouwu_noall.setVisibility(View.VISIBLE);
                    ll_show_allsp.setVisibility(View.GONE);
                } else {
                    ll_gouwu_noall.setVisibility(View.GONE);
                    ll_show_allsp.setVisibility(View.VISIBLE);

                    // The hidden placeholder is given the height between the bottom of the head
                    // and the bottom of the scroll view, so it fills that gap when it is shown
                    // later.
                    ll_gouwu_noall.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        hhsc_gouwu.getBottom() - ll_gouwu_head.getBottom()));
                }
            }
        }
    };

    /**
     * Counts ACTION_MOVE events during one drag of either floating button; both buttons share it.
     * ACTION_UP reads it to tell a tap (three moves or fewer) from a drag and then clears it.
     */
    List<Integer> listMove = new LinkedList<Integer>();

    /**
     * 处理画廊图片+文字视图
     */
    List<HtdMsgItem> hxxList;
    /**
     * Inflates one banner page and loads the image for hxxList at that position; with no list yet
     * it returns the inflated layout unchanged.
     */
    ViewListener viewListener = new ViewListener() {
        @Override public View setViewForPosition(int position) {
            View customView =
                LayoutInflater.from(getActivity()).inflate(R.layout.gouwu_viewpager_custom_item,
                    null);
            //set view attributes here
            TextView labelTextView = customView.findViewById(R.id.labelTextView);
            ImageView fruitImageView = customView.findViewById(R.id.fruitImageView);
            if (hxxList != null && hxxList.size() > 0) {
                ImageLoader.getInstance()
                    .displayImage(hxxList.get(position).getPictureaddress(), fruitImageView);
                labelTextView.setVisibility(View.GONE);
            }
            return customView;
        }
    };

    View.OnClickListener pauseOnClickListener = new View.OnClickListener() {
        @Override public void onClick(View v) {
            cv_vierpager_gouwu_head.reSetSlideInterval(0);
        }
    };

    @Deprecated @Override protected void setListener() {

        // The empty listener makes the overlay clickable, so taps on it are consumed instead of
        // reaching the views beneath it.
        ll_red_rain.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {

            }
        });

        iv_cancel_red_rain.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                ll_red_rain.setVisibility(View.GONE);
            }
        });

        // Closes the banner and opens the red-rain web page for the current store and the
        // activityId saved by queryRedRain. Relative page paths go in the "urls" extra, while full
        // addresses elsewhere in this class go in "url".
        iv_join_red_rain.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                ll_red_rain.setVisibility(View.GONE);

                Intent intent = new Intent(context, WebViewActivity.class);
                String urlRedRain =
                    "/activity/redRain/index.html" + "?orgid=" + HLApplication.lastORGID
                        + "&&activityId=" + activityId;
                intent.putExtra("urls", urlRedRain);
                getActivity().startActivity(intent);
            }
        });

        // The icon is made visible by getkanjia only when it received a non-empty promotionId, and
        // that id is appended to the bargain page path.
        iv_kanjia.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);

                intent.putExtra("urls", "/activity/bargain/bargain.html"
                    + "?orgid="
                    + HLApplication.lastORGID
                    + "&promotionId="
                    + promotionId);
                startActivity(intent);
            }
        });

        // Pages that need an account check for a non-null memberno and otherwise open
        // LoginActivity instead.
        ll_fujindian.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (HLApplication.loginUser != null && HLApplication.loginUser.memberno != null) {
                    String url = "/explore/index.html";
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("urls", url);
                    intent.putExtra("shareType", "other");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    getActivity().startActivity(intent);
                }
            }
        });

        meirihui_layout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (HLApplication.loginUser != null && HLApplication.loginUser.memberno != null) {
                    String url;
                    // Urls.isTest selects between the test and production addresses of the sign-in
                    // page.
                    if (Urls.isTest) {
                        url = "https://testpos.shop.example/hl_front/user/sign.html";
                    } else {
                        url = "https://wsc.shop.example/user/sign.html";
                    }
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("shareType", "other");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    getActivity().startActivity(intent);
                }
            }
        });

        maimaijie_layout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (HLApplication.loginUser != null && HLApplication.loginUser.memberno != null) {
                    String url;
                    // Welfare page for the current store; the "type" extra is 1 here and no share
                    // type is given.
                    if (Urls.isTest) {
                        url = "https://testpos.shop.example/hl_front/task/welfare.html?orgid="
                            + HLApplication.lastORGID;
                        if ("https://app.shop.example".contains("dev-hl")) {
                            url = "http://preph5.shop.example/hl_front/task/welfare.html?orgid="
                                + HLApplication.lastORGID;
                        }
                    } else {
                        url = "https://wsc.shop.example/task/welfare.html?orgid=" + HLApplication.lastORGID;
                    }
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("url", url);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    getActivity().startActivity(intent);
                }
            }
        });

        // Unlike the neighbouring entries, this page opens without a login check.
        jiaoyu_layout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                String url;
                if (Urls.isTest) {
                    url = "http://preph5.shop.example/hl_front/shopping/aggregatedPage.html";
                } else {
                    url = "https://wsc.shop.example/shopping/aggregatedPage.html";
                }
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("shareType", "other");
                startActivity(intent);
            }
        });

        // Opens the member code screen for a logged-in user, or the login screen otherwise.
        rewen_layout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (HLApplication.loginUser != null && HLApplication.loginUser.memberno != null) {
                    Intent intent = new Intent(getActivity(), MyCodeActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    getActivity().startActivity(intent);
                }
            }
        });

        hhsc_gouwu.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // 获取按钮按下时间的x和y坐标
                    oldX = event.getX();
                    oldY = event.getY();
                    // 允许父视图拦截Touch事件
                    hhsc_gouwu.requestDisallowInterceptTouchEvent(false);
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // 获取按钮移动的时候的x和y坐标
                    x = event.getX();
                    y = event.getY();
                    // 允许父视图拦截Touch事件
                    hhsc_gouwu.requestDisallowInterceptTouchEvent(false);
                } else {
                    // 允许父视图拦截Touch事件
                    hhsc_gouwu.requestDisallowInterceptTouchEvent(false);
                }
                //不消费事件，交给ScrollView处理滚动
                return false;
            }
        });

        iv_index_bottom.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                hhsc_gouwu.smoothScrollTo(0, 0);
            }
        });
        //给HeadHoverScrollView设置滚动监听
        hhsc_gouwu.setOnScrollChanged(new HeadHoverScrollView.OnScrollChanged() {
            @Override public void onScroll(int x, int y, int oldX, int oldY) {
                //获取搜索布局距离顶部的高度
                ViewParams viewParams = new ViewParams();
                WindowParamBean b = viewParams.getWindowWidthAndHeight(getActivity());
                if (iv_huodong.getVisibility() == View.VISIBLE) {
                    headHoverLayoutTop = ll_gouwu_type_and_list.getTop()
                        + iv_huodong.getBottom()
                        + (int) (b.density * 49 * 2)
                        + (int) (b.density * 10);
                } else {
                    headHoverLayoutTop = ll_gouwu_type_and_list.getTop()
                        + ll_gouwu_head.getBottom()
                        + (int) (b.density * 49 * 2)
                        + (int) (b.density * 10);
                }
                //如果需要搜索框具有停靠效果，则当滚动到顶部的位置的时候，需要将搜索框进行移除
                if (y < headHoverLayoutTop) {
                    //将搜索框从停靠栏移除（因为如果不移除，当再次添加到其他容器的时候，会报这个view已经有parent的错误）
                    if (ll_gouwu_menu.getParent() != ll_headhover1) {
                        ll_headhover2.removeView(ll_gouwu_menu);
                        ll_headhover2.setBackground(null);
                        //把title添加到父容器中
                        ll_headhover1.addView(ll_gouwu_menu);
                    }
                } else {
                    if (ll_gouwu_menu.getParent() != ll_headhover2) {
                        ll_headhover1.removeView(ll_gouwu_menu);
                        ll_headhover2.setBackgroundColor(getResources().getColor(R.color.graybg));
                        ll_headhover2.addView(ll_gouwu_menu);
                    }
                }

                // b.height is the window height, so the back-to-top button appears only after the
                // page has scrolled more than one screen.
                if (b.height < y) {
                    iv_index_bottom.setVisibility(View.VISIBLE);
                } else {
                    iv_index_bottom.setVisibility(View.GONE);
                }
            }
        });
        //点击框以外的地方关闭下拉
        ll_gouwu_menu_showshop_bg.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                ll_show_select_shop.setVisibility(View.GONE);
            }
        });

        // The scan is started from the hosting activity with request code 20000, so its result
        // goes to that activity's onActivityResult and not to this fragment.
        iv_gouwuhome_left_msg.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                getActivity().startActivityForResult(intent, 20000);
            }
        });

        // The search screen opens only for a logged-in user with a non-null shop_id; in every
        // other case the tap does nothing.
        iv_gouwu_search.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (HLApplication.loginUser != null) {
                    if (HLApplication.loginUser.shop_id != null) {
                        Intent intent = new Intent(getActivity(), SearchShangPinActivity.class);
                        intent.putExtra("orgid", HLApplication.lastORGID);
                        startActivity(intent);
                    }
                }
            }
        });

        // A header pull reruns initData, which reloads every section and resets the product list
        // to its first page.
        abPullToRefreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override public void onHeaderRefresh(AbPullToRefreshView view) {
                initData();

                abPullToRefreshView.onHeaderRefreshFinish();
            }
        });

        // Moves the window forward one page before loading, e.g. from 1–20 to 21–40;
        // getShangpinPullToRefreshData moves it back when a page comes back empty or null.
        abPullToRefreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
            @Override public void onFooterLoad(AbPullToRefreshView view) {
                // 上拉加载
                first += pagesize;
                last += pagesize;
                getShangpinPullToRefreshData();
                abPullToRefreshView.onFooterLoadFinish();
            }
        });

        //活宝热销点击更多
        shouye_huobaorexiao_more.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent(getActivity(), Miaoshactivity.class);
                //活宝热销的商品类别
                intent.putExtra("type", 3);
                intent.putExtra("orgid", HLApplication.lastORGID);
                startActivity(intent);
            }
        });

        // Three cases: with no login or an empty memberno it opens the login screen; a logged-in
        // user whose shop_id is "" goes to the screen for choosing an exclusive shop; anyone else
        // toggles the shop dropdown that getFansShop filled.
        ll_select_shop.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (HLApplication.loginUser != null
                    && HLApplication.loginUser.memberno != null
                    && !HLApplication.loginUser.memberno.equals("")) {
                    if (HLApplication.loginUser != null
                        && !HLApplication.loginUser.memberno.equals("")
                        && HLApplication.loginUser.shop_id.equals("")) {//登录 并且未选择专属商家
                        Intent intent = new Intent(getActivity(), SetVipShopIndex.class);
                        getActivity().startActivity(intent);
                    } else {
                        if (ll_show_select_shop.getVisibility() == View.VISIBLE) {
                            ll_show_select_shop.setVisibility(View.GONE);
                        } else {
                            ll_show_select_shop.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    getActivity().startActivity(intent);
                }
            }
        });

        //----------
        ll_gouwu_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // lineNum moves the highlight to the tapped category. Position 0 is the "全部商品" entry
            // inserted by getMenuData, so it loads every product; any other position loads the
            // products of that category's getSpxxflno() value. Each pick restarts the list at page
            // one.
            @Override public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
                ll_gouwu_bottom_nosp.setVisibility(View.GONE);
                gouwuMenuAdapter.lineNum = position;
                gouwuMenuAdapter.notifyDataSetChanged();
                spflItem = spflList.get(position);
                if (position == 0) {
                    getShangpinData(0, "");
                } else {
                    getShangpinData(0, spflItem.getSpxxflno());
                }
            }
        });

        // The left column's positions index into spListLeft and the right column's into
        // spListRight, matching the even/odd split made when a page is loaded.
        ll_gouwu_list_left.setOnItemClickListener(new LinearLayoutLikeListView.OnItemClickListener() {
            @Override public void onClick(View v, int position) {
                Intent intent = new Intent(getActivity(), GoodsDetailActiviy.class);
                ShangpinItem spItem = spListLeft.get(position);
                intent.putExtra("goodsid", spItem.getSpxxno());
                intent.putExtra("orgid", spItem.getOrgid());
                intent.putExtra("spname", spItem.getSpxxname());
                intent.putExtra("spimgurl", spItem.getJpgorder());
                startActivity(intent);
            }
        });

        ll_gouwu_list_right.setOnItemClickListener(new LinearLayoutLikeListView.OnItemClickListener() {
            @Override public void onClick(View v, int position) {
                Intent intent = new Intent(getActivity(), GoodsDetailActiviy.class);
                ShangpinItem spItem = spListRight.get(position);
                intent.putExtra("goodsid", spItem.getSpxxno());
                intent.putExtra("orgid", spItem.getOrgid());
                intent.putExtra("spname", spItem.getSpxxname());
                intent.putExtra("spimgurl", spItem.getJpgorder());
                startActivity(intent);
            }
        });

        // Tries the member's default exclusive shop again through queryMemberOrgid.
        tv_vip_over_return_btn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                queryMemberOrgid();
            }
        });
    }

    /**
     * Reloads the sections for HLApplication.lastORGID. getFansShop and tongji send an empty
     * memberno for a guest. Flash sale, group
     * buy and hot sale are not started here; they follow in turn from the getFansShop reply.
     */
    @Override public void initData() {
        // The red-rain check runs first on each reload, so its once-per-day state is updated
        // before the other requests start.
        initRedRain();
        if (TextUtils.isEmpty(HLApplication.lastORGID)) {
            HLApplication.lastORGID = "819089";
            HLApplication.lastORGNAME = "示例O2O旗舰店";
        }
        // The prize check runs only for a logged-in user, on the user's own shop when one is set
        // and otherwise on lastORGID; gethuodong itself skips an empty memberno.
        if (HLApplication.loginUser != null) {
            if (HLApplication.loginUser.shop_id != null
                && !HLApplication.loginUser.shop_id.equals("")) {
                gethuodong(HLApplication.loginUser.shop_id, HLApplication.loginUser.memberno);
            } else {
                gethuodong(HLApplication.lastORGID, HLApplication.loginUser.memberno);
            }
        }
        ll_gouwu_bottom_nosp.setVisibility(View.GONE);    //商品列表显示隐藏
        // Besides the shop dropdown, this reply starts the chain that loads flash sale, server
        // time, group buy and hot sale in turn.
        getFansShop();                       //获取商店列表数据
        getMenuData();                       //获得商品菜单列表数据
        getmanzeng(HLApplication.lastORGID); //满赠活动
        tongji();                            //进入APP商店统计
        getViewPagerData();                  //获取汇讯息，轮播图
        getkanjia();
    }

    @Override public void onResume() {
        super.onResume();
        // For a logged-in user the store is reset to the account's own shop and everything
        // reloads. For a guest only the group-buy chain is refreshed here. In both cases the shop
        // header and VIP state are reloaded by getshopdata.
        if (HLApplication.loginUser != null) {
            HLApplication.setvipstatus = "0";
            // shop_id may be empty here. initData replaces a null or empty lastORGID with the
            // fallback.
            HLApplication.lastORGID = HLApplication.loginUser.shop_id;
            HLApplication.lastORGNAME = HLApplication.loginUser.shop_name;
            initData();
        } else {
            //获取服务器时间，刷新团购
            getServerTimeHome();
        }
        getshopdata();
    }

    @Override public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Reapplies the shop held in HLApplication after it was changed elsewhere. When lastvip is
     * set, it updates the name label and both logos and pushes the shop to the server; when
     * lastvip is "", it only pushes the shop. So updateUserOrgid runs once in either case, the
     * dropdown is closed, and initData reloads the page. Example: lastvip "1" and
     * last_flagactivity "0" give a VIP logo, no activity logo, one update request and a full
     * reload.
     */
    public void resetData() {
        if (!HLApplication.lastvip.equals("")) {
            tv_shop_name.setText(HLApplication.lastORGNAME);
            if (HLApplication.last_flagactivity.equals("1")) {
                iv_act_logo.setVisibility(View.VISIBLE);
            } else {
                iv_act_logo.setVisibility(View.GONE);
            }
            if (HLApplication.lastvip.equals("1")) {
                iv_vip_logo.setVisibility(View.VISIBLE);
            } else {
                iv_vip_logo.setVisibility(View.GONE);
            }
            ll_show_select_shop.setVisibility(View.GONE);
            updateUserOrgid(HLApplication.lastORGID, HLApplication.lastORGNAME);
        }

        if (HLApplication.lastvip.equals("1")) {
            iv_vip_logo.setVisibility(View.VISIBLE);
        } else {
            iv_vip_logo.setVisibility(View.GONE);
        }
        ll_show_select_shop.setVisibility(View.GONE);
        if (HLApplication.lastvip.equals("")) {
            updateUserOrgid(HLApplication.lastORGID, HLApplication.lastORGNAME);
        }
        initData();
    }

    /**
     * 获取限时秒杀集合数据
     */
    public void xianshimiaosha() {
        new OptData<ShangpinList>(getActivity()).readDataf(new QueryData<ShangpinList>() {
            @Override public String callData() {
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("orgid", HLApplication.lastORGID);
                params.put("first", "1");
                params.put("last", "3");
                params.put("sptag", "6");
                HttpNetRequest httpNetRequest = new HttpNetRequest();
                return httpNetRequest.connect("https://app.shop.example/shelves/queryList.htm",
                    Urls.setdatas(params, getActivity()));
            }

            @Override public void showData(ShangpinList t) {
                hideProgressBar();
                getServerTimeHome();
                if (t != null) {
                    if (t.getData() != null) {
                        if (t.getData().size() > 0) {
                            ll_miaosha.setVisibility(View.VISIBLE);
                            ll_xianshi.setVisibility(View.VISIBLE);
                            line_view.setVisibility(View.VISIBLE);
                            //设置轮播
                            ViewPageUtilXsms.getinstance()
                                .setviewpageView(getActivity(), viewpage_home,
                                    point_view_bottom_home, t.getData());
                        } else {
                            ll_miaosha.setVisibility(View.GONE);
                            ll_xianshi.setVisibility(View.GONE);
                            line_view.setVisibility(View.GONE);
                        }
                        handler.sendMessage(new Message());
                    }
                }
            }
        }, ShangpinList.class);
    }

    /**
     * 获取团购列表数据
     */
    public void getGroupBuy(final String currenttime) {
        new OptData<GroupBuyBean>(getActivity()).readDataf(new QueryData<GroupBuyBean>() {
            @Override public String callData() {
                Map<String, Object> params = new HashMap<>();
                params.put("orgid", HLApplication.lastORGID);
                if (HLApplication.loginUser != null
                    && HLApplication.loginUser.memberno != null) {
                    params.put("buyerCode", HLApplication.loginUser.memberno);
                } else {
                    params.put("buyerCode", "");
                }
                HttpNetRequest httpNetRequest = new HttpNetRequest();
                return httpNetRequest.connect("https://app.shop.example/groupBuying/homePage.htm",
                    Urls.setdatas(params, getActivity()));
            }

            @Override public void showData(GroupBuyBean t) {
                hideProgressBar();
                getHuobaorexiao(); //获取活宝热销
                if (t != null && t.data != null && t.data.resDto != null) {
                    GroupBuyBeanItem groupSp = t.data.resDto;
                    ll_groupbuy.setVisibility(View.VISIBLE);
                    ll_jishi_groupbuy.setVisibility(View.VISIBLE);
                    line_view_groupbuy.setVisibility(View.VISIBLE);
                    setTgData(groupSp, currenttime); //处理团购展示
                } else {
                    ll_groupbuy.setVisibility(View.GONE);
                    ll_jishi_groupbuy.setVisibility(View.GONE);
                    line_view_groupbuy.setVisibility(View.GONE);
                }
                if (handler != null) {
                    handler.sendMessage(new Message());
                }
            }
        }, GroupBuyBean.class);
    }

    /**
     * 获取服务器时间
     */
    protected void getServerTimeHome() {
        new OptData<TimeBean>(getActivity()).readDataf(new QueryData<TimeBean>() {
            @Override public String callData() {
                Map<String, Object> values = new HashMap<String, Object>();
                HttpNetRequest httpNetRequest = new HttpNetRequest();
                return httpNetRequest.connect(Urls.Url_getservertime,
                    Urls.setdatas(values, getActivity()));
            }

            @Override public void showData(TimeBean t) {
                if (t != null && t.isok() && t.getData().getCurrentTime() != null) {
                    String currenttime = t.getData().getCurrentTime();
                    getGroupBuy(currenttime);
                }
            }
        }, TimeBean.class);
    }

    /**
     * 处理团购展示
     *
     * @param groupSp
     * @param currenttime
     */
    @Deprecated protected void setTgData(final GroupBuyBeanItem groupSp, String currenttime) {
        cdtv_groupbuy.setVisibility(View.VISIBLE);
        tv_groupbuy_status_name.setVisibility(View.VISIBLE);
        iv_groupbuy_time.setVisibility(View.VISIBLE);
        // logined, joined and ordered are recomputed for each card.
        logined = false;
        joined = false;
        ordered = false;
        if (HLApplication.loginUser != null
            && HLApplication.loginUser.memberno != null
            && !"".equals(HLApplication.loginUser.memberno)) {
            logined = true;//登入了
        }
        if ("1".equals(groupSp.gbRecordStatus)) {
            joined = true;//参加了团购
        }
        if ("1".equals(groupSp.orderExist)) {
            ordered = true;//已下单
        }
        // A parse failure or a null time field ends this block early; the catch only prints it, so
        // the card keeps whatever was set before the failure.
        try {
            if (groupSp.invalidTime.equals("") || groupSp.effectiveTime.equals("")) {
                groupBuyXiadan(groupSp, currenttime);
            } else {
                long nowTimeZone = Long.parseLong(currenttime);
                long startTimeKt = Long.parseLong(DateUtils.getTimeStamp(groupSp.effectiveTime));
                long endTimeKt = Long.parseLong(DateUtils.getTimeStamp(groupSp.invalidTime));
                // State "1" is before joining opens: the button stays invisible, the price label
                // reads "低至" and the participant count is hidden.
                if (groupSp.activeState != null && "1".equals(groupSp.activeState)) { //距离开团
                    tv_groupbuy_status_name.setText("距团购开始");
                    cdtv_groupbuy.init(startTimeKt - nowTimeZone);
                    tv_groupbuy_status_btn.setVisibility(View.INVISIBLE);
                    tv_groupbuy_status_btn.setText("未开团");
                    tv_groupbuy_status_btn.setTextColor(context.getResources().getColor(R.color.gray));
                    tv_groupbuy_status_btn.setBackground(null);
                    tv_price_icon.setText("低至");
                    tv_groupbuy_pnumber.setVisibility(View.GONE);
                } else if (groupSp.activeState != null && "2".equals(groupSp.activeState)) { //距离关团
                    tv_groupbuy_status_name.setText("距团购结束");
                    cdtv_groupbuy.init(endTimeKt - nowTimeZone);
                    tv_groupbuy_status_btn.setVisibility(View.VISIBLE);
                    if ("0".equals(groupSp.gbRecordStatus)) {
                        tv_groupbuy_status_btn.setText("我要参团");
                        tv_groupbuy_status_btn.setBackground(
                            context.getResources().getDrawable(R.drawable.shape_blue_without_stroke));
                        tv_groupbuy_status_btn.setTextColor(context.getResources().getColor(R.color.white));
                        tv_price_icon.setText("团购价");
                    } else {
                        tv_groupbuy_status_btn.setText("已参团");
                        tv_groupbuy_status_btn.setTextColor(context.getResources().getColor(R.color.white));
                        tv_groupbuy_status_btn.setBackground(
                            context.getResources().getDrawable(R.drawable.shape_gray));
                        tv_price_icon.setText("团购价");
                    }
                    tv_groupbuy_pnumber.setText(groupSp.realActorCount + "人已参团");
                    tv_groupbuy_pnumber.setVisibility(View.VISIBLE);
                } else {
                    groupBuyXiadan(groupSp, currenttime);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The price is shown with two decimals, so "12.5" becomes "12.50"; text that cannot be
            // parsed leaves the previous price in place.
            tv_groupbuy_price.setText("" + new DecimalFormat("0.00").format(
                Double.parseDouble(groupSp.groupBuyingPrice)));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // The placeholder drawable is set first and then replaced by the loaded picture when
        // skuPicUrl is non-empty.
        iv_groupbuy.setImageResource(R.drawable.zwtp); //底图
        if (groupSp.skuPicUrl != null && !"".equals(groupSp.skuPicUrl)) {
            ImageLoader.getInstance().displayImage(groupSp.skuPicUrl, iv_groupbuy);
        } else {
            iv_groupbuy.setImageResource(R.drawable.zwtp);
        }
        tv_groupbuy_name.setText(groupSp.skuName);

        // The listener reads the `ordered` field when tapped, so it passes the value from the most
        // recent setTgData call.
        ll_tg_item.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent(context, GoodsDetailActiviy.class);
                intent.putExtra("orgid", HLApplication.lastORGID);
                intent.putExtra("goodsid", groupSp.skuCode);
                intent.putExtra("spname", groupSp.skuName);
                intent.putExtra("spimgurl", groupSp.skuPicUrl);
                intent.putExtra("promotionId", groupSp.promotionId);
                intent.putExtra("ordered", ordered);
                context.startActivity(intent);
            }
        });
    }

    /**
     * 团购下单状态
     *
     * @param groupSp
     * @param currenttime
     */
    @Deprecated private void groupBuyXiadan(GroupBuyBeanItem groupSp, String currenttime) {
        try {
            if (groupSp.startTime.equals("") || groupSp.endTime.equals("")) {
                //显示 此团购活动已结束~
                cdtv_groupbuy.setVisibility(View.INVISIBLE);
                tv_groupbuy_status_name.setVisibility(View.VISIBLE);
                iv_groupbuy_time.setVisibility(View.GONE);
                tv_groupbuy_status_btn.setVisibility(View.INVISIBLE);
                tv_groupbuy_status_name.setText("此团购活动已结束~");
                tv_groupbuy_status_name.setTextColor(context.getResources().getColor(R.color.gray));
            } else {
                // The converted start and end times are parsed before any branch is chosen, so a
                // time that cannot be parsed sends every case to the catch.
                long nowTime = Long.parseLong(currenttime);
                long startTimeXd = Long.parseLong(DateUtils.getTimeStamp(groupSp.startTime));
                long endTimeXd = Long.parseLong(DateUtils.getTimeStamp(groupSp.endTime));
                tv_groupbuy_status_btn.setVisibility(View.VISIBLE);
                if (logined && joined && !ordered) { //已参团，未下单
                    if ("3".equals(groupSp.activeState)) { //距开始下单
                        tv_groupbuy_status_name.setText("距下单开始");
                        cdtv_groupbuy.setVisibility(View.VISIBLE);
                        cdtv_groupbuy.init(startTimeXd - nowTime);
                        tv_groupbuy_status_btn.setText("已参团");
                        tv_groupbuy_status_btn.setVisibility(View.VISIBLE);
                        tv_groupbuy_status_btn.setTextColor(context.getResources().getColor(R.color.white));
                        tv_groupbuy_status_btn.setBackground(
                            context.getResources().getDrawable(R.drawable.shape_gray));
                    } else if ("4".equals(groupSp.activeState)) { //距下单结束
                        tv_groupbuy_status_name.setText("距下单结束");
                        cdtv_groupbuy.setVisibility(View.VISIBLE);
                        tv_groupbuy_status_btn.setVisibility(View.VISIBLE);
                        cdtv_groupbuy.init(endTimeXd - nowTime);
                        tv_groupbuy_status_btn.setText("去购买");
                        tv_groupbuy_status_btn.setTextColor(context.getResources().getColor(R.color.white));
                        tv_groupbuy_status_btn.setBackground(
                            context.getResources().getDrawable(R.drawable.shape_blue_without_stroke));
                    } else {
                        //显示 此团购活动已结束~
                        cdtv_groupbuy.setVisibility(View.INVISIBLE);
                        tv_groupbuy_status_name.setVisibility(View.VISIBLE);
                        iv_groupbuy_time.setVisibility(View.GONE);
                        tv_groupbuy_status_btn.setVisibility(View.INVISIBLE);
                        tv_groupbuy_status_name.setText("此团购活动已结束~");
                        tv_groupbuy_status_name.setTextColor(context.getResources().getColor(R.color.gray));
                    }
                } else if (logined && joined && ordered) { //已参与，已下单
                    if ("3".equals(groupSp.activeState)) { //距开始下单
                        tv_groupbuy_status_name.setText("距下单开始");
                        cdtv_groupbuy.setVisibility(View.VISIBLE);
                        tv_groupbuy_status_btn.setVisibility(View.VISIBLE);
                        cdtv_groupbuy.init(startTimeXd - nowTime);
                        tv_groupbuy_status_btn.setText("已参团");
                        tv_groupbuy_status_btn.setTextColor(context.getResources().getColor(R.color.white));
                        tv_groupbuy_status_btn.setBackground(
                            context.getResources().getDrawable(R.drawable.shape_gray));
                    } else if ("4".equals(groupSp.activeState)) { //距下单结束
                        tv_groupbuy_status_name.setText("距下单结束");
                        cdtv_groupbuy.setVisibility(View.VISIBLE);
                        tv_groupbuy_status_btn.setVisibility(View.VISIBLE);
                        cdtv_groupbuy.init(endTimeXd - nowTime);
                        tv_groupbuy_status_btn.setText("已购买");
                        tv_groupbuy_status_btn.setTextColor(context.getResources().getColor(R.color.white));
                        tv_groupbuy_status_btn.setBackground(
                            context.getResources().getDrawable(R.drawable.shape_gray));
                    } else {
                        //显示 此团购活动已结束~
                        cdtv_groupbuy.setVisibility(View.INVISIBLE);
                        tv_groupbuy_status_name.setVisibility(View.VISIBLE);
                        iv_groupbuy_time.setVisibility(View.GONE);
                        tv_groupbuy_status_btn.setVisibility(View.INVISIBLE);
                        tv_groupbuy_status_name.setText("此团购活动已结束~");
                        tv_groupbuy_status_name.setTextColor(context.getResources().getColor(R.color.gray));
                    }
                } else {
                    //显示 此团购活动已结束~
                    cdtv_groupbuy.setVisibility(View.INVISIBLE);
                    tv_groupbuy_status_name.setVisibility(View.VISIBLE);
                    iv_groupbuy_time.setVisibility(View.GONE);
                    tv_groupbuy_status_btn.setVisibility(View.INVISIBLE);
                    tv_groupbuy_status_name.setText("此团购活动已结束~");
                    tv_groupbuy_status_name.setTextColor(context.getResources().getColor(R.color.gray));
                }
            }
            tv_price_icon.setText("团购价");
            tv_groupbuy_pnumber.setText(groupSp.realActorCount + "人已参团");
            tv_groupbuy_pnumber.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取方圆5里数据
     */
    public void getFansShop() {
        showProgressBar();
        new OptData<MyVipShopDataBean>(getActivity()).readDataf(new QueryData<MyVipShopDataBean>() {
            @Override public String callData() {
                HLApplication.submitFlag = false;
                HttpNetRequest httpNetRequest = new HttpNetRequest();
                Map<String, Object> map = new HashMap<String, Object>();
                // A guest sends an empty memberno.
                map.put("memberno", HLApplication.loginUser != null ? HLApplication.loginUser.memberno : "");
                Log.i("获取 商店列表", "https://app.shop.example/basicOragnization/queryByMebernoList.htm" + map.toString());
                return httpNetRequest.connect("https://app.shop.example/basicOragnization/queryByMebernoList.htm",
                    Urls.setdatas(map, getActivity()));
            }

            @Override public void showData(MyVipShopDataBean t) {
                hideProgressBar();
                HLApplication.submitFlag = true;

                xianshimiaosha(); //获取限时秒杀集合数据
                if (t != null && t.isok() && t.getData() != null && t.getData().size() > 0) {
                    List<MyVipShopDataItem> saveShopList = new LinkedList<MyVipShopDataItem>();
                    for (MyVipShopDataItem item : t.getData()) {
                        if (item.ishidden != 1) {//不隐藏的商店
                            saveShopList.add(item);
                        }
                    }
                    final GouwuShopListAdapter gouwuShopListAdapter =
                        new GouwuShopListAdapter(getActivity(), saveShopList);
                    // Only the entry whose orgid equals the user's shop_id changes the activity
                    // and VIP logos; if no entry matches, they keep their previous state.
                    for (int i = 0; i < saveShopList.size(); i++) {

                        if (HLApplication.loginUser != null
                            && HLApplication.loginUser.shop_id != null
                            && saveShopList.get(i).orgid.equals(HLApplication.loginUser.shop_id)) {
                            if (saveShopList.get(i).flag_activity == 1) {
                                iv_act_logo.setVisibility(View.VISIBLE);
                            } else {
                                iv_act_logo.setVisibility(View.GONE);
                            }
                            if (saveShopList.get(i).isVip == 1) {
                                iv_vip_logo.setVisibility(View.VISIBLE);
                            } else {
                                iv_vip_logo.setVisibility(View.GONE);
                            }
                        }
                    }
                    shopListview.setAdapter(gouwuShopListAdapter);

                    gouwuShopListAdapter.notifyDataSetChanged();

                    shopListview.setOnItemClickListener(
                        new LinearLayoutLikeListView.OnItemClickListener() {
                            // A pick reads the shop id from the row's v_shopid tag and the name
                            // from its label, makes that shop current, saves it on the server and
                            // sends message 0 to HomeActivity.handler2. flag_activity and isVip
                            // are stored as strings for resetData. The host must be HomeActivity.
                            @Override public void onClick(View v, int position) {
                                View v_shopId = v.findViewById(R.id.v_shopid);
                                TextView tv_shopName = (TextView) v.findViewById(R.id.home_adapter_name);
                                HLApplication.lastORGID = v_shopId.getTag().toString();
                                HLApplication.lastORGNAME = tv_shopName.getText().toString();
                                updateUserOrgid(v_shopId.getTag().toString().trim(),
                                    tv_shopName.getText().toString().trim());
                                HomeActivity activity = (HomeActivity) getActivity();
                                activity.handler2.sendEmptyMessage(0);
                                HLApplication.last_flagactivity = saveShopList.get(position).flag_activity + "";
                                HLApplication.lastvip = saveShopList.get(position).isVip + "";
                                ll_show_select_shop.setVisibility(View.GONE);
                                //判断是否显示 参加了活动
                                if (saveShopList.get(position).flag_activity == 1) {
                                    iv_act_logo.setVisibility(View.VISIBLE);
                                } else {
                                    iv_act_logo.setVisibility(View.GONE);
                                }
                                if (saveShopList.get(position).isVip == 1) {
                                    iv_vip_logo.setVisibility(View.VISIBLE);
                                } else {
                                    iv_vip_logo.setVisibility(View.GONE);
                                }
                                ll_show_select_shop.setVisibility(View.GONE);
                            }
                        });
                }
            }
        }, MyVipShopDataBean.class);
    }

    /**
     * 获得商品菜单列表数据
     */
    public void getMenuData() {
        new OptData<SpxxflBean>(getActivity()).readDataf(new QueryData<SpxxflBean>() {
            @Override public String callData() {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("orgid", HLApplication.lastORGID);
                HttpNetRequest httpNetRequest = new HttpNetRequest();
                return httpNetRequest.connect(Urls.url_shangpin_menu,
                    Urls.setdatas(map, getActivity()));
            }

            @Override public void showData(SpxxflBean t) {
                hideProgressBar();
                if (t != null && t.isok() && t.getData() != null) {
                    if (t.getData().size() > 0) {
                        spflList = t.getData();
                        spflItem = new SpxxflItem();
                        spflItem.setSpxxflno("");
                        spflItem.setSpxxflname("全部商品");
                        spflList.add(0, spflItem);
                        gouwuMenuAdapter = new GouwuMenuAdapter(getActivity(), t.getData());
                        gouwuMenuAdapter.lineNum = 0;
                        ll_gouwu_menu.setAdapter(gouwuMenuAdapter);
                        getShangpinData(0, "");
                    } else {
                        gouwuMenuAdapter = new GouwuMenuAdapter(getActivity(), new ArrayList<>());
                        ll_gouwu_menu.setAdapter(gouwuMenuAdapter);
                        ll_gouwu_list_left.removeAllViews();
                        ll_gouwu_list_right.removeAllViews();

                    }
                    handler.sendMessage(new Message());
                }
                hideProgressBar();
            }
        }, SpxxflBean.class);
    }

    /**
     * 获取商品展示数据
     */
    public void getShangpinData(final int sptag, final String spxxflname) {
        first = 1;
        last = 20;
        new OptData<ShangpinList>(getActivity()).readDataf(new QueryData<ShangpinList>() {
            @Override public String callData() {
                // The filter is stored here so the footer load can repeat it with the same
                // category.
                spTag = sptag;
                spxxflno = spxxflname;
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("orgid", HLApplication.lastORGID);
                if (sptag != 0) {
                    map.put("sptag", sptag);
                }
                if (spxxflname != null && !spxxflname.equals("")) {
                    map.put("spxxflname", spxxflname);
                }
                map.put("first", first + "");
                map.put("last", last + "");
                Log.i("商品内容列表", "https://app.shop.example/shelves/queryList.htm" + map);
                HttpNetRequest httpNetRequest = new HttpNetRequest();
                return httpNetRequest.connect("https://app.shop.example/shelves/queryList.htm",
                    Urls.setdatas(map, getActivity()));
            }

            @Override public void showData(ShangpinList t) {
                if (t != null) {
                    if (t.isok()) {
                        if (t.getData() != null && t.getData().size() > 0) {
                            List<ShangpinItem> spList = t.getData();
                            spListLeft = new LinkedList<ShangpinItem>();
                            spListRight = new LinkedList<ShangpinItem>();
                            for (int i = 0; i < spList.size(); i++) {
                                if (i % 2 == 1) {
                                    spListRight.add(spList.get(i));
                                } else {
                                    spListLeft.add(spList.get(i));
                                }
                            }
                            ll_gouwu_list_left.removeAllViews();
                            ll_gouwu_list_right.removeAllViews();
                            shangpinListAdapterLeft = new GouwuShangpinListAdapter(getActivity(),
                                spListLeft);
                            ll_gouwu_list_left.setAdapter(shangpinListAdapterLeft);
                            shangpinListAdapterRight = new GouwuShangpinListAdapter(getActivity(),
                                spListRight);
                            ll_gouwu_list_right.setAdapter(shangpinListAdapterRight);
                        } else {
                            ll_gouwu_list_left.removeAllViews();
                            ll_gouwu_list_right.removeAllViews();
                            if (spListLeft != null) {
                                spListLeft.clear();
                            }
                            if (spListRight != null) {
                                spListRight.clear();
                            }
                        }
                    } else {
                        ShowUtil.showToast(getActivity(), " 1014 :" + t.getMsg());
                    }
                }
                hideProgressBar();
            }
        }, ShangpinList.class);
    }

    /**
     * 商品展示数据上拉刷新
     */
    public void getShangpinPullToRefreshData() {
        showProgressBar();
        new OptData<ShangpinList>(getActivity()).readDataf(new QueryData<ShangpinList>() {
            @Override public String callData() {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("orgid", HLApplication.lastORGID);
                if (spTag != 0) {
                    map.put("sptag", spTag);
                }
                if (spxxflno != null && !spxxflno.equals("")) {
                    map.put("spxxflname", spxxflno);
                }
                map.put("first", first + "");
                map.put("last", last + "");
                Log.i("上拉加载->商品内容列表", "https://app.shop.example/shelves/queryList.htm" + map);
                HttpNetRequest httpNetRequest = new HttpNetRequest();
                return httpNetRequest.connect("https://app.shop.example/shelves/queryList.htm",
                    Urls.setdatas(map, getActivity()));
            }

            @Override public void showData(ShangpinList t) {
                hideProgressBar();
                if (t != null) {
                    if (t.isok()) {
                        if (t.getData() != null && t.getData().size() > 0) {
                            List<ShangpinItem> spList = t.getData();
                            if (spListLeft == null) {
                                spListLeft = new LinkedList<ShangpinItem>();
                            }
                            if (spListRight == null) {
                                spListRight = new LinkedList<ShangpinItem>();
                            }
                            if (spListLeft.size() <= spListRight.size()) {
                                for (int i = 0; i < spList.size(); i++) {
                                    if (i % 2 == 1) {
                                        spListRight.add(spList.get(i));
                                    } else {
                                        spListLeft.add(spList.get(i));
                                    }
                                }
                            } else {
                                for (int i = 0; i < spList.size(); i++) {
                                    if (i % 2 == 1) {
                                        spListLeft.add(spList.get(i));
                                    } else {
                                        spListRight.add(spList.get(i));
                                    }
                                }
                            }
                            // The adapters exist only after getShangpinData has loaded a non-empty
                            // page; otherwise nothing is notified.
                            if (shangpinListAdapterLeft != null) {
                                shangpinListAdapterLeft.notifyDataSetChanged();
                            }
                            if (shangpinListAdapterRight != null) {
                                shangpinListAdapterRight.notifyDataSetChanged();
                            }
                        } else {
                            first = first - pagesize;
                            last = last - pagesize;
                            ShowUtil.showToast(getActivity(), "没有商品了");
                            ll_gouwu_bottom_nosp.setVisibility(View.VISIBLE);
                            ll_gouwu_bottom_nosp.setLayoutParams(
                                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT));
                        }
                    } else {
                        ShowUtil.showToast(getActivity(), "1099" + t.getMsg());
                    }
                } else {
                    first = first - pagesize;
                    last = last - pagesize;
                }
                hideProgressBar();
            }
        }, ShangpinList.class);
    }

    private ImageView iv_huodong;

    /**
     * Runs only with a non-empty member number. A reply with prize 3 opens ZhuanpanActivity on the
     * address the server returned; any other reply changes nothing.
     */
    public void gethuodong(final String orgid, final String memberno) {
        if (memberno != null && !memberno.equals("")) {
            new OptData<MyVipShopUpdateBean>(getActivity()).readDataf(
                new QueryData<MyVipShopUpdateBean>() {
                    @Override public String callData() {

                        Map<String, Object> values = new HashMap<String, Object>();
                        values.put("orgid", orgid);
                        if (memberno != null && !memberno.equals("")) {
                            values.put("memberno", memberno);
                        }
                        HttpNetRequest httpNetRequest = new HttpNetRequest();
                        return httpNetRequest.connect(Urls.url_huodong,
                            Urls.setdatas(values, getActivity()));
                    }

                    @Override public void showData(MyVipShopUpdateBean t) {
                        hideProgressBar();
                        if (t != null && t.data != null) {
                            if (t.data.prize == 3) {
                                Intent intent = new Intent(getActivity(), ZhuanpanActivity.class);
                                intent.putExtra("url", t.data.url);
                                startActivity(intent);
                            }
                        }
                        hideProgressBar();
                    }
                }, MyVipShopUpdateBean.class);
        }
    }

    /**
     * Checks the store's full-gift promotion. Type 1 shows the promotion image and its divider and
     * keeps the gift text in the static Urls.listmanzeng; any other type hides both. The image's
     * visibility also changes the menu-pinning threshold in the scroll listener.
     */
    public void getmanzeng(final String orgid) {
        new OptData<MyVipShopUpdateBean>(getActivity()).readDataf(
            new QueryData<MyVipShopUpdateBean>() {
                @Override public String callData() {

                    Map<String, Object> values = new HashMap<String, Object>();
                    values.put("orgid", orgid);

                    HttpNetRequest httpNetRequest = new HttpNetRequest();
                    return httpNetRequest.connect(Urls.url_manzeng,
                        Urls.setdatas(values, getActivity()));
                }

                @Override public void showData(MyVipShopUpdateBean t) {
                    hideProgressBar();
                    if (t != null && t.data != null && t.isok()) {
                        if (t.data.getType() == 1) {
                            iv_huodong.setVisibility(View.VISIBLE);

                            line_ten.setVisibility(View.VISIBLE);
                            Urls.listmanzeng = t.data.getFullgiftstxt();
                        } else {
                            iv_huodong.setVisibility(View.GONE);

                            line_ten.setVisibility(View.GONE);
                        }
                    }
                    hideProgressBar();
                }
            }, MyVipShopUpdateBean.class);
    }

    /**
     * Marks "isfirstuse" false in the "huodong" preferences and then opens HuodongActivity.
     */
    public void showact() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isfirstuse", false);
        editor.commit();

        Intent intent = new Intent(getActivity(), HuodongActivity.class);
        startActivity(intent);
    }

    //活宝热销
    public void getHuobaorexiao() {
        // A logged-in user needs a non-null shop_id. first and last are the product-list
        // paging fields, so this follows the page the list is on.
        new OptData<MiaoshaoBean>(getActivity()).readDataf(new QueryData<MiaoshaoBean>() {
            @Override public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest();
                Map<String, Object> map = new HashMap<String, Object>();
                if (HLApplication.loginUser == null || HLApplication.loginUser.shop_id.equals("")) {
                    map.put("orgid", HLApplication.lastORGID);
                } else {
                    map.put("orgid", HLApplication.loginUser.shop_id);
                }
                map.put("first", first);
                map.put("last", last);
                map.put("sptag", "3");//商品类型，3活宝热销
                return httpNetRequest.connect("https://app.shop.example/shelves/queryList.htm",
                    Urls.setdatas(map, getActivity()));
            }

            // A successful non-empty reply sets a new adapter and click listener and shows the
            // strip, an empty one hides it, and either case posts to `handler` because the strip
            // counts toward the empty-store check. A reply that is not ok shows its message.
            @Override public void showData(MiaoshaoBean t) {
                hideProgressBar();
                if (t != null) {
                    if (t.isok()) {
                        if (t.getData().size() > 0) {
                            hbrxList = t.getData();
                            huobaorexiaoAdapter =
                                new HuobaorexiaoAdapter(getActivity(), hbrxList);
                            hsv_gouwu_hbrx.setAdapter(huobaorexiaoAdapter);

                            hsv_gouwu_hbrx.setOnItemClickListener(
                                new AdapterView.OnItemClickListener() {
                                    @Override public void onItemClick(AdapterView<?> parent, View view,
                                        final int position, long id) {
                                        Intent intent =
                                            new Intent(getActivity(), GoodsDetailActiviy.class);
                                        intent.putExtra("goodsid", hbrxList.get(position).getSpxxno());
                                        intent.putExtra("orgid", hbrxList.get(position).getOrgid());
                                        intent.putExtra("spname",
                                            hbrxList.get(position).getSpxxname());
                                        intent.putExtra("spimgurl",
                                            hbrxList.get(position).getJpgorder());
                                        startActivity(intent);
                                    }
                                });

                            include_gouwu_huobaorexiao.setVisibility(View.VISIBLE);
                        } else {
                            include_gouwu_huobaorexiao.setVisibility(View.GONE);
                        }
                        handler.sendMessage(new Message());
                    } else {
                        ShowUtil.showToast(getActivity(), t.getMsg());
                    }
                }
                hideProgressBar();
            }
        }, MiaoshaoBean.class);
    }

    /**
     * Created once on first use and reused by later setVipShopDialog calls.
     */
    AlertDialog dialog;

    /**
     * Asks the user to confirm a shop as their exclusive member shop; confirming calls
     * updateUserOrgid. show() comes before setContentView because an AlertDialog installs its own
     * content when first shown, which would replace a layout set earlier.
     */
    @Deprecated public void setVipShopDialog(final String shopid, final String shopname) {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(getActivity()).create();
        }
        dialog.show();
        Window window = dialog.getWindow();
        dialog.setContentView(R.layout.dialog_exit);
        LinearLayout ok_btn_layout = (LinearLayout) window.findViewById(R.id.ok_btn_layout);
        TextView ok_dialog = (TextView) window.findViewById(R.id.dialog_ok_btn_txt);
        ok_dialog.setText("确 认");
        TextView dialog_content_text = (TextView) window.findViewById(R.id.dialog_content_text);
        dialog_content_text.setText("要将 \"" + shopname + "\"设置为专属会员店吗？");
        ok_btn_layout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                updateUserOrgid(shopid, shopname);
                dialog.dismiss();
            }
        });
        LinearLayout cancle_btn_layout = (LinearLayout) window.findViewById(R.id.cancle_btn_layout);
        TextView cancel_dialog = (TextView) window.findViewById(R.id.dialog_cancle_btn_txt);
        cancel_dialog.setTextColor(getActivity().getResources().getColor(R.color.address_title_layout_bg));
        cancel_dialog.setText("取 消");
        cancle_btn_layout.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_blue_zan));
        cancle_btn_layout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 用户重新设置了商家id
     */
    public void updateUserOrgid(final String shopid, final String shopname) {
        if (HLApplication.loginUser.memberno == null) {
            return;
        }
        if (HLApplication.loginUser.memberno.equals("")) {
            return;
        }
        new OptData<MyVipShopUpdateBean>(getActivity()).readDataf(new QueryData<MyVipShopUpdateBean>() {
            @Override public String callData() {
                Map<String, Object> map = new HashMap<>();
                map.put("orgid", shopid);
                map.put("memberno", HLApplication.loginUser.memberno);
                Log.i("我的专属会员店", "https://app.shop.example/member/updateOrgid.htm" + map);
                HttpNetRequest httpNetRequest = new HttpNetRequest();
                return httpNetRequest.connect("https://app.shop.example/member/updateOrgid.htm",
                    Urls.setdatas(map, getActivity()));
            }

            @Override public void showData(MyVipShopUpdateBean t) {
                hideProgressBar();
                if (t != null) {
                    if (t.isok()) {
                        HLApplication.setvipstatus = "1";
                        HLApplication.lastORGID = shopid;
                        HLApplication.lastORGNAME = shopname;
                        setvipshop(shopid, shopname);
                        if (t.data.isprize == 1) {
                            Intent intent = new Intent(getActivity(), WebViewActivity.class);
                            intent.putExtra("url", t.data.url);
                            startActivity(intent);
                        }
                    } else {
                        ShowUtil.showToast(getActivity(), t.getMsg());
                    }
                }
                hideProgressBar();
            }
        }, MyVipShopUpdateBean.class);
    }

    /**
     * The in-memory user's shop fields are overwritten only when the user already has a non-empty
     * shop_id. The "user" preferences always receive the new id and name, written synchronously by
     * commit.
     */
    public void setvipshop(String shop_id, String shop_name) {
        if (HLApplication.loginUser != null) {
            if (!HLApplication.loginUser.shop_id.equals("")) {
                HLApplication.loginUser.shop_id = shop_id;
                HLApplication.loginUser.shop_name = shop_name;
            }
        }

        SharedPreferences sp = getActivity().getSharedPreferences("user", getActivity().MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("shop_name", shop_name);
        editor.putString("shop_id", shop_id);
        editor.commit();
    }

    /**
     * 查询预约机会
     */
    public void getyuyue() {
        new OptData<YuyueBean>(getActivity()).readDataf(new QueryData<YuyueBean>() {
            @Override public String callData() {
                Map<String, Object> values = new HashMap<String, Object>();
                values.put("orgid", HLApplication.lastORGID);

                HttpNetRequest httpNetRequest = new HttpNetRequest();
                return httpNetRequest.connect(Urls.url_getyuyue,
                    Urls.setdatas(values, getActivity()));
            }

            @Override public void showData(YuyueBean t) {
                if (t != null) {
                    if (t.isok()) {
                        if (t.getData().getBookings().equals("1")) {
                            showfudian(t.getData().getBookingno(), 0);
                        } else {
                            if (s12btButton != null) {
                                s12btButton.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        ShowUtil.showToast(getActivity(), t.getMsg());
                    }
                }
            }
        }, YuyueBean.class);
    }

    /**
     * 查询是否参加扭蛋呀
     */
    public void getniudan() {
        new OptData<YuyueBean>(getActivity()).readDataf(new QueryData<YuyueBean>() {
            @Override public String callData() {
                Map<String, Object> values = new HashMap<String, Object>();
                values.put("orgId", HLApplication.lastORGID);

                HttpNetRequest httpNetRequest = new HttpNetRequest();
                if (Urls.isTest) {
                    return httpNetRequest.connects(
                        "https://test-sdkserver.shop.example/promotiongateway-war/lottery/validateLuckDrawPermission",
                        values);
                } else {
                    return httpNetRequest.connects(
                        "https://sdkserver.shop.example/promotiongateway-war/lottery/validateLuckDrawPermission",
                        values);
                }
            }

            @Override public void showData(YuyueBean t) {
                if (t != null) {
                    if (t.getCode().equals("00000")) {
                        showniudan(t.getResult().getPromotionId(), 1);
                    } else {
                        if (niudanbtButton != null) {
                            niudanbtButton.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }, YuyueBean.class);
    }

    /**
     * Puts a draggable floating button in al_home, or shows it again if it exists. With type 1 the
     * bookingno argument carries a promotion id. The first placement is x = screen width − image
     * width and y = half the screen height − 400; e.g. 1080×2160 with a 200 px image gives (880,
     * 680). The image is measured from the capsule drawable whichever background type is chosen.
     */
    @Deprecated public void showniudan(final String bookingno, final int type) {

        if (niudanbtButton != null) {
            niudanbtButton.setVisibility(View.VISIBLE);
        } else {
            DisplayMetrics metric = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric); // 不包含虚拟按键
            int width = metric.widthPixels; // 手机屏幕的宽度
            int height = metric.heightPixels / 2;  // 屏幕高度的一半

            niudanbtButton = new Button(getActivity());

            if (type == 1) {
                niudanbtButton.setBackgroundResource(R.drawable.niudanji);
            } else {
                niudanbtButton.setBackgroundResource(R.drawable.yuyue);
            }

            Log.e("niudanbtButton.getMeasuredHeight()", "" + niudanbtButton.getMeasuredHeight());

            int[] widthImg = getImageWidthHeight(R.drawable.niudanji);

            AbsoluteLayout.LayoutParams layoutParams =
                new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT,
                    AbsoluteLayout.LayoutParams.WRAP_CONTENT, width - widthImg[0], height - 400);

            al_home.addView(niudanbtButton, layoutParams);

            niudanbtButton.setOnTouchListener(new View.OnTouchListener() {

                int temp[] = { 0, 0 };

                // Returning false lets Button's own touch handling run; because a Button is
                // clickable that handling claims the gesture, so MOVE and UP still reach this
                // listener.
                @Override public boolean onTouch(View view, MotionEvent event) {

                    int eventAction = event.getAction();
                    Log.e("testButtonMove", "OnTouchAction:" + eventAction);
                    int x = (int) event.getRawX();
                    int y = (int) event.getRawY();

                    //获取屏幕宽度和高度
                    WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
                    int width = wm.getDefaultDisplay().getWidth();//手机屏幕的宽度
                    int height = wm.getDefaultDisplay().getHeight();//手机屏幕的高度

                    switch (eventAction) {
                        case MotionEvent.ACTION_DOWN:
                            // temp keeps the finger's offset inside the button: x relative to its
                            // left edge, and raw y minus its top, so the button does not jump
                            // under the finger while moving.
                            temp[0] = (int) event.getX();
                            temp[1] = y - view.getTop();
                            rl_home.bringChildToFront(view);
                            break;

                        case MotionEvent.ACTION_MOVE:

                            listMove.add(MotionEvent.ACTION_MOVE);

                            // The position is clamped horizontally to the screen and vertically
                            // between 0 and screen height − 220 − button height. Example: height
                            // 2000 and a 150 px button keep top at or below 1630.
                            int left = x - temp[0];  //移动的时候 左边的坐标

                            if (left < 0) {
                                left = 0;   //  没有  讲 左边的坐标 为 0；
                            }
                            if (view.getWidth() + left > width) {   //右边的距离 已经超出屏幕
                                left = width - view.getWidth();  //  view的宽度 + left = 屏幕的宽度
                            }

                            int top = y - temp[1];   //移动的时候  距离头部的高度

                            if (top < 0) {
                                top = 0;  //  贴顶部
                            }
                            if (view.getHeight() + top > height - 220) {     //底部超出屏幕高度减去220
                                top = height - view.getHeight() - 220;  //重新排底部
                            }

                            int right = left + view.getWidth();
                            int bottom = top + view.getHeight();
                            // layout() moves the button only until the next layout pass; ACTION_UP
                            // makes the move stick.
                            view.layout(left, top, right, bottom);
                            view.postInvalidate();
                            break;

                        case MotionEvent.ACTION_UP:
                            // Three or fewer move events count as a tap: a user with a userno
                            // opens the capsule game page (type 1) or the booking page; anyone
                            // else goes to login.
                            if (listMove.size() <= 3) {
                                if (HLApplication.loginUser != null
                                    && HLApplication.loginUser.userno != null) {
                                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                                    String url =
                                        "/activity/order.html" + "?orgid=" + HLApplication.lastORGID
                                            + "&bookingno=" + bookingno;
                                    if (type == 1) {
                                        url =
                                            "/activity/hoodleGame.html" + "?orgid="
                                                + HLApplication.lastORGID
                                                + "&promotionId=" + bookingno;

                                        intent.putExtra("urls", url);
                                    } else {
                                        intent.putExtra("urls", url);
                                    }

                                    startActivity(intent);

                                } else {
                                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                                    startActivity(intent);
                                }
                            } else {
                                Log.e("arg0 --- 1111111111111",
                                    view.getLeft() + "   " + view.getTop() + "   " + view.getRight()
                                        + "   " + view.getBottom());

                                // After a real drag, the button is removed and added back with
                                // AbsoluteLayout params at its current left and top, so later
                                // layout passes keep it where it was dropped.
                                al_home.removeView(niudanbtButton);
                                AbsoluteLayout.LayoutParams layoutParams =
                                    new AbsoluteLayout.LayoutParams(
                                        AbsoluteLayout.LayoutParams.WRAP_CONTENT,
                                        AbsoluteLayout.LayoutParams.WRAP_CONTENT, view.getLeft(),
                                        view.getTop());
                                al_home.addView(niudanbtButton, layoutParams);
                            }

                            listMove.clear();
                            break;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * The booking version of showniudan: it starts at half the screen height, opens the booking
     * page on a tap and shares listMove with the other button. Here moves are not clamped, so the
     * button can be dragged partly off screen.
     */
    @Deprecated public void showfudian(final String bookingno, final int type) {
        if (s12btButton != null) {
            s12btButton.setVisibility(View.VISIBLE);
        } else {
            DisplayMetrics metric = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric); // 不包含虚拟按键
            int width = metric.widthPixels; // 手机屏幕的宽度
            int height = metric.heightPixels / 2;  // 屏幕高度的一半

            s12btButton = new Button(getActivity());

            if (type == 1) {
                s12btButton.setBackgroundResource(R.drawable.niudanji);
            } else {
                s12btButton.setBackgroundResource(R.drawable.yuyue);
            }
            Log.e("s12btButton.getMeasuredHeight()", "" + s12btButton.getMeasuredHeight());

            int[] widthImg = getImageWidthHeight(R.drawable.yuyue);

            AbsoluteLayout.LayoutParams layoutParams =
                new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT,
                    AbsoluteLayout.LayoutParams.WRAP_CONTENT, width - widthImg[0], height);

            al_home.addView(s12btButton, layoutParams);

            s12btButton.setOnTouchListener(new View.OnTouchListener() {

                int temp[] = { 0, 0 };

                @Override public boolean onTouch(View view, MotionEvent event) {

                    int eventAction = event.getAction();
                    Log.e("testButtonMove", "OnTouchAction:" + eventAction);
                    int x = (int) event.getRawX();
                    int y = (int) event.getRawY();

                    switch (eventAction) {
                        case MotionEvent.ACTION_DOWN:
                            temp[0] = (int) event.getX();
                            temp[1] = y - view.getTop();
                            rl_home.bringChildToFront(view);
                            break;

                        case MotionEvent.ACTION_MOVE:

                            listMove.add(MotionEvent.ACTION_MOVE);

                            int left = x - temp[0];
                            int top = y - temp[1];
                            int right = left + view.getWidth();
                            int bottom = top + view.getHeight();
                            view.layout(left, top, right, bottom);
                            view.postInvalidate();
                            break;

                        case MotionEvent.ACTION_UP:
                            if (listMove.size() <= 3) {

                                if (HLApplication.loginUser != null
                                    && HLApplication.loginUser.userno != null) {
                                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                                    String url =
                                        "/activity/order.html" + "?orgid=" + HLApplication.lastORGID
                                            + "&bookingno=" + bookingno;
                                    intent.putExtra("urls", url);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                                    startActivity(intent);
                                }
                            } else {
                                Log.e("arg0 --- 1111111111111",
                                    view.getLeft() + "   " + view.getTop() + "   " + view.getRight()
                                        + "   " + view.getBottom());

                                al_home.removeView(s12btButton);
                                AbsoluteLayout.LayoutParams layoutParams =
                                    new AbsoluteLayout.LayoutParams(
                                        AbsoluteLayout.LayoutParams.WRAP_CONTENT,
                                        AbsoluteLayout.LayoutParams.WRAP_CONTENT, view.getLeft(),
                                        view.getTop());
                                al_home.addView(s12btButton, layoutParams);
                            }
                            listMove.clear();
                            break;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Decodes the drawable and returns the width and height reported in the options, as {width,
     * height}.
     */
    public int[] getImageWidthHeight(int id) {
        BitmapFactory.Options options = new BitmapFactory.Options();

        BitmapFactory.decodeResource(getResources(), id, options);

        return new int[] { options.outWidth, options.outHeight };
    }

    /**
     * 获取汇讯息，设置图片
     */
    public void getViewPagerData() {
        showProgressBar();
        new OptData<HtdMsgBean>(getActivity()).readDataf(new QueryData<HtdMsgBean>() {
            @Override public String callData() {
                Map<String, Object> map = new HashMap<>();
                map.put("type", 1);//信息  1汇讯息
                map.put("orgid", HLApplication.lastORGID);
                HttpNetRequest httpNetRequest = new HttpNetRequest();
                System.out.println("图片banner" + "https://app.shop.example/hxx/queryHxxByType.htm" + Urls.setdatas(map,GouwuHomeFragment.this.context));
                return httpNetRequest.connect("https://app.shop.example/hxx/queryHxxByType.htm",
                    Urls.setdatas(map, GouwuHomeFragment.this.context));
            }

            @Override public void showData(HtdMsgBean t) {
                hideProgressBar();
                if (t != null) {
                    if (t.isok()) {
                        if (t.getData() != null) {
                            if (t.getData().size() > 0) {
                                hxxList = t.getData();
                                cv_vierpager_gouwu_head.setPageCount(hxxList.size());
                                viewListener = new ViewListener() {
                                    @Override public View setViewForPosition(final int position) {
                                        View customView = LayoutInflater.from(getActivity())
                                            .inflate(R.layout.gouwu_viewpager_custom_item, null);
                                        //set view attributes here
                                        TextView labelTextView = customView.findViewById(R.id.labelTextView);
                                        ImageView fruitImageView = customView.findViewById(R.id.fruitImageView);
                                        if (hxxList != null && hxxList.size() > 0) {
                                            ImageLoader.getInstance()
                                                .displayImage(hxxList.get(position)
                                                    .getPictureaddress(), fruitImageView);
                                            labelTextView.setVisibility(View.GONE);
                                        }
                                        customView.setOnClickListener(new View.OnClickListener() {
                                            @Override public void onClick(View v) {
                                                //点击商品图片
                                                Intent intent =
                                                    new Intent(GouwuHomeFragment.this.context,
                                                        WebViewActivity.class);
                                                intent.putExtra("url",
                                                    hxxList.get(position).getHxxlink());
                                                intent.putExtra("shareType", "shareHxx");
                                                getActivity().startActivityForResult(intent, 11022);
                                            }
                                        });
                                        return customView;
                                    }
                                };
                                cv_vierpager_gouwu_head.setViewListener(viewListener);
                                cv_vierpager_gouwu_head.invalidate();
                            }
                        }
                    } else {
                        ShowUtil.showToast(GouwuHomeFragment.this.context, t.getMsg());
                    }
                }
            }
        }, HtdMsgBean.class);
    }

    /**
     * Set by queryRedRain and used by the red-rain join button.
     */
    private String activityId = "";//活动标识

    /**
     * Set by getkanjia only when the first result has a non-empty promotion id; the bargain icon's
     * click reads it.
     */
    private String promotionId;

    /**
     * Looks up a bargain promotion by seller code, choosing the server by the test setting. The
     * icon is shown only when the reply code is "00000", the result list is non-empty and the
     * first entry has a non-empty promotion id; every other case hides it.
     */
    public void getkanjia() {

        new OptData<KanjiaBean>(getActivity()).readDataf(new QueryData<KanjiaBean>() {
            @Override public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest();
                Map<String, Object> values = new HashMap<String, Object>();
                values.put("providerSellerCode", HLApplication.lastORGID);
                if (Urls.isTest && "https://app.shop.example".contains("prep")) {
                    return httpNetRequest.connects(
                        "https://prep-sdkserver.shop.example/promotiongateway-war/bargain/queryBargainSloganBySellerCode",
                        values);
                } else if (Urls.isTest) {
                    return httpNetRequest.connects(
                        "https://test-sdkserver.shop.example/promotiongateway-war/bargain/queryBargainSloganBySellerCode",
                        values);
                } else {
                    return httpNetRequest.connects(
                        "https://sdkserver.shop.example/promotiongateway-war/bargain/queryBargainSloganBySellerCode",
                        values);
                }
            }

            @Override public void showData(KanjiaBean t) {

                if (t != null) {
                    if (t.getCode().equals("00000")) {
                        if (t.getResult().size() > 0) {
                            if (t.getResult().get(0).getPromotionId() != null && !t.getResult()
                                .get(0)
                                .getPromotionId()
                                .equals("")) {
                                promotionId = t.getResult().get(0).getPromotionId();
                                iv_kanjia.setVisibility(View.VISIBLE);
                            } else {
                                iv_kanjia.setVisibility(View.GONE);
                            }
                        } else {
                            iv_kanjia.setVisibility(View.GONE);
                        }
                    } else {
                        iv_kanjia.setVisibility(View.GONE);
                    }
                } else {
                    iv_kanjia.setVisibility(View.GONE);
                }
            }
        }, KanjiaBean.class);
    }

    private LinearLayout meirihui_layout;

    private LinearLayout maimaijie_layout;

    private LinearLayout jiaoyu_layout;

    private LinearLayout rewen_layout;

    private LinearLayout ll_fujindian;

    /**
     * 进入APP商店统计
     */
    public void tongji() {
        new OptData<BaseBean>(getActivity()).readDataf(new QueryData<BaseBean>() {
            @Override public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest();
                Map<String, Object> values = new HashMap<String, Object>();
                values.put("orgid", HLApplication.lastORGID);
                values.put("memberno", HLApplication.loginUser != null ? HLApplication.loginUser.memberno : "");
                values.put("visitequipment", "android-home");
                return httpNetRequest.connect(Urls.url_tongji,
                    Urls.setdatas(values, getActivity()));
            }

            @Override public void showData(BaseBean t) {
            }
        }, BaseBean.class);
    }

    /**
     * 获取商店数据
     */
    public void getshopdata() {
        new OptData<VipShopBean>(getActivity()).readDataf(new QueryData<VipShopBean>() {

            @Override public void showData(VipShopBean t) {
                if (t != null) {
                    if (t.isok()) {
                        if (t.getData() != null) {
                            HLApplication.lastORGNAME = t.getData().getShop_name();
                            tv_shop_name.setText(HLApplication.lastORGNAME);
                            switch (t.getData().isVip) {
                                case 0:// 非会员

                                    ll_vip_over.setVisibility(View.VISIBLE);
                                    abPullToRefreshView.setVisibility(View.GONE);
                                    break;
                                case 1:// 是VIP会员

                                    ll_vip_over.setVisibility(View.GONE);
                                    abPullToRefreshView.setVisibility(View.VISIBLE);

                                    break;
                                default:
                                    break;
                            }
                        }
                    } else {
                        ShowUtil.showToast(getActivity(), t.getMsg());
                    }
                }
            }

            @Override public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest();
                Map<String, Object> values = new HashMap<String, Object>();
                if (HLApplication.loginUser != null
                    && HLApplication.loginUser.shop_id != null) {
                    values.put("shop_id", HLApplication.loginUser.shop_id);
                } else {
                    values.put("shop_id", HLApplication.lastORGID);
                }
                if (HLApplication.loginUser != null
                    && HLApplication.loginUser.memberno != null) {
                    values.put("user_id", HLApplication.loginUser.memberno);
                } else {
                    values.put("user_id", "");
                }

                return httpNetRequest.connect("https://app.shop.example/basicOragnization/queryIndexInfoById.htm",
                    Urls.setdatas(values, getActivity()));
            }
        }, VipShopBean.class);
    }

    /**
     * 跳转到搜索店铺页面
     */
    public void queryMemberOrgid() {
        if (HLApplication.loginUser == null) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
            return;
        }

        new OptData<MyVipShopDefaultDataBean>(getActivity()).readDataf(
            new QueryData<MyVipShopDefaultDataBean>() {
                @Override public String callData() {
                    Map<String, Object> map = new HashMap<>();
                    map.put("memberno", HLApplication.loginUser.memberno);
                    Log.i("我的专属会员店",
                        "https://app.shop.example/member/queryMemberOrgid.htm" + "?memberno=" + HLApplication.loginUser.memberno);
                    HttpNetRequest httpNetRequest = new HttpNetRequest();
                    return httpNetRequest.connect("https://app.shop.example/member/queryMemberOrgid.htm",
                        Urls.setdatas(map, getActivity()));
                }

                @Override public void showData(MyVipShopDefaultDataBean t) {
                    // The default shop is copied into both the login user and the current-store
                    // fields before updateUserOrgid and initData run, so both use the new store.
                    if (t != null && t.getStatus().equals("1") && !t.getData().orgid.equals("")) {//得到默认的专属会员店
                        HLApplication.loginUser.shop_id = t.getData().orgid;
                        HLApplication.loginUser.shop_name = t.getData().orgname;
                        HLApplication.lastORGID = t.getData().orgid;
                        HLApplication.lastORGNAME = t.getData().orgname;
                        updateUserOrgid(t.getData().orgid, t.getData().orgname);
                        HLApplication.last_flagactivity = t.getData().flag_activity + "";
                        HLApplication.lastvip = t.getData().isVip + "";
                        initData();
                    } else if (t != null && t.getStatus().equals("-2")) {//未登录
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    } else {
                        //如果登录了 但该用户没有关注的专属会员店 该用户进入搜索店铺页面
                        Intent intent = new Intent(getActivity(), GouwuSearchShopActivity.class);
                        startActivity(intent);
                    }
                }
            }, MyVipShopDefaultDataBean.class);
    }

}
