/*
 * Connects RechargeRecordActivity's refreshRv field to its view and disconnects it again. The
 * constructors look up R.id.refreshRv in the window's decor view or in a given view, and fail if
 * it is missing or is not a RefreshRecyclerView. unbind nulls the field and throws
 * IllegalStateException when called a second time.
 */
package com.zensavan.huilin.moudles.main.huafei;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensavan.huilin.R;
import com.dranotia.refreshrecycler.RefreshRecyclerView;

public class RechargeRecordActivity_ViewBinding implements Unbinder {
  private RechargeRecordActivity target;

  @UiThread
  public RechargeRecordActivity_ViewBinding(RechargeRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeRecordActivity_ViewBinding(RechargeRecordActivity target, View source) {
    this.target = target;

    target.refreshRv = Utils.findRequiredViewAsType(source, R.id.refreshRv, "field 'refreshRv'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRv = null;
  }
}
