/*
 * Binds ShoppingFragment's state layout, category list, grid and two title texts by id. Clicks on
 * tv_title and tv_search are routed to the fragment's onViewClicked through
 * DebouncingOnClickListener, which ignores rapid repeat clicks. unbind clears the fields and
 * detaches both listeners, and a second call throws.
 */
package com.zensavan.huilin.moudles.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensavan.huilin.R;
import com.dranotia.refreshrecycler.RefreshRecyclerView;
import com.dranotia.switchstates.StateLayout;

public class ShoppingFragment_ViewBinding implements Unbinder {
  private ShoppingFragment target;

  /**
   * Keeps the clickable views so unbind can remove their listeners.
   */
  private View tvTitleView;
  private View tvSearchView;

  @UiThread
  public ShoppingFragment_ViewBinding(final ShoppingFragment target, View source) {
    this.target = target;

    View view;
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", StateLayout.class);
    target.lvSecondFenlei = Utils.findRequiredViewAsType(source, R.id.lv_second_fenlei, "field 'lvSecondFenlei'", ListView.class);
    target.rrvThirdFenlei = Utils.findRequiredViewAsType(source, R.id.rrv_third_fenlei, "field 'rrvThirdFenlei'", RefreshRecyclerView.class);
    // One lookup serves both the field and the click binding, which is why the description names
    // both.
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onViewClicked'");
    target.tvTitle = Utils.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    tvTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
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
    ShoppingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stateLayout = null;
    target.lvSecondFenlei = null;
    target.rrvThirdFenlei = null;
    target.tvTitle = null;
    target.tvSearch = null;

    // Removing the listener drops the view's link to the fragment, which the anonymous listener
    // holds through target.
    tvTitleView.setOnClickListener(null);
    tvTitleView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}
