/*
 * Binds ThumbsUpFragment's state layout, refresh layout, count text and list fields to views found
 * by id under the given source view, and sets them back to null in unbind.
 */
package com.zensavan.huilin.moudles.mine.thumb;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensavan.huilin.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dranotia.switchstates.StateLayout;

public class ThumbsUpFragment_ViewBinding implements Unbinder {
  private ThumbsUpFragment target;

  @UiThread
  public ThumbsUpFragment_ViewBinding(ThumbsUpFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the expected type,
    // and the field name goes into the message.
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state, "field 'stateLayout'", StateLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.textStatistics = Utils.findRequiredViewAsType(source, R.id.statistics, "field 'textStatistics'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThumbsUpFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind throws at the null check instead
    // of clearing them twice.
    this.target = null;

    target.stateLayout = null;
    target.refreshLayout = null;
    target.textStatistics = null;
    target.listView = null;
  }
}
