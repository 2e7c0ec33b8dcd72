/*
 * Butter Knife binding for AddressesActivity. It fills the activity's four view fields by id from
 * a source view and nulls them again in unbind.
 */
package com.zensavan.huilin.moudles.mine.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensavan.huilin.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dranotia.switchstates.StateLayout;

public class AddressesActivity_ViewBinding implements Unbinder {
  private AddressesActivity target;

  @UiThread
  public AddressesActivity_ViewBinding(AddressesActivity target) {
    // The decor view is used as the source, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressesActivity_ViewBinding(AddressesActivity target, View source) {
    this.target = target;

    // A required lookup fails with an exception when the id is missing from the source view or the
    // view has the wrong type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state, "field 'stateLayout'", StateLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", RecyclerView.class);
    target.buttonAdd = Utils.findRequiredView(source, R.id.button_add, "field 'buttonAdd'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressesActivity target = this.target;
    // Because target is cleared on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.stateLayout = null;
    target.listView = null;
    target.buttonAdd = null;
  }
}
