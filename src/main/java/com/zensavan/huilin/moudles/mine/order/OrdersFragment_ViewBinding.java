/*
 * Looks up the fragment's state switcher, pull-to-refresh container and RecyclerView inside the
 * given root view and writes them into the fragment's fields. Unbind nulls those fields and the
 * stored target, so it can run once per binding.
 */
package com.zensavan.huilin.moudles.mine.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensavan.huilin.R;
import com.dranotia.switchstates.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OrdersFragment_ViewBinding implements Unbinder {
  private OrdersFragment target;

  @UiThread
  public OrdersFragment_ViewBinding(OrdersFragment target, View source) {
    this.target = target;

    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state, "field 'stateLayout'", StateLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrdersFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes a second unbind stop at the check above instead of touching
    // the fields again.
    this.target = null;

    target.stateLayout = null;
    target.refreshLayout = null;
    target.listView = null;
  }
}
