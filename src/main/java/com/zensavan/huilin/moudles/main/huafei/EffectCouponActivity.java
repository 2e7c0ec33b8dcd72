/*
 * Shows a two-tab screen of phone-credit coupons whose lists are handed in by the caller through
 * the intent; this screen loads nothing itself. init reads the usable and unusable lists, then
 * registers the tab listener before adding the tabs. Adding the first tab selects it, which fires
 * onTabSelected and puts the usable list into the fragment_content container. Each selection
 * builds a fresh HuafeiCouponListFragment with the chosen list and a status code (4 for the first
 * tab, 5 for the second) and replaces the current fragment.
 */
package com.zensavan.huilin.moudles.main.huafei;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTransaction;

import com.zensavan.huilin.R;
import com.zensavan.huilin.base.BaseActivity;
import com.zensavan.huilin.bean.HuafeiCouponBeanItem;

import java.util.ArrayList;

/**
 * Description : 有效的折扣券
 */
public class EffectCouponActivity extends BaseActivity {


    private TabLayout tabLayout;

    @Override
    public int getLayoutID() {
        return R.layout.activity_my_huafei_coupon;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        mTabTitleBar.setCenterText("我的话费券");
        Intent intent = getIntent();
        // Either list is null if the caller did not put that extra, and the null is passed on
        // unchanged to the fragment.
        final ArrayList<HuafeiCouponBeanItem> effectList = intent.getParcelableArrayListExtra("KEY_EFFECT_COUPON");
        final ArrayList<HuafeiCouponBeanItem> invalidList = intent.getParcelableArrayListExtra("KEY_INVALID_COUPON");

        tabLayout = findViewById(R.id.tab_layout_top);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 1 is the second tab added below; any other position, including 0, shows
                // the usable list.
                if (tab.getPosition() == 1) {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    HuafeiCouponListFragment fragment = new HuafeiCouponListFragment();
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("KEY_COUPON_LIST", invalidList);
                    // Status 5 makes the fragment show this list as given, draw every row
                    // unselected and turn pull-to-refresh off.
                    bundle.putInt("KEY_USE_STATUS", 5);

                    fragment.setArguments(bundle);
                    transaction.replace(R.id.fragment_content, fragment);
                    // commitAllowingStateLoss lets the swap go through even after the activity
                    // state has been saved, at the cost of the change not being restored later.
                    transaction.commitAllowingStateLoss();
                } else {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    HuafeiCouponListFragment fragment = new HuafeiCouponListFragment();

                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("KEY_COUPON_LIST", effectList);
                    // Status 4 makes rows tappable; a tap ends this activity with the picked
                    // coupon as its result.
                    bundle.putInt("KEY_USE_STATUS", 4);

                    fragment.setArguments(bundle);
                    transaction.replace(R.id.fragment_content, fragment);
                    transaction.commitAllowingStateLoss();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The listener must already be attached here, because selecting this first tab is what
        // loads the initial fragment.
        tabLayout.addTab(tabLayout.newTab().setText("可使用"));
        tabLayout.addTab(tabLayout.newTab().setText("不可用"));
    }

}
