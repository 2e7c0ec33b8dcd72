/*
 * Shows the signed-in member's goods favourites in a pull-to-refresh list with a count line, and
 * lets the user open an item's details or cancel it. Every reload goes through refresh(), which
 * posts the query, rewrites mList (the list handed to the adapter) and switches the state layout
 * to content, empty or failure. Cancelling posts a separate request. On success it drops the item
 * locally, updates the count, and reloads once the list is empty. Both requests return early when
 * no user info is available.
 */
package com.zensavan.huilin.moudles.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zensavan.huilin.R;
import com.zensavan.huilin.application.HuiApplication;
import com.zensavan.huilin.base.BaseActivity;
import com.zensavan.huilin.bean.GoodsCollection;
import com.zensavan.huilin.bean.UserModel;
import com.zensavan.huilin.moudles.mine.adapter.CollectionAdapter;
import com.zensavan.huilin.moudles.shopping.GoodsDetailActivity;
import com.zensavan.huilin.utils.JsonUtils;
import com.zensavan.huilin.utils.ToastUtils;
import com.zensavan.huilin.utils.http.HttpRequestUtils;
import com.zensavan.huilin.utils.http.ResultCallback;
import com.zensavan.huilin.widget.OnItemClickListener;
import com.zensavan.huilin.widget.Refreshable;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dranotia.switchstates.StateLayout;
import com.dranotia.switchstates.interfaces.StateFailureInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏界面
 */
public class CollectionsActivity extends BaseActivity implements Refreshable {

    private static final String URL_GET_COLLECTIONS = "/collect/queryList.htm";
    private static final String URL_CANCEL_COLLECT = "/collect/cancle.htm";

    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.state)
    StateLayout stateLayout;
    @BindView(R.id.statistics)
    TextView textStatistics;
    @BindView(R.id.list_view)
    RecyclerView listView;

    /**
     * Rows shown by the adapter. The list is passed to the adapter at construction, and every
     * change below is followed by notifyDataSetChanged.
     */
    private List<CollectionAdapter.Dummy> mList = new ArrayList<>();
    private CollectionAdapter mAdapter;

    @Override
    public void init(Bundle savedInstanceState) {
        // initViews must run before bindListeners because the listeners are set on mAdapter, which
        // initViews creates. refresh comes last so the first load finds the views and adapter
        // ready.
        initViews();
        bindListeners();
        refresh();
    }

    private void initViews() {
        mTabTitleBar.setCenterText("我的收藏");

        // Only pull-to-refresh is offered, and the query sends no page parameters, so there is no
        // load-more step.
        refreshLayout.setEnableLoadmore(false);

        textStatistics.setVisibility(View.GONE);

        listView.setHasFixedSize(true);
        listView.setLayoutManager(new LinearLayoutManager(mContext));
        listView.setItemAnimator(new DefaultItemAnimator());

        mAdapter = new CollectionAdapter(mContext, mList);
        listView.setAdapter(mAdapter);
    }

    private void bindListeners() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });

        stateLayout.setOnFailureRetryListener(new StateFailureInterface.OnRetryListener() {
            @Override
            public void onRetry() {
                refresh();
            }
        });

        mAdapter.setOnItemClickListener(new OnItemClickListener<CollectionAdapter.Dummy>() {
            @Override
            public void onClick(View view, int position, CollectionAdapter.Dummy item) {
                // Only GoodsCollection rows open a detail screen, and other row types are ignored.
                // The extras carry the item's id as goodsid and its orgid.
                if (item instanceof GoodsCollection) {
                    GoodsCollection collection = (GoodsCollection) item;
                    Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                    intent.putExtra("goodsid", collection.id);
                    intent.putExtra("orgid", collection.orgid);
                    startActivity(intent);
                }
            }
        });

        mAdapter.setOnItemCancelListener(new OnItemClickListener<CollectionAdapter.Dummy>() {
            @Override
            public void onClick(View view, int position, CollectionAdapter.Dummy item) {
                if (item instanceof GoodsCollection) {
                    requestCancel((GoodsCollection) item);
                }
            }
        });
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_collections;
    }

    /**
     * Single entry point for reloading. It is used by init, pull-to-refresh, the failure retry and
     * a cancel that empties the list.
     */
    @Override
    public void refresh() {
        requestCollections();
    }

    private void requestCancel(final GoodsCollection collection) {
        UserModel userInfo = HuiApplication.getUserInfo();
        // Without user info nothing is sent and no loading indicator appears.
        if (userInfo == null) return;

        showLoading();
        new HttpRequestUtils(mContext)
                .url(URL_CANCEL_COLLECT)
                .params("collectid", collection.id)
                .params("memberno", userInfo.getMemberno())
                .params("collecttype", "1")
                .params("orgid", collection.orgid)
                .post(new ResultCallback() {
                    @Override
                    public void onSuccess(String response, String msg) {
                        hideLoading();
                        ToastUtils.showToast(mContext, "取消收藏成功");
                        // Removes the same object the click delivered, then rewrites the count:
                        // three favourites minus this one shows 2. An empty list triggers a reload
                        // so the state layout can move to its empty view.
                        mList.remove(collection);
                        mAdapter.notifyDataSetChanged();
                        textStatistics.setText(Html.fromHtml(
                                "共收藏了 <font color='#ff9000'>" + mList.size() + "</font> 件宝贝"));
                        if (mList.isEmpty()) refresh();
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        // The list is left unchanged on failure, so the row stays visible.
                        ToastUtils.showToast(mContext, errorMessage);
                        hideLoading();
                    }
                });
    }

    private void requestCollections() {
        UserModel userInfo = HuiApplication.getUserInfo();
        if (userInfo == null) return;

        // The loading state replaces the view only when nothing is shown yet. A pull-to-refresh
        // over existing rows keeps them visible while waiting.
        if (mList.isEmpty()) stateLayout.switchState(StateLayout.State.ING);
        new HttpRequestUtils(mContext)
                .url(URL_GET_COLLECTIONS)
                .params("memberno", userInfo.getMemberno())
                .params("collecttype", 1)
                .post(new ResultCallback() {
                    @Override
                    public void onSuccess(String response, String msg) {
                        // An empty response body is handled as a failure with code -1 and the
                        // server's message.
                        if (!TextUtils.isEmpty(response)) {
                            List<GoodsCollection> result =
                                    JsonUtils.getArray(response, GoodsCollection.class);
                            // Clearing before adding replaces rather than appends, so a reload
                            // does not duplicate rows. A null or empty parsed result leaves the
                            // list empty.
                            mList.clear();
                            if (result != null && !result.isEmpty()) mList.addAll(result);
                            mAdapter.notifyDataSetChanged();

                            if (mList.isEmpty()) {
                                stateLayout.switchState(StateLayout.State.EMPTY);
                            } else {
                                stateLayout.switchState(StateLayout.State.CONTENT);
                            }

                            textStatistics.setText(Html.fromHtml(
                                    "共收藏了 <font color='#ff9000'>" + mList.size() + "</font> 件宝贝"));
                            textStatistics.setVisibility(View.VISIBLE);
                            // finishRefresh is called on success and on failure alike, so the pull
                            // indicator stops either way.
                            refreshLayout.finishRefresh();
                        } else {
                            onFailure("-1", msg);
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        // The list and count keep their previous values. The failure view shows
                        // the message and offers the retry that calls refresh.
                        stateLayout.switchState(StateLayout.State.FAILURE, errorMessage);
                        refreshLayout.finishRefresh();
                    }
                });
    }

}
