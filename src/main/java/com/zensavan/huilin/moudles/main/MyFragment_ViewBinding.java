/*
 * Looks up each view that MyFragment needs inside a given root view and stores it in the
 * fragment's fields, then clears those same fields when unbind is called. The constructor does
 * every lookup at once. unbind reverses the lookups and works only once per binding: a second call
 * finds the stored target already gone and throws.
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

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Kept so unbind knows which fragment's fields to clear; set to null once unbind has run.
   */
  private MyFragment target;

  @UiThread
  public MyFragment_ViewBinding(MyFragment target, View source) {
    this.target = target;

    // These are required lookups, so a missing id or a view of the wrong class makes the lookup
    // fail. The quoted field name identifies the field in that error, which means the layout must
    // contain every id listed here.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    // infoParent and the action views are kept as plain View, so only their presence is checked
    // and no type check is applied.
    target.infoParent = Utils.findRequiredView(source, R.id.header_parent, "field 'infoParent'");
    target.imagePortrait = Utils.findRequiredViewAsType(source, R.id.image_portrait, "field 'imagePortrait'", ImageView.class);
    target.textUsername = Utils.findRequiredViewAsType(source, R.id.text_username, "field 'textUsername'", TextView.class);
    target.textScore = Utils.findRequiredViewAsType(source, R.id.text_score, "field 'textScore'", TextView.class);
    target.textGold = Utils.findRequiredViewAsType(source, R.id.text_gold, "field 'textGold'", TextView.class);
    target.actionSettings = Utils.findRequiredView(source, R.id.action_settings, "field 'actionSettings'");
    target.actionComplete = Utils.findRequiredView(source, R.id.action_complete, "field 'actionComplete'");
    target.countOrders = Utils.findRequiredViewAsType(source, R.id.count_orders, "field 'countOrders'", TextView.class);
    target.countCollections = Utils.findRequiredViewAsType(source, R.id.count_collections, "field 'countCollections'", TextView.class);
    target.countShops = Utils.findRequiredViewAsType(source, R.id.count_shop, "field 'countShops'", TextView.class);
    target.actionOrders = Utils.findRequiredView(source, R.id.action_orders, "field 'actionOrders'");
    target.actionCollections = Utils.findRequiredView(source, R.id.action_collections, "field 'actionCollections'");
    target.actionShops = Utils.findRequiredView(source, R.id.action_shop, "field 'actionShops'");
    target.listAssets = Utils.findRequiredViewAsType(source, R.id.list_assets, "field 'listAssets'", RecyclerView.class);
    target.listTools = Utils.findRequiredViewAsType(source, R.id.list_tools, "field 'listTools'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is nulled, so the fields below can still be
    // cleared through it.
    MyFragment target = this.target;
    // A null target here means unbind has already run for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference stops the fragment from holding on to a view hierarchy it no
    // longer shows; any later use of these fields sees null.
    target.refreshLayout = null;
    target.infoParent = null;
    target.imagePortrait = null;
    target.textUsername = null;
    target.textScore = null;
    target.textGold = null;
    target.actionSettings = null;
    target.actionComplete = null;
    target.countOrders = null;
    target.countCollections = null;
    target.countShops = null;
    target.actionOrders = null;
    target.actionCollections = null;
    target.actionShops = null;
    target.listAssets = null;
    target.listTools = null;
  }
}
