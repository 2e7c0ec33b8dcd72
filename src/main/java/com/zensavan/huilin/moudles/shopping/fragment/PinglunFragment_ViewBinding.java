/*
 * Connects a PinglunFragment to views in its inflated layout: the constructor looks up the list
 * and the empty view by id and stores them in the fragment's fields. unbind sets those fields back
 * to null and may run only once per binding.
 */
package com.zensavan.huilin.moudles.shopping.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensavan.huilin.R;
import com.zensavan.huilin.widget.FullListView;

public class PinglunFragment_ViewBinding implements Unbinder {
    private PinglunFragment target;

    @UiThread
    public PinglunFragment_ViewBinding(PinglunFragment target, View source) {
        this.target = target;

        // findRequiredView throws if the id is missing from source, so a layout without these
        // views fails at bind time, not later.
        target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", FullListView.class);
        target.empty = Utils.findRequiredView(source, R.id.empty, "field 'empty'");
    }

    @Override
    @CallSuper
    public void unbind() {
        PinglunFragment target = this.target;
        // A second unbind throws, because target is cleared on the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listview = null;
        target.empty = null;
    }
}
