/*
 * Fetches one coupon's details from the server and fills seven text views with the result. The
 * request is keyed by three intent extras. requestDetail shows the loading state and posts the
 * request, then switches to content or failure. The retry listener calls it again with the same
 * captured values.
 */
package com.zensavan.huilin.moudles.mine.coupon;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.zensavan.huilin.R;
import com.zensavan.huilin.base.BaseActivity;
import com.zensavan.huilin.bean.MyCouponItem;
import com.zensavan.huilin.utils.JsonUtils;
import com.zensavan.huilin.utils.http.HttpRequestUtils;
import com.zensavan.huilin.utils.http.ResultCallback;
import com.dranotia.switchstates.StateLayout;
import com.dranotia.switchstates.interfaces.StateFailureInterface;

import java.util.HashMap;
import java.util.Map;

public class CouponDetailActivity extends BaseActivity {
    @BindView(R.id.tv_coupon_money)
    TextView tvCouponMoney;
    @BindView(R.id.tv_coupon_type)
    TextView tvCouponType;
    @BindView(R.id.tv_coupon_money_des)
    TextView tvCouponMoneyDes;
    @BindView(R.id.tv_coupon_from)
    TextView tvCouponFrom;
    @BindView(R.id.tv_coupon_time)
    TextView tvCouponTime;
    @BindView(R.id.tv_coupon_scope)
    TextView tvCouponScope;
    @BindView(R.id.tv_coupon_usedesc)
    TextView tvCouponUsedesc;
    @BindView(R.id.stateLayout)
    StateLayout stateLayout;

    @Override
    public int getLayoutID() {
        return R.layout.activity_coupon_detail;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        mTabTitleBar.setCenterText("优惠券");
        // The three extras are held in finals so the retry listener resends exactly the first
        // request's values. An absent extra is put into the map as null.
        final String couponId = getIntent().getStringExtra("KEY_COUPON_ID");
        final String couponSource = getIntent().getStringExtra("KEY_COUPON_SOURCE");
        final String orgId = getIntent().getStringExtra("KEY_ORGID");

        stateLayout.setOnFailureRetryListener(new StateFailureInterface.OnRetryListener() {
            @Override
            public void onRetry() {
                requestDetail(couponId, couponSource, orgId);
            }
        });
        requestDetail(couponId, couponSource, orgId);
    }

    private void requestDetail(String couponId, String couponSource, String orgId) {
        // Each attempt, including a retry, starts from the loading state.
        stateLayout.switchState(StateLayout.State.ING);
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("couponid", couponId);
        paramsMap.put("couponsource", couponSource);
        paramsMap.put("orgid", orgId);
        new HttpRequestUtils(mActivity).url("/hgjCoupon/queryCouponDetailVN.htm").params(paramsMap).post(new ResultCallback() {
            @Override
            public void onSuccess(String data, String msg) {
                stateLayout.switchState(StateLayout.State.CONTENT);
                MyCouponItem couponItem = JsonUtils.getObject(data, MyCouponItem.class);
                // The amount is shown as "¥" plus cplast, so a cplast of "20" is displayed as
                // "¥20".
                tvCouponMoney.setText("¥" + couponItem.getCplast());
                tvCouponType.setText(couponItem.getCoupontype());
                tvCouponMoneyDes.setText(couponItem.getCpfirst());
                tvCouponFrom.setText(couponItem.getOrgname());
                tvCouponTime.setText(couponItem.getValidatetime());
                tvCouponScope.setText(couponItem.getScope());
                tvCouponUsedesc.setText(couponItem.getCouponexplain());
            }

            @Override
            public void onFailure(String code, String msg) {
                // Only the failure state is shown here; the server message is not passed to the
                // layout.
                stateLayout.switchState(StateLayout.State.FAILURE);
            }
        });
    }

}
