// Small replacement for the SmartRefreshLayout library (not served): the layout as its listeners see it.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * A pull-to-refresh / pull-to-load-more layout.
 */
public interface RefreshLayout {

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener);

    RefreshLayout setEnableLoadmore(boolean enable);

    RefreshLayout setDisableContentWhenRefresh(boolean disable);

    /** Opens the header and starts a refresh after {@code delayed} ms. */
    boolean autoRefresh(int delayed);

    RefreshLayout finishRefresh();

    /** Closes the header after {@code delayed} ms. */
    RefreshLayout finishRefresh(int delayed);

    /** Closes the footer; {@code success} picks the text shown while it closes. */
    RefreshLayout finishLoadmore(boolean success);
}
