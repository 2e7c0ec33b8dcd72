/*
 * Finds the activity's three @BindView views inside a source view, assigns them to its fields, and
 * clears those fields again on unbind. The one-argument constructor uses the window's decor view
 * as the source. unbind may run only once.
 */
package com.zensavan.huilin.moudles.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensavan.huilin.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dranotia.switchstates.StateLayout;

public class WordsLeftActivity_ViewBinding implements Unbinder {
  private WordsLeftActivity target;

  @UiThread
  public WordsLeftActivity_ViewBinding(WordsLeftActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WordsLeftActivity_ViewBinding(WordsLeftActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has another type; the quoted
    // field name appears in that error.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state, "field 'stateLayout'", StateLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WordsLeftActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields makes a second unbind throw instead of silently
    // running again.
    this.target = null;

    target.refreshLayout = null;
    target.stateLayout = null;
    target.listView = null;
  }
}
