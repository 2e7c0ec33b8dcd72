/*
 * Binds the five TextView fields of RechargePayActivity to their layout views and clears them
 * again under ButterKnife's Unbinder contract. The one-argument constructor searches the
 * activity's decor view, and the two-argument one looks each id up in the given source view.
 * findRequiredViewAsType throws if a view is missing or has another type.
 */
package com.zensavan.huilin.moudles.main.huafei;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensavan.huilin.R;

public class RechargePayActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is what makes a second unbind throw.
   */
  private RechargePayActivity target;

  @UiThread
  public RechargePayActivity_ViewBinding(RechargePayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargePayActivity_ViewBinding(RechargePayActivity target, View source) {
    this.target = target;

    target.tvTelphone = Utils.findRequiredViewAsType(source, R.id.tv_telphone, "field 'tvTelphone'", TextView.class);
    target.tvRechargePackage = Utils.findRequiredViewAsType(source, R.id.tv_recharge_package, "field 'tvRechargePackage'", TextView.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargePayActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Dropping the view references lets the views be collected even if the activity object is
    // still held.
    target.tvTelphone = null;
    target.tvRechargePackage = null;
    target.tvDiscount = null;
    target.tvPayMoney = null;
    target.tvSubmit = null;
  }
}
