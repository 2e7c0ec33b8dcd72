/*
 * Sets up the group-buy button, tip text and countdown on the goods detail screen, and runs the
 * join and buy requests behind that button. initTgBtn reads a TgDetailBeanItem and a server time
 * string, then picks the label, colours, countdown and click handler from showStatus, activeState,
 * gbRecordStatus and the login state. Joining may pass through a deposit confirmation dialog
 * (setmessage) before queryJoin posts the record and, for deposit items, starts Alipay. Buying
 * runs requestgouwutype, which fetches prices, writes them into the item and opens
 * ConfirmOrderActivity with a cart bean built by setjson. The host Activity is cast to
 * GoodsDetailActivity for loading indicators, share data and time refresh, so it must be one.
 */
package com.zensavan.huilin.moudles.shopping.help;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.huilin.R;
import com.zensavan.huilin.application.HuiApplication;
import com.zensavan.huilin.bean.CantuanItan;
import com.zensavan.huilin.bean.GouwutypeItem;
import com.zensavan.huilin.bean.MyGouwucheDataBean;
import com.zensavan.huilin.bean.TgDetailBeanItem;
import com.zensavan.huilin.constant.Urls;
import com.zensavan.huilin.moudles.login.LoginHelp;
import com.zensavan.huilin.moudles.pay.PayHelp;
import com.zensavan.huilin.moudles.share.DefaultContent;
import com.zensavan.huilin.moudles.share.ShareHZGDialog;
import com.zensavan.huilin.moudles.shopping.ConfirmOrderActivity;
import com.zensavan.huilin.moudles.shopping.GoodsDetailActivity;
import com.zensavan.huilin.utils.DateUtils;
import com.zensavan.huilin.utils.ToastUtils;
import com.zensavan.huilin.utils.http.HttpRequestUtils;
import com.zensavan.huilin.utils.http.ResultCallback;
import com.zensavan.huilin.widget.CountDownTimerView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TuangoustatuesHelp {
    private Activity activity;
    /**
     * Set once in the constructor. orgid and promotionId are sent with both the join and buy
     * requests, and all three fields build the share link and the cart bean.
     */
    private String orgid;
    private String promotionId;
    private String goodsid;

    public TuangoustatuesHelp(Activity activity, String orgid, String promotionId, String goodsid) {
        this.activity = activity;
        this.orgid = orgid;
        this.goodsid = goodsid;
        this.promotionId = promotionId;
    }

    /**
     * 设置团购按钮样式
     */
    public void initTgBtn(final TgDetailBeanItem data, String gettime, TextView tv_buynow_tuangou,
                          LinearLayout ll_laren_tuanbuy, TextView tv_tip_tuangou, CountDownTimerView tuangou_too, TextView tv_laren_tuangou) {

        // The grey tip colour is the default. The ended branches below override it with orange.
        tv_tip_tuangou.setTextColor(Color.parseColor("#aaaaaa"));
        // showStatus "4" takes priority over activeState. No countdown or click handler is set
        // here, and the pull-in area ll_laren_tuanbuy is hidden only in this branch.
        if (data.showStatus != null && "4".equals(data.showStatus)) {//团购状态：4：下架
            tv_buynow_tuangou.setText("商品已下架");
            tv_buynow_tuangou.setTextColor(activity.getResources().getColor(R.color.gray_textcolor_33));
            tv_buynow_tuangou.setBackground(null);
            ll_laren_tuanbuy.setVisibility(View.INVISIBLE);
        } else {
            // When effectiveTime is null or empty, all stamps stay 0 and gettime is not parsed, so
            // each countdown gets 0 - 0 = 0. Otherwise gettime must be a number in the same unit
            // DateUtils.getTimeStamp returns, or parseLong throws. startTime, endTime and
            // invalidTime are parsed only in this case.
            long nowStamp = 0;
            long activeStartStamp = 0;
            long buyStartStamp = 0;
            long buyEndStamp = 0;
            long activeEndStamp = 0;
            if (data.effectiveTime == null || "".equals(data.effectiveTime)) {

            } else {
                nowStamp = Long.parseLong(gettime);
                activeStartStamp = Long.parseLong(DateUtils.getTimeStamp(data.effectiveTime));
                buyStartStamp = Long.parseLong(DateUtils.getTimeStamp(data.startTime));
                buyEndStamp = Long.parseLong(DateUtils.getTimeStamp(data.endTime));
                activeEndStamp = Long.parseLong(DateUtils.getTimeStamp(data.invalidTime));
            }
            // A switch on a String throws a NullPointerException when activeState is null. Cases:
            // "1" counts down to the start, "2" joining is open, "3" joining is over before
            // ordering, "4" ordering is open, and anything else is shown as ended.
            switch (data.activeState) {
                case "1"://活动未开始
                    tv_buynow_tuangou.setText("即将开团");
                    tv_buynow_tuangou.setBackground(null);
                    tv_buynow_tuangou.setTextColor(activity.getResources().getColor(R.color.gray_textcolor_33));
                    tv_tip_tuangou.setText("距团购开始");
                    // The remaining time is the activity start minus the server time. For example,
                    // start 5000 and now 3000 gives a countdown of 2000.
                    tuangou_too.init(activeStartStamp - nowStamp);
                    break;
                case "2":
                    // The initial label follows gbRecordStatus. The click handler below checks it
                    // again, because only the state at click time decides what happens.
                    if ("0".equals(data.gbRecordStatus)) {//0：未拼团；1：拼团成功
                        tv_buynow_tuangou.setText("我要参团");
                        tv_buynow_tuangou.setTextColor(activity.getResources().getColor(R.color.white));
                        tv_buynow_tuangou.setBackground(activity.getResources().getDrawable(R.drawable.jianbian_yuanjiao_2dp_orange));
                    } else {
                        setJoinedStatus(tv_buynow_tuangou, activity, tv_laren_tuangou);
                    }
                    tv_buynow_tuangou.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View view) {
                            VdsAgent.onClick(this, view);
                            // The join action runs inside the login check callback, so a
                            // logged-out user must log in before any join request or dialog.
                            LoginHelp.checkLogin(activity, new LoginHelp.LoginForCallBack() {
                                @Override
                                public void callBack() {
                                    if ("0".equals(data.gbRecordStatus)) {//0：未拼团；1：拼团成功

                                        tv_buynow_tuangou.setText("我要参团");
                                        // A deposit type of "1" asks for confirmation of the
                                        // deposit amount first. If groupBuyingMoney is null, the
                                        // click does nothing. Any other deposit type, including
                                        // null, joins directly.
                                        if (data.depositType != null && data.depositType.equals("1")) {
                                            if (data.groupBuyingMoney != null) {
                                                setmessage(activity, data.groupBuyingMoney, data.queryDetailStatus);
                                            }
                                        } else {
                                            queryJoin();
                                        }

                                    } else {
                                        setJoinedStatus(tv_buynow_tuangou, activity, tv_laren_tuangou);
                                    }
                                }
                            });
                        }
                    });
                    tv_tip_tuangou.setText("距团购结束");
                    // While joining is open, the countdown targets invalidTime (the activity end),
                    // not the ordering window.
                    tuangou_too.init(activeEndStamp - nowStamp);
                    break;
                case "3":
                    // Only users whose join succeeded see a countdown to the ordering start.
                    // Everyone else sees the ended state with the timer hidden.
                    if ("1".equals(data.gbRecordStatus)) {//0：未拼团；1：拼团成功
                        tv_buynow_tuangou.setText("拼团成功,等待购买");
                        tv_buynow_tuangou.setTextColor(activity.getResources().getColor(R.color.gray_textcolor_33));
                        tv_buynow_tuangou.setBackground(activity.getResources().getDrawable(R.drawable.stroke_yuanjiao_2dp_gray));
                        tv_tip_tuangou.setText("距下单开始");
                        tuangou_too.init(buyStartStamp - nowStamp);
                    } else {
                        tv_buynow_tuangou.setText("已结束");
                        tv_buynow_tuangou.setBackground(null);
                        tv_buynow_tuangou.setTextColor(activity.getResources().getColor(R.color.gray_textcolor_33));
                        tv_tip_tuangou.setVisibility(View.VISIBLE);
                        tv_tip_tuangou.setText("此团购活动已结束~");
                        tv_tip_tuangou.setTextColor(Color.parseColor("#f79000"));
                        tuangou_too.setVisibility(View.INVISIBLE);
                    }
                    // The empty handler replaces the join handler a previous case-2 setup may have
                    // attached, so the button stops acting and only reports the click to VdsAgent.
                    tv_buynow_tuangou.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View view) {
                            VdsAgent.onClick(this, view);
                        }
                    });
                    break;


                case "4":
                    // Ordering is offered only to a logged-in user with a non-empty member number
                    // whose gbRecordStatus is "1". Every other path shows the ended state with an
                    // inert button.
                    if (!LoginHelp.isLogin(activity)) {
                        tv_buynow_tuangou.setText("已结束");
                        tv_laren_tuangou.setVisibility(View.GONE);
                        tv_buynow_tuangou.setTextColor(activity.getResources().getColor(R.color.gray_textcolor_33));
                        tv_buynow_tuangou.setBackground(null);
                        tv_tip_tuangou.setVisibility(View.VISIBLE);
                        tv_tip_tuangou.setText("此团购活动已结束~");
                        tv_tip_tuangou.setTextColor(Color.parseColor("#f79000"));
                        tuangou_too.setVisibility(View.INVISIBLE);
                    } else {
                        // A logged-in user with an empty member number is treated like a
                        // logged-out one.
                        if (HuiApplication.getUserInfo().getMemberno().equals("")) {
                            tv_buynow_tuangou.setText("已结束");
                            tv_buynow_tuangou.setTextColor(activity.getResources().getColor(R.color.gray_textcolor_33));
                            tv_buynow_tuangou.setBackground(null);
                            tv_tip_tuangou.setVisibility(View.VISIBLE);
                            tv_tip_tuangou.setText("此团购活动已结束~");
                            tv_tip_tuangou.setTextColor(Color.parseColor("#f79000"));
                            tuangou_too.setVisibility(View.INVISIBLE);
                            tv_buynow_tuangou.setOnClickListener(new View.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(View view) {
                                    VdsAgent.onClick(this, view);
                                }
                            });
                        } else {
                            if ("1".equals(data.gbRecordStatus)) {
                                // With an existing order an empty click handler replaces any
                                // earlier one; the button only shows the final status.
                                if (data.orderExist != null && "1".equals(data.orderExist)) {
                                    tv_laren_tuangou.setVisibility(View.GONE);
                                    tv_buynow_tuangou.setText("参团成功已下单");
                                    tv_buynow_tuangou.setTextColor(activity.getResources().getColor(R.color.gray_textcolor_33));
                                    tv_buynow_tuangou.setBackground(activity.getResources().getDrawable(R.drawable.stroke_yuanjiao_2dp_gray));
                                    tv_buynow_tuangou.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        @Instrumented
                                        public void onClick(View view) {
                                            VdsAgent.onClick(this, view);
                                        }
                                    });
                                } else {
                                    tv_buynow_tuangou.setText("拼团成功,去购买");
                                    tv_laren_tuangou.setVisibility(View.GONE);
                                    tv_buynow_tuangou.setTextColor(activity.getResources().getColor(R.color.white));
                                    tv_buynow_tuangou.setBackground(activity.getResources().getDrawable(R.drawable.jianbian_yuanjiao_2dp_orange));

                                    // A cancelStatus of "0" greys and disables the button. The
                                    // listener set next is still attached, but a disabled view
                                    // does not deliver clicks.
                                    if (data.cancelStatus != null && data.cancelStatus.equals("0")) {
                                        tv_buynow_tuangou.setBackground(activity.getResources().getDrawable(R.drawable.stroke_yuanjiao_2dp_gray));
                                        tv_buynow_tuangou.setEnabled(false);
                                    }
                                    // Buying goes through requestgouwutype, which fetches current
                                    // prices before the order screen opens.
                                    tv_buynow_tuangou.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        @Instrumented
                                        public void onClick(View view) {
                                            VdsAgent.onClick(this, view);
                                            requestgouwutype(data);
                                        }
                                    });
                                }
                                // The countdown targets the end of ordering. The tip and timer are
                                // made visible explicitly, since other branches can leave them
                                // hidden.
                                tv_tip_tuangou.setText("距下单结束");

                                tuangou_too.init(buyEndStamp - nowStamp);
                                tv_tip_tuangou.setVisibility(View.VISIBLE);
                                tuangou_too.setVisibility(View.VISIBLE);

                            } else {
                                tv_buynow_tuangou.setText("已结束");
                                tv_buynow_tuangou.setTextColor(activity.getResources().getColor(R.color.gray_textcolor_33));
                                tv_buynow_tuangou.setBackground(null);
                                tv_tip_tuangou.setVisibility(View.VISIBLE);
                                tv_tip_tuangou.setText("此团购活动已结束~");
                                tv_tip_tuangou.setTextColor(Color.parseColor("#f79000"));
                                tuangou_too.setVisibility(View.INVISIBLE);
                                tv_buynow_tuangou.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    @Instrumented
                                    public void onClick(View view) {
                                        VdsAgent.onClick(this, view);
                                    }
                                });
                            }
                        }
                    }
                    break;


                // Unknown activeState values fall through to the ended display, with an inert
                // click handler and a hidden timer.
                default:
                    tv_buynow_tuangou.setText("已结束");
                    tv_buynow_tuangou.setTextColor(activity.getResources().getColor(R.color.gray_textcolor_33));
                    tv_buynow_tuangou.setBackground(null);
                    tv_buynow_tuangou.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View view) {
                            VdsAgent.onClick(this, view);
                        }
                    });
                    tv_tip_tuangou.setVisibility(View.VISIBLE);
                    tv_tip_tuangou.setText("此团购活动已结束~");
                    tv_tip_tuangou.setTextColor(Color.parseColor("#f79000"));
                    tuangou_too.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    }


    /**
     * 设置已参团按钮样式
     */

    public void setJoinedStatus(TextView tv_buynow_tuangou, final Activity activity, TextView tv_laren_tuangou) {
        // The parameter activity shadows the field of the same name. The pull-in view becomes
        // visible and gets the share action.
        tv_buynow_tuangou.setText("我已参团");
        tv_buynow_tuangou.setTextColor(ContextCompat.getColor(activity, R.color.gray_textcolor_33));
        tv_buynow_tuangou.setBackground(null);
        tv_laren_tuangou.setVisibility(View.VISIBLE);
        tv_laren_tuangou.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // For example, orgid "A", goodsid "B" and promotionId "C" give the H5 base plus
                // "?orgid=A&spxxno=B&promotionId=C". The values are appended without URL encoding.
                String shareurl = Urls.getFullUrl_H5("/activity/stepBuy/detail.html") + "?orgid=" + orgid
                        + "&spxxno=" + goodsid + "&promotionId=" + promotionId;
                // The picture path and the names come from the host GoodsDetailActivity. They are
                // stored by DefaultContent.sharetuangou before the share dialog opens.
                String path = ((GoodsDetailActivity) activity).getspxxurl();
                DefaultContent.sharetuangou(((GoodsDetailActivity) activity).getspxxname(),
                        ((GoodsDetailActivity) activity).getdpxxname(), shareurl, path);
                new ShareHZGDialog(activity).showDialog().open();
            }
        });
    }

    /**
     * 打开自定义对话框
     *
     * @param context 上下文对象
     */
    public void setmessage(final Activity context, String groupBuyingMoney, String queryDetailStatus) {
        // Setting cancelable to false means only the two buttons can close the dialog.
        final Dialog dialog = new android.app.AlertDialog.Builder(context).setCancelable(false).create();
        // The dialog is shown before setContentView because AlertDialog installs its own layout
        // when first shown, which would replace a layout set earlier. The window lookups below
        // depend on this order.
        VdsAgent.showDialog(dialog);
        dialog.setContentView(R.layout.dialog_exit);

        Window window = dialog.getWindow();

        TextView title = (TextView) window.findViewById(R.id.dialog_content_text);
        TextView tishi = (TextView) window.findViewById(R.id.dialog_content_tishi);

        // queryDetailStatus "1" asks to pay a deposit that is still open. Otherwise the hint is
        // shown and the amount is put into the text, for example "20" gives "参团需支付定金 20
        // 元,请确认是否支付?".
        if (queryDetailStatus != null && queryDetailStatus.equals("1")) {
            title.setText("此团购商品定金尚未完成支付,是否现在支付?");
        } else {
            tishi.setVisibility(View.VISIBLE);
            title.setText("参团需支付定金 " + groupBuyingMoney + " 元,请确认是否支付?");
        }

        //确定按钮
        TextView btn_sure = (TextView) window.findViewById(R.id.dialog_ok_btn_txt);
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The dialog is dismissed before the join request, which shows its own loading
                // indicator.
                dialog.dismiss();
                queryJoin();
            }
        });

        //取消按钮
        TextView btn_cancel = (TextView) window.findViewById(R.id.dialog_cancle_btn_txt);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dialog.dismiss();
            }
        });

    }

    /**
     * 参团请求
     */
    public void queryJoin() {
        ((GoodsDetailActivity) activity).showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("orgid", orgid);//企业编号
        params.put("promotionId", promotionId);//活动编号
        // The buyer is the current member number, so this request assumes a logged-in user, as the
        // login check in initTgBtn ensures.
        params.put("buyerCode", HuiApplication.getUserInfo().getMemberno());//个人注册编号
        new HttpRequestUtils(activity).url("/groupBuying/addGroupbuyingRecord.htm").params(params).post(new ResultCallback() {
            @Override
            public void onSuccess(String data, String moreData) {
                ((GoodsDetailActivity) activity).hideLoading();
                CantuanItan itan = JSON.parseObject(data, CantuanItan.class);
                // Deposit type "0" means the join is complete and only a toast is shown. Any other
                // value starts Alipay with the new record id and the deposit amount. Both paths
                // then ask the activity for fresh server time.
                if (itan.depositType.equals("0")) {
                    ToastUtils.showToast(activity, "参团成功");

                } else {
                    PayHelp.startAliPay(activity, "", itan.id, itan.groupBuyingMoney, "团购定金");
                }
                ((GoodsDetailActivity) activity).requestgetservicetime();
            }

            @Override
            public void onFailure(String code, String msg) {
                ((GoodsDetailActivity) activity).hideLoading();
                ToastUtils.showToast(activity, msg);
            }
        });

    }

    /**
     * 点击购买转换
     */
    public void requestgouwutype(final TgDetailBeanItem data) {

        ((GoodsDetailActivity) activity).showLoading();
        // Only orgid and promotionId are sent. The server response supplies the prices, delivery
        // and payment types.
        Map<String, Object> params = new HashMap<>();
        params.put("orgid", orgid);//企业编号
        params.put("promotionId", promotionId);//活动编号
        new HttpRequestUtils(activity).url("/memberBuyRecord/queryBelongInfo.htm").params(params).post(new ResultCallback() {
            @Override
            public void onSuccess(String result, String moreData) {
                ((GoodsDetailActivity) activity).hideLoading();
                GouwutypeItem geidenum = JSON.parseObject(result, GouwutypeItem.class);

                // The item passed in is updated in place with server prices and deposit type.
                // setjson reads these fields, and later uses of the same item see the new values.
                data.groupBuyingPrice = geidenum.sptotalmomey;
                data.groupBuyingMoney = geidenum.groupBuyingMoney;
                data.totalprice = geidenum.total;
                data.depositType = geidenum.depositType;

                Intent intent = new Intent(activity, ConfirmOrderActivity.class);
                intent.putExtra("spxxnum", "1");
                intent.putExtra("sptag", "9");
                intent.putExtra("orgid", orgid);
                // The cart bean is built from the updated item plus the response's delivery and
                // pay types. promotionId here comes from the item, not the field.
                intent.putExtra("spxxinfo", setjson(data, geidenum.deliveryType, geidenum.payType, goodsid));
                intent.putExtra("promotionId", data.promotionId);
                activity.startActivity(intent);
            }

            @Override
            public void onFailure(String code, String msg) {
                ((GoodsDetailActivity) activity).hideLoading();
                ToastUtils.showToast(activity, msg);
            }
        });
    }

    /**
     * Builds {status:"1", data:[{orgname, spxxList:[{item fields}]}]} and parses it into
     * MyGouwucheDataBean, so the order screen receives one store holding one item. It returns null
     * when itemBean is null or a JSONException occurs.
     */
    public MyGouwucheDataBean setjson(TgDetailBeanItem itemBean, String delivery, String canpaytype, String goodsid) {
        MyGouwucheDataBean shoppingcardbeanitem = null;
        if (itemBean != null) {
            JSONObject jsonobject = new JSONObject();

            JSONArray jsonarray = new JSONArray();

            JSONObject jsonobject1 = new JSONObject();

            JSONArray jsonarray1 = new JSONArray();

            JSONObject jsonobject2 = new JSONObject();
            try {


                jsonobject.put("status", "1");
                // The array is attached while still empty. Later puts into jsonarray and its
                // nested objects still show up in jsonobject.toString(), because the same
                // instances are referenced.
                jsonobject.put("data", jsonarray);

                jsonarray.put(0, jsonobject1);

                jsonobject1.put("orgname", itemBean.orgname);
                jsonobject1.put("spxxList", jsonarray1);

                jsonarray1.put(0, jsonobject2);

                jsonobject2.put("orgname", itemBean.orgname);
                jsonobject2.put("picpath", itemBean.skuPicUrl);
                jsonobject2.put("spxxname", itemBean.skuName);
                // The quantity is fixed at 1, so the unit price and the line total are both
                // groupBuyingPrice. tgtotalprice carries the server total separately.
                jsonobject2.put("spxxprice", itemBean.groupBuyingPrice);
                jsonobject2.put("totalprice", itemBean.groupBuyingPrice);
                jsonobject2.put("skuCostPrice", itemBean.skuCostPrice);

                jsonobject2.put("tgtotalprice", itemBean.totalprice);

                jsonobject2.put("groupbuyingmoney", itemBean.groupBuyingMoney);


                jsonobject2.put("delivery", delivery);//配送方式
                jsonobject2.put("canpaytype", canpaytype);//支付方式
                jsonobject2.put("depositType", itemBean.depositType);

                jsonobject2.put("spxxnum", "1");
                jsonobject2.put("totalnum", "1");

                jsonobject2.put("spxxorgid", orgid);
                jsonobject2.put("spxxno", goodsid);

                // The org.json tree is serialized and re-parsed with fastjson, so the field names
                // above must match MyGouwucheDataBean's properties.
                shoppingcardbeanitem = JSON.parseObject(jsonobject.toString(), MyGouwucheDataBean.class);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return shoppingcardbeanitem;
    }
}
