/*
 * Connects RechargeRecordDetailActivity's ten view fields to views found by id, and disconnects
 * them again. The one-argument constructor searches the window's decor view; the other searches a
 * given view. Every lookup is required, so a missing id or a view of the wrong type throws during
 * construction. unbind clears the target and every field, and throws IllegalStateException on a
 * second call.
 */
package com.zensavan.huilin.moudles.main.huafei;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensavan.huilin.R;
import com.dranotia.switchstates.StateLayout;

public class RechargeRecordDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards; that null is how a repeated unbind is detected.
   */
  private RechargeRecordDetailActivity target;

  @UiThread
  public RechargeRecordDetailActivity_ViewBinding(RechargeRecordDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeRecordDetailActivity_ViewBinding(RechargeRecordDetailActivity target, View source) {
    this.target = target;

    // Lookups run in field order, so the first missing or mistyped view stops binding and leaves
    // the later fields unset.
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", StateLayout.class);
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
    target.tvRecordId = Utils.findRequiredViewAsType(source, R.id.tv_record_id, "field 'tvRecordId'", TextView.class);
    target.tvRecordDate = Utils.findRequiredViewAsType(source, R.id.tv_record_date, "field 'tvRecordDate'", TextView.class);
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'tvOldPrice'", TextView.class);
    target.tvDiacount = Utils.findRequiredViewAsType(source, R.id.tv_diacount, "field 'tvDiacount'", TextView.class);
    target.tvPackageInfo = Utils.findRequiredViewAsType(source, R.id.tv_package_info, "field 'tvPackageInfo'", TextView.class);
    target.tvAnother = Utils.findRequiredViewAsType(source, R.id.tv_another, "field 'tvAnother'", TextView.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeRecordDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind sees null and throws.
    this.target = null;

    target.stateLayout = null;
    target.tvPayMoney = null;
    target.tvTel = null;
    target.tvRecordId = null;
    target.tvRecordDate = null;
    target.tvOldPrice = null;
    target.tvDiacount = null;
    target.tvPackageInfo = null;
    target.tvAnother = null;
    target.tvPay = null;
  }
}
