/*
 * Shows group-purchase records on three ViewPager pages (all, running, ended) under a custom tab
 * strip, which is a three-column RecyclerView. Tapping a tab moves the pager, and swiping the
 * pager updates the highlighted tab; both paths go through TabAdapter's current tab. Child
 * fragments send URIs to onFragmentInteraction; an opt=redDot message toggles a red dot on the
 * running tab.
 */
package com.zensavan.huilin.moudles.mine.group_purchase;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.zensavan.huilin.R;
import com.zensavan.huilin.base.BaseActivity;
import com.zensavan.huilin.base.BaseFragment;
import com.zensavan.huilin.moudles.mine.adapter.TabAdapter;
import com.zensavan.huilin.widget.CommonFragmentPagerAdapter;
import com.zensavan.huilin.widget.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 拼团记录.
 */
public class GroupPurchasesActivity extends BaseActivity implements BaseFragment.OnFragmentInteractionListener {
    /**
     * The entries' red-dot flags are changed in place by onFragmentInteraction and redrawn through
     * notifyDataSetChanged.
     */
    private List<TabAdapter.Dummy> tabList = new ArrayList<>();
    private TabAdapter tabAdapter;

    @BindView(R.id.tabs)
    RecyclerView tabs;

    @BindView(R.id.container)
    ViewPager viewPager;

    /**
     * Index i here, in titlesList and in tabList all refer to the same page.
     */
    private List<Fragment> children = new ArrayList<>();


    @Override
    public void init(Bundle savedInstanceState) {
        initViews();
        bindListeners();

    }

    private void initViews() {
        mTabTitleBar.setCenterText("我的团购");

        tabs.setHasFixedSize(true);
        // Three columns lay the three tabs out in a single row.
        tabs.setLayoutManager(new GridLayoutManager(mContext, 3));
        tabs.setItemAnimator(new DefaultItemAnimator());

        tabList.add(new Tab("全部记录"));
        tabList.add(new Tab("进行中"));
        tabList.add(new Tab("已结束"));

        tabAdapter = new TabAdapter(mContext, tabList);
        tabs.setAdapter(tabAdapter);


        List<CharSequence> titlesList = new ArrayList<>();


        titlesList.add("全部记录");
        titlesList.add("进行中");
        titlesList.add("已结束");


        // Each fragment receives its own page index as its argument.
        children.add(GroupPurchasesFragment.newInstance(0));
        children.add(GroupPurchasesFragment.newInstance(1));
        children.add(GroupPurchasesFragment.newInstance(2));


        viewPager.setAdapter(new CommonFragmentPagerAdapter(getSupportFragmentManager(), children, titlesList));
        // A limit of 2 keeps both other pages alive on either side of any page, so no fragment is
        // recreated when switching.
        viewPager.setOffscreenPageLimit(2);

    }

    private void bindListeners() {
        tabAdapter.setOnItemClickListener(new OnItemClickListener<TabAdapter.Dummy>() {
            @Override
            public void onClick(View view, int position, TabAdapter.Dummy dummy) {
                // 此处dummy就是上面点击的对象
                if (position == tabAdapter.getCurrentTab()) {
                    // Tapping the tab that is already current does nothing.
                    return;
                }
                // The highlight is set here, and again by the page listener once setCurrentItem
                // changes the page; both writes use the same position.
                tabAdapter.setCurrentTab(position);
                tabAdapter.notifyDataSetChanged();

                // 通知viewPager滚到相应位置
                viewPager.setCurrentItem(position);
            }
        });

        // Handles swipes, so the tab highlight follows the page even when no tab was tapped.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                tabAdapter.setCurrentTab(position);
                tabAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * For example, opt=redDot&hasRunning=true shows the dot on index 1 (进行中), and hasRunning=false
     * or no value hides it. Other opt values are ignored.
     */
    @Override
    public void onFragmentInteraction(Uri uri) {
        if (uri == null) {
            return;
        }
        String opt = uri.getQueryParameter("opt");
        // A null opt becomes an empty string because a switch on a null String throws
        // NullPointerException.
        String optStr = opt == null ? "" : opt;
        switch (optStr) {
            case "redDot":
                final boolean hasRunning = uri.getBooleanQueryParameter("hasRunning", false);
                // Guards the index-1 access; only Tab entries have a writable flag, which the
                // instanceof check below confirms.
                if (tabList.size() > 1) {
                    Object tabObject = tabList.get(1);
                    if (tabObject instanceof Tab) {
                        ((Tab) tabObject).showRedDot = hasRunning;
                    }
                    tabAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }


    /**
     * The tab entry holds a fixed title and a mutable red-dot flag that TabAdapter reads through
     * the Dummy interface.
     */
    class Tab implements TabAdapter.Dummy {
        boolean showRedDot;
        String title;

        Tab(String title) {
            this.title = title;
        }

        @Override
        public String getText() {
            return title;
        }

        @Override
        public boolean showRedDot() {
            return showRedDot;
        }
    }


    @Override
    public int getLayoutID() {
        return R.layout.activity_group_purchases;
    }

}
