/*
 * Shows one tab of the member's group-buy list, loaded page by page from the server, and turns
 * taps on a row's buttons into navigation, join, payment or share actions. The tab index passed to
 * newInstance is kept in position and sent as activeState (index + 1), so each tab instance asks
 * for a different set of records. init builds the list, registers listeners and loads page 1.
 * Pull-to-refresh, the failure-state retry and a RESULT_OK result with request code 200 also
 * reload from page 1, while load-more first advances page. requestGroupPurchases fills mList,
 * which the adapter shares, and steps page back when a request fails.
 */
package com.zensavan.huilin.moudles.mine.group_purchase;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zensavan.huilin.R;
import com.zensavan.huilin.application.HuiApplication;
import com.zensavan.huilin.base.BaseFragment;
import com.zensavan.huilin.bean.GroupPurchase;
import com.zensavan.huilin.bean.GroupPurchaseJoin;
import com.zensavan.huilin.bean.PayWait;
import com.zensavan.huilin.bean.ShoppingType;
import com.zensavan.huilin.bean.TgDetailBeanItem;
import com.zensavan.huilin.bean.UserModel;
import com.zensavan.huilin.constant.Urls;
import com.zensavan.huilin.moudles.main.store.StoreDetailActivity;
import com.zensavan.huilin.moudles.mine.adapter.GroupPurchaseAdapter;
import com.zensavan.huilin.moudles.mine.order.OrderActivity;
import com.zensavan.huilin.moudles.pay.PayHelp;
import com.zensavan.huilin.moudles.share.DefaultContent;
import com.zensavan.huilin.moudles.share.ShareHZGDialog;
import com.zensavan.huilin.moudles.shopping.ConfirmOrderActivity;
import com.zensavan.huilin.moudles.shopping.GoodsDetailActivity;
import com.zensavan.huilin.utils.JsonUtils;
import com.zensavan.huilin.utils.ToastUtils;
import com.zensavan.huilin.utils.http.HttpRequestUtils;
import com.zensavan.huilin.utils.http.ResultCallback;
import com.zensavan.huilin.widget.OnItemClickListener;
import com.zensavan.huilin.widget.Refreshable;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dranotia.switchstates.StateLayout;
import com.dranotia.switchstates.interfaces.StateFailureInterface;

import java.util.ArrayList;
import java.util.List;

public class GroupPurchasesFragment extends BaseFragment
        implements Refreshable {
    /** 获取拼团信息 */
    private static final String URL_GET_GROUP_PURCHASES = "/groupBuying/myGroupBuyList.htm";
    /** 参团报名 */
    private static final String URL_APPLY_JOIN_GROUP_PURCHASE = "/groupBuying/addGroupbuyingRecord.htm";
    /** 拼团列表 */
    @BindView(R.id.list_view) RecyclerView listView;
    /** 刷新视图 */
    @BindView(R.id.refresh) SmartRefreshLayout refreshLayout;
    /** 切换视图 */
    @BindView(R.id.state) StateLayout stateLayout;
    /** 拼团列表 */
    private List<GroupPurchaseAdapter.Dummy> mList = new ArrayList<>();
    /** 拼团列表适配器 */
    private GroupPurchaseAdapter mAdapter;
    /** 页码 */
    private int page = 1;
    /** 行数 */
    private int row = 20;
    /** 位置 */
    private int position;

    /**
     * Stores the tab index in the fragment arguments under "position" so it survives fragment
     * re-creation. onCreate reads it back, and it later becomes activeState = position + 1, so
     * index 0 sends 1 and index 2 sends 3.
     */
    public static GroupPurchasesFragment newInstance(int position) {
        GroupPurchasesFragment fragment = new GroupPurchasesFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        Bundle args = getArguments();
        // Without arguments, position keeps its default 0, so the list request sends activeState
        // 1.
        if (args != null) {
            position = args.getInt("position");
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_group_purchase;
    }

    /**
     * The order matters: bindListeners registers callbacks on mAdapter, which initViews creates,
     * so swapping them would dereference a null adapter. refresh comes last so the first response
     * arrives with every listener in place.
     */
    @Override
    public void init(View parent) {
        initViews();
        bindListeners();
        refresh();
    }

    private void initViews() {
        // With load-more enabled, each pull at the bottom increments page and requests the next 20
        // rows.
        refreshLayout.setEnableLoadmore(true);
        listView.setHasFixedSize(true);
        listView.setLayoutManager(new LinearLayoutManager(mContext));
        listView.setItemAnimator(new DefaultItemAnimator());
        // The adapter is built on the same mList instance, so adding to or clearing mList in
        // requestGroupPurchases, then calling notifyDataSetChanged, is all it takes to update the
        // rows.
        mAdapter = new GroupPurchaseAdapter(mContext, mList);
        listView.setAdapter(mAdapter);
    }

    private void bindListeners() {
        // Retrying from the failure screen always restarts from page 1, not from the page that
        // failed.
        stateLayout.setOnFailureRetryListener(new StateFailureInterface.OnRetryListener() {
            @Override
            public void onRetry() {
                refresh();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // page is raised before the request. If the request fails, onFailure lowers it
                // again, so the next load-more asks for the same page: page 2 goes to 3, fails,
                // and falls back to 2.
                page++;
                requestGroupPurchases();
            }
        });
        // The adapter's items are typed as Dummy, so every row listener acts only on GroupPurchase
        // items and ignores taps on any other Dummy entry.
        mAdapter.setOnItemOrgListener(new OnItemClickListener<GroupPurchaseAdapter.Dummy>() {
            @Override
            public void onClick(View view, int position, GroupPurchaseAdapter.Dummy data) {
                if (data instanceof GroupPurchase) {
                    GroupPurchase groupPurchase = (GroupPurchase) data;
                    Intent intent = new Intent(mContext, StoreDetailActivity.class);
                    intent.putExtra("KEY_ORGID", groupPurchase.orgid);
                    startActivity(intent);
                }
            }
        });
        // Opens the goods page with the same three extras that attemptBuy uses for statuses other
        // than "6" and "7".
        mAdapter.setOnItemGoodsListener(new OnItemClickListener<GroupPurchaseAdapter.Dummy>() {
            @Override
            public void onClick(View view, int position, GroupPurchaseAdapter.Dummy data) {
                if (data instanceof GroupPurchase) {
                    GroupPurchase groupPurchase = (GroupPurchase) data;
                    Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                    intent.putExtra("goodsid", groupPurchase.skuCode);
                    intent.putExtra("orgid", groupPurchase.orgid);
                    intent.putExtra("promotionId", groupPurchase.promotionId);
                    startActivity(intent);
                }
            }
        });
        // The pre-pay button signs the user up for the group through requestJoin. Whether a
        // payment follows depends on the deposit type in the server's reply.
        mAdapter.setOnItemPrePayListener(new OnItemClickListener<GroupPurchaseAdapter.Dummy>() {
            @Override
            public void onClick(View view, int position, GroupPurchaseAdapter.Dummy data) {
                if (data instanceof GroupPurchase) {
                    GroupPurchase groupPurchase = (GroupPurchase) data;
                    requestJoin(groupPurchase);
                }
            }
        });
        mAdapter.setOnItemBuyListener(new OnItemClickListener<GroupPurchaseAdapter.Dummy>() {
            @Override
            public void onClick(View view, int position, GroupPurchaseAdapter.Dummy data) {
                if (data instanceof GroupPurchase) {
                    GroupPurchase groupPurchase = (GroupPurchase) data;
                    attemptBuy(groupPurchase);
                }
            }
        });
        // Opens the order screen, passing the row's orderId under the key "order".
        mAdapter.setOnItemCheckListener(new OnItemClickListener<GroupPurchaseAdapter.Dummy>() {
            @Override
            public void onClick(View view, int position, GroupPurchaseAdapter.Dummy data) {
                if (data instanceof GroupPurchase) {
                    GroupPurchase groupPurchase = (GroupPurchase) data;
                    Intent intent = new Intent(mContext, OrderActivity.class);
                    intent.putExtra("order", groupPurchase.orderId);
                    startActivity(intent);
                }
            }
        });
        mAdapter.setOnItemInviteListener(new OnItemClickListener<GroupPurchaseAdapter.Dummy>() {
            @Override
            public void onClick(View view, int position, GroupPurchaseAdapter.Dummy data) {
                if (data instanceof GroupPurchase) {
                    GroupPurchase groupPurchase = (GroupPurchase) data;
                    inviteThroughShare(groupPurchase);
                }
            }
        });
    }

    /**
     * Resets paging only. mList is cleared when a page-1 response arrives with a non-empty
     * groupList, so the old rows stay visible while the reload runs and remain if it fails.
     */
    @Override
    public void refresh() {
        page = 1;
        requestGroupPurchases();
    }

    /**
     * 处理立即购买
     * @param groupPurchase 拼团
     */
    private void attemptBuy(GroupPurchase groupPurchase) {
        // Picks the action from the row's status string. "6" fetches purchase details and opens
        // order confirmation, "7" resumes payment for the existing order, and any other value,
        // including null, opens the goods detail page.
        if (TextUtils.equals("6", groupPurchase.status)) {
            requestShoppingType(groupPurchase);
        } else if (TextUtils.equals("7", groupPurchase.status)) {
            requestBuy(groupPurchase);
        } else {
            Intent intent = new Intent(mContext, GoodsDetailActivity.class);
            intent.putExtra("goodsid", groupPurchase.skuCode);
            intent.putExtra("orgid", groupPurchase.orgid);
            intent.putExtra("promotionId", groupPurchase.promotionId);
            startActivity(intent);
        }
    }

    /**
     * 分享邀请好友参团
     * @param groupPurchase 团购
     */
    private void inviteThroughShare(GroupPurchase groupPurchase) {
        // Builds the shared link as the H5 goods-detail page with orgid, spxxno (the sku code) and
        // promotionId as query parameters. It is handed to DefaultContent together with the goods
        // name, shop name and picture before the share dialog opens.
        String share_spxx_path = Urls.getFullUrl_H5("/shopping/detail.html") +
                "?orgid=" + groupPurchase.orgid +
                "&spxxno=" + groupPurchase.skuCode +
                "&promotionId=" + groupPurchase.promotionId;
        DefaultContent.sharetuangou(groupPurchase.skuName,groupPurchase.orgName,share_spxx_path, groupPurchase.skuPicUrl);
        ShareHZGDialog dialog = new ShareHZGDialog(mActivity);
        dialog.showDialog().open();
    }

    /**
     * 请求继续支付
     * @param groupPurchase
     */
    private void requestBuy(GroupPurchase groupPurchase) {
        // Posts the row's orderId as recordid. A non-empty result is parsed as PayWait, and its
        // lsid and fee start an Alipay payment. An empty result goes through onFailure with code
        // "-1", which hides the loading view and toasts desc.
        showLoading();
        new HttpRequestUtils(mContext).url("/shoppingcart/payWait.htm")
                .params("recordid", groupPurchase.orderId)
                .post(new ResultCallback() {
                    @Override
                    public void onSuccess(String result, String desc) {
                        if (!TextUtils.isEmpty(result)) {
                            hideLoading();
                            PayWait pay = JsonUtils.getObject(result, PayWait.class);
                            // If the result cannot be parsed, the loading view is already hidden
                            // and the tap does nothing more.
                            if (pay != null) {
                                PayHelp.startAliPay(mContext, "GOODS", pay.lsid, pay.fee, "购物支付");
                            }
                        } else {
                            onFailure("-1", desc);
                        }
                    }

                    @Override
                    public void onFailure(String code, String desc) {
                        hideLoading();
                        ToastUtils.showToast(mContext, desc);
                    }
                });
    }

    /**
     * 请求生成订单
     * @param groupPurchase
     */
    private void requestShoppingType(final GroupPurchase groupPurchase) {
        // Asks the server for the purchase details of this promotion and shop, then opens
        // ConfirmOrderActivity for a single unit.
        showLoading();
        new HttpRequestUtils(mContext).url("/memberBuyRecord/queryBelongInfo.htm")
                .params("promotionId", groupPurchase.promotionId)
                .params("orgid", groupPurchase.orgid)
                .post(new ResultCallback() {
                    @Override
                    public void onSuccess(String result, String desc) {
                        if (!TextUtils.isEmpty(result)) {
                            hideLoading();
                            final ShoppingType type = JsonUtils.getObject(result, ShoppingType.class);
                            // A result that does not parse as ShoppingType ends the flow silently,
                            // with the loading view already hidden.
                            if (type == null) {
                                return;
                            }
                            Intent intent = new Intent(mContext, ConfirmOrderActivity.class);
                            intent.putExtra("spxxnum", "1");
                            intent.putExtra("sptag", "9");
                            intent.putExtra("orgid", groupPurchase.orgid);
                            intent.putExtra("promotionId", groupPurchase.promotionId);
                            // The cart item combines two sources. Shop name, picture, sku name and
                            // groupBuyingMoney come from the list row, while deposit type, group
                            // price, original price and total come from the server's reply.
                            // OrderActivity.getCartDataBean then wraps it with the reply's
                            // delivery and pay types and the row's sku code and shop id.
                            TgDetailBeanItem goods = new TgDetailBeanItem();
                            goods.orgname = groupPurchase.orgName;
                            goods.skuPicUrl = groupPurchase.skuPicUrl;
                            goods.skuName = groupPurchase.skuName;
                            goods.depositType = type.depositType;
                            goods.groupBuyingPrice = type.sptotalmomey;
                            goods.skuCostPrice = type.originalprice;
                            goods.groupBuyingMoney = groupPurchase.groupBuyingMoney;
                            goods.totalprice = type.total;
                            intent.putExtra("spxxinfo", OrderActivity.getCartDataBean(goods, type.deliveryType, type.payType, groupPurchase.skuCode, groupPurchase.orgid));
                            startActivity(intent);
                        } else {
                            onFailure("-1", desc);
                        }
                    }

                    @Override
                    public void onFailure(String code, String desc) {
                        hideLoading();
                        ToastUtils.showToast(mContext, desc);
                    }
                });
    }

    /**
     * 请求参团
     * @param groupPurchase
     */
    private void requestJoin(final GroupPurchase groupPurchase) {
        // Without a logged-in user the tap is dropped before any loading view is shown, so nothing
        // is left to hide.
        UserModel user = HuiApplication.getUserInfo();
        if (user == null) {
            return;
        }
        showLoading();
        new HttpRequestUtils(mContext).url(URL_APPLY_JOIN_GROUP_PURCHASE)
                .params("orgid", user.getShop_id())
                .params("promotionId", groupPurchase.promotionId)
                .params("buyerCode", user.getMemberno()).post(new ResultCallback() {
            @Override
            public void onSuccess(String result, String desc) {
                if (!TextUtils.isEmpty(result)) {
                    hideLoading();
                    GroupPurchaseJoin join = JsonUtils.getObject(result, GroupPurchaseJoin.class);
                    if (join != null) {
                        // A depositType of "0" finishes with only a success toast. Any other
                        // value, including null, starts Alipay with the returned record id and
                        // groupBuyingMoney as the amount.
                        if (TextUtils.equals("0", join.depositType)) {
                            ToastUtils.showToast(mContext, "参团成功");
                        } else {
                            PayHelp.startAliPay(mContext, "GOODS", join.id, join.groupBuyingMoney, "购物支付");
                        }
                    }
                } else {
                    onFailure("-1", desc);
                }
            }

            @Override
            public void onFailure(String code, String desc) {
                // Unlike the other handlers, this one toasts before hiding the loading view; both
                // calls run either way.
                ToastUtils.showToast(mContext, desc);
                hideLoading();
            }
        });
    }

    /**
     * 请求拼团
     */
    private void requestGroupPurchases() {
        // With no logged-in user the request is skipped and the list and state view are left as
        // they are.
        UserModel user = HuiApplication.getUserInfo();
        if (user == null) {
            return;
        }
        // The full-screen loading state appears only when there is nothing to show, so refresh and
        // load-more keep the current rows on screen.
        if (mList.isEmpty()) {
            stateLayout.switchState(StateLayout.State.ING);
        }
        // Sends the member number, the current page, 20 rows per page and activeState, which is
        // the tab index plus one.
        new HttpRequestUtils(mContext).url(URL_GET_GROUP_PURCHASES)
                .params("buyerCode", user.getMemberno())
                .params("page", page)
                .params("rows", row)
                .params("activeState", position + 1)
                .post(new ResultCallback() {
                    @Override
                    public void onSuccess(String result, String desc) {
                        if (!TextUtils.isEmpty(result)) {
                            // Ends the pull-to-refresh indicator on any non-empty response,
                            // load-more responses included.
                            refreshLayout.finishRefresh();
                            JSONObject json = JSON.parseObject(result);
                            if (json != null) {
                                // The red-dot flag is sent on every successful response, whatever
                                // the page, as hasRunning, the name GroupPurchasesActivity reads.
                                // haveRunning "1" gives true, and any other or missing value gives
                                // false.
                                onInteraction(Uri.parse("app://group_purchase?opt=redDot&hasRunning=" + TextUtils.equals("1", json.getString("haveRunning"))));

                                // A missing or empty groupList leaves mList, the adapter and the
                                // state view untouched.
                                String groupList = json.getString("groupList");
                                if (!TextUtils.isEmpty(groupList)) {
                                    // Clearing waits until page 1 has actually returned data, so a
                                    // failed refresh never empties the list.
                                    if (page == 1) {
                                        mList.clear();
                                    }
                                    List<GroupPurchase> array = JsonUtils.getArray(groupList, GroupPurchase.class);
                                    // A null or empty array on page 1 leaves mList empty, so the
                                    // EMPTY state shows. On later pages the earlier rows stay and
                                    // the CONTENT state is kept.
                                    if (array != null && !array.isEmpty()) {
                                        mList.addAll(array);
                                    }
                                    mAdapter.notifyDataSetChanged();
                                    if (mList.isEmpty()) {
                                        stateLayout.switchState(StateLayout.State.EMPTY);
                                    } else {
                                        stateLayout.switchState(StateLayout.State.CONTENT);
                                    }
                                }
                            }
                            // Only page 2 and later end the load-more footer, since page 1 comes
                            // from refresh, whose indicator was ended above.
                            if (page != 1) {
                                refreshLayout.finishLoadmore(true);
                            }
                        } else {
                            onFailure("-1", desc);
                        }
                    }

                    @Override
                    public void onFailure(String code, String desc) {
                        // Both indicators are stopped on failure. The load-more footer is closed
                        // with false, which marks the load as failed.
                        refreshLayout.finishRefresh();
                        if (page != 1) {
                            refreshLayout.finishLoadmore(false);
                        }
                        // The failure screen with the server's message appears only when no rows
                        // are loaded. Otherwise the rows already shown stay visible.
                        if (mList.isEmpty()) {
                            stateLayout.switchState(StateLayout.State.FAILURE, desc);
                        } else {
                            stateLayout.switchState(StateLayout.State.CONTENT);
                        }
                        // Undoes the increment made by load-more, never going below 1. A failed
                        // page 3 leaves page at 2, and a failed page 1 drops to 0 and is reset to
                        // 1.
                        if (--page < 1) {
                            page = 1;
                        }
                    }
                });
    }

    /**
     * Only request code 200 with RESULT_OK reloads the list from page 1. Other codes and results
     * are ignored apart from the base class handling.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 200:
                    refresh();
                    break;
            }
        }
    }
}
