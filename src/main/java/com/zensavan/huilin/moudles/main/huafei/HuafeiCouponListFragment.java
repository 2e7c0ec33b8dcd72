/*
 * Lists phone-credit coupons in a pull-to-refresh view and styles each row by a status code taken
 * from the fragment arguments. For status 4 and 5 the list arrives ready-made in the arguments and
 * is shown once, with refresh turned off. For any other status refresh is turned on and doRefresh
 * is called, and the refresh listener runs loadData, which posts the status and shop id to the
 * coupon query endpoint and hands the parsed items to the view. The status field is set in init
 * and read by both the row binder and loadData. Only status 4 rows react to taps, returning the
 * chosen coupon as the activity result.
 */
package com.zensavan.huilin.moudles.main.huafei;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.huilin.R;
import com.zensavan.huilin.application.HuiApplication;
import com.zensavan.huilin.base.BaseFragment;
import com.zensavan.huilin.bean.HuafeiCouponBeanItem;
import com.zensavan.huilin.utils.JsonUtils;
import com.zensavan.huilin.utils.http.HttpRequestUtils;
import com.zensavan.huilin.utils.http.ResultCallback;
import com.peldevia.adapterlibrary.adapter.RBAdapter;
import com.peldevia.adapterlibrary.interfaces.Converter;
import com.peldevia.adapterlibrary.interfaces.Holder;
import com.dranotia.refreshrecycler.RefreshRecyclerView;
import com.dranotia.refreshrecycler.SimpleEmptyView;
import com.dranotia.refreshrecycler.interfaces.RefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description : 有效的 话费券列表
 */
public class HuafeiCouponListFragment extends BaseFragment {


    /**
     * Bundle.getInt gives 0 when the key is absent; 0 matches no case in the row binder, so rows
     * keep their default look.
     */
    private int status;
    private RefreshRecyclerView refreshRV;

    @Override
    public int getLayoutID() {
        return R.layout.fragment_huafei_coupon;
    }

    @Override
    public void init(View view) {

        refreshRV = view.findViewById(R.id.refreshRv);

        // getArguments() must be non-null, so this fragment has to be created with an arguments
        // Bundle. The list is null when the caller puts none, as MyHuafeiCouponActivity does.
        ArrayList<HuafeiCouponBeanItem> couponList = getArguments().getParcelableArrayList("KEY_COUPON_LIST");
        status = getArguments().getInt("KEY_USE_STATUS");//USE_STATUS = 1.未使用 (使用中) ； 2.已使用 ； 3.过期 ； 5.不可用 ； 4.可用

        // Every row is bound with the same status, so one list never mixes row styles.
        refreshRV.setAdapter(new RBAdapter<HuafeiCouponBeanItem>(mContext).layout(R.layout.item_huafei_coupon).list(couponList).bindViewData(new Converter<HuafeiCouponBeanItem>() {
            @Override
            public void convert(Holder holder, final HuafeiCouponBeanItem item) {
                TextView tvMoney = holder.getView(R.id.tv_coupon_money);
                TextView tvType = holder.getView(R.id.tv_coupon_type);
                TextView tvFrom = holder.getView(R.id.tv_coupon_from);
                TextView tvDes = holder.getView(R.id.tv_coupon_des);
                TextView tvTime = holder.getView(R.id.tv_coupon_time);
                ImageView ivUseSign = holder.getView(R.id.iv_use_sign);
                RelativeLayout rlLeft = holder.getView(R.id.rl_left);

                tvMoney.setText(item.cplastmoney);
                tvType.setText(item.cpname);
                tvDes.setText(item.cplast);
                tvFrom.setText(item.couponsource);

                tvTime.setText("使用时间：" + item.validatetime);

                View itemView = holder.getItemView();
                // Each case sets the item view's selected state explicitly, so a recycled row does
                // not keep the state of the row it showed before.
                switch (status) {
                    case 1://使用中 (不能选择 )
                        itemView.setSelected(true);
                        break;
                    case 2://已使用 (不能选择 )
                        // The same sign view marks used rows here and, with another drawable,
                        // expired rows below.
                        ivUseSign.setVisibility(View.VISIBLE);
                        ivUseSign.setImageResource(R.drawable.ic_coupon_used);
                        itemView.setSelected(false);
                        break;
                    case 3://过期 (不能选择 )
                        ivUseSign.setVisibility(View.VISIBLE);
                        ivUseSign.setImageResource(R.drawable.ic_coupon_out);
                        itemView.setSelected(false);
                    case 5://不可用 (不能选择 )
                        itemView.setSelected(false);
                        break;
                    case 4://可用 (能选择)
                        // Only status 4 gets a click listener. It ends the host activity with
                        // RESULT_OK and the coupon under KEY_COUPON_ITEM, the same key
                        // RechargePayActivity reads its coupon from.
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View view) {
                                // Reports the click to the GrowingIO analytics agent before
                                // handling it.
                                VdsAgent.onClick(this, view);
                                Intent intent = new Intent();
                                intent.putExtra("KEY_COUPON_ITEM", item);
                                // The result goes to whichever screen started the host activity
                                // for a result, and finish() then returns control to it.
                                getActivity().setResult(Activity.RESULT_OK, intent);
                                getActivity().finish();


                            }
                        });
                        itemView.setSelected(true);
                        break;
                }
            }
        })).setEnabledShowEmpty(true)
                .setEnabledShowFailure(true)
                .setEnabledRefresh(true)
                .setEnabledLoadmore(false)
                .setLayoutEmpty(new SimpleEmptyView(mContext).setLabelIcon(R.drawable.ic_nodata_coupon).setLabelText("您还没有话费券").setIconSize(125, 125).setTextColor(Color.parseColor("#999999")).setTextSize(14))
                .setOnRefreshListener(new RefreshListener() {
                    @Override
                    public void onRefrsh() {
                        // Pull-to-refresh always reloads through loadData, which is this
                        // fragment's only path to the network.
                        loadData();
                    }
                });

        // Statuses 4 and 5 come with the list already in hand, so refresh is turned off and the
        // list is shown at once. The true flag is the same one loadData passes on success.
        if (status == 4 || status == 5) {//列表由上一页传入，不请求接口
            refreshRV.setEnabledRefresh(false);
            refreshRV.finishRefresh(couponList, true);

        } else {
            // Statuses 1 to 3, sent by MyHuafeiCouponActivity, carry no list, so the first load
            // goes to the server.
            refreshRV.setEnabledRefresh(true);
            refreshRV.doRefresh();

        }

    }

    /**
     * On success the response body is parsed into HuafeiCouponBeanItem objects. On failure, null
     * and false are given to the refresh view and the loading indicator is hidden.
     */
    private void loadData() {
        Map<String, Object> params = new HashMap<>();

        params.put("type", status);//USE_STATUS = 1.未使用 (使用中) ； 2.已使用 ； 3.过期
        // HuiApplication.getUserInfo() must return a non-null user here, or building the request
        // throws NullPointerException.
        params.put("orgid", HuiApplication.getUserInfo().getShop_id());
        new HttpRequestUtils(mActivity)
                .url("/hgjCoupon/queryVoucherList.htm")
                .params(params)
                .post(new ResultCallback() {
                    @Override
                    public void onSuccess(String t, String msg) {
                        List<HuafeiCouponBeanItem> array = JsonUtils.getArray(t, HuafeiCouponBeanItem.class);
                        refreshRV.finishRefresh(array, true);

                    }

                    @Override
                    public void onFailure(String t, String msg) {
                        // The false flag lets the refresh view show its failure state, which was
                        // turned on with setEnabledShowFailure(true).
                        refreshRV.finishRefresh(null, false);
                        hideLoading();
                    }
                });
    }
}
