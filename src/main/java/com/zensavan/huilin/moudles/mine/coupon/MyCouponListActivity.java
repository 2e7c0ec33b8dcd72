/*
 * Shows the member's coupons under three tabs (可使用, 已使用, 已过期). Selecting a tab swaps a new
 * CouponListFragment into the content area, passing a status code equal to the tab position plus
 * one. The title bar's right icon opens a dialog of coupon rules. The tab labels gain counts only
 * when a RefreshCouponCount event arrives on EventBus, which triggers a POST whose response
 * rewrites all three labels. The activity is registered with EventBus from onStart until
 * onDestroy.
 */
package com.zensavan.huilin.moudles.mine.coupon;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import butterknife.BindView;

import com.zensavan.huilin.R;
import com.zensavan.huilin.application.HuiApplication;
import com.zensavan.huilin.base.BaseActivity;
import com.zensavan.huilin.bean.RefreshCouponCount;
import com.zensavan.huilin.interfaces.SingleClickListener;
import com.zensavan.huilin.utils.JsonUtils;
import com.zensavan.huilin.utils.http.HttpRequestUtils;
import com.zensavan.huilin.utils.http.ResultCallback;
import com.dranotia.dialoglibrary.DialogUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的优惠券.
 */
public class MyCouponListActivity extends BaseActivity {

    @BindView(R.id.tab_layout_top)
    TabLayout tabLayoutTop;

    /**
     * The tabs are kept as fields so that requestCount can relabel them with counts after init has
     * created them.
     */
    private TabLayout.Tab tab1;
    private TabLayout.Tab tab2;
    private TabLayout.Tab tab3;

    @Override
    public int getLayoutID() {
        return R.layout.activity_my_coupon;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        mTabTitleBar.setCenterText("优惠券")
                .setRightImage(R.drawable.ic_wenhao_huafei).setRightClickLisenter(new SingleClickListener() {
            @Override
            public void onSingleClick() {
                DialogUtil.showTextDialog_MsgSize(MyCouponListActivity.this.mActivity, "优惠券说明",
                        "1、每个订单限使用一张优惠券\n\n2、请注意：优惠券是看过期时间的哦，请在到期日之前使用。\n\n3、当您使用优惠券购买的商品发生退货时，将不会退还该优惠券抵扣部分的金额。",
                        11, 3, "知道了", "", true, false, false, null);
            }
        });

        // The listener is registered before any tab is added. TabLayout selects the first tab
        // added to an empty layout, so this listener loads the status-1 fragment at startup.
        tabLayoutTop.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                FragmentManager manager = MyCouponListActivity.this.getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                CouponListFragment fragment = new CouponListFragment();
                Bundle args = new Bundle();
                // Maps positions 0, 1 and 2 to statuses 1, 2 and 3; for example, tapping 已过期 at
                // position 2 sends 3.
                args.putInt("KEY_USE_STATUS", tab.getPosition() + 1);
                fragment.setArguments(args);
                // Each selection replaces the previous fragment with a newly built one, so no list
                // state survives a tab switch.
                transaction.replace(R.id.fragment_content, fragment);
                // Commits even if the activity state has already been saved; in that case the
                // change may not survive a state restore.
                transaction.commitAllowingStateLoss();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        tab1 = tabLayoutTop.newTab();
        tabLayoutTop.addTab(tab1.setText("可使用"));
        tab2 = tabLayoutTop.newTab();
        tabLayoutTop.addTab(tab2.setText("已使用"));
        tab3 = tabLayoutTop.newTab();
        tabLayoutTop.addTab(tab3.setText("已过期"));
    }

    /**
     * Posts the member number and reads three count fields, each defaulting to "0" when absent.
     * For example, available 5 produces the label 可使用(5). A failed request is ignored, so the
     * labels keep their current text.
     */
    private void requestCount(){
        new HttpRequestUtils(mActivity).url("/hgjCoupon/queryCount.htm")
                .params("memberno", HuiApplication.getUserInfo().getMemberno())
                .post(new ResultCallback() {
                    @Override
                    public void onSuccess(String response, String msg) {
                        String available = JsonUtils.getString(response, "available", "0");
                        String used = JsonUtils.getString(response, "used", "0");
                        String expire = JsonUtils.getString(response, "expire", "0");
                        tab1.setText("可使用(" + available + ")");
                        tab2.setText("已使用(" + used + ")");
                        tab3.setText("已过期(" + expire + ")");
                    }

                    @Override
                    public void onFailure(String errCode, String msg) {

                    }
                });
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs every time the activity returns to the foreground, and EventBus rejects
        // registering the same subscriber twice, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering only in onDestroy means count refreshes still arrive while the activity is
        // stopped.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * MAIN delivery runs this handler on the UI thread, whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(RefreshCouponCount refresh) {
        requestCount();
    }
}
