/*
 * Shows the user's shopping cart as a refreshable list of shop groups holding goods, with a browse
 * mode and an edit mode, selection, count changes, deletion and checkout. Resume, re-showing,
 * pull-to-refresh, retry and deletion all reload the cart from the server into mList, which
 * CartAdapter renders. attemptCalculate then walks mList to update the chosen count, the total
 * price and the select-all box. isEdit and selectAll are shared flags that switchEdit and
 * switchSelectAll mirror onto the views, so one of those must run after a flag changes.
 */
package com.zensavan.huilin.moudles.main;

import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.huilin.R;
import com.zensavan.huilin.application.HuiApplication;
import com.zensavan.huilin.base.BaseFragment;
import com.zensavan.huilin.bean.CartGoods;
import com.zensavan.huilin.bean.CartItem;
import com.zensavan.huilin.bean.MyGouwucheDataBean;
import com.zensavan.huilin.bean.MyGouwucheDataItem;
import com.zensavan.huilin.bean.MyGouwucheSpxxDataItem;
import com.zensavan.huilin.moudles.login.LoginHelp;
import com.zensavan.huilin.moudles.mine.adapter.OrderAdapter;
import com.zensavan.huilin.moudles.shopping.ConfirmOrderActivity;
import com.zensavan.huilin.moudles.shopping.GoodsDetailActivity;
import com.zensavan.huilin.moudles.shopping.adapter.CartAdapter;
import com.zensavan.huilin.moudles.shopping.adapter.CartGoodsAdapter;
import com.zensavan.huilin.utils.JsonUtils;
import com.zensavan.huilin.utils.StringUtils;
import com.zensavan.huilin.utils.ToastUtils;
import com.zensavan.huilin.utils.http.HttpRequestUtils;
import com.zensavan.huilin.utils.http.ResultCallback;
import com.zensavan.huilin.widget.OnItemClickListener;
import com.zensavan.huilin.widget.Refreshable;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.uuzuche.lib_zxing.DisplayUtil;
import com.dranotia.switchstates.StateLayout;
import com.dranotia.switchstates.interfaces.StateFailureInterface;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Refreshable so outside callers can trigger the same cart reload through refresh().
 */
public class ShopCarFragment extends BaseFragment implements Refreshable {
    // 活动
    private static final String URL_GET_ACTIVITIES = "/fullgifts/isActivity.htm";
    // 列表
    private static final String URL_GET_CART = "/shoppingcart/getShoppingList.htm";
    // 数量变更
    private static final String URL_UPDATE_COUNT = "/shoppingcart/updateCartNum.htm";
    // 删除
    private static final String URL_DELETE_GOODS = "/shoppingcart/deleteShoppingCart.htm";

    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.list_view)
    RecyclerView listView;

    /**
     * Toggles edit mode; switchEdit sets its text to 完成 in edit mode and 编辑 in browse mode.
     */
    @BindView(R.id.edit)
    TextView actionEditOrComplete;

    @BindView(R.id.bottom_edit)
    View editBottomParent;
    @BindView(R.id.bottom_cart)
    View cartBottomParent;

    @BindView(R.id.state)
    StateLayout stateLayout;

    @BindView(R.id.coupon)
    TextView textCoupon;

    @BindView(R.id.checkbox)
    ImageView checkTotal;

    @BindView(R.id.action_total)
    View actionTotal;

    @BindView(R.id.total_price)
    TextView textTotalPrice;

    @BindView(R.id.count_chosen)
    TextView textCountChosen;

    @BindView(R.id.button_settle)
    View buttonSettle;

    @BindView(R.id.button_delete)
    View buttonDelete;

    /**
     * True in edit mode, where the delete bar replaces the settle bar; every change is followed by
     * a call to switchEdit.
     */
    private boolean isEdit;
    /**
     * Drives the total checkbox. The user toggles it, and attemptCalculate also recomputes it from
     * the real selection.
     */
    private boolean selectAll;
    private CartAdapter mAdapter;
    /**
     * The same list instance is handed to mAdapter, so it is only cleared and refilled in place,
     * followed by a notify call.
     */
    private List<CartAdapter.Dummy> mList = new ArrayList<>();

    @Override
    public int getLayoutID() {
        return R.layout.fragment_shopcar;
    }

    @Override
    public void init(View v) {
        // Views must be set up first, because bindListeners registers callbacks on mAdapter, which
        // initViews creates.
        initViews();
        bindListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the cart every time the fragment resumes.
        refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When shown again, reload, but only while the fragment is added.
        if (!hidden) {
            if (isAdded()) {
                refresh();
            }
        } else {
            // Hiding the fragment while in edit mode drops back to browse mode, so the fragment
            // reopens in browse mode.
            if (isAdded() && isEdit) {
                isEdit = false;
                switchEdit();
            }
        }
    }

    private void initViews() {
        // The chosen counter starts at zero; the font tag colours only the number.
        textCountChosen.setText(Html.fromHtml(String.format(Locale.CHINA, "已选 <font color='#f79000'>%d</font> 件商品", 0)));
        // Load-more is off because requestCarts fetches the whole cart for the user in one request
        // with no paging.
        refreshLayout.setEnableLoadmore(false);
        listView.setHasFixedSize(true);
        listView.setItemAnimator(new DefaultItemAnimator());
        listView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new CartAdapter(mContext, mList);
        listView.setAdapter(mAdapter);
        // Applies the initial browse-mode state (isEdit starts false) to the bars, padding and
        // adapter.
        switchEdit();
    }

    private void bindListeners() {
        actionEditOrComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                isEdit = !isEdit;
                switchEdit();
                // Recomputes totals so the chosen counter, which is shown only in edit mode, is
                // current when it appears.
                attemptCalculate();
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });

        stateLayout.setOnFailureRetryListener(new StateFailureInterface.OnRetryListener() {
            @Override
            public void onRetry() {
                refresh();
            }
        });

        actionTotal.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                selectAll = !selectAll;
                switchSelectAll();
                // Applies the new flag to each shop group, then redraws and recomputes.
                // attemptCalculate can flip selectAll back: a group with no goods makes isAll
                // false, so the box unchecks again.
                if (!mList.isEmpty()) {
                    for (CartAdapter.Dummy dummy : mList) {
                        dummy.setChecked(selectAll, false);
                    }
                }
                mAdapter.notifyDataSetChanged();
                attemptCalculate();
            }
        });

        mAdapter.setOnChildItemClickListener(new OnItemClickListener<CartGoodsAdapter.Dummy>() {
            @Override
            public void onClick(View view, int position, CartGoodsAdapter.Dummy dummy) {
                // Only CartGoods entries open the detail page, passing spxxno and spxxorgid as its
                // extras.
                if (dummy instanceof CartGoods) {
                    CartGoods goods = (CartGoods) dummy;
                    Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                    intent.putExtra("goodsid", goods.spxxno);
                    intent.putExtra("orgid", goods.spxxorgid);
                    startActivity(intent);
                }
            }
        });

        mAdapter.setOnItemChangedListener(new OnItemClickListener<Void>() {
            @Override
            public void onClick(View view, int position, Void v) {
                // Any check change inside a row recalculates the count, total and select-all
                // state.
                attemptCalculate();
            }
        });

        mAdapter.setOnItemCountListener(new OnItemClickListener<CartGoodsAdapter.Dummy>() {
            @Override
            public void onClick(View view, int position, CartGoodsAdapter.Dummy dummy) {
                if (dummy instanceof CartGoods) {
                    // A count change is sent to the server at once; only a failure triggers a full
                    // reload.
                    requestCountModify( (CartGoods) dummy);
                }
            }
        });

        buttonDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                attemptDelete();
            }
        });

        buttonSettle.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                attemptSettle();
            }
        });
    }

    /**
     * Makes the views match isEdit. Edit mode shows the chosen counter and delete bar and adds 9dp
     * top padding; browse mode shows the settle bar with no padding. The adapter is switched and
     * redrawn only when its own edit flag actually differs, which avoids needless full redraws.
     */
    private void switchEdit() {
        if (isEdit) {
            actionEditOrComplete.setText("完成");
            textCountChosen.setVisibility(View.VISIBLE);
            editBottomParent.setVisibility(View.VISIBLE);
            cartBottomParent.setVisibility(View.GONE);
            if (!mAdapter.isEdit()) {
                mAdapter.setEdit(true);
                mAdapter.notifyDataSetChanged();
            }
            listView.setPadding(0, DisplayUtil.dip2px(mContext, 9f), 0, 0);
        } else {
            actionEditOrComplete.setText("编辑");
            textCountChosen.setVisibility(View.GONE);
            editBottomParent.setVisibility(View.GONE);
            cartBottomParent.setVisibility(View.VISIBLE);
            if (mAdapter.isEdit()) {
                mAdapter.setEdit(false);
                mAdapter.notifyDataSetChanged();
            }
            listView.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Counts every checked goods entry and sums price × count over checked entries that are also
     * enabled. It also decides whether everything is selected. Example: one shop holds A (checked,
     * enabled, price "12.50", count 2) and B (unchecked). That gives count 1, total 25.00 and
     * isAll false. An empty mList, or any group with no goods, also leaves isAll false.
     */
    private void attemptCalculate() {
        int count = 0;
        BigDecimal total = BigDecimal.ZERO;
        boolean isAll = false;
        if (!mList.isEmpty()) {
            isAll = true;
            for (CartAdapter.Dummy dummy : mList) {
                List<CartGoodsAdapter.Dummy> goods = dummy.getGoods();
                if (goods != null && !goods.isEmpty()) {
                    for (CartGoodsAdapter.Dummy goodsDummy : goods) {
                        if (goodsDummy.isChecked()) {
                            count++;
                            // Disabled goods still add to the chosen count but add nothing to the
                            // total.
                            if (goodsDummy.isEnable()) {
                                // BigDecimal keeps the sum exact; the price string passes through
                                // StringUtils.checkString with "0" as its second argument before
                                // parsing.
                                BigDecimal p = new BigDecimal(StringUtils.checkString(goodsDummy.getPrice(), "0"));
                                total = total.add(p.multiply(BigDecimal.valueOf(goodsDummy.getCount())));
                            }
                        } else {
                            if (isAll) isAll = false;
                        }
                    }
                } else {
                    if (isAll) isAll = false;
                }
            }
        }

        textCountChosen.setText(Html.fromHtml(String.format(Locale.CHINA, "已选 <font color='#f79000'>%d</font> 件商品", count)));
        textTotalPrice.setText(String.format(Locale.CHINA, "￥%s", OrderAdapter.FORMAT.format(total)));

        // The checkbox is redrawn only when the computed state differs from the current flag.
        if (isAll != selectAll) {
            selectAll = isAll;
            switchSelectAll();
        }
    }

    private void switchSelectAll() {
        // Checked shows an orange filled oval with a tick image; unchecked shows a grey outlined
        // oval with no image.
        checkTotal.setBackgroundResource(selectAll? R.drawable.jianbian_oval_orange : R.drawable.stroke_oval_gray_check);
        if (selectAll) {
            checkTotal.setImageResource(R.mipmap.ic_check_common);
        } else {
            checkTotal.setImageDrawable(null);
        }
    }

    /**
     * 刷新
     */
    @Override
    public void refresh() {
        requestCarts();
    }

    /**
     * Gathers the checked goods from every shop group; if none are chosen, a toast is shown and no
     * request is sent. The cast requires each goods entry to be a CartGoods.
     */
    private void attemptDelete() {
        List<CartGoods> list = new ArrayList<>();
        for (CartAdapter.Dummy dummy : mList) {
            List<CartGoodsAdapter.Dummy> goods = dummy.getGoods();
            if (goods != null && !goods.isEmpty()) {
                for (CartGoodsAdapter.Dummy da : goods) {
                    if (da.isChecked()) {
                        list.add((CartGoods) da);
                    }
                }
            }
        }

        if (list.isEmpty()) {
            ToastUtils.showToast(mContext, "请选择要删除的商品");
        } else {
            requestDelete(list);
        }
    }

    /**
     * Checkout needs a non-empty cart, at least one checked goods entry, and all checked goods
     * from a single shop group. For example, checked goods in two shops give items.size() of 2,
     * and the order is refused with a toast.
     */
    private void attemptSettle() {
        if (mList.isEmpty()) {
            ToastUtils.showToast(mContext, "购物车为空");
            return;
        }

        List<CartItem> items = new ArrayList<>();
        List<CartGoods> goods = new ArrayList<>();
        for (CartAdapter.Dummy dummy : mList) {
            List<CartGoodsAdapter.Dummy> list = dummy.getGoods();
            if (list != null && !list.isEmpty()) {
                for (CartGoodsAdapter.Dummy da : list) {
                    if(da.isChecked()) {
                        goods.add((CartGoods) da);
                        // The outer entry is the group as a CartItem; the contains check adds each
                        // group once even when several of its goods are checked.
                        CartItem item = (CartItem) dummy;
                        if (!items.contains(item)) {
                            items.add(item);
                        }
                    }
                }
            }
        }

        if (goods.isEmpty()) {
            ToastUtils.showToast(mContext, "请选择商品");
            return;
        }

        if (items.size() > 1) {
            ToastUtils.showToast(mContext, "抱歉，亲爱的粉丝，目前汇掌柜不能支持多家店铺同时下单哦~我们会尽快改进哒！");
            return;
        }

        // Passes the checked goods count, the first checked entry's sptag, the single group's
        // orgid, an empty promotionId, and the bean built by getCartDataBean.
        Intent intent = new Intent(mContext, ConfirmOrderActivity.class);
        intent.putExtra("spxxnum", String.valueOf(goods.size()));
        intent.putExtra("sptag", goods.get(0).sptag);
        intent.putExtra("orgid", items.get(0).orgid);//机构
        intent.putExtra("promotionId", "");// 活动id
        intent.putExtra("spxxinfo", getCartDataBean(items, goods));
        startActivity(intent);
    }

    /**
     * 删除
     * @param goods 商品列表
     */
    private void requestDelete(List<CartGoods> goods) {
        // The loading indicator is hidden on every path (success, failure and a JSON error), and
        // each path then reloads the cart.
        showLoading();
        try {
            // fastjson converts each goods object, and the array is sent wrapped as an object
            // under the key jsonStr, inside the jsonStr parameter.
            JSONArray array = new JSONArray();
            for (CartGoods g : goods) {
                array.put(JSON.toJSON(g));
            }

            HttpRequestUtils request = new HttpRequestUtils(mContext);
            request.url(URL_DELETE_GOODS)
                    .params("deleteType", "delete")
                    .params("jsonStr", new JSONObject().put("jsonStr", array).toString())
                    .post(new ResultCallback() {
                        @Override
                        public void onSuccess(String result, String message) {
                            hideLoading();
                            // Reloading after a deletion lets the list show exactly what the
                            // server still holds.
                            refresh();
                        }

                        @Override
                        public void onFailure(String result, String message) {
                            ToastUtils.showToast(mContext, message);
                            hideLoading();
                            refresh();
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showToast(mContext, "请求失败");
            hideLoading();
            refresh();
        }
    }

    /**
     * 数量变更
     * @param goods 商品
     */
    private void requestCountModify(CartGoods goods) {
        // Sends the one changed goods entry in the same wrapped-array form that deletion uses.
        showLoading();

        try {
            JSONArray array = new JSONArray();
            array.put(JSON.toJSON(goods));
            HttpRequestUtils request = new HttpRequestUtils(mContext);
            request
                    .url(URL_UPDATE_COUNT)
                    .params("jsonStr", new JSONObject().put("jsonStr", array).toString())
                    .post(new ResultCallback() {
                        @Override
                        public void onSuccess(String result, String message) {
                            // Success only hides the loader and does not reload. Failure, or a
                            // JSON error, reloads so the counts shown come from the server again.
                            hideLoading();
                        }

                        @Override
                        public void onFailure(String result, String message) {
                            hideLoading();
                            ToastUtils.showToast(mContext, message);
                            refresh();
                        }
                    });

        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showToast(mContext, "请求失败");
            hideLoading();
            refresh();
        }
    }

    /**
     * 列表
     */
    private void requestCarts() {
        // With no login nothing is requested: the empty state shows a login prompt, and any
        // running pull-to-refresh is stopped.
        if (!LoginHelp.isLogin(mContext)) {
            stateLayout.switchState(StateLayout.State.EMPTY, "请先登录");
            refreshLayout.finishRefresh();
            return;
        }

        // The loading state is used only while the list is empty, so reloads keep the current
        // goods on screen.
        if (mList.isEmpty()) {
            stateLayout.switchState(StateLayout.State.ING);
        }

        HttpRequestUtils request = new HttpRequestUtils(mContext);
        request
                .url(URL_GET_CART)
                .params("userid", HuiApplication.getUserInfo().getMemberno())
                .post(new ResultCallback() {
                    @Override
                    public void onSuccess(String result, String message) {
                        // An empty result string is routed to onFailure with code "-1".
                        if (!TextUtils.isEmpty(result)) {
                            List<CartItem> items = JsonUtils.getArray(result, CartItem.class);
                            // Cleared in place, because mAdapter shares this list.
                            mList.clear();
                            if (items != null && !items.isEmpty()) {
                                mList.addAll(items);
                                // A non-empty cart shows the bottom bar for the current mode and
                                // the edit button.
                                if (isEdit) {
                                    editBottomParent.setVisibility(View.VISIBLE);
                                } else {
                                    cartBottomParent.setVisibility(View.VISIBLE);
                                }
                                actionEditOrComplete.setVisibility(View.VISIBLE);
                            } else {
                                // An empty cart forces browse mode, then hides both bars, the edit
                                // button and the counter. switchEdit alone would leave the settle
                                // bar visible.
                                isEdit = false;
                                switchEdit();
                                cartBottomParent.setVisibility(View.GONE);
                                actionEditOrComplete.setVisibility(View.GONE);
                                editBottomParent.setVisibility(View.GONE);
                                textCountChosen.setVisibility(View.GONE);
                            }

                            mAdapter.notifyDataSetChanged();
                            // Switches to the empty state (with its message) or to content. Totals
                            // and select-all are then recomputed for the new list.
                            stateLayout.switchState(mList.isEmpty()? StateLayout.State.EMPTY : StateLayout.State.CONTENT, "您的购物车是空的～");
                            refreshLayout.finishRefresh();
                            attemptCalculate();
                            requestActivities();
                        } else {
                            onFailure("-1", message);
                        }
                    }

                    @Override
                    public void onFailure(String result, String message) {
                        // A failure leaves edit mode, hides every bar and the edit button, and
                        // shows the failure state with the server message; its retry listener
                        // calls refresh.
                        isEdit = false;
                        switchEdit();
                        cartBottomParent.setVisibility(View.GONE);
                        textCountChosen.setVisibility(View.GONE);
                        actionEditOrComplete.setVisibility(View.GONE);
                        editBottomParent.setVisibility(View.GONE);
                        stateLayout.switchState(StateLayout.State.FAILURE, message);
                        refreshLayout.finishRefresh();
                    }
                });
    }

    /**
     * Converts items and goods into the bean types by serialising them with fastjson and parsing
     * them back. All goods are then attached to the first converted item. attemptSettle calls this
     * only with exactly one item, so every goods entry belongs to it. If the conversion yields
     * null or nothing, the data is set with no goods attached.
     */
    public MyGouwucheDataBean getCartDataBean(List<CartItem> items, List<CartGoods> goods) {
        MyGouwucheDataBean dataBean = new MyGouwucheDataBean();
        List<MyGouwucheDataItem> dataItems = JsonUtils.getArray(JSON.toJSONString(items), MyGouwucheDataItem.class);
        List<MyGouwucheSpxxDataItem> goodsItems = JsonUtils.getArray(JSON.toJSONString(goods), MyGouwucheSpxxDataItem.class);
        if (dataItems != null && !dataItems.isEmpty()) {
            dataItems.get(0).setSpxxList(goodsItems);
        }
        dataBean.setData(dataItems);
        return dataBean;
    }

    private void requestActivities() {
    }
}
