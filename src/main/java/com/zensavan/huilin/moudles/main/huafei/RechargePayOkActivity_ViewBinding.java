/*
 * Wires taps on tv_recharge and tv_recharge_record to RechargePayOkActivity.onViewClicked and
 * removes those listeners on unbind. Each listener is a ButterKnife DebouncingOnClickListener,
 * which ignores a further click that arrives before the previous one has been handled.
 */
package com.zensavan.huilin.moudles.main.huafei;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensavan.huilin.R;

public class RechargePayOkActivity_ViewBinding implements Unbinder {
  private RechargePayOkActivity target;

  /**
   * Keeps the tv_recharge view so unbind can detach its listener; view2131231581 does the same for
   * tv_recharge_record.
   */
  private View view2131231578;

  private View view2131231581;

  @UiThread
  public RechargePayOkActivity_ViewBinding(RechargePayOkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargePayOkActivity_ViewBinding(final RechargePayOkActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, so both views must exist in the
    // activity's layout.
    view = Utils.findRequiredView(source, R.id.tv_recharge, "method 'onViewClicked'");
    view2131231578 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recharge_record, "method 'onViewClicked'");
    view2131231581 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargePayOkActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Each listener captures the target activity, so it is removed before the reference is
    // dropped; otherwise the view would keep the activity reachable.
    view2131231578.setOnClickListener(null);
    view2131231578 = null;
    view2131231581.setOnClickListener(null);
    view2131231581 = null;
  }
}
