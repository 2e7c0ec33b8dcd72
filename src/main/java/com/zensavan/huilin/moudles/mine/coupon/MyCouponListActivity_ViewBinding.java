/*
 * Wires the activity's tab layout field to its view: the constructor finds the required view under
 * a root (by default the window's decor view) and stores it in the activity. unbind clears the
 * field and forgets the target, and it may run only once.
 */
package com.zensavan.huilin.moudles.mine.coupon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensavan.huilin.R;

/**
 * 我的优惠券.
 */
public class MyCouponListActivity_ViewBinding implements Unbinder {
  private MyCouponListActivity target;

  @UiThread
  public MyCouponListActivity_ViewBinding(MyCouponListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCouponListActivity_ViewBinding(MyCouponListActivity target, View source) {
    this.target = target;



    // Throws if the view is missing or is not a TabLayout, so a layout mismatch fails at bind time
    // rather than later.
    target.tabLayoutTop = Utils.findRequiredViewAsType(source, R.id.tab_layout_top, "field 'tabLayoutTop'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCouponListActivity target = this.target;
    // A second unbind call fails here because the target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;



    target.tabLayoutTop = null;
  }
}
