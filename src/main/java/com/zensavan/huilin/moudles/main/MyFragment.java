/*
 * Builds a member's personal page: a header with name, portrait, score and gold, counters for
 * orders, collections and shops, and two four-column grids of navigation entries. init fills the
 * two column lists, hands them to RecyclerView adapters and wires every click handler. Each resume
 * or pull-to-refresh calls refresh, which rebuilds the tool list, paints the header from the
 * cached user and starts four POST requests. Each request, or its logged-out shortcut, sets its
 * own slot in isReady, and the refresh spinner is finished only when all four slots are set. The
 * member-card tile checks vipFlag, which only the member-info path sets, before opening its page
 * or a full-screen dialog.
 */
package com.zensavan.huilin.moudles.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.zensavan.huilin.R;
import com.zensavan.huilin.application.HuiApplication;
import com.zensavan.huilin.base.BaseFragment;
import com.zensavan.huilin.bean.CardInfo;
import com.zensavan.huilin.bean.GoldInfo;
import com.zensavan.huilin.bean.MemberMainPage;
import com.zensavan.huilin.bean.UserModel;
import com.zensavan.huilin.help.UserInfoHelp;
import com.zensavan.huilin.interfaces.SingleClickListener;
import com.zensavan.huilin.moudles.login.LoginHelp;
import com.zensavan.huilin.moudles.main.store.MyVipStoreActivity;
import com.zensavan.huilin.moudles.mine.CollectionsActivity;
import com.zensavan.huilin.moudles.mine.MyVipCardActivity;
import com.zensavan.huilin.moudles.mine.ProfileActivity;
import com.zensavan.huilin.moudles.mine.WebViewActivity;
import com.zensavan.huilin.moudles.mine.WordsLeftActivity;
import com.zensavan.huilin.moudles.mine.adapter.ColumnAdapter;
import com.zensavan.huilin.moudles.mine.address.AddressesActivity;
import com.zensavan.huilin.moudles.mine.coupon.MyCouponListActivity;
import com.zensavan.huilin.moudles.mine.group_purchase.GroupPurchasesActivity;
import com.zensavan.huilin.moudles.mine.order.OrdersActivity;
import com.zensavan.huilin.moudles.mine.settings.SettingsActivity;
import com.zensavan.huilin.moudles.mine.thumb.ThumbsUpActivity;
import com.zensavan.huilin.utils.JsonUtils;
import com.zensavan.huilin.utils.StringUtils;
import com.zensavan.huilin.utils.ToastUtils;
import com.zensavan.huilin.utils.http.HttpRequestUtils;
import com.zensavan.huilin.utils.http.ResultCallback;
import com.zensavan.huilin.utils.image.GlideCircleTransform;
import com.zensavan.huilin.widget.OnItemClickListener;
import com.zensavan.huilin.widget.Refreshable;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dranotia.dialoglibrary.SimpleFullScreenDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MyFragment extends BaseFragment implements Refreshable {
    /**
     * Endpoint paths passed to HttpRequestUtils.url: URL_GET_CARD_INFO by requestScore (its reply
     * supplies the score), URL_GET_GOLD by requestGold, URL_MEMBER_MAIN_PAGE by requestMemberInfo
     * and URL_GET_SHOP_EXCLUSIVE_COUNT by requestShopExclusiveCount.
     */
    private static final String URL_GET_SHOP_EXCLUSIVE_COUNT = "/basicOragnization/queryPayAttention2OrgByMemberno.htm";
    private static final String URL_GET_ORDER_COUNT = "/memberBuyRecord/queryCountByStatusVN.htm";
    private static final String URL_MEMBER_MAIN_PAGE = "/member/memberMainPage.htm";
    private static final String URL_GET_GOLD = "/home/queryMemberGold.htm";
    private static final String URL_GET_CARD_INFO = "/member/queryVipCard.htm";

    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.header_parent)
    View infoParent;
    @BindView(R.id.image_portrait)
    ImageView imagePortrait;
    @BindView(R.id.text_username)
    TextView   textUsername;
    @BindView(R.id.text_gold)
    TextView   textGold;
    @BindView(R.id.text_score)
    TextView   textScore;
    @BindView(R.id.action_complete)
    View       actionComplete;
    @BindView(R.id.action_settings)
    View       actionSettings;

    @BindView(R.id.list_assets)
    RecyclerView listAssets;
    @BindView(R.id.list_tools)
    RecyclerView listTools;

    @BindView(R.id.action_orders)
    View     actionOrders;
    @BindView(R.id.count_orders)
    TextView countOrders;
    @BindView(R.id.action_collections)
    View     actionCollections;
    @BindView(R.id.count_collections)
    TextView countCollections;
    @BindView(R.id.action_shop)
    View     actionShops;
    @BindView(R.id.count_shop)
    TextView countShops;

    /**
     * Entries for the top grid, filled by prepareColumns before initViews hands this list to
     * assetAdapter.
     */
    private List<ColumnAdapter.Dummy> assets = new ArrayList<>();
    private ColumnAdapter assetAdapter;

    /**
     * Entries for the bottom grid; unlike assets, this list is cleared and refilled on every
     * refresh, because one entry depends on the cached user.
     */
    private List<ColumnAdapter.Dummy> tools = new ArrayList<>();
    private ColumnAdapter toolAdapter;

    /**
     * One completion flag per request in a refresh round: 0 score, 1 gold, 2 member info, 3 shop
     * count. requestDetail replaces it with a fresh all-false array each round.
     */
    private boolean[] isReady;
    /**
     * Read by the tool click handler. It stays 0 until the first member-info reply or logged-out
     * pass, then becomes 1 when the server's isvip is "2" and -1 otherwise.
     */
    private int       vipFlag;


    /**
     * Created on the first member-card tap that reaches the dialog branch, then reused for later
     * taps.
     */
    private SimpleFullScreenDialog dialogVipCard;

    /**
     * Grid entry with an icon, a title, an intent to start and a flag that the click handlers
     * check before starting it.
     */
    static class Column implements ColumnAdapter.Dummy {
        int    flag;
        @DrawableRes
        int    iconRes;
        String title;
        Intent intent;

        /**
         * Plain navigation entry: flag -1 makes both click handlers go to the intent after the
         * login check.
         */
        Column(@DrawableRes int iconRes, String title, Intent intent) {
            this(-1, iconRes, title, intent);
        }

        /**
         * Full form. The tool list passes flag 1 only for the member-card entry, which sends the
         * tap through the vipFlag check.
         */
        Column(int flag, @DrawableRes int iconRes, String title, Intent intent) {
            this.flag = flag;
            this.iconRes = iconRes;
            this.title = title;
            this.intent = intent;
        }

        @Override
        public int getFlag() {return flag;}

        @Override
        public int getIcon() {return iconRes;}

        @Override
        public String getTitle() {return title;}

        @Override
        public Intent getIntent() {return intent;}
    }


    @Override
    public int getLayoutID() {
        return R.layout.fragment_my;
    }

    @Override
    public void init(View view) {
        // The lists are filled before initViews builds the adapters from them, and the adapters
        // must exist before bindListeners attaches item listeners to them.
        prepareColumns();

        initViews();
        bindListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the header and all four counts are reloaded without a pull
        // gesture.
        refresh();
    }

    private void prepareColumns() {
        // Cleared first so a repeated call does not duplicate the four entries.
        assets.clear();
        Intent intent;
        intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("urls", "/user/gold.html");
        intent.putExtra("shareType", "other");
        // The WebViewActivity entries carry their page path in the "urls" extra; only some of them
        // also set "shareType".
        assets.add(new Column(R.mipmap.ic_my_gold, "我的金币", intent));
        intent = new Intent(mContext, MyCouponListActivity.class);
        assets.add(new Column(R.mipmap.ic_coupon, "优惠券", intent));

        intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("urls", "/user/winningRecord.html");
        assets.add(new Column(R.mipmap.ic_prize, "中奖纪录", intent));

        intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("type", 111);

        intent.putExtra("urls", "/user/goldExchangeList.html");
        intent.putExtra("shareType", "other");
        assets.add(new Column(R.mipmap.ic_exchange, "兑换记录", intent));

        initTools();
    }

    private void initTools() {
        // Rebuilt from scratch on each call: eight fixed entries, plus one more when the check
        // below holds.
        tools.clear();
        Intent intent;
        intent = new Intent(mContext, ProfileActivity.class);
        tools.add(new Column(R.mipmap.my_ziliao, "我的资料", intent));
        intent = new Intent(mContext, AddressesActivity.class);
        tools.add(new Column(R.mipmap.my_address, "收货地址", intent));
        intent = new Intent(mContext, GroupPurchasesActivity.class);
        tools.add(new Column(R.mipmap.icon_tuangou, "我的团购", intent));
        intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("urls", "/explore/index.html");
        intent.putExtra("shareType", "other");
        tools.add(new Column(R.mipmap.my_vipshop, "附近的店", intent));
        intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("urls", "/user/twobarcodes.html");
        intent.putExtra("shareType", "mycode");
        tools.add(new Column(R.mipmap.tuijian_reward, "推荐有奖", intent));
        intent = new Intent(mContext, MyVipCardActivity.class);
        // The only entry with flag 1, so its tap goes to the vipFlag branch instead of opening the
        // intent directly.
        tools.add(new Column(1, R.mipmap.my_card, "我的会员卡", intent));
        intent = new Intent(mContext, WordsLeftActivity.class);
        tools.add(new Column(R.mipmap.my_liuyan, "我的留言", intent));
        intent = new Intent(mContext, ThumbsUpActivity.class);
        tools.add(new Column(R.mipmap.my_zan_icon, "我的点赞", intent));
        // The agent-recruitment entry is added only for a cached user with a non-empty shop id
        // whose typemark is not 2, with that shop id appended to the page's query. With it the
        // list has 9 entries, which a four-column grid lays out as rows of 4, 4 and 1.
        UserModel userInfo = HuiApplication.getUserInfo();
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getShop_id())) {
            if (userInfo.getTypemark() != 2) {
                intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("urls", "/activity/newagent/index.html?orgid=" + userInfo.getShop_id());
                tools.add(new Column(R.mipmap.myshenqing, "代理人招募", intent));
            }
        }
    }

    private void initViews() {
        // Only pull-to-refresh is used here, with no loading of more items.
        refreshLayout.setEnableLoadmore(false);
        // Hidden until injectUserInfo or the member-info reply decides from the update status.
        actionComplete.setVisibility(View.GONE);

        listAssets.setHasFixedSize(true);
        // Four columns, so the four asset entries fill exactly one row.
        listAssets.setLayoutManager(new GridLayoutManager(mContext, 4));
        listAssets.setItemAnimator(new DefaultItemAnimator());
        listAssets.setNestedScrollingEnabled(false);
        // Assets get their own item layout; the tool adapter below is built without one.
        assetAdapter = new ColumnAdapter(mContext, assets, R.layout.item_mine_asset);
        listAssets.setAdapter(assetAdapter);

        listTools.setHasFixedSize(true);
        listTools.setLayoutManager(new GridLayoutManager(mContext, 4));
        listTools.setItemAnimator(new DefaultItemAnimator());
        listTools.setNestedScrollingEnabled(false);
        toolAdapter = new ColumnAdapter(mContext, tools);
        listTools.setAdapter(toolAdapter);
    }

    private void bindListeners() {
        // A pull runs the same refresh as onResume; attemptRefreshComplete ends the spinner once
        // all four requests report.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                refresh();
            }
        });

        infoParent.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick() {
                // A header tap only runs the login check, with no follow-up action.
                LoginHelp.checkLogin(mContext);
            }
        });
        actionSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These buttons start their target activity from inside the checkLogin callback,
                // not directly from the click.
                LoginHelp.checkLogin(mContext, new LoginHelp.LoginForCallBack() {
                    @Override
                    public void callBack() {
                        MyFragment.this.startActivity(new Intent(mContext, SettingsActivity.class));
                    }
                });
            }
        });
        actionComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginHelp.checkLogin(mContext, new LoginHelp.LoginForCallBack() {
                    @Override
                    public void callBack() {
                        MyFragment.this.startActivity(new Intent(mContext, ProfileActivity.class));
                    }
                });
            }
        });
        actionOrders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginHelp.checkLogin(mContext, new LoginHelp.LoginForCallBack() {
                    @Override
                    public void callBack() {
                        MyFragment.this.startActivity(new Intent(mContext, OrdersActivity.class));
                    }
                });

            }
        });

        actionCollections.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginHelp.checkLogin(mContext, new LoginHelp.LoginForCallBack() {
                    @Override
                    public void callBack() {
                        MyFragment.this.startActivity(new Intent(mContext, CollectionsActivity.class));
                    }
                });
            }
        });
        actionShops.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginHelp.checkLogin(mContext, new LoginHelp.LoginForCallBack() {
                    @Override
                    public void callBack() {
                        MyFragment.this.startActivity(new Intent(mContext, MyVipStoreActivity.class));
                    }
                });
            }
        });

        assetAdapter.setOnItemClickListener(new OnItemClickListener<ColumnAdapter.Dummy>() {
            @Override
            public void onClick(View view, int position, ColumnAdapter.Dummy dummy) {
                // Only flags of 0 or below navigate; every asset entry is built with flag -1, so
                // this guard stops none of them.
                if (dummy.getFlag() > 0) return;

                final Intent intent = dummy.getIntent();
                // A null intent is skipped before the login check runs.
                if (intent == null) return;

                LoginHelp.checkLogin(mContext, new LoginHelp.LoginForCallBack() {
                    @Override
                    public void callBack() {
                        MyFragment.this.startActivity(intent);
                    }
                });
            }
        });
        toolAdapter.setOnItemClickListener(new OnItemClickListener<ColumnAdapter.Dummy>() {
            @SuppressLint("InflateParams")
            @Override
            public void onClick(View view, int position, final ColumnAdapter.Dummy dummy) {
                // A flag of 0 or below navigates directly, 1 goes through the member-card logic,
                // and any other positive flag does nothing.
                int flag = dummy.getFlag();

                if (flag <= 0) {
                    final Intent intent = dummy.getIntent();
                    if (intent == null) return;

                    LoginHelp.checkLogin(mContext, new LoginHelp.LoginForCallBack() {
                        @Override
                        public void callBack() {
                            MyFragment.this.startActivity(intent);
                        }
                    });
                } else if (flag == 1) {
                    LoginHelp.checkLogin(mContext, new LoginHelp.LoginForCallBack() {
                        @Override
                        public void callBack() {
                            // vipFlag is still 0 before any member-info reply or logged-out pass,
                            // and in that state the tap is ignored.
                            if (vipFlag == 0) return;

                            if (vipFlag == 1) {
                                Intent intent = dummy.getIntent();
                                if (intent != null) {
                                    startActivity(intent);
                                }
                                return;
                            }
                            // not a vip: show the vip card dialog
                            if (dialogVipCard == null) {
                                // The dialog view is inflated with a null parent, which the
                                // InflateParams suppression on onClick covers; touching outside
                                // the dialog cancels it.
                                dialogVipCard = new SimpleFullScreenDialog(mContext)
                                        .setContentView(LayoutInflater.from(mContext).inflate(R.layout.dialog_vip_card, null))
                                        .setCanceledOnTouchOutside(true)
                                        .bindSimple(R.id.close, null, true)
                                        .bindSimple(R.id.cover, null, false);
                            }
                            dialogVipCard.show();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void refresh() {
        // Order matters: the tool list is rebuilt first, the header is painted from the cached
        // user, then requestDetail resets isReady and starts the requests whose replies overwrite
        // the header.
        initTools();
        // initTools refills the same list object that initViews gave to ColumnAdapter, so the grid
        // is told its whole data set changed.
        toolAdapter.notifyDataSetChanged();

        injectUserInfo();
        requestDetail();
    }

    private void injectUserInfo() {
        UserModel userInfo = HuiApplication.getUserInfo();
        // A missing user or an empty member number counts as logged out: prompt text, default
        // portrait and no complete-profile button.
        if (userInfo == null || TextUtils.isEmpty(userInfo.getMemberno())) {
            actionComplete.setVisibility(View.GONE);
            textUsername.setText("请登录");
            imagePortrait.setImageResource(R.mipmap.content_portrait_default);
        } else {
            // Only an update status of exactly "1" hides the button; any other value, null
            // included, shows it.
            actionComplete.setVisibility("1".equals(userInfo.getUpdateStatus()) ? View.GONE : View.VISIBLE);
            textUsername.setText(userInfo.getAccountnumber());
            // The portrait is center-cropped and then made circular, with the default portrait as
            // placeholder while loading and on error.
            Glide.with(mContext).load(userInfo.getHeadpic())
                    .transform(new CenterCrop(mContext), new GlideCircleTransform(mContext))
                    .placeholder(R.mipmap.content_portrait_default)
                    .error(R.mipmap.content_portrait_default)
                    .crossFade()
                    .into(imagePortrait);
        }
    }

    private void requestDetail() {
        // Four slots, all false; each request below sets its own slot on every path, success or
        // failure.
        isReady = new boolean[4];

        requestScore();
        requestGold();
        requestMemberInfo();
        requestShopExclusiveCount();
    }

    private void requestScore() {
        if (!LoginHelp.isLogin(mContext)) {
            // With Locale.CHINA and 0 this reads "积分 0", and the slot is marked at once because no
            // request is made.
            textScore.setText(String.format(Locale.CHINA, "积分 %d", 0));
            isReady[0] = true;
            attemptRefreshComplete();
            return;
        }
        new HttpRequestUtils(mContext).url(URL_GET_CARD_INFO)
                .params("memberno", HuiApplication.getUserInfo().getMemberno())
                .post(new ResultCallback() {
                    @Override
                    public void onSuccess(String result, String message) {
                        // An empty body goes to onFailure with code "-1", so the message is
                        // toasted and slot 0 is still marked.
                        if (TextUtils.isEmpty(result)) {
                            onFailure("-1", message);
                            return;
                        }
                        // The slot is marked before parsing, so an unparseable reply still counts
                        // as done and leaves the score text unchanged.
                        isReady[0] = true;
                        attemptRefreshComplete();

                        CardInfo cardInfo = JsonUtils.getObject(result, CardInfo.class);
                        if (cardInfo == null) return;

                        // The card's integral field is appended as it is, unlike the %d-formatted
                        // gold text.
                        textScore.setText("积分 " + cardInfo.integral);
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        ToastUtils.showToast(mContext, message);
                        isReady[0] = true;
                        attemptRefreshComplete();
                    }
                });
    }

    private void requestGold() {

        if (!LoginHelp.isLogin(mContext)) {
            textGold.setText(String.format(Locale.CHINA, "金币 %d", 0));
            isReady[1] = true;
            attemptRefreshComplete();
            return;
        }
        new HttpRequestUtils(mContext).url(URL_GET_GOLD)
                .params("memberno", HuiApplication.getUserInfo().getMemberno())
                .post(new ResultCallback() {
                    @Override
                    public void onSuccess(String result, String message) {
                        if (TextUtils.isEmpty(result)) {
                            onFailure("-1", message);
                            return;
                        }
                        isReady[1] = true;
                        attemptRefreshComplete();

                        GoldInfo goldInfo = JsonUtils.getObject(result, GoldInfo.class);
                        // A reply whose success field is not 1 leaves the gold text as it was,
                        // though slot 1 is already marked.
                        if (goldInfo == null || goldInfo.success != 1) return;

                        // A gold value of 120 shows "金币 120".
                        textGold.setText(String.format(Locale.CHINA, "金币 %d", goldInfo.gold));
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        ToastUtils.showToast(mContext, message);
                        isReady[1] = true;
                        attemptRefreshComplete();
                    }
                });
    }

    private void requestMemberInfo() {
        final UserModel userInfo = HuiApplication.getUserInfo();

        // refresh calls requestDetail after injectUserInfo. For a logged-out user this visibility
        // therefore keeps the GONE set there.
        if (!LoginHelp.isLogin(mContext)) {
            // With -1, a member-card tap that gets past the login check shows the dialog instead
            // of being ignored.
            vipFlag = -1;
            countCollections.setText("0");
            countOrders.setText("0");
            actionComplete.setVisibility(View.GONE);
            isReady[2] = true;
            attemptRefreshComplete();
            return;
        }

        new HttpRequestUtils(mContext).url(URL_MEMBER_MAIN_PAGE)
                .params("memberno", userInfo.getMemberno())
                .post(new ResultCallback() {
                    @Override
                    public void onSuccess(String result, String message) {
                        if (TextUtils.isEmpty(result)) {
                            onFailure("-1", message);
                            return;
                        }
                        isReady[2] = true;
                        attemptRefreshComplete();

                        MemberMainPage memberInfo = JsonUtils.getObject(result, MemberMainPage.class);
                        if (memberInfo == null) return;


                        // The cached user, read again now so that what other replies saved meanwhile
                        // (e.g. the agent type) stays, is updated and saved before the views. The next
                        // injectUserInfo then starts from the server's name, head picture and
                        // update status.
                        UserModel current = HuiApplication.getUserInfo();
                        current.setHeadpic(memberInfo.headpic);
                        current.setAccountnumber(memberInfo.name);
                        current.setUpdateStatus(memberInfo.updatestatus);
                        UserInfoHelp.saveUserInfo(mContext, current);

                        // Name and portrait are replaced only when the server sends non-empty
                        // values, so an empty field keeps what injectUserInfo showed.
                        if (!TextUtils.isEmpty(memberInfo.name))
                            textUsername.setText(memberInfo.name);

                        if (!TextUtils.isEmpty(memberInfo.headpic)) {
                            userInfo.setHeadpic(memberInfo.headpic);
                            Glide.with(mContext).load(memberInfo.headpic)
                                    .transform(new CenterCrop(mContext),new GlideCircleTransform(mContext))
                                    .placeholder(R.mipmap.content_portrait_default)
                                    .error(R.mipmap.content_portrait_default)
                                    .crossFade()
                                    .into(imagePortrait);
                        }
                        // An isvip of "2" gives 1, which lets the member-card tap open its intent;
                        // any other value, null included, gives -1 and the dialog.
                        MyFragment.this.vipFlag = TextUtils.equals("2", memberInfo.isvip) ? 1 : -1;
                        countOrders.setText(StringUtils.checkString(memberInfo.recordCount, "0"));
                        countCollections.setText(StringUtils.checkString(memberInfo.collectCount, "0"));
                        // Same rule as in injectUserInfo, now applied to the fresh update status.
                        actionComplete.setVisibility(TextUtils.equals("1", memberInfo.updatestatus) ? View.GONE : View.VISIBLE);
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        ToastUtils.showToast(mContext, message);
                        isReady[2] = true;
                        attemptRefreshComplete();
                    }
                });
    }

    private void requestShopExclusiveCount() {
        if (!LoginHelp.isLogin(mContext)) {
            countShops.setText("0");
            isReady[3] = true;
            attemptRefreshComplete();
            return;
        }
        new HttpRequestUtils(mContext).url(URL_GET_SHOP_EXCLUSIVE_COUNT)
                .params("userno", HuiApplication.getUserInfo().getUserno())
                .post(new ResultCallback() {
                    @Override
                    public void onSuccess(String result, String message) {
                        // Unlike the other three, this reply has no empty-body check: the slot is
                        // marked and the reply goes to the counter through StringUtils.checkString
                        // with "0".
                        isReady[3] = true;
                        attemptRefreshComplete();

                        countShops.setText(StringUtils.checkString(result, "0"));
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        ToastUtils.showToast(mContext, message);
                        isReady[3] = true;
                        attemptRefreshComplete();
                    }
                });
    }

    private void attemptRefreshComplete() {
        // finish only after all four requests have reported back
        for (boolean ready : isReady) {
            // The order in which replies arrive does not matter: whichever callback sets the last
            // remaining slot is the one that reaches finishRefresh.
            if (!ready) return;
        }
        refreshLayout.finishRefresh();
    }
}
