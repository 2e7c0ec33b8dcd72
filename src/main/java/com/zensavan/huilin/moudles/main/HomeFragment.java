/*
 * Builds a shop home screen from a set of independent HTTP requests and shows each section's
 * result when it arrives. It covers shop details, banner, channels, coupons, promotions, goods,
 * floating red-packet icons and the QR scanner. init sets up every adapter and view once, then
 * triggers a pull-to-refresh. The refresh listener calls refresh(), and request() fires all
 * section requests for the shop id held by HuiApplication's user info. Each callback writes only
 * its own views, except the full-gift and booking requests, which share a CountDownLatch and two
 * flags so that the later of the two draws their combined row. EventBus shop-switch and login
 * events re-run the same refresh path.
 */
package com.zensavan.huilin.moudles.main;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zensavan.huilin.R;
import com.zensavan.huilin.application.HuiApplication;
import com.zensavan.huilin.base.BaseFragment;
import com.zensavan.huilin.bean.BannerHomeBean;
import com.zensavan.huilin.bean.ChannelItem;
import com.zensavan.huilin.bean.GoodsInfoCutprice;
import com.zensavan.huilin.bean.GoodsInfoNormal;
import com.zensavan.huilin.bean.GoodsInfoSpecial;
import com.zensavan.huilin.bean.HeadActivityItem;
import com.zensavan.huilin.bean.ShopCouponBean;
import com.zensavan.huilin.bean.ShopDetailInfo;
import com.zensavan.huilin.bean.event.LoginEvent;
import com.zensavan.huilin.bean.event.SwitchShopEvent;
import com.zensavan.huilin.constant.Urls;
import com.zensavan.huilin.help.RouteHelp;
import com.zensavan.huilin.interfaces.ActivityResultCallback;
import com.zensavan.huilin.interfaces.PermissionCallback;
import com.zensavan.huilin.interfaces.SingleClickListener;
import com.zensavan.huilin.moudles.login.LoginHelp;
import com.zensavan.huilin.moudles.main.home.PromotionFragment;
import com.zensavan.huilin.moudles.main.home.SeckillFragment;
import com.zensavan.huilin.moudles.main.store.MyVipStoreActivity;
import com.zensavan.huilin.moudles.main.store.StoreDetailActivity;
import com.zensavan.huilin.moudles.main.store.StoreLeaveMsgActivity;
import com.zensavan.huilin.moudles.mine.WebViewActivity;
import com.zensavan.huilin.moudles.shopping.GoodsDetailActivity;
import com.zensavan.huilin.moudles.shopping.SearchGoodsActivity;
import com.zensavan.huilin.utils.ActivityUtil;
import com.zensavan.huilin.utils.DateUtils;
import com.zensavan.huilin.utils.DensityUtils;
import com.zensavan.huilin.utils.JsonUtils;
import com.zensavan.huilin.utils.PermissionUtil;
import com.zensavan.huilin.utils.ScreenUtils;
import com.zensavan.huilin.utils.SharedPrefUtils;
import com.zensavan.huilin.utils.StringUtils;
import com.zensavan.huilin.utils.SystemUtils;
import com.zensavan.huilin.utils.ToastUtils;
import com.zensavan.huilin.utils.http.HttpRequestUtils;
import com.zensavan.huilin.utils.http.ResultCallback;
import com.zensavan.huilin.utils.image.ImageDisplay;
import com.zensavan.huilin.widget.DividerItemDecoration;
import com.zensavan.huilin.widget.DragImageView;
import com.zensavan.huilin.widget.FullGridView;
import com.zensavan.huilin.widget.image_watcher.PictureInfo;
import com.zensavan.huilin.widget.image_watcher.PictureWatcherActivity;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.peldevia.adapterlibrary.adapter.RBAdapter;
import com.peldevia.adapterlibrary.adapter.RPAdapter;
import com.peldevia.adapterlibrary.adapter.SPAdapter;
import com.peldevia.adapterlibrary.interfaces.Converter;
import com.peldevia.adapterlibrary.interfaces.Holder;
import com.peldevia.adapterlibrary.interfaces.PConverter;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.dranotia.dialoglibrary.DialogButtonClickListener;
import com.dranotia.dialoglibrary.DialogUtil;
import com.dranotia.dialoglibrary.SimpleFullScreenDialog;
import com.dranotia.dialoglibrary.StringUtil;
import com.dranotia.switchstates.StateLayout;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商铺首页
 **/

public class HomeFragment extends BaseFragment {

    @BindView(R.id.ll_search_goods)
    LinearLayout llSearchGoods;
    @BindView(R.id.ll_shop_content)
    LinearLayout llShopContent;
    @BindView(R.id.state_layout_shop)
    StateLayout stateLayoutShop;

    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.iv_shop_logo)
    ImageView ivShopLogo;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.iv_label_vip)
    ImageView ivLabelVip;
    @BindView(R.id.iv_label_activity)
    ImageView ivLabelActivity;
    @BindView(R.id.iv_shop_call)
    ImageView ivShopCall;
    @BindView(R.id.tv_shop_business_time)
    TextView tvShopBusinessTime;
    @BindView(R.id.expand_text_view)
    ExpandableTextView expandTextView;
    @BindView(R.id.rv_shop_pics)
    RecyclerView rvShopPics;
    @BindView(R.id.rl_shop_coupon)
    RelativeLayout rlShopCoupon;
    @BindView(R.id.tv_coupon_more)
    TextView tvCouponMore;
    @BindView(R.id.rv_coupon)
    RecyclerView rvCoupon;
    @BindView(R.id.rl_shop_contact)
    RelativeLayout rlShopContact;
    @BindView(R.id.ll_shop_introduction)
    LinearLayout llShopIntroduction;


    @BindView(R.id.iv_fullgifts)
    ImageView ivFullgifts;
    @BindView(R.id.iv_bookings)
    ImageView ivBookings;
    @BindView(R.id.ll_shop_activities)
    LinearLayout llShopActivities;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.iv_redrain)
    DragImageView ivRedrain;
    @BindView(R.id.iv_expand_red)
    DragImageView ivExpandRed;
    @BindView(R.id.gv_channel)
    FullGridView gvChannel;
    @BindView(R.id.tv_goods_title)
    TextView tvGoodsTitle;
    @BindView(R.id.tv_goods_des)
    TextView tvGoodsDes;
    @BindView(R.id.rv_goods)
    RecyclerView rvGoods;
    @BindView(R.id.ll_goods)
    LinearLayout llGoods;

    /**
     * Child fragment manager, taken in init. The seckill and promotion sub-fragments are committed
     * into this fragment's own containers through it.
     */
    private FragmentManager fgManager;
    /**
     * Channel grid adapter. It is created in initChannel, and requestChannel hands it the rows
     * parsed from the channel list response.
     */
    private SPAdapter<ChannelItem> adapterChannel;
    /**
     * One goods adapter serves both goods sources. Special-activity goods are converted to
     * GoodsInfoNormal before they are handed to it, so one item layout and click path covers both.
     */
    private RBAdapter<GoodsInfoNormal> adapterGoods;
    /**
     * Holds the shop picture URLs, at most five per response. The click handler reads its list
     * back to build the full picture-viewer gallery.
     */
    private RPAdapter<String> adapterShoppics;
    /**
     * Coupon strip adapter. requestReceiveCoupon reads its list back by position to mark a coupon
     * as received.
     */
    RPAdapter<ShopCouponBean> adapterShopCoupon;
    /**
     * Set to null at the start of each requestShopInfo call and filled only on a parsable
     * response. Until then, the ball-game channel click shows a retry toast instead of opening the
     * page.
     */
    private ShopDetailInfo shopInfo;

    /**
     * Both flags are reset to false before their requests start, so a failed request counts as "no
     * such activity" when dealShopActivitiesUI draws the row.
     */
    private boolean showFullgifts = false;
    private boolean showBookings = false;

    @Override
    public int getLayoutID() {
        return R.layout.fragment_home;
    }

    @Override
    public void init(View view) {
        // The adapters must exist before autoRefresh runs, because the refresh callbacks append
        // into them. So every init* call comes before the refresh listener is started.
        fgManager = getChildFragmentManager();
        // The empty state is reached only when neither special nor recommended goods load.
        // request() switches back to CONTENT at the start of each refresh.
        stateLayoutShop.bindContentView(llShopContent)
                .setEmptyImage(R.drawable.ic_nodata_shoplist, DensityUtils.dp2px(mContext, 160), DensityUtils.dp2px(mContext, 160))
                .setEmptyMessage("此店铺暂无商品~");
        initBanner();
        setDragViewLayout();
        initChannel();
        initRvShopCoupon();
        initRvShopPics();
        initGoodsList();
        // Content is blocked while the header spins and load-more is off. The screen is refreshed
        // only as a whole, with no paging.
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });
        // Starts the refresh header animation with no delay, which fires onRefresh and therefore
        // refresh(). The first load goes through the same path as a manual pull.
        refreshLayout.autoRefresh(0);
    }

    /**
     * Starts with an empty image list. Real banners come later from requestBanner via update. The
     * numeric style and gravity values are passed straight to the banner library.
     */
    private void initBanner() {
        banner.setBannerStyle(1)
                .setIndicatorGravity(6)
                .setDelayTime(2000)
                .setImages(new ArrayList())
                .setImageLoader(new ImageLoader() {
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        // The banner is fed BannerHomeBean objects rather than URL strings, so the
                        // loader casts each entry back and loads its picture address with Glide.
                        BannerHomeBean bannerInfo = (BannerHomeBean) path;
                        Glide.with(context)
                                .load(bannerInfo.getPictureaddress())
                                .into(imageView);
                    }
                })
                .start();
    }

    /**
     * 切换店铺
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveSwitchShopEvent(SwitchShopEvent sse) {
        Log.d("HomeFragment", "onReceiveSwitchShopEvent");
        // Scrolls back to the top before refreshing, so the newly selected shop's header is
        // visible. autoRefresh also shows the spinner, unlike the login handler.
        scrollView.smoothScrollTo(0, 0);
        refreshLayout.autoRefresh(0);
    }

    /**
     * 用户登录
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveLoginEvent(LoginEvent sse) {
        Log.d("HomeFragment", "onReceiveSwitchShopEvent");
        // Calls refresh() directly, so there is no pull-down animation. All sections are
        // re-requested with the now logged-in user's member number.
        refresh();
    }

    private void refresh() {
        // Shows the shop name from the cached user info at once. requestShopInfo overwrites it
        // with the server's name when that response succeeds.
        tvShopName.setText(HuiApplication.getUserInfo().getShop_name());
        request();
    }

    private void request() {
        // Clears any EMPTY state left by a previous refresh with no goods. Each section then hides
        // or shows itself as its own response arrives.
        stateLayoutShop.switchState(StateLayout.State.CONTENT);
        requestShopInfo();//商铺信息
        requestRecordBrowse("android-home");//记录浏览
        requestBanner();//横幅
        requestChannel();//频道
        requestShopCoupon();//商铺优惠券


        // A count of two, one per activity request. Nothing waits on it; it is only counted down,
        // so whichever of the two callbacks finishes second renders the activity row.
        CountDownLatch shopActivities = new CountDownLatch(2);
        requestFullgifts(shopActivities);//店铺是否有满赠信息
        requestBookings(shopActivities);//店铺是否有预订信息

        // The seckill and promotion sections are sub-fragments, not requests. Each refresh
        // replaces them with new instances, which then load their own data.
        addRvSeckill();//秒杀
        addPromotionAct();//促销活动

        requestSpecialGoods();//推荐商品(优先取专属推荐活动商品，没有则取推荐商品)

        requestRedRain();//红包雨
        requestExpandRed();//拓展红包


    }

    /**
     * The shop name and leave-message actions need a logged-in user and run through
     * LoginHelp.checkLogin. Scan, search and shop detail open directly.
     */
    @OnClick({R.id.tv_shop_name, R.id.iv_scale_qcode, R.id.ll_search_goods, R.id.iv_shop_leave_msg, R.id.rl_shop_contact})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_scale_qcode://扫一扫
                scanQR();
                break;
            case R.id.iv_shop_leave_msg://跳转到StoreLeaveMsgActivity
                LoginHelp.checkLogin(mContext, new LoginHelp.LoginForCallBack() {
                    @Override
                    public void callBack() {
                        Intent intent = new Intent(mContext, StoreLeaveMsgActivity.class);
                        // The shop id comes from the cached user info at click time, not from
                        // shopInfo, so this works even if the shop info request failed.
                        intent.putExtra("KEY_ORGID", HuiApplication.getUserInfo().getShop_id());
                        startActivity(intent);
                    }
                });
                break;
            case R.id.rl_shop_contact://进入门店详情
                Intent intent = new Intent(mContext, StoreDetailActivity.class);
                intent.putExtra("KEY_ORGID", HuiApplication.getUserInfo().getShop_id());
                startActivity(intent);
                break;
            case R.id.ll_search_goods: //搜索商品
                startActivity(new Intent(mContext, SearchGoodsActivity.class));
                break;
            case R.id.tv_shop_name:
                //跳转到MyVipStoreActivity
                LoginHelp.checkLogin(mContext, new LoginHelp.LoginForCallBack() {
                    @Override
                    public void callBack() {
                        startActivity(new Intent(mContext, MyVipStoreActivity.class));
                    }
                });
                break;
        }
    }

    /**
     * 拓展红包
     */
    private void requestExpandRed() {
        // lowerFrame and isDelete are sent as the string flags the endpoint expects. The icon's
        // visibility depends only on whether an expandId comes back.
        Map<String, Object> params = new HashMap<>();
        params.put("orgId", HuiApplication.getUserInfo().getShop_id());
        params.put("lowerFrame", "1");
        params.put("isDelete", "0");

        new HttpRequestUtils(mActivity)
                .url("/expandActivity/reqExpansiveActivitys.htm")
                .params(params)
                .post(new ResultCallback() {
                    @Override
                    public void onSuccess(String result, String desc) {
                        String expandId = JsonUtils.getString(result, "expandId", "");
                        // A missing or empty expandId hides the floating icon. Because the icon is
                        // hidden, the click handler from an earlier refresh cannot fire.
                        if (StringUtils.isEmpty(expandId)) {
                            ivExpandRed.setVisibility(View.GONE);
                            return;
                        }

                        ivExpandRed.setVisibility(View.VISIBLE);

                        //  H5页面： /activity/expandRed/expand.html?orgid=1&&expandId=110
                        ivExpandRed.setOnClickListener(new SingleClickListener() {
                            @Override
                            public void onSingleClick() {
                                // The icon can be dragged, and a drag ends in a click event.
                                // isDrag makes a finished drag not count as a tap that opens the
                                // page.
                                if (ivExpandRed.isDrag()) return;

                                Intent intent = new Intent(mContext, WebViewActivity.class);
                                intent.putExtra("urls", "/activity/expandRed/expand.html" +
                                        "?orgid=" + HuiApplication.getUserInfo().getShop_id() +
                                        "&&expandId=" + expandId);
                                startActivity(intent);
                            }
                        });
                    }

                    @Override
                    public void onFailure(String code, String msg) {

                    }
                });
    }

    /**
     * 红包雨
     */
    private void requestRedRain() {
        //判断后台接口是否返回数据来确定是否展示ui和弹框
        new HttpRequestUtils(mActivity)
                .url("/newActivity/queryRedRainExist.htm")
                .params("type", "1")
                .post(new ResultCallback() {
                    @Override
                    public void onSuccess(String result, String desc) {
                        // Two fields drive the behaviour. The activityId decides whether the
                        // floating icon appears at all, and redRainExist equal to "1" additionally
                        // allows the once-a-day popup.
                        String redRainExist = JsonUtils.getString(result, "redRainExist", "");//红包雨开关，0：关 1：开
                        String activityId = JsonUtils.getString(result, "activityId", "");

                        // With no activityId, both the popup and the icon are skipped.
                        if (StringUtils.isEmpty(activityId)) {
                            ivRedrain.setVisibility(View.GONE);
                            return;
                        }

                        if ("1".equals(redRainExist)) {

                            // The stored timestamp limits the popup to once per calendar day. For
                            // example, if it was shown at 09:00 and the page refreshes at 15:00
                            // the same day, this returns. That return also happens before the icon
                            // below is made visible or given its click handler.
                            if (DateUtils.isSameDayOfMillis(SharedPrefUtils.getLong(mContext, "home_red_rain"), new Date().getTime()))
                                return;

                            //弹框
                            new SimpleFullScreenDialog(mActivity)
                                    .setContentView(LayoutInflater.from(mContext).inflate(R.layout.dialog_redrain, null))
                                    .bindSimple(R.id.iv_red_rain, new SimpleFullScreenDialog.SimpleAction<View>() {
                                        @Override
                                        public void action(View view) {
                                            Intent intent = new Intent(mContext, WebViewActivity.class);
                                            intent.putExtra("urls", "/activity/redRain/index.html" +
                                                    "?orgid=" + HuiApplication.getUserInfo().getShop_id() +
                                                    "&&activityId=" + activityId);
                                            startActivity(intent);
                                        }
                                    }, true)
                                    .bindSimple(R.id.iv_cancel_red_rain, null, true)
                                    .show();
                            // The time is stored as soon as the dialog is shown, not when it is
                            // tapped. Closing it with the cancel button still counts as today's
                            // showing.
                            SharedPrefUtils.putLong(mContext, "home_red_rain", new Date().getTime());
                        }
                        // Reached when redRainExist is not "1", or after the popup was just shown.
                        // The animated icon opens the same page as the popup.
                        ivRedrain.setVisibility(View.VISIBLE);
                        ImageDisplay.getInstance().showGif(ivRedrain, R.drawable.gif_redrain);

                        ivRedrain.setOnClickListener(new SingleClickListener() {
                            @Override
                            public void onSingleClick() {
                                if (ivRedrain.isDrag()) return;

                                Intent intent = new Intent(mContext, WebViewActivity.class);
                                intent.putExtra("urls", "/activity/redRain/index.html" +
                                        "?orgid=" + HuiApplication.getUserInfo().getShop_id() +
                                        "&&activityId=" + activityId);
                                startActivity(intent);
                            }
                        });
                    }

                    @Override
                    public void onFailure(String code, String msg) {

                    }
                });
    }

    /**
     * 砍价活动
     */
    private void requestEnabledCutprice(final String channelUrl) {
        // A loading indicator covers the request; both callbacks hide it before doing anything
        // else.
        showLoading();
        new HttpRequestUtils(mActivity)
                .url(Urls.getFullUrl_Sdkserver("/promotiongateway-war/bargain/queryBargainSloganBySellerCode"))
                .params("providerSellerCode", HuiApplication.getUserInfo().getShop_id())
                .postReturnAll(new ResultCallback() {
                    @Override
                    public void onSuccess(String result, String desc) {
                        hideLoading();

                        String code = JsonUtils.getString(result, "code", "");
                        // Only the code "00000" proceeds. Any other code shows the no-bargain
                        // toast, and a transport failure shows the server message instead.
                        if ("00000".equals(code)) {
                            String promotionId = "";
                            String dataStr = JsonUtils.getString(result, "result", "");
                            List<GoodsInfoCutprice> cutprices = JsonUtils.getArray(dataStr, GoodsInfoCutprice.class);
                            // Only the first entry's promotionId is used. An empty list still
                            // opens the page, with an empty promotionId parameter.
                            if (cutprices != null && cutprices.size() > 0) {
                                GoodsInfoCutprice cutprice = cutprices.get(0);
                                if (cutprice != null) {
                                    promotionId = cutprice.getPromotionId();
                                }
                            }

                            Intent intent = new Intent(mContext, WebViewActivity.class);
                            intent.putExtra("urls", channelUrl + "?orgid=" + HuiApplication.getUserInfo().getShop_id() + "&promotionId=" + promotionId);
                            startActivity(intent);

                        } else {
                            ToastUtils.showToast(mContext, "该店铺没有砍价活动");
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        hideLoading();
                        ToastUtils.showToast(mContext, msg);
                    }
                });
    }

    /**
     * 幸运转盘
     */
    private void requestLuckRotate(final String channelUrl) {
        // Resolves a promotion id before opening the wheel page, because the channel URL alone
        // does not carry one.
        showLoading();
        new HttpRequestUtils(mActivity)
                .url("/promotionTurntable/queryPromotionList.htm")
                .params("orgid", HuiApplication.getUserInfo().getShop_id())
                .post(new ResultCallback() {
                    @Override
                    public void onSuccess(String result, String desc) {
                        hideLoading();

                        String promotionId = "";
                        String listStr = JsonUtils.getString(result, "list", "");
                        // Each list element is read as a raw JSON string and parsed again for its
                        // promotionId. Only the first element matters; an empty list leaves the id
                        // as "".
                        List<String> array = JsonUtils.getArray(listStr, String.class);
                        if (array != null && array.size() > 0) {
                            promotionId = JsonUtils.getString(array.get(0), "promotionId", "");
                        }

                        Intent intent = new Intent(mContext, WebViewActivity.class);
                        intent.putExtra("urls", channelUrl + "?orgid=" + HuiApplication.getUserInfo().getShop_id() + "&promotionId=" + promotionId);
                        startActivity(intent);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        hideLoading();
                        ToastUtils.showToast(mContext, msg);
                    }
                });
    }

    /**
     * 获取频道
     */
    private void requestChannel() {
        new HttpRequestUtils(mActivity)
                .url("/channel/qryChannelList.htm")
                .params("orgid", HuiApplication.getUserInfo().getShop_id())
                .post(new ResultCallback() {
                    @Override
                    public void onSuccess(String result, String desc) {
                        String channelStr = JsonUtils.getString(result, "rows", "");
                        List<ChannelItem> channels = JsonUtils.getArray(channelStr, ChannelItem.class);

                        // A null parse result hides the grid. Any non-null list, even an empty
                        // one, shows the grid and is handed to the adapter.
                        if (channels == null) {
                            gvChannel.setVisibility(View.GONE);
                            return;
                        }

                        gvChannel.setVisibility(View.VISIBLE);
                        adapterChannel.appendList(channels);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        gvChannel.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * 推荐商品(优先取专属推荐活动商品，没有则取推荐商品)
     */
    private void requestSpecialGoods() {
        new HttpRequestUtils(mActivity)
                .url("/specialPreference/hasActivity.htm")
                .params("orgId", HuiApplication.getUserInfo().getShop_id())
                .post(new ResultCallback() {
                    @Override
                    public void onSuccess(String result, String desc) {
                        // A two-step lookup. First it asks whether the shop has a
                        // special-preference activity, then it loads that activity's goods. Each
                        // dead end falls back to requestRecommendGoods.
                        String activityNo = JsonUtils.getString(result, "activityNo", "");
                        if (StringUtils.isEmpty(activityNo)) {
                            requestRecommendGoods();
                        } else {
                            String activityName = JsonUtils.getString(result, "activityName", "");
                            String activityDesc = JsonUtils.getString(result, "activityDesc", "");
                            // Title and description come from the activity, replacing whatever the
                            // recommended-goods fallback set on a previous refresh.
                            tvGoodsTitle.setText(activityName);
                            tvGoodsDes.setText(activityDesc);


                            new HttpRequestUtils(mActivity)
                                    .url("/specialPreference/listSpecialSpxx.htm")
                                    .params("orgId", HuiApplication.getUserInfo().getShop_id())
                                    .params("activityNo", activityNo)
                                    .params("page", "1")
                                    .params("rows", "50")//取前50个
                                    .post(new ResultCallback() {
                                        @Override
                                        public void onSuccess(String result, String desc) {
                                            String itemsStr = JsonUtils.getString(result, "rows", "");//array
                                            List<GoodsInfoSpecial> infoList = JsonUtils.getArray(itemsStr, GoodsInfoSpecial.class);

                                            // An activity with no goods is treated like no
                                            // activity, so the recommended list is shown instead.
                                            if (infoList == null || infoList.size() == 0) {
                                                requestRecommendGoods();
                                                return;
                                            }

                                            List<GoodsInfoNormal> newInfoList = new ArrayList<>();
                                            for (GoodsInfoSpecial info : infoList) {
                                                // Converted to the common GoodsInfoNormal type so
                                                // the shared goods adapter and detail-page click
                                                // handler can show them.
                                                newInfoList.add(info.parseToGoodsInfo());
                                            }

                                            llGoods.setVisibility(View.VISIBLE);
                                            adapterGoods.appendList(newInfoList);
                                        }

                                        @Override
                                        public void onFailure(String code, String msg) {
                                            requestRecommendGoods();
                                        }
                                    });
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        requestRecommendGoods();
                    }
                });
    }

    /**
     * 获取推荐商品
     */
    private void requestRecommendGoods() {
        // first and last are sent as "1" and "10", the range of shelf goods to request.
        Map<String, Object> params = new HashMap();
        params.put("orgid", HuiApplication.getUserInfo().getShop_id());
        params.put("first", "1");
        params.put("last", "10");

        new HttpRequestUtils(mActivity)
                .url("/shelves/queryList.htm")
                .params(params)
                .post(new ResultCallback() {
                    @Override
                    public void onSuccess(String result, String desc) {
                        List<GoodsInfoNormal> infoList = JsonUtils.getArray(result, GoodsInfoNormal.class);

                        // This is the end of the fallback chain. With no goods at all, the goods
                        // section is hidden and the whole shop area shows the empty image and
                        // message set up in init.
                        if (infoList == null || infoList.size() == 0) {
                            llGoods.setVisibility(View.GONE);
                            stateLayoutShop.switchState(StateLayout.State.EMPTY);
                            return;
                        }

                        // These fixed texts replace any activity title, because this path runs
                        // only when no special activity goods were shown.
                        tvGoodsTitle.setText("推荐商品");
                        tvGoodsDes.setText("品质保证，物超所值，欲购从速");

                        llGoods.setVisibility(View.VISIBLE);
                        adapterGoods.appendList(infoList);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        llGoods.setVisibility(View.GONE);
                        stateLayoutShop.switchState(StateLayout.State.EMPTY);
                    }
                });

    }

    /**
     * 促销活动
     */
    private void addPromotionAct() {
        // A new PromotionFragment is created with no arguments on every refresh and replaces the
        // previous one in its container.
        PromotionFragment promotionFragment = new PromotionFragment();
        FragmentTransaction transaction2 = fgManager.beginTransaction();
        transaction2.replace(R.id.fl_promotion2, promotionFragment);
        // commitAllowingStateLoss lets the commit go through even after the host's state has been
        // saved, for example when a login event arrives while the screen is in the background. The
        // transaction is then not restored.
        transaction2.commitAllowingStateLoss();
    }

    /**
     * 秒杀活动
     */
    private void addRvSeckill() {
        FragmentTransaction transaction = fgManager.beginTransaction();
        Bundle bundle = new Bundle();
        SeckillFragment seckillFragment = new SeckillFragment();
        // The sub-fragment gets the shop id through its arguments bundle under the same key used
        // for the store activities.
        bundle.putString("KEY_ORGID", HuiApplication.getUserInfo().getShop_id());
        seckillFragment.setArguments(bundle);
        transaction.replace(R.id.fl_seckill, seckillFragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * 查询商店信息
     */
    private void requestShopInfo() {
        // Cleared first, so code reading shopInfo during the request, such as the ball-game
        // channel, sees that no current data is available.
        shopInfo = null;
        new HttpRequestUtils(mActivity)
                .url("/basicOragnization/queryIndexInfoById.htm")
                .params("shop_id", HuiApplication.getUserInfo().getShop_id())
                .params("user_id", HuiApplication.getUserInfo().getMemberno())
                .post(new ResultCallback() {
                    @Override
                    public void onSuccess(String result, String desc) {
                        // This request alone ends the pull-to-refresh animation. The header closes
                        // at once on success and after 1000 ms on failure, whatever the other
                        // requests are still doing.
                        refreshLayout.finishRefresh(0);

                        shopInfo = JsonUtils.getObject(result, ShopDetailInfo.class);


                        // An unparsable response hides the introduction block and shows a toast.
                        if (shopInfo == null) {
                            llShopIntroduction.setVisibility(View.GONE);
                            ToastUtils.showToast(mContext, "查询会员店信息失败");
                            return;
                        }
                        llShopIntroduction.setVisibility(View.VISIBLE);
                        ivLabelActivity.setVisibility(shopInfo.getFlag_activity() ? View.VISIBLE : View.GONE);
                        tvShopName.setText(shopInfo.getShop_name());
                        ImageDisplay.getInstance()
                                .setLoadingImgId(R.drawable.ic_shop_logo_default)
                                .show(ivShopLogo, shopInfo.getHeadpic());
                        
                        ivShopCall.setOnClickListener(new SingleClickListener() {
                            @Override
                            public void onSingleClick() {
                                // The phone number is read from the shopInfo field when the icon
                                // is tapped, not captured when the listener is set.
                                String phone = shopInfo.getRepresentativephone();
                                if (StringUtils.isEmpty(phone)) {
                                    ToastUtils.showToast(mContext, "店主的联系电话为空");
                                    return;
                                }

                                SystemUtils.callPhone(mActivity, phone);
                            }
                        });

                        ivLabelVip.setVisibility(shopInfo.getIsVip() ? View.VISIBLE : View.GONE);
                        // Built as "营业时间：" plus start, " - " and end times exactly as the server
                        // sends them. No formatting is applied.
                        tvShopBusinessTime.setText("营业时间：" + shopInfo.getBusinestarttime() + " - " + shopInfo.getBusinendtime());

                        expandTextView.setText(shopInfo.getSpflname());//商店简介

                        List<String> orgpiclist = shopInfo.getOrgpiclist();

                        // Keeps at most the first five pictures. For example, 3 pictures give
                        // subList(0, 3), all of them, while 8 give subList(0, 5). A null list is
                        // passed to the adapter unchanged.
                        if (orgpiclist != null) {
                            int size = orgpiclist.size();
                            if (size < 5) {
                                orgpiclist = orgpiclist.subList(0, size);
                            } else {
                                orgpiclist = orgpiclist.subList(0, 5);
                            }
                        }
                        adapterShoppics.appendList(orgpiclist);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        ToastUtils.showToast(mContext, msg);
                        refreshLayout.finishRefresh(1000);
                        llShopIntroduction.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * 轮播广告
     */
    private void requestBanner() {
        // Built with mContext, while the other requests here pass mActivity.
        new HttpRequestUtils(mContext)
                .url("/hxx/queryHxxByType.htm")
                .params("type", "1")
                .params("orgid", HuiApplication.getUserInfo().getShop_id())
                .post(new ResultCallback() {
                    @Override
                    public void onSuccess(String result, String desc) {
                        List<BannerHomeBean> listBanner = JsonUtils.getArray(result, BannerHomeBean.class);
                        // The parsed beans go straight to the banner. The image loader set in
                        // initBanner then reads each one's picture address.
                        banner.update(listBanner);

                        banner.setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(int position) {
                                // Guards against a click position outside the list captured for
                                // this listener.
                                if (position >= listBanner.size()) {
                                    return;
                                }
                                BannerHomeBean bhb = listBanner.get(position);
                                String hxxlink = bhb.getHxxlink();
                                // Links that start with "http" open in the web view after
                                // trimming. Otherwise the banner picture opens full screen: a
                                // one-item picture list at the clicked position, with the total
                                // banner count passed as a string.
                                if (!StringUtil.isEmpty(hxxlink) && hxxlink.startsWith("http")) {
                                    Intent intent = new Intent(mContext, WebViewActivity.class);
                                    intent.putExtra("urls", hxxlink.trim());
                                    startActivity(intent);
                                } else {
                                    List<PictureInfo> imgList = new ArrayList<>();
                                    imgList.add(new PictureInfo(position, bhb.getPictureaddress()));
                                    startActivity(PictureWatcherActivity.getIntent(mContext, imgList, position, listBanner.size() + ""));
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(String code, String msg) {

                    }
                });
    }

    /**
     * 领取店铺优惠券
     */
    private void requestReceiveCoupon(final String couponid, final int pos) {
        // memberno and tel identify the user who receives the coupon. The click that leads here
        // has already passed the login check.
        showLoading();
        Map<String, Object> params = new HashMap();
        params.put("memberno", HuiApplication.getUserInfo().getMemberno());
        params.put("orgid", HuiApplication.getUserInfo().getShop_id());
        params.put("couponid", couponid);//优惠券id
        params.put("tel", HuiApplication.getUserInfo().getTel());

        new HttpRequestUtils(mActivity)
                .url("/hgjCoupon/insertHgjMemberReceiecoupon.htm")
                .params(params)
                .post(new ResultCallback() {
                    @Override
                    public void onSuccess(String result, String desc) {
                        hideLoading();
                        ToastUtils.showToast(mContext, "领取优惠券成功");
                        // On success, the coupon at the clicked position is marked received and
                        // the list is handed back to the adapter, so its label changes without
                        // reloading the page.
                        List<ShopCouponBean> shopCouponBeans = adapterShopCoupon.getList();
                        ShopCouponBean couponBean = shopCouponBeans.get(pos);
                        couponBean.setReceived("1");
                        shopCouponBeans.set(pos, couponBean);

                        adapterShopCoupon.appendList(shopCouponBeans);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        hideLoading();
                        ToastUtils.showToast(mContext, msg);
                        // On failure the whole page is refreshed, so the strip shows the server's
                        // current received states.
                        refresh();//刷新页面以更新优惠券状态
                    }
                });
    }


    /**
     * 商铺优惠券
     */
    private void requestShopCoupon() {

        Map<String, Object> params = new HashMap();
        params.put("orgid", HuiApplication.getUserInfo().getShop_id());
        params.put("memberno", HuiApplication.getUserInfo().getMemberno());
        // type is sent as "0". The response lists coupons together with each one's received state
        // for this member.
        params.put("type", "0");

        new HttpRequestUtils(mActivity)
                .url("/hgjCoupon/queryReceiveCouponList.htm")
                .params(params)
                .post(new ResultCallback() {
                    @Override
                    public void onSuccess(String result, String desc) {
                        List<ShopCouponBean> couponBeans = JsonUtils.getArray(result, ShopCouponBean.class);
                        // A null or empty coupon list hides the coupon row entirely, including its
                        // "more" link.
                        if (couponBeans == null || couponBeans.size() == 0) {
                            rlShopCoupon.setVisibility(View.GONE);
                            return;
                        }
                        rlShopCoupon.setVisibility(View.VISIBLE);
                        int size = couponBeans.size();
                        // Keeps the first five coupons at most. For example, 7 coupons give
                        // subList(0, 5), and 2 give subList(0, 2).
                        if (size < 5) {
                            couponBeans = couponBeans.subList(0, size);
                        } else {
                            couponBeans = couponBeans.subList(0, 5);
                        }

                        adapterShopCoupon.appendList(couponBeans);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        rlShopCoupon.setVisibility(View.GONE);
                    }
                });
    }


    /**
     * 店铺是否有预订信息
     */
    private void requestBookings(final CountDownLatch shopActivities) {
        showBookings = false;
        new HttpRequestUtils(mActivity)
                .url("/bookings/queryBookings.htm")
                .params("orgid", HuiApplication.getUserInfo().getShop_id())
                .post(new ResultCallback() {
                    @Override
                    public void onSuccess(String result, String desc) {
                        // bookings defaults to "0", so a missing field means no booking entry is
                        // shown.
                        String bookings = JsonUtils.getString(result, "bookings", "0"); //0:关闭预定,1:启用预订
                        final String bookingno = JsonUtils.getString(result, "bookingno", "");

                        showBookings = "1".equals(bookings);

                        // Counted down before the click listener is set. If this is the second
                        // callback, the row is drawn at once using both flags.
                        dealShopActivitiesUI(shopActivities);

                        // The bookingno from this response is captured in the click listener, and
                        // the booking page opens with it and the shop id.
                        ivBookings.setOnClickListener(new SingleClickListener() {
                            @Override
                            public void onSingleClick() {
                                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                                intent.putExtra("urls", "/activity/order.html?orgid=" + HuiApplication.getUserInfo().getShop_id() + "&bookingno=" + bookingno);
                                startActivity(intent);
                            }
                        });
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        // A failure still counts down, so one failed request cannot stop the row
                        // from being drawn. showBookings stays false from the reset above.
                        dealShopActivitiesUI(shopActivities);
                    }
                });
    }

    /**
     * 满赠活动
     * type : 0，没有该活动，1。有该活动
     */
    private void requestFullgifts(final CountDownLatch shopActivities) {
        showFullgifts = false;
        new HttpRequestUtils(mActivity)
                .url("/fullgifts/isActivity.htm")
                .params("orgid", HuiApplication.getUserInfo().getShop_id())
                .post(new ResultCallback() {
                    @Override
                    public void onSuccess(String result, String desc) {
                        // fullgiftstxt is an array of text lines, shown in a dialog on tap. type
                        // equal to "1" is the only thing that turns the badge on.
                        String fullgiftsStr = JsonUtils.getString(result, "fullgiftstxt", "");
                        final List<String> listTxt = JsonUtils.getArray(fullgiftsStr, String.class);
                        String type = JsonUtils.getString(result, "type", "0");

                        showFullgifts = "1".equals(type);
                        dealShopActivitiesUI(shopActivities);

                        // The listener is set only when the activity exists. When it does not,
                        // dealShopActivitiesUI hides the badge.
                        if (showFullgifts) {
                            ivFullgifts.setOnClickListener(new SingleClickListener() {
                                @Override
                                public void onSingleClick() {
                                    // An active activity with no text lines makes the tap do
                                    // nothing.
                                    if (listTxt == null || listTxt.size() == 0) {
                                        return;
                                    }

                                    View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_fullgifts, null);
                                    TextView tvContent = (TextView) inflate.findViewById(R.id.tv_content);

                                    StringBuffer sb = new StringBuffer();
                                    for (String txt : listTxt) {
                                        // A blank line separates the lines. For example, ["A",
                                        // "B"] becomes "A\n\nB\n\n".
                                        sb.append(txt).append("\n\n");
                                    }
                                    tvContent.setText(sb);
                                    // The dialog's text view scrolls by itself, so a long list
                                    // stays inside the dialog layout.
                                    tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());//设置滚动条

                                    final SimpleFullScreenDialog dialog =
                                            new SimpleFullScreenDialog(mActivity)
                                                    .setContentView(inflate);

                                    inflate.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });

                                    dialog.show();
                                }
                            });
                        }


                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        dealShopActivitiesUI(shopActivities);
                    }
                });


    }

    /**
     * 满赠和预订是异步，需要内部更新UI
     */
    private void dealShopActivitiesUI(final CountDownLatch shopActivities) {
        // Every success and failure of both requests calls this once. The first call takes the
        // count from 2 to 1 and returns; the second takes it to 0 and draws the row with both
        // flags final.
        shopActivities.countDown();
        if (shopActivities.getCount() > 0) return;


        // Four layouts come from the two flags. Both on gives two small images side by side. Only
        // full gifts gives a big full-gift image. Only bookings gives a big booking image. Neither
        // hides the whole row.
        if (showFullgifts) {
            llShopActivities.setVisibility(View.VISIBLE);
            ivFullgifts.setVisibility(View.VISIBLE);

            if (showBookings) {
                ivFullgifts.setImageResource(R.drawable.bg_fullgifts_small);

                ivBookings.setVisibility(View.VISIBLE);
                ivBookings.setImageResource(R.drawable.bg_bookings_small);
            } else {
                ivFullgifts.setImageResource(R.drawable.bg_fullgifts_big);
                ivBookings.setVisibility(View.GONE);
            }
        } else {
            ivFullgifts.setVisibility(View.GONE);

            if (showBookings) {
                llShopActivities.setVisibility(View.VISIBLE);

                ivBookings.setVisibility(View.VISIBLE);
                ivBookings.setImageResource(R.drawable.bg_bookings_big);
            } else {
                llShopActivities.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 访问记录
     */
    private void requestRecordBrowse(String visitEquipment) {
        // Records a visit for this shop and member. A null callback means the result is ignored.
        new HttpRequestUtils(mActivity)
                .url("/hgjMemberVisit/insertHgjMemberVisit.htm")
                .params("orgid", HuiApplication.getUserInfo().getShop_id())
                .params("memberno", HuiApplication.getUserInfo().getMemberno())
                .params("visitequipment", visitEquipment)
                .post(null);
    }

    /**
     * 频道
     */
    private void initChannel() {
        // The channel grid is a plain adapter view, not a RecyclerView, so it uses the SP adapter
        // variant with position-aware binding.
        SPAdapter<ChannelItem> listSPAdapter = new SPAdapter(mContext).layout(R.layout.item_channel);
        // Ten backgrounds are taken in order of position. Channel 0 gets the first, channel 9 the
        // last, and channels from position 10 onwards get no background set here.
        final int[] channelBgIds = {R.drawable.bg_channel_1, R.drawable.bg_channel_2, R.drawable.bg_channel_3, R.drawable.bg_channel_4, R.drawable.bg_channel_5,
                R.drawable.bg_channel_6, R.drawable.bg_channel_7, R.drawable.bg_channel_8, R.drawable.bg_channel_9, R.drawable.bg_channel_10};
        adapterChannel = listSPAdapter.bindPositionData(new PConverter<ChannelItem>() {
            @Override
            public void convert(Holder viewHolder, final ChannelItem item, final int position) {
                String channelName = item.getChannelName();
                viewHolder.setText(R.id.tv_chnnel_name, channelName);

                LinearLayout ll_channel_pic_bg = (LinearLayout) viewHolder.getView(R.id.ll_channel_pic_bg);
                if (position < channelBgIds.length) {
                    ll_channel_pic_bg.setBackgroundResource(channelBgIds[position]);
                }

                ImageView ivChannelPic = (ImageView) viewHolder.getView(R.id.iv_channel_pic);
                String channelPic = item.getChannelPic();
                // Each channel item supplies its own placeholder image, shown while its picture
                // loads.
                int defaultPicId = item.getDefaultPicId();
                ImageDisplay.getInstance()
                        .setLoadingImgId(defaultPicId)
                        .show(ivChannelPic, channelPic);


                viewHolder.getItemView().setOnClickListener(new SingleClickListener() {
                    @Override
                    public void onSingleClick() {
                        String channelUrl = item.getChannelUrl();
                        // An empty URL shows a toast instead of opening a blank web page.
                        if (StringUtils.isEmpty(channelUrl)) {
                            ToastUtils.showToast(mContext, "这个频道跑路了，请稍后再试~");
                            return;
                        }


//                        /activity/luckrotate.html :幸运转盘
                        if (channelUrl.contains("/activity/luckrotate.html")) {
                            requestLuckRotate(channelUrl);
                            return;
                        }

                        if (channelUrl.contains("/activity/bargain/bargain.html")) {//砍价
                            requestEnabledCutprice(channelUrl);
                            return;
                        }

                        if (channelUrl.contains("/activity/hoodleGame.html")) {//promotionType 21
                            // The ball-game id comes from the shop info loaded by requestShopInfo.
                            // If that has not arrived or failed, the user is asked to refresh.
                            if (shopInfo == null) {
                                ToastUtils.showToast(mContext, "网络异常，请刷新后重试");
                                return;
                            }
                            String activityCode = "";
                            List<HeadActivityItem> headActivityList = shopInfo.getHeadActivityList();
                            // Takes the activity code of the first head activity whose
                            // promotionType is "21". If none matches, the page opens with an empty
                            // promotionId.
                            for (HeadActivityItem headActivityItem : headActivityList) {
                                if ("21".equals(headActivityItem.getPromotionType())) {
                                    activityCode = headActivityItem.getActivityCode();
                                    break;
                                }
                            }

                            Intent intent = new Intent(mContext, WebViewActivity.class);
                            intent.putExtra("urls", channelUrl + "?orgid=" + HuiApplication.getUserInfo().getShop_id() + "&promotionId=" + activityCode);
                            startActivity(intent);

                            return;
                        }

                        Intent intent = new Intent(mContext, WebViewActivity.class);
                        intent.putExtra("urls", channelUrl);
                        startActivity(intent);

                    }
                });
            }
        });

        // Removes the grid's focus, so it cannot take focus when filled, which would make the
        // enclosing scroll view jump to it.
        gvChannel.setFocusable(false);
        gvChannel.setFocusableInTouchMode(false);
        gvChannel.clearFocus();
        gvChannel.setAdapter(adapterChannel);
    }

    private void initGoodsList() {
        rvGoods.setLayoutManager(new GridLayoutManager(mContext, 2));
        adapterGoods = new RBAdapter<>(mContext);
        adapterGoods.layout(R.layout.item_goods_home2)
                .list(new ArrayList<GoodsInfoNormal>())
                .bindViewData(new Converter<GoodsInfoNormal>() {
                    @Override
                    public void convert(Holder holder, final GoodsInfoNormal item) {
                        ImageView ivGoodsPic = (ImageView) holder.getView(R.id.iv_goods_pic);
                        ImageView ivGoodsLabel = (ImageView) holder.getView(R.id.iv_goods_label);
                        holder.setText(R.id.tv_goods_name, item.getSpxxname());
                        // The price is shown as "¥" followed by the server's price text,
                        // unchanged.
                        holder.setText(R.id.tv_goods_price, "¥" + item.getPrice());

                        ImageDisplay.getInstance()
                                .setLoadingImgId(R.drawable.ic_goods_pic_default)
                                .show(ivGoodsPic, item.getJpgorder());

                        // sptag values "1", "3", "5" and "6" map to the new, hot, presale and
                        // seckill labels. Any other value hides the label, which also clears a
                        // label left from a recycled row.
                        switch (item.getSptag()) {
                            case "1"://新品
                                ivGoodsLabel.setVisibility(View.VISIBLE);
                                ivGoodsLabel.setImageResource(R.drawable.ic_goods_label_new);
                                break;
                            case "3"://热销
                                ivGoodsLabel.setVisibility(View.VISIBLE);
                                ivGoodsLabel.setImageResource(R.drawable.ic_goods_label_hot);
                                break;
                            case "5"://预售
                                ivGoodsLabel.setVisibility(View.VISIBLE);
                                ivGoodsLabel.setImageResource(R.drawable.ic_goods_label_presell);
                                break;
                            case "6"://秒杀
                                ivGoodsLabel.setVisibility(View.VISIBLE);
                                ivGoodsLabel.setImageResource(R.drawable.ic_goods_label_seckill);
                                break;
                            default:
                                ivGoodsLabel.setVisibility(View.GONE);
                                break;
                        }

                        holder.getItemView().setOnClickListener(new SingleClickListener() {
                            @Override
                            public void onSingleClick() {
                                Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                                // The detail page gets the goods number, the item's own org id and
                                // its promotionId. The promotionId is carried over from
                                // special-activity goods through the conversion.
                                intent.putExtra("goodsid", item.getSpxxno());
                                intent.putExtra("orgid", item.getOrgid());
                                intent.putExtra("promotionId", item.promotionId);
                                startActivity(intent);
                            }
                        });
                    }
                });

        rvGoods.setAdapter(adapterGoods);
        // Gray 1dp dividers are added in both orientations, giving grid lines between the two
        // columns and between rows.
        rvGoods.addItemDecoration(new DividerItemDecoration(mContext, 1, getResources().getDrawable(R.drawable.divider_rv_gray_1dp)));
        rvGoods.addItemDecoration(new DividerItemDecoration(mContext, 0, getResources().getDrawable(R.drawable.divider_rv_gray_1dp)));
        rvGoods.setHasFixedSize(true);
        // Turning off nested scrolling lets the outer NestedScrollView do all the scrolling for
        // the goods grid.
        rvGoods.setNestedScrollingEnabled(false);
    }

    private void initRvShopPics() {
        // Three columns. With the five-picture cap from requestShopInfo, this gives at most two
        // rows.
        rvShopPics.setLayoutManager(new GridLayoutManager(mContext, 3));
        adapterShoppics = new RPAdapter<String>(mContext)
                .layout(R.layout.item_shop_pic)
                .list(new ArrayList<String>())
                .bindPositionData(new PConverter<String>() {
                    @Override
                    public void convert(Holder viewHolder, String shopPic, final int position) {
                        ImageView view = (ImageView) viewHolder.getView(R.id.iv_shop_pic);

                        ImageDisplay
                                .getInstance()
                                .setLoadingImgId(R.drawable.ic_goods_pic_default)
                                .show(view, shopPic);

                        view.setOnClickListener(new SingleClickListener() {
                            @Override
                            public void onSingleClick() {
                                List<PictureInfo> imgList = new ArrayList<>();
                                // The gallery is built from the adapter's whole current list, so
                                // the viewer can swipe through all shown pictures starting at the
                                // tapped position.
                                List<String> pics = adapterShoppics.getList();
                                for (int i = 0; i < pics.size(); i++) {
                                    imgList.add(new PictureInfo(i, pics.get(i)));
                                }

                                startActivity(PictureWatcherActivity.getIntent(mContext, imgList, position));
                            }
                        });
                    }
                });

        rvShopPics.setAdapter(adapterShoppics);
        rvShopPics.addItemDecoration(new DividerItemDecoration(mContext, 0, getResources().getDrawable(R.drawable.divider_rv_white_10dp)));
        rvShopPics.addItemDecoration(new DividerItemDecoration(mContext, 1, getResources().getDrawable(R.drawable.divider_rv_white_10dp)));
    }

    private void initRvShopCoupon() {
        tvCouponMore.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick() {
                LoginHelp.checkLogin(mContext, new LoginHelp.LoginForCallBack() {
                    @Override
                    public void callBack() {
                        // The "more coupons" page is login-gated and opens a web page for this
                        // shop, with type 1 passed as an extra.
                        String url = "/task/welfare.html?orgid=" + HuiApplication.getUserInfo().getShop_id();
                        Intent intent = new Intent(getActivity(), WebViewActivity.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("urls", url);
                        startActivity(intent);
                    }
                });
            }
        });

        rvCoupon.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        adapterShopCoupon = new RPAdapter<ShopCouponBean>(mContext)
                .layout(R.layout.item_shop_coupon)
                .list(new ArrayList<ShopCouponBean>())
                .bindPositionData(new PConverter<ShopCouponBean>() {
                    @Override
                    public void convert(Holder viewHolder, final ShopCouponBean item, final int position) {
                        String cplastmoney = item.getCplastmoney();//优惠券面额
                        double m;
                        // The face value text is parsed to pick a colour tier, with 0 passed as
                        // the fallback. The raw text is still what is displayed.
                        m = StringUtils.parseStrToDouble(cplastmoney, 0);

                        FrameLayout flCoupon = (FrameLayout) viewHolder.getView(R.id.fl_coupon);
                        RelativeLayout rlRight = (RelativeLayout) viewHolder.getView(R.id.rl_right);
                        RelativeLayout rlLeft = (RelativeLayout) viewHolder.getView(R.id.rl_left);

                        TextView tvCouponMoney = (TextView) viewHolder.getView(R.id.tv_coupon_money);
                        tvCouponMoney.setText(cplastmoney);

                        TextView tvCouponFirstMoney = (TextView) viewHolder.getView(R.id.tv_coupon_first_money);
                        tvCouponFirstMoney.setText("满" + item.getCpfirst() + "使用");//优惠券使用起点

                        TextView tvCouponUnit = (TextView) viewHolder.getView(R.id.tv_coupon_unit);

                        TextView tvCouponValidatetime = (TextView) viewHolder.getView(R.id.tv_coupon_validatetime);
                        tvCouponValidatetime.setText(item.getValidatetime());//有效日期

                        TextView tvStatusReceived = (TextView) viewHolder.getView(R.id.tv_status_received);
                        boolean received = item.getReceived();
                        // The received flag only changes the label and the enabled state here.
                        // Both branches attach the same login-gated claim handler for this
                        // position.
                        if (received) {
                            tvStatusReceived.setText("已经领取");
                            flCoupon.setEnabled(false);
                            flCoupon.setOnClickListener(new SingleClickListener() {
                                @Override
                                public void onSingleClick() {
                                    LoginHelp.checkLogin(mContext, new LoginHelp.LoginForCallBack() {
                                        @Override
                                        public void callBack() {
                                            requestReceiveCoupon(item.getCouponid(), position);
                                        }
                                    });
                                }
                            });
                        } else {
                            tvStatusReceived.setText("点击领取");
                            flCoupon.setEnabled(true);
                            flCoupon.setOnClickListener(new SingleClickListener() {
                                @Override
                                public void onSingleClick() {
                                    LoginHelp.checkLogin(mContext, new LoginHelp.LoginForCallBack() {
                                        @Override
                                        public void callBack() {
                                            requestReceiveCoupon(item.getCouponid(), position);
                                        }
                                    });
                                }
                            });
                        }

                        // Three colour tiers by face value, with boundaries included in the lower
                        // tier. For example, 25 or exactly 30 uses the 30 tier, 45.5 or 50 uses
                        // the 50 tier, and 100 uses the 100 tier.
                        if (m <= 30) {
                            rlLeft.setBackgroundResource(R.drawable.bg_shopcoupon_30);
                            rlRight.setBackgroundResource(R.drawable.bg_shopcoupon_right_30);
                            tvCouponMoney.setTextColor(Color.parseColor("#f8bb00"));
                            tvCouponValidatetime.setTextColor(Color.parseColor("#f8bb00"));

                            tvCouponFirstMoney.setTextColor(Color.parseColor("#bc8e00"));
                            tvCouponUnit.setTextColor(Color.parseColor("#bc8e00"));

                        } else if (m <= 50) {
                            rlLeft.setBackgroundResource(R.drawable.bg_shopcoupon_50);
                            rlRight.setBackgroundResource(R.drawable.bg_shopcoupon_right_50);
                            tvCouponMoney.setTextColor(Color.parseColor("#f79000"));

                            tvCouponValidatetime.setTextColor(Color.parseColor("#f79000"));
                            tvCouponFirstMoney.setTextColor(Color.parseColor("#ab6300"));
                            tvCouponUnit.setTextColor(Color.parseColor("#ab6300"));

                        } else {
                            rlLeft.setBackgroundResource(R.drawable.bg_shopcoupon_100);
                            rlRight.setBackgroundResource(R.drawable.bg_shopcoupon_right_100);
                            tvCouponMoney.setTextColor(Color.parseColor("#e04700"));
                            tvCouponValidatetime.setTextColor(Color.parseColor("#e04700"));

                            tvCouponFirstMoney.setTextColor(Color.parseColor("#AB6300"));
                            tvCouponUnit.setTextColor(Color.parseColor("#AB6300"));
                        }
                    }
                });
        rvCoupon.setAdapter(adapterShopCoupon);
    }

    /**
     * 设置dragView初始位置
     */
    private void setDragViewLayout() {
        // Both floating icons start near the right edge: left margin equals screen width minus
        // 80dp. For example, a 1080px-wide screen at 3x density gives 1080 - 240 = 840px.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivRedrain.getLayoutParams();
        params.leftMargin = ScreenUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 80);
        // They start at different heights so they do not overlap: the red-rain icon at half the
        // screen height and the expand icon at two thirds. For example, a 1920px-tall screen gives
        // 960px and 1280px.
        params.topMargin = ScreenUtils.getScreenHeight(mContext) / 2;
        ivRedrain.setLayoutParams(params);


        params = (RelativeLayout.LayoutParams) ivExpandRed.getLayoutParams();
        params.leftMargin = ScreenUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 80);
        params.topMargin = ScreenUtils.getScreenHeight(mContext) * 2 / 3;
        ivExpandRed.setLayoutParams(params);
    }

    /**
     * 扫一扫
     */
    private void scanQR() {
        // The scanner opens only after camera permission is granted. The refuse branch explains
        // why the permission is needed and can ask again.
        PermissionUtil.requestPerssion(mActivity, new PermissionCallback() {
            @Override
            public void permit() {

                Intent cIntent = new Intent(mContext, CaptureActivity.class);
                ActivityUtil.startActivityForResult(mContext, cIntent, new ActivityResultCallback() {
                    @Override
                    public void result(Intent intent) {
                        Bundle bundle = intent.getExtras();
                        // A result with no extras, for example when the scan screen is closed
                        // without scanning, is ignored.
                        if (bundle == null) {
                            return;
                        }

                        // A result_type of 1 passes the scanned text to RouteHelp to decide where
                        // to go. Any other type shows a parse-failure toast.
                        if (bundle.getInt("result_type") == 1) {
                            String result = bundle.getString("result_string");
                            RouteHelp.handleStart(mContext, result);
                        } else {
                            Toast.makeText(mContext, "解析二维码失败", Toast.LENGTH_LONG).show();
                        }
                    }
                });

            }

            @Override
            public void refuse(List<String> deniedList) {
                DialogUtil.showTextDialog(mActivity, "为了您能够正常使用扫一扫功能，需要获得相机权限", "", "确定", "取消", false, true, true, new DialogButtonClickListener() {
                    @Override
                    public void onYes() {
                        // Confirming calls scanQR again, which asks for the permission once more.
                        // Cancelling does nothing.
                        scanQR();
                    }

                    @Override
                    public void onNo() {

                    }
                });
            }

        }, Manifest.permission.CAMERA);

    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times while the fragment lives, so the isRegistered check prevents
        // registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering in onDestroy pairs with registration in onStart. Events still reach this
        // fragment while it is stopped but not yet destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }


}
