/*
 * Butter Knife binding for CouponDetailActivity. It looks up the activity's seven TextViews and
 * its StateLayout by id under a source view, and nulls the same eight fields on unbind. The fields
 * must be bound before init runs, because init uses stateLayout right away.
 */
package com.zensavan.huilin.moudles.mine.coupon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensavan.huilin.R;
import com.dranotia.switchstates.StateLayout;

public class CouponDetailActivity_ViewBinding implements Unbinder {
  private CouponDetailActivity target;

  @UiThread
  public CouponDetailActivity_ViewBinding(CouponDetailActivity target) {
    // By default the views are looked up under the window's decor view, which holds the inflated
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponDetailActivity_ViewBinding(CouponDetailActivity target, View source) {
    this.target = target;

    // Each lookup requires its id to exist in the source view as the given type, and fails
    // otherwise. The string names the field for the error message.
    target.tvCouponMoney = Utils.findRequiredViewAsType(source, R.id.tv_coupon_money, "field 'tvCouponMoney'", TextView.class);
    target.tvCouponType = Utils.findRequiredViewAsType(source, R.id.tv_coupon_type, "field 'tvCouponType'", TextView.class);
    target.tvCouponMoneyDes = Utils.findRequiredViewAsType(source, R.id.tv_coupon_money_des, "field 'tvCouponMoneyDes'", TextView.class);
    target.tvCouponFrom = Utils.findRequiredViewAsType(source, R.id.tv_coupon_from, "field 'tvCouponFrom'", TextView.class);
    target.tvCouponTime = Utils.findRequiredViewAsType(source, R.id.tv_coupon_time, "field 'tvCouponTime'", TextView.class);
    target.tvCouponScope = Utils.findRequiredViewAsType(source, R.id.tv_coupon_scope, "field 'tvCouponScope'", TextView.class);
    target.tvCouponUsedesc = Utils.findRequiredViewAsType(source, R.id.tv_coupon_usedesc, "field 'tvCouponUsedesc'", TextView.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", StateLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponDetailActivity target = this.target;
    // Clearing target before nulling the fields makes a second unbind throw instead of repeating
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCouponMoney = null;
    target.tvCouponType = null;
    target.tvCouponMoneyDes = null;
    target.tvCouponFrom = null;
    target.tvCouponTime = null;
    target.tvCouponScope = null;
    target.tvCouponUsedesc = null;
    target.stateLayout = null;
  }
}
