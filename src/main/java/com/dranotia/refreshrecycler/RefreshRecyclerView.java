package com.dranotia.refreshrecycler;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.dranotia.refreshrecycler.interfaces.LoadmoreListener;
import com.dranotia.refreshrecycler.interfaces.RefreshListener;
import com.peldevia.adapterlibrary.adapter.BaseRAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView under pull-to-refresh, with load-more at the end of the list and an empty and a
 * failure view in its place.
 * <p>
 * The caller loads the data in its listeners and hands each page back with finishRefresh /
 * finishLoadmore, which put it into the adapter themselves when the adapter is an RBAdapter or
 * RPAdapter: a refresh replaces the list, a load-more appends to it. A page shorter than the page
 * count is the last one, and load-more stays off until the next refresh.
 * <p>
 * Defaults: refresh and load-more on, empty view on (a plain "暂无数据" unless setLayoutEmpty),
 * failure view off, page count 10, vertical LinearLayoutManager.
 */
public class RefreshRecyclerView extends FrameLayout {
    private SwipeRefreshLayout swipeRefreshLayout;
    private FrameLayout contentLayout;
    private RecyclerView recyclerView;
    private View emptyView;
    private View failureView;

    private RecyclerView.Adapter adapter;
    private RefreshListener refreshListener;
    private LoadmoreListener loadmoreListener;

    private int pageCount = 10;
    private boolean enabledLoadmore = true;
    private boolean enabledShowEmpty = true;
    private boolean enabledShowFailure = false;
    /** A load-more has been asked for and its finishLoadmore has not come yet. */
    private boolean loadingMore;
    /** The last page came back shorter than pageCount. */
    private boolean noMore;

    public RefreshRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public RefreshRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        addView(swipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // The swipe layout's only child holds the list and the state views, so the state views can
        // be pulled down too.
        contentLayout = new FrameLayout(context);
        swipeRefreshLayout.addView(contentLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        contentLayout.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        emptyView = new SimpleEmptyView(context).setLabelText("暂无数据");
        failureView = new SimpleEmptyView(context).setLabelText("加载失败，下拉刷新重试");
        addStateView(emptyView);
        addStateView(failureView);

        // The child is the plain FrameLayout, which never scrolls: ask the list instead, or a pull
        // anywhere in a scrolled list would start a refresh.
        swipeRefreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(@NonNull SwipeRefreshLayout parent, @Nullable View child) {
                return recyclerView.getVisibility() == View.VISIBLE && recyclerView.canScrollVertically(-1);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Scrolling down to where the list cannot scroll further is the end of the list.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
    }

    private void addStateView(View view) {
        view.setVisibility(View.GONE);
        contentLayout.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public RefreshRecyclerView setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        return this;
    }

    public RefreshRecyclerView setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
        return this;
    }

    /**
     * Size of a full page; a shorter page ends load-more.
     */
    public RefreshRecyclerView setPageCount(int pageCount) {
        this.pageCount = pageCount;
        return this;
    }

    /**
     * Turns the pull-down gesture on or off. doRefresh works either way.
     */
    public RefreshRecyclerView setEnabledRefresh(boolean enabled) {
        swipeRefreshLayout.setEnabled(enabled);
        return this;
    }

    public RefreshRecyclerView setEnabledLoadmore(boolean enabled) {
        this.enabledLoadmore = enabled;
        return this;
    }

    /**
     * Whether a successful refresh with no rows shows the empty view instead of the list.
     */
    public RefreshRecyclerView setEnabledShowEmpty(boolean enabled) {
        this.enabledShowEmpty = enabled;
        return this;
    }

    /**
     * Whether a failed refresh shows the failure view instead of the list.
     */
    public RefreshRecyclerView setEnabledShowFailure(boolean enabled) {
        this.enabledShowFailure = enabled;
        return this;
    }

    /**
     * Replaces the empty view, e.g. with a SimpleEmptyView carrying its own icon and text.
     */
    public RefreshRecyclerView setLayoutEmpty(View view) {
        contentLayout.removeView(emptyView);
        emptyView = view;
        addStateView(emptyView);
        return this;
    }

    public RefreshRecyclerView setOnRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
        return this;
    }

    public RefreshRecyclerView setOnLoadmoreListener(LoadmoreListener listener) {
        this.loadmoreListener = listener;
        return this;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Shows the refresh indicator and asks the refresh listener for the first page, as a pull-down
     * does: from the message queue, once the screen that asked has started.
     */
    public void doRefresh() {
        swipeRefreshLayout.setRefreshing(true);
        post(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
    }

    private void refresh() {
        noMore = false;
        loadingMore = false;
        if (refreshListener != null) {
            refreshListener.onRefrsh();
        }
    }

    private void loadMore() {
        if (!enabledLoadmore || loadmoreListener == null || loadingMore || noMore
                || swipeRefreshLayout.isRefreshing()) {
            return;
        }
        loadingMore = true;
        loadmoreListener.loadMore();
    }

    /**
     * Ends a refresh. With ok the list replaces the adapter's list (null counts as empty), and an
     * empty result shows the empty view if enabled; without ok the rows stay and the failure view
     * shows if enabled.
     */
    public void finishRefresh(List list, boolean ok) {
        swipeRefreshLayout.setRefreshing(false);
        if (!ok) {
            if (enabledShowFailure) {
                showState(failureView);
            }
            return;
        }
        // A copy, so appending later pages never writes into the caller's list.
        setAdapterList(list == null ? new ArrayList() : new ArrayList(list));
        noMore = list == null || list.size() < pageCount;
        if (enabledShowEmpty && getDataCount() == 0) {
            showState(emptyView);
        } else {
            showState(recyclerView);
        }
    }

    /**
     * Ends a load-more. With ok the page is appended to the adapter's list; a page shorter than the
     * page count (or null) was the last one. Without ok nothing changes and the next scroll to the
     * end asks again.
     */
    public void finishLoadmore(List list, boolean ok) {
        loadingMore = false;
        if (!ok) {
            return;
        }
        if (list != null && list.size() > 0) {
            List all = new ArrayList();
            if (adapter instanceof BaseRAdapter && ((BaseRAdapter) adapter).getList() != null) {
                all.addAll(((BaseRAdapter) adapter).getList());
            }
            all.addAll(list);
            setAdapterList(all);
        }
        noMore = list == null || list.size() < pageCount;
    }

    private void setAdapterList(List list) {
        if (adapter instanceof BaseRAdapter) {
            ((BaseRAdapter) adapter).appendList(list);
        } else if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private int getDataCount() {
        if (adapter instanceof BaseRAdapter) {
            return ((BaseRAdapter) adapter).getDataCount();
        }
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /**
     * Shows one of the list, the empty view or the failure view and hides the other two.
     */
    private void showState(View shown) {
        recyclerView.setVisibility(shown == recyclerView ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(shown == emptyView ? View.VISIBLE : View.GONE);
        failureView.setVisibility(shown == failureView ? View.VISIBLE : View.GONE);
    }
}
