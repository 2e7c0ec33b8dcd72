/*
 * Connects GroupBuyListActivity's refreshRv field to its view when binding, and clears that field
 * on unbind.
 */
package com.zensavan.huilin.moudles.main.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensavan.huilin.R;
import com.dranotia.refreshrecycler.RefreshRecyclerView;

public class GroupBuyListActivity_ViewBinding implements Unbinder {
    private GroupBuyListActivity target;

    @UiThread
    public GroupBuyListActivity_ViewBinding(GroupBuyListActivity target) {
        // With no source view given, the search starts from the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GroupBuyListActivity_ViewBinding(GroupBuyListActivity target, View source) {
        this.target = target;

        target.refreshRv = Utils.findRequiredViewAsType(source, R.id.refresh_rv, "field 'refreshRv'", RefreshRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupBuyListActivity target = this.target;
        // The target is cleared first, so a second unbind throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshRv = null;
    }
}
