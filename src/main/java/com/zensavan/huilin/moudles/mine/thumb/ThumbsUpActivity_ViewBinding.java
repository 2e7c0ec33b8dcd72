/*
 * Binds ThumbsUpActivity's stateLayout, tabs and viewPager fields to their views by id through
 * ButterKnife, and sets them back to null in unbind.
 */
package com.zensavan.huilin.moudles.mine.thumb;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensavan.huilin.R;
import com.dranotia.switchstates.StateLayout;

public class ThumbsUpActivity_ViewBinding implements Unbinder {
  private ThumbsUpActivity target;

  @UiThread
  public ThumbsUpActivity_ViewBinding(ThumbsUpActivity target) {
    // The activity's decor view is the search root, so the ids are looked up across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ThumbsUpActivity_ViewBinding(ThumbsUpActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the field name
    // goes into the message.
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state, "field 'stateLayout'", StateLayout.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", RecyclerView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.container, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThumbsUpActivity target = this.target;
    // Because target is cleared on the first call, a second unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stateLayout = null;
    target.tabs = null;
    target.viewPager = null;
  }
}
