/*
 * Shows the detail page of one order. It reads a record id from the launching intent, fetches the
 * order from the server and fills every section of the layout from the parsed OrderOrg held in
 * detail. refresh is the only reload path. It runs at start, on retry from the failure state,
 * after a successful cancel and when the comment screen returns RESULT_OK. Each successful fetch
 * runs injectData, which wraps detail in an Order to pick the status text, icon and visible action
 * buttons, and starts the scratch-card check and, for tag 7, a shop-info request. Every action
 * handler that reads detail does nothing while it is null, and each action then goes through its
 * own server call or screen.
 */
package com.zensavan.huilin.moudles.mine.order;

import android.content.Intent;
import android.os.Bundle;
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
import com.alibaba.fastjson.JSONObject;
import com.zensavan.huilin.R;
import com.zensavan.huilin.application.HuiApplication;
import com.zensavan.huilin.base.BaseActivity;
import com.zensavan.huilin.bean.GuaGuaLeInfo;
import com.zensavan.huilin.bean.MyGouwucheDataBean;
import com.zensavan.huilin.bean.Order;
import com.zensavan.huilin.bean.OrderGoods;
import com.zensavan.huilin.bean.OrderOrg;
import com.zensavan.huilin.bean.OrgInfo;
import com.zensavan.huilin.bean.PayWait;
import com.zensavan.huilin.bean.ShoppingType;
import com.zensavan.huilin.bean.TgDetailBeanItem;
import com.zensavan.huilin.bean.UserModel;
import com.zensavan.huilin.constant.Urls;
import com.zensavan.huilin.help.RequestHelp;
import com.zensavan.huilin.interfaces.NormalCallback;
import com.zensavan.huilin.moudles.mine.WebViewActivity;
import com.zensavan.huilin.moudles.mine.adapter.OrderAdapter;
import com.zensavan.huilin.moudles.mine.adapter.OrderGoodsAdapter;
import com.zensavan.huilin.moudles.pay.PayHelp;
import com.zensavan.huilin.moudles.shopping.ConfirmOrderActivity;
import com.zensavan.huilin.moudles.shopping.GoodsDetailActivity;
import com.zensavan.huilin.utils.JsonUtils;
import com.zensavan.huilin.utils.StringUtils;
import com.zensavan.huilin.utils.SystemUtils;
import com.zensavan.huilin.utils.ToastUtils;
import com.zensavan.huilin.utils.http.HttpRequestUtils;
import com.zensavan.huilin.utils.http.ResultCallback;
import com.zensavan.huilin.widget.OnItemClickListener;
import com.zensavan.huilin.widget.Refreshable;
import com.dranotia.dialoglibrary.DialogButtonClickListener;
import com.dranotia.dialoglibrary.DialogUtil;
import com.dranotia.switchstates.StateLayout;
import com.dranotia.switchstates.interfaces.StateFailureInterface;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 订单详情
 */
public class OrderActivity extends BaseActivity implements Refreshable {
    /**
     * Relative endpoint paths, handed straight to HttpRequestUtils.url; only the card-claim path
     * is first expanded through Urls.getFullUrl_Sdkserver.
     */
    private static final String URL_GET_ORG_INFO = "/basicOragnization/queryIndexInfoById.htm";
    private static final String URL_GET_ORDER_DETAIL = "/memberBuyRecord/queryRecordDetailInfoVN.htm";
    //是否显示刮刮卡
    private static final String URL_SHOW_CARD = "/groupBuying/showGuagual.htm";
    //刮刮卡领取
    private static final String URL_GET_CARD = "/promotiongateway-war/lottery/validateScratchCard";

    /**
     * Page-level state switcher: requestDetail sets it to loading, and the request callbacks move
     * it to content or failure; retrying from failure calls refresh.
     */
    @BindView(R.id.state)
    StateLayout stateLayout;
    /**
     * Full-gift promotion banner, shown only when the tag, pay-type and text checks in injectData
     * all pass.
     */
    @BindView(R.id.activity_parent)
    View activityParent;
    @BindView(R.id.icon_activity)
    TextView iconActivity;
    @BindView(R.id.activity)
    TextView descriptionActivity;
    /**
     * Payment-deadline hint, shown only when the deadline branch in injectData manages to parse
     * endpaydate.
     */
    @BindView(R.id.hint_pay)
    TextView hintPay;

    //订单
    @BindView(R.id.common_order_parent)
    View commonInfoParent;
    /**
     * Group-buy variant of the price block; injectData shows exactly one of this and
     * commonInfoParent, using the spTag 9 test.
     */
    @BindView(R.id.group_order_parent)
    View groupInfoParent;
    /**
     * Action buttons. injectData sets their visibility from the Order show checks, except
     * actionCard, whose visibility only requestCard changes.
     */
    @BindView(R.id.action_cancel)
    View actionCancel;
    @BindView(R.id.action_card)
    View actionCard;
    @BindView(R.id.action_pay)
    View actionPay;
    @BindView(R.id.action_re_buy)
    View actionReBuy;
    @BindView(R.id.icon_status)
    ImageView iconStatus;
    @BindView(R.id.action_contact)
    View actionContact;
    @BindView(R.id.action_pay_last)
    View actionPayLast;
    @BindView(R.id.action_confirm)
    View actionConfirm;
    @BindView(R.id.action_org)
    View orgParent;
    @BindView(R.id.org_name)
    TextView textOrgName;
    @BindView(R.id.action_comment)
    View actionComment;

    @BindView(R.id.order_no)
    TextView textOrderNo;
    @BindView(R.id.title_message)
    View titleMessageLeft;
    @BindView(R.id.message)
    TextView textMessageLeft;
    @BindView(R.id.discount)
    TextView textDiscount;
    @BindView(R.id.pay)
    TextView textPay;
    @BindView(R.id.pay_already)
    TextView textPayAlready;
    @BindView(R.id.pay_already_time)
    TextView textPayAlreadyTime;
    /**
     * Group-buy balance rows; injectData picks which are visible from isPayLaterState and from
     * recordstatus and status.
     */
    @BindView(R.id.pay_last_parent) View payLastParent;
    @BindView(R.id.pay_last) TextView textPayLast;
    @BindView(R.id.pay_last_start_parent) View payLastStartParent;
    @BindView(R.id.pay_last_start) TextView textPayLastStart;
    @BindView(R.id.pay_last_to_parent) View payLastToParent;
    @BindView(R.id.pay_last_to) TextView textPayLastTo;
    @BindView(R.id.pay_last_type_parent) View payLastTypeParent;
    @BindView(R.id.pay_last_type) TextView textPayLastType;
    @BindView(R.id.pay_last_time_parent) View payLastTimeParent;
    @BindView(R.id.pay_last_time) TextView textPayLastTime;
    @BindView(R.id.pay_time)
    TextView textPayTime;
    @BindView(R.id.order_time)
    TextView textOrderMadeTime;
    @BindView(R.id.receiver)
    TextView textReceiver;
    @BindView(R.id.address)
    TextView textAddress;
    @BindView(R.id.phone)
    TextView textPhone;
    @BindView(R.id.amount)
    TextView textAmount;
    @BindView(R.id.pay_type)
    TextView textPayType;
    @BindView(R.id.status)
    TextView textStatus;

    @BindView(R.id.list_view)
    RecyclerView goodsListView;
    /**
     * goods is the list handed to this adapter. injectData clears and refills this same instance
     * and then calls notifyDataSetChanged.
     */
    private OrderGoodsAdapter goodsAdapter;
    private List<OrderGoodsAdapter.Dummy> goods = new ArrayList<>();

    @BindView(R.id.delivery)
    TextView textDelivery;
    @BindView(R.id.delivery_type)
    TextView textDeliveryType;
    //物流
    @BindView(R.id.logistics_parent)
    View logisticsParent;
    @BindView(R.id.logistics)
    TextView textLogistics;

    /**
     * Receiver block is hidden for tag 7 and for store pickup; the shop block is shown only for
     * tag 7.
     */
    @BindView(R.id.receiver_parent)
    View receiverParent;
    @BindView(R.id.org_info_parent)
    View shopParent;
    @BindView(R.id.shop_name)
    TextView textShopName;
    @BindView(R.id.shop_address)
    TextView textShopAddress;
    @BindView(R.id.shop_telephone)
    TextView textShopTelephone;

    /**
     * Record id from the "order" extra; if it is empty, init finishes the activity before any
     * request is made.
     */
    private String orderRecordId;
    /**
     * Copied from detail in injectData, then sent by both scratch-card requests and placed in the
     * card page query string.
     */
    private String outTradNo;
    /**
     * Parsed from detail.sptag. If parsing throws, for example on a null or non-numeric tag, the
     * previous value stays, which is 0 on the first load.
     */
    private int spTag;
    public int delivery;
    /**
     * Deadline in epoch milliseconds, set only when the deadline branch of injectData parses
     * endpaydate. While it is 0, requestBuy skips the deadline check.
     */
    private long endTimestamp;
    /**
     * Filled from a successful card-claim response and used to build the card page address.
     */
    private String cardOrgId, cardPromotionId;
    /**
     * Last successfully parsed order. It stays null until the first fetch succeeds, and a failed
     * later fetch leaves the previous value in place.
     */
    private OrderOrg detail;

    @Override
    public int getLayoutID() {
        return R.layout.activity_order;
    }

    /**
     * Only request code 200, used when actionComment opens the comment screen, triggers a reload,
     * and only if that screen returned RESULT_OK.
     */
    @Override
    protected void onActivityResult(int  requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) return;

        switch (requestCode) {
            case 200: {
                refresh();
                break;
            }
        }
    }

    /**
     * Order matters: refresh needs orderRecordId from getParams, and bindListeners needs the
     * goodsAdapter that initViews creates.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        if (!getParams(getIntent())) {
            finish();
            return;
        }
        initViews();
        bindListeners();
        refresh();
    }

    /**
     * 获取参数
     */
    private boolean getParams(Intent intent) {
        // A missing extra gives null, which TextUtils.isEmpty also treats as empty, so both cases
        // end the screen.
        orderRecordId = intent.getStringExtra("order");
        return !TextUtils.isEmpty(orderRecordId);
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // 自定义
        mTabTitleBar.setCenterText("订单详情");

        // 设置视图
        goodsListView.setHasFixedSize(true);
        goodsListView.setLayoutManager(new LinearLayoutManager(mContext));
        goodsListView.setItemAnimator(new DefaultItemAnimator());
        goodsListView.setNestedScrollingEnabled(false);
        goodsAdapter = new OrderGoodsAdapter(mContext, goods, "1");
        // Item clicks are enabled so that the listener attached in bindListeners receives them.
        goodsAdapter.setItemClickEnable(true);
        goodsListView.setAdapter(goodsAdapter);
    }

    /**
     * 绑定事件
     */
    private void bindListeners() {
        // After a failed detail load, the retry action reruns the whole refresh.
        stateLayout.setOnFailureRetryListener(new StateFailureInterface.OnRetryListener() {
            @Override
            public void onRetry() {
                refresh();
            }
        });
        goodsAdapter.setOnItemClickListener(new OnItemClickListener<OrderGoodsAdapter.Dummy>() {
            @Override
            public void onClick(View view, int index, OrderGoodsAdapter.Dummy dummy) {
                // Only OrderGoods rows open the goods page; any other Dummy row in the list
                // ignores the click.
                if (dummy instanceof OrderGoods) {
                    OrderGoods goods = (OrderGoods) dummy;
                    if (goods == null) {
                        return;
                    }

                    String promotionId = goods.promotionid;
                    // Promotion ids "0", "1" and "2" are sent as an empty string. A good with
                    // promotionid "1" opens the page with promotionId "", while "35" is passed
                    // through unchanged.
                    if (TextUtils.equals("0", promotionId) || TextUtils.equals("1", promotionId) || TextUtils.equals("2", promotionId)) {
                        promotionId = "";
                    }

                    Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                    intent.putExtra("goodsid", goods.spxxno);
                    intent.putExtra("orgid", goods.orgid + "");
                    intent.putExtra("promotionId", promotionId);
                    startActivity(intent);
                }
            }
        });
        actionCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                // Card page opened in WebViewActivity from a relative path; its query combines the
                // ids stored by requestCard with outTradNo stored by injectData.
                intent.putExtra("urls","/activity/scratchV2/scratch.html?orgId="+ cardOrgId +"&promotionId="+cardPromotionId +"&ticket="+outTradNo);
                startActivity(intent);
            }
        });
        actionReBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detail == null)  {
                    return;
                }
                // Re-buy uses only the first good of the order, and unlike the list click it sends
                // no promotionId extra.
                List<OrderGoods> goods = detail.spxxlist;
                if (goods == null || goods.isEmpty()) {
                    return;
                }
                OrderGoods good = goods.get(0);
                if (good != null) {
                    Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                    intent.putExtra("goodsid", good.spxxno);
                    intent.putExtra("orgid", String.valueOf(good.orgid));
                    startActivity(intent);
                }
            }
        });
        actionContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contactOrg();
            }
        });
        actionPayLast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payLast();
            }
        });
        actionConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestConfirm();
            }
        });
        actionCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelOrder();
            }
        });
        actionPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestBuy();
            }
        });
        actionComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detail != null) {
                    Intent intent = new Intent(mContext, OrderCommentActivity.class);
                    intent.putExtra("org", detail);
                    intent.putExtra("recordId", detail.recordid);
                    startActivityForResult(intent, 200);
                }
            }
        });
    }

    /**
     * 支付尾款
     */
    private void payLast() {
        if (detail == null) {
            return;
        }

        // Status 6 goes through requestShoppingType to the confirm-order screen, and status 7 goes
        // straight to payment; any other status does nothing.
        if (detail.status == 6) {
            requestShoppingType();
        } else if (detail.status == 7) {
            requestBuy();
        }
    }

    /**
     * 订单详情取消订单
     */
    private void cancelOrder() {
        if (detail == null) {
            return;
        }

        String tips = "您确认取消订单吗？";
        // Online-paid orders (paytype 2) get a refund warning unless ddstatus is 3. For example,
        // paytype 2 with ddstatus 1 shows the warning, and paytype 1 shows the plain question.
        if (detail.paytype == 2 && detail.ddstatus != 3) {
            tips = "是否确认取消？取消后退款请至门店办理！";
        }
        // Only the confirming button leads to requestCancel; the other does nothing.
        DialogUtil.showTextDialog(mActivity, tips, null, "确认", "取消", true,true, true, new DialogButtonClickListener() {
            @Override
            public void onYes() {
                requestCancel();
            }

            @Override
            public void onNo() {}
        });
    }

    /**
     * 联系门店
     */
    private void contactOrg() {
        if (detail == null) {
            return;
        }

        // The store phone must be present even when the first good is tag 7, because the fixed
        // number below only replaces it after this check.
        if (TextUtils.isEmpty(detail.tel)) {
            ToastUtils.showToast(mContext, "电话不可用");
            return;
        }
        String tel = detail.tel;

        List<OrderGoods> goods= detail.spxxlist;
        if (goods != null && !goods.isEmpty()) {
            OrderGoods good = goods.get(0);
            if (good != null) {
                // When the first good's sptag is "7", the fixed number is dialled instead of the
                // store's tel.
                if (TextUtils.equals("7", good.sptag)) {
                    // 卖场
                    tel = "400-000-0000";
                }
            }
        }
        SystemUtils.callPhone(mActivity, tel);
    }

    /**
     * 注入数据
     */
    private void injectData() {
        try {
            // Integer.parseInt throws on null or text, and the catch keeps the old spTag.
            spTag = Integer.parseInt(detail.sptag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        outTradNo = detail.outtradno;
        delivery = detail.delivery;

        // Started right after outTradNo is set, because the card requests send it; it runs
        // alongside the rest of this method.
        requestCardShow();

        // 外面包一层, 用于获取格式化后的状态
        Order area = new Order();
        // Only orglist, recordstatus and status are filled in; every other field of area keeps its
        // default.
        area.orglist = new ArrayList<>();
        area.orglist.add(detail);
        area.recordstatus = detail.recordstatus;
        area.status = detail.status;

        textStatus.setText(area.getStatus(true));
        int icon = area.getIconRes();
        // A negative resource id means no icon, and clearing the drawable keeps an icon from a
        // previous refresh from lingering.
        if (icon < 0) {
            iconStatus.setImageDrawable(null);
        } else {
            iconStatus.setImageResource(icon);
        }

        actionReBuy.setVisibility(area.showReBuy() ? View.VISIBLE : View.GONE);
        actionContact.setVisibility(area.showContact() ? View.VISIBLE : View.GONE);
        actionPayLast.setVisibility(area.showPayLast() ? View.VISIBLE : View.GONE);
        actionConfirm.setVisibility(area.showConfirm() ? View.VISIBLE : View.GONE);
        actionCancel.setVisibility(area.showCancel() ? View.VISIBLE : View.GONE);
        actionPay.setVisibility(area.showPay() ? View.VISIBLE : View.GONE);
        actionComment.setVisibility(area.showComment() ? View.VISIBLE : View.GONE);

        // 6/7 需要支付尾款
        if (detail.recordstatus != 0 && detail.status == 3 && (spTag == 6 || spTag == 7)) {
            // Parsed with the device's default time zone. If parsing fails, the hint is hidden and
            // endTimestamp keeps whatever value it had before.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            try {
                Date date = format.parse(detail.endpaydate);
                endTimestamp = date.getTime();
                // Html.fromHtml renders the deadline inside a coloured font tag within the
                // sentence.
                hintPay.setText(Html.fromHtml(String.format("请在 <font color='#e04700'>%s</font> 前付款，否则订单将会失效", detail.endpaydate)));
                hintPay.setVisibility(View.VISIBLE);
            } catch (ParseException e) {
                hintPay.setVisibility(View.GONE);
            }
        } else {
            hintPay.setVisibility(View.GONE);
        }

        // 联系人地址
        textReceiver.setText(String.format("收货人: %s", StringUtils.checkString(detail.receivename, "不详")));
        textAddress.setText(StringUtils.checkString(detail.receiveaddress,"不详"));
        textPhone.setText(StringUtils.checkString(detail.receivetel,"不详"));

        // 详情
        goods.clear();

        // Rows come from the wrapper. A null or empty result leaves the list cleared, so rows from
        // a previous load don't remain.
        List<OrderGoodsAdapter.Dummy> dummyList = area.getGoods();
        if (dummyList != null && !dummyList.isEmpty()) {
            goods.addAll(dummyList);
        }
        goodsAdapter.notifyDataSetChanged();

        // 满送总标签 整单满送显示（购物券不算，购物车下单的整单满送不显示），以上不满足情况，查询 sptag 判断是否特殊订单（团购-6,9  卖场-7）
        if (spTag != 6 && spTag != 7 && spTag != 9 && (detail.paytype != 2 || detail.ddstatus != 1)
                && !TextUtils.isEmpty(detail.fullgiftstxt)) {
            // Reached, for example, with spTag 0, paytype 1 and non-empty fullgiftstxt. The same
            // order with paytype 2 and ddstatus 1 goes to the else branch and hides the banner.
            iconActivity.setText("满赠");
            descriptionActivity.setText(detail.fullgiftstxt);
            activityParent.setVisibility(View.VISIBLE);
        } else {
            activityParent.setVisibility(View.GONE);
        }

        textDelivery.setText(String.format("由会员店%s为您提供配送服务", StringUtils.checkString(detail.orgname)));   // 配送信息
        // The message title and body are always shown or hidden together.
        if (TextUtils.isEmpty(detail.message)) {   // 买家留言
            titleMessageLeft.setVisibility(View.GONE);
            textMessageLeft.setVisibility(View.GONE);
        } else {
            textMessageLeft.setText(detail.message);
            titleMessageLeft.setVisibility(View.VISIBLE);
            textMessageLeft.setVisibility(View.VISIBLE);
        }

        OrderGoods goodsFirst = null;
        List<OrderGoods> goodsList = detail.spxxlist;
        if (goodsList != null && !goodsList.isEmpty()) {
            goodsFirst = goodsList.get(0);
        }

        // The order number comes from the first good rather than from detail; with no goods,
        // checkString receives null.
        textOrderNo.setText(StringUtils.checkString(goodsFirst != null ? goodsFirst.orderno : null));  // 订单编号
        // 配送类别 1-到店自提 2-送货上门
        switch (detail.delivery) {
            case 1:
                textDeliveryType.setText("到店自取");
                break;
            case 2:
                textDeliveryType.setText("送货上门");
                break;
            // Unknown delivery codes blank the field, so text from an earlier load does not
            // remain.
            default:
                textDeliveryType.setText("");
                break;
        }
        // 1-货到付款 2-在线支付
        switch (detail.paytype) {
            case 1:
                textPayType.setText("货到付款");
                break;
            case 2:
                textPayType.setText("在线支付");
                break;
            // Same for pay types outside 1 and 2.
            default:
                textPayType.setText("");
                break;
        }

        // 订单总价
        textAmount.setText(String.format("￥%s", OrderAdapter.FORMAT.format(new BigDecimal(StringUtils.checkString
                (detail.total, "0")))));

        // Tag 9 uses the group layout unless the first good's promotiontype is "2". With no first
        // good the comparison is against "", so tag 9 still gets the group layout.
        if (spTag == 9 && !TextUtils.equals("2", goodsFirst != null ? goodsFirst.promotiontype : "")) {  // 团购
            commonInfoParent.setVisibility(View.GONE);
            groupInfoParent.setVisibility(View.VISIBLE);

            textPayAlready.setText(String.format("￥%s",StringUtils.checkString(goodsFirst != null ? goodsFirst
                    .groupBuyingMoney : null)));
            textPayAlreadyTime.setText(StringUtils.checkString(goodsFirst != null ? goodsFirst.grouppaydate : null, "--"));

            // && binds tighter than ||, so the first group reads (status 1 with paytype not 2) or
            // status 6 or 7. Example: recordstatus 1 with status 6 gives true, showing the to-pay,
            // type and time rows and hiding the pending-balance row. Example: recordstatus 0,
            // status 2, paytype 2 gives false, which reverses that.
            boolean isPayLaterState = (detail.recordstatus == 1 && (detail.status == 1 && detail.paytype != 2 || detail.status == 6 || detail.status == 7))
                    || (detail.recordstatus != 1 && (detail.status == 3 || detail.status == 6 || detail.status == 7 || detail.paytype != 2));
            payLastParent.setVisibility(isPayLaterState ? View.GONE : View.VISIBLE);
            textPayLast.setText(String.format("￥%s", StringUtils.checkString(goodsFirst != null ? goodsFirst.sptotalmomey : null)));
            // The start-time row depends only on recordstatus 1 with status 6 or 7, and in that
            // case isPayLaterState is also true.
            payLastStartParent.setVisibility((detail.recordstatus == 1) && (detail.status == 6 || detail.status == 7) ? View.VISIBLE : View.GONE);
            textPayLastStart.setText(String.format("(%s开始支付尾款)", StringUtils.checkString(detail.startTime)));
            payLastToParent.setVisibility(isPayLaterState ? View.VISIBLE : View.GONE);
            textPayLastTo.setText(String.format("￥%s", StringUtils.checkString(goodsFirst != null ? goodsFirst.sptotalmomey : null)));
            payLastTypeParent.setVisibility(isPayLaterState ? View.VISIBLE : View.GONE);
            // Any paytype other than 2 is labelled cash on delivery here, unlike the switch above,
            // which blanks unknown codes.
            textPayLastType.setText(detail.paytype == 2? "在线支付" : "货到付款");
            payLastTimeParent.setVisibility(isPayLaterState ? View.VISIBLE : View.GONE);
            textPayLastTime.setText(StringUtils.checkString(detail.paydate, "--"));
        } else {
            commonInfoParent.setVisibility(View.VISIBLE);
            groupInfoParent.setVisibility(View.GONE);

            textDiscount.setText(String.format("-￥%s", StringUtils.checkString(detail.cplastmoney)));  // 优惠
            // Amounts pass through BigDecimal, so the text must be a decimal number. A missing
            // value is replaced by "0" first, which formats through OrderAdapter.FORMAT.
            textPay.setText(String.format("￥%s", OrderAdapter.FORMAT.format(new BigDecimal(StringUtils.checkString
                    (detail.sptotalmomey, "0")))));

            textOrderMadeTime.setText(StringUtils.checkString(detail.createdate, "--")); // 下单时间
            textPayTime.setText(StringUtils.checkString(detail.paydate, "--"));
        }

        // 物流信息
        if (TextUtils.isEmpty(detail.expressDeliveryCompany) && TextUtils.isEmpty(detail.expressDeliveryOrderNo)) {
            // The logistics line shows when either the company or the tracking number is present,
            // and a missing part is filled in by checkString.
            logisticsParent.setVisibility(View.GONE);
        } else {
            textLogistics.setText(String.format("%s   %s", StringUtils.checkString(detail.expressDeliveryCompany), StringUtils.checkString(detail.expressDeliveryOrderNo)));
            logisticsParent.setVisibility(View.VISIBLE);
        }

        // 卖场没有联系人地址信息，补充门店联系方式
        if (spTag == 7) {
            // For tag 7 the switch to content waits for requestOrgInfo's callback, so the page
            // stays in the loading state until shop details arrive or fail.
            receiverParent.setVisibility(View.GONE);
            shopParent.setVisibility(View.VISIBLE);

            // 获取门店信息
            requestOrgInfo(detail.orgid);
        } else {
            // Only delivery 1 hides the receiver; any other value, including 0, shows it.
            if (detail.delivery == 1) {
                // 到店自提
                receiverParent.setVisibility(View.GONE);
            } else {
                // 送货上门
                receiverParent.setVisibility(View.VISIBLE);
            }
            shopParent.setVisibility(View.GONE);

            // For non-7 tags the content appears here, while the scratch-card check may still be
            // running.
            stateLayout.switchState(StateLayout.State.CONTENT);
        }
    }

    /**
     * 购买
     */
    private void requestBuy() {
        // Loading is hidden here only when the deadline blocks payment. Otherwise requestPatWait
        // shows it again and hides it in its own callbacks.
        showLoading();
        RequestHelp.requestServerTime(mActivity, new NormalCallback<Long>() {
            @Override
            public void callback(Long time) {
                // Only spTag 7 is checked against the final-payment deadline, and only when the
                // order gave one (endTimestamp is set for status 3 alone). The check runs inside
                // the server-time callback, so it happens after that request returns. Other tags
                // go straight to payWait.
                if (spTag == 7 && endTimestamp > 0 && HuiApplication.getCurrenTime() > endTimestamp) {
                    hideLoading();
                    ToastUtils.showToast(mContext, "时间已截至!");
                    return;
                }
                requestPatWait();
            }
        });
    }

    /**
     * 获取Lsid和支付金额
     */
    private void requestPatWait() {
        // Needs the record id of the loaded order, because payWait is keyed by it.
        if (detail == null || TextUtils.isEmpty(detail.recordid)) {
            return;
        }

        showLoading();
        new HttpRequestUtils(mContext)
                .url("/shoppingcart/payWait.htm")
                .params("recordid", detail.recordid)
                .post(new ResultCallback() {
                    @Override
                    public void onSuccess(String result, String rawBody) {
                        // The server's lsid and fee for this record start the "GOODS" payment; if
                        // the parse gives null, loading is just hidden.
                        if (!TextUtils.isEmpty(result)) {
                            hideLoading();
                            PayWait payWait = JsonUtils.getObject(result, PayWait.class);
                            if (payWait != null) {
                                PayHelp.startAliPay(mContext, "GOODS", payWait.lsid, payWait.fee, "购物支付");
                            }
                        } else {
                            // An empty result is routed to onFailure with the raw body, so the
                            // user sees it as a toast.
                            onFailure("-1", rawBody);
                        }
                    }

                    @Override
                    public void onFailure(String errCode, String errMsg) {
                        hideLoading();
                        ToastUtils.showToast(mContext, errMsg);
                    }
                });
    }

    /**
     * 获取购物类型
     */
    private void requestShoppingType() {
        // Everything below reads the first good, both for the query's promotionid and for the
        // confirm screen's item.
        if (detail == null) {
            return;
        }
        final List<OrderGoods> goodsList = detail.spxxlist;
        if (goodsList == null || goodsList.isEmpty()) {
            return;
        }

        final OrderGoods goods = goodsList.get(0);
        if (goods == null) {
            return;
        }

        showLoading();
        new HttpRequestUtils(mContext)
                .url("/memberBuyRecord/queryBelongInfo.htm")
                .params("promotionId", goods.promotionid)
                .params("orgid", detail.orgid)
                .post(new ResultCallback() {
                    @Override
                    public void onSuccess(String result, String rawBody) {
                        if (!TextUtils.isEmpty(result)) {
                            hideLoading();
                            ShoppingType shoppingType = JsonUtils.getObject(result, ShoppingType.class);
                            // A response that doesn't parse stops quietly after loading has been
                            // hidden.
                            if (shoppingType == null) {
                                return;
                            }

                            Intent intentConfirm = new Intent(mContext, ConfirmOrderActivity.class);
                            // spxxnum carries the number of goods in the order, while the bean
                            // built below describes only the first good with quantity "1".
                            intentConfirm.putExtra("spxxnum", String.valueOf(goodsList.size()));
                            intentConfirm.putExtra("sptag", goods.sptag);
                            intentConfirm.putExtra("orgid", String.valueOf(detail.orgid));
                            intentConfirm.putExtra("promotionId", detail.promotionid);
                            // Mixes first-good fields with order totals: the group-buy price takes
                            // detail.sptotalmomey and the total takes detail.total.
                            TgDetailBeanItem tgDetailBeanItem = new TgDetailBeanItem();
                            tgDetailBeanItem.orgname = goods.orgname;
                            tgDetailBeanItem.skuPicUrl = goods.imgaddress;
                            tgDetailBeanItem.skuName = goods.spxxname;
                            tgDetailBeanItem.groupBuyingPrice = detail.sptotalmomey;
                            tgDetailBeanItem.skuCostPrice = goods.totalprice;
                            tgDetailBeanItem.groupBuyingMoney = goods.groupBuyingMoney;
                            tgDetailBeanItem.totalprice = detail.total;
                            tgDetailBeanItem.depositType = shoppingType.depositType;
                            // Delivery and pay options come from the server response, not from the
                            // order being paid.
                            intentConfirm.putExtra("spxxinfo", getCartDataBean(tgDetailBeanItem, shoppingType.deliveryType, shoppingType.payType, goods.spxxno, String.valueOf(detail.orgid)));
                            startActivity(intentConfirm);
                        } else {
                            onFailure("-1", rawBody);
                        }
                    }

                    @Override
                    public void onFailure(String errCode, String errMsg) {
                        hideLoading();
                        ToastUtils.showToast(mContext, errMsg);
                    }
                });
    }

    /**
     * Marks the order confirmed on the server. A parsed object whose success field equals "1"
     * reports success, and any other value reports failure.
     */
    private void requestConfirm() {
        if (detail == null || TextUtils.isEmpty(detail.recordid)) {
            return;
        }

        showLoading();
        new HttpRequestUtils(mContext)
                .url("/memberBuyRecord/updateRecord.htm")
                .params("recordid", detail.recordid)
                .post(new ResultCallback() {
                    @Override
                    public void onSuccess(String result, String rawBody) {
                        if (!TextUtils.isEmpty(result)) {
                            hideLoading();
                            JSONObject jsonObject = JSON.parseObject(result);
                            if (jsonObject != null) {
                                if (TextUtils.equals("1", jsonObject.getString("success"))) {
                                    ToastUtils.showToast(mContext, "订单确认成功");
                                } else {
                                    ToastUtils.showToast(mContext, "订单确认失败");
                                }
                            }
                        } else {
                            onFailure("-1", rawBody);
                        }
                    }

                    @Override
                    public void onFailure(String errCode, String errMsg) {
                        hideLoading();
                        ToastUtils.showToast(mContext, errMsg);
                    }
                });
    }

    /**
     * Builds a one-shop, one-item cart in the shape {status:"1", data:[{orgname,
     * spxxList:[item]}]} and parses it into MyGouwucheDataBean with fastjson. A null item or a
     * JSONException gives null.
     */
    public static MyGouwucheDataBean getCartDataBean(TgDetailBeanItem tgDetailBeanItem, String delivery, String canPayType, String spxxNo, String spxxOrgid) {
        if (tgDetailBeanItem == null) {
            return null;
        } else {

            //批量数据
            org.json.JSONObject jsonData = new org.json.JSONObject();
            JSONArray jsonArrayData = new JSONArray();
            //批量
            org.json.JSONObject jsonBatch = new org.json.JSONObject();
            JSONArray jsonArrayBatch = new JSONArray();
            //单个商品
            org.json.JSONObject jsonSpxxlist = new org.json.JSONObject();
            try {
                jsonData.put("status", "1");
                jsonData.put("data", jsonArrayData);
                // Objects are linked into their arrays before they are filled. org.json stores the
                // references, so fields put later still appear in toString.
                jsonArrayData.put(0, jsonBatch);
                jsonBatch.put("orgname", tgDetailBeanItem.orgname);
                jsonBatch.put("spxxList", jsonArrayBatch);
                jsonArrayBatch.put(0, jsonSpxxlist);
                jsonSpxxlist.put("orgname", tgDetailBeanItem.orgname);
                jsonSpxxlist.put("picpath", tgDetailBeanItem.skuPicUrl);
                jsonSpxxlist.put("spxxname", tgDetailBeanItem.skuName);
                // spxxprice and totalprice both take groupBuyingPrice, and the quantities are
                // fixed at "1".
                jsonSpxxlist.put("spxxprice", tgDetailBeanItem.groupBuyingPrice);
                jsonSpxxlist.put("totalprice", tgDetailBeanItem.groupBuyingPrice);
                jsonSpxxlist.put("skuCostPrice", tgDetailBeanItem.skuCostPrice);
                //团购总价
                jsonSpxxlist.put("tgtotalprice", tgDetailBeanItem.totalprice);
                jsonSpxxlist.put("groupbuyingmoney", tgDetailBeanItem.groupBuyingMoney);
                jsonSpxxlist.put("delivery", delivery);
                jsonSpxxlist.put("canpaytype", canPayType);
                jsonSpxxlist.put("depositType", tgDetailBeanItem.depositType);
                jsonSpxxlist.put("spxxnum", "1");
                jsonSpxxlist.put("totalnum", "1");
                jsonSpxxlist.put("spxxorgid", spxxOrgid);
                jsonSpxxlist.put("spxxno", spxxNo);
                // The org.json tree is serialized and re-parsed so that fastjson can map it onto
                // the bean class.
                return JSON.parseObject(jsonData.toString(), MyGouwucheDataBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * 获取门店信息
     */
    private void requestOrgInfo(int orgId) {
        // Used only for tag 7 orders. On success the page switches to content even if orgInfo
        // failed to parse, and a failure puts the whole page in the failure state although the
        // order itself loaded.
        new HttpRequestUtils(mContext)
                .url(URL_GET_ORG_INFO)
                .params("shop_id", orgId)
                .post(new ResultCallback() {
                    @Override
                    public void onSuccess(String result, String rawBody) {
                        if (!TextUtils.isEmpty(result)) {
                            OrgInfo orgInfo = JsonUtils.getObject(result, OrgInfo.class);
                            if (orgInfo != null) {
                                textShopName.setText(String.format("会员店名称: %s",
                                        StringUtils.checkString(orgInfo.shop_name)));
                                textShopAddress.setText(String.format("会员店地址: %s",
                                        StringUtils.checkString(orgInfo.orgaddress)));
                                textShopTelephone.setText(String.format("会员店电话: %s",
                                        StringUtils.checkString(orgInfo.representativephone)));
                            }
                            stateLayout.switchState(StateLayout.State.CONTENT);
                        } else {
                            onFailure("-1", rawBody);
                        }
                    }

                    @Override
                    public void onFailure(String errCode, String errMsg) {
                        stateLayout.switchState(StateLayout.State.FAILURE, errMsg);
                    }
                });
    }

    /**
     * A result of "0" makes orders whose spTag isn't 9 try to claim a card. Failures here are
     * ignored and change nothing on screen.
     */
    private void requestCardShow() {
        new HttpRequestUtils(mContext)
                .url(URL_SHOW_CARD)
                .params("recordid",detail.recordid)
                .params("orderNo",outTradNo)
                .post(new ResultCallback() {
                    @Override
                    public void onSuccess(String result, String rawBody) {
                        if (!TextUtils.isEmpty(result)) {
                            PayWait wait = JsonUtils.getObject(result, PayWait.class);
                            if (wait != null && TextUtils.equals("0", wait.result)) {
                                if(spTag != 9) {
                                    requestCard();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(String errCode, String errMsg) {
                    }
                });
    }

    /**
    *刮刮乐领取
    */
    private void requestCard() {
        // Without a logged-in user the claim is skipped and the card button is left as it is.
        UserModel user = HuiApplication.getUserInfo();
        if(user==null){
            return;
        }
        new HttpRequestUtils(mContext)
                .url(Urls.getFullUrl_Sdkserver(URL_GET_CARD))
                .params("orderNo", outTradNo)
                .params("memberNo", user.getMemberno())
                .postReturnAll(new ResultCallback() {
                    @Override
                    public void onSuccess(String result, String rawBody) {
                        if (!TextUtils.isEmpty(result)) {
                            GuaGuaLeInfo info =  JsonUtils.getObject(result, GuaGuaLeInfo.class);
                            // Only code "00000" with a non-null result shows the button and stores
                            // its ids; any other response hides it.
                            if(info != null && TextUtils.equals("00000",info.code)) {
                                GuaGuaLeInfo.GuaGuaLe guaGul = info.result;
                                if(guaGul!=null) {
                                    cardOrgId = guaGul.orgId;
                                    cardPromotionId = guaGul.promotionId;
                                    actionCard.setVisibility(View.VISIBLE);
                                } else {
                                    actionCard.setVisibility(View.GONE);
                                }
                            } else {
                                actionCard.setVisibility(View.GONE);
                            }
                        } else {
                            onFailure("-1", rawBody);
                        }
                    }

                    @Override
                    public void onFailure(String errCode, String errMsg) {
                        // A failed claim only shows a toast and leaves the button's visibility
                        // unchanged.
                        ToastUtils.showToast(mContext, errMsg);
                    }
                });
    }

    /**
     * 取消订单
     */
    private void requestCancel() {
        if (detail == null || TextUtils.isEmpty(detail.recordid)) {
            return;
        }

        // The user is needed for the shop id used by the cancellation-application branch.
        UserModel user = HuiApplication.getUserInfo();
        if (user == null) {
            return;
        }

        showLoading();
        HttpRequestUtils utils;
        // Online-paid orders with ddstatus 1 file a cancellation application, sending the record
        // id as orderno and the user's shop id. Every other case deletes the record, for example
        // paytype 2 with ddstatus 3.
        if (detail.paytype == 2 && detail.ddstatus == 1) {
            utils = new HttpRequestUtils(mContext)
                    .url("/cancellationOrder/applyCancellationOrder.htm")
                    .params("orderno", detail.recordid)
                    .params("orgid", user.getShop_id());
        } else {
            utils = new HttpRequestUtils(mContext)
                    .url("/memberBuyRecord/deleteRecord.htm")
                    .params("recordid", detail.recordid);
        }
        utils.post(new ResultCallback() {
            @Override
            public void onSuccess(String result, String rawBody) {
                if (!TextUtils.isEmpty(result)) {
                    hideLoading();
                    JSONObject jsonObject = JSON.parseObject(result);
                    if (jsonObject != null) {
                        // Only success "1" reloads the page, so the status and buttons reflect the
                        // cancellation.
                        if (TextUtils.equals("1", jsonObject.getString("success"))) {
                            ToastUtils.showToast(mContext, "取消订单成功");
                            refresh();
                        } else {
                            ToastUtils.showToast(mContext, "取消订单失败");
                        }
                    }
                } else {
                    onFailure("-1", rawBody);
                }
            }

            @Override
            public void onFailure(String errCode, String errMsg) {
                hideLoading();
                ToastUtils.showToast(mContext, errMsg);
            }
        });
    }

    /**
     * 请求订单详情
     */
    private void requestDetail() {
        // Shows the loading state on every refresh, covering the earlier content until the request
        // returns.
        stateLayout.switchState(StateLayout.State.ING);
        new HttpRequestUtils(mContext)
                .url(URL_GET_ORDER_DETAIL)
                .params("recordid", orderRecordId)
                .post(new ResultCallback() {
                    @Override
                    public void onSuccess(String result, String rawBody) {
                        if (!TextUtils.isEmpty(result)) {
                            // detail is replaced only when the parse gives an object, and
                            // injectData then runs.
                            OrderOrg parsed = JsonUtils.getObject(result, OrderOrg.class);
                            if (parsed != null) {
                                detail = parsed;
                                injectData();
                            } else {
                                // A body that can't be parsed into OrderOrg is treated as a
                                // failure, so the retry view appears.
                                onFailure("-1", rawBody);
                            }
                        } else {
                            onFailure("-1", rawBody);
                        }
                    }

                    @Override
                    public void onFailure(String errCode, String errMsg) {
                        stateLayout.switchState(StateLayout.State.FAILURE, errMsg);
                    }
                });
    }

    @Override
    public void refresh() {
        // Reloading always means fetching the detail again, and injectData then redraws the whole
        // page.
        requestDetail();
    }
}
