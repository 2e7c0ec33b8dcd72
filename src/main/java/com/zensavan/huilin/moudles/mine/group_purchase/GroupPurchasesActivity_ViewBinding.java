/*
 * Fills GroupPurchasesActivity's tab list and page fields from its layout, and unbind clears both.
 */
package com.zensavan.huilin.moudles.mine.group_purchase;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensavan.huilin.R;

public class GroupPurchasesActivity_ViewBinding implements Unbinder {
  private GroupPurchasesActivity target;

  @UiThread
  public GroupPurchasesActivity_ViewBinding(GroupPurchasesActivity target) {
    // Searches the whole activity window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupPurchasesActivity_ViewBinding(GroupPurchasesActivity target, View source) {
    this.target = target;

    // The tabs are a RecyclerView, not a tab widget.
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", RecyclerView.class);
    // The pager is looked up under id container; a missing id or other view type throws at bind
    // time.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.container, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupPurchasesActivity target = this.target;
    // A repeated unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabs = null;
    target.viewPager = null;
  }
}
