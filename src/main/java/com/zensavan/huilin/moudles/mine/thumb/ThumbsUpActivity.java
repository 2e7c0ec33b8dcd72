/*
 * Shows the user's likes screen as two pages, shops at index 0 and goods at index 1, each a
 * ThumbsUpFragment in a ViewPager with a two-column RecyclerView tab strip above it. Tapping a tab
 * moves the pager, and swiping a page moves the tab highlight, so both stay on the same index.
 * Each fragment reports its load outcome as a count URI to onFragmentInteraction, which stores it
 * in emptyFlags and recomputes the screen-wide StateLayout. A login broadcast, registered in init
 * and unregistered in onDestroy, reloads both pages through refresh.
 */
package com.zensavan.huilin.moudles.mine.thumb;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.zensavan.huilin.widget.Refreshable;
import com.dranotia.switchstates.StateLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 我的点赞
 */

public class ThumbsUpActivity extends BaseActivity implements Refreshable, BaseFragment.OnFragmentInteractionListener {
    @BindView(R.id.state)
    StateLayout stateLayout;
    @BindView(R.id.tabs)
    RecyclerView tabs;
    @BindView(R.id.container)
    ViewPager viewPager;

    private TabAdapter tabAdapter;
    private List<TabAdapter.Dummy> tabList = new ArrayList<>();
    private List<android.support.v4.app.Fragment> children = new ArrayList<>();
    /**
     * One entry per page, indexed like children. 0 means no result has been reported yet. A
     * positive value means that page came back empty. A negative value means it has content, or it
     * failed and shows its own state. The length must match the page count, because
     * onFragmentInteraction checks positions against it.
     */
    private int[] emptyFlags = new int[2];

    @Override
    public int getLayoutID() {
        return R.layout.activity_thumbs_up;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // initViews must run before bindListeners, because it creates the tabAdapter that
        // bindListeners attaches a click listener to.
        initViews();
        bindListeners();
        // Only broadcasts with this exact action reach loginReceiver; the matching unregister is
        // in onDestroy.
        registerReceiver(loginReceiver, new IntentFilter("huilin_broadcast_login"));
    }

    private void initViews() {
        mTabTitleBar.setCenterText("我的点赞");
        tabs.setHasFixedSize(true);
        tabs.setLayoutManager(new GridLayoutManager(mContext, 2));
        tabs.setItemAnimator(new DefaultItemAnimator());
        // Tab order, title order and child order must agree: index 0 is the shop page and index 1
        // the goods page, and the same index is passed to ThumbsUpFragment.newInstance as its
        // position.
        tabList.add(new Tab("店铺"));
        tabList.add(new Tab("商品"));
        tabAdapter = new TabAdapter(mContext, tabList);
        tabs.setAdapter(tabAdapter);

        List<CharSequence> titles = new ArrayList<>();
        titles.add("店铺");
        titles.add("商品");
        children.add(ThumbsUpFragment.newInstance(0));
        children.add(ThumbsUpFragment.newInstance(1));
        viewPager.setAdapter(new CommonFragmentPagerAdapter(getSupportFragmentManager(), children, titles));
    }

    private void bindListeners() {
        tabAdapter.setOnItemClickListener(new OnItemClickListener<TabAdapter.Dummy>() {
            @Override
            public void onClick(View v, int index, TabAdapter.Dummy data) {
                // Tapping the tab that is already selected does nothing.
                if (index == tabAdapter.getCurrentTab()) {
                    return;
                }
                tabAdapter.setCurrentTab(index);
                tabAdapter.notifyDataSetChanged();
                // Moving the pager also fires onPageSelected below, which sets the same tab again;
                // the repeat is harmless because it writes the same index.
                viewPager.setCurrentItem(index);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Keeps the tab highlight in step when the user swipes between pages instead of
                // tapping a tab.
                tabAdapter.setCurrentTab(position);
                tabAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void refresh() {
        // Forwards to every child that implements Refreshable; ThumbsUpFragment does, so both
        // pages reload.
        for (android.support.v4.app.Fragment child : children) {
            if (child instanceof Refreshable) {
                ((Refreshable) child).refresh();
            }
        }
    }

    // Any page with content shows content; any page still loading shows loading; otherwise empty
    private void updateStateLayout() {
        // Example: flags {1, 0} have no negative entry and one zero, so the result is ING. {1, 1}
        // gives EMPTY. {-1, 0} stops at the first entry with CONTENT.
        StateLayout.State state = null;
        boolean hasEmpty = true;
        for (int flag : emptyFlags) {
            if (flag < 0) {
                state = StateLayout.State.CONTENT;
                break;
            } else if (flag == 0) {
                hasEmpty = false;
            }
        }
        if (state == null) {
            if (hasEmpty) {
                state = StateLayout.State.EMPTY;
            } else {
                state = StateLayout.State.ING;
            }
        }
        stateLayout.switchState(state);
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
        if (uri == null) {
            return;
        }
        // Only the count operation is handled; its URI carries position, the page index, and flag,
        // the value stored in emptyFlags.
        String opt = uri.getQueryParameter("opt");
        String positionString;
        switch (opt) {
            case "count":
                positionString = uri.getQueryParameter("position");
                int position;
                try {
                    position = Integer.parseInt(positionString);
                    // Out-of-range positions are dropped, so emptyFlags is never indexed outside
                    // its two slots.
                    if (position < 0 || position >= emptyFlags.length) {
                        return;
                    }
                    // A missing or non-numeric position or flag makes Integer.parseInt throw, and
                    // the catch below swallows it, so the message is ignored and the flags stay
                    // unchanged.
                    String flag = uri.getQueryParameter("flag");
                    emptyFlags[position] = Integer.parseInt(flag);
                    updateStateLayout();
                } catch (Exception e) {
                }
                break;
            default:
                break;
        }
    }

    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refresh();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(loginReceiver);
    }

    /**
     * Tab item with a fixed label and no red dot, used for both entries of the tab strip.
     */
    class Tab implements TabAdapter.Dummy {
        String text;

        Tab(String text) {
            this.text = text;
        }

        @Override
        public String getText() {
            return text;
        }

        @Override
        public boolean showRedDot() {
            return false;
        }
    }
}
