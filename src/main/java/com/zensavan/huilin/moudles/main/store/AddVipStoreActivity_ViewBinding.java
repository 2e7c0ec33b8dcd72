/*
 * Binds the four views that AddVipStoreActivity uses into its fields at construction and clears
 * them on unbind. The one-argument constructor searches the window's decor view; the two-argument
 * one searches any given root.
 */
package com.zensavan.huilin.moudles.main.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensavan.huilin.R;
import com.dranotia.refreshrecycler.RefreshRecyclerView;

public class AddVipStoreActivity_ViewBinding implements Unbinder {
  private AddVipStoreActivity target;

  @UiThread
  public AddVipStoreActivity_ViewBinding(AddVipStoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddVipStoreActivity_ViewBinding(AddVipStoreActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or its view has the wrong type; the
    // quoted field name goes into the error message.
    target.etShopName = Utils.findRequiredViewAsType(source, R.id.et_shop_name, "field 'etShopName'", EditText.class);
    target.refreshRv = Utils.findRequiredViewAsType(source, R.id.refresh_rv, "field 'refreshRv'", RefreshRecyclerView.class);
    target.llLocationFailure = Utils.findRequiredViewAsType(source, R.id.ll_location_failure, "field 'llLocationFailure'", LinearLayout.class);
    target.tvSetLocation = Utils.findRequiredViewAsType(source, R.id.tv_set_location, "field 'tvSetLocation'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddVipStoreActivity target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etShopName = null;
    target.refreshRv = null;
    target.llLocationFailure = null;
    target.tvSetLocation = null;
  }
}
