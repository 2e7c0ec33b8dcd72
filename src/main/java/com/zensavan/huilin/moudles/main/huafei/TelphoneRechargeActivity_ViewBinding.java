/*
 * Connects TelphoneRechargeActivity's view fields and click handlers to the views in its layout,
 * and later disconnects them. The constructor looks up each id under the source view and fails if
 * a required view is missing. It assigns the typed views to the activity's fields and routes
 * clicks on four views through a debouncing listener to the activity's onViewClicked. unbind may
 * run only once after binding: it nulls the activity fields and removes the listeners, using the
 * views this object kept for that purpose.
 */
package com.zensavan.huilin.moudles.main.huafei;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensavan.huilin.R;
import com.zensavan.huilin.widget.PhoneNumberTextView;

public class TelphoneRechargeActivity_ViewBinding implements Unbinder {
  private TelphoneRechargeActivity target;

  /**
   * These four views are kept only so unbind can detach their click listeners.
   */
  private View tvCouponStatusView;

  private View ivAddressBookView;

  private View llMyCouponView;

  private View llRechargeHistoryView;

  @UiThread
  public TelphoneRechargeActivity_ViewBinding(TelphoneRechargeActivity target) {
    // Binds against the window's decor view, so each id is searched in the activity's whole view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TelphoneRechargeActivity_ViewBinding(final TelphoneRechargeActivity target, View source) {
    this.target = target;

    View view;
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", PhoneNumberTextView.class);
    target.tvTelAttribution = Utils.findRequiredViewAsType(source, R.id.tv_tel_attribution, "field 'tvTelAttribution'", TextView.class);
    target.tabRecharge = Utils.findRequiredViewAsType(source, R.id.tab_recharge, "field 'tabRecharge'", TabLayout.class);
    target.gvMoney = Utils.findRequiredViewAsType(source, R.id.gv_money, "field 'gvMoney'", GridView.class);
    // tv_coupon_status is both a field and a click target, so it is looked up once, then cast and
    // stored in both places.
    view = Utils.findRequiredView(source, R.id.tv_coupon_status, "field 'tvCouponStatus' and method 'onViewClicked'");
    target.tvCouponStatus = Utils.castView(view, R.id.tv_coupon_status, "field 'tvCouponStatus'", TextView.class);
    tvCouponStatusView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap yields one onViewClicked call;
    // onViewClicked gets the clicked view and can tell the four sources apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCouponMoney = Utils.findRequiredViewAsType(source, R.id.tv_coupon_money, "field 'tvCouponMoney'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvRechargeMoney = Utils.findRequiredViewAsType(source, R.id.tv_recharge_money, "field 'tvRechargeMoney'", TextView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.tvPackageTitle = Utils.findRequiredViewAsType(source, R.id.tv_package_title, "field 'tvPackageTitle'", TextView.class);
    target.tvTelErrorHint = Utils.findRequiredViewAsType(source, R.id.tv_tel_error_hint, "field 'tvTelErrorHint'", TextView.class);
    // iv_address_book has no activity field; only its click listener is bound.
    view = Utils.findRequiredView(source, R.id.iv_address_book, "method 'onViewClicked'");
    ivAddressBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_coupon, "method 'onViewClicked'");
    llMyCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_recharge_history, "method 'onViewClicked'");
    llRechargeHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TelphoneRechargeActivity target = this.target;
    // Nulling target first means a second unbind throws here instead of working on fields that
    // were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTel = null;
    target.tvTelAttribution = null;
    target.tabRecharge = null;
    target.gvMoney = null;
    target.tvCouponStatus = null;
    target.tvCouponMoney = null;
    target.ivRight = null;
    target.tvRechargeMoney = null;
    target.tvSubmit = null;
    target.tvPackageTitle = null;
    target.tvTelErrorHint = null;

    // Removing the listeners stops these views from holding references back to the activity
    // through the click callbacks.
    tvCouponStatusView.setOnClickListener(null);
    tvCouponStatusView = null;
    ivAddressBookView.setOnClickListener(null);
    ivAddressBookView = null;
    llMyCouponView.setOnClickListener(null);
    llMyCouponView = null;
    llRechargeHistoryView.setOnClickListener(null);
    llRechargeHistoryView = null;
  }
}
