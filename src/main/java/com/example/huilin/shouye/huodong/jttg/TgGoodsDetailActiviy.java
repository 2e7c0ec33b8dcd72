/*
 * Shows one group-buy promotion's detail page and lets the user join the group and then buy. On
 * each resume, getSpDetailData posts the promotionId and the buyer's member number, then fills the
 * views from the reply (setSpDetailData). It records the shop and SKU ids, rebuilds the
 * image-and-text and review fragments (initFragment) and sets up the bottom button for the
 * promotion's state (initBtn). Joining goes through queryJoin, which on success switches the
 * button to its joined look via setJoinedStatus. Buying hands a JSON order built by setjson to the
 * order confirmation screen.
 */
package com.example.huilin.shouye.huodong.jttg;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.estewardslib.util.Header;
import com.example.estewardslib.util.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.example.huilin.HLApplication;
import com.example.huilin.LoginActivity;
import com.example.huilin.gouwu.GoodsDetailActiviy;
import com.example.huilin.gouwu.HYDdetailActivity;
import com.example.huilin.gouwu.bean.LxdpBean;
import com.example.huilin.gouwu.QuerenActivity;
import com.example.huilin.gouwu.goodsdetailfragment.PinglunFragment;
import com.example.huilin.gouwu.goodsdetailfragment.TuwenFragment;
import com.example.huilin.shouye.huodong.jttg.bean.TgDetailBean;
import com.example.huilin.shouye.huodong.jttg.bean.TgDetailBeanItem;
import com.example.huilin.shouye.util.CountDownTimerView;
import com.example.huilin.url.Urls;
import com.example.huilin.util.DateUtils;
import com.example.huilin.util.HeadHoverScrollView2;
import com.example.huilin.util.ViewPageUtil;
import com.example.huilin.util.ViewParams;
import com.example.huilin.util.WindowParamBean;
import com.example.huilin.widget.BottomPointView;
import com.example.huilin.wode.ActivityCollector;
import com.example.huilin.wode.MyDdxqActivity;
import com.example.huilin.wode.bean.Imglist;
import com.zensavan.huilin.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.ShareAction;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reuses the goods detail screen's template methods (layout id, view setup, listeners, data, tab
 * switching) but binds its own group-buy views and request flow.
 */
public class TgGoodsDetailActiviy extends GoodsDetailActiviy {

    private TextView tv_sp_name_tg;
    private TextView tv_sp_price_tg;
    private CountDownTimerView djtime_tg;
    private TextView tv_regionname_tg;
    private ImageView iv_shopname_tg;
    private BottomPointView point_view_bottom_tg;
    private ViewPager viewpage_tg;
    private LinearLayout ll_dianhua_tg;
    private LinearLayout ll_jrdp_tg;
    private TextView tv_dizhi_tg;
    private TextView tv_shopname_tg;

    private ImageView iv_twxq_line;
    /**
     * Static, so it holds the views of whichever instance ran initView last and is shared by every
     * instance of this screen.
     */
    public static HeadHoverScrollView2 scrollview;

    private LinearLayout ll_checks;
    private LinearLayout ll_checks_parent;
    private LinearLayout ll_txqx_xuanting;
    public RelativeLayout navi_bar;
    public static RelativeLayout rl_all;

    private int oldScrollY;
    /**
     * Bottom edge of the image-and-text divider, refreshed on every scroll event; scroll offsets
     * at or past it pin the tab bar.
     */
    private int headHoverLayoutTop;

    private ImageView iv_index_bottom;
    private ImageView iv_back_left;
    private ImageView tv_head_right;

    private String token = "";

    /**
     * Kept so the anonymous listeners and request callbacks can pass the activity as a Context
     * without writing the qualified this.
     */
    private Activity thisActivity = this;
    private LinearLayout ll_main;
    FragmentManager fragmentManager = getFragmentManager();
    /**
     * Set only by initFragment; showfragment uses its own local transaction instead.
     */
    FragmentTransaction fragmentTransaction;
    private ImageView iv_tuwen;
    private ImageView iv_pinglun;
    private TextView tv_tuwen;
    private TextView tv_pinglun;
    private TuwenFragment tuwenFragment;
    private PinglunFragment pinglunFragment;

    private ShareAction shareAction;
    private AlertDialog dialog;
    private TextView tv_bottom_btn;
    private TextView tv_bottom_btn_lr;
    private TextView tv_kaishi;
    /**
     * Promotion key sent with both the detail and join requests; it stays empty when the launching
     * intent carries no such extra.
     */
    private String promotionId = "";
    /**
     * True only when initData found a logged-in user with a non-empty member number; the buy
     * button checks this instead of loginUser.
     */
    private boolean logined = false;
    /**
     * Comes from the launching intent and picks between the "ordered" and "go buy" labels once the
     * user has joined.
     */
    private boolean ordered = false;
    private String spname;
    /**
     * The promotion's SKU code, filled in from each detail reply; both fragments and the order
     * JSON depend on it.
     */
    private String goodsid;
    /**
     * Taken from the application's last shop id when a detail reply arrives, not from the reply
     * itself.
     */
    private String orgid;
    private String spimgurl;

    /**
     * Binds the group-buy views and tab controls, reads the promotionId extra and registers this
     * activity with the shopping activity collector.
     */
    @Deprecated
    @Override
    protected void initView() {
        viewpage_tg = (ViewPager) findViewById(R.id.viewpage_tg);
        point_view_bottom_tg = (BottomPointView) findViewById(R.id.point_view_bottom_tg);
        tv_sp_name_tg = (TextView) findViewById(R.id.tv_sp_name_tg);
        tv_sp_price_tg = (TextView) findViewById(R.id.tv_sp_price_tg);
        djtime_tg = (CountDownTimerView) findViewById(R.id.djtime_tg);
        tv_regionname_tg = (TextView) findViewById(R.id.tv_regionname_tg);
        iv_shopname_tg = (ImageView) findViewById(R.id.iv_shopname_tg);
        ll_dianhua_tg = (LinearLayout) findViewById(R.id.ll_dianhua_tg);
        ll_jrdp_tg = (LinearLayout) findViewById(R.id.ll_jrdp_tg);
        tv_dizhi_tg = (TextView) findViewById(R.id.tv_dizhi_tg);
        tv_shopname_tg = (TextView) findViewById(R.id.tv_shopname_tg);

        // Registered so that code elsewhere holding the collector's shopping list can reach this
        // activity.
        ActivityCollector.getinstence().addgouwuActivity(thisActivity);

        if(getIntent().getStringExtra("promotionId") != null)
            promotionId = getIntent().getStringExtra("promotionId");

        mHeader = new Header(thisActivity, thisActivity);

        // Created non-cancelable, so the back key cannot dismiss it.
        dialog = new AlertDialog.Builder(this).setCancelable(false).create();

        navi_bar = (RelativeLayout) findViewById(R.id.navi_bar);

        iv_index_bottom = (ImageView) findViewById(R.id.iv_index_bottom);

        iv_twxq_line = (ImageView) findViewById(R.id.iv_twxq_line);
        ll_txqx_xuanting = (LinearLayout) findViewById(R.id.ll_txqx_xuanting);
        ll_checks_parent = (LinearLayout) findViewById(R.id.ll_checks_parent);
        ll_checks = (LinearLayout) findViewById(R.id.ll_checks);
        rl_all = (RelativeLayout) findViewById(R.id.rl_all);
        scrollview = (HeadHoverScrollView2) findViewById(R.id.scrollview);

        iv_back_left = (ImageView) findViewById(R.id.iv_back_left);
        tv_head_right = (ImageView) findViewById(R.id.tv_head_right);

        tv_bottom_btn = (TextView) findViewById(R.id.tv_bottom_btn);
        tv_bottom_btn_lr = (TextView) findViewById(R.id.tv_bottom_btn_lr);
        tv_kaishi = (TextView) findViewById(R.id.tv_kaishi);

        iv_back_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {finish();}
        });

        tv_head_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        iv_tuwen = (ImageView) findViewById(R.id.iv_tuwen);
        iv_pinglun = (ImageView) findViewById(R.id.iv_pinglun);
        tv_tuwen = (TextView) findViewById(R.id.tv_tuwen);
        tv_pinglun = (TextView) findViewById(R.id.tv_pinglun);

    }

    /**
     * Replaces any earlier fragment pair and leaves the image-and-text tab selected, so goodsid
     * and orgid must already hold the current reply's values.
     */
    private void initFragment() {
        fragmentTransaction = fragmentManager.beginTransaction();
        if (tuwenFragment != null)
            fragmentTransaction.remove(tuwenFragment);
        if (pinglunFragment != null)
            fragmentTransaction.remove(pinglunFragment);
        // Constructed with the ids current at this moment; the later showfragment calls reuse
        // these instances and do not rebuild them.
        tuwenFragment = new TuwenFragment(goodsid, orgid);
        pinglunFragment = new PinglunFragment(goodsid, orgid);
        // Both fragments are added hidden. showfragment(5) matches no case, so it only hides them;
        // showfragment(4) then shows the image-and-text tab. This is called on every successful
        // detail load, so each load replaces the previous pair with a new one.
        fragmentTransaction.add(R.id.ll_mains, tuwenFragment).add(R.id.ll_mains, pinglunFragment).hide(tuwenFragment).hide(pinglunFragment);
        fragmentTransaction.commit();
        showfragment(5);
        showfragment(4);
        // Keeps the tab indicator in step with the fragment just shown.
        setback(iv_tuwen, tv_tuwen);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tg_goods_detail;
    }

    /**
     * Wires the shop entry, the phone call, scroll-to-top, the hovering tab bar and the two tab
     * labels.
     */
    @Deprecated
    @Override
    protected void setListener() {

        // 进入店铺
        ll_jrdp_tg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TgGoodsDetailActiviy.this, HYDdetailActivity.class);
                intent.putExtra("orgid", orgid);
                TgGoodsDetailActiviy.this.startActivity(intent);
            }
        });

        // 打电话
        ll_dianhua_tg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials the shop's phone, which the shop info of orgid gives (as the goods
                // detail's contact tab shows it), for members and visitors alike.
                new OptData<LxdpBean>(thisActivity).readData(new QueryData<LxdpBean>() {
                    @Override
                    public void showData(LxdpBean t) {
                        // Dials only when the reply has status "1" and a data object; any other
                        // reply is dropped without a message.
                        if (t != null && "1".equals(t.getStatus()) && t.getData() != null) {
                            // ACTION_DIAL opens the dialer with the number filled in and does not
                            // place the call itself.
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + t.getData().getRepresentativephone()));
                            startActivity(intent);
                        }
                    }

                    @Override
                    public String callData() {
                        Map<String, Object> values = new HashMap<String, Object>();
                        values.put("shop_id", orgid);
                        return new HttpNetRequest().connect("https://app.shop.example/basicOragnization/queryIndexInfoById.htm", Urls.setdatas(values, thisActivity));
                    }
                }, LxdpBean.class);
            }
        });

        // 滚动到顶部
        iv_index_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollview.smoothScrollTo(0, 0);
            }
        });

        // Drives two behaviours from the scroll offset: the back-to-top button and moving the tab
        // row between its inline parent and the hovering container.
        scrollview.setOnScrollChanged(new HeadHoverScrollView2.OnScrollChanged() {
            @Override
            public void onScroll(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Read on each event because the divider's position can change as the fragments
                // load content.
                headHoverLayoutTop = iv_twxq_line.getBottom();
                WindowParamBean windowParamBean = new ViewParams().getWindowWidthAndHeight(TgGoodsDetailActiviy.this);
                // For example, on a screen 1920 px tall the back-to-top button appears once
                // scrollY reaches 1921 and hides again at 1920 or less.
                if (scrollY > windowParamBean.height) {
                    iv_index_bottom.setVisibility(View.VISIBLE);
                } else {
                    iv_index_bottom.setVisibility(View.GONE);
                }
                // For example, with the divider bottom at 800, scrollY 799 keeps the tabs inline,
                // while 800 moves them into the gray hovering bar.
                if (scrollY < headHoverLayoutTop) {
                    // The parent check stops repeated events from re-adding the row. A View can
                    // have only one parent, so it must be removed before addView, or Android
                    // throws IllegalStateException.
                    if (ll_checks.getParent() != ll_checks_parent) {
                        ll_txqx_xuanting.removeView(ll_checks);
                        ll_txqx_xuanting.setBackground(null);
                        ll_checks_parent.addView(ll_checks);
                    }
                } else {
                    if (ll_checks.getParent() != ll_txqx_xuanting) {
                        ll_checks_parent.removeView(ll_checks);
                        ll_txqx_xuanting.setBackgroundColor(getResources().getColor(R.color.graybg));
                        ll_txqx_xuanting.addView(ll_checks);
                    }
                }
            }
        });

        // Tab 4 is the image-and-text fragment; the label styling is applied first, then the
        // fragment is switched.
        tv_tuwen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setback(iv_tuwen, tv_tuwen);
                showfragment(4);
            }
        });

        // Tab 3 is the review fragment.
        tv_pinglun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setback(iv_pinglun, tv_pinglun);
                showfragment(3);
            }
        });

    }

    /**
     * Refreshes promotionId and the ordered flag from the intent and works out the login state
     * once; a later login does not change logined.
     */
    @Override
    protected void initData() {
        Intent intent = getIntent();
        if(intent !=null&&intent.hasExtra("promotionId"))
            promotionId = intent.getStringExtra("promotionId");
        if(intent !=null&&intent.hasExtra("ordered"))
            ordered = intent.getBooleanExtra("ordered",false);
        // A member number that is null or empty counts as logged out.
        if(HLApplication.loginUser!=null&&HLApplication.loginUser.memberno!=null&&!"".equals(HLApplication.loginUser.memberno)){
            logined = true;
        }

    }

    /**
     * Hides both fragments, then shows the one for code 3 (reviews) or 4 (image and text),
     * creating it first if it is null. Any other code leaves both hidden.
     */
    @Override
    public void showfragment(int fragment) {

        // A new transaction per call, committed at the end, so the hide and the show take effect
        // together.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (pinglunFragment != null)
            fragmentTransaction.hide(pinglunFragment);
        if (tuwenFragment != null)
            fragmentTransaction.hide(tuwenFragment);

        switch (fragment) {
            case 3:
                if (pinglunFragment != null)
                    fragmentTransaction.show(pinglunFragment);
                else {
                    pinglunFragment = new PinglunFragment(goodsid, orgid);
                    fragmentTransaction.add(R.id.ll_mains, pinglunFragment);
                }
                break;
            case 4:
                if (tuwenFragment != null)
                    fragmentTransaction.show(tuwenFragment);
                else {
                    tuwenFragment = new TuwenFragment(goodsid, orgid);
                    fragmentTransaction.add(R.id.ll_mains, tuwenFragment);
                }
                break;

        }
        fragmentTransaction.commit();
    }

    /**
     * Turns both tabs' indicators off and their labels gray (0x333333), then marks the given pair
     * blue (0x57A3F1) with a visible indicator.
     */
    @Override
    public void setback(ImageView iv, TextView tv) {
        iv_tuwen.setVisibility(View.GONE);
        iv_pinglun.setVisibility(View.GONE);
        tv_tuwen.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        tv_pinglun.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        tv.setTextColor(Color.rgb(0x57, 0xa3, 0xf1));
        iv.setVisibility(View.VISIBLE);
    }

    /**
     * Re-fetching on every resume means coming back, for example from login or ordering, reloads
     * the data, fragments and button.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getSpDetailData();
    }

    /**
     * 团购详情没有收藏按钮（父类的收藏控件在这里没有取过），不查收藏状态
     */
    @Override
    public void iscollect() {
    }

    /**
     * Closes the share panel on rotation or other config changes if one was created.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (shareAction != null) {
            shareAction.close();
        }
    }

    /**
     * Loads the promotion detail. On success it fills views first, then sets orgid and goodsid,
     * then rebuilds the fragments and the button, which both read those two fields.
     */
    private void getSpDetailData() {
        new OptData<TgDetailBean>(thisActivity).readDataf(new QueryData<TgDetailBean> () {
            @Override
            public void showData(TgDetailBean t) {
                if (t != null) {
                    // A failed reply shows the server message when present; a null reply or a null
                    // data block changes nothing.
                    if(t.isok()) {
                        if (t.data != null) {
                            setSpDetailData(t.data);
                            // Comes from application state rather than the reply, so the shop
                            // shown matches the last shop the user chose.
                            orgid = HLApplication.lastORGID;
                            goodsid = t.data.skuCode;
                            initFragment();
                            initBtn(t.data);

                        }
                    }
                    else{
                        if(t.getMsg()!=null)
                            ShowUtil.showToast(thisActivity, t.getMsg());
                    }
                }
            }
            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest();
                Map<String, Object> values = new HashMap<>();

                values.put("promotionId",promotionId);
                // An anonymous user is sent as an empty buyerCode rather than left out.
                if(HLApplication.loginUser != null && HLApplication.loginUser.memberno != null){
                    values.put("buyerCode", HLApplication.loginUser.memberno);
                }else {
                    values.put("buyerCode", "");
                }
                return httpNetRequest.connect("https://api.groupbuy.example/groupBuying/queryDetail.htm", Urls.setdatas(values, thisActivity));
            }
        },TgDetailBean.class);
    }

    /**
     * Sets the bottom button for activeState "1" (opening soon, inert), "2" (can join) or any
     * other value. A null activeState throws NullPointerException, because Java's switch on a
     * String cannot take null.
     */
    protected void initBtn(final TgDetailBeanItem data) {
        switch (data.activeState){
            case "1":
                tv_bottom_btn.setText("即将开团");
                tv_bottom_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                break;
            case "2":
                tv_bottom_btn.setText("我要参团");
                tv_bottom_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (HLApplication.loginUser != null) {
                            // gbRecordStatus was captured when the detail loaded: "0" sends the
                            // join request, any other value goes straight to the joined look.
                            if ("0".equals(data.gbRecordStatus)) {
                                tv_bottom_btn.setText("我要参团");
                                queryJoin();
                            }else{
                                setJoinedStatus();
                            }

                        }else{
                            ShowUtil.showToast(thisActivity,"请先登录");
                            Intent intent = new Intent(thisActivity, LoginActivity.class);
                            startActivity(intent);
                        }
                    }
                });

                break;
            default:
                // Ordering is offered only to a login user whose gbRecordStatus is not "0".
                // Otherwise the ended state is shown.
                if (HLApplication.loginUser != null && !"0".equals(data.gbRecordStatus)) {
                    // ordered comes only from the launching intent, so the label depends on how
                    // this screen was opened.
                    if(ordered){
                        tv_bottom_btn.setText("参团成功,已下单");
                            tv_bottom_btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(thisActivity,MyDdxqActivity.class);
                                    // The order detail screen gets the promotionId under the
                                    // "recordid" key, tagged "5" as a group-buy order.
                                    intent.putExtra("recordid", data.promotionId);
                                    intent.putExtra("sptag", "5");
                                    startActivity(intent);
                                }
                            });
                    }else{
                        tv_bottom_btn.setText("参团成功,去购买");
                        tv_bottom_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Uses the logined flag from initData; with it false, the login
                                // screen is opened for a result with request code 1.
                                if (logined) {
                                    Intent intent = new Intent(thisActivity, QuerenActivity.class);
                                    intent.putExtra("goodsid", goodsid);
                                    intent.putExtra("spxxnum", "1");
                                    intent.putExtra("sptag", "5");
                                    intent.putExtra("orgid", orgid);
                                    intent.putExtra("goods", setjson(data));
                                    intent.putExtra("price", data.skuCostPrice);
                                    startActivity(intent);
                                } else {
                                    ShowUtil.showToast(thisActivity, "请先登录");
                                    Intent intent = new Intent(thisActivity, LoginActivity.class);
                                    startActivityForResult(intent, 1);
                                }
                            }
                        });
                    }
                } else {
                    // Reached when activeState is neither "1" nor "2" and the user is either
                    // logged out or has gbRecordStatus "0".
                    tv_bottom_btn.setText("已结束");
                    tv_bottom_btn.setTextColor(ContextCompat.getColor(this, R.color.black));
                    tv_bottom_btn.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_gray));
                    tv_bottom_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                }
                break;
        }
    }

    /**
     * Posts the shop id, promotionId and buyer code to the join endpoint; a reply with data shows
     * a success toast and the joined button.
     */
    protected void queryJoin(){
        new OptData<TgDetailBean>(thisActivity).readDataf(new QueryData<TgDetailBean> () {
            @Override
            public void showData(TgDetailBean t) {
                if (t != null) {
                    if(t.isok()) {
                        if (t.data != null) {
                            ShowUtil.showToast(thisActivity, "参团成功");
                            setJoinedStatus();
                        }
                    }
                    else{
                        if(t.getMsg()!=null)
                            ShowUtil.showToast(thisActivity, t.getMsg());
                    }
                }
            }
            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest();
                Map<String, Object> values = new HashMap<>();
                // Uses the application's last shop id directly, the same source initBtn's later
                // order relies on through orgid.
                values.put("orgid", HLApplication.lastORGID);
                values.put("promotionId",promotionId);
                if(HLApplication.loginUser != null && HLApplication.loginUser.memberno != null){
                    values.put("buyerCode", HLApplication.loginUser.memberno);
                }else {
                    values.put("buyerCode", "");
                }
                return httpNetRequest.connect("https://api.groupbuy.example/groupBuying/addGroupbuyingRecord.htm", Urls.setdatas(values, thisActivity));
            }
        },TgDetailBean.class);
    }

    /**
     * Greys out the main button with an inert listener and reveals the secondary button, which
     * also has an inert listener.
     */
    public void setJoinedStatus(){
        tv_bottom_btn.setText("已参团");
        tv_bottom_btn.setTextColor(ContextCompat.getColor(this, R.color.black));
        tv_bottom_btn.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_gray));
        tv_bottom_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        tv_bottom_btn_lr.setVisibility(View.VISIBLE);
        tv_bottom_btn_lr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Copies the reply's non-null fields into the views; missing fields leave whatever the views
     * held before.
     */
    protected void setSpDetailData(TgDetailBeanItem data) {

        if (data.orgPicList != null && data.orgPicList.size() > 0) {
            ArrayList<Imglist> picList = new ArrayList<>();
            // Wraps each picture URL in an Imglist, because ViewPageUtil takes that type for the
            // pager and its dot indicator.
            for(int i = 0;i<data.orgPicList.size();i++){
                Imglist imgBean = new Imglist();
                imgBean.setImgurl(data.orgPicList.get(i));
                picList.add(imgBean);
            }
            new ViewPageUtil(this,viewpage_tg,point_view_bottom_tg,picList);
        }

        if (data.skuName != null) {
            tv_sp_name_tg.setText(data.skuName);
        }
        // Shows a range from group price to cost price; for example 9.9 and 19.9 display as
        // "￥9.9-￥19.9".
        if (data.groupBuyingPrice != null && data.skuCostPrice != null) {
            tv_sp_price_tg.setText("￥" + data.groupBuyingPrice+"-￥"+data.skuCostPrice);
        }
        if (data.effectiveTime != null && !"".equals(data.effectiveTime)) {
            // The countdown gets the milliseconds until the start time; for example, a start 90
            // seconds from now passes 90000, and a start already past gives a negative value.
            long nowTimeZone = new Date().getTime();
            long startTimeZone = Long.parseLong(DateUtils.getTimeStamp(data.effectiveTime));
            djtime_tg.init(startTimeZone-nowTimeZone);
        }
        if (data.regionname != null) {
            tv_regionname_tg.setText(data.regionname);
        }
        if (data.skuPicUrl != null && !"".equals(data.skuPicUrl)) {
            ImageLoader.getInstance().displayImage(data.skuPicUrl,iv_shopname_tg);
        }
        if(data.orgname!=null&&!"".equals(data.orgname)){
            tv_shopname_tg.setText(data.orgname);
        }
        // regionname fills both the region label (whenever non-null) and the address line (only
        // when non-empty).
        if(data.regionname!=null&&!"".equals(data.regionname)){
            tv_dizhi_tg.setText(data.regionname);
        }

    }

    /**
     * Builds the cart-style order JSON the confirmation screen receives: status "1", and a data
     * array holding one shop with one spxxList item, quantity 1, delivery "1,2".
     */
    public String setjson(TgDetailBeanItem data) {
        if(data!=null) {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            JSONObject shopJson = new JSONObject();
            JSONArray spxxArray = new JSONArray();
            JSONObject spxxJson = new JSONObject();
            try {
                jsonObject.put("status", "1");
                jsonObject.put("data", jsonArray);
                // Inner objects are placed into their arrays before they are filled, which works
                // because JSONArray keeps the object reference.
                jsonArray.put(0, shopJson);
                shopJson.put("orgname", data.orgname);
                shopJson.put("spxxList", spxxArray);
                spxxArray.put(0, spxxJson);
                spxxJson.put("orgname", data.orgname);
                spxxJson.put("picpath", data.skuPicUrl);
                spxxJson.put("spxxname", data.skuName);
                spxxJson.put("spxxprice", data.skuCostPrice);
                // With a quantity of 1, the total equals the unit cost price; for example, a cost
                // of 19.9 gives a total of 19.9.
                spxxJson.put("totalprice", data.skuCostPrice);
                spxxJson.put("delivery", "1,2");
                spxxJson.put("spxxnum","1");
                spxxJson.put("totalnum","1");
                spxxJson.put("spxxorgid", orgid);
                spxxJson.put("spxxno",goodsid);
                return jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Returns an empty string when data is null or a put throws JSONException.
        return "";
    };
}
