/*
 * Lists the member's coupons for one status, taken from the "KEY_USE_STATUS" argument. By the
 * code's own comments, 1 is unused, 2 is used and 3 is expired. The initial doRefresh and each
 * pull-down post a RefreshCouponCount event and then request the list. The response goes to
 * RefreshRecyclerView.finishRefresh, which is configured to show an empty view and a failure view.
 * Rows are drawn in convert by switching on the same status: only unused coupons are marked
 * selected and open CouponDetailActivity, passing the coupon id, source and org id.
 */
package com.zensavan.huilin.moudles.mine.coupon;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zensavan.huilin.R;
import com.zensavan.huilin.application.HuiApplication;
import com.zensavan.huilin.base.BaseFragment;
import com.zensavan.huilin.bean.MyCouponItem;
import com.zensavan.huilin.bean.RefreshCouponCount;
import com.zensavan.huilin.interfaces.SingleClickListener;
import com.zensavan.huilin.utils.JsonUtils;
import com.zensavan.huilin.utils.StringUtils;
import com.zensavan.huilin.utils.http.HttpRequestUtils;
import com.zensavan.huilin.utils.http.ResultCallback;
import com.peldevia.adapterlibrary.adapter.RBAdapter;
import com.peldevia.adapterlibrary.interfaces.Converter;
import com.peldevia.adapterlibrary.interfaces.Holder;
import com.dranotia.refreshrecycler.RefreshRecyclerView;
import com.dranotia.refreshrecycler.SimpleEmptyView;
import com.dranotia.refreshrecycler.interfaces.RefreshListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CouponListFragment extends BaseFragment {
    private int type;
    @BindView(R.id.refresh_rv)
    RefreshRecyclerView refreshRv;

    @Override
    public int getLayoutID() {
        return R.layout.fg_my_coupon;
    }

    @Override
    public void init(View view) {
        // The status is fixed for the fragment's life and defaults to 1 when the argument is
        // missing. It is both sent to the server and used to style every row.
        type = getArguments().getInt("KEY_USE_STATUS", 1);
        refreshRv.setAdapter(new RBAdapter<MyCouponItem>(mContext).layout(R.layout.item_my_coupon).bindViewData(new Converter<MyCouponItem>() {
            @Override
            public void convert(Holder holder, final MyCouponItem item) {
                TextView tv_coupon_money = (TextView) holder.getView(R.id.tv_coupon_money);
                TextView tv_coupon_type = (TextView) holder.getView(R.id.tv_coupon_type);
                TextView tv_coupon_from = (TextView) holder.getView(R.id.tv_coupon_from);
                TextView tv_coupon_des = (TextView) holder.getView(R.id.tv_coupon_des);
                TextView tv_coupon_time = (TextView) holder.getView(R.id.tv_coupon_time);
                ImageView iv_use_sign = (ImageView) holder.getView(R.id.iv_use_sign);
                TextView tv_coupon_look_status = (TextView) holder.getView(R.id.tv_coupon_look_status);
                View ll_coupon_look_status = holder.getView(R.id.ll_coupon_look_status);


                tv_coupon_money.setText(item.getCplastmoney());
                tv_coupon_type.setText(item.getCpname());
                tv_coupon_time.setText("有效期："+item.getValidatetime());

                String identityname = item.getIdentityname();

                // INVISIBLE rather than GONE keeps the row's space, so rows with and without an
                // identity name line up alike.
                if(StringUtils.isEmpty(identityname)){
                    tv_coupon_from.setVisibility(View.INVISIBLE);
                }else {
                    tv_coupon_from.setVisibility(View.VISIBLE);
                    tv_coupon_from.setText(identityname);
                }

                final View itemView = holder.getItemView();

                // Each case sets every status view and the selected flag. All rows in one fragment
                // share the same type, so a recycled row never keeps another status's look. A type
                // outside 1 to 3 leaves those views as inflated.
                switch (type) {
                    case 1://未使用可点击跳转到详情
                        iv_use_sign.setVisibility(View.GONE);
                        // For unused coupons the description joins scope and amount with a space.
                        // Used and expired coupons show only the amount.
                        tv_coupon_des.setText(item.getCpcope() + " " + item.getCplast());
                        tv_coupon_look_status.setText("查看详情");
                        ll_coupon_look_status.setVisibility(View.VISIBLE);
                        itemView.setSelected(true);
                        // Only unused rows get a click listener. The extras use the same keys that
                        // CouponDetailActivity reads in init.
                        itemView.setOnClickListener(new SingleClickListener() {
                            @Override
                            public void onSingleClick() {
                                Intent intent = new Intent(mContext, CouponDetailActivity.class);
                                intent.putExtra("KEY_COUPON_ID", item.getCouponid());
                                intent.putExtra("KEY_COUPON_SOURCE", item.getCouponsource());
                                intent.putExtra("KEY_ORGID", item.getOrgid());
                                startActivity(intent);
                            }
                        });
                        break;
                    case 2: //已使用图章
                        tv_coupon_des.setText(item.getCplast());
                        tv_coupon_look_status.setText("已经使用");
                        ll_coupon_look_status.setVisibility(View.GONE);
                        iv_use_sign.setVisibility(View.VISIBLE);
                        iv_use_sign.setImageResource(R.drawable.ic_coupon_used);
                        itemView.setSelected(false);
                        break;
                    case 3://已过期图章
                        tv_coupon_des.setText(item.getCplast());
                        tv_coupon_look_status.setText("已经过期");
                        ll_coupon_look_status.setVisibility(View.GONE);
                        iv_use_sign.setVisibility(View.VISIBLE);
                        iv_use_sign.setImageResource(R.drawable.ic_coupon_out);
                        itemView.setSelected(false);
                        break;
                }

            }
        }) ).setEnabledRefresh(true).setEnabledLoadmore(false).setEnabledShowEmpty(true).setEnabledShowFailure(true)
                .setLayoutEmpty(new SimpleEmptyView(mContext).setLabelText("您还没有优惠券，快去领取吧～").setLabelIcon(R.drawable.ic_nodata_coupon).setIconSize(125, 125)
                        .setTextColor(Color.parseColor("#999999")).setTextSize(14))
                .setOnRefreshListener(new RefreshListener() {
                    @Override
                    public void onRefrsh() {
                        // Every refresh first posts a RefreshCouponCount event on the default
                        // EventBus and then starts the list request.
                        EventBus.getDefault().post(new RefreshCouponCount());
                        requestCouponList();
                    }
                }).doRefresh();
    }

    private void requestCouponList() {
        // The status is sent as "type" together with the member number, so the server returns only
        // coupons with this fragment's status.
        new HttpRequestUtils(mActivity).url("/hgjCoupon/queryCouponListVN.htm").params("memberno", HuiApplication.getUserInfo().getMemberno())
                .params("type", type)
                .post(new ResultCallback() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        List<MyCouponItem> datas = JsonUtils.getArray(data, MyCouponItem.class);
                        // A successful response is handed over with true whatever it parsed to. A
                        // failure passes null data and false.
                        refreshRv.finishRefresh(datas, true);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        refreshRv.finishRefresh(null, false);
                    }
                });
    }
}
