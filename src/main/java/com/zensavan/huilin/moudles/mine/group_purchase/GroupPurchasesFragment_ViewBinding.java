package com.zensavan.huilin.moudles.mine.group_purchase;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensavan.huilin.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dranotia.switchstates.StateLayout;

/**
 * Fills GroupPurchasesFragment's list, refresh layout and state layout fields from a given view,
 * and unbind clears all three.
 */
public class GroupPurchasesFragment_ViewBinding implements Unbinder {
  private GroupPurchasesFragment target;

  @UiThread
  public GroupPurchasesFragment_ViewBinding(GroupPurchasesFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    // Each of the three lookups throws if its id is missing or the view has another type.
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state, "field 'stateLayout'", StateLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupPurchasesFragment target = this.target;
    // Once cleared, target stays null, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.refreshLayout = null;
    target.stateLayout = null;
  }
}
