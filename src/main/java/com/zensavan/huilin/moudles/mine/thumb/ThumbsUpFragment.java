/*
 * Loads and lists one page of the user's likes, chosen by the position argument: 0 fetches liked
 * shops and 1 fetches liked goods, each from its own endpoint with different parameters. Every
 * reload goes through requestThumbsUp, whether it comes from onResume, pull-to-refresh, the
 * failure retry listener or the host's refresh. requestThumbsUp replaces mList, switches this
 * page's StateLayout and updates the count text. After each result it sends a count URI to the
 * host so the host can combine both pages' states. Items can be unliked through requestCancel, and
 * tapping an item opens the shop or goods detail screen.
 */
package com.zensavan.huilin.moudles.mine.thumb;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.zensavan.huilin.base.BaseFragment;
import com.zensavan.huilin.bean.GoodsThumbUp;
import com.zensavan.huilin.bean.ShopThumbUp;
import com.zensavan.huilin.bean.UserModel;
import com.zensavan.huilin.moudles.main.store.StoreDetailActivity;
import com.zensavan.huilin.moudles.mine.adapter.ThumbUpAdapter;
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

public class ThumbsUpFragment extends BaseFragment implements Refreshable {
    /**
     * Endpoint paths: the first serves the shop page, the second the goods page, and the third
     * removes a like.
     */
    private static final String URL_GET_THUMBS_UP = "/praise/queryList.htm";
    private static final String URL_GET_GOODS_THUMBS_UP = "/praise/querySpPraiseList.htm";
    private static final String URL_CANCEL_THUMB_UP = "/praise/cancle.htm";

    @BindView(R.id.state)
    StateLayout stateLayout;
    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.statistics)
    TextView textStatistics;
    @BindView(R.id.list_view)
    RecyclerView listView;

    private ThumbUpAdapter mAdapter;
    private List<ThumbUpAdapter.Dummy> mList = new ArrayList<>();
    /**
     * Page index from the arguments: 0 selects shops and 1 goods. It also tags every count URI
     * sent to the host. It stays 0 if the fragment has no arguments.
     */
    private int position;

    /**
     * Use this factory instead of the constructor, so position travels in the arguments bundle and
     * is restored when the fragment is re-created.
     */
    public static ThumbsUpFragment newInstance(int position) {
        ThumbsUpFragment fragment = new ThumbsUpFragment();
        Bundle data = new Bundle();
        data.putInt("position", position);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle data = getArguments();
        if (data != null) {
            position = data.getInt("position");
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_thumbs_up;
    }

    @Override
    public void init(View rootView) {
        initViews();
        bindListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is fetched again every time the fragment resumes, including the first time it
        // appears.
        refresh();
    }

    private void initViews() {
        // The requests carry no paging parameters, so only pull-to-refresh is enabled and
        // load-more stays off.
        refreshLayout.setEnableLoadmore(false);
        // Hidden until the first successful response fills in the count.
        textStatistics.setVisibility(View.GONE);
        listView.setHasFixedSize(true);
        listView.setLayoutManager(new LinearLayoutManager(mContext));
        listView.setItemAnimator(new DefaultItemAnimator());
        // The boolean tells the adapter whether this is the shop page (true for position 0).
        mAdapter = new ThumbUpAdapter(mContext, mList, position == 0);
        listView.setAdapter(mAdapter);
    }

    private void bindListeners() {
        stateLayout.setOnFailureRetryListener(new StateFailureInterface.OnRetryListener() {
            @Override
            public void onRetry() {
                refresh();
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });

        mAdapter.setOnItemCancelListener(new OnItemClickListener<ThumbUpAdapter.Dummy>() {
            @Override
            public void onClick(View v, int index, ThumbUpAdapter.Dummy data) {
                requestCancel((ShopThumbUp) data);
            }
        });

        mAdapter.setOnItemClickListener(new OnItemClickListener<ThumbUpAdapter.Dummy>() {
            @Override
            public void onClick(View v, int index, ThumbUpAdapter.Dummy data) {
                // Goods items open the goods detail screen with the goods id, org id and promotion
                // id. Shop items open the store detail screen with the shop id. Items of any other
                // type are ignored.
                if (position == 1) {
                    if (data instanceof GoodsThumbUp.Record) {
                        GoodsThumbUp.Record record = (GoodsThumbUp.Record) data;
                        Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                        intent.putExtra("goodsid", record.praiseid);
                        intent.putExtra("orgid", record.orgid);
                        intent.putExtra("promotionId", record.promotionId);
                        startActivity(intent);
                    }
                } else {
                    if (data instanceof ShopThumbUp) {
                        ShopThumbUp thumbUp = (ShopThumbUp) data;
                        Intent intent = new Intent(mContext, StoreDetailActivity.class);
                        intent.putExtra("KEY_ORGID", thumbUp.id);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    public void refresh() {
        requestThumbsUp();
    }

    private void requestCancel(final ShopThumbUp bean) {
        // Without a logged-in user nothing is sent and no loading indicator appears.
        UserModel user = HuiApplication.getUserInfo();
        if (user == null) {
            return;
        }
        showLoading();
        new HttpRequestUtils(mContext).url(URL_CANCEL_THUMB_UP)
                .params("memberno", user.getMemberno())
                .params("praisetype", "1")
                .params("praiseid", bean.id)
                .post(new ResultCallback() {
                    @Override
                    public void onSuccess(String result, String msg) {
                        hideLoading();
                        ToastUtils.showToast(mContext, "取消点赞成功");
                        // The item is removed locally instead of reloading the list, and the count
                        // is rewritten from the new size; for example, 3 shops become 2 after one
                        // cancel.
                        mList.remove(bean);
                        if (position == 0) {
                            textStatistics.setText(Html.fromHtml("我点赞过 <font color='#ff9000'>" + mList.size() + "</font> 店铺"));
                        } else {
                            textStatistics.setText(Html.fromHtml("我点赞过 <font color='#ff9000'>" + mList.size() + "</font> 商品"));
                        }
                        mAdapter.notifyDataSetChanged();
                        // When the last item is removed, a full reload runs, so the page switches
                        // to its empty state and reports flag 1 to the host.
                        if (mList.isEmpty()) {
                            refresh();
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        hideLoading();
                        ToastUtils.showToast(mContext, msg);
                    }
                });
    }

    private void requestThumbsUp() {
        UserModel user = HuiApplication.getUserInfo();
        if (user == null) {
            return;
        }
        // The loading state is shown only while nothing is listed, so a pull-to-refresh over
        // existing items keeps them on screen.
        if (mList.isEmpty()) {
            stateLayout.switchState(StateLayout.State.ING);
        }
        if (position == 0) {
            new HttpRequestUtils(mContext).url(URL_GET_THUMBS_UP)
                    .params("memberno", user.getMemberno())
                    .params("praisetype", 1)
                    .post(new ResultCallback() {
                        @Override
                        public void onSuccess(String result, String msg) {
                            // An empty response body counts as a failure and is routed to
                            // onFailure with code -1.
                            if (!TextUtils.isEmpty(result)) {
                                List<ShopThumbUp> list = JsonUtils.getArray(result, ShopThumbUp.class);
                                // The list is cleared only after parsing; a null or empty parsed
                                // list leaves it empty.
                                mList.clear();
                                if (list != null && !list.isEmpty()) {
                                    mList.addAll(list);
                                }
                                mAdapter.notifyDataSetChanged();
                                // Flag 1 tells the host this page is empty; flag -1 tells it the
                                // page has content.
                                if (mList.isEmpty()) {
                                    stateLayout.switchState(StateLayout.State.EMPTY);
                                    ThumbsUpFragment.this.onInteraction(Uri.parse("app://thumbs?opt=count&flag=1&position=" + position));
                                } else {
                                    stateLayout.switchState(StateLayout.State.CONTENT);
                                    ThumbsUpFragment.this.onInteraction(Uri.parse("app://thumbs?opt=count&flag=-1&position=" + position));
                                }
                                textStatistics.setText(Html.fromHtml("我点赞过 <font color='#ff9000'>" + mList.size() + "</font> 店铺"));
                                textStatistics.setVisibility(View.VISIBLE);
                                refreshLayout.finishRefresh();
                            } else {
                                onFailure("-1", msg);
                            }
                        }

                        @Override
                        public void onFailure(String code, String msg) {
                            // A failure also reports flag -1, so the host treats the page as
                            // non-empty and shows content, which leaves this page's own failure
                            // view and its retry listener visible.
                            stateLayout.switchState(StateLayout.State.FAILURE, msg);
                            ThumbsUpFragment.this.onInteraction(Uri.parse("app://thumbs?opt=count&flag=-1&position=" + position));
                            // Ends the pull-to-refresh animation on every outcome, success or
                            // failure.
                            refreshLayout.finishRefresh();
                        }
                    });
        } else {
            // Goods likes are queried by shop id and user number instead of member number.
            new HttpRequestUtils(mContext).url(URL_GET_GOODS_THUMBS_UP)
                    .params("orgId", user.getShop_id())
                    .params("userno", user.getUserno())
                    .post(new ResultCallback() {
                        @Override
                        public void onSuccess(String result, String msg) {
                            if (!TextUtils.isEmpty(result)) {
                                GoodsThumbUp thumbUp = JsonUtils.getObject(result, GoodsThumbUp.class);
                                List<GoodsThumbUp.Record> list = thumbUp.praiseList;
                                mList.clear();
                                if (list != null && !list.isEmpty()) {
                                    mList.addAll(list);
                                }
                                mAdapter.notifyDataSetChanged();
                                if (mList.isEmpty()) {
                                    stateLayout.switchState(StateLayout.State.EMPTY);
                                    ThumbsUpFragment.this.onInteraction(Uri.parse("app://thumbs?opt=count&flag=1&position=" + position));
                                } else {
                                    stateLayout.switchState(StateLayout.State.CONTENT);
                                    ThumbsUpFragment.this.onInteraction(Uri.parse("app://thumbs?opt=count&flag=-1&position=" + position));
                                }
                                // Unlike the shop page, this count is totalPraise from the
                                // response, not the number of listed records, so the two can
                                // differ.
                                textStatistics.setText(Html.fromHtml("我点赞过 <font color='#ff9000'>" + thumbUp.totalPraise + "</font> 商品"));
                                textStatistics.setVisibility(View.VISIBLE);
                                refreshLayout.finishRefresh();
                            } else {
                                onFailure("-1", msg);
                            }
                        }

                        @Override
                        public void onFailure(String code, String msg) {
                            stateLayout.switchState(StateLayout.State.FAILURE, msg);
                            ThumbsUpFragment.this.onInteraction(Uri.parse("app://thumbs?opt=count&flag=-1&position=" + position));
                            refreshLayout.finishRefresh();
                        }
                    });
        }
    }
}
