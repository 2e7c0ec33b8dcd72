/*
 * Binds four views of the store leave-message screen into the fields of a StoreLeaveMsgActivity
 * and clears them again. A constructor looks each view up by id and assigns it. unbind nulls the
 * same fields and works only once per instance, because it throws on any later call.
 */
package com.zensavan.huilin.moudles.main.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensavan.huilin.R;

public class StoreLeaveMsgActivity_ViewBinding implements Unbinder {
  private StoreLeaveMsgActivity target;

  @UiThread
  public StoreLeaveMsgActivity_ViewBinding(StoreLeaveMsgActivity target) {
    // Uses the window's decor view as the lookup root, so ids anywhere in the activity's content
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreLeaveMsgActivity_ViewBinding(StoreLeaveMsgActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type, so a layout without
    // one of these views fails at bind time.
    target.etMsg = Utils.findRequiredViewAsType(source, R.id.et_msg, "field 'etMsg'", EditText.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.tvHistory = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'tvHistory'", TextView.class);
    target.tvCallPhone = Utils.findRequiredViewAsType(source, R.id.tv_call_phone, "field 'tvCallPhone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreLeaveMsgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMsg = null;
    target.tvSubmit = null;
    target.tvHistory = null;
    target.tvCallPhone = null;
  }
}
