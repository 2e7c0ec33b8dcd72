/*
 * Shows a paged list of the member's orders for one status tab and sends each order action from
 * the adapter to a server request or another screen. newInstance stores a tab index, and onCreate
 * reads it into position, which every list request sends as recordstatus position + 1. init builds
 * the list, wires the listeners and calls refresh; refresh resets page to 1, while load-more
 * increments page before requesting. mList is shared with OrderAdapter, so each change to it is
 * followed by notifyDataSetChanged. A successful confirm or cancel, and a RESULT_OK return from
 * the detail or comment screen, call refresh again so the list is reloaded from page 1.
 */
package com.zensavan.huilin.moudles.mine.order;

import android.app.Activity;
import android.content.Intent;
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
import com.zensavan.huilin.bean.Order;
import com.zensavan.huilin.bean.OrderGoods;
import com.zensavan.huilin.bean.OrderOrg;
import com.zensavan.huilin.bean.PayWait;
import com.zensavan.huilin.bean.ShoppingType;
import com.zensavan.huilin.bean.TgDetailBeanItem;
import com.zensavan.huilin.moudles.login.LoginHelp;
import com.zensavan.huilin.moudles.mine.adapter.OrderAdapter;
import com.zensavan.huilin.moudles.pay.PayHelp;
import com.zensavan.huilin.moudles.shopping.ConfirmOrderActivity;
import com.zensavan.huilin.moudles.shopping.GoodsDetailActivity;
import com.zensavan.huilin.utils.JsonUtils;
import com.zensavan.huilin.utils.SystemUtils;
import com.zensavan.huilin.utils.ToastUtils;
import com.zensavan.huilin.utils.http.BaseModel;
import com.zensavan.huilin.utils.http.HttpRequestUtils;
import com.zensavan.huilin.utils.http.ResultCallback;
import com.zensavan.huilin.widget.OnItemClickListener;
import com.zensavan.huilin.widget.Refreshable;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dranotia.dialoglibrary.DialogButtonClickListener;
import com.dranotia.dialoglibrary.DialogUtil;
import com.dranotia.switchstates.StateLayout;
import com.dranotia.switchstates.interfaces.StateFailureInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Class describe： 我的订单
 */
public class OrdersFragment extends BaseFragment implements Refreshable {


    /*******************OrdersFragment接口**************************/
    /**
     * 获取不同状态下的订单
     */
    private static final String URL_GET_ORDERS = "/memberBuyRecord/queryBuyRecordByMemberList.htm";
    /**
     * 确认收货
     */
    public static final String URL_CONFIRM_ORDER = "/memberBuyRecord/updateRecord.htm";
    /**
     * 取消订单
     */
    public static final String URL_CANCEL_ORDER = "/cancellationOrder/applyCancellationOrder.htm";
    /**
     * 删除订单
     */
    public static final String URL_DELETE_ORDER = "/memberBuyRecord/deleteRecord.htm";
    /**
     * 获取待支付订单提交参数
     */
    public static final String URL_GET_PAY_WAIT = "/shoppingcart/payWait.htm";
    /**
     * 获取普通/团购/预售标识
     */
    public static final String URL_GET_SHOPPING_TYPE = "/memberBuyRecord/queryBelongInfo.htm";

    /**
     * Switched by requestOrders between loading, empty, content and failure views, depending on
     * whether mList holds any rows after a response.
     */
    @BindView(R.id.state)
    StateLayout stateLayout;
    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.list_view)
    RecyclerView listView;

    /**
     * Tab index read from the arguments; stays 0 if no arguments were set. Each list request sends
     * it as recordstatus = position + 1, so tab 0 asks for status 1.
     */
    private int position;
    /**
     * The same list object is handed to OrderAdapter, so it must be changed in place and never
     * reassigned. It is cleared only on page-1 responses and appended to on later pages.
     */
    private List<OrderAdapter.Dummy> mList = new ArrayList<>();
    /**
     * One-based page counter, with row as the page size. The request range is inclusive: page 3
     * with row 10 gives start 3*10-10+1 = 21 and end 30.
     */
    private int page = 1;
    private int row = 10;

    private OrderAdapter mAdapter;

    /**
     * Fragments must be rebuilt by the framework with a no-argument constructor, so the tab index
     * travels in the arguments Bundle rather than a constructor parameter.
     */
    public static OrdersFragment newInstance(int position) {
        OrdersFragment fragment = new OrdersFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Bundle.getInt returns 0 when the key is absent, so a missing index behaves like the
            // first tab.
            position = args.getInt("position");
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_orders;
    }

    @Override
    public void init(View view) {
        // The order matters: initViews creates mAdapter, and bindListeners calls setters on it, so
        // swapping them would throw a NullPointerException. refresh runs last, once the listeners
        // are in place.
        initViews();
        bindListeners();
        refresh();
    }

    private void initViews() {
        refreshLayout.setEnableLoadmore(true);
        listView.setHasFixedSize(true);
        listView.setLayoutManager(new LinearLayoutManager(mContext));
        listView.setItemAnimator(new DefaultItemAnimator());
        // The adapter receives mList itself, so later changes made by requestOrders appear after
        // notifyDataSetChanged.
        mAdapter = new OrderAdapter(mContext, mList);
        listView.setAdapter(mAdapter);
    }

    private void bindListeners() {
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
                // page is raised before the request; the failure paths in requestOrders lower it
                // again so that a failed load-more can be retried for the same page.
                page++;
                requestOrders();
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener<OrderAdapter.Dummy>() {
            @Override
            public void onClick(View v, int position, OrderAdapter.Dummy item) {
                // Only Order rows react to clicks; any other OrderAdapter.Dummy row is ignored,
                // which is also true of every listener below.
                if (item instanceof Order) {
                    /**
                     * 打开订单详情
                     */
                    Intent intent = new Intent(mContext, OrderActivity.class);
                    intent.putExtra("order", String.valueOf(((Order) item).recordid));
                    // Request code 200 is handled in onActivityResult, which reloads the list when
                    // the detail screen returns RESULT_OK.
                    startActivityForResult(intent, 200);
                }
            }
        });
        mAdapter.setOnItemReBuyListener(new OnItemClickListener<OrderAdapter.Dummy>() {
            @Override
            public void onClick(View v, int position, OrderAdapter.Dummy item) {
                if (item instanceof Order) {
                    // Rebuy opens the detail screen for the first goods of the first org only. A
                    // null or empty org list, goods list or element at either level ends the click
                    // silently.
                    List<OrderOrg> orglist = ((Order) item).orglist;
                    if (orglist == null || orglist.isEmpty()) {
                        return;
                    }
                    OrderOrg org = orglist.get(0);
                    if (org == null) {
                        return;
                    }
                    List<OrderGoods> goodsList = org.spxxlist;
                    if (goodsList == null || goodsList.isEmpty()) {
                        return;
                    }
                    OrderGoods goods = goodsList.get(0);
                    if (goods == null) {
                        return;
                    }
                    Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                    intent.putExtra("goodsid", goods.spxxno);
                    // The orgid extra comes from the goods entry, not from the org, and is passed
                    // as a string.
                    intent.putExtra("orgid", String.valueOf(goods.orgid));
                    startActivity(intent);
                }
            }
        });
        mAdapter.setOnItemContactListener(new OnItemClickListener<OrderAdapter.Dummy>() {
            @Override
            public void onClick(View v, int position, OrderAdapter.Dummy item) {
                if (item instanceof Order) {
                    contactOrg((Order) item);
                }
            }
        });
        mAdapter.setOnItemPayLastListener(new OnItemClickListener<OrderAdapter.Dummy>() {
            @Override
            public void onClick(View v, int position, OrderAdapter.Dummy item) {
                if (item instanceof Order) {
                    payLast((Order) item);
                }
            }
        });
        mAdapter.setOnItemConfirmListener(new OnItemClickListener<OrderAdapter.Dummy>() {
            @Override
            public void onClick(View v, int position, OrderAdapter.Dummy item) {
                if (item instanceof Order) {
                    requestConfirm((Order) item);
                }
            }
        });
        mAdapter.setOnItemCancelListener(new OnItemClickListener<OrderAdapter.Dummy>() {
            @Override
            public void onClick(View v, int position, OrderAdapter.Dummy item) {
                if (item instanceof Order) {
                    cancelOrder((Order) item);
                }
            }
        });
        mAdapter.setOnItemPayListener(new OnItemClickListener<OrderAdapter.Dummy>() {
            @Override
            public void onClick(View v, int position, OrderAdapter.Dummy item) {
                if (item instanceof Order) {
                    requestBuy((Order) item);
                }
            }
        });
        mAdapter.setOnItemCommentListener(new OnItemClickListener<OrderAdapter.Dummy>() {
            @Override
            public void onClick(View v, int position, OrderAdapter.Dummy item) {
                if (item instanceof Order) {
                    Order order = (Order) item;
                    List<OrderOrg> orglist = order.orglist;
                    if (orglist == null || orglist.isEmpty()) {
                        return;
                    }
                    OrderOrg org = orglist.get(0);
                    if (org == null) {
                        return;
                    }
                    Intent intent = new Intent(mContext, OrderCommentActivity.class);
                    // putExtra only accepts an object that is Serializable or Parcelable, so
                    // OrderOrg has to stay one of these for this call to compile.
                    intent.putExtra("org", org);
                    intent.putExtra("recordId", String.valueOf(order.recordid));
                    startActivityForResult(intent, 200);
                }
            }
        });
    }

    @Override
    public void refresh() {
        // Resetting to page 1 makes the response handler clear mList before adding rows, so a
        // refresh replaces the earlier pages instead of appending to them.
        page = 1;
        requestOrders();
    }

    private void payLast(Order order) {
        if (order == null) {
            return;
        }
        // Status 6 first fetches the shopping-type flags and opens the confirm-order screen.
        // Status 7 pays directly through requestBuy. Any other status does nothing.
        if (order.status == 6) {
            requestShoppingType(order);
        } else if (order.status == 7) {
            requestBuy(order);
        }
    }

    private void cancelOrder(final Order order) {
        if (order == null) {
            return;
        }
        /**
         * 按支付方式和订单状态区分提示
         */
        String message = "您确认取消订单吗？";
        // The alternate prompt, which says the refund must be handled at the store, is chosen only
        // when paytype is 2 and ddstatus is not 3. Otherwise the plain confirmation text is kept.
        if (order.paytype == 2 && order.ddstatus != 3) {
            message = "是否确认取消？取消后退款请至门店办理！";
        }
        // Only onYes sends a request. Declining closes the dialog and leaves the order untouched.
        DialogUtil.showTextDialog(mActivity, message
                , null, "确认", "取消", true, true, true, new DialogButtonClickListener() {
                    @Override
                    public void onYes() {
                        requestCancel(order);
                    }

                    @Override
                    public void onNo() {

                    }
                });
    }

    private void contactOrg(Order order) {
        if (order == null) {
            return;
        }
        // An empty tel stops the call here, before the sptag check, even though that check would
        // replace the number.
        if (TextUtils.isEmpty(order.tel)) {
            ToastUtils.showToast(mContext, "电话不可用");
            return;
        }
        /**
         * sptag 为 7 的商品改拨统一服务电话
         */
        String tel = order.tel;
        // Only the first goods of the first org is checked. If it has sptag "7", the fixed service
        // number below replaces the order's own tel.
        List<OrderOrg> orglist = order.orglist;
        if (orglist != null && !orglist.isEmpty()) {
            OrderOrg org = orglist.get(0);
            if (org != null) {
                List<OrderGoods> goodsList = org.spxxlist;
                if (goodsList != null && !goodsList.isEmpty()) {
                    OrderGoods orderGoods = goodsList.get(0);
                    if (orderGoods != null && TextUtils.equals("7", orderGoods.sptag)) {
                        tel = "400-000-0000";
                    }
                }
            }
        }
        SystemUtils.callPhone(mActivity, tel);
    }

    /**
     * 去付款
     */
    private void requestBuy(final Order order) {
        // A recordid of zero or below is never sent. The loading view is not shown either, so
        // there is nothing to hide.
        if (order == null || order.recordid <= 0) {
            return;
        }
        showLoading();
        new HttpRequestUtils(mContext)
                .url(URL_GET_PAY_WAIT)
                .params("recordid", order.recordid)
                .post(new ResultCallback() {
                    @Override
                    public void onSuccess(String result, String msg) {
                        // Loading is hidden here or in onFailure. An empty result is sent to
                        // onFailure with code "-1", so the server message is toasted and the
                        // loading view is still cleared.
                        if (!TextUtils.isEmpty(result)) {
                            hideLoading();
                            PayWait pay = JsonUtils.getObject(result, PayWait.class);
                            // If the result cannot be parsed, loading has already been hidden and
                            // nothing else happens: no payment and no toast.
                            if (pay != null) {
                                // The lsid and fee from the server are handed to
                                // PayHelp.startAliPay under business type "GOODS", so the amount
                                // paid comes from this response and not from the local order.
                                PayHelp.startAliPay(mContext, "GOODS", pay.lsid, pay.fee, "购物支付");
                            }
                        } else {
                            onFailure("-1", msg);
                        }
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        hideLoading();
                        ToastUtils.showToast(mContext, message);
                    }
                });
    }

    /**
     * 获取普通/团购/预售标识
     */
    private void requestShoppingType(Order order) {
        if (order == null) {
            return;
        }
        List<OrderOrg> orglist = order.orglist;
        if (orglist == null || orglist.isEmpty()) {
            return;
        }
        // org, goodsList and goods are final so the anonymous callback can read them after the
        // request returns.
        final OrderOrg org = orglist.get(0);
        if (org == null) {
            return;
        }
        /**
         * 商品列表取第一个
         */
        final List<OrderGoods> goodsList = org.spxxlist;
        if (goodsList == null || goodsList.isEmpty()) {
            return;
        }
        final OrderGoods goods = goodsList.get(0);
        if (goods == null) {
            return;
        }
        showLoading();
        new HttpRequestUtils(mContext)
                .url(URL_GET_SHOPPING_TYPE)
                .params("promotionId", goods.promotionid)
                .params("orgid", org.orgid)
                .post(new ResultCallback() {
                    @Override
                    public void onSuccess(String result, String msg) {
                        if (!TextUtils.isEmpty(result)) {
                            hideLoading();
                            ShoppingType type = JsonUtils.getObject(result, ShoppingType.class);
                            // A result that cannot be parsed ends here with loading already hidden
                            // and no message shown.
                            if (type == null) {
                                return;
                            }
                            Intent intent = new Intent(mContext, ConfirmOrderActivity.class);
                            // spxxnum is the number of goods in the first org, while the item
                            // below carries the name, picture and price of only the first goods.
                            intent.putExtra("spxxnum", String.valueOf(goodsList.size()));
                            intent.putExtra("sptag", goods.sptag);
                            intent.putExtra("orgid", String.valueOf(org.orgid));
                            intent.putExtra("promotionId", org.promotionid);
                            TgDetailBeanItem item = new TgDetailBeanItem();
                            item.orgname = goods.orgname;

                            item.skuPicUrl = goods.imgaddress;

                            item.skuName = goods.spxxname;

                            // Prices are mixed by source: the group-buying price and total come
                            // from org-level sums, and the cost price and group-buying money come
                            // from the goods entry.
                            item.groupBuyingPrice = org.sptotalmomey;
                            item.skuCostPrice = goods.totalprice;

                            item.groupBuyingMoney = goods.groupBuyingMoney;
                            item.totalprice = org.total;

                            item.depositType = type.depositType;
                            // OrderActivity.getCartDataBean combines the item with the server's
                            // delivery and pay types to build the payload the confirm-order screen
                            // reads from spxxinfo.
                            intent.putExtra("spxxinfo", OrderActivity.getCartDataBean(item, type.deliveryType, type.payType,
                                    goods.spxxno, String.valueOf(org.orgid)));
                            startActivity(intent);
                        } else {
                            onFailure("-1", msg);
                        }
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        hideLoading();
                        ToastUtils.showToast(mContext, message);
                    }
                });
    }

    private void requestConfirm(Order order) {
        if (order == null || order.recordid <= 0) {
            return;
        }
        showLoading();
        new HttpRequestUtils(mContext)
                .url(URL_CONFIRM_ORDER)
                .params("recordid", order.recordid)
                .post(new ResultCallback() {
                    @Override
                    public void onSuccess(String result, String msg) {
                        if (!TextUtils.isEmpty(result)) {
                            hideLoading();
                            // The success flag is compared as the string "1". If parseObject
                            // returns null, loading is hidden but no toast is shown.
                            JSONObject object = JSON.parseObject(result);
                            if (object != null) {
                                if (TextUtils.equals("1", object.getString("success"))) {
                                    ToastUtils.showToast(mContext, "订单确认成功");
                                    // On success the list reloads from page 1, so the confirmed
                                    // order moves out of this tab if its status changed.
                                    refresh();
                                } else {
                                    ToastUtils.showToast(mContext, "订单确认失败");
                                }
                            }
                        } else {
                            onFailure("-1", msg);
                        }
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        hideLoading();
                        ToastUtils.showToast(mContext, message);
                    }
                });
    }

    private void requestCancel(Order order) {
        if (order == null || order.recordid <= 0) {
            return;
        }
        // A logged-out user gets no request and no message. The check comes before showLoading, so
        // no loading view is left showing.
        if (!LoginHelp.isLogin(mContext)) {
            return;
        }
        showLoading();
        HttpRequestUtils utils;
        // With paytype 2 and ddstatus 1, a cancellation application is sent, using the record id
        // as orderno and the logged-in user's shop id. Every other case deletes the record. Both
        // share the same callback.
        if (order.paytype == 2 && order.ddstatus == 1) {
            utils = new HttpRequestUtils(mContext)
                    .url(URL_CANCEL_ORDER)
                    .params("orderno", order.recordid)
                    .params("orgid", HuiApplication.getUserInfo().getShop_id());
        } else {
            utils = new HttpRequestUtils(mContext)
                    .url(URL_DELETE_ORDER)
                    .params("recordid", order.recordid);
        }
        utils.post(new ResultCallback() {
            @Override
            public void onSuccess(String result, String msg) {
                if (!TextUtils.isEmpty(result)) {
                    hideLoading();
                    JSONObject object = JSON.parseObject(result);
                    if (object != null) {
                        if (TextUtils.equals("1", object.getString("success"))) {
                            ToastUtils.showToast(mContext, "取消订单成功");
                            refresh();
                        } else {
                            ToastUtils.showToast(mContext, "取消订单失败");
                        }
                    }
                } else {
                    onFailure("-1", msg);
                }
            }

            @Override
            public void onFailure(String code, String message) {
                hideLoading();
                ToastUtils.showToast(mContext, message);
            }
        });
    }

    private void requestOrders() {
        // When logged out, the list is not requested, any refresh or load-more is ended, and the
        // state view is left as it is.
        if (!LoginHelp.isLogin(mContext)) {
            refreshLayout.finishRefresh();
            if (page != 1) {
                refreshLayout.finishLoadmore(false);
                --page;
            }
            return;
        }
        // The loading state is shown only when no rows are displayed, so a pull-to-refresh or
        // load-more over existing rows keeps the content visible.
        if (mList.isEmpty()) {
            stateLayout.switchState(StateLayout.State.ING);
        }
        new HttpRequestUtils(mContext)
                .url(URL_GET_ORDERS)
                .params("memberno", HuiApplication.getUserInfo().getMemberno())
                .params("ifmyself", 1)
                .params("recordstatus", position + 1)
                .params("start", page * row - row + 1)
                .params("end", page * row)
                .postWithoutBaseModel(new ResultCallback() {
                    @Override
                    public void onSuccess(String result, String msg) {
                        if (!TextUtils.isEmpty(result)) {
                            // finishRefresh is called on every non-empty result, whether the
                            // request came from a pull-to-refresh, a load-more or a retry.
                            refreshLayout.finishRefresh();
                            BaseModel model = JsonUtils.getObject(result, BaseModel.class);
                            if (model == null) {
                                onFailure("-1", "解析出错");
                                return;
                            }
                            // An empty data field clears the list only on page 1. On a later page
                            // the rows already shown stay, and load-more is finished as
                            // successful.
                            if (TextUtils.isEmpty(model.getData())) {
                                if (page == 1) {
                                    mList.clear();
                                }
                                mAdapter.notifyDataSetChanged();
                                if (mList.isEmpty()) {
                                    stateLayout.switchState(StateLayout.State.EMPTY);
                                } else {
                                    stateLayout.switchState(StateLayout.State.CONTENT);
                                }
                                if (page != 1) {
                                    refreshLayout.finishLoadmore(true);
                                }
                                return;
                            }
                            // When recordlist is missing or empty, mList and the state view are
                            // left as they were. Only the load-more indicator is finished below.
                            String ordersData = JsonUtils.getString(model.getData(), "recordlist", null);
                            if (!TextUtils.isEmpty(ordersData)) {
                                if (page == 1) {
                                    mList.clear();
                                }
                                List<Order> orders = JsonUtils.getArray(ordersData, Order.class);
                                // On page 1 the list has already been cleared, so a null or empty
                                // array leaves it empty and switches to the EMPTY state.
                                if (orders != null && !orders.isEmpty()) {
                                    mList.addAll(orders);
                                }
                                mAdapter.notifyDataSetChanged();
                                if (mList.isEmpty()) {
                                    stateLayout.switchState(StateLayout.State.EMPTY);
                                } else {
                                    stateLayout.switchState(StateLayout.State.CONTENT);
                                }
                            }
                            if (page != 1) {
                                refreshLayout.finishLoadmore(true);
                            }
                        } else {
                            onFailure("-1", msg);
                        }
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        // Failure ends both indicators. If rows are already shown they stay
                        // visible in CONTENT state; if not, the FAILURE view shows the message,
                        // and its retry calls refresh.
                        refreshLayout.finishRefresh();
                        if (page != 1) {
                            refreshLayout.finishLoadmore(false);
                        }
                        if (mList.isEmpty()) {
                            stateLayout.switchState(StateLayout.State.FAILURE, message);
                        } else {
                            stateLayout.switchState(StateLayout.State.CONTENT);
                        }
                        // The page is rolled back and kept at 1 or above. A failed load-more of
                        // page 3 returns page to 2, so the next load-more asks for page 3 again; a
                        // failure on page 1 stays at 1.
                        --page;
                        if (page < 1) {
                            page = 1;
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK leads to a refresh; a cancelled detail or comment screen leaves the list
        // unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Code 200 is the request code used when opening both the order detail screen and the
            // comment screen, so either one returning RESULT_OK reloads the list.
            case 200:
                /**
                 * 订单详情或评论返回后刷新
                 */
                refresh();
                break;
        }
    }

}
