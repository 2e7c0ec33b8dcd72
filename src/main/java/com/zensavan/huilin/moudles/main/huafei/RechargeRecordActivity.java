/*
 * Shows the user's recharge orders in a pull-to-refresh list that is reloaded from the server on
 * each refresh, and lets the user pay for, cancel or open an order. init builds an adapter whose
 * per-row converter chooses the status text and the visible buttons from the order's pay and
 * recharge status codes. It then attaches the adapter to refreshRv and calls doRefresh, which runs
 * requestRecordList. Cancelling goes through a confirmation dialog to requestCancelOrder, which on
 * success posts a RefreshCouponEvent and removes the row at the position captured when that row
 * was bound. Paying and viewing details start other screens and pass the order's record id as
 * KEY_OUT_TRADE_ID.
 */
package com.zensavan.huilin.moudles.main.huafei;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zensavan.huilin.R;
import com.zensavan.huilin.base.BaseActivity;
import com.zensavan.huilin.bean.HuafeiCouponBeanItem;
import com.zensavan.huilin.bean.PackageItem;
import com.zensavan.huilin.bean.RechargeRecordItem;
import com.zensavan.huilin.bean.RefreshCouponEvent;
import com.zensavan.huilin.interfaces.SingleClickListener;
import com.zensavan.huilin.utils.JsonUtils;
import com.zensavan.huilin.utils.StringUtils;
import com.zensavan.huilin.utils.ToastUtils;
import com.zensavan.huilin.utils.http.HttpRequestUtils;
import com.zensavan.huilin.utils.http.ResultCallback;
import com.peldevia.adapterlibrary.adapter.RPAdapter;
import com.peldevia.adapterlibrary.interfaces.Holder;
import com.peldevia.adapterlibrary.interfaces.PConverter;
import com.dranotia.dialoglibrary.DialogButtonClickListener;
import com.dranotia.dialoglibrary.DialogUtil;
import com.dranotia.refreshrecycler.RefreshRecyclerView;
import com.dranotia.refreshrecycler.SimpleEmptyView;
import com.dranotia.refreshrecycler.interfaces.RefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 充值记录
 */
public class RechargeRecordActivity extends BaseActivity {
    /**
     * Set by RechargeRecordActivity_ViewBinding from R.id.refreshRv and set back to null by its
     * unbind.
     */
    @BindView(R.id.refreshRv)
    RefreshRecyclerView refreshRv;
    /**
     * Row adapter shared by init and the cancel callback; requestCancelOrder edits its backing
     * list in place.
     */
    RPAdapter<RechargeRecordItem> adapter;

    /**
     * The layout must contain a RefreshRecyclerView with id refreshRv, because the binding treats
     * that view as required.
     */
    @Override
    public int getLayoutID() {
        return R.layout.activity_recharge_record;
    }

    /**
     * The order matters: the adapter and empty view are attached to refreshRv before doRefresh
     * starts the first load.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        mTabTitleBar.setCenterText("充值记录");
        // The left title-bar button starts TelphoneRechargeActivity; this screen is not finished,
        // so it stays on the back stack.
        mTabTitleBar.setLeftClickLisenter(new SingleClickListener() {
            @Override
            public void onSingleClick() {
                startActivity(new Intent(mContext, TelphoneRechargeActivity.class));
            }
        });

        // The adapter starts with an empty list, and rows arrive only through
        // refreshRv.finishRefresh. The converter runs for each bound row and also receives the
        // row's position, which the cancel handler captures.
        adapter = new RPAdapter<RechargeRecordItem>(mContext).layout(R.layout.item_recharge_record)
                .list(new ArrayList<RechargeRecordItem>()).bindPositionData(new PConverter<RechargeRecordItem>() {
                    @Override
                    public void convert(Holder holder, final RechargeRecordItem item, final int position) {
                        holder.setText(R.id.tv_tel, item.getPhonenNum());
                        String tel_area = item.getAttribution();
                        // The attribution arrives comma-separated, and commas become spaces, e.g.
                        // "A,B" shows as "A B". When it is empty the view is cleared.
                        if (StringUtils.isNotEmpty(tel_area)) {
                            holder.setText(R.id.tv_tel_attribution, tel_area.replace(",", " "));
                        } else {
                            holder.setText(R.id.tv_tel_attribution, "");
                        }
                        // Joins name, unit and a suffix: type "1" gives " 话费", and any other type,
                        // null included, gives " 流量". For example, name "50", unit "X" and type
                        // "1" yield "50X 话费".
                        holder.setText(R.id.tv_recharge_package, item.getRechareName() + item.getRechargeUnit() + ("1".equals(item.getType()) ? " 话费" : " 流量"));
                        // The yuan sign is appended as text, so a real price of 49.5 shows as
                        // "49.5元".
                        holder.setText(R.id.tv_pay_money, item.getRealPrice() + "元");
                        TextView tv_recharge_status = holder.getView(R.id.tv_recharge_status);
                        TextView tv_cancel = holder.getView(R.id.tv_cancel);
                        TextView tv_pay = holder.getView(R.id.tv_pay);
                        TextView tv_detail = holder.getView(R.id.tv_detail);
                        LinearLayout ll_bottom_unpay = holder.getView(R.id.ll_bottom_unpay);

                        // Pay status "0" shows the cancel/pay bar and hides the detail button. "1"
                        // hides the bar, shows details, and takes its label from the recharge
                        // status. "2" and any other value also hide the bar and show details.
                        // Every branch sets both views' visibility.
                        String pay_status = item.getPayStatus();
                        switch (pay_status) {
                            case "0":
                                tv_recharge_status.setText("待支付");
                                ll_bottom_unpay.setVisibility(View.VISIBLE);
                                tv_detail.setVisibility(View.GONE);
                                break;
                            case "1":
                                ll_bottom_unpay.setVisibility(View.GONE);
                                tv_detail.setVisibility(View.VISIBLE);

                                // 1充值成功 0充值中 9充值失败
                                switch (item.getRechargeStatus()) {
                                    case "9":
                                        tv_recharge_status.setText("充值失败");
                                        break;
                                    case "1":
                                        tv_recharge_status.setText("充值成功");
                                        break;
                                    case "0":
                                        tv_recharge_status.setText("充值中");
                                        break;
                                    default:
                                        tv_recharge_status.setText("未知");
                                }
                                break;
                            case "2":
                                tv_recharge_status.setText("支付失败");
                                ll_bottom_unpay.setVisibility(View.GONE);
                                tv_detail.setVisibility(View.VISIBLE);
                                break;
                            default:
                                tv_recharge_status.setText("未知");
                                ll_bottom_unpay.setVisibility(View.GONE);
                                tv_detail.setVisibility(View.VISIBLE);
                        }

                        //取消订单
                        tv_cancel.setOnClickListener(new SingleClickListener() {
                            @Override
                            public void onSingleClick() {
                                DialogUtil.showTextDialog(mActivity, "您确定要取消此订单吗？", "", "确定", "取消", true, true, true, new DialogButtonClickListener() {
                                    @Override
                                    public void onYes() {
                                        requestCancelOrder(item.getRecordId(), position);
                                    }

                                    @Override
                                    public void onNo() {

                                    }
                                });
                            }
                        });

                        //订单支付
                        tv_pay.setOnClickListener(new SingleClickListener() {
                            @Override
                            public void onSingleClick() {
                                Intent intent = new Intent(mContext, RechargePayActivity.class);
                                intent.putExtra("KEY_TELPHONE", item.getPhonenNum());
                                intent.putExtra("KEY_PAY_MONEY", item.getRealPrice());
                                intent.putExtra("KEY_OUT_TRADE_ID", item.getRecordId());
                                PackageItem packageItem = new PackageItem();
                                packageItem.setPackageName(item.getRechareName());
                                packageItem.setPackageUnit(item.getRechargeUnit());
                                packageItem.setPackageType(item.getType());
                                intent.putExtra("KEY_PACKAGE_INFO", packageItem);
                                HuafeiCouponBeanItem couponItem = new HuafeiCouponBeanItem();
                                // Only the discount amount is set on the coupon; its other fields
                                // keep their defaults.
                                couponItem.cplastmoney = item.getSales(); //设置优惠金额
                                intent.putExtra("KEY_COUPON_ITEM", couponItem);
                                startActivity(intent);
                            }
                        });

                        //充值详情
                        tv_detail.setOnClickListener(new SingleClickListener() {
                            @Override
                            public void onSingleClick() {
                                Intent in = new Intent(mContext, RechargeRecordDetailActivity.class);
                                in.putExtra("KEY_OUT_TRADE_ID", item.getRecordId());
                                startActivity(in);
                            }
                        });

                        // Tapping anywhere on the row opens the same detail screen as tv_detail,
                        // which keeps details reachable for unpaid orders, where tv_detail is
                        // hidden.
                        holder.getItemView().setOnClickListener(new SingleClickListener() {
                            @Override
                            public void onSingleClick() {
                                Intent in = new Intent(mContext, RechargeRecordDetailActivity.class);
                                in.putExtra("KEY_OUT_TRADE_ID", item.getRecordId());
                                startActivity(in);
                            }
                        });
                    }
                });

        // The empty view with its label and icon is handed to refreshRv for when there are no
        // records. Each pull to refresh reloads the whole list, and doRefresh starts the first
        // load immediately.
        refreshRv.setAdapter(adapter).setLayoutEmpty(new SimpleEmptyView(mContext).setLabelText("抱歉，您还没有充值记录哦~")
                .setLabelIcon(R.drawable.ic_nodata_recharge_record).setIconSize(125, 125).setTextColor(Color.parseColor("#999999")).setTextSize(14))
                .setOnRefreshListener(new RefreshListener() {
                    @Override
                    public void onRefrsh() {
                        requestRecordList();
                    }
                }).doRefresh();
    }

    /**
     * @param recordId
     * @description 取消订单
     */
    protected void requestCancelOrder(String recordId, final int position) {
        showLoading();
        HttpRequestUtils httpRequestUtils = new HttpRequestUtils(mActivity);
        httpRequestUtils.url("/rechargeService/cancelRecord.htm")
                .params("recordid", recordId)
                .post(new ResultCallback() {
                    @Override
                    public void onSuccess(String response, String msg) {
                        hideLoading();
                        // Posted on the default EventBus so subscribers elsewhere can react to the
                        // cancellation.
                        EventBus.getDefault().post(new RefreshCouponEvent());
                        ToastUtils.showToast(mContext, "取消订单成功");
                        // Removes by index from the adapter's own list, then passes that list to
                        // appendList to update the shown rows.
                        List<RechargeRecordItem> list = adapter.getList();
                        list.remove(position);
                        adapter.appendList(list);
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        hideLoading();
                    }
                });
    }

    /**
     * @description 充值记录
     */
    private void requestRecordList() {
        HttpRequestUtils httpRequestUtils = new HttpRequestUtils(mActivity);
        httpRequestUtils.url("/rechargeService/queryRecordList.htm")
                .post(new ResultCallback() {
                    @Override
                    public void onSuccess(String response, String msg) {
                        // The response's recordList field, or "" when it is absent, is parsed into
                        // items.
                        String recordList = JsonUtils.getString(response, "recordList", "");
                        List<RechargeRecordItem> list = JsonUtils.getArray(recordList, RechargeRecordItem.class);
                        // Passing true with the list tells refreshRv the load succeeded.
                        refreshRv.finishRefresh(list, true);
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        // A failed request passes null and false, so refreshRv ends its refresh
                        // without new data.
                        refreshRv.finishRefresh(null, false);
                    }
                });
    }
}
