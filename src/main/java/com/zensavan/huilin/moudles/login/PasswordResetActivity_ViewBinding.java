/*
 * Binds PasswordResetActivity's two password inputs and its confirm button to their layout ids in
 * the constructor, and nulls them in unbind. With one argument, the window's decor view is the
 * lookup root, so the content view must already be set.
 */
package com.zensavan.huilin.moudles.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensavan.huilin.R;

public class PasswordResetActivity_ViewBinding implements Unbinder {
  private PasswordResetActivity target;

  @UiThread
  public PasswordResetActivity_ViewBinding(PasswordResetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PasswordResetActivity_ViewBinding(PasswordResetActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or has the wrong view type.
    target.inputPassword = Utils.findRequiredViewAsType(source, R.id.input_password, "field 'inputPassword'", EditText.class);
    target.inputRepeat = Utils.findRequiredViewAsType(source, R.id.input_repeat, "field 'inputRepeat'", EditText.class);
    target.actionConfirm = Utils.findRequiredViewAsType(source, R.id.action_confirm, "field 'actionConfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PasswordResetActivity target = this.target;
    // A second unbind call throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputPassword = null;
    target.inputRepeat = null;
    target.actionConfirm = null;
  }
}
