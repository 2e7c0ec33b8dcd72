/*
 * Shows a member shop's detail screen: a header with the shop's info and its follow and like
 * state, a coupon strip, a category menu, and a two-column product grid with pull-to-refresh
 * paging. Each server call goes through OptData.readData with a QueryData whose callData builds
 * the parameters and fetches the page, and whose showData applies the parsed bean to the views.
 * The shop id from the launching intent is sent with every request. initData starts the shop-info,
 * menu and coupon loads. The menu result then loads the first product page, and pull-up paging
 * reuses the filter and item range that this load leaves in spTag, spxxflno, first and last.
 * Follow, like and the message entry send the user to the login screen first when no member is
 * logged in.
 */
package com.example.huilin.gouwu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.example.estewardslib.base.BaseActivity;
import com.example.estewardslib.util.HorizontalListView;
import com.example.estewardslib.util.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.example.huilin.BaseBean;
import com.example.huilin.Defaultcontent;
import com.example.huilin.HLApplication;
import com.example.huilin.LoginActivity;
import com.example.huilin.ShareHZGDialog;
import com.example.huilin.gouwu.adapter.GouwuMenuAdapter;
import com.example.huilin.gouwu.adapter.GouwuShangpinListAdapter;
import com.example.huilin.gouwu.adapter.HYDShowAdapter;
import com.example.huilin.gouwu.adapter.HYDYouhuijuanAdapter;
import com.example.huilin.gouwu.bean.HYDYouhuijuanListBean;
import com.example.huilin.gouwu.bean.HYDYouhuijuanListItem;
import com.example.huilin.gouwu.bean.PraiseCollectResultBean;
import com.example.huilin.gouwu.bean.ShangpinItem;
import com.example.huilin.gouwu.bean.ShangpinList;
import com.example.huilin.gouwu.bean.SpxxflBean;
import com.example.huilin.gouwu.bean.SpxxflItem;
import com.example.huilin.gouwu.bean.VipShopBean;
import com.example.huilin.gouwu.bean.VipShopItem;
import com.example.huilin.url.Urls;
import com.example.huilin.util.HeadHoverScrollView;
import com.example.huilin.util.imageload.ImageLoader;
import com.example.huilin.wode.util.LinearLayoutLikeListView;
import com.zensavan.huilin.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Screen state lives in fields: the views found in initView, the loaded shop record, the two
 * column lists with their adapters, and the paging range shared by the first-page and pull-up
 * product loads.
 */
public class HYDdetailActivity extends BaseActivity {
    private ImageView iv_index_bottom;
    private HeadHoverScrollView hhsv_gouwu_hyd;
    private LinearLayoutLikeListView ll_gouwu_shop_list_right;// 右列表
    private LinearLayoutLikeListView ll_gouwu_shop_list_left;// 左列表
    private HorizontalListView hhlv_hyd_yhj;
    private HorizontalListView ll_gouwu_menu;// 菜单栏列表
    /**
     * Step for pull-up paging. last moves by this amount and first starts just after the old last.
     */
    private int pagesize = 10;
    /**
     * Product-tag filter last used by getShangpinData, resent by pull-up loads; 0 means no sptag
     * parameter is sent. It holds 4 only until the first product load runs.
     */
    private int spTag = 4;// 默认是4
    /**
     * Category filter last used by getShangpinData, sent as spxxflname on pull-up; null or empty
     * means all categories.
     */
    private String spxxflno = null;
    private AlertDialog dialog;
    private LinearLayout huiyuandian_back_left;
    private ImageView huiyuandian_zhuanfa;
    private ImageView huiyuandian_call_phone;
    private ImageView image_left;
    private ImageView image_right;
    private LinearLayout linear_viewpager;
    private ImageView huiyuandian_image;
    private TextView huiyuandian_head_name;
    private TextView huiyuandian_description;
    private TextView huiyuandian_address;
    private TextView huiyuandian_product_number;
    private TextView huiyuandian_praised_number;
    private TextView huiyuandian_product_saled_number;
    private LinearLayout shoucang_layout;//关注
    private LinearLayout dianzan_layout;//点赞
    private LinearLayout ll_hyd_allshop;
    private LinearLayout ll_hyd_allshop_top;
    private LinearLayout ll_hyd_allshop_top_parent;
    private TextView shoucang_text;
    private TextView dianzan_text;
    private ImageView shoucang_image;
    private ImageView dianzan_image;
    private ImageView iv_hyd_allsp_jiantou;
    private LinearLayout ll_hyd_main;
    private LinearLayout ll_hyd_detail_layer;
    private LinearLayout ll_hyd_detail_menu;
    private AbPullToRefreshView pv_gouwu_hyd_detail;// 刷新控件
    private LinearLayout ll_hyd_phone;
    /**
     * Shop id read from the launching intent; every request on this screen sends it, under names
     * such as orgid, shop_id, praiseid or collectid.
     */
    private String orgid;

    private ImageLoader imageLoader;
    private TextView huiyuandian_name;

    /**
     * first and last bound the item range sent to the product list query. getShangpinData resets
     * them to 1 and 20, pull-up moves them forward, and an empty pull-up result moves them back.
     */
    private int first = 0;
    private int last = 20;
    private ShareAction shareAction;
    private ImageView vip_side;

    /**
     * Coupons shown in the strip; item clicks and claim results index into this list by position,
     * so it must be the list the current adapter was built from.
     */
    List<HYDYouhuijuanListItem> yhjItemList;
    HYDYouhuijuanAdapter hydYouhuijuanAdapter;

    @Deprecated
    private Handler shopnamehandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            Log.i("汇掌柜会员店详情",
                    "http://"
                            + vipShopItem.getOrgphoto());
            imageLoader.DisplayImage(vipShopItem.getOrgphoto(), huiyuandian_image, false);
            // isVip equal to 1 shows the VIP badge; any other value hides it.
            if (vipShopItem.isVip == 1){
                vip_side.setVisibility(View.VISIBLE);
            }else {
                vip_side.setVisibility(View.GONE);
            }
            huiyuandian_head_name.setText(vipShopItem.getShop_name());
            huiyuandian_description.setText(vipShopItem.getShop_name());
            huiyuandian_address.setText("" + vipShopItem.getOrgaddress());
            huiyuandian_product_number.setText(vipShopItem.getProduct_number());
            huiyuandian_praised_number.setText(vipShopItem.getPraised_number());
            huiyuandian_product_saled_number.setText(vipShopItem
                    .getProduct_saled_number());
            if ("1".equals(vipShopItem.getCollected())) {
                shoucang_text.setText("已关注");
                shoucang_text.setTextColor(getResources().getColor(
                        R.color.address_title_layout_bg));
                shoucang_layout.setBackground(getResources().getDrawable(
                        R.drawable.shape_blue_zan));
                shoucang_image.setImageDrawable(getResources().getDrawable(
                        R.drawable.guanzhu_icon));
            } else {
                shoucang_text.setText("关注");
                shoucang_text.setTextColor(getResources().getColor(
                        R.color.white));
                shoucang_layout.setBackground(getResources().getDrawable(
                        R.drawable.shape_blue));
                shoucang_image.setImageDrawable(getResources().getDrawable(
                        R.drawable.guanzhu_no_icon));
            }
            if ("1".equals(vipShopItem.getPraised())) {
                dianzan_text.setText("取消点赞");
                dianzan_image.setImageDrawable(getResources().getDrawable(
                        R.drawable.shopping_on_0013));
            } else {
                dianzan_text.setText("点赞");
                dianzan_image.setImageDrawable(getResources().getDrawable(
                        R.drawable.shop_dianzan));
            }
        };
    };
    private GouwuMenuAdapter gouwuMenuAdapter;
    /**
     * Menu categories with the all-products entry at index 0; menu clicks use the clicked position
     * as an index into this list.
     */
    private List<SpxxflItem> spflList;
    private SpxxflItem spflItem;
    /**
     * Products of the current listing split into two columns; pull-up appends to them, and a
     * first-page load replaces them.
     */
    private List<ShangpinItem> spListLeft;
    private List<ShangpinItem> spListRight;
    private GouwuShangpinListAdapter shangpinListAdapterLeft;
    private GouwuShangpinListAdapter shangpinListAdapterRight;
    private TextView huiyuandian_phone;
    private List<String> imageurls;
    private List<ShangpinItem> recommendlist;
    private HYDShowAdapter recommendAdapter;
    private HYDViewPageShow viewPageShow;
    /**
     * Shop record from the last successful getdata; null until then. While it is null, the share,
     * phone, message, follow and like handlers return without acting.
     */
    private VipShopItem vipShopItem;
    private String sptag = "4";
    /**
     * Same object as this, used as the context inside anonymous callbacks, where this refers to
     * the callback.
     */
    private Activity thisActivity = this;
    private int headHoverLayoutTop;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_huiyuandian;
    }
    /**
     * Reports one visit to the statistics endpoint with the shop id, the member number when a
     * member is logged in, and a fixed device tag; the returned bean is ignored.
     */
    public void tongji(){
        new OptData<BaseBean>(this).readData(new QueryData<BaseBean>() {
            @Override
            public String callData() {
                HttpNetRequest requst = new HttpNetRequest();
                Map<String,Object> datamap = new HashMap<>();
                datamap.put("orgid", orgid);
                if (HLApplication.loginUser != null && HLApplication.loginUser.memberno != null)
                datamap.put("memberno", HLApplication.loginUser.memberno);
                datamap.put("visitequipment", "android-hyd");
                String page = requst.connect(Urls.url_tongji, Urls.setdatas(datamap, HYDdetailActivity.this));
                return page;
            }

            @Override
            public void showData(BaseBean t) {
            }
        }, BaseBean.class);
    }
    @Override
    protected void initView() {
        tongji();
        imageLoader = new ImageLoader(context, 100);
        orgid = getIntent().getStringExtra("orgid");
        hhlv_hyd_yhj = (HorizontalListView) findViewById(R.id.hhlv_hyd_yhj);
        iv_index_bottom = (ImageView) findViewById(R.id.iv_index_bottom);
        pv_gouwu_hyd_detail = (AbPullToRefreshView) findViewById(R.id.pv_gouwu_hyd_detail);
        hhsv_gouwu_hyd = (HeadHoverScrollView) findViewById(R.id.hhsv_gouwu_hyd);
        ll_hyd_detail_layer = (LinearLayout) findViewById(R.id.ll_hyd_detail_layer);
        ll_hyd_detail_menu = (LinearLayout) findViewById(R.id.ll_hyd_detail_menu);
        ll_hyd_main = (LinearLayout) findViewById(R.id.ll_hyd_main);
        vip_side = (ImageView) findViewById(R.id.vip_side);
        ll_hyd_allshop_top = (LinearLayout) findViewById(R.id.ll_hyd_allshop_top);
        ll_hyd_allshop_top_parent = (LinearLayout) findViewById(R.id.ll_hyd_allshop_top_parent);
        huiyuandian_back_left = (LinearLayout) findViewById(R.id.huiyuandian_back_left);
        huiyuandian_zhuanfa = (ImageView) findViewById(R.id.huiyuandian_zhuanfa);
        ll_hyd_phone = (LinearLayout) findViewById(R.id.ll_hyd_phone);
        huiyuandian_call_phone = (ImageView) findViewById(R.id.huiyuandian_call_phone);
        huiyuandian_image = (ImageView) findViewById(R.id.huiyuandian_image);
        huiyuandian_head_name = (TextView) findViewById(R.id.huiyuandian_head_name);
        huiyuandian_description= (TextView) findViewById(R.id.huiyuandian_description);
        huiyuandian_address = (TextView) findViewById(R.id.huiyuandian_address);
        huiyuandian_product_number = (TextView) findViewById(R.id.huiyuandian_product_number);
        huiyuandian_praised_number = (TextView) findViewById(R.id.huiyuandian_praised_number);
        huiyuandian_product_saled_number = (TextView) findViewById(R.id.huiyuandian_product_saled_number);
        shoucang_layout = (LinearLayout) findViewById(R.id.shoucang_layout);
        dianzan_layout = (LinearLayout) findViewById(R.id.dianzan_layout);
        shoucang_text = (TextView) findViewById(R.id.shoucang_text);
        dianzan_text = (TextView) findViewById(R.id.dianzan_text);
        shoucang_image = (ImageView) findViewById(R.id.shoucang_image);
        dianzan_image = (ImageView) findViewById(R.id.dianzan_image);
        recommendlist = new ArrayList<ShangpinItem>();
        recommendAdapter = new HYDShowAdapter(HYDdetailActivity.this,
                recommendlist);
        ll_gouwu_menu = (HorizontalListView) findViewById(R.id.ll_gouwu_menu);
        ll_gouwu_shop_list_left = (LinearLayoutLikeListView) findViewById(R.id.ll_gouwu_shop_list_left);
        ll_gouwu_shop_list_right = (LinearLayoutLikeListView) findViewById(R.id.ll_gouwu_shop_list_right);
        ll_hyd_allshop = (LinearLayout) findViewById(R.id.ll_hyd_allshop);
        iv_hyd_allsp_jiantou = (ImageView) findViewById(R.id.iv_hyd_allsp_jiantou);
        imageurls = new ArrayList<String>();
        final RelativeLayout layout = (RelativeLayout) findViewById(R.id.slideView);
        huiyuandian_back_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HYDdetailActivity.this.finish();
            }
        });
        huiyuandian_zhuanfa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //分享入口
                if (vipShopItem == null) return;
                // Share content uses the shop name as both title and text, a store link carrying
                // the orgid extra, and the shop photo; it is set before the share dialog opens.
                Defaultcontent.shareDpShangpingDetail(vipShopItem.getShop_name(),vipShopItem.getShop_name(),"https://m.shop.example/shopping/store.html?orgid=" + getIntent().getExtras().getString("orgid"),vipShopItem.getOrgphoto());
                shareAction = new ShareHZGDialog(HYDdetailActivity.this).showDialog();
                shareAction.open();
            }
        });
        ll_hyd_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialer opens only when a shop record is loaded and its representative phone
                // is non-empty; ACTION_DIAL fills in the number without placing the call.
                if (vipShopItem != null && vipShopItem.getRepresentativephone() != null
                        && !"".equals(vipShopItem.getRepresentativephone())) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + vipShopItem.getRepresentativephone()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });
        shoucang_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out user, meaning no loginUser or no member number, gets a toast and
                // the login screen instead of a follow request.
                if (HLApplication.loginUser == null || HLApplication.loginUser.memberno == null){
                    ShowUtil.showToast(HYDdetailActivity.this,"请先登录！");
                    Intent intent = new Intent(HYDdetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                }else {collect();}
            }
        });
        dianzan_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same login gate as follow; only a logged-in member reaches praise().
                if (HLApplication.loginUser == null || HLApplication.loginUser.memberno == null){
                    ShowUtil.showToast(HYDdetailActivity.this,"请先登录！");
                    Intent intent = new Intent(HYDdetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                }else {praise();}
            }
        });
    }
    /**
     * Opens the message screen for this shop, passing orgid, the representative phone and the shop
     * name. It needs a login, like follow and like do; if the shop record has not loaded yet, a
     * tap from a logged-in member does nothing.
     */
    public void showsendmsg(View view){
        if (HLApplication.loginUser == null|| HLApplication.loginUser.memberno == null){
            ShowUtil.showToast(this,"请先登录！");
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }else {
            if(vipShopItem!=null){
                Intent intent = new Intent(this,HYDliuyanActivity.class);
                intent.putExtra("orgid",orgid);
                intent.putExtra("phone",vipShopItem.getRepresentativephone());
                intent.putExtra("shop_name",vipShopItem.getShop_name());
                startActivity(intent);
            }
        }
    }
    /**
     * Posts message to the shop for the logged-in member, with a progress bar shown until the
     * result arrives. Success shows a toast with the server message appended, failure shows the
     * server message alone, and a null result only hides the bar.
     */
    public void sendmsg(final String message){
        ShowUtil.getinstence().showProgressBar(this);
        new OptData<BaseBean>(this).readData(new QueryData<BaseBean>() {
            @Override
            public String callData() {
                Map<String,Object> params = new HashMap<String,Object>();
                params.put("orgid",orgid);
                if (HLApplication.loginUser != null && HLApplication.loginUser.memberno!=null)
                params.put("memberno",HLApplication.loginUser.memberno);
                params.put("message",message);
                HttpNetRequest request = new HttpNetRequest();
                String url = "https://app.shop.example/memberMessage/addMessage.htm";
                String page = request.connect(url,Urls.setdatas(params,thisActivity));
                return page;
            }

            @Override
            public void showData(BaseBean t) {
                ShowUtil.getinstence().hideProgressBar();
                if (t != null){
                    if (t.isok()){
                        ShowUtil.showToast(HYDdetailActivity.this,"留言发送成功！" + t.getMsg());
                    }else {
                        ShowUtil.showToast(HYDdetailActivity.this,t.getMsg());
                    }
                }
            }
        },BaseBean.class);
    }

    /**
     * Loads items tagged 4 for this shop in the current first..last range and appends them to
     * recommendlist, the list behind recommendAdapter. Nothing here clears the list first, so a
     * second call keeps both batches.
     */
    public void getData(){
        ShowUtil.getinstence().showProgressBar(this);
        new OptData<ShangpinList>(this).readData(new QueryData<ShangpinList>() {
            @Override
            public String callData() {
                Map<String,Object> params = new HashMap<String,Object>();
                params.put("orgid",orgid);
                params.put("sptag","4");
                params.put("first",""+first);
                params.put("last",""+last);
                HttpNetRequest request = new HttpNetRequest();
                String url = "https://app.shop.example/shelves/queryList.htm";
                String page = request.connect(url,Urls.setdatas(params,thisActivity));
                return page;
            }

            @Override
            public void showData(ShangpinList t) {
                ShowUtil.getinstence().hideProgressBar();
                if (t!=null){
                    if (t.isok()){
                        if (t.getData() != null && t.getData().size()>0){
                            for (ShangpinItem spItem : t.getData()){
                                recommendlist.add(spItem);
                            }
                        }
                    }else {ShowUtil.showToast(HYDdetailActivity.this,t.getMsg());}
                }
            }
        },ShangpinList.class);
    }

    public void changeViewPager(View view) {
        switch (view.getId()) {
            default:

                break;
        }
    }

    @Override
    protected void setListener() {
        iv_index_bottom.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // 回滚到顶部
                hhsv_gouwu_hyd.smoothScrollTo(0, 0);
            }
        });
        // A column position indexes that column's split list: position p on the left is
        // spListLeft.get(p), not the p-th item of the server page.
        ll_gouwu_shop_list_left
                .setOnItemClickListener(new LinearLayoutLikeListView.OnItemClickListener() {
                    @Override
                    public void onClick(View v, int position) {
                        Intent intent = new Intent(HYDdetailActivity.this,
                                GoodsDetailActiviy.class);
                        ShangpinItem spItem = spListLeft.get(position);
                        intent.putExtra("goodsid", spItem.getSpxxno());
                        intent.putExtra("orgid", spItem.getOrgid());
                        startActivity(intent);
                    }
                });
        ll_gouwu_shop_list_right
                .setOnItemClickListener(new LinearLayoutLikeListView.OnItemClickListener() {
                    @Override
                    public void onClick(View v, int position) {
                        Intent intent = new Intent(HYDdetailActivity.this,
                                GoodsDetailActiviy.class);
                        ShangpinItem spItem = spListRight.get(position);
                        intent.putExtra("goodsid", spItem.getSpxxno());
                        intent.putExtra("orgid", spItem.getOrgid());
                        startActivity(intent);
                    }
                });
        // While a finger is down or moving on the coupon strip, the outer scroll view may not
        // intercept, so horizontal swipes reach the strip; up, cancel and other actions hand
        // control back. Returning false leaves the strip to handle the event itself.
        hhlv_hyd_yhj.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // 点在可滑动控件，不允许上层滑动，让其滑动
                    hhsv_gouwu_hyd.requestDisallowInterceptTouchEvent(true);
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // 一直不允许上层滑动
                    hhsv_gouwu_hyd.requestDisallowInterceptTouchEvent(true);
                } else {
                    // 恢复滑动
                    hhsv_gouwu_hyd.requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });
        // Pull-down reloads shop info, menu and coupons through initData; the menu result then
        // reloads the first product page.
        pv_gouwu_hyd_detail.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                initData();
                pv_gouwu_hyd_detail.onHeaderRefreshFinish();
            }
        });
        pv_gouwu_hyd_detail.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
            @Override
            public void onFooterLoad(AbPullToRefreshView view) {
                // Each pull-up starts right after the last loaded item and moves last by pagesize (10).
                // After a reset to first=1, last=20, one pull asks for first=21, last=30, and a
                // second asks for 31..40.
                first = last + 1;
                last += pagesize;
                getShangpinPullToRefreshData();
                pv_gouwu_hyd_detail.onFooterLoadFinish();
            }
        });
        hhsv_gouwu_hyd.setOnScrollChanged(new HeadHoverScrollView.OnScrollChanged() {

            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {
            }
        });
        // Highlights the chosen row through lineNum and reloads the first product page. The
        // position indexes spflList, whose entry 0 is the all-products entry inserted by
        // getMenuData, so row 0 sends no category and any other row sends that category's
        // spxxflno.
        ll_gouwu_menu.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(android.widget.AdapterView<?> parent,
                                    View view, int position, long id) {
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
        // Shows or hides the category menu and its container together, and swaps the arrow between
        // down (hidden) and up (shown).
        ll_hyd_allshop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ll_gouwu_menu.getVisibility() == View.VISIBLE) {
                    ll_gouwu_menu.setVisibility(View.GONE);
                    iv_hyd_allsp_jiantou
                            .setImageResource(R.drawable.shop_head_down);
                    ll_hyd_detail_menu.setVisibility(View.GONE);

                } else {
                    ll_gouwu_menu.setVisibility(View.VISIBLE);
                    iv_hyd_allsp_jiantou
                            .setImageResource(R.drawable.shop_head_top);
                    ll_hyd_detail_menu.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @Override
    protected void initData() {
        getdata();
        getMenuData();
        getYouhuijuan();
    }

    /**
     * 业务相关数据获取
     */
    public void getdata() {
        // Fetches the shop record, sending the member number as user_id or an empty user_id when
        // logged out, so the follow and like flags match the current member. An ok result with
        // data is stored and rendered through shopnamehandler; a result that is not ok shows the
        // server message.
        new OptData<VipShopBean>(thisActivity).readData(new QueryData<VipShopBean>() {
            @Override
            public void showData(VipShopBean t) {
                if (t != null) {
                    if (t.isok()) {
                        if (t.getData() != null) {
                            vipShopItem = t.getData();
                            shopnamehandler.sendEmptyMessage(0);
                        }
                    } else {
                        ShowUtil.showToast(thisActivity, t.getMsg());
                    }
                }

            }

            @Override
            public String callData() {
                HttpNetRequest requst = new HttpNetRequest();
                Map<String, Object> datamap = new HashMap<String, Object>();
                datamap.put("shop_id", orgid);
                if (HLApplication.loginUser != null && HLApplication.loginUser.memberno != null){
                    datamap.put("user_id",HLApplication.loginUser.memberno);
                }else {
                    datamap.put("user_id","");
                }
                String page = requst.connect("https://app.shop.example/basicOragnization/queryById.htm",
                        Urls.setdatas(datamap, thisActivity));
                return page;
            }
        }, VipShopBean.class);

    }



    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to the screen reloads everything, so a follow or like state that changed after
        // logging in from here shows up.
        initData();
    }

    /**
     * 点赞
     */
    @Deprecated
    public void praise() {
        // Picks the endpoint from the current flag: a praised value of "1" sends a cancel, any
        // other value sends a like, with praisetype 1 and the shop id as praiseid. On success the
        // local flag and the button flip to the opposite state without asking the server for the
        // new state; a result that is not ok shows its message.
        if (vipShopItem == null) return;
        new OptData<PraiseCollectResultBean>(this).readData( new QueryData<PraiseCollectResultBean>() {
            @Override
            public String callData() {
                Map<String,Object> params = new HashMap<String,Object>();
                params.put("praiseid",orgid);
                if (HLApplication.loginUser != null && HLApplication.loginUser.memberno!=null)
                params.put("memberno",HLApplication.loginUser.memberno);
                params.put("praisetype","1");
                HttpNetRequest request = new HttpNetRequest();
                String page = "";
                if ("1".equals(vipShopItem.getPraised())) {// 已点赞
                    page = request.connect("https://app.shop.example/praise/cancle.htm",
                            Urls.setdatas(params, thisActivity));
                }else{
                    page = request.connect("https://app.shop.example/praise/praise.htm",
                            Urls.setdatas(params, thisActivity));
                }
                return page;
            }

            @Override
            public void showData(PraiseCollectResultBean t) {
                if (t != null){
                    if (t.isok()){
                        if (!"1".equals(vipShopItem.getPraised())) {// 未点赞
                            vipShopItem.setPraised("1");
                            dianzan_text.setText("取消点赞");
                            dianzan_image.setImageDrawable(getResources()
                                    .getDrawable(R.drawable.shopping_on_0013));
                        } else {
                            vipShopItem.setPraised("0");
                            dianzan_text.setText("点赞");
                            dianzan_image.setImageDrawable(getResources()
                                    .getDrawable(R.drawable.shop_dianzan));
                        }
                    }else {
                        ShowUtil.showToast(HYDdetailActivity.this,t.getMsg());
                    }
                }
            }
        },PraiseCollectResultBean.class);


    }
    /**
     * 收藏
     */
    @Deprecated
    public void collect() {
        // Follow toggle in the same pattern as praise: a collected value of "1" sends a cancel,
        // any other value sends a follow, with collecttype 2, the shop id as collectid and an
        // empty orgid. A successful result flips the flag and restyles the button the same way the
        // header rendering does.
        if (vipShopItem == null) return;
        new OptData<PraiseCollectResultBean>(this).readData( new QueryData<PraiseCollectResultBean>() {
            @Override
            public String callData() {
                Map<String,Object> params = new HashMap<String,Object>();
                params.put("collectid",orgid);
                if (HLApplication.loginUser != null && HLApplication.loginUser.memberno!=null)
                params.put("memberno",HLApplication.loginUser.memberno);
                params.put("collecttype","2");
                params.put("orgid","");
                HttpNetRequest request = new HttpNetRequest();
                String page = "";
                if ("1".equals(vipShopItem.getCollected())){
                    page = request.connect("https://app.shop.example/collect/cancle.htm",
                            Urls.setdatas(params, HYDdetailActivity.this));
                }else {
                    page = request.connect("https://app.shop.example/collect/collect.htm",
                            Urls.setdatas(params, HYDdetailActivity.this));
                }
                return page;
            }

            @Override
            public void showData(PraiseCollectResultBean t) {
                if (t != null){
                    if (t.isok()){
                        if (!"1".equals(vipShopItem.getCollected())) {// 未关注
                            vipShopItem.setCollected("1");
                            shoucang_text.setText("已关注");
                            shoucang_text.setTextColor(getResources().getColor(
                                    R.color.address_title_layout_bg));
                            shoucang_layout.setBackground(getResources().getDrawable(
                                    R.drawable.shape_blue_zan));
                            shoucang_image.setImageDrawable(getResources().getDrawable(
                                    R.drawable.guanzhu_icon));
                        } else {
                            vipShopItem.setCollected("0");
                            shoucang_text.setText("关注");
                            shoucang_text.setTextColor(getResources().getColor(
                                    R.color.white));
                            shoucang_layout.setBackground(getResources().getDrawable(
                                    R.drawable.shape_blue));
                            shoucang_image.setImageDrawable(getResources().getDrawable(
                                    R.drawable.guanzhu_no_icon));

                        }
                    }else {
                        ShowUtil.showToast(HYDdetailActivity.this,t.getMsg());
                    }
                }
            }
        },PraiseCollectResultBean.class);
    }



    /**
     * num 0 hides the pager row; num 1 shows it with both side arrows hidden; any other value
     * changes nothing.
     */
    public void changeViewPagerNum(int num) {
        if (num == 0) {// 不显示
            linear_viewpager.setVisibility(View.GONE);
        }
        if (num == 1) {// 显示
            linear_viewpager.setVisibility(View.VISIBLE);
            image_left.setVisibility(View.GONE);
            image_right.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs one analytics event each time the screen resumes, including right after it first
        // starts.
        MobclickAgent.onEvent(context, "汇员店详细");
    }



    /**
     * Loads the shop's product categories. A non-empty list gets an all-products entry with an
     * empty spxxflno inserted at index 0, becomes the menu with that row highlighted, and loads
     * the first page for all products. An empty list clears the menu and both columns; a null or
     * failed result changes nothing.
     */
    public void getMenuData() {
        new OptData<SpxxflBean>(this).readData(new QueryData<SpxxflBean>() {
            @Override
            public String callData() {
                Map<String, Object> datamap = new HashMap<String, Object>();
                datamap.put("orgid", orgid);
                HttpNetRequest request = new HttpNetRequest();
                String page = request.connect(Urls.url_shangpin_menu,
                        Urls.setdatas(datamap, HYDdetailActivity.this));
                return page;
            }

            @Override
            public void showData(SpxxflBean t) {
                if (t != null && t.isok() && t.getData() != null) {
                    if (t.getData().size() > 0) {
                        spflList = t.getData();
                        spflItem = new SpxxflItem();
                        spflItem.setSpxxflno("");
                        spflItem.setSpxxflname("全部商品");
                        spflList.add(0, spflItem);
                        gouwuMenuAdapter = new GouwuMenuAdapter(
                                HYDdetailActivity.this, t.getData());
                        gouwuMenuAdapter.lineNum = 0;
                        ll_gouwu_menu.setAdapter(gouwuMenuAdapter);
                        getShangpinData(0, "");

                    } else {
                        ll_gouwu_menu.setAdapter(null);
                        ll_gouwu_shop_list_left.removeAllViews();
                        ll_gouwu_shop_list_right.removeAllViews();
                    }
                }
            }
        }, SpxxflBean.class);

    }


    /**
     * Loads the first page of products for a tag and category and replaces both columns. Each call
     * here passes sptag 0, so no sptag parameter goes out, and an empty spxxflname means all
     * categories.
     */
    public void getShangpinData(final int sptag, final String spxxflname) {
        // The range is reset before the request, so paging restarts for the new filter even if
        // this load fails.
        first = 1;
        last = 20;
        new OptData<ShangpinList>(this).readData( new QueryData<ShangpinList>() {
            @Override
            public String callData() {
                // The filters are saved for getShangpinPullToRefreshData, which resends them with
                // later ranges.
                spTag = sptag;
                spxxflno = spxxflname;
                Map<String, Object> datamap = new HashMap<String, Object>();
                datamap.put("orgid", orgid);
                if (sptag != 0) {
                    datamap.put("sptag", sptag);
                }
                if (spxxflname != null && !spxxflname.equals("")) {
                    datamap.put("spxxflname", spxxflname);
                }
                datamap.put("first", "" + first);
                datamap.put("last", "" + last);
                Log.i("商品内容列表",
                        "https://app.shop.example/shelves/queryList.htm" + datamap);
                HttpNetRequest request = new HttpNetRequest();
                String page = request.connect(
                        "https://app.shop.example/shelves/queryList.htm",
                        Urls.setdatas(datamap, HYDdetailActivity.this));
                return page;
            }

            @Override
            public void showData(ShangpinList t) {
                if (t != null) {
                    if (t.isok()) {
                        // An ok result with items rebuilds the columns, an ok but empty result
                        // clears them, and a result that is not ok shows the message and leaves
                        // the columns as they were.
                        if (t.getData() != null && t.getData().size() > 0) {
                            List<ShangpinItem> spList = t.getData();
                            spListLeft = new LinkedList<ShangpinItem>();
                            spListRight = new LinkedList<ShangpinItem>();
                            // 将商品列表分为左右两项
                            for (int i = 0; i < spList.size(); i++) {
                                // Even indexes go left and odd ones go right: a page of 5 items
                                // gives left 0, 2, 4 and right 1, 3.
                                if (i % 2 == 1) {
                                    spListRight.add(spList.get(i));
                                } else
                                    spListLeft.add(spList.get(i));
                            }
                            // New lists and adapters replace the old ones, so this load discards
                            // anything pull-up appended.
                            ll_gouwu_shop_list_left.removeAllViews();
                            ll_gouwu_shop_list_right.removeAllViews();
                            // 给左或者右的LinearLayout添加布局
                            shangpinListAdapterLeft = new GouwuShangpinListAdapter(
                                    HYDdetailActivity.this, spListLeft);
                            ll_gouwu_shop_list_left
                                    .setAdapter(shangpinListAdapterLeft);

                            shangpinListAdapterRight = new GouwuShangpinListAdapter(
                                    HYDdetailActivity.this, spListRight);
                            ll_gouwu_shop_list_right
                                    .setAdapter(shangpinListAdapterRight);
                            shangpinListAdapterLeft.notifyDataSetChanged();
                            shangpinListAdapterRight.notifyDataSetChanged();
                        } else {
                            // An empty page clears the views and empties the old lists in place;
                            // once set, spListLeft and spListRight are not set back to null.
                            ll_gouwu_shop_list_left.removeAllViews();
                            ll_gouwu_shop_list_right.removeAllViews();
                            if (spListLeft != null)
                                spListLeft.clear();
                            if (spListRight != null)
                                spListRight.clear();
                        }
                    } else {
                        ShowUtil.showToast(HYDdetailActivity.this, t.getMsg());
                    }
                }
            }
        },ShangpinList.class);
    }

    /**
     * Fetches the next page using the filters saved by getShangpinData and the range that
     * onFooterLoad just advanced, then appends the items to the existing column lists and notifies
     * the adapters so the new rows appear.
     */
    public void getShangpinPullToRefreshData() {
        new OptData<ShangpinList>(this).readData( new QueryData<ShangpinList>() {
            @Override
            public String callData() {
                Map<String, Object> datamap = new HashMap<String, Object>();
                datamap.put("orgid", orgid);
                if (spTag != 0) {
                    datamap.put("sptag", spTag);
                }
                if (spxxflno != null && !spxxflno.equals("")) {
                    datamap.put("spxxflname", spxxflno);
                }
                datamap.put("first", "" + first);
                datamap.put("last", "" + last);
                Log.i("上拉刷新->商品内容列表",
                        "https://app.shop.example/shelves/queryList.htm" + datamap);
                HttpNetRequest request = new HttpNetRequest();
                String page = request.connect(
                        "https://app.shop.example/shelves/queryList.htm",
                        Urls.setdatas(datamap, HYDdetailActivity.this));
                return page;
            }

            @Override
            public void showData(ShangpinList t) {
                if (t != null) {
                    if (t.isok()) {
                        if (t.getData() != null && t.getData().size() > 0) {
                            List<ShangpinItem> spList = t.getData();
                            if (spListLeft == null)
                                spListLeft = new LinkedList<ShangpinItem>();
                            if (spListRight == null)
                                spListRight = new LinkedList<ShangpinItem>();
                            // 将商品列表分为左右两项
                            for (int i = 0; i < spList.size(); i++) {
                                if (i % 2 == 1) {
                                    spListRight.add(spList.get(i));
                                } else
                                    spListLeft.add(spList.get(i));
                            }
                            if (shangpinListAdapterLeft != null)
                                shangpinListAdapterLeft.notifyDataSetChanged();
                            if (shangpinListAdapterRight != null)
                                shangpinListAdapterRight.notifyDataSetChanged();
                        } else {
                            // No more items: the range moves back one step so the next pull
                            // repeats this request. From first=21, last=30 it goes to 11 and 20,
                            // and the next pull computes 21 and 30 again from last.
                            first = first - pagesize;
                            last = last - pagesize;
                            ShowUtil.showToast(HYDdetailActivity.this, "没有商品了");
                        }
                    } else {
                        ShowUtil.showToast(HYDdetailActivity.this, t.getMsg());
                    }
                } else {
                    // A null result moves the range back the same way; a result that is not ok
                    // shows its message and keeps the advanced range.
                    first = first - pagesize;
                    last = last - pagesize;
                }
            }
        },ShangpinList.class);
    }
    /**
     * 获取用户优惠券列表
     */
    public void getYouhuijuan(){
        // Loads the shop's coupons for the member (type 1, with no member number when logged out)
        // behind a progress bar. A non-empty list shows the strip with a new adapter and click
        // handler, an empty list hides the strip, and a failed result shows the server message.
        ShowUtil.getinstence().showProgressBar(this);
        new OptData<HYDYouhuijuanListBean>(this).readData(new QueryData<HYDYouhuijuanListBean>() {
            @Override
            public String callData() {
                //用户优惠券列表
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("orgid",orgid);
                if (HLApplication.loginUser != null && HLApplication.loginUser.memberno != null)
                params.put("memberno",HLApplication.loginUser.memberno);
                params.put("type","1");
                HttpNetRequest request = new HttpNetRequest();
                String url = "https://app.shop.example/hgjCoupon/queryReceiveCouponList.htm";
                String page = request.connect(url, Urls.setdatas(params,thisActivity));
                return page;
            }

            @Override
            public void showData(HYDYouhuijuanListBean t) {
                ShowUtil.getinstence().hideProgressBar();
                if (t!=null){
                    if(t.isok()){
                        if (t.data != null && t.data.size()>0){
                            hhlv_hyd_yhj.setVisibility(View.VISIBLE);
                            yhjItemList = t.data;
                            hydYouhuijuanAdapter = new HYDYouhuijuanAdapter(HYDdetailActivity.this,yhjItemList);
                            hhlv_hyd_yhj.setAdapter(hydYouhuijuanAdapter);
                            hhlv_hyd_yhj.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                                    // 未领取时领取该优惠券
                                    if (yhjItemList.get(position).received == 0)
                                    getYHJSubmitLjlq(yhjItemList.get(position).couponid,position);
                                }
                            });
                        }else {
                            hhlv_hyd_yhj.setVisibility(View.GONE);
                        }
                    }else {
                        ShowUtil.showToast(HYDdetailActivity.this,t.getMsg());
                    }
                }
            }
        },HYDYouhuijuanListBean.class);
    }
    /**
     * 优惠券领取接口
     */
    public void getYHJSubmitLjlq(final int couponid, final int position) {
        //优惠券领取
        new OptData<BaseBean>(this).readData(new QueryData<BaseBean>() {
            @Override
            public String callData() {
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("memberno", HLApplication.loginUser.memberno);//会员编码
                params.put("orgid", orgid);// 机构编码
                params.put("couponid", couponid);// 优惠券编码
                params.put("tel", HLApplication.loginUser.tel);// 手机
                HttpNetRequest request = new HttpNetRequest();
                String url = "https://app.shop.example/hgjCoupon/insertHgjMemberReceiecoupon.htm";
                String page = request.connect(url, Urls.setdatas(params,
                        HYDdetailActivity.this));
                return page;
            }
            @Override
            public void showData(BaseBean t) {
                if (t!=null){
                    if (t.isok()){
                        ShowUtil.showToast(HYDdetailActivity.this,"领取优惠券成功！");
                        yhjItemList.get(position).received = 1;
                        hydYouhuijuanAdapter.notifyDataSetChanged();
                    }else {
                        ShowUtil.showToast(HYDdetailActivity.this,t.getMsg());
                    }
                }
            }


        },BaseBean.class);
    }
}
