/*
 * Shows the user's orders as four swipeable pages under a four-column tab grid. Tab clicks and
 * page swipes keep the selected tab and the page in step. On every onResume, a logged-in user's
 * per-status order counts are fetched, and they replace the tab data when the server returns a
 * non-empty list.
 */
package com.zensavan.huilin.moudles.mine.order;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zensavan.huilin.R;
import com.zensavan.huilin.application.HuiApplication;
import com.zensavan.huilin.base.BaseActivity;
import com.zensavan.huilin.bean.OrderCount;
import com.zensavan.huilin.moudles.login.LoginHelp;
import com.zensavan.huilin.moudles.mine.adapter.TabAdapter;
import com.zensavan.huilin.utils.JsonUtils;
import com.zensavan.huilin.utils.ToastUtils;
import com.zensavan.huilin.utils.http.HttpRequestUtils;
import com.zensavan.huilin.utils.http.ResultCallback;
import com.zensavan.huilin.widget.CommonFragmentPagerAdapter;
import com.zensavan.huilin.widget.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

//我的订单
public class OrdersActivity extends BaseActivity {
    /**
     * Asks the server for order counts grouped by status, which fill the tab grid.
     */
    private static final String URL_GET_ORDER_COUNT = "/memberBuyRecord/queryCountByStatusVN.htm";

    @BindView(R.id.tabs) RecyclerView tabs;
    @BindView(R.id.container) ViewPager viewPager;

    private TabAdapter tabAdapter;

    /**
     * Starts with four OrderCount placeholders (1 to 4) so the tabs draw before counts arrive; a
     * successful count request replaces the whole list.
     */
    private List<TabAdapter.Dummy> tabList = new ArrayList<>();
    private List<Fragment> children = new ArrayList<>();

    @Override
    public int getLayoutID() {
        return R.layout.activity_orders;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        initViews();
        bindListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();

        requestCount();
    }

    private void initViews() {
        mTabTitleBar.setCenterText("我的订单");

        tabs.setHasFixedSize(true);
        // Four columns, so all four tabs sit in one row, matching the four pages.
        tabs.setLayoutManager(new GridLayoutManager(mContext, 4));
        tabs.setItemAnimator(new DefaultItemAnimator());
        tabList.add(new OrderCount(1));
        tabList.add(new OrderCount(2));
        tabList.add(new OrderCount(3));
        tabList.add(new OrderCount(4));
        tabAdapter = new TabAdapter(mContext, tabList);
        tabs.setAdapter(tabAdapter);

        List<CharSequence> titles = new ArrayList<>();
        titles.add("全部订单");
        titles.add("进行中");
        titles.add("已完成");
        titles.add("已关闭");
        // Page indices 0 to 3 follow the same order as the titles and the tabs.
        children.add(OrdersFragment.newInstance(0));
        children.add(OrdersFragment.newInstance(1));
        children.add(OrdersFragment.newInstance(2));
        children.add(OrdersFragment.newInstance(3));
        viewPager.setAdapter(new CommonFragmentPagerAdapter(getSupportFragmentManager(), children, titles));
        // A limit of 3 keeps all three other pages alive, so no page is recreated on swipe.
        viewPager.setOffscreenPageLimit(3);
    }

    private void bindListeners() {
        tabAdapter.setOnItemClickListener(new OnItemClickListener<TabAdapter.Dummy>() {
            @Override
            public void onClick(View view, int position, TabAdapter.Dummy data) {
                // Tapping the tab that is already selected does nothing.
                if (position == tabAdapter.getCurrentTab()) {
                    return;
                }

                tabAdapter.setCurrentTab(position);
                tabAdapter.notifyDataSetChanged();

                // Changing the page also fires onPageSelected, which sets the same tab again, so
                // both paths end in the same state.
                viewPager.setCurrentItem(position);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                // Keeps the highlighted tab in step when the user swipes instead of tapping.
                tabAdapter.setCurrentTab(position);
                tabAdapter.notifyDataSetChanged();
            }
        });
    }

    private void requestCount() {
        // If the user is not logged in, no request is made and the tabs keep their current data.
        if (LoginHelp.isLogin(mContext) == false) {
            return;
        }

        new HttpRequestUtils(mContext).url(URL_GET_ORDER_COUNT)
                .params("memberno", HuiApplication.getUserInfo().getMemberno())
                .params("ifmyself", 1)
                .post(new ResultCallback() {
                    @Override
                    public void onSuccess(String obj, String msg) {
                        // An empty body is passed on to onFailure so the user still sees the
                        // server message.
                        if (!TextUtils.isEmpty(obj)) {
                            JSONObject json = JSON.parseObject(obj);
                            if (json != null) {
                                String statuslists = json.getString("statuslist");
                                List<OrderCount> counts = JsonUtils.getArray(statuslists, OrderCount.class);
                                // A missing or empty statuslist leaves the previous tabs in place
                                // instead of blanking the grid.
                                if (counts != null && !counts.isEmpty()) {
                                    tabList.clear();
                                    tabList.addAll(counts);
                                    tabAdapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            onFailure("-1", msg);
                        }
                    }

                    @Override
                    public void onFailure(String obj, String msg) {
                        ToastUtils.showToast(mContext, msg);
                    }
                });
    }
}
