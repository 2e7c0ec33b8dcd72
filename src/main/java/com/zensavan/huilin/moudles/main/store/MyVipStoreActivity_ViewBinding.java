/*
 * Fills MyVipStoreActivity's refresh list and bottom bar fields from its layout, and unbind sets
 * both back to null.
 */
package com.zensavan.huilin.moudles.main.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensavan.huilin.R;
import com.dranotia.refreshrecycler.RefreshRecyclerView;

public class MyVipStoreActivity_ViewBinding implements Unbinder {
  private MyVipStoreActivity target;

  @UiThread
  public MyVipStoreActivity_ViewBinding(MyVipStoreActivity target) {
    // Uses the window's decor view as root, so both ids are searched across the whole activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyVipStoreActivity_ViewBinding(MyVipStoreActivity target, View source) {
    this.target = target;

    // Throws at bind time if either id is missing or the view has another type, so layout and
    // fields must change together.
    target.refreshRv = Utils.findRequiredViewAsType(source, R.id.refresh_rv, "field 'refreshRv'", RefreshRecyclerView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyVipStoreActivity target = this.target;
    // target is cleared first, so a repeated unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRv = null;
    target.llBottom = null;
  }
}
