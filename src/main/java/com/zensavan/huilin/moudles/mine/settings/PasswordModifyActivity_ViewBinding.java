/*
 * Finds the four views that PasswordModifyActivity marks with @BindView, assigns them to its
 * package-visible fields, and clears them again on unbind. The one-argument constructor searches
 * the window's decor view, so the activity's content view must be set first; a missing id, or a
 * view of the wrong type for the typed lookups, makes the Utils lookup fail.
 */
package com.zensavan.huilin.moudles.mine.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensavan.huilin.R;

public class PasswordModifyActivity_ViewBinding implements Unbinder {
  private PasswordModifyActivity target;

  @UiThread
  public PasswordModifyActivity_ViewBinding(PasswordModifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PasswordModifyActivity_ViewBinding(PasswordModifyActivity target, View source) {
    this.target = target;

    target.inputLast = Utils.findRequiredViewAsType(source, R.id.input_last, "field 'inputLast'", EditText.class);
    target.inputPassword = Utils.findRequiredViewAsType(source, R.id.input_password, "field 'inputPassword'", EditText.class);
    target.inputRepeat = Utils.findRequiredViewAsType(source, R.id.input_repeat, "field 'inputRepeat'", EditText.class);
    // Uses an untyped lookup, so any view class in the layout works as the confirm action.
    target.actionConfirm = Utils.findRequiredView(source, R.id.action_confirm, "field 'actionConfirm'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PasswordModifyActivity target = this.target;
    // The target is nulled right after this check, so a second unbind throws instead of clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputLast = null;
    target.inputPassword = null;
    target.inputRepeat = null;
    target.actionConfirm = null;
  }
}
