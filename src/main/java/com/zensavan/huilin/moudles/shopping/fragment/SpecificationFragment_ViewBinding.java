/*
 * Binds the fragment's single RecyclerView from the given root and clears it on unbind; a second
 * unbind throws because the stored target is already null.
 */
package com.zensavan.huilin.moudles.shopping.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensavan.huilin.R;

public class SpecificationFragment_ViewBinding implements Unbinder {
  private SpecificationFragment target;

  @UiThread
  public SpecificationFragment_ViewBinding(SpecificationFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecificationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the field so the fragment no longer holds the list view after unbind.
    target.listView = null;
  }
}
