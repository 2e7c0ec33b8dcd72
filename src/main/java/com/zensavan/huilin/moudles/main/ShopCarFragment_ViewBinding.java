/*
 * Binds the shopping-cart fragment's view fields to views looked up by id in a source view, and
 * clears them again on unbind. The constructor fills every field at once, so the source view must
 * already hold all thirteen ids. unbind may run only once per binding, because it nulls the stored
 * target before clearing the fields.
 */
package com.zensavan.huilin.moudles.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensavan.huilin.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dranotia.switchstates.StateLayout;

public class ShopCarFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind. A null value here means the bindings are already cleared.
   */
  private ShopCarFragment target;

  @UiThread
  public ShopCarFragment_ViewBinding(ShopCarFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source, and the quoted description names the
    // field in the error. The AsType variants also cast the view and fail if it is of another
    // class.
    target.actionEditOrComplete = Utils.findRequiredViewAsType(source, R.id.edit, "field 'actionEditOrComplete'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state, "field 'stateLayout'", StateLayout.class);
    target.textCountChosen = Utils.findRequiredViewAsType(source, R.id.count_chosen, "field 'textCountChosen'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", RecyclerView.class);
    // These four fields are bound as plain View with no cast, so any view type with the id is
    // accepted.
    target.editBottomParent = Utils.findRequiredView(source, R.id.bottom_edit, "field 'editBottomParent'");
    target.cartBottomParent = Utils.findRequiredView(source, R.id.bottom_cart, "field 'cartBottomParent'");
    target.buttonDelete = Utils.findRequiredView(source, R.id.button_delete, "field 'buttonDelete'");
    target.actionTotal = Utils.findRequiredView(source, R.id.action_total, "field 'actionTotal'");
    target.checkTotal = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkTotal'", ImageView.class);
    target.buttonSettle = Utils.findRequiredView(source, R.id.button_settle, "field 'buttonSettle'");
    target.textTotalPrice = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'textTotalPrice'", TextView.class);
    target.textCoupon = Utils.findRequiredViewAsType(source, R.id.coupon, "field 'textCoupon'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopCarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled before its fields are cleared, so a second unbind fails at the check
    // above.
    this.target = null;

    target.actionEditOrComplete = null;
    target.refreshLayout = null;
    target.stateLayout = null;
    target.textCountChosen = null;
    target.listView = null;
    target.editBottomParent = null;
    target.cartBottomParent = null;
    target.buttonDelete = null;
    target.actionTotal = null;
    target.checkTotal = null;
    target.buttonSettle = null;
    target.textTotalPrice = null;
    target.textCoupon = null;
  }
}
