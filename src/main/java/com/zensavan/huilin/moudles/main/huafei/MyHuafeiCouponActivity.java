/*
 * Shows the user's phone-credit coupons in three tabs, each backed by a fresh
 * HuafeiCouponListFragment that fetches its own list. The tab listener is registered before the
 * tabs are added, so adding the first tab selects it and loads its list.
 */
package com.zensavan.huilin.moudles.main.huafei;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTransaction;

import com.zensavan.huilin.R;
import com.zensavan.huilin.base.BaseActivity;

/**
 * Description : 我的话费券
 */
public class MyHuafeiCouponActivity extends BaseActivity {

    private TabLayout tabLayout;

    @Override
    public int getLayoutID() {
        return R.layout.activity_my_huafei_coupon;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        mTabTitleBar.setCenterText("我的话费券");

        tabLayout = findViewById(R.id.tab_layout_top);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

                HuafeiCouponListFragment fragment = new HuafeiCouponListFragment();
                // The fragment gets no coupon list, only a status equal to the tab position plus
                // one. For example, the third tab at position 2 gives status 3, so the fragment
                // fetches that list from the server.
                Bundle args = new Bundle();
                //USE_STATUS = 1.未使用 (使用中) ； 2.已使用 ； 3.过期
                args.putInt("KEY_USE_STATUS", tab.getPosition() + 1);
                fragment.setArguments(args);
                transaction.replace(R.id.fragment_content, fragment);
                // Switching tabs discards the old fragment, so returning to a tab fetches its list
                // again. Reselecting the current tab does nothing, because onTabReselected is
                // empty.
                transaction.commitAllowingStateLoss();

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        tabLayout.addTab(tabLayout.newTab().setText("可使用"));
        tabLayout.addTab(tabLayout.newTab().setText("已使用"));
        tabLayout.addTab(tabLayout.newTab().setText("已过期"));
    }

}
