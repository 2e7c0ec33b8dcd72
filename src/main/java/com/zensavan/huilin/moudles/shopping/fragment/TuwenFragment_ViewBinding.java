/*
 * Connects a TuwenFragment to its inflated layout. The constructor looks up the picture list, the
 * placeholder view and the text view by id and stores them in the fragment's fields. unbind sets
 * all three fields back to null and throws if it is called again on the same binding.
 */
package com.zensavan.huilin.moudles.shopping.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensavan.huilin.R;

public class TuwenFragment_ViewBinding implements Unbinder {
    private TuwenFragment target;

    @UiThread
    public TuwenFragment_ViewBinding(TuwenFragment target, View source) {
        this.target = target;

        target.rvPics = Utils.findRequiredViewAsType(source, R.id.rv_pics, "field 'rvPics'", RecyclerView.class);
        // The view with id ll_zanwutuwen is bound to the field iv_zanwutuwen as a plain View, with
        // no cast to ImageView.
        target.iv_zanwutuwen = Utils.findRequiredView(source, R.id.ll_zanwutuwen, "field 'iv_zanwutuwen'");
        target.tv_text = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tv_text'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TuwenFragment target = this.target;
        // Clearing target on the first unbind makes a repeated call fail here instead of nulling
        // the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvPics = null;
        target.iv_zanwutuwen = null;
        target.tv_text = null;
    }
}
