/*
 * Shows one product's detail screen: ZonglanFragment at the top, a tab bar that swaps the lower
 * area among TuwenFragment, GuigeFragment, PinglunFragment and LianxiFragment, and a bottom bar
 * for favorites, cart, buying and sharing. initView reads the product and shop ids from intent
 * extras. onResume then refreshes the favorite state, the cart badge and the shop status. Every
 * server call is an OptData request: its callData sends a map through Urls.setdatas, and its
 * showData updates views from the parsed bean or ignores a null. Buying reads the quantity from
 * ZonglanFragment.tv_numb and passes the product to QuerenActivity as JSON built by setjson.
 */
package com.example.huilin.gouwu;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.estewardslib.base.Base1Activity;
import com.example.estewardslib.util.Header;
import com.example.estewardslib.util.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.example.huilin.BaseBean;
import com.example.huilin.Defaultcontent;
import com.example.huilin.HLApplication;
import com.example.huilin.LoginActivity;
import com.example.huilin.ShareHZGDialog;
import com.example.huilin.gouwu.bean.GoodsDetailItem;
import com.example.huilin.gouwu.bean.GouwucheBean;
import com.example.huilin.gouwu.bean.JoingwcBean;
import com.example.huilin.gouwu.bean.SuccessBean;
import com.example.huilin.gouwu.bean.TokenBean;
import com.example.huilin.gouwu.bean.VipShopBean;
import com.example.huilin.gouwu.dialog.GouwucheDialog;
import com.example.huilin.gouwu.goodsdetailfragment.GuigeFragment;
import com.example.huilin.gouwu.goodsdetailfragment.LianxiFragment;
import com.example.huilin.gouwu.goodsdetailfragment.PinglunFragment;
import com.example.huilin.gouwu.goodsdetailfragment.TuwenFragment;
import com.example.huilin.gouwu.goodsdetailfragment.ZonglanFragment;
import com.example.huilin.url.Urls;
import com.example.huilin.util.HeadHoverScrollView2;
import com.example.huilin.util.ViewParams;
import com.example.huilin.util.WindowParamBean;
import com.example.huilin.wode.ActivityCollector;
import com.example.huilin.wode.GouwuSearchShopActivity;
import com.example.huilin.wode.MyGouwucheActivity;
import com.example.huilin.wode.bean.MyVipShopDefaultDataBean;
import com.example.huilin.wode.bean.MyVipShopUpdateBean;
import com.example.huilin.wode.util.MyUserInfoUtil;
import com.zensavan.huilin.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Overrides the Base1Activity hooks getLayoutId, initView, setListener and initData. setListener
 * attaches listeners to scrollview, tv_buy, the tab labels and other views that initView looks up,
 * so initView has to run before it.
 */
public class GoodsDetailActiviy extends Base1Activity {
    /**
     * Queue token stored by gettoken and sent on to QuerenActivity. It stays "" until a gettoken
     * reply carries a usable token, and canbuy forwards whatever value it holds at that moment.
     */
    private String token = "";
    /**
     * Set from the "promotionId" extra in initView and left as "" when the extra is absent. It is
     * sent by canbuy and appended to the share link.
     */
    private String promotionId = ""; //营销活动id
    /**
     * This is the activity itself, used as the Context for requests, toasts and intents.
     */
    private Activity thisActivity = this;
    /**
     * Static, so it holds the view of whichever instance last ran initView. setListener registers
     * the hover-tab scroll listener on it.
     */
    public static HeadHoverScrollView2 scrollview;
    private ImageView iv_index_bottom; //回到顶部
    private ImageView iv_twxq_line; //顶部选项卡上面的线控件
    private ImageView iv_gouwuche, iv_zonglan, iv_tuwen, iv_guige, iv_pinglun, iv_lianxi;
    public static TextView tv_gouwuche;
    private TextView tv_shoucang, tv_zonglan, tv_tuwen, tv_guige, tv_pinglun, tv_lianxi;
    private LinearLayout ll_main;
    private RelativeLayout rl_shoucang;
    private AlertDialog dialog;
    GoodsDetailItem goodsDetailItem;

    public static TextView tv_bottom_btn, tv_bottom_btn_lr; //底部按钮
    public static LinearLayout ll_bottom_tg; //底部按钮组

    /**
     * Cart badge. getgouwuchenumb hides it for a count of 0 and caps its text at "99".
     */
    public static TextView tv_gwcnumb; //购物车个数
    public RelativeLayout navi_bar;
    private LinearLayout ll_gwc, ll_liuyan;
    public static RelativeLayout rl_all, rl_bottom;

    public static ImageView iv_lines;
    public static RelativeLayout rl_guige;
    /**
     * Static flag that is assigned only when the "ordered" extra is present, so otherwise it keeps
     * the value left by an earlier instance.
     */
    public static boolean ordered = false;

    //引入选项卡
    private LinearLayout ll_txqx_xuanting, ll_checks_parent, ll_checks;
    //设置头部的距离
    private int headHoverLayoutTop;
    private int oldScrollY;
    //返回上一个页面的控件
    private ImageView iv_back_left;
    private ImageView tv_head_right;

    /**
     * Obtained once when the object is built. The setup transaction in initView and every
     * showfragment transaction go through this manager.
     */
    FragmentManager fragmentManager = getFragmentManager();
    FragmentTransaction fragmentTransaction;
    private ZonglanFragment zonglanFragment;
    private GuigeFragment guigeFragment;
    private LianxiFragment lianxiFragment;
    private PinglunFragment pinglunFragment;
    private TuwenFragment tuwenFragment;
    /**
     * goodsid and orgid come from intent extras in initView and key almost every request here.
     * spname and spimgurl are used only for the share content.
     */
    private String goodsid, orgid, spname, spimgurl;
    public static TextView tv_buy;
    public static TextView tv_bottom;

    public static ImageView iv_shoucang;
    MyUserInfoUtil infoUtil;

    /*0未收藏1 收藏*/
    private int sfshoucang;
    public static RelativeLayout rl_pinglun; //评论布局
    private RelativeLayout rl_gooddetail_main; //商品详情总布局
    private TextView tv_vip_over_return_btn; //返回首页购物按钮
    private LinearLayout ll_vip_over; //商品详情下架布局

    /**
     * Set by share() and kept so that onConfigurationChanged can close an open share panel. It is
     * null until the first share.
     */
    private ShareAction shareAction;


    @Override
    protected int getLayoutId() {

        return R.layout.acitvity_goodsdetail;
    }

    /**
     * 根据企业选择商品 是否可购买
     */
    public void canbuys() {
        // Asks the server whether this product can be bought from shop orgid and sends no member
        // id. Only an ok reply goes on to gettoken for a queue token. A refused reply shows the
        // server message, and a null reply does nothing.
        new OptData<BaseBean>(thisActivity).readDataf(new QueryData<BaseBean>() {

            @Override
            public void showData(BaseBean t) {
                if (t != null) {
                    if (t.isok()) {

                        gettoken();
                    } else {
                        ShowUtil.showToast(thisActivity, t.getMsg());
                    }
                }
            }

            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest();
                Map<String, Object> values = new HashMap<String, Object>();
                values.put("spxxno", goodsid);
                values.put("orgid", orgid);
                return httpNetRequest.connect("https://app.mall.example/shelves/checkMsDate.htm", Urls.setdatas(values, thisActivity));
            }

        }, BaseBean.class);
    }

    /**
     * 根据企业选择商品 是否可购买
     */
    public void canbuy() {
        // Checks the member's buying authority for promotionId, using the quantity currently shown
        // in ZonglanFragment.tv_numb. On an ok reply it re-reads sptag from the overview bean, and
        // only for "7" opens QuerenActivity and closes the shared dialog. A successful check for
        // any other sptag does nothing.
        new OptData<BaseBean>(thisActivity).readDataf(new QueryData<BaseBean>() {

            @Override
            public void showData(BaseBean t) {
                if (t != null) {
                    if (t.isok()) {

                        if ("7".equals(zonglanFragment.getGoodsDetailBean().getData().getSptag())) {
                            Intent intent = new Intent(thisActivity, QuerenActivity.class);
                            intent.putExtra("goodsid", goodsid);
                            intent.putExtra("sptag", "7");
                            intent.putExtra("token", token);
                            intent.putExtra("orgid", orgid);
                            intent.putExtra("promotionId", promotionId);
                            // setjson has to run before the price extra is read, because setjson
                            // reloads goodsDetailItem from the overview fragment and the price is
                            // taken from goodsDetailItem.
                            intent.putExtra("goods", setjson());
                            intent.putExtra("spxxnum", ZonglanFragment.tv_numb.getText().toString());
                            intent.putExtra("price", goodsDetailItem.getPrice() + "");
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    } else {
                        ShowUtil.showToast(thisActivity, t.getMsg());
                    }
                }
            }

            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest();
                Map<String, Object> values = new HashMap<String, Object>();
                values.put("username", HLApplication.loginUser.memberno);
                values.put("orgid", orgid);
                values.put("promotionId", promotionId);
                values.put("buyCount", ZonglanFragment.tv_numb.getText().toString());
                return httpNetRequest.connect("https://app.mall.example/shoppingcart/checkSeckillAuthority.htm", Urls.setdatas(values, thisActivity));
            }

        }, BaseBean.class);
    }

    /**
     * 埋点数据
     */
    public void tongji() {
        // Tracking call whose response is ignored. memberno is sent empty when no one is logged
        // in.
        new OptData<BaseBean>(this).readDataf(new QueryData<BaseBean>() {
            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest();
                Map<String, Object> values = new HashMap<String, Object>();
                values.put("orgid", HLApplication.lastORGID);
                values.put("memberno", HLApplication.loginUser != null ? HLApplication.loginUser.memberno : "");
                values.put("visitequipment", "android-sp");
                return httpNetRequest.connect(Urls.url_tongji, Urls.setdatas(values, GoodsDetailActiviy.this));
            }

            @Override
            public void showData(BaseBean t) {
            }
        }, BaseBean.class);
    }

    @Deprecated
    @Override
    protected void initView() {
        //埋点
        tongji();
        ActivityCollector.getinstence().addgouwuActivity(thisActivity);
        if (getIntent().getStringExtra("promotionId") != null) {
            promotionId = getIntent().getStringExtra("promotionId");
        }
        // Whichever read runs, promotionId stays "" when the extra is missing. ordered is static,
        // so it is overwritten only when the "ordered" extra exists.
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("promotionId")) {
                promotionId = intent.getStringExtra("promotionId");
            }
            if (intent.hasExtra("ordered")) {
                ordered = intent.getBooleanExtra("ordered", false);
            }
        }

        mHeader = new Header(thisActivity, thisActivity);
        // One non-cancelable dialog is reused. The sptag "7" confirmation from the bottom button
        // and the queue dialog in gettoken each replace its content view, so it can only be closed
        // by the buttons wired inside that content.
        dialog = new AlertDialog.Builder(this).setCancelable(false).create();
        ll_bottom_tg = (LinearLayout) findViewById(R.id.ll_bottom_tg);
        tv_bottom_btn = (TextView) findViewById(R.id.tv_bottom_btn);
        tv_bottom_btn.setTextColor(getResources().getColor(R.color.white));
        tv_bottom_btn_lr = (TextView) findViewById(R.id.tv_bottom_btn_lr);
        navi_bar = (RelativeLayout) findViewById(R.id.navi_bar);
        iv_index_bottom = (ImageView) findViewById(R.id.iv_index_bottom);

        iv_twxq_line = (ImageView) findViewById(R.id.iv_twxq_line);
        //用来控制头部选项卡的显示和消失
        ll_txqx_xuanting = (LinearLayout) findViewById(R.id.ll_txqx_xuanting);
        ll_checks_parent = (LinearLayout) findViewById(R.id.ll_checks_parent);//父布局
        ll_checks = (LinearLayout) findViewById(R.id.ll_checks);//选项卡

        rl_all = (RelativeLayout) findViewById(R.id.rl_all);
        // rl_all starts INVISIBLE rather than GONE, so it keeps its layout space while hidden.
        rl_all.setVisibility(View.INVISIBLE);

        ll_gwc = (LinearLayout) findViewById(R.id.ll_gwc);
        ll_liuyan = (LinearLayout) findViewById(R.id.ll_liuyan);
        tv_gwcnumb = (TextView) findViewById(R.id.tv_gwcnumb);
        iv_lines = (ImageView) findViewById(R.id.iv_lines);

        scrollview = (HeadHoverScrollView2) findViewById(R.id.scrollview);
        rl_guige = (RelativeLayout) findViewById(R.id.rl_guige);
        rl_bottom = (RelativeLayout) findViewById(R.id.rl_bottom);
        iv_back_left = (ImageView) findViewById(R.id.iv_back_left); //顶部返回上一级按钮
        tv_head_right = (ImageView) findViewById(R.id.tv_head_right); //头部的分享按钮
        tv_bottom = (TextView) findViewById(R.id.tv_bottom);

        rl_pinglun = (RelativeLayout) findViewById(R.id.rl_pinglun);

        tv_vip_over_return_btn = (TextView) findViewById(R.id.tv_vip_over_return_btn);
        ll_vip_over = (LinearLayout) findViewById(R.id.ll_vip_over);
        rl_gooddetail_main = (RelativeLayout) findViewById(R.id.rl_gooddetail_main);

        ll_gwc.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An empty user id from MyUserInfoUtil counts as not logged in. LoginActivity is
                // started with request code 1, and its result reaches onActivityResult, which only
                // forwards it to the share SDK.
                if (infoUtil.getuserid().equals("")) {
                    ShowUtil.showToast(thisActivity, "请先登录");
                    Intent intent = new Intent(thisActivity, LoginActivity.class);
                    startActivityForResult(intent, 1);
                } else {
                    Intent intent = new Intent(GoodsDetailActiviy.this, MyGouwucheActivity.class);
                    startActivity(intent);
                }

            }
        });
        tv_bottom.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (infoUtil.getuserid().equals("")) {
                    ShowUtil.showToast(thisActivity, "请先登录");
                    Intent intent = new Intent(thisActivity, LoginActivity.class);
                    startActivityForResult(intent, 1);
                } else {
                    // The bottom button branches on the overview's sptag. "7" opens a confirm
                    // dialog whose OK runs canbuy. "6" goes through canbuys and then gettoken. Any
                    // other sptag does nothing on tap.
                    if (zonglanFragment.getGoodsDetailBean().getData().getSptag().equals("7")) {
                        dialog.show();
                        // setContentView comes after show() because AlertDialog installs its own
                        // layout when it is first shown; calling it earlier would be overwritten.
                        dialog.setContentView(R.layout.dialog_exit);
                        Window window = dialog.getWindow();
                        TextView dialog_content_text = (TextView) window
                                .findViewById(R.id.dialog_content_text);
                        ImageView iv_close = (ImageView) window.findViewById(R.id.iv_close);
                        iv_close.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog_content_text.setText("此商品为总部秒杀商品，购买后需到购买的会员店自提，是否购买？");
                        final TextView ok_btn_layout = (TextView) window
                                .findViewById(R.id.dialog_ok_btn_txt);
                        ok_btn_layout.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                                canbuy();
                            }
                        });
                        final TextView cancle_btn_layout = (TextView) window
                                .findViewById(R.id.dialog_cancle_btn_txt);
                        cancle_btn_layout.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                                dialog.dismiss();
                                // Cancel closes the dialog and also finishes the detail screen,
                                // not just the dialog.
                                finish();
                            }
                        });

                    } else if (zonglanFragment.getGoodsDetailBean().getData().getSptag().equals("6")) {
                        canbuys();
                    }
                }
            }
        });
        iv_back_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        //头部的分享按钮
        tv_head_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                share();
            }
        });

        // infoUtil is created after the listeners above are registered. Those listeners read it
        // only when clicked, by which time it is set.
        infoUtil = new MyUserInfoUtil(thisActivity);
        goodsid = getIntent().getStringExtra("goodsid");
        orgid = getIntent().getStringExtra("orgid");
        spname = getIntent().getStringExtra("spname");
        spimgurl = getIntent().getStringExtra("spimgurl");
        Log.i("GoodsDetailACTivity", goodsid + "    " + orgid);
        iv_gouwuche = (ImageView) findViewById(R.id.iv_gouwuche);
        tv_gouwuche = (TextView) findViewById(R.id.tv_gouwuche);
        tv_shoucang = (TextView) findViewById(R.id.tv_shoucang);
        ll_main = (LinearLayout) findViewById(R.id.ll_main);
        rl_shoucang = (RelativeLayout) findViewById(R.id.rl_shoucang);
        iv_zonglan = (ImageView) findViewById(R.id.iv_zonglan);
        iv_shoucang = (ImageView) findViewById(R.id.iv_shoucang);
        iv_tuwen = (ImageView) findViewById(R.id.iv_tuwen);
        iv_guige = (ImageView) findViewById(R.id.iv_guige);
        iv_pinglun = (ImageView) findViewById(R.id.iv_pinglun);
        iv_lianxi = (ImageView) findViewById(R.id.iv_lianxi);
        tv_zonglan = (TextView) findViewById(R.id.tv_zonglan);
        tv_tuwen = (TextView) findViewById(R.id.tv_tuwen);
        tv_guige = (TextView) findViewById(R.id.tv_guige);
        tv_pinglun = (TextView) findViewById(R.id.tv_pinglun);
        tv_lianxi = (TextView) findViewById(R.id.tv_lianxi);
        tv_buy = (TextView) findViewById(R.id.tv_buy);
        iv_shoucang.setEnabled(false);
        tv_buy.setEnabled(false);
        tv_gouwuche.setEnabled(false);
        tv_bottom.setEnabled(false);

        // TuwenFragment, PinglunFragment and GuigeFragment are added to ll_mains in one
        // transaction and all start hidden. LianxiFragment is not created here; showfragment(2)
        // creates it on first use.
        fragmentTransaction = fragmentManager.beginTransaction();
        tuwenFragment = new TuwenFragment(goodsid, orgid);
        pinglunFragment = new PinglunFragment(goodsid, orgid);
        guigeFragment = new GuigeFragment();
        fragmentTransaction.add(R.id.ll_mains, tuwenFragment).add(R.id.ll_mains, pinglunFragment).add(R.id.ll_mains, guigeFragment).hide(tuwenFragment).hide(pinglunFragment).hide(guigeFragment);
        fragmentTransaction.commit();
        // showfragment(5) adds ZonglanFragment to the separate ll_main container, then
        // showfragment(4) reveals TuwenFragment. showfragment never hides ZonglanFragment, so it
        // stays on screen whichever tab is chosen.
        showfragment(5);
        showfragment(4);

        // Highlights the tuwen tab to match the fragment that showfragment(4) just revealed.
        setback(iv_tuwen, tv_tuwen);
        ll_liuyan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infoUtil.getuserid().equals("")) {
                    ShowUtil.showToast(thisActivity, "请先登录");
                    Intent intent = new Intent(thisActivity, LoginActivity.class);
                    startActivityForResult(intent, 1);
                } else {
                    Intent intent = new Intent(GoodsDetailActiviy.this, HYDliuyanActivity.class);
                    intent.putExtra("orgid", orgid);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Builds the share link from a page picked by Urls.isTest and the overview's sptag ("7", "9"
     * or any other). It then appends orgid, spxxno and promotionId, hands name, shop name, link
     * and image to Defaultcontent, and opens the share panel.
     */
    public void share() {
        String url = "";
        if (Urls.isTest) {
            if ("https://app.mall.example".contains("prep")) {
                if (zonglanFragment.getGoodsDetailBean().getData().getSptag().equals("7")) {
                    //秒杀商品
                    url = "http://preph5.mall.example/hl_front/shopping/seckillDetail.xhtml";
                } else if (zonglanFragment.getGoodsDetailBean().getData().getSptag().equals("9")) {
                    url = "http://preph5.mall.example/hl_front/activity/stepBuy/detail.html";
                } else {
                    url = "http://preph5.mall.example/hl_front/shopping/detail.html";
                }
            } else {
                if (zonglanFragment.getGoodsDetailBean().getData().getSptag()
                        .equals("7")) {
                    //秒杀商品
                    url = "https://testpos.mall.example/hl_front/shopping/seckillDetail.xhtml";
                } else if ((zonglanFragment.getGoodsDetailBean().getData().getSptag().equals("9"))) {
                    url = "http://preph5.mall.example/hl_front/activity/stepBuy/detail.html";//测试使用预上线链接
                } else {
                    url = "https://testpos.mall.example/hl_front/shopping/detail.html";
                }
            }

        } else {
            if (zonglanFragment.getGoodsDetailBean().getData().getSptag()
                    .equals("7")) {
                //秒杀商品
                url = "https://wsc.mall.example/shopping/seckillDetail.xhtml";
            } else if ((zonglanFragment.getGoodsDetailBean().getData().getSptag().equals("9"))) {
                url = "http://wsc.mall.example/activity/stepBuy/detail.html";
            } else {
                url = "https://wsc.mall.example/shopping/detail.html";
            }
        }
        // For orgid "12", goodsid "A1" and promotionId "", the link ends in
        // "?orgid=12&spxxno=A1&promotionId=".
        String url_detailshare = url + "?orgid=" + orgid + "&spxxno=" + goodsid + "&promotionId=" + promotionId;
        // A missing or empty name from the intent is filled from the overview fragment's spname
        // and stays in the field, so later shares reuse it.
        if ((spname == null || "".equals(spname)) && zonglanFragment != null) {
            spname = zonglanFragment.spname;
        }

        // The overview's shopname is preferred. When it is "", the app-wide
        // HLApplication.lastORGNAME is used instead.
        if (zonglanFragment != null && !"".equals(zonglanFragment.shopname)) {
            Defaultcontent.shareDpShangpingDetail(spname, zonglanFragment.shopname, url_detailshare, spimgurl);
        } else {
            Defaultcontent.shareDpShangpingDetail(spname, HLApplication.lastORGNAME, url_detailshare, spimgurl);
        }

        shareAction = new ShareHZGDialog(this).showDialog();
        shareAction.open();

    }

    public String getOrgid() {
        return orgid;
    }

    /**
     * setOrgid and setGoodsid affect only later requests and shares. TuwenFragment and
     * PinglunFragment were already given the earlier values in their constructors.
     */
    public void setOrgid(String orgid) {
        this.orgid = orgid;
    }

    public String getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    @Deprecated
    @Override
    protected void setListener() {

        // smoothScrollTo(0, 0) animates back to the top. The scroll listener below shows this
        // button only after the page has scrolled past one window height.
        iv_index_bottom.setOnClickListener(new View.OnClickListener() //回到顶部
        {
            @Override
            public void onClick(View v) {
                ((HeadHoverScrollView2) findViewById(R.id.scrollview)).smoothScrollTo(0, 0);
            }
        });


        scrollview.setOnScrollChanged(new HeadHoverScrollView2.OnScrollChanged() {
            @Override
            public void onScroll(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // Read on every scroll event because the line's position is only final after
                // layout. If its bottom is at 800 px, scrollY 900 moves the tab bar into the
                // floating header and scrollY 700 moves it back inline.
                headHoverLayoutTop = iv_twxq_line.getBottom();

                // The threshold is the window height reported by ViewParams. For a 1920 px tall
                // window, the back-to-top button appears from scrollY 1921 and hides again at 1920
                // or less.
                WindowParamBean windowParamBean = new ViewParams().getWindowWidthAndHeight(GoodsDetailActiviy.this);

                if (scrollY > windowParamBean.height) {
                    iv_index_bottom.setVisibility(View.VISIBLE);
                } else {
                    iv_index_bottom.setVisibility(View.GONE);
                }
                //控制头部选项卡的显示和消失
                if (scrollY < headHoverLayoutTop) {
                    // The parent check limits this to one move per threshold crossing. Because
                    // addView throws for a view that still has a parent, ll_checks is always
                    // removed from its old parent before it is added to the new one.
                    if (ll_checks.getParent() != ll_checks_parent) {
                        ll_txqx_xuanting.removeView(ll_checks);
                        // The floating header has no background while it is empty and gets the
                        // gray background only while it holds the tabs.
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

        iv_gouwuche.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (infoUtil.getuserid().equals("")) {
                    ShowUtil.showToast(thisActivity, "请先登录");
                    Intent intent = new Intent(thisActivity, LoginActivity.class);
                    startActivityForResult(intent, 1);
                } else {
                    Intent intent = new Intent(thisActivity, MyGouwucheActivity.class);
                    startActivity(intent);
                }
            }
        });
        // Unlike the cart icon, which opens the cart screen, this button adds the current quantity
        // to the cart through joingwc.
        tv_gouwuche.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (infoUtil.getuserid().equals("")) {
                    ShowUtil.showToast(thisActivity, "请先登录");
                    Intent intent = new Intent(thisActivity, LoginActivity.class);
                    startActivityForResult(intent, 1);
                } else {
                    joingwc();
                }
            }
        });
        rl_shoucang.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (infoUtil.getuserid().equals("")) {
                    ShowUtil.showToast(thisActivity, "请先登录");
                    Intent intent = new Intent(thisActivity, LoginActivity.class);
                    startActivityForResult(intent, 1);
                } else {
                    // sfshoucang picks the request: 0 adds a favorite and any other value removes
                    // it. The flag itself changes only when the server confirms.
                    if (sfshoucang == 0) {
                        getshoucang();
                    } else {
                        getqxshoucang();
                    }
                }
            }
        });
        tv_buy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (infoUtil.getuserid().equals("")) {
                    ShowUtil.showToast(thisActivity, "请先登录");
                    Intent intent = new Intent(thisActivity, LoginActivity.class);
                    startActivityForResult(intent, 1);
                } else {
                    // This check reads goodsDetailItem as the last setjson call left it, which can
                    // still be null on the first tap. setjson below reloads it before the price
                    // extra is read.
                    if (goodsDetailItem != null) {
                        if (goodsDetailItem.getSptag() != null) {

                            if (goodsDetailItem.getSptag().equals("3"))
                            {
                                zonglanFragment.getHuobaorexiao(goodsDetailItem);
                            }

                        }

                    }

                    // The purchase goes ahead only if tv_buy is clickable at this point, which is
                    // after the sptag "3" call has already run.
                    if (tv_buy.isClickable()) {
                        Intent intent = new Intent(thisActivity, QuerenActivity.class);
                        intent.putExtra("goodsid", goodsid);
                        intent.putExtra("spxxnum", ZonglanFragment.tv_numb.getText().toString());
                        intent.putExtra("sptag", zonglanFragment.getGoodsDetailBean().getData().getSptag());
                        intent.putExtra("orgid", orgid);
                        intent.putExtra("goods", setjson());
                        intent.putExtra("price", goodsDetailItem.getPrice() + "");
                        startActivity(intent);
                    }
                }
            }
        });
        // Numbers for showfragment are 1 GuigeFragment, 2 LianxiFragment, 3 PinglunFragment, 4
        // TuwenFragment and 5 ZonglanFragment. Each tab first highlights its own pair through
        // setback.
        tv_zonglan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                setback(iv_zonglan, tv_zonglan);
                showfragment(5);
            }
        });
        tv_tuwen.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                setback(iv_tuwen, tv_tuwen);
                showfragment(4);
            }
        });
        tv_guige.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                setback(iv_guige, tv_guige);
                showfragment(1);
            }
        });
        tv_pinglun.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Comments cannot be opened for sptag "7" products; only a toast is shown and the
                // tab highlight stays where it was.
                if ("7".equals(zonglanFragment.getGoodsDetailBean().getData().getSptag())) {
                    ShowUtil.showToast(GoodsDetailActiviy.this, "该商品为示例总部商品，不可以查看评论。");
                } else {
                    setback(iv_pinglun, tv_pinglun);
                    showfragment(3);
                }
            }
        });
        tv_lianxi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                setback(iv_lianxi, tv_lianxi);
                showfragment(2);
            }
        });

        // This button belongs to the ll_vip_over layout that getshopdata shows. It checks
        // HLApplication.loginUser rather than infoUtil because queryMemberOrgid reads
        // loginUser.memberno directly.
        tv_vip_over_return_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回首页购物
                if (HLApplication.loginUser == null) {
                    ShowUtil.showToast(thisActivity, "请先登录");
                    Intent intent = new Intent(thisActivity, LoginActivity.class);
                    startActivityForResult(intent, 1);
                } else {
                    queryMemberOrgid();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Also called from onResume, so the cart badge and the shop status are refreshed every
        // time the screen comes back. Passing false keeps the cart dialog from opening.
        getgouwuchenumb(false);
        getshopdata();
    }

    /**
     * Hides whichever of the four lower fragments exist, then shows the requested one or creates
     * and adds it if missing, all in one committed transaction. ZonglanFragment goes into ll_main
     * while the others go into ll_mains, and it is never hidden here. A number outside 1 to 5 only
     * hides the lower area.
     */
    public void showfragment(int fragment) {
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        if (guigeFragment != null) {
            fragmentTransaction.hide(guigeFragment);
        }
        if (lianxiFragment != null) {
            fragmentTransaction.hide(lianxiFragment);
        }
        if (pinglunFragment != null) {
            fragmentTransaction.hide(pinglunFragment);
        }
        if (tuwenFragment != null) {
            fragmentTransaction.hide(tuwenFragment);
        }
        switch (fragment) {
            case 1:
                if (guigeFragment != null) {
                    fragmentTransaction.show(guigeFragment);

                } else {
                    guigeFragment = new GuigeFragment();
                    fragmentTransaction.add(R.id.ll_mains, guigeFragment);

                }
                break;
            case 2:
                if (lianxiFragment != null) {
                    fragmentTransaction.show(lianxiFragment);

                } else {
                    lianxiFragment = new LianxiFragment();
                    fragmentTransaction.add(R.id.ll_mains, lianxiFragment);
                }
                break;
            case 3:
                if (pinglunFragment != null) {
                    fragmentTransaction.show(pinglunFragment);
                } else {
                    pinglunFragment = new PinglunFragment(goodsid, orgid);
                    fragmentTransaction.add(R.id.ll_mains, pinglunFragment);
                }
                break;
            case 4:
                if (tuwenFragment != null) {
                    fragmentTransaction.show(tuwenFragment);
                } else {
                    tuwenFragment = new TuwenFragment(goodsid, orgid);
                    fragmentTransaction.add(R.id.ll_mains, tuwenFragment);
                }
                break;
            case 5:
                if (zonglanFragment != null) {
                    fragmentTransaction.show(zonglanFragment);
                } else {
                    zonglanFragment = new ZonglanFragment();
                    fragmentTransaction.add(R.id.ll_main, zonglanFragment);
                }
                break;
        }
        fragmentTransaction.commit();
    }

    /**
     * Resets all five tab indicators to GONE and all five labels to dark gray (51, 51, 51), then
     * marks the chosen pair with blue text (87, 163, 241) and a visible indicator. Callers pass
     * the pair that matches their showfragment number.
     */
    public void setback(ImageView imageView, TextView textView) {
        iv_zonglan.setVisibility(View.GONE);
        iv_tuwen.setVisibility(View.GONE);
        iv_guige.setVisibility(View.GONE);
        iv_pinglun.setVisibility(View.GONE);
        iv_lianxi.setVisibility(View.GONE);
        tv_zonglan.setTextColor(Color.rgb(51, 51, 51));
        tv_tuwen.setTextColor(Color.rgb(51, 51, 51));
        tv_guige.setTextColor(Color.rgb(51, 51, 51));
        tv_pinglun.setTextColor(Color.rgb(51, 51, 51));
        tv_lianxi.setTextColor(Color.rgb(51, 51, 51));
        textView.setTextColor(Color.rgb(87, 163, 241));
        imageView.setVisibility(View.VISIBLE);

    }

    //提交收藏
    public void getshoucang() {
        // The progress bar shown here is hidden as the first step of showData, whatever the reply.
        showProgressBar();
        new OptData<SuccessBean>(thisActivity).readDataf(new QueryData<SuccessBean>() {

            @Override
            public void showData(SuccessBean t) {
                hideProgressBar();
                if (t != null) {
                    if (t.isok()) {
                        // Both the envelope and its data must be ok before the screen switches to
                        // the favorite state. An ok envelope with a failed data flag changes
                        // nothing and shows no message.
                        if (t.getData().isok()) {
                            ShowUtil.showToast(thisActivity, "收藏成功");
                            sfshoucang = 1;
                            tv_shoucang.setText("取消收藏");
                            iv_shoucang.setImageResource(R.drawable.shoucang_red);
                        }
                    } else {
                        ShowUtil.showToast(thisActivity, t.getMsg());
                        // Status "-2" clears the app-wide login and sends the user to
                        // LoginActivity. Other failures only show the server message.
                        if (t.getStatus().equals("-2")) {
                            HLApplication.loginUser = null;
                            Intent intent = new Intent(GoodsDetailActiviy.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    }
                }
            }

            @Override
            public String callData() {
                Map<String, Object> values = new HashMap<String, Object>();
                HttpNetRequest httpNetRequest = new HttpNetRequest();
                values.put("memberno", infoUtil.getuserid());
                values.put("collectid", goodsid);
                // collecttype "1" is sent the same way by the add, remove and query calls.
                values.put("collecttype", "1");
                values.put("orgid", orgid);
                return httpNetRequest.connect("https://app.mall.example/collect/collect.htm",
                        Urls.setdatas(values, thisActivity));
            }

        }, SuccessBean.class);
    }

    //取消收藏
    public void getqxshoucang() {
        showProgressBar();
        // Mirror of getshoucang against the cancel endpoint. When the server confirms, sfshoucang
        // returns to 0 and the white icon comes back.
        new OptData<SuccessBean>(thisActivity).readDataf(new QueryData<SuccessBean>() {

            @Override
            public void showData(SuccessBean t) {
                hideProgressBar();
                if (t != null) {
                    if (t.isok()) {
                        if (t.getData().isok()) {
                            ShowUtil.showToast(thisActivity, "取消收藏成功");
                            sfshoucang = 0;
                            tv_shoucang.setText("收藏");
                            iv_shoucang.setImageResource(R.drawable.shoucang_white);
                        }
                    } else {
                        ShowUtil.showToast(thisActivity, t.getMsg());
                        if (t.getStatus().equals("-2")) {
                            HLApplication.loginUser = null;
                            Intent intent = new Intent(GoodsDetailActiviy.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    }
                }
            }

            @Override
            public String callData() {
                Map<String, Object> values = new HashMap<String, Object>();
                HttpNetRequest httpNetRequest = new HttpNetRequest();
                values.put("memberno", infoUtil.getuserid());
                values.put("collectid", goodsid);
                values.put("collecttype", "1");
                values.put("orgid", orgid);
                return httpNetRequest.connect("https://app.mall.example/collect/cancle.htm",
                        Urls.setdatas(values, thisActivity));
            }

        }, SuccessBean.class);
    }

    //加购物车
    public void joingwc() {
        // Posts the quantity currently shown in ZonglanFragment.tv_numb. On success,
        // getgouwuchenumb(true) refreshes the badge and then opens GouwucheDialog. Status "-2" is
        // handled the same way as in the favorite calls.
        showProgressBar();
        new OptData<JoingwcBean>(thisActivity).readDataf(new QueryData<JoingwcBean>() {

            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest();
                Map<String, Object> values = new HashMap<String, Object>();
                values.put("userid", infoUtil.getuserid());
                values.put("spxxno", goodsid);
                values.put("spxxnum", ZonglanFragment.tv_numb.getText().toString());
                values.put("spxxorgid", orgid);
                return httpNetRequest.connect("https://app.mall.example/shoppingcart/joinShoppingCart.htm",
                        Urls.setdatas(values, thisActivity));
            }

            @Override
            public void showData(JoingwcBean t) {
                hideProgressBar();
                if (t != null) {
                    if (t.isok()) {
                        getgouwuchenumb(true);
                    } else {
                        ShowUtil.showToast(thisActivity, t.getMsg());
                        if (t.getStatus().equals("-2")) {
                            HLApplication.loginUser = null;
                            Intent intent = new Intent(GoodsDetailActiviy.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    }
                }
            }
        }, JoingwcBean.class);
    }

    /**
     * Nests the current product as a one-element spxxList inside a one-element data array under
     * status "1". As a side effect it stores the overview's data in goodsDetailItem, which the
     * purchase paths read afterwards. It returns "" if the overview has no bean yet or a
     * JSONException occurs.
     */
    public String setjson() {
        if (zonglanFragment.getGoodsDetailBean() != null) {
            goodsDetailItem = zonglanFragment.getGoodsDetailBean().getData();
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject1 = new JSONObject();
            JSONArray jsonArray2 = new JSONArray();
            JSONObject jsonObject2 = new JSONObject();
            try {
                jsonObject.put("status", "1");
                jsonObject.put("data", jsonArray);
                jsonArray.put(0, jsonObject1);
                jsonObject1.put("orgname", goodsDetailItem.getOrgname());
                jsonObject1.put("spxxList", jsonArray2);
                jsonArray2.put(0, jsonObject2);
                jsonObject2.put("orgname", goodsDetailItem.getOrgname());
                jsonObject2.put("picpath", goodsDetailItem.getJpgorder());
                jsonObject2.put("spxxname", goodsDetailItem.getSpxxname());
                // Prices are sent as text. totalprice carries the same unit price, and totalnum
                // the same quantity as spxxnum: a price of 9.9 with quantity 3 gives spxxprice
                // "9.9", totalprice "9.9", and spxxnum and totalnum both "3".
                jsonObject2.put("spxxprice", goodsDetailItem.getPrice() + "");
                jsonObject2.put("totalprice", goodsDetailItem.getPrice() + "");
                jsonObject2.put("delivery", goodsDetailItem.delivery);
                jsonObject2.put("spxxnum", ZonglanFragment.tv_numb.getText().toString());
                jsonObject2.put("totalnum", ZonglanFragment.tv_numb.getText().toString());
                jsonObject2.put("spxxorgid", goodsDetailItem.getOrgid());
                jsonObject2.put("spxxno", goodsid);
                return jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume logs a page event with the analytics agent, then re-queries the favorite
        // state and runs initData, so changes made on other screens show up here.
        MobclickAgent.onEvent(context, "购物详情页");
        iscollect();
        initData();


    }

    //判断是否被收藏
    public void iscollect() {
        // Builds its own MyUserInfoUtil from context for the member id. collected == 1 turns the
        // favorite state on and any other value turns it off. A null reply or null data leaves
        // sfshoucang as it was, which is 0 at start.
        new OptData<SuccessBean>(thisActivity).readDataf(new QueryData<SuccessBean>() {

            @Override
            public void showData(SuccessBean t) {
                if (t != null) {
                    if (t.getData() != null) {
                        if (t.getData().getCollected() == 1) {
                            sfshoucang = 1;
                            tv_shoucang.setText("取消收藏");
                            iv_shoucang.setImageResource(R.drawable.shoucang_red);
                        } else {
                            sfshoucang = 0;
                            tv_shoucang.setText("收藏");
                            iv_shoucang.setImageResource(R.drawable.shoucang_white);
                        }
                    }
                }
            }

            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest();
                MyUserInfoUtil infoUtil = new MyUserInfoUtil(context);
                Map<String, Object> values = new HashMap<String, Object>();
                values.put("memberno", infoUtil.getuserid());
                values.put("collectid", goodsid);
                values.put("collecttype", "1");
                values.put("orgid", orgid);
                return httpNetRequest.connect("https://app.mall.example/collect/query.htm",
                        Urls.setdatas(values, thisActivity));
            }

        }, SuccessBean.class);
    }

    //限购排队  获取token
    public void gettoken() {
        // Requests a queue token, strips the JSONP wrapper from the reply, then routes on
        // successflag and protectToken. The progress bar is hidden as soon as any reply arrives.
        showProgressBar();
        new OptData<TokenBean>(thisActivity).readDataf(new QueryData<TokenBean>() {

            @Override
            public void showData(TokenBean t) {
                hideProgressBar();
                if (t != null) {
                    // A usable token has successflag 1 and is neither empty nor "0". successflag 1
                    // with token "0" means others are still queued, and the toast shows getOrder()
                    // as their number. Any other reply shows the server message.
                    if (t.getSuccessflag() == 1 && t.getProtectToken().length() > 0 && !t.getProtectToken().equals("0")) {
                        token = t.getProtectToken();
                        // sptag "7" asks for confirmation in the shared dialog before opening
                        // QuerenActivity, and cancelling also closes this screen. Any other sptag
                        // opens QuerenActivity at once with sptag "6".
                        if ("7".equals(zonglanFragment.getGoodsDetailBean().getData().getSptag())) {
                            dialog.show();
                            dialog.setContentView(R.layout.dialog_ifcomplete);
                            Window window = dialog.getWindow();
                            final TextView ok_btn_layout = (TextView) window
                                    .findViewById(R.id.ok_layout);
                            ok_btn_layout.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View arg0) {

                                    Intent intent = new Intent(thisActivity, QuerenActivity.class);
                                    intent.putExtra("goodsid", goodsid);
                                    intent.putExtra("sptag", "7");
                                    intent.putExtra("token", token);
                                    intent.putExtra("orgid", orgid);
                                    intent.putExtra("goods", setjson());
                                    intent.putExtra("spxxnum", ZonglanFragment.tv_numb.getText().toString());
                                    intent.putExtra("price", goodsDetailItem.getPrice() + "");
                                    startActivity(intent);
                                    dialog.dismiss();
                                }
                            });
                            final TextView cancle_btn_layout = (TextView) window
                                    .findViewById(R.id.cancle_layout);
                            cancle_btn_layout.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View arg0) {
                                    dialog.dismiss();
                                    finish();
                                }
                            });

                        } else {
                            Intent intent = new Intent(thisActivity, QuerenActivity.class);
                            intent.putExtra("goodsid", goodsid);
                            intent.putExtra("sptag", "6");
                            intent.putExtra("token", token);
                            intent.putExtra("orgid", orgid);
                            intent.putExtra("goods", setjson());
                            intent.putExtra("spxxnum", ZonglanFragment.tv_numb.getText().toString());
                            intent.putExtra("price", goodsDetailItem.getPrice() + "");
                            startActivity(intent);
                        }
                    } else if (t.getSuccessflag() == 1 && t.getProtectToken().equals("0")) {
                        // With getOrder() returning 12, the toast says 12 people are still queued
                        // ahead.
                        ShowUtil.showToast(thisActivity, "还有" + t.getOrder() + "个人在排队，请稍后再试");
                    } else {
                        ShowUtil.showToast(thisActivity, t.getMsg());
                    }
                }
            }

            @Override
            public String callData() {
                String json = "";
                HttpNetRequest httpNetRequest = new HttpNetRequest();
                // The callback=android query asks for a JSONP reply, so the JSON body comes back
                // wrapped in a function call.
                json = httpNetRequest.connects("http://queue.mall.example/mall_data_sync/rest/token/", Urls.mstoken + "?callback=android");
                // 去掉 JSONP 包装，只保留 JSON 对象
                int start = json.indexOf("{");
                // Text up to the last closing brace is kept, so a nested object stays whole.
                int end = json.lastIndexOf("}") + 1;
                // For android({"a":1}), start is 8 and end is 15, so substring gives {"a":1}. With
                // no "{" start is -1, and with no "}" end is 0; both cases return the text
                // untouched.
                if (start < 0 || end <= start) {
                    return json;
                }
                json = json.substring(start, end);
                return json;
            }
        }, TokenBean.class);
    }

    //获得购物车的个数
    public void getgouwuchenumb(final boolean isDialog) {

        // Queries the cart count for the logged-in member, or with an empty userid when no one is
        // logged in.
        new OptData<GouwucheBean>(thisActivity).readDataf(new QueryData<GouwucheBean>() {


            @Override
            public void showData(GouwucheBean t) {
                if (t != null) {
                    if (t.isok()) {
                        // A count of 0 hides the badge, 1 to 99 show the number itself, and
                        // anything larger shows "99"; for example, 150 shows "99".
                        if (t.getData() == 0) {
                            tv_gwcnumb.setVisibility(View.GONE);
                        } else {
                            if (t.getData() > 99) {
                                tv_gwcnumb.setText("99");
                            } else {
                                tv_gwcnumb.setText(t.getData() + "");
                            }

                            tv_gwcnumb.setVisibility(View.VISIBLE);
                        }
                        // With isDialog set, GouwucheDialog opens and the badge is forced visible
                        // even if the count was 0. A null or failed reply opens nothing.
                        if (isDialog) {
                            Intent intent = new Intent(thisActivity, GouwucheDialog.class);
                            startActivity(intent);
                            tv_gwcnumb.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public String callData() {
                Map<String, Object> values = new HashMap<String, Object>();
                values.put("userid", HLApplication.loginUser != null ? HLApplication.loginUser.memberno : "");
                HttpNetRequest httpNetRequest = new HttpNetRequest();
                return httpNetRequest.connect("https://app.mall.example/shoppingcart/getNum.htm",
                        Urls.setdatas(values, thisActivity));
            }

        }, GouwucheBean.class);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Login is started from this screen with request code 1, but the result is only forwarded
        // to UMShareAPI, which needs it to complete share and authorization flows.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Closes an open share panel when the configuration changes. shareAction is null before
        // the first share, hence the check.
        if (shareAction != null) {
            shareAction.close();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 获取商家信息
     */
    public void getshopdata() {
        // Fetches this shop's info to decide whether the page may be shown. isVip 0 swaps in the
        // ll_vip_over layout, 1 shows the normal detail layout, and any other value leaves both as
        // they are.
        new OptData<VipShopBean>(this).readDataf(new QueryData<VipShopBean>() {
            @Override
            public void showData(VipShopBean t) {
                if (t != null) {
                    if (t.isok()) {
                        if (t.getData() != null) {
                            switch (t.getData().isVip) {
                                case 0:
                                    //专享已失效
                                    ll_vip_over.setVisibility(View.VISIBLE);
                                    rl_gooddetail_main.setVisibility(View.GONE);
                                    break;
                                case 1:
                                    ll_vip_over.setVisibility(View.GONE);
                                    rl_gooddetail_main.setVisibility(View.VISIBLE);
                                    break;
                            }
                        }
                    } else {
                        ShowUtil.showToast(GoodsDetailActiviy.this, t.getMsg());
                    }
                }
            }

            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest();
                Map<String, Object> values = new HashMap<>();
                // shop_id is orgid when the intent carried an "orgid" extra and the app-wide last
                // shop otherwise. user_id is "" for guests.
                if (getIntent().getExtras().getString("orgid") != null) {
                    values.put("shop_id", orgid);
                } else {
                    values.put("shop_id", HLApplication.lastORGID);
                }

                if (HLApplication.loginUser != null && HLApplication.loginUser.memberno != null) {
                    values.put("user_id", HLApplication.loginUser.memberno);
                } else {
                    values.put("user_id", "");
                }
                return httpNetRequest.connect
                        ("https://app.mall.example/basicOragnization/queryIndexInfoById.htm", Urls.setdatas(values, GoodsDetailActiviy.this));
            }
        }, VipShopBean.class);
    }

    /**
     * 查询自己的专属会员店
     */
    public void queryMemberOrgid() {
        // Requires HLApplication.loginUser to be non-null. The only caller in this class checks
        // that before calling.
        new OptData<MyVipShopDefaultDataBean>(this).readDataf(new QueryData<MyVipShopDefaultDataBean>() {
            @Override
            public String callData() {
                Map<String, Object> map = new HashMap<>();
                map.put("memberno", HLApplication.loginUser.memberno);
                com.umeng.socialize.utils.Log.i("我的专属会员店",
                        "https://app.mall.example/member/queryMemberOrgid.htm" + "?" + "memberno=" + HLApplication.loginUser.memberno);
                HttpNetRequest httpNetRequest = new HttpNetRequest();
                return httpNetRequest.connect("https://app.mall.example/member/queryMemberOrgid.htm", Urls.setdatas(map, GoodsDetailActiviy.this));
            }

            @Override
            public void showData(MyVipShopDefaultDataBean t) {
                // Success needs status "1" and a non-empty orgid. The new shop is written to
                // loginUser and to the app-wide last-shop fields before updateUserOrgid runs,
                // because that call reads loginUser.shop_id. Status "-2" opens login, and any
                // other reply, null included, opens the shop search.
                if (t != null && (t.getStatus()).equals("1") && !t.getData().orgid.equals("")) {
                    HLApplication.loginUser.shop_id = t.getData().orgid;
                    HLApplication.loginUser.shop_name = t.getData().orgname;
                    HLApplication.lastORGID = t.getData().orgid;
                    HLApplication.lastORGNAME = t.getData().orgname;
                    updateUserOrgid();
                } else if (t != null && (t.getStatus()).equals("-2")) {
                    Intent intent = new Intent(GoodsDetailActiviy.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(GoodsDetailActiviy.this, GouwuSearchShopActivity.class);
                    startActivity(intent);
                }
            }
        }, MyVipShopDefaultDataBean.class);
    }

    /**
     * 更新会员所属企业
     */
    public void updateUserOrgid() {
        // Saves loginUser.shop_id as the member's shop. Success closes this screen, "-2" opens
        // login, a null reply shows a server-error toast, and other failures show nothing.
        showProgressBar();
        new OptData<MyVipShopUpdateBean>(this).readDataf(new QueryData<MyVipShopUpdateBean>() {
            @Override
            public String callData() {
                Map<String, Object> map = new HashMap<>();
                map.put("orgid", HLApplication.loginUser.shop_id);
                map.put("memberno", HLApplication.loginUser.memberno);
                com.umeng.socialize.utils.Log.i("修改我的专属会员店",
                        "https://app.mall.example/member/updateOrgid.htm" + map);
                HttpNetRequest httpNetRequest = new HttpNetRequest();
                return httpNetRequest.connect("https://app.mall.example/member/updateOrgid.htm", Urls.setdatas(map, GoodsDetailActiviy.this));
            }

            @Override
            public void showData(MyVipShopUpdateBean t) {
                hideProgressBar();
                if (t != null) {
                    if (t.isok()) {
                        finish();

                    } else if ((t.getStatus()).equals("-2")) {
                        Intent intent = new Intent(GoodsDetailActiviy.this, LoginActivity.class);
                        startActivity(intent);
                    }
                } else {
                    ShowUtil.showToast(GoodsDetailActiviy.this, "服务器出错");
                }
            }
        }, MyVipShopUpdateBean.class);
    }
}
