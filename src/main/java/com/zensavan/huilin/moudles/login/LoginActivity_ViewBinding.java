/*
 * Connects each annotated LoginActivity field to its view by ID and releases them again. The
 * single-argument constructor searches the window's decor view, the two-argument one any given
 * root view. Every lookup is required, and the quoted field name appears in the error when a view
 * is missing or of the wrong type. unbind clears the stored target before nulling every field, so
 * it can run only once per binding.
 */
package com.zensavan.huilin.moudles.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensavan.huilin.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The decor view is the root of the whole window, so the activity's content must already be
    // set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType also checks the view's class, so changing a view's type in the layout
    // means changing the field's type too; plain findRequiredView is used for fields typed View.
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.textHint = Utils.findRequiredViewAsType(source, R.id.text_hint, "field 'textHint'", TextView.class);
    target.passwordParent = Utils.findRequiredView(source, R.id.password_parent, "field 'passwordParent'");
    target.authParent = Utils.findRequiredView(source, R.id.auth_parent, "field 'authParent'");
    target.codeParent = Utils.findRequiredView(source, R.id.code_parent, "field 'codeParent'");
    target.dividerUsername = Utils.findRequiredView(source, R.id.divider_username_focused, "field 'dividerUsername'");
    target.dividerPassword = Utils.findRequiredView(source, R.id.divider_password_focused, "field 'dividerPassword'");
    target.dividerAuth = Utils.findRequiredView(source, R.id.divider_auth_focused, "field 'dividerAuth'");
    target.dividerCode = Utils.findRequiredView(source, R.id.divider_code_focused, "field 'dividerCode'");
    target.inputUsername = Utils.findRequiredViewAsType(source, R.id.input_username, "field 'inputUsername'", EditText.class);
    target.inputPassword = Utils.findRequiredViewAsType(source, R.id.input_password, "field 'inputPassword'", EditText.class);
    target.inputAuth = Utils.findRequiredViewAsType(source, R.id.input_auth, "field 'inputAuth'", EditText.class);
    target.inputCode = Utils.findRequiredViewAsType(source, R.id.input_code, "field 'inputCode'", EditText.class);
    target.actionClear = Utils.findRequiredView(source, R.id.action_clear, "field 'actionClear'");
    target.actionDisplay = Utils.findRequiredViewAsType(source, R.id.action_display, "field 'actionDisplay'", ImageView.class);
    target.imageAuth = Utils.findRequiredViewAsType(source, R.id.image_auth, "field 'imageAuth'", ImageView.class);
    target.actionCode = Utils.findRequiredViewAsType(source, R.id.action_code, "field 'actionCode'", TextView.class);
    target.buttonLogin = Utils.findRequiredView(source, R.id.button_login, "field 'buttonLogin'");
    target.buttonSwitch = Utils.findRequiredViewAsType(source, R.id.button_switch, "field 'buttonSwitch'", TextView.class);
    target.tvForgetPwd = Utils.findRequiredViewAsType(source, R.id.tv_forget_password, "field 'tvForgetPwd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, since the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected even while the activity object is still
    // referenced.
    target.tvBack = null;
    target.textHint = null;
    target.passwordParent = null;
    target.authParent = null;
    target.codeParent = null;
    target.dividerUsername = null;
    target.dividerPassword = null;
    target.dividerAuth = null;
    target.dividerCode = null;
    target.inputUsername = null;
    target.inputPassword = null;
    target.inputAuth = null;
    target.inputCode = null;
    target.actionClear = null;
    target.actionDisplay = null;
    target.imageAuth = null;
    target.actionCode = null;
    target.buttonLogin = null;
    target.buttonSwitch = null;
    target.tvForgetPwd = null;
  }
}
